/*
 * Builds and shows a non-cancelable consent dialog straight from its constructor, with the two
 * document titles inside the text made clickable. Nothing is shown unless SessionStore.isNewNotice
 * is true. The nested ClickableSpan classes open WebActivity on the matching document. The
 * callback is handed to ConfirmDialog2.show together with the disagree and agree labels.
 */
package com.hb.aldalin.main.home

import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.hb.aldalin.R
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.main.web.WebActivity
import com.hb.aldalin.widget.ConfirmDialog2
import com.hb.aldalin.widget.NoUnderlineSpan

class PrivacyPolicyDialog(cb: ConfirmDialog2.Callback, activity: FragmentActivity) :
    ConfirmDialog2() {
    init {
        if (SessionStore.isNewNotice) {

        val message = SpannableStringBuilder().apply {
            append("亲爱的用户，为了更好地保护您的权益，请充分阅读并理解《用户协议》和《隐私政策》。点击下面的按钮以接受我们的服务：")
            append("1.为更好的向您提供训练、知识学习等相关服务我们会根据您使用的具体功能收集、使用必要信息（可能会涉及GPS、蓝牙、相册等相关信息）；")
            append("2.为保障您的账号与使用安全，我们会向您申请系统设备权限收集设备信息、日志信息，您有权拒绝或取消授权，取消后将不影响您使用的其他服务；")
            append("3.未经您的同意，我们不会从第三方获取、共享或对外提供您的信息；")
            // Offsets are character indices with an exclusive end. 26 to 32 covers 《用户协议》 at
            // positions 26–31, and 33 to 39 covers 《隐私政策》 at 33–38. Editing the text before them
            // shifts both ranges.
            setSpan(
                UserAgreementSpan(activity),
                26,
                32,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            // Each title gets three spans over the same offsets: the click target, NoUnderlineSpan
            // and the theme color.
            setSpan(NoUnderlineSpan(), 26, 32, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(
                ForegroundColorSpan(activity.resources.getColor(R.color.themeDark)),
                26,
                32,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            setSpan(
                PrivacyPolicySpan(activity),
                33,
                39,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            setSpan(NoUnderlineSpan(), 33, 39, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(
                ForegroundColorSpan(activity.resources.getColor(R.color.themeDark)),
                33,
                39,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        // setCancelable(false) keeps the dialog from being dismissed without pressing a button.
        super.show(
            cb,
            "个人信息保护指引",
            message,
            false,
            activity.supportFragmentManager,
            "不同意",
            "同意并继续"
        ).setCancelable(false)
        }
    }

    class PrivacyPolicySpan(private val activity: FragmentActivity) : ClickableSpan() {
        override fun onClick(widget: View) {
            activity.startActivity(Intent(activity, WebActivity::class.java).apply {
                putExtra("TYPE", "PRIVACY")
                putExtra("BAR", true)
            })
        }
    }

    /**
     * Sends only the TYPE extra, without the "BAR" flag that PrivacyPolicySpan adds.
     */
    class UserAgreementSpan(private val activity: FragmentActivity) : ClickableSpan() {
        override fun onClick(widget: View) {
            activity.startActivity(Intent(activity, WebActivity::class.java).apply {
                putExtra("TYPE", "USER")
            })
        }
    }
}
