/*
 * Draws a full-screen line chart of either the temperature trend or the weight trend. The "type"
 * extra picks which one: 1 for temperature, 2 for weight, and temperature when the extra is
 * absent. onCreate sets the window flags before setContentView, observes chartPoints, draws an
 * empty chart and loads the first page. Every result is redrawn through renderChart. The day,
 * week, month and year tabs reset the view model's paging, set pageSize from the tab's position
 * and load again.
 */
package com.hb.aldalin.main.weight

import com.hb.aldalin.bean.XYBean
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.hb.aldalin.R
import com.hb.aldalin.common.BaseActivity
import com.hb.aldalin.databinding.WeightActivityLinechartBinding

class LineChartActivity : BaseActivity() {
    private lateinit var binding: WeightActivityLinechartBinding
    /**
     * Stays the temperature type unless the intent carries the "type" extra.
     */
    private var chartType: Int = CHART_TYPE_TEMPERATURE
    private val viewModel: WeightViewModel by lazy { createViewModel() }

    private fun createViewModel(): WeightViewModel {
        return ViewModelProvider(this).get(WeightViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.extras?.containsKey(EXTRA_TYPE) == true) {
            chartType = intent.getIntExtra(EXTRA_TYPE, CHART_TYPE_TEMPERATURE)
        }
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Keeps the display on while this screen is showing.
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding = WeightActivityLinechartBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel.chartPoints.observe(this) { renderChart(it) }

        // initial render with empty/defaults
        WeightChartHelper.setupLineChart(emptyList(), binding.chart1) { loadChartData() }
        // Starts the first load right after the empty chart is drawn. The data comes back through
        // the chartPoints observer.
        loadChartData()

        // Any type other than temperature shows the weight title.
        binding.titleCenter.text = if (chartType == CHART_TYPE_TEMPERATURE) "体温趋势" else "体重趋势"

        // The list order sets each tab's index: day 0, week 1, month 2, year 3.
        val rangeViews = arrayListOf(binding.typeDay, binding.typeWeek, binding.typeMonth, binding.typeYear)
        rangeViews.forEachIndexed { index, view ->
            view.setOnClickListener { onRangeTabClick(rangeViews, view, index, it) }
        }
        binding.toolbar.setNavigationOnClickListener { goBack(it) }
    }

    private fun renderChart(list: List<XYBean>) {
        // Passes loadChartData as the callback, the same as the initial empty setup.
        WeightChartHelper.setupLineChart(list, binding.chart1, cb = { loadChartData() })
    }

    private fun onRangeTabClick(views: List<Any>, selectedView: TextView, index: Int, v: View) {
        // Sets every tab back to the unselected colours first, so only the tapped tab ends up
        // highlighted.
        views.forEach { (it as TextView).setBackgroundResource(R.color.app_bg); it.setTextColor(getColor(R.color.mtrl_primary_text_dark)) }
        selectedView.setBackgroundResource(R.color.btn_processing)
        selectedView.setTextColor(getColor(R.color.app_bg))
        viewModel.resetPaging()
        // pageSize is the tab index plus one. For example, tapping month (index 2) sets pageSize
        // 3. Paging is reset first, so the load starts from the beginning.
        viewModel.pageSize = index + 1
        loadChartData()
    }

    private fun goBack(view: View) { onBackPressed() }

    fun loadChartData() {
        // There is no else branch, so a type other than 1 or 2 loads nothing and the chart stays
        // empty.
        when (chartType) {
            CHART_TYPE_TEMPERATURE -> viewModel.loadTemperaturePage()
            CHART_TYPE_WEIGHT -> viewModel.loadWeightPage()
        }
    }

    companion object {
        private const val CHART_TYPE_TEMPERATURE = 1
        private const val CHART_TYPE_WEIGHT = 2
        private const val EXTRA_TYPE = "type"
    }
}
