/*
 * Shows the complete temperature record list under a toolbar whose back arrow goes back through
 * the activity. Each list the view model emits replaces the adapter and switches between the list
 * and the empty view. The scroll listener and pointCount are set before the first load, so they
 * are already in place when it runs.
 */
package com.hb.aldalin.main.weight

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.hb.aldalin.common.BaseFragment
import com.hb.aldalin.R
import com.hb.aldalin.databinding.OtherFragmentLayoutBinding
import com.aldalin.util.viewBinding

class TempListFragment : BaseFragment() {
    private val binding: OtherFragmentLayoutBinding by viewBinding(OtherFragmentLayoutBinding::class.java)
    /**
     * Created directly rather than through a ViewModelProvider, so its data lives only as long as
     * this fragment instance.
     */
    private val listViewModel: WeightViewModel = WeightViewModel()

    override fun getLayoutId(): Int = R.layout.other_fragment_layout



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listViewModel.temperatureList.observe(viewLifecycleOwner, Observer { list: List<com.hb.aldalin.bean.TemperatureBean> ->
            binding.layout.swapAdapter(WeightTempFragment.TempAdapter(
                list,
                fragmentManager,
                listViewModel
            ), false)

            binding.layout.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
            binding.dataEmpty.root.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        })
        binding.layout.addOnScrollListener(listViewModel.WeightScrollListener(5, 1))
        listViewModel.pointCount = 20
        listViewModel.loadTemperatureRecords()

        binding.title.text = "全部数据"
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }


    }

}
