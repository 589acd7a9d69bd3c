/*
 * Specialises `TrainFragment` through its override hooks. The delete control is shown and the scan
 * control is hidden. The function row holds evaluation, formula and help entries. Item times show
 * the creation date, and dragging is enabled.
 */
package com.hb.aldalin.main.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hb.aldalin.R

class TrainFragment5 : TrainFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.delete.visibility = View.VISIBLE
    }

    override fun inflateFunctionItem(parent: ViewGroup, position: Int): View {
        // Position 0 uses the evaluation layout and every other position uses the trainf5 layout,
        // which matches the order in which `setupFunctions` lists the entries.
        return if (position == 0) {
            LayoutInflater.from(parent.context).inflate(R.layout.home_fragment_trainev, parent, false)
        } else {
            LayoutInflater.from(parent.context).inflate(R.layout.home_fragment_trainf5, parent, false)
        }
    }

    override fun setupFunctions() {
        binding.functions.adapter = FunctionAdapter(
            listOf(
                createEvaluationFunction(),
                createFormulaFunction(),
                createHelpFunction()
            )
        )
        // `INVISIBLE` rather than `GONE`, so the scan control still takes up its layout space.
        binding.scan.visibility = View.INVISIBLE
    }

    override fun formatTimesLeft(bean: ProjectItem) = "添加时间：" + bean.bean.createdAt

    override fun isDragEnabled() = true
}
