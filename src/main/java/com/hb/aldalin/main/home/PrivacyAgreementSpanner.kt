/*
 * Builds the text of a consent prompt and shows it in a dialog as soon as an instance is
 * constructed. The init block wraps AGREEMENT_TEXT in a builder and turns two fixed character
 * ranges into tinted, un-underlined links that open WebActivity. It then passes either the
 * caller's text or this built text, with the listener, to MessageDialog.show.
 */
package com.hb.aldalin.main.home

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.hb.aldalin.R
import com.hb.aldalin.main.web.WebActivity
import com.hb.aldalin.widget.ConfirmDialog3
import com.hb.aldalin.widget.MessageDialog
import com.hb.aldalin.widget.NoUnderlineSpan

class PrivacyAgreementSpanner(
    itemDl: ConfirmDialog3.ConfirmDialogListener,
    context: Context,
    defaultContent: SpannableString?
) {

    /**
     * Opens WebActivity with TYPE set to USER; the clicked view is not used.
     */
    class UserAgreementSpan(private val context: Context) : ClickableSpan() {
        override fun onClick(widget: View) {
            Intent(context, WebActivity::class.java).let {
                it.putExtra("TYPE","USER")
                context.startActivity(it)
            }
        }
    }

    /**
     * Works like UserAgreementSpan but sets TYPE to PRIVACY and also sets BAR to true.
     */
    class PrivacyPolicySpan(private val context: Context) : ClickableSpan() {
        override fun onClick(widget: View) {
            Intent(context, WebActivity::class.java).let {
                it.putExtra("TYPE","PRIVACY")
                it.putExtra("BAR",true)
                context.startActivity(it)
            }
        }
    }

    init {
        val contentBuilder: SpannableStringBuilder = SpannableStringBuilder(AGREEMENT_TEXT)
        val foregroundColorSpan0 = ForegroundColorSpan(context.resources.getColor(R.color.app_theme1))
        // Offsets 18 to 24 and 25 to 31 are hard-coded positions in AGREEMENT_TEXT, so any change
        // to that text needs these ranges moved to match.
        contentBuilder.setSpan(UserAgreementSpan(context), 18, 24, SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE)
        contentBuilder.setSpan(NoUnderlineSpan(), 18, 24, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE)
        contentBuilder.setSpan(foregroundColorSpan0, 18, 24, SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE)
        val foregroundColorSpan1 = ForegroundColorSpan(context.resources.getColor(R.color.app_theme1))
        contentBuilder.setSpan(PrivacyPolicySpan(context), 25, 31, SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE)
        contentBuilder.setSpan(NoUnderlineSpan(), 25, 31, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE)
        contentBuilder.setSpan(foregroundColorSpan1, 25, 31, SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE)

        val contentText : SpannableString = SpannableString.valueOf(contentBuilder)
        // A non-null defaultContent replaces the built text entirely, so none of the spans above
        // are shown in that case.
        val content = defaultContent?:contentText
        MessageDialog.show(context, itemDl, "", content, false, "我再想想", "同意")
    }
}
