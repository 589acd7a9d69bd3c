/*
 * Shows the "全部记录" list screen in the shared `other_fragment_layout`. On view creation it styles
 * the card and status bar, hands itself to the view model through `bindDetail`, attaches the
 * model's scroll listener to the list and calls `reload`. The view model is the host
 * `RecordActivity`'s shared one when the host is that activity.
 */
package com.hb.aldalin.main.record

import com.gyf.immersionbar.ImmersionBar
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.hb.aldalin.common.BaseFragment
import com.hb.aldalin.R
import com.hb.aldalin.databinding.OtherFragmentLayoutBinding
import com.aldalin.util.viewBinding

/**
 * 全部记录
 */
class DetailFragment : BaseFragment() {
    val binding by viewBinding(OtherFragmentLayoutBinding::class.java)

    override fun getLayoutId(): Int {
        return R.layout.other_fragment_layout
    }

    /**
     * The getter runs on each access; `requireActivity` throws if the fragment is not attached.
     */
    private val viewModel: RecordViewModel
        get() = if (requireActivity() is RecordActivity) {
            (requireActivity() as RecordActivity).viewModel
        } else {
            RecordViewModel()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { onBackClick(it) }

        // The flat card always gets elevation 0, but its background changes only when
        // `getBackgroundColor` returns a non-null value.
        binding.card.setCardElevation(0f)
        getBackgroundColor()?.let {
            binding.card.setCardBackgroundColor(it)
        }

        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.main_bg).titleBar(R.id.toolbar).init()
        // The order is fixed: binding first, then the scroll listener, then `reload`.
        viewModel.bindDetail(this)
        binding.title.setText("全部记录")
        binding.layout.addOnScrollListener(viewModel.ScrollListener(5))
        viewModel.reload()
    }

    private fun onBackClick(view: View) {
        // Back pops the navigation graph instead of going through the activity's back press.
        findNavController().navigateUp()
    }

}
