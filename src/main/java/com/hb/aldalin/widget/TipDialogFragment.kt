/*
 * A small centered dialog that shows one line of text in a white card with rounded corners. show
 * stores the text and the cancel flag through argument delegates before showing. onViewCreated
 * finds the TextView and displays the stored text, and onActivityCreated sizes the window and
 * applies the cancel flag. showText can replace the text later.
 */
package com.hb.aldalin.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.hb.aldalin.R
import com.aldalin.util.DensityUtil
import com.aldalin.util.FragmentDelegates

class TipDialogFragment : DialogFragment() {
    private var text: String by FragmentDelegates.createArgumentDelegate()
    private var canCancelOnClick: Boolean by FragmentDelegates.createArgumentDelegate()
    /**
     * Posts to the UI thread, so it can be called from other threads. Nothing changes while the
     * fragment has no activity or its view is not yet created, and empty text hides the TextView.
     */
    fun showText(text: String) {
        activity?.runOnUiThread {
            textView?.text = text
            textView?.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    private var textView: TextView? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // 修改 DialogFragment 的 Window 样式
        dialog?.window?.apply {
            // The window wraps the card and has a transparent background, so only the rounded
            // white topBg is visible.
            val params = attributes
            params.apply {
                width = WindowManager.LayoutParams.WRAP_CONTENT// 设置宽度为包裹内容
                height = WindowManager.LayoutParams.WRAP_CONTENT // 设置高度为包裹内容
                gravity = Gravity.CENTER // 居中显示
            }
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))// 设置背景色透明
            attributes = params
        }
        // Applied after super.onActivityCreated, so the stored flag decides whether the dialog can
        // be cancelled.
        dialog?.setCancelable(canCancelOnClick)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.widget_dialog_tip, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        textView = view.findViewById(R.id.textView)
        // Runs only after textView is found, because showText does nothing while textView is null.
        showText(text)
        val cardView = view.findViewById<View>(R.id.topBg)
        cardView.background = GradientDrawable().apply {
            setColor(Color.WHITE) // 设置背景颜色为白色
            cornerRadius = DensityUtil.dpToPx(15).toFloat() // 设置圆角半径为15dp
        }
    }


    companion object {
        fun show(text: String, canCancelOnClick: Boolean, fm: FragmentManager): TipDialogFragment {
            val dialogFragment = TipDialogFragment()
            // Both values are set before show(), so onViewCreated and onActivityCreated can read
            // them.
            dialogFragment.text = text
            dialogFragment.canCancelOnClick = canCancelOnClick
            dialogFragment.show(fm, TipDialogFragment::class.java.name)
            return dialogFragment
        }
    }
}
