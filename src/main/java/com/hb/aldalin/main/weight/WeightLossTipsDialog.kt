/*
 * Shows a centered tips dialog with a loss amount, hiding one of two pairs of views depending on
 * tipsMode. show() creates the instance and sets tipsMode and lossValue before showing it, and
 * onViewCreated reads them to pick the views and format the number. They are plain fields, not
 * fragment arguments, so a fragment the system recreates starts again from 1 and 0.0.
 */
package com.hb.aldalin.main.weight

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.hb.aldalin.common.MyApp
import com.hb.aldalin.databinding.WeightDialogLosstipsBinding
import com.aldalin.util.FragmentDelegates
import com.hb.aldalin.widget.ConfirmDialog3

import java.text.DecimalFormat

class WeightLossTipsDialog : DialogFragment() {
    private val binding: WeightDialogLosstipsBinding by FragmentDelegates.createViewBinding(this, WeightDialogLosstipsBinding::class.java)
    /**
     * A mode of 1 hides the t1001/t1002 views and a mode of 2 hides t501/t502; any other value
     * hides none.
     */
    private var tipsMode: Int = 1
    private var lossValue: Double = 0.0

    private fun onCloseClick(v: View) {
        dismiss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window: Window? = getDialog()?.getWindow()
        if (window != null) {// 设置window背景
            window.setWindowAnimations(2132083889)
            val display: Display =
                (MyApp.instance.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).getDefaultDisplay()
            val lp: WindowManager.LayoutParams = window.getAttributes()
            lp.width = (display.getWidth() * 0.8).toInt()
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.CENTER
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setAttributes(lp)
            window.setBackgroundDrawableResource(2131100645)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(2131558814, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The finish button only dismisses the dialog.
        binding.finish.setOnClickListener { v ->
            onCloseClick(v)
        }
        if (tipsMode == 2) {
            binding.t502.visibility = View.GONE
            binding.t501.visibility = View.GONE
        }
        if (tipsMode == 1) {
            binding.t1002.visibility = View.GONE
            binding.t1001.visibility = View.GONE
        }
        // Shows at most one decimal, so 3.0 gives "3" and 1.26 gives "1.3".
        binding.number.text = DecimalFormat("0.#").format(lossValue)
    }

    companion object {
        /**
         * The mode and value must be set before show(), because onViewCreated reads them only
         * once.
         */
        fun show(fm: FragmentManager, tipsMode: Int, lossValue: Double): WeightLossTipsDialog {
            val inputDialog = WeightLossTipsDialog()
            inputDialog.tipsMode = tipsMode
            inputDialog.lossValue = lossValue
            inputDialog.show(fm, ConfirmDialog3::class.java.name)
            return inputDialog
        }
    }
}
