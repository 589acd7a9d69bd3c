/*
 * A weight page variant whose cards open mini-program pages or navigate in-app, and which can show
 * a daily health-report prompt. Each non-null weight update requests an advice URL. When one comes
 * back, the red dot and tip appear and, at most once per day per user id, HealthReportDialog opens
 * with a ReportDialogListener. That listener's next() starts the LearnActivity guide that points
 * at the report layout, and onFinish() opens the URL in WebActivity.
 */
package com.hb.aldalin.main.weight

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.learn.LearnData
import app.learn.LearnManager
import com.hb.aldalin.R
import com.hb.aldalin.bean.WeightInfoBean
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.learn.LearnActivity
import com.hb.aldalin.main.home.HomeViewModel2
import com.hb.aldalin.main.web.WebActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import mini.MiniProgramLauncher

class WeightFragment3 : WeightFragment2() {

    override fun bindCardClicks() {
        binding.waffCard.setOnClickListener {
            val context = requireContext()
            MiniProgramLauncher.launch(context, "/pages/exercise/course?primaryCategory=2", "YOUR_MINI_PROGRAM_ID")

        }
        binding.quesCard.setOnClickListener {
            val context = requireContext()
            MiniProgramLauncher.launch(context, "/pages/ques/health-ques?tab=weight-management", "YOUR_MINI_PROGRAM_ID")

        }
        binding.healthReport.setOnClickListener {
            findNavController().navigate(2131362566)

        }
    }

    override fun observeViewModels() {
        // The observer is tied to viewLifecycleOwner, so updates stop once the view is destroyed.
        HomeViewModel2.weightLiveData.observe(viewLifecycleOwner, Observer { handleWeightUpdate(it) })
        binding.waffCard.visibility = View.VISIBLE
        binding.quesCard.visibility = View.VISIBLE
        binding.waff.visibility = View.GONE
        binding.waffTime.visibility = View.GONE

        val data: WeightInfoBean? = HomeViewModel2.weightLiveData.getValue()


    }

    fun handleWeightUpdate(weightInfo: WeightInfoBean?) {
        // A null weight or a destroyed fragment skips the advice request, but the channel data
        // below is cleared on every update.
        if (weightInfo != null && !isDestroyed) {
            requestHealthTips()
        }
        scienceViewModel.projectChannelsLive.value = null
    }

    fun requestHealthTips() {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // Today's date is captured before the asynchronous request, so the once-per-day key uses
        // the date of the request.
        val todayStr = dateFormat.format(Date())
        weightViewModel.requestWeightAdvice { adviceUrl ->
            showHealthTips(todayStr, adviceUrl)
        }
    }


     fun showHealthTips(todayStr: String, adviceUrl: String?) {
        if (adviceUrl == null) {
            binding.redPoint.visibility = View.GONE
            binding.healthTips.text = ""
        } else {
            binding.redPoint.visibility = View.VISIBLE
            binding.healthTips.text = "您有1份健康报告待生成"

            val userId = HomeViewModel2.userInfoLiveData.value?.id
            // A missing user id appears as "null" in the key, so every such case shares one flag
            // per day.
            val shownKey = "healthReportTips_${todayStr}_$userId"
            val shown = SessionStore.getBooleanPref(shownKey)
            // The flag is saved only when the dialog is about to open. If another
            // HealthReportDialog is already showing, nothing is saved and the next update tries
            // again.
            if (!shown) {
                if (!HealthReportDialog.isShown()) {
                    SessionStore.saveBoolean(shownKey, true)
                    fragmentManager?.let { HealthReportDialog.show(it, ReportDialogListener(this, adviceUrl, todayStr)) }

                }
            }
        }
    }
    /**
     * Holds the fragment for the dialog callbacks, which read its binding and context when they
     * are called.
     */
    class ReportDialogListener(
        private val fragment: WeightFragment3,
        private val url: String,
        private val date: String
    ) : HealthReportDialog.HealthReportListener {
        override fun next() {
            val data: LearnData = LearnData(
                text = "<font size=\"14\"  color=\"#921626\" weight = \"500\">健康报告</font><font size=\"14\"  color=\"black\">，建议您每3个月生成1份健康报告，获取专属于您的饮食处方和运动处方~</font>",
                view = fragment.binding.healthReportLayout,
                isCircle = false
            )
            val list: List<LearnData> = listOf(data)
            LearnManager.loadLearnData("healthReport", list)
            val userId = HomeViewModel2.userInfoLiveData.value?.id
            SessionStore.saveBoolean("${userId}_${date}_healthReport")
            fragment.startActivity(Intent(fragment.context, LearnActivity::class.java))
            super.next()
        }

        override fun onFinish() {
            val intent = Intent(fragment.context, WebActivity::class.java)
            // WebActivity receives the report id as typeId along with the advice URL.
            intent.putExtra("typeId", R.id.weight_health_report)
            intent.putExtra("URL", url)
            fragment.context?.startActivity(intent)
            super.onFinish()
        }
    }

}
