/*
 * Shows one check record's readings for two measurement places, filled in from
 * `viewModel.totalLive` whenever a new bean arrives. `checkId` is read from the arguments when the
 * view is created, and `onResume` and the refresh button ask the view model to load that id. The
 * view model is the host `RecordActivity`'s shared one when there is one, otherwise a
 * fragment-local `CheckRecordViewModel`. Sharing, the image and the check button all go through
 * `isReportPending`, which shows a wait dialog and blocks the action while the bean has no
 * `reportTime`.
 */
package com.hb.aldalin.main.record

import com.gyf.immersionbar.ImmersionBar
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.hb.aldalin.common.BaseFragment
import com.hb.aldalin.R
import com.hb.aldalin.bean.Article
import com.hb.aldalin.bean.CheckBean
import com.hb.aldalin.databinding.RecordFragmentCheckBinding
import com.aldalin.util.loadCircleImage
import com.aldalin.util.viewBinding
import com.hb.aldalin.widget.ConfirmDialog3
import com.hb.aldalin.widget.ShareDialog

open class CheckFragment : BaseFragment() {
    private val binding by viewBinding(RecordFragmentCheckBinding::class.java)

    /**
     * Fallback model, created with the fragment and used only when the host is not a
     * `RecordActivity` or the fragment has no activity.
     */
    private val checkViewModel = CheckRecordViewModel()
    /**
     * The getter is evaluated on every access, so the choice follows the current host rather than
     * being fixed once.
     */
    protected val viewModel: RecordViewModel
        get() = if (activity != null && requireActivity() is RecordActivity) {
            (requireActivity() as RecordActivity).viewModel
        } else {
            checkViewModel
        }

    /**
     * Stays null when the arguments lack "checkId"; `initArguments` then leaves the screen, and
     * the load calls in `onResume` and refresh are skipped.
     */
    protected var checkId: Int? = null

    override fun getLayoutId(): Int {
        return R.layout.record_fragment_check
    }

