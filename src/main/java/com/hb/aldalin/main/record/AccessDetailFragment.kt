/*
 * Shows every evaluation record for one device as a list grouped by day, where each day row holds
 * a nested list of single records. onViewCreated reads the device from the arguments and leaves
 * the screen if there is none. Otherwise it hands the device to the RecordViewBinder view model
 * and starts a reload. Each lazyState update replaces the outer adapter while keeping the scroll
 * position. Scrolling to the last row calls loadNextPage through ScrollLoadListener, and tapping a
 * record opens the result destination with that record.
 */
package com.hb.aldalin.main.record

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hb.aldalin.common.BaseFragment
import com.gyf.immersionbar.ImmersionBar
import com.hb.aldalin.bean.AccessRecordDetailBean
import com.hb.aldalin.bean.RecordsList
import com.hb.aldalin.common.TimeFormatter
import com.hb.aldalin.databinding.OtherFragmentLayoutBinding
import com.hb.aldalin.databinding.RecordItemDayBinding
import com.hb.aldalin.databinding.RecordItemDetailBinding
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.aldalin.util.DateUtils
import com.aldalin.util.setDebouncedClick
import com.aldalin.util.viewBinding
import com.hb.aldalin.R
import com.hb.aldalin.common.BindingViewHolder

class AccessDetailFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.other_fragment_layout
    private val binding by viewBinding(OtherFragmentLayoutBinding::class.java)
    private val viewModel by lazy {
        // ViewModelProvider(this) scopes the view model to this fragment, so each instance of the
        // screen gets its own RecordViewBinder.
        ViewModelProvider(this).get(RecordViewBinder::class.java)
    }


    /**
     * Set once from the "device" argument, and also read by InnerAdapter for the unit printed
     * after each potential value.
     */
    private var device: AbstractDevice? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments?.containsKey("device") == true) {
            device = arguments?.getParcelable("device")
        }
        // Without a device there is nothing to load, so the screen is left and the return skips
        // all setup below.
        if (device == null) {
            activity?.onBackPressed()
            return
        }

        binding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }
        // The shared empty-state view's text is replaced with this screen's message.
        binding.dataEmpty.root.findViewById<TextView>(R.id.text).text =
            "暂无记录，快去评估吧！"
        binding.card.cardElevation = 0f
        // The card color is only changed when getBackgroundColor() returns a value; otherwise it
        // keeps its layout color.
        getBackgroundColor()?.let { binding.card.setCardBackgroundColor(it) }
        ImmersionBar.with(this).statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .statusBarView(R.id.status).init()
        binding.title.text = "全部记录"

        // Reaching the end of the list asks the ViewModel for more
        // records.
        binding.layout.addOnScrollListener(ScrollLoadListener(5) { viewModel.loadNextPage() })
        // An empty adapter is attached at once so the list has one before the first lazyState
        // value arrives.
        val timeListAdapter = TimeListAdapter(listOf())
        binding.layout.setAdapter(timeListAdapter)
        // Each emission builds a whole new TimeListAdapter instead of updating the old one.
        viewModel.lazyState.observe(viewLifecycleOwner) {
            // Both a null and an empty list show the empty-state view.
            binding.dataEmpty.root.isVisible = it.isNullOrEmpty()
            // Setting a new adapter resets the scroll position, so the layout manager state is
            // saved first and restored after. This way a user who loaded the next page stays at
            // the row they had reached.
            val scrollState = binding.layout.layoutManager?.onSaveInstanceState()
            binding.layout.setAdapter(TimeListAdapter(it ?: listOf()))
            scrollState?.let { s -> binding.layout.layoutManager?.onRestoreInstanceState(s) }
        }
        // The device is set before loading so the load below can use this device's type.
        viewModel.device = device
        viewModel.reload()
    }

    /**
     * One row per RecordsList day; timeList is never changed after construction, so new data
     * always arrives as a new adapter.
     */
    private inner class TimeListAdapter(private var timeList: List<RecordsList>) :
        RecyclerView.Adapter<BindingViewHolder<RecordItemDayBinding>>() {
        override fun getItemCount(): Int {
            return timeList.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder<RecordItemDayBinding> {
            return BindingViewHolder(
                RecordItemDayBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: BindingViewHolder<RecordItemDayBinding>, position: Int) {
            val item = timeList[position]

            holder.binding.time.text = TimeFormatter.toDateOnly(item.evaluateDate)
            // A fresh InnerAdapter is made on each bind, so a recycled row never keeps the
            // previous day's records.
            holder.binding.rvContent.adapter = InnerAdapter(mutableListOf())
            (holder.binding.rvContent.adapter as InnerAdapter).setBeans(item.recordEvaluationList)
        }
    }


    // Asks for the next page once the last item is shown, at most once per second.
    inner class ScrollLoadListener(
        private val threshold: Int,
        private var callback: LoadMoreCallback?
    ) : RecyclerView.OnScrollListener() {
        /**
         * Starting at 0 lets the first trigger pass, since the current time is far beyond 1000 ms.
         */
        private var lastTriggerTime = 0L
        /**
         * This runs on every scroll state change (dragging, settling, idle), so one gesture can
         * reach the end check several times.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val layoutManager = recyclerView.layoutManager
            // Layout managers other than LinearLayoutManager never cause a load.
            if (layoutManager is LinearLayoutManager) {
                // runCatching swallows any exception from the position lookup and from the
                // callback itself.
                runCatching {
                    val lastPos = layoutManager.findLastVisibleItemPosition()
                    val totalCount = recyclerView.adapter?.itemCount

                    // Positions are zero-based: with 20 rows, a last visible position of 19 gives
                    // 20 >= 20 and triggers a load. An empty adapter reports -1, and 0 >= 0 also
                    // triggers.
                    if (totalCount != null && lastPos + 1 >= totalCount) {
                        val now = System.currentTimeMillis()
                        // For example, after a trigger at 5000 ms, a check at 5800 ms is ignored
                        // and one at 6001 ms passes.
                        if (lastTriggerTime + 1000 < now) {
                            lastTriggerTime = now
                            callback?.onLoadMore()
                        }
                    }
                }
            }
        }
    }

    /**
     * Rows for one day's records. setBeans swaps the list without a change notification, so it is
     * called right after the adapter is attached.
     */
    inner class InnerAdapter(
        private var beans: List<AccessRecordDetailBean>?
    ) : RecyclerView.Adapter<BindingViewHolder<RecordItemDetailBinding>>() {
        fun setBeans(list: List<AccessRecordDetailBean>?) {
            beans = list
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder<RecordItemDetailBinding> {
            return BindingViewHolder(
                RecordItemDetailBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int {
            return beans!!.size
        }

        override fun onBindViewHolder(holder: BindingViewHolder<RecordItemDetailBinding>, position: Int) {
            val item = beans?.get(position)
            with(holder.binding) {
                name.text = item?.name
                // evaluateDuration is converted to Long for formatChineseDuration. A null duration
                // prints "null" inside the template.
                length.text =
                    "时长 ${item?.evaluateDuration?.let { DateUtils.formatChineseDuration(it.toLong()) }}"
                // First line: the two muscle levels. Second line: the max and min potential, each
                // followed by the device's unit.
                description.text =
                    "${item?.muscle1Level}级、${item?.muscle2Level}级\n" +
                            "${item?.maxMusclePotential}${device?.unit}、" +
                            "${item?.minMusclePotential}${device?.unit}"
                time.text = TimeFormatter.toTimeOnly(item?.evaluateTime)
            }

            // The tapped record is passed under "result" to the result destination. The debounced
            // click keeps a fast double tap from opening it twice.
            holder.binding.root.setDebouncedClick({
                val bundle = Bundle().apply {
                    putParcelable("result", item)
                }
                findNavController().navigate(R.id.result, bundle)
            })

        }
    }


    /**
     * Being a fun interface lets ScrollLoadListener take a plain lambda, as done in onViewCreated.
     */
    fun interface LoadMoreCallback {
        fun onLoadMore()
    }
}
