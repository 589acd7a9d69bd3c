/*
 * Shows a centered dialog asking for a name and, on confirm, passes it to HomeViewModel2.login as
 * the name entry of a map. Events go to an optional RealNameCallback set through show. Because
 * dismiss is overridden, onCancel fires on every dismissal: after onLeftClick for the cancel
 * button, and after the login callback for confirm.
 */
package com.hb.aldalin.main.home

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.hb.aldalin.R
import com.aldalin.util.FragmentDelegates
import com.aldalin.util.ToastUtils
import com.hb.aldalin.databinding.HomeFragmentRealNameBinding
import com.hb.aldalin.widget.ConfirmDialog3

class RealNameDialog  : DialogFragment() {


    private var callback: RealNameCallback? = null
    private val binding: HomeFragmentRealNameBinding by FragmentDelegates.createViewBinding(this, HomeFragmentRealNameBinding::class.java)


    override fun dismiss() {
        callback?.onCancel()
        super.dismiss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialog?.window?.apply {
            setWindowAnimations(R.style.animate_dialog)

            val params = attributes
            // Dialog width and position
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER

            // The transparent drawable is replaced by bg_dialog two lines later, so bg_dialog is
            // the background that shows.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes = params
            setBackgroundDrawableResource(R.drawable.bg_dialog)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.home_fragment_real_name,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.confirm.setOnClickListener {
            // An empty field shows an error toast and keeps the dialog open.
            if(binding.edit.text.isNullOrEmpty()){
                ToastUtils.showError("输入内容不能为空")
            }else{
                // The dialog closes only when login invokes its callback; onConfirm below runs
                // right away without waiting for it.
                HomeViewModel2.login(emptyMap<String, String>() + Pair("name",binding.edit.text.toString())){
                    dismiss()
                }
                callback?.onConfirm()
            }
        }

        binding.cancel.setOnClickListener {
            callback?.onLeftClick()
            dismiss()
        }
    }

    interface RealNameCallback {

        /**
         * Confirm button clicked with a non-empty name.
         */
        fun onConfirm() {

        }

        /**
         * Cancel button clicked.
         */
        fun onLeftClick() {

        }

        /**
         * Dialog dismissed.
         */
        fun onCancel() {}
    }

    companion object {

        /**
         * The callback lives only in a field, so a dialog Android recreates after a configuration
         * change has none, which the null-safe calls tolerate; the tag is ConfirmDialog3's class
         * name.
         */
        fun show(callback: RealNameCallback? , fm:FragmentManager): RealNameDialog {
            val frag = RealNameDialog()
            frag.callback = callback
            frag.show(fm, ConfirmDialog3::class.java.name)
            return frag
        }


    }
}