    /**
     * Runs on every resume, so coming back from the report activity reloads the record; the load
     * is requested before `super.onResume`.
     */
    override fun onResume() {
        checkId?.let {
            viewModel.onPageChanged(it)
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // `checkId` is set here, before the first `onResume`, so the first load already has the
        // id.
        initArguments()
        binding.toolbar.setNavigationOnClickListener { onBackClick(it) }
        binding.share.setOnClickListener { onShareClick(it) }
        ImmersionBar.with(this).statusBarDarkFont(false).statusBarColor("#E74C75").titleBar(R.id.toolbar).init()

        binding.image1.setOnClickListener { onImageClick(it) }
        binding.check.setOnClickListener { onCheckClick(it) }
        binding.refresh.setOnClickListener { onRefreshClick(it) }

        binding.adviceTitle.setOnClickListener { onAdviceToggleClick(it) }

        // Bound to `viewLifecycleOwner`, so the observer is dropped with the view; each new value
        // rebinds every field.
        viewModel.totalLive.observe(viewLifecycleOwner) { bean ->
            bindCheckBean(bean)
        }
    }

    /**
     * When the key is present `getInt` gives the id; otherwise the id stays null and the fragment
     * navigates up instead of showing an empty record.
     */
    open fun initArguments() {
        if (arguments?.containsKey("checkId") == true)
            checkId = arguments?.getInt("checkId")
        if (checkId == null) {
            findNavController().navigateUp()
        }
    }

    private fun onBackClick(view: View) {
        activity?.onBackPressed()
    }

    private fun onShareClick(view: View) {
        // Sharing is blocked while the report is pending, and the same call shows the wait dialog.
        if (isReportPending()) return
        // Returns without sharing when the fragment is not attached to a manager.
        val fm = this.fragmentManager ?: return
        // Each `Article` field takes the current bean value, so any of them is null if no bean has
        // loaded yet.
        ShareDialog.show(
            fm = fm,
            article = Article(
                schemeUrl = viewModel.totalLive.value?.schemeName,
                desc = viewModel.totalLive.value?.shareUrl,
                cover = viewModel.totalLive.value?.photoAddress
            )
        )
    }

    private fun onImageClick(view: View) {
        openReport()
    }

    private fun onCheckClick(view: View) {
        openReport()
    }

    private fun onRefreshClick(view: View) {
        checkId?.let {
            viewModel.onPageChanged(it)
        }
    }

    private fun onAdviceToggleClick(view: View) {
        // Flips the suggestion block; the arrow image is then chosen from the state just set, so
        // icon and block stay in step.
        if (binding.advices.visibility == View.GONE)
            binding.advices.visibility = View.VISIBLE
        else
            binding.advices.visibility = View.GONE

        if (binding.advices.visibility == View.GONE)
            binding.arrow.setImageResource(R.drawable.xiangxia)
        else
            binding.arrow.setImageResource(R.drawable.xiangshang)

    }

    /**
     * A null bean is ignored and the previous values stay on screen. Empty max, min or avg strings
     * give empty text rather than a bare unit: a max of "120" shows "120μV", while "" shows
     * nothing. The unit labels hide when the instant or startup value is empty, and a null startup
     * duration counts as empty.
     */
    private fun bindCheckBean(bean: CheckBean?) {
        if (bean == null) return
        binding.checkDate.text = "检测日期：" + bean.checkTime
        binding.max.text = if (bean.max.isNotEmpty()) "${bean.max}μV" else ""
        binding.min.text = if (bean.min.isNotEmpty()) "${bean.min}μV" else ""
        binding.average.text = if (bean.avg.isNotEmpty()) "${bean.avg}μV" else ""
        binding.current.text = bean.instant
        binding.startTime.text = bean.startUpDuration ?: ""
        binding.currentUnit.isVisible = bean.instant.isNotEmpty()
        binding.startTimeUnit.isVisible = bean.startUpDuration?.isNotEmpty() ?: false
        binding.part.text  = bean.checkPlace

        // Same formatting rules for the second measurement place.
        binding.max2.text = if (bean.max2.isNotEmpty()) "${bean.max2}μV" else ""
        binding.min2.text = if (bean.min2.isNotEmpty()) "${bean.min2}μV" else ""
        binding.average2.text = if (bean.avg2.isNotEmpty()) "${bean.avg2}μV" else ""
        binding.current2.text = bean.instant2
        binding.startTime2.text = bean.startUpDuration2 ?: ""
        binding.current2Unit.isVisible  = bean.instant2.isNotEmpty()
        binding.startTime2Unit.isVisible  = bean.startUpDuration2?.isNotEmpty() ?: false
        binding.part2.text = bean.checkPlace2

        bean.photoAddress.let {
            binding.image1.loadCircleImage(it)
        }

        binding.result.text = bean.result
        binding.normalOther.text = bean.generalSuggestOther
        val normalLayout = listOf(binding.advice1, binding.advice2, binding.advice3, binding.advice4, binding.advice5)
        // Rows are matched by index: row i is shown when the list contains the string form of i.
        // For example, a list of "0" and "3" shows `advice1` and `advice4` and hides the other
        // three. Only 0 to 4 are checked, so other entries have no row.
        for (i in normalLayout.indices) {
            if (bean.getGeneralSuggestList().contains("$i"))
                normalLayout[i].isVisible = true
            else
                normalLayout[i].isGone = true
        }
        binding.sportOther.text = bean.sportSuggestOther
        val sportLayout = listOf(binding.sport1, binding.sport2, binding.sport3, binding.sport4, binding.sport5)
        for (i in sportLayout.indices) {
            if (bean.getSportSuggestList().contains("$i"))
                sportLayout[i].isVisible = true
            else
                sportLayout[i].isGone = true
        }
        // Called for its side effect only: the wait dialog appears as soon as a bean without a
        // report arrives.
        isReportPending()
    }

    // 报告未生成时提示等待，返回报告是否仍未生成
    fun isReportPending(): Boolean {
        // The dialog appears only if one is not already open and the bean's id equals `checkId`,
        // so a bean for another record does not prompt. The return value ignores the id and is
        // also true when no bean has loaded.
        if (!ConfirmDialog3.isShowing() && viewModel.totalLive.value?.reportTime == null && viewModel.totalLive.value?.id == checkId) {
            fragmentManager?.let { f ->
                ConfirmDialog3.showWithText(
                    callback = object : ConfirmDialog3.ConfirmDialogListener {

                    },
                    title = "",
                    content = "请等待教练为您生成个人专属报告！",
                    isOnlyConfirm = true,
                    fm = f,
                    rightBtnText = "知道了"
                )
            }
        }
        return viewModel.totalLive.value?.reportTime == null
    }

    /**
     * Starts `RecordReShowActivity` with the id under "id", left out when `checkId` is null, plus
     * `isCheck` set to true.
     */
    fun openReport() {
        if (isReportPending()) return
        val intent = Intent(requireActivity(), RecordReShowActivity::class.java)
        checkId?.let {
            intent.putExtra("id", it)
        }
        intent.putExtra("isCheck", true)
        startActivity(intent)
    }

}
