/*
 * Shows a non-cancelable agreement prompt whose sentence holds two tappable titles, each opening
 * WebActivity with a different TYPE extra. All its work runs in the constructor, so creating an
 * instance is enough to display it.
 */
package com.hb.aldalin.main.home

import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.hb.aldalin.main.web.WebActivity
import com.hb.aldalin.widget.ConfirmDialog3
import com.hb.aldalin.widget.NoUnderlineSpan

/** The agreement sentence that the login agreement prompts show; the link spans count on its offsets. */
const val AGREEMENT_TEXT = "登录小欧健康App，请先阅读并同意 《用户协议》和《隐私政策》"

/**
 * The listener cb is handed to ConfirmDialog3.show together with the styled text.
 */
class PrivacyDialog(cb: ConfirmDialog3.ConfirmDialogListener, activity: FragmentActivity) :
    ConfirmDialog3() {
    init {
        val ssb = SpannableStringBuilder(AGREEMENT_TEXT)
        val safeSpan =
            ForegroundColorSpan(activity.resources.getColor(com.hb.aldalin.R.color.dialog_confirm_button_color))
        // Offsets are UTF-16 indexes in AGREEMENT_TEXT: 18 is the first 《 and the range ends
        // before index 24, covering the six characters of 《用户协议》.
        ssb.setSpan(
            UserAgreementSpan(activity),
            18,
            24,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        ssb.setSpan(NoUnderlineSpan(), 18, 24, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        ssb.setSpan(safeSpan, 18, 24, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        val agentSpan =
            ForegroundColorSpan(activity.resources.getColor(com.hb.aldalin.R.color.dialog_confirm_button_color))
        // Range 25 to 31 covers 《隐私政策》, the last six characters, since the sentence is 31
        // characters long; editing AGREEMENT_TEXT requires moving both ranges.
        ssb.setSpan(
            PrivacyPolicySpan(activity),
            25,
            31,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        ssb.setSpan(NoUnderlineSpan(), 25, 31, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        ssb.setSpan(agentSpan, 25, 31, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        // Passes an empty string, the styled sentence, false and the two labels; the value show
        // returns is then made non-cancelable.
        super.show(
            cb,
            "",
            ssb,
            false,
            activity.supportFragmentManager,
            "我再想想",
            "同意"
        ).setCancelable(false)
    }

    class UserAgreementSpan(private val activity: FragmentActivity) : ClickableSpan() {
        override fun onClick(widget: View) {
            val intent = Intent(activity, WebActivity::class.java)
            intent.putExtra("TYPE", "USER")
            activity.startActivity(intent)
        }
    }

    /**
     * Unlike the user agreement span, this also puts BAR=true into the intent.
     */
    class PrivacyPolicySpan(private val activity: FragmentActivity) : ClickableSpan() {
        override fun onClick(widget: View) {
            val intent = Intent(activity, WebActivity::class.java)
            intent.putExtra("TYPE", "PRIVACY")
            intent.putExtra("BAR", true)
            activity.startActivity(intent)
        }
    }
}
