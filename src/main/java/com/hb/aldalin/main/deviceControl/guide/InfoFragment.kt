/*
 * Shows a training scheme's details and guards the path to starting it. onViewCreated takes the
 * project and device from DeviceSession and may replace the project with one fetched through
 * HomeViewModel4. populateViews fills the screen, including a tabbed notice pager whose per-tab
 * "read" flags live in tabLoaded. Scroll and layout listeners set those flags, and
 * updateStartButton turns them into the start button's clickable state and background. A start
 * click then either adds the scheme to the user's list, or checks the video flag, the download
 * progress and the channel choice before startTraining rewrites detail fragments and opens
 * ControlActivity.
 */
package com.hb.aldalin.main.deviceControl.guide

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.hb.aldalin.common.BaseFragment
import callback.VideoCallback
import com.hb.aldalin.bean.NetInfoBean
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.common.TimeFormatter
import com.hb.aldalin.databinding.GuideFragmentInfoBinding
import com.hb.aldalin.main.deviceControl.control.ControlActivity
import com.hb.aldalin.main.deviceControl.control.CurveType
import com.hb.aldalin.main.deviceControl.control.DeviceSession
import com.hb.aldalin.main.deviceControl.control.LearnSession
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.hb.aldalin.main.home.HomeViewModel4
import com.hb.aldalin.main.project.AbstractProject
import com.hb.aldalin.main.project.ProjectType
import com.aldalin.util.HtmlRenderer
import com.aldalin.util.ToastUtils
import com.aldalin.util.viewBinding
import com.aldalin.util.loadImage
import com.hb.aldalin.widget.ConfirmDialog3
import com.hb.aldalin.widget.FixHeightTopTabView
import com.hb.aldalin.widget.NestScrollView
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Vector
import player.ProjectPlayer
import player.VideoPlayerHelper

class InfoFragment : BaseFragment() {
    private val binding by viewBinding(GuideFragmentInfoBinding::class.java)
    private val model by lazy { createModel() }
    /**
     * One flag per notice tab, filled with false by resetTabStates each time populateViews runs;
     * true means that tab was scrolled to its end.
     */
    private val tabLoaded = Vector<Boolean>()
    private var project: AbstractProject? = null
    private var device: AbstractDevice? = null
    /**
     * Pixel slack for the "scrolled to the end" tests. For example, content 1000 high in a
     * 985-high scroll view counts as read, since 1000 <= 985 + 20.
     */
    private val scrollThreshold = 20
    /**
     * Replaced by the fetched bean in onViewCreated; populateViews reads its treatType.
     */
    private var netInfo = NetInfoBean()
    private var viewModel: ProjectPlayer? = null
    /**
     * Set only by the download-progress observer; a start click is refused with a toast while it
     * is false.
     */
    private var resourcesReady = false
    /**
     * The button becomes clickable for an unsaved scheme, a scheme already started once (the flag
     * written by startTraining), an empty notice pager, or when every tab in tabLoaded is true. No
     * branch here sets it back to false.
     */
    private fun updateStartButton() {
        if (project!!.userSchemeId < 0) {
            binding.start.isClickable = true
        }
        if (SessionStore.getBooleanPref("projectInfo_" + project!!.userSchemeId)) {
            binding.start.isClickable = true
        }
        if (binding.infoNotice.viewPagerData.isEmpty()) {
            binding.start.isClickable = true
        }
        if (binding.start.isClickable) {
            binding.start.background = resources.getDrawable(2131230922)
        } else {
            binding.start.background = resources.getDrawable(2131230923)
        }
        // With no tabs, the loop below would pass, so an empty list returns early and leaves the
        // state from the checks above.
        if (tabLoaded.size <= 0)
            return
        for (load in tabLoaded) {
            if (!load) {
                return
            }
        }
        binding.start.isClickable = true
        if (binding.start.isClickable) {
            binding.start.background = resources.getDrawable(2131230922)
        } else {
            binding.start.background = resources.getDrawable(2131230923)
        }
    }

    private fun createModel(): HomeViewModel4 {
        return ViewModelProvider(this)[HomeViewModel4::class.java]
    }

    private fun resetTabStates(size: Int) {
        tabLoaded.clear()
        for (i in 0 until size) {
            tabLoaded.add(false)
        }
    }

