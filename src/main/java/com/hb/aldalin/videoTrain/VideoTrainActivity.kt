/*
 * Shows one video training scheme and runs its play, pause and exit flow through TrainViewModel.
 * onCreate reads projectId from the intent and wires the buttons. It then observes netInfo to set
 * up the player and info text, and finally calls loadNetInfo. Buttons, dialogs and PlayerListener
 * only post a PlayState, and the single playState observer switches the visible buttons and pauses
 * or resumes the video. Leaving after some playback, or finishing the video, writes a
 * TrainRecordDetailBean through saveTrainRecord with the seconds played.
 */
package com.hb.aldalin.videoTrain

import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.hb.aldalin.bean.TrainRecordDetailBean
import com.hb.aldalin.common.BaseActivity
import com.hb.aldalin.databinding.VideotrainActivityTrainBinding
import com.hb.aldalin.main.deviceControl.control.DeviceSession
import com.hb.aldalin.main.record.RecordFileWriter
import com.aldalin.util.DateUtils
import com.aldalin.util.ToastUtils
import com.aldalin.util.loadImage
import com.hb.aldalin.widget.ConfirmDialog3
import com.gyf.immersionbar.ImmersionBar
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import player.VideoPlayerHelper

class VideoTrainActivity : BaseActivity() {
    /**
     * Resolved on first use, so the ViewModel is looked up only after the activity exists, and it
     * is kept across configuration changes by ViewModelProvider.
     */
    private val viewModelLazy: Lazy<TrainViewModel> = lazy {
        ViewModelProvider(this)
            .get(TrainViewModel::class.java)
    }
    private val viewModel: TrainViewModel get() = viewModelLazy.value

    lateinit var binding: VideotrainActivityTrainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VideotrainActivityTrainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // projectId is set only when the extra is present; a -1 default is then ignored by the
        // setter.
        if (intent.extras?.containsKey("projectId") == true) {
            viewModel.projectId = intent.getIntExtra("projectId", -1)
        }

        binding.more.setOnClickListener {
            // MAX_VALUE marks the expanded state, and each tap toggles between it and a five-line
            // preview.
            if (binding.tipsText.maxLines == Integer.MAX_VALUE) {
                binding.tipsText.maxLines = 5
                binding.more.text = "查看更多"
            } else {
                binding.tipsText.maxLines = Integer.MAX_VALUE
                binding.more.text = "收起"
            }
        }

        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        // --- Play state handling ---
        viewModel.playState.observe(this) { state ->
            if (state == PlayState.WAITING) {
                // WAITING shows only the start button. The other states hide it for the rest of
                // the session, since no code here posts WAITING again.
                binding.starts.visibility = View.VISIBLE
                binding.continues.visibility = View.GONE
                binding.pause.visibility = View.GONE
                binding.end.visibility = View.GONE
            } else if (state == PlayState.PLAYING) {
                binding.starts.visibility = View.GONE
                binding.continues.visibility = View.GONE
                binding.pause.visibility = View.VISIBLE
                binding.end.visibility = View.VISIBLE
                // Resume playback when state returns to playing
                binding.video.onVideoResume()
            } else if (state == PlayState.PASUING) {
                binding.starts.visibility = View.GONE
                binding.continues.visibility = View.VISIBLE
                binding.pause.visibility = View.GONE
                binding.end.visibility = View.VISIBLE
                // Pause playback when state becomes paused
                binding.video.onVideoPause()
            }
        }

        // button handlers
        binding.starts.setOnClickListener {
            viewModel.recordStartTime()
            viewModel.playState.postValue(PlayState.PLAYING)
            // postValue is delivered later on the main thread, so startPlayback runs before the
            // observer calls onVideoResume for PLAYING.
            binding.video.startPlayback()
        }
        binding.continues.setOnClickListener {
            viewModel.playState.postValue(PlayState.PLAYING)
        }
        binding.pause.setOnClickListener {
            confirmPause()
        }
        binding.end.setOnClickListener {
            onBackPressed()
        }

