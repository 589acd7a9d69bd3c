/*
 * Replays a stored training record as one or two touchable chart images, one stage at a time. The
 * activity reads a record id and a check flag from its intent and passes them to
 * TrainRecordViewModel. It then forwards view sizes, stage paging, channel toggles, repeat
 * selection and touch positions to the view model. Each new chart bitmap observed from the view
 * model triggers refreshUi, which rebuilds visibility, min/max labels, stage counters, channel
 * switches and the repeat spinner from view-model state.
 */
package com.hb.aldalin.main.record

import android.os.Bundle
import android.text.Html
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModelProvider
import com.hb.aldalin.R
import com.hb.aldalin.common.BaseActivity
import com.hb.aldalin.databinding.RecordreshowActivityMainBinding

class RecordReShowActivity : BaseActivity() {

    private lateinit var binding: RecordreshowActivityMainBinding

    /**
     * Obtained lazily through ViewModelProvider, so the same instance survives configuration
     * changes and is first created when onCreate touches it.
     */
    private val viewModel: TrainRecordViewModel by lazy {
        ViewModelProvider(this).get(TrainRecordViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before content is added, so this call has to stay
        // ahead of the inflate and setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        binding = RecordreshowActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // dismissLoading is reached in refreshUi, once the channel checks have run.
        showCancelableLoading("数据加载中")
        // Both extras are optional; when a key is missing, the view model is simply not told about
        // it.
        if (intent.extras != null && intent.extras!!.containsKey("isCheck")) {
            viewModel.setLoadingState(intent.extras!!.getBoolean("isCheck"))
        }
        if (intent.extras != null && intent.extras!!.containsKey("id")) {
            viewModel.reloadRecord(intent.extras!!.getInt("id"))
        }
        // Both chart views report to the same setSize, so the size from whichever view laid out
        // last is the one kept; a view spanning left 0 to right 1080 reports width 1080.
        binding.bitmap.addOnLayoutChangeListener { view, left, top, right, bottom, _, _, _, _ ->
            viewModel.setSize(right - left, bottom - top)
        }
        binding.bitmap2.addOnLayoutChangeListener { view, left, top, right, bottom, _, _, _, _ ->
            viewModel.setSize(right - left, bottom - top)
        }
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        // A new bitmap on either stream redraws the whole screen through refreshUi, not just the
        // image that changed.
        viewModel.getBitmap1().observe(this) { bitmap ->
            binding.bitmap.setImageBitmap(bitmap)
            refreshUi()
        }
        viewModel.getBitmap2().observe(this) { bitmap ->
            binding.bitmap2.setImageBitmap(bitmap)
            refreshUi()
        }
        binding.left.setOnClickListener {
            viewModel.previousStage()
        }
        binding.right.setOnClickListener {
            viewModel.nextStage()
        }
        // refreshUi writes isChecked from the view model, and a change made that way also reaches
        // this listener, which then passes back the value just read; switch A maps to channel 1
        // and B to channel 2.
        binding.channelA.setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.setChannelEnabled(1, isChecked)
        }
        binding.channelB.setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.setChannelEnabled(2, isChecked)
        }
        binding.spinner.prompt = "请选择一个选项"
        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>?,
                selectedItemView: View?,
                position: Int,
                id: Long
            ) {
                // Spinner positions start at 0 while repeat numbers start at 1, so position 2
                // selects repeat 3; replacing the adapter and calling setSelection in refreshUi
                // can also land here.
                viewModel.setCurrentTimes(position + 1)
            }

            override fun onNothingSelected(parentView: AdapterView<*>?) {

            }
        }
        // Touch position is passed on while pressed or dragged and cleared on release
        binding.bitmap.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN || motionEvent.action == MotionEvent.ACTION_MOVE) {
                // The touch x is in the view's own pixel coordinates, the same space as the width
                // this view reports to setSize.
                viewModel.setThreshold1(motionEvent.x.toDouble())
                viewModel.refresh()
            } else if (motionEvent.action == MotionEvent.ACTION_UP) {
                viewModel.setThreshold1(null)
                viewModel.refresh()
            }
            // Returning true consumes the press, which keeps MOVE and UP events coming to this
            // listener; any other action changes nothing.
            true
        }
        binding.bitmap2.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN || motionEvent.action == MotionEvent.ACTION_MOVE) {
                viewModel.setThreshold2(motionEvent.x.toDouble())
                viewModel.refresh()
            } else if (motionEvent.action == MotionEvent.ACTION_UP) {
                viewModel.setThreshold2(null)
                viewModel.refresh()
            }
            true
        }
    }

    fun refreshUi() {
        // Only display style 2 ties each chart's visibility to whether its bitmap exists; for
        // other styles the views keep whatever visibility they already had.
        if (viewModel.getDisplayStyle() == 2) {
            if (viewModel.getBitmap2().value == null) {
                binding.bitmap2.visibility = View.GONE
            } else {
                binding.bitmap2.visibility = View.VISIBLE
            }
            if (viewModel.getBitmap1().value == null) {
                binding.bitmap.visibility = View.GONE
            } else {
                binding.bitmap.visibility = View.VISIBLE
            }
        }
        // The placeholder shows only when both charts are hidden.
        if (binding.bitmap.visibility == View.GONE && binding.bitmap2.visibility == View.GONE) {
            binding.holder.visibility = View.VISIBLE
        } else {
            binding.holder.visibility = View.GONE
        }
        // Each min/max label follows its chart, so a hidden chart hides its values too.
        binding.value1.visibility = binding.bitmap.visibility
        binding.value2.visibility = binding.bitmap2.visibility
        for (i in 1..2) {
            // Pass 1 uses the min1/max1 values and label A1, and pass 2 uses min2/max2 and A2;
            // with no record state yet, the safe calls yield null and the text reads "null".
            val minStr =
                if (i == 2) viewModel.getRecordState().value?.min2Pressure.toString() else viewModel.getRecordState().value?.min1Pressure.toString()
            val maxStr =
                if (i == 2) viewModel.getRecordState().value?.max2Pressure.toString() else viewModel.getRecordState().value?.max1Pressure.toString()
            val channelTxt = "<font weight = \"700\">A" + i + "通道</font>"
            val minStr2 = "最小值:<font color=\"#EC5F60\">$minStr" + viewModel.getRecordState().value?.units + "</font>"
            val maxStr2 = "最大值:<font color=\"#EC5F60\">$maxStr" + viewModel.getRecordState().value?.units + "</font>"
            val valueValues =
                channelTxt + " " + minStr2 + " " + maxStr2
            if (i == 1) {
                binding.value1.text = Html.fromHtml(valueValues)
            } else {
                binding.value2.text = Html.fromHtml(valueValues)
            }
        }
        // Prefixing an empty string turns the stage numbers into text.
        binding.curIndex.text = "" + viewModel.getCurrentStage()
        binding.totalIndex.text = "" + viewModel.pageCount
        binding.title.text = viewModel.getStageName()

        binding.channelA.isChecked = viewModel.isChannel1Enabled
        binding.channelB.isChecked = viewModel.isChannel2Enabled
        // Channel type -1 hides both switches and returns early, so the spinner below is not
        // rebuilt; type 2 hides A, type 1 hides B, and any other value shows both.
        if (viewModel.getChannelType() == -1) {
            binding.channelA.visibility = View.GONE
            binding.channelB.visibility = View.GONE
            dismissLoading()
            return
        } else {
            if (viewModel.getChannelType() == 2) {
                binding.channelA.visibility = View.GONE
            } else {
                binding.channelA.visibility = View.VISIBLE
            }
            if (viewModel.getChannelType() == 1) {
                binding.channelB.visibility = View.GONE
            } else {
                binding.channelB.visibility = View.VISIBLE
            }
        }
        // One entry is made per repeat from 1 to repeatMaxValue, for example three entries for a
        // maximum of 3; a maximum below 1 leaves the list empty.
        val source: MutableList<String> = mutableListOf()
        for (i in 1..viewModel.repeatMaxValue) {
            source.add("第" + i + "次")
        }
        // The adapter is replaced on every refresh, and the selection is set after it so the index
        // refers to the new list: current repeat 3 selects index 2.
        binding.spinner.adapter = ArrayAdapter(this, R.layout.record_spinner_main, source)
        binding.spinner.setSelection(viewModel.getCurrentTimes() - 1)
        dismissLoading()
    }
}