    /**
     * For details whose background is not CurveType.EMPTY, swaps one fragment id for another
     * chosen by showLineType 1 or 2; other showLineType values change nothing. It then writes the
     * project back to DeviceSession and throws if the project is null.
     */
    fun prepareDeviceProject() {
        project = DeviceSession.project
        if (project?.showLineType == 1) {
            for (detail in project?.detail ?: emptyList()) {
                if (detail.backgroundType != CurveType.EMPTY) {
                    if (detail.fragment == 2131362509)
                        detail.fragment = 2131362997;
                }
            }

        } else if (project?.showLineType == 2) {
            for (detail in project?.detail ?: emptyList()) {
                if (detail.backgroundType != CurveType.EMPTY) {
                    if (detail.fragment == 2131362509)
                        detail.fragment = 2131362234;
                }
            }
        }
        DeviceSession.project = project!!
    }

    /**
     * Same Vector instance as tabLoaded, not a copy, so callers see later updates.
     */
    fun getTabStates(): Vector<Boolean> {
        return tabLoaded
    }

    override fun getLayoutId(): Int {
        return 2131558565
    }

    /**
     * Runs once right after onViewCreated with the session project, and again when a network fetch
     * finishes. Every step works from the current project field, which must be non-null.
     */
    fun populateViews() {
        binding.cover.loadImage(project!!.cover)
        // Hands the project to ProjectPlayer, whose downloadProgress LiveData drives
        // resourcesReady and the start label.
        viewModel?.setProject(project!!);
        val url = project!!.video
        VideoPlayerHelper.setUp(
            url,
            0,
            binding.video,
            requireContext(),
            "",
            ImageView(requireContext()).apply {
                loadImage(project!!.videoCover)
            },
            { _, _, _, _ -> },
            object : VideoCallback() {
                override fun onVideoEvent(text: String?, vararg objects: Any?) {
                    // Any video event marks this project name as watched; the start click checks
                    // this flag before offering the video dialog.
                    SessionStore.saveBoolean(project!!.name, true)
                }
            })
        binding.trainTime.text = TimeFormatter.formatDuration(
            project?.time ?: 0,
            requireContext()
        )
        // netInfo.treatType takes priority; for any other value the label falls back to the
        // project type's name.
        binding.trainType.text = when (netInfo.treatType) {
            1 -> "电刺激"
            2 -> "生物反馈"
            3 -> "电刺激+生物反馈"
            else -> project?.type?.name
        }
        binding.mainTitle.text = project?.name
        binding.tipsTitle.text = "方案说明"
        binding.tipsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        // Paragraph tags become line breaks before rendering, e.g. "<p>a</p><p>b</p>" becomes
        // "a<br>b<br>"; a null description renders "".
        HtmlRenderer.render(
            project?.description?.let {
                it.replace("<p>", "").replace("</p>", "<br>")
            } ?: "",
            binding.tipsText

        )
        if (project!!.video != "") {
            binding.videoTitle.text = "动作预览"
            binding.videoLayout.visibility = View.VISIBLE;
        } else {
            binding.videoLayout.visibility = View.GONE;
        }
        // Treatment type 2 shows the action count, anything else shows the channel count, each
        // followed by the same string resource.
        if (project?.treatmentType == 2) {
            binding.secondValue.text = "${project?.actionCount}${getString(2132017508)}"
            binding.secondText.text = "动作组数"
        } else {
            binding.secondValue.text = "${project?.channel}${getString(2132017508)}"
            binding.secondText.text = "通道数量"
        }
        // Builds the notice tabs in a fixed order: contraindication, indication, notice,
        // connection, electrode position. Each step adds an entry only when its text is non-empty.
        // A null field gives null from ?.isNullOrEmpty(), which is not false, so it is skipped
        // too. Map.plus returns a new map, and an equal title would replace the earlier entry.
        val noticeMap = emptyMap<String, String>().run {
            if (project!!.contraindication?.isNullOrEmpty() == false) {
                val title = resources.getString(2132017997)
                var content = project!!.contraindication!!
                content = content.replace("<p>", "")
                content = content.replace("</p>", "<br>")
                plus(title to content)
            } else this
        }.run {
            if (project!!.indication?.isNullOrEmpty() == false) {
                val title = resources.getString(2132017996)
                var content = project!!.indication!!
                content = content.replace("<p>", "")
                content = content.replace("</p>", "<br>")
                plus(title to content)
            } else this
        }.run {
            if (project!!.notice?.isNullOrEmpty() == false) {
                val title = resources.getString(2132017993)
                var content = project!!.notice!!
                content = content.replace("<p>", "")
                content = content.replace("</p>", "<br>")
                plus(title to content)
            } else this
        }.run {
            if (project!!.connection?.isNullOrEmpty() == false) {
                val title = resources.getString(2132017995)
                val content = project!!.connection
                plus(title to content!!.replace("<p>", "").replace("</p>", "<br>"))
            } else this
        }.run {
            if (project!!.electrodePosition?.isNullOrEmpty() == false) {
                val title = resources.getString(2132017846)
                var content = project!!.electrodePosition!!
                content = content.replace("<p>", "")
                content = content.replace("</p>", "<br>")
                plus(title to content)
            } else this
        }

        binding.infoNotice.setData(noticeMap)
        binding.infoNotice.tab.setTabGravity(0)
        // Must follow setData so the flag list matches the new tab count; setTabLoaded indexes
        // into it.
        resetTabStates(binding.infoNotice.size)

        binding.infoNotice.updateViewPagerHeight(0)
        updateStartText()
        updateStartButton()
        // Hides the loading indicator only once the model reports no pending requests.
        if (model.pendingCount == 0) {
            hideLoading()
        }
    }