        binding.infoNotice.tab.setTabMode(TabLayout.MODE_AUTO)

        // observe netInfo and set ui
        viewModel.netInfo.observe(this) { netInfo ->
            if (netInfo == null) return@observe
            binding.video.setPull(false)
            binding.video.setFast(false)
            // The progress callback stores currentPosition in whole seconds; for example, 65432 ms
            // becomes 65, which onBackPressed passes to confirmExit. A missing videoUrl is passed
            // as an empty string.
            VideoPlayerHelper.setUp(
                netInfo.videoUrl ?: "",
                0,
                binding.video,
                this@VideoTrainActivity,
                "",
                ImageView(this@VideoTrainActivity).apply {
                    loadImage(netInfo.videoCoverUrl)
                },
                // elapsed playback time in seconds
                { progress, secProgress, currentPosition, duration -> viewModel.elapsed = currentPosition.toInt() / 1000 },
                PlayerListener(this)
            )
            binding.secondValue.text = "${netInfo.actionGroups}个"
            binding.trainTime.text = DateUtils.formatChineseDuration(netInfo.trainDuration)
            binding.trainType.text = "视频训练"
            binding.titleCenter.text = netInfo.name
            binding.tipsTitle.text = "方案说明"
            binding.tipsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            // For Html input, each <p> is dropped and each </p> becomes a line break; for example,
            // <p>a</p><p>b</p> renders as a and b on two lines.
            if (!netInfo.description.isNullOrEmpty()) {
                binding.tipsText.text = Html.fromHtml(
                    netInfo.description.replace("<p>", "").replace("</p>", "<br>")
                )
            }
            // Tabs are built in the order attention, method, electrodePosition, because Map.plus
            // keeps insertion order; empty fields get no tab.
            var data = emptyMap<String, String>()
            if (!netInfo.attention.isNullOrEmpty()) {
                data = data + (resources.getString(2132017993) to netInfo.attention.replace("<p>", "").replace("</p>", "<br>"))
            }
            if (!netInfo.method.isNullOrEmpty()) {
                data = data + (resources.getString(2132017995) to netInfo.method.replace("<p>", "").replace("</p>", "<br>"))
            }
            if (!netInfo.electrodePosition.isNullOrEmpty()) {
                data = data + (resources.getString(2132017846) to netInfo.electrodePosition.replace("<p>", "").replace("</p>", "<br>"))
            }
            binding.infoNotice.setData(data)
            binding.infoNotice.tab.setTabGravity(TabLayout.GRAVITY_FILL)
            // Tab 0 is selected only when at least one tab exists.
            if (data.isNotEmpty()) binding.infoNotice.tab.selectTab(binding.infoNotice.tab.getTabAt(0))
        }

        // load net info
        viewModel.loadNetInfo()

