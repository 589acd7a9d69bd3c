package com.hb.aldalin.common

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.hb.aldalin.widget.TipDialogFragment

/**
 * Base of the app's fragments: inflates getLayoutId(), applies the status-bar and background
 * colours that a subclass gives, and shows the same loading dialog as BaseActivity.
 */
abstract class BaseFragment : Fragment() {

    private var loadingDialog: DialogFragment? = null
    private var tipDialog: DialogFragment? = null

    abstract fun getLayoutId(): Int

    /** A colour int for the status bar, or null to leave it as it is. */
    open fun getStatusBarColor(): Int? = null

    /** A colour int for the root view; 0 leaves the layout's own background (white where it has none). */
    open fun getBackgroundColor(): Int = 0

    open fun getMenuId(): Int = 0

    open fun getVisibleTabIndex(): Int? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBackgroundColor().takeIf { it != 0 }?.let { view.setBackgroundColor(it) }
        // pages opened in the nav host lie over the main pager: they are opaque
        if (view.background == null) view.setBackgroundColor(Color.WHITE)
        getStatusBarColor()?.let { ImmersionBar.with(this).statusBarColorInt(it).init() }
    }

    fun isInactive(): Boolean = !isAdded || isRemoving || activity == null

    fun showLoading(title: String = "") {
        if (loadingDialog?.isAdded == true || !isAdded) {
            return
        }
        loadingDialog = TipDialogFragment.show(title, false, childFragmentManager)
    }

    fun hideLoading() {
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    fun dismissLoading() = hideLoading()

    fun showTip(text: String) {
        if (tipDialog?.isAdded == true || !isAdded) {
            return
        }
        tipDialog = TipDialogFragment.show(text, true, childFragmentManager)
    }

    fun hideTip() {
        tipDialog?.dismissAllowingStateLoss()
        tipDialog = null
    }

    fun hideKeyboard() {
        val window = activity?.window ?: return
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow((window.currentFocus ?: window.decorView).windowToken, 0)
    }
}
