/*
 * Builds and shows a plain Dialog with the same confirmation layout as ConfirmDialog3, looking up
 * views by id instead of through a binding. The companion show() hands everything to Builder,
 * whose build() inflates the view and sets the texts and image. It then wires the two button views
 * to the listener and sizes the window to a share of the screen width. The listener here only ever
 * gets onLeftClick or onConfirm, never onCancel.
 */
package com.hb.aldalin.widget

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.hb.aldalin.R

/**
 * context!! throws at construction when null is passed.
 */
class MessageDialog(context: Context?, theme:Int) : Dialog(context!!,theme) {
    companion object {
        fun show(context: Context,
                 listener: ConfirmDialog3.ConfirmDialogListener?,
                 title: String,
                 content: SpannableString,
                 isOnlyConfirm: Boolean,
                 leftBtnText: String = "",
                 rightBtnText: String = "",
                 imageRes: Int? = null
        ) {
            Builder(context,listener, title,content,isOnlyConfirm,leftBtnText,rightBtnText,imageRes).build().show()
        }
    }


    class Builder(
        private val context: Context,
        private var listener: ConfirmDialog3.ConfirmDialogListener?,
        private var title:String,
        private var content:SpannableString,
        private var isOnlyConfirm: Boolean,
        private var leftBtnText:String,
        private var rightBtnText:String,
        private var imageRes:Int?
    )  {
        fun build(): MessageDialog {
            val dialog = MessageDialog(context,R.style.Custom_Dialog)
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.other_dialog_confirm2, null);
            dialog.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            view.findViewById<TextView>(R.id.tv_title).text = title
            // An empty title hides the title view.
            if (title.count().compareTo(0) == 0) view.findViewById<TextView>(R.id.tv_title).visibility = View.GONE
            if (imageRes == null) view.findViewById<ImageView>(R.id.image).visibility = View.GONE
            else view.findViewById<ImageView>(R.id.image).setImageResource(imageRes!!)
            view.findViewById<TextView>(R.id.tv_content).text = content
            // Button texts are set without an empty check, so the layout's default text is always
            // overwritten; tv_confirm gets the left text and tv_cancel the right.
            view.findViewById<TextView>(R.id.tv_confirm).text = leftBtnText
            view.findViewById<TextView>(R.id.tv_cancel).text = rightBtnText
            view.findViewById<TextView>(R.id.tv_content).movementMethod = LinkMovementMethod.getInstance()
            // Hiding tv_confirm leaves only tv_cancel, which reports onConfirm.
            if (isOnlyConfirm) {
                view.findViewById<TextView>(R.id.tv_confirm).visibility = View.GONE
            }
            view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                listener?.onLeftClick()
                dialog.dismiss()
            }
            view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                listener?.onConfirm()
                dialog.dismiss()
            }
            dialog.setContentView(view)
            dialog.setCanceledOnTouchOutside(true)
            val window: Window? = dialog.window
            // The cast needs an Activity context; any other context throws ClassCastException.
            val d: Display = (context as Activity).windowManager.defaultDisplay
            val wl: WindowManager.LayoutParams = window!!.attributes
            // 77 percent of the display width, truncated: a 1080 px display gives 831 px.
            wl.width = (d.width * 0.77).toInt()
            window.attributes = wl
            return dialog
        }

    }

}
