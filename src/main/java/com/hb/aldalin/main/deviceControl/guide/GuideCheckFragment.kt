/*
 * Waits for RecordUploader to publish a record id, then shows that record through the inherited
 * check screen. A timer polls every 500 ms from the start; onDestroy cancels it and clears
 * recordId.
 */
package com.hb.aldalin.main.deviceControl.guide

import com.hb.aldalin.main.record.CheckFragment
import com.hb.aldalin.main.record.RecordUploader
import java.util.Timer
import java.util.TimerTask

class GuideCheckFragment : CheckFragment() {
    private var timer: Timer? = null

    override fun initArguments() {
        showLoading("请等待记录上传")
        Timer().also { timer = it }.schedule(object :TimerTask(){
            override fun run() {
                RecordUploader.run{
                    if(recordId != null){
                        hideLoading()
                        checkId = recordId
                        // The id is cleared at once so later ticks do not load the same record
                        // again.
                        recordId = null
                        checkId?.let {
                            viewModel.onPageChanged(it)
                        }
                    }
                }

            }
        },0,500)
        super.initArguments()
    }

    override fun onDestroy() {
        timer?.cancel()
        RecordUploader.recordId = null
        super.onDestroy()
    }
}
