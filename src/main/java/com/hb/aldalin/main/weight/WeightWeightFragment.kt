/*
 * Shows the user's weight records: a list, the latest weight with its change and BMI, a trend
 * chart, and an obesity-scale bar with an arrow under the latest record's type. The fragment
 * shares a WeightViewModel with its activity and observes weightRecords and chartPoints, so each
 * emission redraws either the list and summary or the chart. Saving a value from the picker sets
 * reminderPending, and the next non-empty records update then runs checkWeightLossRemind once. The
 * nested adapter opens a confirm dialog for each delete, then calls deleteWeight on the same view
 * model.
 */
package com.hb.aldalin.main.weight

import com.gyf.immersionbar.ImmersionBar
import com.hb.aldalin.common.BaseFragment
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.hb.aldalin.R
import com.hb.aldalin.bean.WeightBean
import com.hb.aldalin.bean.XYBean
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.common.MyApp
import com.hb.aldalin.databinding.WeightFragmentTempBinding
import com.hb.aldalin.databinding.WeightItemTemplistBinding
import com.hb.aldalin.main.home.HomeViewModel2
import com.aldalin.util.FragmentDelegates
import com.hb.aldalin.widget.ConfirmDialog3
import com.hb.aldalin.widget.PickerHelper

class WeightWeightFragment : BaseFragment() {

    private val binding by FragmentDelegates.createViewBinding(this, WeightFragmentTempBinding::class.java)
    /**
     * Lazy, so the view model is fetched on first use after the fragment is attached, when
     * requireActivity no longer throws.
     */
    private val viewModel by lazy { createViewModel() }
    /**
     * Set only by saveWeight and cleared by updateUi after the reminder check, so reminders follow
     * the user's own entry and not every reload.
     */
    private var reminderPending = false
    /**
     * Share of the scale bar's width, between 0 and 1, where the arrow sits; kept so
     * updateArrowPosition can reapply it.
     */
    private var arrowFraction: Double = 0.0

    override fun getLayoutId() = R.layout.weight_fragment_temp

