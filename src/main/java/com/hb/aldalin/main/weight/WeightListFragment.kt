/*
 * Shows all weight records in one scrolling list, with a title and a back button. It builds its
 * own WeightViewModel, sets a page size of 20 and loads records once the view exists. A scroll
 * listener from that view model is attached to the list. Each emitted record list replaces the
 * adapter.
 */
package com.hb.aldalin.main.weight

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.hb.aldalin.common.BaseFragment
import com.hb.aldalin.R
import com.hb.aldalin.bean.WeightBean
import com.hb.aldalin.databinding.OtherFragmentLayoutBinding
import com.aldalin.util.viewBinding

class WeightListFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.other_fragment_layout

    private val binding by viewBinding(OtherFragmentLayoutBinding::class.java)

    /**
     * Constructed directly rather than through a ViewModelProvider, so it belongs to this fragment
     * alone and is not kept across configuration changes.
     */
    private val viewModel = WeightViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.weightRecords.observe(viewLifecycleOwner, this::bindList)
        binding.layout.addOnScrollListener(viewModel.WeightScrollListener(5, 2))
        // Set before the first load so that load already uses it.
        viewModel.pageSize = 20
        viewModel.loadWeightRecords()
        binding.title.text = "全部数据"
        binding.toolbar.setNavigationOnClickListener(this::navigateBack)
    }

    private fun bindList(list: List<WeightBean>) {
        // The layout manager state is saved before the adapter swap and restored after it, so the
        // scroll position survives each new list.
        val scrollState = binding.layout.layoutManager?.onSaveInstanceState()
        binding.layout.adapter =
            WeightWeightFragment.TempListAdapter(
                list,
                fragmentManager,
                viewModel = viewModel,
            )
        binding.layout.layoutManager?.onRestoreInstanceState(scrollState)
        // An empty list hides the list and shows the empty-data view instead.
        binding.layout.isVisible = !list.isEmpty()
        binding.dataEmpty.root.isVisible = list.isEmpty()
    }

    private fun navigateBack(view: View) {
        activity?.onBackPressed()
    }

}