    /**
     * Also restores the label after the download observer has replaced it with progress text.
     */
    fun updateStartText() {
        if (project!!.userSchemeId < 0) {
            binding.start.text = "添加方案"
        } else {
            binding.start.text = getString(2132018506)
        }
    }

    /**
     * Rewrites detail fragments first, then asks the model whether netId may still be used. Only
     * on true does it record the projectInfo_ flag, reset LearnSession and open ControlActivity
     * with the device as an extra.
     */
    fun startTraining() {
        prepareDeviceProject()
        model.checkSchemeExists(project!!.netId) {
            if (it) {
                val intent = Intent(requireActivity(), ControlActivity::class.java)
                intent.putExtra("device", device)
                SessionStore.saveBoolean("projectInfo_" + project!!.userSchemeId, true)
                LearnSession.reset()
                startActivity(intent)
            } else {
                ToastUtils.showToast("方案使用已超过使用限制")
            }
        }
    }

    /**
     * Vector.set throws for an index out of range; every caller first checks currentItem against
     * the list size.
     */
    fun setTabLoaded(i: Int, load: Boolean) {
        tabLoaded.set(i, load)
        updateStartButton()
    }

    override fun onPause() {
        viewModel?.pause()
        binding.video.onVideoPause()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both session values are needed by nearly every later step, so the screen closes at once
        // if either is missing.
        project = DeviceSession.project
        device = DeviceSession.device
        if (project == null || device == null) {
            activity?.finish()
            return
        }
        // 在线方案先拉取完整方案信息，无在线编号的评估方案按设备拉取
        if (project!!.netId > 0 && (project!!.type == ProjectType.PRESSURECAL || project!!.type == ProjectType.FEEDBACKCAL || project!!.type == ProjectType.FEEDBACKCHECK)) {
            // Saves the type from before the fetch so a FEEDBACKCHECK scheme keeps that type after
            // the mapping below.
            val type = project!!.type
            model.fetchNetInfo(project!!.netId) {
                if (it == null) {
                    activity?.onBackPressed()
                    ToastUtils.showToast("加载失败")
                    return@fetchNetInfo
                }
                // The fetched project replaces the local one, but the user's scheme id is carried
                // over from it.
                val userSchemeId = project!!.userSchemeId
                netInfo = it
                project = netInfo.getProject()
                project!!.userSchemeId = userSchemeId

                // Maps training types to their evaluation types: FEEDBACK becomes FEEDBACKCAL and
                // PRESSURETRAIN becomes PRESSURECAL.
                if (project!!.type == ProjectType.FEEDBACK) {
                    project!!.type = ProjectType.FEEDBACKCAL
                } else if (project!!.type == ProjectType.PRESSURETRAIN) {
                    project!!.type = ProjectType.PRESSURECAL
                }
                if (type == ProjectType.FEEDBACKCHECK) {
                    project!!.type = type
                }
                populateViews()
            }
        } else if (project!!.netId > 0) {
            model.fetchNetInfo(project!!.netId) {
                if (it == null) {
                    activity?.onBackPressed()
                    ToastUtils.showToast("加载失败")
                    return@fetchNetInfo
                }
                val userSchemeId = project!!.userSchemeId
                netInfo = it
                project = netInfo.getProject()
                project!!.userSchemeId = userSchemeId
                populateViews()
            }
        } else {
            // A scheme with no network id is fetched only for these two evaluation types, by
            // device type code, with userSchemeId forced to 0. Any other scheme is shown as it
            // came from the session.
            if (project!!.type == ProjectType.PRESSURECAL || project!!.type == ProjectType.FEEDBACKCAL) {
                binding.trainTimeText.text = "评估时长"
                model.fetchFirstItem(device!!.typeCode) {
                    if (it == null) {
                        activity?.onBackPressed()
                        ToastUtils.showToast("加载失败")
                        return@fetchFirstItem
                    }
                    project = it.getProject()
                    netInfo = it
                    if (project!!.type == ProjectType.FEEDBACK) {
                        project!!.type = ProjectType.FEEDBACKCAL
                    } else if (project!!.type == ProjectType.PRESSURETRAIN) {
                        project!!.type = ProjectType.PRESSURECAL
                    }
                    project!!.userSchemeId = 0
                    populateViews()
                }
            }
        }
        viewModel = context?.let {
            ProjectPlayer(
                it
            )
        }
        viewModel?.downloadProgress()?.observe(viewLifecycleOwner) { progress ->
            if (progress >= 1.0) {
                resourcesReady = true
                updateStartText()
            } else {
                // Floors to at most two decimals: progress 0.12345 gives 12.345, which is shown as
                // "12.34".
                val df = DecimalFormat("0.##")
                df.roundingMode = RoundingMode.FLOOR
                val progressText = df.format(progress * 100)
                resourcesReady = false
                binding.start.text = "${"资源加载中..."}${(progressText)}%"
            }
        }
        binding.infoNotice.tab.setTabMode(2)
        binding.infoNotice.setOnSelectedChanged(object : FixHeightTopTabView.OnSelectedChangedListener {
            override fun onSelected(position: Int) {
                // Marks the newly selected tab as read at once when the whole content already fits
                // in the viewport plus threshold.
                val scrollViewHeight = binding.scroll.getChildAt(0).height
                val scrollViewPagerHeight =
                    binding.scroll.height
                if (binding.infoNotice.viewPagerData.isEmpty()) {
                    return
                }
                if (scrollViewHeight <= scrollViewPagerHeight + scrollThreshold && binding.infoNotice.currentItem <= getTabStates().size - 1) {
                    setTabLoaded(binding.infoNotice.currentItem, true)
                }
            }
        })
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        // Handles touches only while the button is not clickable. ACTION_DOWN shows a toast while
        // details are missing, otherwise an information dialog, and consumes the touch. Other
        // actions, and all touches on a clickable button, pass through.
        binding.start.setOnTouchListener { p0, p1 ->
            if (binding.start.isClickable) {
                return@setOnTouchListener false
            }
            if (p1.action != MotionEvent.ACTION_DOWN) {
                return@setOnTouchListener false
            }
            if (project?.detail.isNullOrEmpty()) {
                ToastUtils.showToast("方案加载中...")
                return@setOnTouchListener true
            }
            fragmentManager?.let {
                ConfirmDialog3.showWithText(
                    NoopDialogListener(),
                    "",
                    getString(2132018252),
                    true, it, getString(2132018016)
                )
            }
            return@setOnTouchListener true
        }
        // Re-runs the fits-on-screen test after the pager lays out. It skips the test while the
        // view pager has no children yet.
        binding.infoNotice.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val scrollViewHeight = binding.scroll.getChildAt(0).height
            val scrollViewPagerHeight = binding.scroll.height
            if (binding.infoNotice.viewPager.childCount <= 0) {
                return@addOnLayoutChangeListener
            }
            if (scrollViewHeight <= scrollViewPagerHeight + scrollThreshold && binding.infoNotice.currentItem <= tabLoaded.size - 1) {
                setTabLoaded(binding.infoNotice.currentItem, true)
            }
        }
        binding.scroll.setOnScrollChanged(object : NestScrollView.OnScrollChangedListener {
            override fun onScrolled(
                scrollView: NestScrollView,
                x: Int,
                y: Int,
                oldx: Int,
                oldy: Int
            ) {
                // Reached end when scroll y plus viewport height plus threshold covers the
                // content, e.g. content 1500, viewport 1000, y 490: 1500 <= 1510.
                if (scrollView.getChildAt(0).height <= y + scrollView.height + scrollThreshold && binding.infoNotice.currentItem <= getTabStates().size - 1) {
                    setTabLoaded(binding.infoNotice.currentItem, true)
                }
            }
        })
        binding.infoNotice.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val scrollViewHeight = binding.scroll.getChildAt(0).height
            val scrollViewPagerHeight =
                binding.scroll.height
            if (binding.infoNotice.viewPager.childCount <= 0) {
                return@addOnLayoutChangeListener
            }
            if (scrollViewHeight <= scrollViewPagerHeight + scrollThreshold && binding.infoNotice.currentItem <= tabLoaded.size - 1) {
                setTabLoaded(binding.infoNotice.currentItem, true)
            }
        }
        binding.start.setOnClickListener {
            // A negative userSchemeId takes the add-to-my-schemes path: add the netId, show a
            // toast and leave on success. It never starts training.
            if (project!!.userSchemeId < 0) {
                model.updateProjects(
                    listOf(
                        project!!.netId
                    )
                ) { suc ->
                    if (suc) {
                        ToastUtils.showSuccess("已添加至“我的方案”，快去训练吧！")
                        activity?.onBackPressed()
                    }
                }
                return@setOnClickListener;
            } else {
                // 未看过演示视频时，先提示播放
                if (!SessionStore.getBooleanPref(project!!.name) && project!!.video.isNullOrEmpty() == false) {
                    fragmentManager?.let {
                        ConfirmDialog3.showWithText(
                            VideoDialogListener(this@InfoFragment),
                            "",
                            getString(2132018589),
                            false,
                            it,
                            "取消", "播放视频", 2131231589
                        )
                    }
                    return@setOnClickListener;
                }
                if (!resourcesReady) {
                    ToastUtils.showToast("语音下载中...")
                    return@setOnClickListener
                }
                // A multi-channel device with a multi-channel scheme asks for channels first;
                // StageSelectListener continues to startTraining.
                if (device!!.isMultiChannel() && project!!.channel > 1) {
                    fragmentManager?.let { it1 ->
                        ChannelSelectDialog.showDialog(
                            StageSelectListener(this@InfoFragment),
                            it1
                        )
                    }
                    return@setOnClickListener;

                }
            }
            DeviceSession.project = project!!
            startTraining()
        }
        binding.more.setOnClickListener {
            // Toggles the description between five lines and unlimited lines, with the link text
            // switching to match.
            if (binding.tipsText.maxLines == Int.MAX_VALUE) {
                binding.tipsText.maxLines = 5
                binding.more.text = "查看更多"
            } else {
                binding.tipsText.maxLines = Int.MAX_VALUE
                binding.more.text = "收起"
            }
        }
        // Must follow setOnClickListener, which on Android makes the view clickable again. This
        // starts the button disabled until updateStartButton allows it.
        binding.start.isClickable = false
        populateViews()
        // Shows the loading indicator while model requests are pending; populateViews hides it
        // when they finish.
        if (model.pendingCount == 0) {
            hideLoading()
        } else {
            showLoading("方案加载中")
        }
    }

    class VideoDialogListener(private val fragment: InfoFragment) :
        ConfirmDialog3.ConfirmDialogListener {
        override fun onConfirm() {
            fragment.binding.video.startPlayback()
        }

        override fun onLeftClick() {
        }
    }

    class StageSelectListener(private val fragment: InfoFragment) :
        ChannelSelectDialog.ChannelSelectListener {
        /**
         * An empty selection does nothing. With exactly one channel, the project is narrowed to
         * that channel's actions; with several, it is left as is. It is then stored in
         * DeviceSession before training starts.
         */
        override fun onChannelsSelected(data: List<Int>) {
            if (data.isEmpty()) {
                return;
            }
            if (data.size == 1) {
                fragment.project?.filterActionType(data[0].toInt())
            }
            DeviceSession.project = fragment.project!!
            super.onChannelsSelected(data)
            fragment.startTraining()
        }
    }

    /**
     * Used for the information dialog on the disabled start button, where both choices just close
     * it.
     */
    class NoopDialogListener : ConfirmDialog3.ConfirmDialogListener {
        override fun onCancel() {
        }

        override fun onConfirm() {
        }
    }
}