    private fun createViewModel(): WeightViewModel {
        // Scoped to the activity, so fragments under the same activity get this instance and its
        // data.
        return ViewModelProvider(requireActivity()).get(WeightViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(2131100650).titleBar(2131363446).init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { view1 ->
            this.navigateBack(view1)
        }
        binding.button.setOnClickListener { view1 ->
            this.showRecordDialog(view1)
        }

        // unitMode 1 means kilograms and any other value means jin, the same test used by the
        // dialog, the save path and each list row.
        val unitLabel = resources.getString(
            if (WeightViewModel.unitMode == 1) R.string.kg_unit
            else R.string.jin_unit
        )
        binding.r2c1.text = "体重($unitLabel)"
        binding.r2c2.text = "对比上次"
        binding.r2c3.text = "BMI"

        binding.titleCenter.text = "体重数据"
        binding.lineTitle.text = "体重趋势"
        binding.progressTitle.text = "肥胖程度标准"

        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed
        // even if the fragment lives on.
        viewModel.weightRecords.observe(viewLifecycleOwner) { records ->
            this.updateUi(records)
        }
        viewModel.chartPoints.observe(viewLifecycleOwner) { list ->
            this.bindTrendChart(list)
        }

        val colors = emptyList<XYBean>()
        // The chart is first set up with no points and is set up again with data in
        // bindTrendChart.
        WeightChartHelper.setupLineChart(colors, binding.chart1) {
            this.reloadTrendChart()
        }

        viewModel.resetWeight()

        binding.lineCard.setOnClickListener { view2 ->
            this.openLineChart(view2)
        }

        binding.dataCard.setOnClickListener { view3 ->
            this.navigateToDataList(view3)
        }

        val colorBarLayout = binding.colorLayout
        // Each row gets one cell per list entry; types also sets the segment count used for the
        // arrow in updateUi, so the labels here and that maths stay in step.
        BarRowBuilder.addColorBars(colorBarLayout, WeightBean.textColors)

        val labelLayout = binding.textLayout
        BarRowBuilder.addLabelCells(labelLayout, WeightBean.types)
    }

    private fun navigateBack(view: View) {
        findNavController().popBackStack()
    }

    private fun navigateToDataList(view: View) {
        findNavController().navigate(R.id.action_weightDataFragment2)
    }

    private fun showRecordDialog(view: View) {
        // The newest record's weightString is the start value, or null with no records; in jin
        // mode the picker also gets a list of even digits as ll2, and an empty list in kg mode.
        PickerHelper.showRangePicker(
            a = requireActivity(),
            textField = null,
            initialValue = viewModel.weightRecords.value?.takeIf { it.isNotEmpty() }?.get(0)?.weightString,
            title = "记录体重（${if (WeightViewModel.unitMode == 1) "公斤" else "斤"}）",
            ll2 = if (WeightViewModel.unitMode == 1) emptyList()
                else listOf("0", "2", "4", "6", "8")
        ) { value ->
            saveWeight(value)
        }
    }

    private fun saveWeight(value: String) {
        // Values entered in jin are converted to kilograms
        val weight = if (WeightViewModel.unitMode == 1) {
            value
        } else {
            val decimalFormat = viewModel.decimalFormat
            decimalFormat.format(value.toDouble() / 2)
        }
        viewModel.updateWeight(WeightBean(weight.toDouble()))
        // Raised after the update is requested, so the records update it causes triggers the loss
        // reminder.
        reminderPending = true
    }

    private fun updateUi(records: List<WeightBean>) {
        // A new adapter is built on each emission instead of updating the old one, which is why
        // DeleteConfirmListener keeps its own adapter reference.
        binding.recycle.adapter = TempListAdapter(records, fragmentManager, viewModel)

        binding.r1c1.text = viewModel.weightText ?: ""
        binding.r1c2.text = viewModel.weightChangeText ?: ""
        binding.r1c3.text = viewModel.bmiText ?: ""

        // The flag stays set while records are empty, so the check waits for the first non-empty
        // list.
        if (reminderPending) {
            if (records.isNotEmpty()) {
                checkWeightLossRemind()
                reminderPending = false
            }
        }

        // 0 and 8 are View.VISIBLE and View.GONE: an empty list shows only the placeholder,
        // otherwise the list, BMI, type card and arrow are shown.
        binding.dataEmpty.root.visibility = if (records.isEmpty()) 0 else 8
        binding.recycle.visibility = if (records.isNotEmpty()) 0 else 8
        binding.temp.visibility = if (records.isNotEmpty()) 0 else 8
        binding.typeCard.visibility = if (records.isNotEmpty()) 0 else 8
        binding.arrow.visibility = if (records.isNotEmpty()) 0 else 8

        if (records.isNotEmpty()) {
            // records[0] is taken as the latest record, as for the dialog's start value.
            val record = records[0]
            binding.temp.text = record.getBmi()

            binding.typeCard.setCardBackgroundColor(Color.parseColor(record.getTypeBackgroundColor()))
            binding.typeText.text = record.getTypeString()
            binding.typeText.setTextColor(Color.parseColor(record.getTypeTextColor()))

            var index = 0
            record.let {
                // Point the arrow at the centre of the segment of the current type
                for (type in WeightBean.types) {
                    // The match is made against the label text just set from getTypeString; with
                    // no match arrowFraction keeps its old value. Example: with 4 types and a
                    // match at index 2, the fraction is 1/8 + 2/4 = 0.625.
                    if (type == binding.typeText.text.toString()) {
                        arrowFraction = 1.0 / WeightBean.types.size / 2 + index * (1.0 / WeightBean.types.size)
                    }
                    index++
                }
                record.getTypeTextColor()?.let { binding.arrow.setColor(it) }
                // This reads the bar's current width, so if the bar has not been laid out yet the
                // width is 0 and the arrow sits at the left edge.
                updateArrowPosition()
            }
        }
    }

    private fun bindTrendChart(list: List<XYBean>) {
        // Both this callback and the one given at first setup reload data through loadWeightPage.
        WeightChartHelper.setupLineChart(list, binding.chart1) {
            this.refreshTrendChart()
        }
        binding.tips.text = "先记录体重，生成体重趋势图"
        // The hint is shown only when there are no points.
        binding.tips.visibility = if (list.isEmpty()) 0 else 8
    }

    private fun refreshTrendChart() {
        viewModel.loadWeightPage()
    }

    private fun reloadTrendChart() {
        viewModel.loadWeightPage()
    }

    private fun openLineChart(view: View) {
        val intent = Intent(activity, LineChartActivity::class.java)
        intent.putExtra("type", 2)
        startActivity(intent)
    }

    fun checkWeightLossRemind() {
        val userInfo = HomeViewModel2.userInfoLiveData.value
        // Returns when user info is not loaded, when the reminder is hidden (any non-zero flag),
        // or when the latest change is not a loss.
        if (userInfo == null || userInfo.isHiddenWeightLossRemind != 0) return
        if (viewModel.weightChange >= 0) return
        // Example: target 50, initial 60, latest 54, change -2. Total is 10, previous weight 54 -
        // (-2) = 56 gives previous progress 4, current progress 6. The ratios are 0.4 and 0.6, so
        // the halfway dialog (1) shows.
        val totalProgress = viewModel.initialWeight - viewModel.targetWeight
        // previousProgress undoes the last change to get the weight before this entry;
        // currentProgress is the loss so far.
        val previousProgress = viewModel.initialWeight - (viewModel.latestWeight - viewModel.weightChange)
        val currentProgress = viewModel.initialWeight - viewModel.latestWeight

        // Remind once when the progress crosses the full goal or the halfway mark
        if (totalProgress > 0 && (currentProgress / totalProgress) >= 1.0 && (previousProgress / totalProgress) < 1.0) {
            // The goal branch is tested first, so one entry that crosses both marks shows only
            // dialog 2.
            fragmentManager?.let { fm ->
                WeightLossTipsDialog.show(fm, 2, Math.abs(viewModel.weightChange))
            }
        } else if (totalProgress > 0 && (currentProgress / totalProgress) >= 0.5 && (previousProgress / totalProgress) < 0.5) {
            // The totalProgress > 0 test in both branches skips users whose target is not below
            // their initial weight.
            fragmentManager?.let { fm ->
                WeightLossTipsDialog.show(fm, 1, Math.abs(viewModel.weightChange))
            }
        }
    }

    fun updateArrowPosition() {
        // Example: a fraction of 0.625 on a 400 px bar gives 250 px of left padding; the clamps
        // keep the arrow within the bar.
        val totalWidth = binding.progressView.width.toDouble()
        var position = arrowFraction * totalWidth
        if (position < 0) {
            position = 0.0
        }
        if (position > totalWidth) {
            position = totalWidth
        }
        binding.arrowLayout.setPadding(position.toInt(), 0, 0, 0)
    }

    /**
     * Binds one row per record with value, unit, time and a delete button; deleting goes through
     * ConfirmDialog3 and then the shared view model.
     */
    class TempListAdapter(
        val items: List<WeightBean>,
        private val fragmentManager: FragmentManager?,
        val viewModel: WeightViewModel
    ) : RecyclerView.Adapter<BindingViewHolder<*>>() {

        class DeleteConfirmListener(
            private val adapter: TempListAdapter,
            private val holder: BindingViewHolder<*>
        ) : ConfirmDialog3.ConfirmDialogListener {
            // The position is read when the dialog opens, so a list update that replaces the
            // adapter meanwhile still deletes the row that was tapped.
            private val position = holder.bindingAdapterPosition

            override fun onConfirm() {
                super.onConfirm()
                // Records without an id are not deleted.
                adapter.items[position].id?.let {
                    adapter.viewModel.deleteWeight(it)
                }
            }

            /**
             * The left button and cancel run only the default behaviour, so nothing is deleted.
             */
            override fun onLeftClick() {
                super.onLeftClick()
            }

            override fun onCancel() {
                super.onCancel()
            }
        }

        private fun onDeleteClicked(holder: BindingViewHolder<*>, view: View) {
            // No dialog opens when the fragment manager is null.
            fragmentManager?.let {
                ConfirmDialog3.showWithText(
                    DeleteConfirmListener(this, holder),
                    "",
                    "确定删除吗？",
                    false,
                    it,
                    "取消",
                    "确定"
                )
            }
        }

        private fun bindItem(holder: BindingViewHolder<*>, index: Int) {
            val dataItem = this.items[index]
            // Uses the application's resources, since the adapter holds no context of its own.
            val unitLabel = MyApp.instance.resources.getString(
                if (WeightViewModel.unitMode == 1) R.string.kg_unit
                else R.string.jin_unit
            )
            holder.obtainBinding<WeightItemTemplistBinding>().temp.text =
                dataItem.weightString + unitLabel
            holder.obtainBinding<WeightItemTemplistBinding>().time.text = dataItem.recordTime
            // The type badge is always hidden in list rows.
            holder.obtainBinding<WeightItemTemplistBinding>().typeCard.visibility = View.GONE
            // The listener is set again on every bind, so a recycled row deletes its current
            // record.
            holder.obtainBinding<WeightItemTemplistBinding>().delete.setOnClickListener { view ->
                this.onDeleteClicked(holder, view)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            val inflater = LayoutInflater.from(parent.context)
            val itemBinding = WeightItemTemplistBinding.inflate(inflater, parent, false)
            return BindingViewHolder(itemBinding)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            bindItem(holder, position)
        }
    }
}
