/*
 * Shows one device's training records grouped by day, loading further pages as the user scrolls to
 * the end. The device arrives as a parcelable argument under the key "device", and without it the
 * fragment backs out at once. Otherwise it gives the device to TrainRecordViewModel, calls reload,
 * and observes lazyState. Each emission swaps in a new TimeListAdapter, keeping the scroll
 * position across the swap. Each day row builds a nested InnerAdapter for that day's records, and
 * LoadMoreScrollListener calls loadNextPage with at most one call per second.
 */
package com.hb.aldalin.main.record

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.hb.aldalin.bean.RecordsList
import com.hb.aldalin.bean.TrainRecordDetailBean
import com.hb.aldalin.common.TimeFormatter
import com.hb.aldalin.databinding.OtherFragmentLayoutBinding
import com.hb.aldalin.databinding.RecordItemDayBinding
import com.hb.aldalin.databinding.RecordItemDetailBinding
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.aldalin.util.DateUtils
import com.aldalin.util.viewBinding
import com.hb.aldalin.R
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.common.BaseFragment

class TrainDetailFragment : BaseFragment() {

    private val binding by viewBinding(OtherFragmentLayoutBinding::class.java)

    private var device: AbstractDevice? = null

    private val viewModel by lazy {
        ViewModelProvider(this).get(TrainRecordViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.other_fragment_layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (arguments?.containsKey("device") == true) {
            device = arguments?.getParcelable("device")
        }
        // Leaves when the argument is absent or unreadable, so every later line can rely on device
        // being set.
        if (device == null) {
            activity?.onBackPressed()
            return
        }

        binding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }
        binding.dataEmpty.root.findViewById<TextView>(R.id.text).text = "暂无记录，快去训练吧！"
        binding.card.cardElevation = 0f
        // Applies only when the base class supplies a color, converting it with toInt for the
        // card.
        getBackgroundColor()?.let {
            binding.card.setCardBackgroundColor(it.toInt())
        }

        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .statusBarView(R.id.status)
            .init()
        binding.title.text = "全部记录"

        // Scrolling to the end asks the view model directly for the next page.
        binding.layout.addOnScrollListener(LoadMoreScrollListener(5) { viewModel.loadNextPage() })
        binding.layout.adapter = TimeListAdapter(emptyList())

        // Queues a null before observing, so the first value the observer gets clears the list and
        // shows the empty-state view until reload delivers data.
        viewModel.lazyState.postValue(null)
        viewModel.lazyState.observe(viewLifecycleOwner) {
            binding.dataEmpty.root.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
            // Replacing the adapter would reset the position, so the layout manager's state is
            // saved first and restored after. For example, when a new page is appended, the rows
            // already read stay in view.
            val scrollState = binding.layout.layoutManager?.onSaveInstanceState()
            binding.layout.adapter = TimeListAdapter(it ?: emptyList())
            scrollState?.let { s -> binding.layout.layoutManager?.onRestoreInstanceState(s) }
        }
        // The device is set before loading so the first request is already filtered by device.
        viewModel.device = device
        viewModel.reload()
    }

    private inner class TimeListAdapter(private val timeList: List<RecordsList>) :
        RecyclerView.Adapter<BindingViewHolder<RecordItemDayBinding>>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<RecordItemDayBinding> {
            return BindingViewHolder(
                RecordItemDayBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        override fun getItemCount(): Int {
            return timeList.size
        }

        override fun onBindViewHolder(holder: BindingViewHolder<RecordItemDayBinding>, position: Int) {
            val timeItem = timeList[position]
            holder.binding.time.text = TimeFormatter.toDateOnly(timeItem.trainDate)
            // Each bind makes a fresh inner adapter, so a recycled day row never shows another
            // day's records.
            holder.binding.rvContent.adapter = InnerAdapter(java.util.ArrayList())
            (holder.binding.rvContent.adapter as InnerAdapter).setDetails(timeItem.recordTrainList)
        }

    }

    /**
     * details must be non-null by the time the nested list lays out, because getItemCount
     * dereferences it with !!.
     */
    private inner class InnerAdapter(private var details: List<TrainRecordDetailBean>?) :
        RecyclerView.Adapter<BindingViewHolder<RecordItemDetailBinding>>() {

        fun setDetails(details: List<TrainRecordDetailBean>?) {
            this.details = details
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<RecordItemDetailBinding> {
            return BindingViewHolder(
                RecordItemDetailBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        override fun getItemCount(): Int {
            return details!!.size
        }

        override fun onBindViewHolder(holder: BindingViewHolder<RecordItemDetailBinding>, position: Int) {
            val detail = details?.get(position)
            holder.binding.name.text = detail?.schemeName
            // The duration is widened to Long for the formatter, and the score follows it on the
            // same line.
            holder.binding.description.text = "时长 ${detail?.let { DateUtils.formatChineseDuration(it.duration.toLong()) }}  分数${detail?.score}"
            holder.binding.time.text = TimeFormatter.toTimeOnly(detail?.trainTime)
            holder.binding.check.visibility = View.GONE
        }
    }

    // Asks the listener for more data once the last item is reached, at most once per second.
    inner class LoadMoreScrollListener(private val threshold: Int, private var listener: OnLoadMoreListener?) :
        RecyclerView.OnScrollListener() {
        /**
         * Starts at zero, so the first time the end is reached the listener is always called.
         */
        private var lastLoadTime: Long = 0
        /**
         * Checks only when the scroll state changes, not on every scroll offset.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                // runCatching discards any exception from the position lookups or the listener, so
                // a failed load does not crash the scroll callback.
                runCatching {
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    val totalItemCount = recyclerView.adapter?.itemCount
                    // Example: with 10 items, the last visible index 9 gives 9 + 1 >= 10, so it
                    // triggers.
                    if (totalItemCount != null && lastVisibleItemPosition + 1 >= totalItemCount) {
                        val curTime = System.currentTimeMillis()
                        // Example: after a load at t=10000, a trigger at 10800 is ignored and one
                        // at 11001 passes.
                        if (lastLoadTime + 1000 < curTime) {
                            lastLoadTime = curTime
                            listener?.onLoadMore()
                        }
                    }
                }
            }
        }
    }

    /**
     * A fun interface, so the view model call can be passed as a plain lambda.
     */
    fun interface OnLoadMoreListener {
        fun onLoadMore()
    }
}
