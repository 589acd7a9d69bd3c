/*
 * Lists the user's health reports as cards and offers a button that asks for temperature advice.
 * Both the cards and the button open WebActivity with a page address. The WeightViewModel is
 * scoped to this fragment and created lazily. onViewCreated observes chartData, and every onResume
 * calls loadWeightHistory, so the list reloads each time the screen comes back to the foreground.
 * Non-empty results replace the adapter. Before loading, onResume checks ScreenAwakeManager and,
 * when it is enabled, replaces this destination with caloriesFragment.
 */
package com.hb.aldalin.main.weight

import com.gyf.immersionbar.ImmersionBar
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.hb.aldalin.common.BaseFragment
import com.hb.aldalin.R
import com.hb.aldalin.bean.HealthReportBean
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.databinding.OtherFragmentLayoutBinding
import com.hb.aldalin.databinding.ScienceItemHealthreportBinding
import com.hb.aldalin.main.web.WebActivity
import com.aldalin.util.FragmentDelegates
import com.hb.aldalin.common.ScreenAwakeManager

class HealthReportFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.other_fragment_layout
    private val binding: OtherFragmentLayoutBinding by FragmentDelegates.createViewBinding(this, OtherFragmentLayoutBinding::class.java)
    /**
     * Lazy, so ViewModelProvider(this) runs only on first use, after the fragment is attached. The
     * fragment scope keeps the instance across configuration changes.
     */
    private val viewModel: WeightViewModel by lazy { createViewModel() }

    private fun createViewModel(): WeightViewModel {
        return ViewModelProvider(this).get(WeightViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.text = "健康报告"
        binding.toolbar.setNavigationOnClickListener { goBack(it) }
        binding.card.setCardBackgroundColor(Color.TRANSPARENT)
        binding.layout.setBackgroundColor(Color.TRANSPARENT)
        val lp = binding.layout.layoutParams as ViewGroup.MarginLayoutParams
        lp.setMargins(0, 0, 0, 0)
        // Setting the params again after editing them makes the view lay itself out with the
        // zeroed margins.
        binding.layout.layoutParams = lp

        viewModel.chartData.observe(viewLifecycleOwner) { showReports(it) }

        binding.button.setOnClickListener { onActionClick(it) }
        // Made visible here. FoodSuggestFragment uses the same layout and never touches this
        // button.
        binding.button.visibility = View.VISIBLE
    }

    override fun onResume() {
        // Pops this fragment and navigates to caloriesFragment. The rest of onResume, including
        // the history load, still runs on this instance afterwards.
        if (ScreenAwakeManager.isEnabled()) {
            NavHostFragment.findNavController(this).popBackStack()
            NavHostFragment.findNavController(this).navigate(R.id.caloriesFragment)
        }
        super.onResume()
        // Status bar styling is set again on every resume: dark icons on app_bg, with the title
        // view used as the title bar.
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.app_bg).titleBar(R.id.title).init()
        // The result arrives through the chartData observer, not as a return value.
        viewModel.loadWeightHistory()
    }

    private fun showReports(list: List<Any>?) {
        // A null or empty result returns early, so the reports already shown stay on screen
        // instead of being cleared.
        if (list == null || list.isEmpty()) return
        binding.layout.adapter = HealthReportAdapter(list, context)
    }

    private fun onActionClick(v: View) {
        // The advice string is passed on as the page address to open.
        viewModel.requestTemperatureAdvice { advice -> openUrl(advice) }
    }

    private fun openUrl(url: String?) {
        val intent = Intent(context, WebActivity::class.java)
        // This typeId value also appears in the adapter's click handler; both screens send the
        // same extra, so a change to one should be made to the other.
        intent.putExtra("typeId", 2131363144)
        intent.putExtra("URL", url)
        context?.startActivity(intent)
    }

    private fun goBack(v: View) { activity?.onBackPressed() }

    /**
     * A nested class rather than inner, so it gets the context through its constructor. Items are
     * cast to HealthReportBean when bound.
     */
    class HealthReportAdapter(private var items: List<Any>, private val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            val binding = ScienceItemHealthreportBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bindItem(holder as BindingViewHolder<*>, position)
        }

        override fun getItemCount(): Int = items.size

        /**
         * The name, state and button texts are fixed for every card. Only the completion time,
         * taken from createdAt, and the obesity type, taken from getFatStyle(), change per report.
         */
        fun bindItem(holder: BindingViewHolder<*>, position: Int) {
            (holder.binding as ScienceItemHealthreportBinding).name.text = "健康报告"
            // With a null context the lookup gives null and the state text keeps the colour from
            // its layout.
            val color = context?.resources?.getColor(R.color.btn_processing)
            if (color != null) {
                (holder.binding as ScienceItemHealthreportBinding).state.setTextColor(color)
            }
            (holder.binding as ScienceItemHealthreportBinding).state.text = "已完成"
            (holder.binding as ScienceItemHealthreportBinding).reportTime.text = "报告完成时间：${(items[position] as HealthReportBean).createdAt}"
            (holder.binding as ScienceItemHealthreportBinding).fatStyle.text = "肥胖分型：${(items[position] as HealthReportBean).getFatStyle()}"
            (holder.binding as ScienceItemHealthreportBinding).button.text = "查看报告"
            (holder.binding as ScienceItemHealthreportBinding).root.setOnClickListener {
                // The tap opens the report's own path in WebActivity. If context is null, nothing
                // starts.
                val intent = Intent(context, WebActivity::class.java)
                intent.putExtra("typeId", 2131363144)
                intent.putExtra("URL", (items[position] as HealthReportBean).path)
                context?.startActivity(intent)
            }
        }
    }
}
