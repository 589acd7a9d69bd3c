/*
 * Shows the newest temperature record with its category, an arrow over a coloured category bar,
 * summary figures, a chart and a deletable history list, all fed by LiveData on WeightViewModel.
 * onViewCreated attaches click handlers and observers, builds the bar rows and then calls
 * resetTemperature. Each temperatureList emission fills the headline card from item 0, recomputes
 * typeRatio and replaces the list adapter. typeRatio is the state shared between that observer and
 * updateArrowPosition, which runs again whenever the bar is laid out. The chart's callback calls
 * loadTemperaturePage.
 */
package com.hb.aldalin.main.weight

import com.gyf.immersionbar.ImmersionBar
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
import com.hb.aldalin.bean.TemperatureBean
import com.hb.aldalin.bean.XYBean
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.databinding.WeightFragmentTempBinding
import com.hb.aldalin.databinding.WeightItemTemplistBinding
import com.aldalin.util.FragmentDelegates
import com.hb.aldalin.widget.ConfirmDialog3
import com.hb.aldalin.widget.PickerHelper
import com.hb.aldalin.common.BaseFragment

class WeightTempFragment : BaseFragment() {
    
    private val binding: WeightFragmentTempBinding by FragmentDelegates.createViewBinding(this, WeightFragmentTempBinding::class.java)
    
    /**
     * Scoped to this fragment, not the activity, so its data lives only as long as this fragment
     * does.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(WeightViewModel::class.java)
    }
    /**
     * Fraction of the bar width, from 0 to 1, where the arrow points. It stays 0.0 until a record
     * arrives and keeps its old value if the type text matches no entry in TemperatureBean.types.
     */
    private var typeRatio = 0.0
    
    override fun getLayoutId(): Int = R.layout.weight_fragment_temp
    