        ImmersionBar.with(this).statusBarDarkFont(false).statusBarColor("#E54B76").titleBar(2131363445).init()
    }

    /**
     * Back, the toolbar arrow and the end button all go through confirmExit with the seconds
     * played so far.
     */
    override fun onBackPressed() {
        // ask for confirmation with the current elapsed time
        confirmExit(viewModel.elapsed)
    }

    override fun onDestroy() {
        viewModel.playState.postValue(PlayState.PASUING)
        super.onDestroy()
    }

    override fun onPause() {
        // Leaving the screen posts PASUING, so the observer pauses the video and shows the
        // continue button on return.
        viewModel.playState.postValue(PlayState.PASUING)
        super.onPause()
    }

    fun confirmExit(time: Int) {
        // With no seconds played there is nothing to save, so the screen closes without a dialog
        // or a record.
        if (time <= 0) {
            finish()
            return
        }
        // Playback pauses while the dialog is up. Confirming saves the record and finishes, and
        // the left button resumes playback.
        viewModel.playState.postValue(PlayState.PASUING)
        ConfirmDialog3.showWithText(
            object : ConfirmDialog3.ConfirmDialogListener {
                override fun onConfirm() {
                    saveTrainRecord(time)
                    finish()
                    super.onConfirm()
                }

                override fun onLeftClick() {
                    viewModel.playState.postValue(PlayState.PLAYING)
                    super.onLeftClick()
                }
            },
            "",
            "您确定要结束训练吗？",
            false,
            supportFragmentManager
        )
    }

    /**
     * Pauses and asks for confirmation; only the left button has a handler here, and it posts
     * PLAYING to resume.
     */
    fun confirmPause() {
        viewModel.playState.postValue(PlayState.PASUING)
        ConfirmDialog3.showWithText(
            object : ConfirmDialog3.ConfirmDialogListener {
                override fun onLeftClick() {
                    viewModel.playState.postValue(PlayState.PLAYING)
                    super.onLeftClick()
                }
            },
            "",
            "您确定要暂停训练吗？",
            false,
            supportFragmentManager
        )
    }

    /**
     * Builds the record from the ViewModel and DeviceSession. trainTime is the stamp from
     * recordStartTime and duration is the seconds passed in. schemeId falls back to 1 when
     * projectId is null, and treatType is fixed at 4.
     */
    fun saveTrainRecord(elapsed: Int) {
        val bean = TrainRecordDetailBean()
        bean.trainTime = viewModel.startTime
        bean.schemeName = (viewModel.netInfo.value?.name ?: "")
        bean.treatType = 4
        bean.duration = elapsed
        bean.schemeId = viewModel.projectId ?: 1
        bean.projectId = DeviceSession.projectId
        bean.taskId = DeviceSession.taskId
        bean.id = DeviceSession.recordId
        RecordFileWriter(this).saveTrainRecord(bean)
    }

    // player callbacks driving the play state
    class PlayerListener(private val activity: VideoTrainActivity) : GSYSampleCallBack() {
        /**
         * Each start-type callback (prepared, start icon, resume, fullscreen resume) calls
         * recordStartTime, which keeps only the first stamp, and then posts PLAYING.
         */
        override fun onPrepared(url: String?, vararg objects: Any?) {
            activity.viewModel.recordStartTime()
            activity.viewModel.playState.postValue(PlayState.PLAYING)
            super.onPrepared(url, *objects)
        }

        override fun onAutoComplete(url: String?, vararg objects: Any?) {
            // Natural completion saves the scheme's trainDuration as the duration, or 1 when it is
            // missing, before finishing the screen.
            activity.saveTrainRecord(activity.viewModel.netInfo.value?.trainDuration?.toInt() ?: 1)
            super.onAutoComplete(url, *objects)
            activity.finish()
        }

        /**
         * Stop clicks go to the same pause dialog as the pause button.
         */
        override fun onClickStop(url: String?, vararg objects: Any?) {
            activity.confirmPause()
            super.onClickStop(url, *objects)
        }

        override fun onPlayError(url: String?, vararg objects: Any?) {
            // A playback error posts PASUING, so the continue button is shown.
            activity.viewModel.playState.postValue(PlayState.PASUING)
            ToastUtils.show("播放出错，请检查网络")
            super.onPlayError(url, *objects)
        }

        override fun onClickStartIcon(url: String?, vararg objects: Any?) {
            activity.viewModel.recordStartTime()
            activity.viewModel.playState.postValue(PlayState.PLAYING)
            super.onClickStartIcon(url, *objects)
        }

        override fun onClickResume(url: String?, vararg objects: Any?) {
            activity.viewModel.recordStartTime()
            activity.viewModel.playState.postValue(PlayState.PLAYING)
            super.onClickResume(url, *objects)
        }

        override fun onClickStopFullscreen(url: String?, vararg objects: Any?) {
            activity.confirmPause()
            super.onClickStop(url, *objects)
        }

        override fun onClickResumeFullscreen(url: String?, vararg objects: Any?) {
            activity.viewModel.recordStartTime()
            activity.viewModel.playState.postValue(PlayState.PLAYING)
            super.onClickResumeFullscreen(url, *objects)
        }
    }
}
