/*
 * Lists weekly exercise summaries from an activity-scoped WeightViewModel3 in a shared generic
 * layout that is retitled for this screen. Every onResume calls refreshWeekly, which resets the
 * year and then requests the previous one. The pagedRecords observer swaps in a new WeeklyAdapter
 * and keeps the scroll position, and a LoadMoreScrollListener is attached to the list. Rows with a
 * completion rate fill a progress bar and slide a card along it, while rows without one show only
 * their dates plus the other and toRecord views.
 */
package com.hb.aldalin.main.weight

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsoluteLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.hb.aldalin.R
import com.hb.aldalin.bean.WeeklySportBean
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.databinding.OtherFragmentLayoutBinding
import com.hb.aldalin.databinding.WeightItemWeeklysportBinding
import com.aldalin.util.DensityUtil
import com.aldalin.util.FragmentDelegates
import com.hb.aldalin.common.BaseFragment

class WeightWeeklySportFragment : BaseFragment() {
    
    private val binding: OtherFragmentLayoutBinding by FragmentDelegates.createViewBinding(this, OtherFragmentLayoutBinding::class.java)
    
    /**
     * Scoped to the activity, so loaded pages outlive this fragment's view and are shared with
     * other fragments of that activity.
     */
    private val sharedViewModel: WeightViewModel3 by lazy {
        ViewModelProvider(requireActivity()).get(WeightViewModel3::class.java)
    }
    
    override fun getLayoutId(): Int = R.layout.other_fragment_layout
    
    override fun onResume() {
        // Runs on every resume, including a return to this screen, so the list restarts from
        // resetYear each time.
        refreshWeekly()
        super.onResume()
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        binding.title.text = "周运动记录"
        binding.card.setCardBackgroundColor(resources.getColor(R.color.c5))
        (binding.layout.layoutParams as ViewGroup.MarginLayoutParams).run {
            setMargins(0, 0, 0, 0)
            binding.layout.layoutParams = this
        }
        
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        
        sharedViewModel.pagedRecords.observe(viewLifecycleOwner) { data ->
            val scrollState = binding.layout.layoutManager?.onSaveInstanceState()
            binding.layout.adapter = WeeklyAdapter(data)
            scrollState?.let { binding.layout.layoutManager?.onRestoreInstanceState(it) }
        }
        
        binding.layout.addOnScrollListener(sharedViewModel.LoadMoreScrollListener(5))
    }
    
    fun refreshWeekly() {
        // The order matters: the year is reset before the previous year is requested.
        sharedViewModel.resetYear()
        sharedViewModel.loadPreviousYear()
    }
    
    inner class WeeklyAdapter(private val items: List<WeeklySportBean>) : RecyclerView.Adapter<BindingViewHolder<*>>() {
        
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder<*> =
            BindingViewHolder(WeightItemWeeklysportBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        
        override fun onBindViewHolder(
            holder: BindingViewHolder<*>,
            position: Int
        ) {
            val item = items[position]
            // Rows with a completion rate get the full figures; other rows show only their dates.
            if (item.completionRate != null) {
                (holder.binding as WeightItemWeeklysportBinding).apply {
                    (this as WeightItemWeeklysportBinding).other.visibility = View.GONE
                    this.start.text = item.startDate
                    this.end.text = item.endDate
                    this.recommendSport.text = "推荐运动量${item.weeklyExerciseVolume}千卡"
                    this.rateSport.text = "${item.completionRate}%"
                    this.lossSport.text = "${item.sportCalories}"
                    toRecord.visibility = View.GONE
                    this.title.text = "${item.startDate}~${item.endDate}"
                    // setProgress reads the measured widths of both progressLayout and card, so it
                    // reruns whenever either one is laid out. replaceLayoutListener drops any
                    // listener left on a recycled row.
                    replaceLayoutListener(progressLayout, View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                        setProgress(this, item.completionRate)
                    })
                    replaceLayoutListener(card, View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                        setProgress(this, item.completionRate)
                    })
                }
            } else {
                (holder.binding as WeightItemWeeklysportBinding).apply {
                    // Removes listeners from an earlier binding, so a recycled row cannot move its
                    // card for a rate it no longer shows.
                    replaceLayoutListener(progressLayout, null)
                    replaceLayoutListener(card, null)
                    other.visibility = View.VISIBLE
                    toRecord.visibility = View.VISIBLE
                    this.start.text = item.startDate
                    this.end.text = item.endDate
                    this.title.text = "${item.startDate}~${item.endDate}"
                    this.rateSport.text = ""
                    this.recommendSport.text = ""
                    this.lossSport.text = ""
                    progress.setProgress(0)
                }
            }
        }

        /**
         * The active listener is kept in view.tag so it can be found and removed on the next bind.
         * This helper owns the tag of these views.
         */
        private fun replaceLayoutListener(view: View, listener: View.OnLayoutChangeListener?) {
            (view.tag as? View.OnLayoutChangeListener)?.let { view.removeOnLayoutChangeListener(it) }
            view.tag = listener
            listener?.let { view.addOnLayoutChangeListener(it) }
        }

        /**
         * Sets the bar to the rate truncated to Int, then places the card at x = width·rate/100 −
         * 40, clamped so the card stays inside progressLayout. For width 600 and card width 120:
         * rate 50 gives 260, rate 95 gives 530, which is pulled back to 480, and rate 5 gives −10,
         * which is raised to 0.
         */
        fun setProgress(binding: WeightItemWeeklysportBinding, rate: Double) {
            binding.progress.setProgress(rate.toInt())
            var r = (binding.progressLayout.measuredWidth * rate * 0.01).toInt() - 40
            if (r < 0) {
                r = 0
            }
            r = if (binding.card.measuredWidth + r > binding.progressLayout.measuredWidth) {
                binding.progressLayout.measuredWidth - binding.card.measuredWidth
            } else {
                r
            }
            // AbsoluteLayout params place the card at (r, 0) with a height of 20dp, so the card's
            // parent must be an AbsoluteLayout.
            binding.card.layoutParams = AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtil.dp(20).toInt(),
                r,
                0
            )
        }
        
        override fun getItemCount(): Int = items.size
    }
    
}
