/*
 * Shows the health report entries for the project chosen at activity level, filtered to those
 * whose isQusFill flag is set. onViewCreated copies projectId2 from the activity-scoped
 * ScienceViewModel into a fragment-scoped one and observes its projectChannelsLive. Each onResume
 * calls loadProjectChannels, and every emission rebuilds HealthReportAdapter. Tapping a row opens
 * WebActivity with that entry's path. When ScreenAwakeManager.isEnabled() is true on resume, the
 * screen is popped and caloriesFragment is opened in its place.
 */
package com.hb.aldalin.main.science

import com.hb.aldalin.common.ScreenAwakeManager
import com.gyf.immersionbar.ImmersionBar
import com.hb.aldalin.common.BaseFragment
import com.hb.aldalin.common.Logger
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.hb.aldalin.R
import com.hb.aldalin.bean.HealthReportBean
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.databinding.OtherFragmentLayoutBinding
import com.hb.aldalin.databinding.ScienceItemHealthreportBinding
import com.hb.aldalin.main.web.WebActivity
import com.aldalin.util.viewBinding

class ScienceHealthReportFragment : BaseFragment() {
    /**
     * Scoped to this fragment, so its project id and lists are separate from the activity-wide
     * instance below; created lazily on first use.
     */
    private val fragmentViewModel by lazy { fragmentViewModel() }
    /**
     * The same view model class scoped to the host activity; only its projectId2 is read, which is
     * how a project chosen elsewhere in the activity reaches this screen.
     */
    private val activityViewModel by lazy { activityViewModel() }
    private val binding by viewBinding(OtherFragmentLayoutBinding::class.java)

    override fun getLayoutId(): Int {
        return R.layout.other_fragment_layout
    }

    override fun onResume() {
        // The navigation happens before super.onResume, and the rest of this method still runs
        // afterward.
        if (ScreenAwakeManager.isEnabled()) {
            NavHostFragment.findNavController(this).popBackStack()
            NavHostFragment.findNavController(this).navigate(R.id.caloriesFragment)
        }
        super.onResume()
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(2131100650)
            .titleBar(2131363446)
            .init()
        // Reloads on every resume; the result comes back through the projectChannelsLive observer
        // registered in onViewCreated, not as a return value.
        fragmentViewModel.loadProjectChannels()
    }

    private fun ScienceHealthReportFragment.fragmentViewModel(): ScienceViewModel {
        return ViewModelProvider(this)[ScienceViewModel::class.java]
    }

    private fun ScienceHealthReportFragment.activityViewModel(): ScienceViewModel {
        return ViewModelProvider(requireActivity())[ScienceViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs before the first onResume, so the project id is already set when
        // loadProjectChannels first runs.
        fragmentViewModel.setProjectId(activityViewModel.projectId2)
        binding.title.text = "健康报告"
        binding.toolbar.setNavigationOnClickListener { goBack(this) }
        // 透明背景
        binding.card.setCardBackgroundColor(0x00000000)
        binding.layout.setBackgroundColor(0x00000000)

        // Zeroes every margin of the list; assigning layoutParams back is what makes the view
        // apply the change.
        val layoutParams = binding.layout.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(0, 0, 0, 0)
        binding.layout.layoutParams = layoutParams
        // Bound to the view lifecycle, so emissions stop once the view is destroyed; each emission
        // replaces the adapter rather than updating it.
        fragmentViewModel.projectChannelsLive.observe(viewLifecycleOwner) {
            updateReports(this@ScienceHealthReportFragment, it)
        }
    }

    /**
     * A null or empty list returns early and leaves the current adapter as it was. Otherwise only
     * isQusFill entries are kept: for flags true, false, true the adapter gets two rows, and an
     * all-false list yields an empty adapter.
     */
    private fun updateReports(fragment: ScienceHealthReportFragment, list: List<HealthReportBean>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        val filtered = mutableListOf<HealthReportBean>()
        list.forEach {
            if (it.isQusFill) {
                filtered.add(it)
            }
        }

        fragment.binding.layout.adapter = HealthReportAdapter(filtered, fragment.context)
    }

    private fun goBack(fragment: ScienceHealthReportFragment) {
        fragment.activity?.onBackPressed()
    }

    /**
     * Holds the filtered list; context may be null, in which case text colours are left unset and
     * taps start nothing.
     */
    class HealthReportAdapter(
        private var list: MutableList<HealthReportBean>,
        private val context: Context?
    ) : RecyclerView.Adapter<BindingViewHolder<*>>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            val binding =
                ScienceItemHealthreportBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            bindItem(holder, position)
        }

        /**
         * Status 1 selects the completed label, its colour and the view button; every other status
         * value gets the pending versions. The time line shows a run of spaces when the date is
         * null or empty and the status is not 1; otherwise the date value is appended.
         */
        fun bindItem(holder: BindingViewHolder<*>, position: Int) {
            (holder.binding as ScienceItemHealthreportBinding).name.text =
                "健康报告-" + list[position].stageName
            (holder.binding as ScienceItemHealthreportBinding).state.text =
                if (list[position].status == 1) "已完成" else "待完成"
            // The colour is applied only when both the context and its resources are non-null.
            context?.let {
                it.resources?.let { resources ->
                    val color = resources.getColor(
                        if (list[position].status == 1) 2131100357 else 2131100356
                    )
                    (holder.binding as ScienceItemHealthreportBinding).state.setTextColor(color)
                }
            }
            (holder.binding as ScienceItemHealthreportBinding).reportTime.text =
                "报告完成时间：" + if (list[position].recentFillDate.isNullOrEmpty() && list[position].status != 1) {
                    "                   "
                } else {
                    list[position].recentFillDate
                }
            (holder.binding as ScienceItemHealthreportBinding).fatStyle.text =
                "肥胖分型：" + list[position].getFatStyle()
            (holder.binding as ScienceItemHealthreportBinding).button.text =
                if (list[position].status == 1) "查看报告" else "生成报告"
            (holder.binding as ScienceItemHealthreportBinding).root.setOnClickListener {
                // The position is the one captured when this row was bound.
                openReport(this@HealthReportAdapter, position, it)
            }
        }

        /**
         * Passes the entry's path under the "URL" extra together with a fixed typeId; with a null
         * context the intent is built but never started.
         */
        private fun openReport(adapter: HealthReportAdapter, position: Int, view: View) {
            val intent = Intent(adapter.context, WebActivity::class.java)
            intent.putExtra("typeId", 2131363144)
            intent.putExtra("URL", adapter.list[position].path)
            adapter.context?.startActivity(intent)
        }
    }
}
