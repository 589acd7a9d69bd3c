/*
 * Displays the full, paged list of pain assessment records, optionally filtered by a device type
 * id from the arguments. The fragment sets its view model's device type and a page size of 20,
 * then attaches the view model's scroll listener so scrolling can request further pages. Each
 * emission of the records LiveData replaces the list's DayRecordAdapter. loadRecordPage is called
 * only after all of this is configured.
 */
package com.hb.aldalin.main.home

import com.gyf.immersionbar.ImmersionBar
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.hb.aldalin.R
import com.hb.aldalin.bean.PainRecordBean
import com.hb.aldalin.databinding.OtherFragmentLayoutBinding
import com.aldalin.util.viewBinding
import com.hb.aldalin.common.BaseFragment

class PainDetailRecordFragment : BaseFragment() {

    val binding by viewBinding(OtherFragmentLayoutBinding::class.java)

    /**
     * Built directly rather than through a provider, so each fragment instance has its own view
     * model.
     */
    private val viewModel = PainRecordHomeViewModel()

    override fun getLayoutId(): Int {
        return R.layout.other_fragment_layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.run {
            // Checked first because Bundle.getInt returns 0 for a missing key, and that 0 would
            // otherwise be passed on as a device type.
            if (containsKey("deviceId")) {
                viewModel.setDeviceTypeId(getInt("deviceId"))
            }
        }

        binding.toolbar.setNavigationOnClickListener {
            onNavigationClick()
        }
        viewModel.setPageSize(20)

        binding.card.cardElevation = 0F
        getBackgroundColor()?.let {
            binding.card.setCardBackgroundColor(it)
        }

        ImmersionBar.with(this).statusBarDarkFont(true)
            .statusBarColor(R.color.white).titleBar(R.id.toolbar).init()

        binding.title.text = "全部疼痛评估记录"
        // PageScrollListener is an inner class of the view model, so this listener is bound to
        // this fragment's viewModel instance.
        binding.layout.addOnScrollListener(viewModel.PageScrollListener(5))
        binding.dataEmpty.image.setImageDrawable(resources.getDrawable(R.drawable.temp_ic_no_data))
        binding.dataEmpty.text.text = "暂无数据，快去进行疼痛评估吧！"

        viewModel.getRecordsLiveData().observe(viewLifecycleOwner) {
            showRecords(it as LinkedHashMap<String, List<PainRecordBean>>?)
        }
        viewModel.loadRecordPage()
    }

    private fun onNavigationClick() {
        findNavController().navigateUp()
    }


    private fun showRecords(map: LinkedHashMap<String, List<PainRecordBean>>?) {
        binding.dataEmpty.root.visibility = if (map.isNullOrEmpty()) View.VISIBLE else View.GONE

        // A fresh adapter is set on every update, which would jump the list back to the top.
        // Saving the layout manager state before the swap and restoring it afterwards keeps the
        // user's position when a new page arrives.
        val scrollState = binding.layout.layoutManager?.onSaveInstanceState()
        binding.layout.adapter = DayRecordAdapter(map ?: linkedMapOf(), this)
        scrollState?.let { binding.layout.layoutManager?.onRestoreInstanceState(it) }
    }

}