    override fun onResume() {
        super.onResume()
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.ca)
            .titleBar(R.id.parent)
            .init()
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }
        binding.button.setOnClickListener {
            val requireActivity = activity?:return@setOnClickListener
            PickerHelper.showDecimalPicker(
                requireActivity,
                textField = null,
                initialValue = if ((viewModel.temperatureList.value ?: emptyList()).isNotEmpty()) {
                    // Item 0 is the same record the headline card shows.
                    viewModel.temperatureList.value?.get(0)?.temperature.toString()
                } else {
                    null
                },
            ) { selectedValue ->
                // 回调：用户点击"确定"后的温度值
                viewModel.updateTemperature(TemperatureBean(selectedValue.toDouble()))
            }
        }
        binding.lineCard.setOnClickListener {
            Intent(activity, LineChartActivity::class.java).apply {
                // The activity receives 1 under the "type" extra key.
                putExtra("type",1)
                startActivity(this)
            }
        }
        binding.dataCard.setOnClickListener {
            findNavController().navigate(R.id.templistFragment)
        }
        binding.buttonText.text = "记录体温"
        viewModel.temperatureList.observe(viewLifecycleOwner) { data ->
            binding.temp.visibility = if (data.isEmpty()) View.GONE else View.VISIBLE
            binding.typeCard.visibility = if (data.isEmpty()) View.GONE else View.VISIBLE
            binding.arrow.visibility = if (data.isEmpty()) View.GONE else View.VISIBLE
            if (data.isNotEmpty()){
                val temperatureBean = data[0]
                binding.temp.text = temperatureBean.temperatureString
                binding.typeCard.setCardBackgroundColor(Color.parseColor(temperatureBean.typeBackgroundColor))
                binding.typeText.text = temperatureBean.typeString
                binding.typeText.setTextColor(Color.parseColor(temperatureBean.typeTextColor))
                // The ratio is the centre of the matching cell among equal cells. For example,
                // with 4 types and a match at i = 2 it is 1/8 + 2/4 = 0.625. The loop does not
                // break, so the last match wins. The match is made on the text set just above, so
                // types must hold the same strings as typeString.
                for ((i, s) in TemperatureBean.types.withIndex()){
                    if (s == binding.typeText.text.toString()){
                        typeRatio = ((1.0 / TemperatureBean.types.size) / 2) + (i * (1.0 / TemperatureBean.types.size))
                    }
                }
                binding.arrow.setColor(temperatureBean.typeTextColor)
                // Called here so the arrow moves once the bar has a width. If the bar has not been
                // laid out yet, the layout listener below repositions it.
                updateArrowPosition()
            }
            // A new adapter is built for every emission, so every row is bound again. When
            // fragmentManager is null, the rows show no delete dialog.
            binding.recycle.adapter = TempAdapter(
                data,
                fragmentManager,
                viewModel
            )
            binding.r1c2.text = viewModel.temperatureChange
            binding.dataEmpty.root.visibility = if (data.isEmpty()) View.VISIBLE else View.GONE
            binding.recycle.visibility = if (data.isEmpty()) View.GONE else View.VISIBLE
        }
        viewModel.temperatureTotal.observe(viewLifecycleOwner) { data ->
            binding.r1c1.text = data
        }
        viewModel.maxTemperature.observe(viewLifecycleOwner) { data ->
            binding.r1c3.text = data
        }
        viewModel.chartPoints.observe(viewLifecycleOwner) { data ->
            setupLineChart(data)
        }
        // Configures the chart with no points before chartPoints first emits. setupLineChart
        // passes the same callback again along with the data.
        WeightChartHelper.setupLineChart(emptyList(), binding.chart1) {
            viewModel.loadTemperaturePage()
        }
        // Called only after every observer above is attached.
        viewModel.resetTemperature()
        // Keeps the arrow in step with the bar width on each layout pass, for example the first
        // layout or a resize.
        binding.progressView.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            updateArrowPosition()
        }

        // The arrow ratio assumes the label row lays out types in list order across cells of equal
        // width.
        BarRowBuilder.addColorBars(binding.colorLayout, TemperatureBean.textColors)
        BarRowBuilder.addLabelCells(binding.textLayout, TemperatureBean.types)
    }

    /**
     * Redraws the chart with the new points and shows the tips view only when there are none.
     */
    private fun setupLineChart(data: List<XYBean>) {
        WeightChartHelper.setupLineChart(
            data,
            binding.chart1
        ) {
            viewModel.loadTemperaturePage()
        }
        binding.tips.visibility = if (data.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Converts typeRatio into a left padding clamped to between 0 and the bar width. For example,
     * width 800 and ratio 0.625 give padding 500. A bar that has not been laid out has width 0 and
     * so gives padding 0.
     */
    fun updateArrowPosition(){
        val count = binding.progressView.width.toDouble()
        val arrowPosition = typeRatio * count
        var location = 0.toDouble()
        if (arrowPosition > 0){
            location = arrowPosition
        }
        if (arrowPosition > count){
            location = count
        }
        binding.arrowLayout.setPadding(location.toInt(), 0,0,0)
    }
    
    /**
     * Binds each TemperatureBean to a list row. The bean's colour strings must be in a form that
     * Color.parseColor accepts, such as "#RRGGBB".
     */
    class TempAdapter(
        val items: List<TemperatureBean>,
        private val fragmentManager: FragmentManager?,
        val viewModel: WeightViewModel
    ) : RecyclerView.Adapter<BindingViewHolder<*>>() {
        
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder<*> =
            BindingViewHolder(
                WeightItemTemplistBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        
        override fun onBindViewHolder(
            holder: BindingViewHolder<*>,
            position: Int
        ) {
            holder.binding.apply {
                (this as WeightItemTemplistBinding).temp.text = items[position].temperatureString
                this.typeCard.setCardBackgroundColor(Color.parseColor(items[position].typeBackgroundColor))
                this.typeText.text = items[position].typeString
                this.typeText.setTextColor(Color.parseColor(items[position].typeTextColor))
                this.time.text = items[position].recordTime
                // A row's delete button opens the confirmation only while a FragmentManager is
                // available. The deletion itself happens only on confirm.
                this.delete.setOnClickListener {
                   fragmentManager?.let {
                        // The position is read on the tap, so a list update that replaces the
                        // adapter while the dialog is open still deletes the tapped row.
                        val tapped = holder.bindingAdapterPosition
                        ConfirmDialog3.showWithText(object : ConfirmDialog3.ConfirmDialogListener{
                            override fun onConfirm() {
                                super.onConfirm()
                                // Records without an id are never deleted.
                                items[tapped].id?.let { id ->
                                    viewModel.deleteTemperature(id.toInt())
                                }
                            }
                        },"", "确定删除吗？",false,it,"取消","确定")
                    }

                }
            }
        }
        
        override fun getItemCount(): Int = items.size
    }
}
