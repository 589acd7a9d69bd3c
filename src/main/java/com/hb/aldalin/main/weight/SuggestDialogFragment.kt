/*
 * Shows a centred suggestion dialog at 80% of the screen width with wrap-content height. Its
 * confirm button simply dismisses it. showIn tags the dialog with this class's own name and
 * returns it.
 */
package com.hb.aldalin.main.weight

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.hb.aldalin.R
import com.hb.aldalin.databinding.WeightDialogSuggestBinding
import com.aldalin.util.FragmentDelegates

/**
 * 热量 --> 功能建议对话框
 */
class SuggestDialogFragment : DialogFragment() {
    private val binding: WeightDialogSuggestBinding by FragmentDelegates.createViewBinding(this, WeightDialogSuggestBinding::class.java)

    // Simply dismiss the dialog
    private fun onConfirmClicked(view: View) {
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.weight_dialog_suggest, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Confirm is the only listener bound; it closes the dialog.
        binding.confirm.setOnClickListener(View.OnClickListener { view -> onConfirmClicked(view) })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Essential configuration
        val window = dialog?.window ?: return
        window.setWindowAnimations(2132083889)
        val lp: WindowManager.LayoutParams = window.attributes
        lp.let {
            // Example: a display 1080 px wide gives a dialog 864 px wide; the fraction is
            // truncated by toInt().
            it.width = (window.windowManager.defaultDisplay.width * 0.8).toInt()
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.gravity = Gravity.CENTER
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.attributes = it
            // Replaces the transparent drawable after the sizing attributes are applied.
            window.setBackgroundDrawableResource(2131100645)
        }
    }

    // 伴生对象 功能建议对话框
    companion object SuggestLauncher {

        /**
         * Unlike the list dialogs, this one uses its own class name as the fragment tag.
         */
        fun showIn(fm: FragmentManager): DialogFragment {
            val fragment = SuggestDialogFragment()
            fragment.show(fm, SuggestDialogFragment::class.java.name)
            return fragment
        }
    }
}
