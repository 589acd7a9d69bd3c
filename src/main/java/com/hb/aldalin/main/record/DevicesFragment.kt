/*
 * Shows the devices screen in the same `other_fragment_layout` used by the record list. It starts
 * with the empty-data view visible and the card hidden, then hands itself to the view model
 * through `bindDevices` and calls `onRefresh`. The view model is the host `RecordActivity`'s
 * shared one when the host is that activity.
 */
package com.hb.aldalin.main.record

import com.gyf.immersionbar.ImmersionBar
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.hb.aldalin.common.BaseFragment
import com.hb.aldalin.R
import com.hb.aldalin.databinding.OtherFragmentLayoutBinding
import com.aldalin.util.viewBinding

class DevicesFragment : BaseFragment() {
    val binding by viewBinding(OtherFragmentLayoutBinding::class.java)

    override fun getLayoutId(): Int {
        return R.layout.other_fragment_layout
    }

    /**
     * The getter is evaluated on each access, and `requireActivity` throws if the fragment is
     * detached.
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
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.main_bg).titleBar(R.id.toolbar).init()
        // This is the initial state before any result arrives: the empty view is shown and the
        // card is hidden.
        binding.dataEmpty.root.isVisible = true
        binding.card.isGone = true
        binding.card.setBackgroundColor(resources.getColor(R.color.white_2))
        viewModel.bindDevices(this)
        viewModel.onRefresh()
    }

    private fun onBackClick(view: View) {
        // Back goes through the activity's back press, unlike `DetailFragment`, which navigates
        // up.
        activity?.onBackPressed()
    }

}
