/*
 * Runs a device session made of stages. onCreate takes the project and device from DeviceSession,
 * shows each stage's Fragment through a navigation graph, and keeps the bottom bar in step with
 * the StageViewModel's LiveData. The bottom bar holds the buttons, values, battery, progress and a
 * preview of the next stage. viewModel.stageIndex is the shared cursor: advanceToNextStage and
 * goToPreviousStage move it, and navigateToStage and refreshControls read it. isSessionEnded
 * treats any index outside project.detail as the end and starts showProgressGif, which leads to
 * endTreatment, finishTreatment and finish. Run-state changes go through viewModel.runState, which
 * onRunStateChanged forwards to DeviceControlViewModel, and each ConfirmDialog3 prompt posts PAUSE
 * before it asks the user. finish stops the device and saves a check or training record, and
 * finishCount makes that clean-up run only once.
 */
package com.hb.aldalin.main.deviceControl.control

import com.hb.aldalin.main.project.StageType
import app.signal.SignalAnalyzer
import android.Manifest
import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothDevice
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.scale
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.hb.aldalin.R
import com.hb.aldalin.bean.CheckBean
import com.hb.aldalin.bean.ResultBean
import com.hb.aldalin.bean.StageBean
import com.hb.aldalin.bean.StageTypes
import com.hb.aldalin.bean.TrainRecordDetailBean
import com.hb.aldalin.common.BaseActivity
import com.hb.aldalin.common.MyApp
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.databinding.ControlActivityMainBinding
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.hb.aldalin.main.deviceControl.devices.HB100Device
import com.hb.aldalin.main.home.DeviceScanViewModel
import com.hb.aldalin.main.project.AbstractProject
import com.hb.aldalin.main.project.ProjectType
import com.hb.aldalin.main.project.Resources
import com.hb.aldalin.main.record.RecordFileWriter
import com.aldalin.util.DateUtils
import com.hb.aldalin.widget.ConfirmDialog3
import com.hb.aldalin.widget.CountTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import pl.droidsonroids.gif.GifDrawable
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Timer
import java.util.TimerTask

/**
 * Every stage-dependent lookup in this class indexes project.detail with viewModel.stageIndex, so
 * that index must stay inside the list whenever a stage is on screen.
 */
class ControlActivity : BaseActivity() {

    private lateinit var binding: ControlActivityMainBinding

    /**
     * navigateToStage reloads this from DeviceSession on every call, so a project swapped there
     * takes effect at the next stage change. Several methods read it with !! and assume it is set.
     */
    private var project: AbstractProject? = null

    /**
     * Taken once in onCreate. The API 29+ lifecycle callbacks and the inflation button read it
     * with !!, while other callers skip the device call when it is null.
     */
    private var device : AbstractDevice? = null

    /**
     * While this is non-null, dispatchTouchEvent swallows every touch and calls onTouch instead.
     * startCountdownView installs a no-op callback, and the countdown's onFinish clears it.
     */
    private var touchCallback: TouchCallback? = null

    /**
     * Scoped to this activity through ViewModelProvider, so stage fragments calling getViewModelOf
     * share one cursor, one run state and one recorder with the activity.
     */
    private val viewModel: StageViewModel by lazy { ViewModelProvider(this).get(StageViewModel::class.java) }
    fun getViewModelOf() = viewModel
    fun getProject() = project

    /**
     * Set true by both onSaveInstanceState overloads. It is cleared on restore, in
     * checkExpirationAndKeepScreenOn and in finishTreatment. While it is true, finish writes no
     * record.
     */
    private var stateSaved = false

    /**
     * Counts finished clean-ups. The coroutine in finish returns at once when the count is above
     * zero, so the device stop and the record saving happen once per instance.
     */
    var finishCount = 0

    /**
     * update reports whether the icon changed, so the battery ImageView is only given a new bitmap
     * when its level changes.
     */
    private var batteryIcon = BatteryIcon()

    interface TouchCallback {
        fun onTouch()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setContentView further down, because the window title feature
        // cannot be changed once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        project = DeviceSession.project
        device = DeviceSession.device

        // An empty stage list closes the activity at once, before any view or observer is set up.
        if (project?.detail?.size!! <= 0){
            finish()
            return
        }

        binding = ControlActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The toolbar's back arrow goes through the same confirmation dialog as the system back
        // key.
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }


        // On API 29+ these callbacks are registered on this activity itself. Besides posting PAUSE
        // like onPause and onStop do, they also pause the device directly. Resume runs
        // checkExpirationAndKeepScreenOn, which onResume also calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks{
                override fun onActivityCreated(p0: Activity, p1: Bundle?) {

                }

                override fun onActivityStarted(p0: Activity) {}

                override fun onActivityResumed(p0: Activity) {
                    checkExpirationAndKeepScreenOn()
                }

                override fun onActivityPaused(p0: Activity) {
                    viewModel.runState.postValue(StageViewModel.RunState.PAUSE)
                    DeviceControlViewModel.pause(device!!)
                }

                override fun onActivityStopped(p0: Activity) {
                    viewModel.runState.postValue(StageViewModel.RunState.PAUSE)
                    DeviceControlViewModel.pause(device!!)
                }

                override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {}

                override fun onActivityDestroyed(p0: Activity) {
                    viewModel.runState.postValue(StageViewModel.RunState.PAUSE)
                    DeviceControlViewModel.pause(device!!)
                }

            })
        }



        // Each observer is bound to this activity's lifecycle and feeds one updater: results,
        // score, countdown, elapsed progress, raw channel packets and run state.
        viewModel.recorder.getResultLiveData().observe(this) { updateResultUi(it) }
        viewModel.recorder.getScoreLiveData().observe(this) { updateScore(it) }
        viewModel.countdown.observe(this) { updateCountdown(it) }
        viewModel.elapsed.observe(this) { updateProgress(it) }
        // project.duration is in seconds. The elapsed values fed to updateProgress are in tenths
        // of a second, which is why they are compared against duration * 10.
        binding.totalTime.text = DateUtils.formatMinutesSeconds(project!!.duration)
        viewModel.stageData.observe(this) { onChannelData(it) }
        viewModel.runState.observe(this) { onRunStateChanged(it) }

        // Any change to the selected Bluetooth device re-checks the connection, which may open the
        // disconnection dialog.
        DeviceScanViewModel.selectedDeviceLive.observe(this) { onBluetoothDeviceChanged(it) }

        binding.tips.callback = {
            showPrepareTip()
        }

        setupNavGraph()

        // Each of the four buttons moves the viewed channel's min or max by 0.1 in the recorder's
        // current result.
        binding.minMinus.setOnClickListener { minMinus(it) }
        binding.minAdd.setOnClickListener { minAdd(it) }
        binding.maxMinus.setOnClickListener { maxMinus(it) }
        binding.maxAdd.setOnClickListener { maxAdd(it) }
    }

    /**
     * Inflates control_graph with the first stage as the start destination, passing that stage and
     * the project tick as arguments. It then builds the controls and calls navigateToStage, which
     * moves to the current index. Without a NavHostFragment in the layout it does nothing.
     */
    private fun setupNavGraph() {
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.navHostFragment) as NavHostFragment? ?: return

        val navController = navHostFragment.navController
        val navGraph = navController.navInflater.inflate(R.xml.control_graph)

        // Stores the controller on the decor view under nav_controller_tag, so code that only
        // holds a view of this window can reach it.
        window.decorView.setTag(R.id.nav_controller_tag, navController)

        if (project?.detail?.size!! > 0) {
            navGraph.setStartDestination(project?.detail?.get(0)?.destinationId!!)
            val args = Bundle().apply {
                putParcelable("stage", project?.detail?.get(0))
                // The tick argument is only added when a project exists, so the receiving fragment
                // may get a bundle without it.
                project?.let { putInt("tick", it.tick) }
            }
            navController.setGraph(navGraph,args)
            refreshControls()
            navigateToStage()
        }
    }

    /**
     * The preference reads as empty until the user answers once: the confirm button stores "1" and
     * the left button stores "0". A stored "0" also starts tip1Shown and tip2Shown as true. Once
     * any value is stored, this only hides the tips view.
     */
    private fun showPrepareTip() {
        if (SessionStore.getStringPref("prepareTipShowAlways") == "") {
            ConfirmDialog3.showWithText(
                object : ConfirmDialog3.ConfirmDialogListener {
                    override fun onConfirm() {
                        SessionStore.saveString("prepareTipShowAlways", "1")
                        super.onConfirm()
                    }

                    override fun onLeftClick() {
                        SessionStore.saveString("prepareTipShowAlways", "0")
                        super.onLeftClick()
                    }

                    // Cancelling leaves the preference unset, so the question is asked again the
                    // next time the tips view calls back.
                    override fun onCancel() {
                        binding.tips.hideView()
                        super.onCancel()
                    }
                },
                "",
                "是否保持【下一步】按钮的提醒", false,
                supportFragmentManager,
                "不再提示", "保持提醒"
            ).setCancelable(false)
        } else {
            binding.tips.hideView()
        }
    }



    /**
     * 跳转到当前阶段的 Fragment
     */
    private fun navigateToStage() {
        // If the index has run past either end, isSessionEnded starts the end sequence and no
        // navigation happens.
        project = DeviceSession.project
        if (isSessionEnded()) return

        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.navHostFragment) as NavHostFragment? ?: return

        val nav = viewModel.stageIndex
        val size = project?.detail?.size ?: 0
        
        if (nav < size && viewModel.stageIndex >= 0) {
            val stage = project?.detail?.get(viewModel.stageIndex)

            // The preview describes the stage after this one. The branches are tested in order:
            // rest label, rendered curve, electric timing bar, hidden for ELECTRICSET, otherwise
            // the next stage's label. A rest destination therefore wins even when the stage also
            // has curve points.
            if (viewModel.stageIndex+1 < (project?.detail?.size?:0)){
                binding.nextProgressLayout.visibility = View.VISIBLE
                val nextStage = project?.detail?.get(viewModel.stageIndex+1)?.curveType
                val nextPoints = project?.detail?.get(viewModel.stageIndex+1)?.points
                // When the next stage has no chartSeconds, the preview curve spans 10 seconds.
                val nextTime = project?.detail?.get(viewModel.stageIndex+1)?.chartSeconds ?: 10
                val stageNext = project?.detail?.get(viewModel.stageIndex+1)!!
                if (stageNext.destinationId == R.id.restStage){
                    binding.nextProgressText.visibility = View.VISIBLE
                    binding.nextProgressText.text = "休息一下"
                    binding.nextProgressShow.visibility = View.GONE
                } else if (nextPoints != null && nextStage!= null && nextStage != CurveType.NONE && nextStage != CurveType.EMPTY){
                    // Draws the next stage's curve from 0 to nextTime into a 600×300 bitmap
                    // without grid lines and uses it as the preview background.
                    val drawView = WaveformChart(600,300,nextTime,nextPoints, showGrid = false)
                    val drawBitmap = drawView.render(0, nextTime, nextStage, newBitmap = drawView.bitmap)
                    binding.nextProgressShow.background = BitmapDrawable(drawBitmap)
                    binding.nextProgressShow.visibility = View.VISIBLE
                    binding.nextProgressText.visibility = View.GONE
                } else if (stageNext.stageKind == StageType.ELECTRIC){
                    // 每项参数优先取通道 1，没有时取通道 2
                    val delayTime = stageNext.delayTimes[if (stageNext.delayTimes.containsKey(1)) 1 else 2]
                    val riseTime = stageNext.riseTimes[if (stageNext.riseTimes.containsKey(1)) 1 else 2]
                    val workTime = stageNext.workTimes[if (stageNext.workTimes.containsKey(1)) 1 else 2]
                    val fallTime = stageNext.fallTimes[if (stageNext.fallTimes.containsKey(1)) 1 else 2]
                    val restTime = stageNext.restTimes[if (stageNext.restTimes.containsKey(1)) 1 else 2]
                    // A phase that is missing on both channels counts as 0 before
                    // SegmentBarRenderer builds the bar bitmap.
                    val drawView = SegmentBarRenderer(150,600,300,delayTime?:0, riseTime?:0,workTime?:0,fallTime?:0,restTime?:0)
                    val drawBitmap = drawView.bitmap
                    binding.nextProgressShow.background = BitmapDrawable(drawBitmap)
                    binding.nextProgressShow.visibility = View.VISIBLE
                    binding.nextProgressText.visibility = View.GONE
                } else if (stageNext.stageKind == StageType.ELECTRICSET){
                    // Electric setup stages hide the whole preview area, including its text.
                    binding.nextProgressLayout.visibility = View.GONE
                }else {
                    binding.nextProgressShow.visibility = View.GONE
                    binding.nextProgressText.visibility = View.VISIBLE
                    binding.nextProgressText.text = project?.detail?.get(viewModel.stageIndex+1)?.label
                }
            }else{
                // The last stage has no successor, so the preview is hidden.
                binding.nextProgressLayout.visibility = View.GONE
            }

            val args = Bundle().apply {
                putParcelable("stage", stage)
                project?.let { putInt("tick", it.tick) }
            }

            // navigateUp runs before each navigate, so the previous stage's destination is popped
            // before the new one is pushed. The new fragment receives the stage and tick in its
            // arguments.
            navHostFragment.findNavController().navigateUp()
            project?.detail?.get(viewModel.stageIndex)?.destinationId?.let {
                navHostFragment.findNavController().navigate(it, args)
            }

        }
    }

    /**
     * 刷新按钮和UI
     */
    fun refreshStageUi(needTipsShow: Boolean = true) {
        // The tips view is shown once per channel: the first time a stage using channel 1 or
        // channel 2 is refreshed with needTipsShow true. After that, StageTimer restarts from 0
        // and the same index is shown and its controls rebuilt; stageIndex itself does not move.
        if (project?.detail?.get(viewModel.stageIndex)?.channels
                ?.contains(1) == true && !tip1Shown && needTipsShow
        ) {
            binding.tips.show()
            tip1Shown = true
        }
        if (project?.detail?.get(viewModel.stageIndex)?.channels
                ?.contains(2) == true && !tip2Shown && needTipsShow
        ) {
            binding.tips.show()
            tip2Shown = true
        }
        StageTimer.instance().clear()
        StageTimer.instance().setStart(0L)
        navigateToStage()
        refreshControls()
    }

    /**
     * Rebuilds the bottom bar for the current stage. That covers the title, the text and click
     * handlers of both buttons, an optional auto-advance countdown, and the layout rules that
     * place the progress bar beside or above the buttons. The handlers are replaced on every call.
     * The button1 handler acts on the text showing at click time, which updateButtonText may have
     * changed since.
     */
    private fun refreshControls() {
        if (isSessionEnded()) return

        binding.title.text = project?.detail?.get(viewModel.stageIndex)?.title.toString()
        binding.title.setSelected(true)

        // refresh button1
        binding.button1.visibility = if (!project?.detail?.get(viewModel.stageIndex)?.button1Text.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.button1Text.text = project?.detail?.get(viewModel.stageIndex)?.button1Text
        // A stage whose button1 reads pause starts running unless the user has already paused.
        // setValue applies START at once so that updateButtonText sees it; postValue queues the
        // same value again.
        if (project?.detail?.get(viewModel.stageIndex)?.button1Text== getString(R.string.pause)){
            if(viewModel.runState.value != StageViewModel.RunState.PAUSE){
                viewModel.runState.postValue(StageViewModel.RunState.START)
                viewModel.runState.setValue(StageViewModel.RunState.START)
            }
            updateButtonText()
        }
        binding.button1.setOnClickListener {
            when(binding.button1Text.text){
                getString(R.string.pause) -> {
                    // PAUSE is posted before the dialog opens. The listener only overrides
                    // onLeftClick, which posts START to resume.
                    viewModel.runState.postValue(StageViewModel.RunState.PAUSE)
                    ConfirmDialog3.showWithText(
                        object : ConfirmDialog3.ConfirmDialogListener {
                            override fun onLeftClick() {
                                viewModel.runState.postValue(StageViewModel.RunState.START)
                            }
                        },
                        "",
                        "您确定要暂停吗？",
                        false,
                        supportFragmentManager
                    ).setCancelable(false)
                }

                // Besides posting START, the device is started directly; onRunStateChanged will
                // start it again once START is delivered.
                getString(R.string.start) -> {
                    viewModel.runState.postValue(StageViewModel.RunState.START)
                    device?.let { DeviceControlViewModel.start(it) }
                }

                // INFLATING has no device branch in onRunStateChanged, so the device is started
                // here directly.
                getString(R.string.inflation) -> {
                    viewModel.runState.postValue(StageViewModel.RunState.INFLATING)
                    DeviceControlViewModel.start(device!!)
                }

                getString(R.string.stopInflation) -> {
                }

                getString(R.string.ignorePrePos) -> {
                    // 1 秒内的重复点击忽略
                    val currentTimeMillis = System.currentTimeMillis()
                    // lastClickTime starts at 0, so the first click always passes. For example,
                    // clicks at 5000 ms and 5600 ms are 600 ms apart, so the second is ignored.
                    if (currentTimeMillis - lastClickTime < 1000L) return@setOnClickListener
                    lastClickTime = currentTimeMillis
                    // The stage's first channel becomes the channel whose min, max and current
                    // values are displayed and adjusted.
                    project?.detail?.get(viewModel.stageIndex)?.channels?.let {
                        viewModel.channel = it[0]
                    }
                    // Passing false reloads the same stage without showing the channel tips; the
                    // index is not advanced.
                    refreshStageUi(false)
                    // START is only posted when not already running. Pressure stages without a
                    // curve also start the device directly.
                    if (viewModel.runState.value != StageViewModel.RunState.START) {
                        viewModel.runState.postValue(StageViewModel.RunState.START)
                        if (project?.detail?.get(viewModel.stageIndex)?.curveType == CurveType.NONE) {
                            if (project?.detail?.get(viewModel.stageIndex)?.stageKind == StageType.PRESSURE) {
                                device?.let { DeviceControlViewModel.start(it) }
                            }
                        }
                    }
                }
            }
        }

        // refresh button2
        binding.button2.visibility = if (!project?.detail?.get(viewModel.stageIndex)?.button2Text.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.button2Text.text = project?.detail?.get(viewModel.stageIndex)?.button2Text
        binding.button2.setOnClickListener {
            // A quit button leaves through the back-press confirmation. Any other text resets
            // StageTimer and moves to the next stage.
            if (binding.button2Text.text == getString(R.string.quit)) {
                onBackPressed()
            } else {
                StageTimer.reset()
                advanceToNextStage()
            }
        }

        // refresh countdown
        if (project?.detail?.get(viewModel.stageIndex)?.countdown!! > 0L) {
            startCountdownView(project?.detail?.get(viewModel.stageIndex)?.resourceList?.takeIf { it.size > 0 }?.get(0)?.text ?: "", project?.detail?.get(viewModel.stageIndex)?.countdown!!, 1000L)
        }

        // Electric setup and learning stages hide the whole bottom view.
        binding.bottomView.visibility =
            if (project?.detail?.get(viewModel.stageIndex)?.stageKind != StageType.ELECTRICSET && project?.detail?.get(viewModel.stageIndex)?.stageKind != StageType.LEARN)
                View.VISIBLE
            else View.GONE

        // The pressure setup stage puts the progress bar on one row between the power view and the
        // button view, vertically centred. The button view loses its BELOW rule.
        if(project?.detail?.get(viewModel.stageIndex)?.destinationId == R.id.pressureSetStage){
            val progressParams = (binding.progressView.layoutParams as RelativeLayout.LayoutParams).apply {
                addRule(RelativeLayout.END_OF,binding.powerView.id)
                addRule(RelativeLayout.START_OF,binding.buttonView.id)
                addRule(RelativeLayout.CENTER_VERTICAL)
            }
            (binding.buttonView.layoutParams as RelativeLayout.LayoutParams).apply {
                removeRule(RelativeLayout.BELOW)
            }
            binding.feedbackText.visibility = View.GONE

        } else if(project?.detail?.get(viewModel.stageIndex)?.destinationId == R.id.restStage){
            binding.feedbackText.visibility = View.GONE
        } else {


            // This restores the stacked layout: the progress bar on its own row, with the button
            // view placed below it.
            val progressParams = (binding.progressView.layoutParams as RelativeLayout.LayoutParams).apply {
                removeRule(RelativeLayout.END_OF)
                removeRule(RelativeLayout.START_OF)
                removeRule(RelativeLayout.CENTER_VERTICAL)
            }
            (binding.buttonView.layoutParams as RelativeLayout.LayoutParams).apply {
                addRule(RelativeLayout.BELOW,binding.progressView.id)

            }

            binding.feedbackText.visibility = View.VISIBLE

            binding.progressView.visibility = View.VISIBLE
        }

        // This runs after the layout branches, so for electric stages it overrides the VISIBLE
        // values set in the last branch.
        if (project?.detail?.get(viewModel.stageIndex)?.stageKind == StageType.ELECTRICSET || project?.detail?.get(viewModel.stageIndex)?.stageKind == StageType.ELECTRIC) {
            binding.feedbackText.visibility = View.GONE
            binding.progressView.visibility = View.GONE
        }

        updateButtonText()
    }

    /**
     * Returns true only when connect permission is held (or not needed below API 31) and the
     * selected device has a non-empty name. Otherwise, unless a dialog is already showing, it
     * pauses the run, posts reconnecting and opens a non-cancelable dialog whose confirm finishes
     * the session and posts END. It is called on every result, run state and device change, and
     * the isShowing guard stops the dialogs from stacking.
     */
    fun ensureDeviceConnected(): Boolean {
        val deviceStateTest = DeviceScanViewModel.selectedDeviceLive.value
        // On API 31+ reading the device name needs BLUETOOTH_CONNECT. Without it the method
        // returns false and shows no dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            ContextCompat.checkSelfPermission(MyApp.instance, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            return false
        }

        if (!deviceStateTest?.name.isNullOrEmpty()) {
            return true
        }
        if (ConfirmDialog3.isShowing()) return false
        viewModel.runState.postValue(StageViewModel.RunState.PAUSE)
        ConfirmDialog3.showWithText(
            object : ConfirmDialog3.ConfirmDialogListener {
                // onStart has no override, so it is not an interface callback. It is called right
                // away through also, which posts reconnecting as soon as the listener is built.
                fun onStart() {
                    viewModel.reconnecting.postValue(true)
                }

                override fun onConfirm() {
                    // exitRequested makes the record-saving methods post NONE rather than a
                    // success or END state.
                    exitRequested = true
                    finish()
                    viewModel.recorder.getStageTypeLiveData().postValue(StageTypes.END)
                }
            }.also { it.onStart() },
            "",
            "连接中断，即将退出！", true,
            supportFragmentManager
        ).setCancelable(false)
        return false
    }

    /**
     * Moves the cursor forward. For example, with 4 stages index 3 becomes 4, isSessionEnded
     * returns true and the end sequence starts. Otherwise the next fragment is shown and the tips
     * view is hidden.
     */
    fun advanceToNextStage() {
        viewModel.stageIndex = viewModel.stageIndex + 1
        if (isSessionEnded()) return
        navigateToStage()
        refreshControls()
        binding.tips.hideView()
    }

    /**
     * Unlike moving forward, this clamps at 0, so going back from the first stage shows stage 0
     * again instead of ending.
     */
    fun goToPreviousStage() {
        previousStage()
        if (isSessionEnded()) return
        navigateToStage()
        refreshControls()
    }

    /**
     * Clamping keeps the index out of the negative range that isSessionEnded would treat as the
     * end of the session.
     */
    private fun previousStage() {
        viewModel.stageIndex = viewModel.stageIndex - 1
        if (viewModel.stageIndex < 0) viewModel.stageIndex = 0
    }

    /**
     * Pauses, then picks the dialog texts from the project type, how far a check has progressed,
     * treatType and usage mode. Later checks overwrite earlier choices. Confirm calls finish,
     * which decides what gets saved; the left button resumes the run.
     */
    override fun onBackPressed() {
        viewModel.runState.postValue(StageViewModel.RunState.PAUSE)
        var btn_cancel_text = "取消"
        var btn_confirm_text = "放弃"
        var content = "确定要结束吗？"
        // These defaults are only used by the last else branch.
        val defaultCancelText: String
        val defaultContent: String
        val defaultConfirmText: String
        if (project?.type == ProjectType.FEEDBACKCHECK) {
            defaultCancelText = "继续检测"
            defaultContent = "检测时长不足哦！无法生成报告，确定放弃本次检测吗？"
            defaultConfirmText = "放弃"
        } else {
            defaultCancelText = "取消"
            defaultConfirmText = "确定"
            defaultContent = "确定要结束吗？"
        }
        // A check project counts as report-ready from stage 5 when checkLevel is above 4, and from
        // stage 3 otherwise, the same thresholds finish uses. A ready check keeps the general
        // texts and only changes the confirm text. A check that is not ready falls through to the
        // treatType test and then to the check-specific defaults.
        if (project?.type == ProjectType.FEEDBACKCHECK &&
            ((viewModel.stageIndex >= 5 && (project?.checkLevel ?: 0) > 4) ||
                (viewModel.stageIndex >= 3 && (project?.checkLevel ?: 0) <= 4))
        ) {
            // 检测已达到可生成报告的阶段
            btn_confirm_text = "确定"
        } else if (project?.type == ProjectType.PRESSURECAL || project?.type == ProjectType.FEEDBACKCAL) {
            btn_cancel_text = "继续评估"
            content = "评估时长不足哦！无法生成报告，确定放弃本次评估吗？"
        } else if (project?.treatType == 3 || project?.treatType == 1) {
            content = "尚未完成治疗，确定现在退出吗？"
            btn_confirm_text = "确定"
        } else {
            btn_cancel_text = defaultCancelText
            content = defaultContent
            btn_confirm_text = defaultConfirmText
        }

        // Adds the three recorded durations after dividing each by 1000. A missing result counts
        // as 0.
        val treatmentTime = (ExperimentDataManager.getResult()?.let { it.electricDuration / 1000 } ?: 0) +
            (ExperimentDataManager.getResult()?.let { it.biofeedbackDuration / 1000 } ?: 0) +
            (ExperimentDataManager.getResult()?.let { it.durationDuration / 1000 } ?: 0)
        val detailUnit: Double = project?.duration?.toDouble() ?: 0.0
        // In usage mode 2, with no projectId and any type except FEEDBACKCAL, leaving after more
        // than 80% of project.duration shows the texts about using up one treatment. For example,
        // a 600-second project needs more than 480.
        if (device?.usageMode == 2) {
            if (project?.type != ProjectType.FEEDBACKCAL && treatmentTime > detailUnit * .8 && DeviceSession.projectId == null) {
                btn_confirm_text = "知道了"
                btn_cancel_text = "继续治疗"
                content = "此时退出消耗1次治疗次数，您确认要退出吗？"
            }
        }
        ConfirmDialog3.showWithText(
            object : ConfirmDialog3.ConfirmDialogListener {
                override fun onConfirm() {
                    finish()
                }

                override fun onLeftClick() {
                    viewModel.runState.postValue(StageViewModel.RunState.START)
                }
            },
            "",
            content,
            false,
            supportFragmentManager,
            btn_cancel_text, btn_confirm_text
        ).setCancelable(false)
    }

    /**
     * Runs on every result update. It re-checks the connection and returns once the cursor is past
     * the last stage. Otherwise it writes the viewed channel's min, max and current values and the
     * current values of channels 1 and 2, each followed by the project unit.
     */
    private fun updateResultUi(bean: ResultBean) {
        ensureDeviceConnected()
        if (viewModel.stageIndex >= (project?.detail?.size ?: 0)) {
            return
        }
        val unit = project?.unit
        binding.minValue.text = "${bean.getMin(viewModel.channel)}$unit"
        binding.maxValue.text = "${bean.getMax(viewModel.channel)}$unit"
        binding.currentValue.text = "${bean.getNow(viewModel.channel)}$unit"
        binding.a1Value.text = "${bean.getNow(1)}$unit"
        binding.a2Value.text = "${bean.getNow(2)}$unit"
        val stage = project?.detail?.get(viewModel.stageIndex)
        // Electric stages show per-channel current values in place of min, max and current. Other
        // stages show the reverse.
        val isElectric = stage?.destinationId == R.id.electricStage
        val visibility = if (isElectric){
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.minValue.visibility = visibility
        binding.minValueText.visibility = visibility
        binding.maxValue.visibility = visibility
        binding.maxValueText.visibility = visibility
        binding.currentValue.visibility = visibility
        binding.currentValueText.visibility = visibility

        // 电刺激阶段只显示该阶段用到的通道
        val channel1Visibility = if (isElectric && stage?.channels?.contains(1) == true) View.VISIBLE else View.GONE
        val channel2Visibility = if (isElectric && stage?.channels?.contains(2) == true) View.VISIBLE else View.GONE
        binding.a1Value.visibility = channel1Visibility
        binding.a1ValueText.visibility = channel1Visibility
        binding.a2Value.visibility = channel2Visibility
        binding.a2ValueText.visibility = channel2Visibility

        // The adjust buttons show only for non-electric stages whose isFlow is false, on devices
        // that support adjusting. A null isFlow fails the == false test and hides them.
        val adjustVisibility = if (!isElectric && stage?.isFlow == false && device?.supportsAdjust == true) View.VISIBLE else View.GONE
        binding.maxAdd.visibility = adjustVisibility
        binding.minAdd.visibility = adjustVisibility
        binding.maxMinus.visibility = adjustVisibility
        binding.minMinus.visibility = adjustVisibility
    }

    /**
     * Zero or negative clears the label. Otherwise toInt truncates, so a score of 37.8 shows as 37
     * out of project.totalScore.
     */
    private fun updateScore(score: Double) {
        if (score <= 0.0) {
            binding.score.text = ""
        } else {
            binding.score.text = "得分点:" + score.toInt() + "/" + project!!.totalScore
        }
    }

    /**
     * The sign is dropped and the value divided by 10 before formatting. For example, -125.0
     * becomes 12.
     */
    private fun updateCountdown(countdown: Double?) {
        binding.countdown.text = "(" + DateUtils.formatMinutesSeconds(Math.abs(countdown!!).toInt() / 10) + ")"
    }

    /**
     * The percentage is progress over duration * 10. For example, a 300-second project at progress
     * 1500 gives 1500 / 3000 * 100 = 50. Progress strictly above duration * 10 ends the treatment
     * instead, so exactly 3000 still shows 100.
     */
    private fun updateProgress(progress: Double) {
        val progressPer = (progress.toInt() * 1.0 / (project!!.duration * 10) * 100).toInt()
        if (progress.toInt() * 1.0 > project!!.duration * 10) {
            endTreatment()
            return
        }
        // The value is divided by 10 to turn tenths into the whole seconds that formatMinutesSeconds
        // takes.
        binding.currentTime.text = DateUtils.formatMinutesSeconds(progress.toInt() / 10)
        binding.progress.progress = progressPer
    }

    var cancelable = false

    /**
     * Handles each raw data packet. Biofeedback stages switch to INFLATING when the first entry
     * reports the device's inflating code. The packet also refreshes the battery text, icon and
     * alerts. On electric stages, electrode-drop reports are counted until the count passes 10,
     * which pauses the run and asks whether to continue or leave.
     */
    private fun onChannelData(data: StageBean) {
        if (data.list.size <= 0) return
        if (viewModel.stageIndex >= (project?.detail?.size ?: 0)) return

        if (data.list.size > 0 && data.list[0].now == HB100Device.States.inflating().code()) {
            if (project?.detail?.get(viewModel.stageIndex)?.destinationId == R.id.biofeedbackStage)
                viewModel.runState.postValue(StageViewModel.RunState.INFLATING)
        }

        binding.power.text = "${data.getBattery()}%"
        if (batteryIcon.update(data.getBattery())) {
            binding.battery.setImageBitmap(batteryIcon.bitmap())
        }
        updateButtonText()
        showBatteryAlert(data.getBattery())


        // While the drop dialog is open, no further drops are counted until the user chooses to
        // continue.
        if (isDropElectric) return
        if (project?.detail?.get(viewModel.stageIndex)?.stageKind != StageType.ELECTRIC && project?.detail?.get(viewModel.stageIndex)?.stageKind != StageType.ELECTRICSET) return
        // 统计当前阶段所用通道的电极片脱落次数
        for ((index, item) in data.list.withIndex()) {
            // Entry i stands for channel i + 1, and only channels used by the current stage count.
            // Every qualifying entry adds one, so two dropped channels add two per packet.
            if (item.isDrop && item.isOpen && item.now == "STATE"  ) {
                if (project?.detail?.get(viewModel.stageIndex)?.channels?.contains(index+1) == true){
                    // After the user has continued on a stage, later drops on that same stage
                    // reset the count instead of raising it, so the dialog appears at most once
                    // per stage.
                    if (pausedPosition != viewModel.stageIndex) {
                        dropElectricCount++
                    } else {
                        dropElectricCount = 0
                    }
                }
            }
        }
        // The eleventh counted report opens the dialog and records the stage at which it appeared.
        if (dropElectricCount > 10 && !isDropElectric) {
            isDropElectric = true
            pausedPosition = viewModel.stageIndex
            viewModel.runState.postValue(StageViewModel.RunState.PAUSE)
            ConfirmDialog3.showWithText(
                object : ConfirmDialog3.ConfirmDialogListener {
                    // Continuing clears both the count and the flag. Confirm leaves through
                    // finish.
                    override fun onLeftClick() {
                        dropElectricCount = 0
                        isDropElectric = false
                        viewModel.runState.postValue(StageViewModel.RunState.START)
                    }

                    override fun onConfirm() {
                        finish()
                    }
                },
                "电极片脱落",
                "是否退出治疗界面",
                false, supportFragmentManager,
                getString(R.string.stage_timeout_continue),
                getString(R.string.stage_timeout_back),
            ).setCancelable(false)
        }
    }

    /**
     * True from the moment the drop dialog opens until the user continues.
     */
    var isDropElectric = false
    /**
     * The stage index at which the last drop dialog appeared, or -1 before any.
     */
    var pausedPosition = -1

    var dropElectricCount = 0

    /**
     * Time of the last accepted ignorePrePos click, in System.currentTimeMillis terms.
     */
    private var lastClickTime = 0L

    /**
     * 根据剩余电量显示预警
     * @param percent 当前剩余电量
     */
    fun showBatteryAlert(percent: Int) {
        // 数值异常时直接返回
        if (percent < 0) return
        // 已有弹窗显示时直接返回，防止重复弹窗
        if (ConfirmDialog3.isShowing()) return
        // 根据百分比区间设置提示文本与触发标志
        val msg = when {
            // 10%~19% 仅提示一次
            percent in 10..19 && !warned20 -> {
                // When another dialog is already showing, the method returns before reaching here
                // and no flag is set, so the warning is retried on a later packet.
                warned20 = true
                "电量低于20%\n请及时进行充电！"
            }

            // 3%~9% 仅提示一次
            percent in 3..9 && !warned10 -> {
                // The higher band's flag is set as well, so a later reading in a higher band does
                // not warn again. For example, after a warning at 8%, a reading of 15% shows
                // nothing.
                warned10 = true
                warned20 = true
                "电量低于10%\n请及时进行充电！"
            }

            // 低于 3% 仅提示一次
            percent < 3 && !warnedCritical -> {
                // All three flags are set, so no lower-priority warning can follow a critical one.
                warnedCritical = true
                warned10 = true
                warned20 = true
                "电量过低\n无法进行评估训练！"
            }

            // 其它区间无需提示
            else -> ""
        }
        // 没有提示内容直接退出
        if (msg == "") return
        // 暂停当前训练，等待用户确认
        this.viewModel.runState.postValue(StageViewModel.RunState.PAUSE)
        // 构建监听器并弹出提示对话框
        val monitor = object : ConfirmDialog3.ConfirmDialogListener {
            // percent is the value from the call that opened this dialog. Below 3% dismissal
            // leaves the session; otherwise the run resumes.
            override fun onCancel() {
                if (percent < 3) {
                    finish()
                } else {
                    viewModel.runState.postValue(StageViewModel.RunState.START)
                }
            }
        }
        ConfirmDialog3.showWithText(
            monitor,
            "",
            msg,
            true,
            supportFragmentManager
        ).setCancelable(false)
    }

    /**
     * Each flag guards one band. Nothing resets them, so each warning appears at most once per
     * activity instance.
     */
    private var warned20 = false
    private var warned10 = false
    private var warnedCritical = false

    /**
     * Shows the current stage's fragment again using a copy whose time is t and whose voice list
     * keeps only resources with positive duration. The stage object in project.detail keeps its
     * own time, and stageIndex does not change.
     */
    fun applyStageTime(t: Int) {
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.navHostFragment) as NavHostFragment? ?: return
        val args = Bundle()
        val stage = project?.detail?.get(viewModel.stageIndex)?.copy()
        stage?.time = t
        // 只保留时长大于 0 的资源
        val resourceList = ArrayList<Resources>()
        for (resources in stage?.resourceList ?: emptyList()) {
            if (resources.duration > 0.0) {
                resourceList.add(resources)
            }
        }
        stage?.voice = resourceList
        args.putParcelable("stage", stage)
        project?.let { args.putInt("tick", it.tick) }
        navHostFragment.findNavController().navigateUp()
        project?.detail?.get(viewModel.stageIndex)?.destinationId?.let {
            navHostFragment.findNavController().navigate(it, args)
        }
    }

    /**
     * Makes showProgressGif start the end sequence only once. Nothing in this class sets it back
     * to false.
     */
    private var countdownStarted = false
    /**
     * Pressure and pressure-training projects show a score animation before the treatment ends.
     * percent = score / totalScore * 100, with a totalScore of 0 treated as 1. For example, 45 of
     * 60 gives 75, which picks the good sound and the high gif. Values below 30 or above 100 keep
     * the low sound with the start gif. Other project types end at once.
     */
    fun showProgressGif(){
        if (countdownStarted) return
        countdownStarted = true

        if(project?.type == ProjectType.PRESSURETRAIN || project?.type == ProjectType.PRESSURE){
            // The score LiveData must already hold a value, because of the !!.
            val percent = viewModel.recorder.getScoreLiveData().value!!.toDouble() / (if (project!!.totalScore == 0) 1 else project!!.totalScore) * 100.0
            val stage = SoundEffects
            var sendStage: Int = stage.scoreLowSound
            val gif: Int
            if (percent >= 30 && percent < 60) {
                sendStage = stage.scoreFairSound
                gif = R.drawable.middle
            } else if (percent >= 60 && percent < 80) {
                sendStage = stage.scoreGoodSound
                gif = R.drawable.high
            } else if (80 <= percent && percent <= 100) {
                sendStage = stage.scoreExcellentSound
                gif = R.drawable.terrible
            } else {
                gif = R.drawable.start
            }
            binding.gif.setImageDrawable(GifDrawable(resources, gif))
            SoundEffects.play(sendStage, this)
            // The gif and sound get 3000 ms before endTreatment runs. The task hands endTreatment
            // to the main thread.
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    runOnUiThread { endTreatment() }
                }
            }, 3000L)
        }else{
            endTreatment()
        }
    }

    /**
     * Returning true also calls showProgressGif, whose guard means only the first call starts the
     * end sequence.
     */
    fun isSessionEnded(): Boolean {
        if (viewModel.stageIndex >= (project?.detail?.size ?: 0) || viewModel.stageIndex < 0) {
            showProgressGif()
            return true
        }
        return false
    }

    /**
     * Returning true marks the event as handled, so no view receives it while a callback is set.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return if (touchCallback == null) super.dispatchTouchEvent(ev) else {
            touchCallback?.onTouch()
            true
        }
    }

    // 最小值减 0.1
    private fun minMinus(view: View) {
        val minStage = viewModel.recorder.getResult()
        val minWidth = viewModel.channel
        // Scaling by 10 steps in tenths. For example, a min of 2.3 gives (23.0 - 1) / 10 = 2.2. A
        // result below 0 is discarded.
        val minValue = if (minStage == null) null else (minStage.getMin(minWidth) * 10.0 - 1) / 10.0
        if (minValue == null || minValue < 0) {
            return
        }
        if (minStage != null) {
            // The new min is written into the recorder's current result for the viewed channel.
            minStage.min.put(minWidth, minValue)
        }
    }

    // 最小值加 0.1，不超过最大值
    private fun minAdd(view: View) {
        val minStage = viewModel.recorder.getResult()
        val minWidth = viewModel.channel
        // Reaching the max exactly is allowed. For example, min 4.9 with max 5.0 becomes 5.0; only
        // values above the max are rejected.
        val minValue = if (minStage == null) null else (minStage.getMin(minWidth) * 10.0 + 1) / 10.0
        val maxValue = if (minStage == null) null else minStage.getMax(minWidth)
        if (minValue == null || maxValue == null || minValue > maxValue) {
            return
        }
        if (minStage != null) {
            minStage.min.put(minWidth, minValue)
        }
    }

    // 最大值减 0.1，不低于最小值
    private fun maxMinus(view: View) {
        val maxStage = viewModel.recorder.getResult()
        val maxWidth = viewModel.channel
        // Lowering the max to exactly the current min is allowed; only values below it are
        // rejected.
        val maxValue = if (maxStage == null) null else (maxStage.getMax(maxWidth) * 10.0 - 1) / 10.0
        val minValue = if (maxStage == null) null else maxStage.getMin(maxWidth)
        if (maxValue == null || minValue == null || maxValue < minValue) {
            return
        }
        if (maxStage != null) {
            maxStage.max.put(maxWidth, maxValue)
        }
    }

    // 最大值加 0.1
    private fun maxAdd(view: View) {
        val maxStage = viewModel.recorder.getResult()
        val maxWidth = viewModel.channel
        // There is no upper bound here, and with no result nothing is written.
        val maxValue = if (maxStage == null) null else (maxStage.getMax(maxWidth) * 10.0 + 1) / 10.0
        if (maxStage != null) {
            maxStage.max?.put(maxWidth, maxValue?:0.0)
        }
    }

    /**
     * The button is left alone while it shows ignorePrePos. PAUSE and START do not overwrite the
     * two inflation texts, whereas INFLATING and START_INFLATE set their texts whatever the button
     * shows.
     */
    fun updateButtonText() {
        if (binding.button1Text.text == getString(R.string.ignorePrePos)) return

        if (viewModel.runState.value == StageViewModel.RunState.PAUSE) {
            if (binding.button1Text.text != getString(R.string.stopInflation)
                && binding.button1Text.text != getString(R.string.inflation)
            ) {
                binding.button1Text.text = getString(R.string.start)
            }
        }
        if (viewModel.runState.value == StageViewModel.RunState.START) {
            if (binding.button1Text.text != getString(R.string.stopInflation)
                && binding.button1Text.text != getString(R.string.inflation)
            ) {
                binding.button1Text.text = getString(R.string.pause)
            }
        }
        if (viewModel.runState.value == StageViewModel.RunState.INFLATING) {
            binding.button1Text.text = getString(R.string.stopInflation)
        }
        if (viewModel.runState.value == StageViewModel.RunState.START_INFLATE) {
            binding.button1Text.text = getString(R.string.inflation)
        }
    }

    /**
     * PAUSE is posted before super.onPause. onRunStateChanged pauses the device when the value is
     * delivered.
     */
    override fun onPause() {
        viewModel.runState.postValue(StageViewModel.RunState.PAUSE)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        checkExpirationAndKeepScreenOn()
    }

    /**
     * Records stopTime for the 30-minute check in checkExpirationAndKeepScreenOn, then releases
     * the view model's resources after super.onStop.
     */
    override fun onStop() {
        viewModel.runState.postValue(StageViewModel.RunState.PAUSE)
        viewModel.stopTime = System.currentTimeMillis()
        super.onStop()
        viewModel.release()
    }

    /**
     * A restore clears stateSaved, so records can be written again after the activity comes back.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        stateSaved = false
        super.onRestoreInstanceState(savedInstanceState, persistentState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        stateSaved = false
        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Both save overloads mark the state as saved, so a finish that runs after this point writes
     * no record.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        stateSaved = true
        super.onSaveInstanceState(outState, outPersistentState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        stateSaved = true
        super.onSaveInstanceState(outState)
    }

    /**
     * super.finish runs first. The clean-up then runs in a main-thread coroutine on GlobalScope,
     * so it is not cancelled with the activity. A check project that reached the report stage
     * saves a check record and stops there. Other project types except PLAY and the two
     * calibration types save a training record when elapsed is above 10 tenths, that is, one
     * second.
     */
    override fun finish() {
        super.finish()
        // 只执行一次收尾：停止设备，并按项目类型保存记录
        GlobalScope.launch(Dispatchers.Main) {
            // saveCheckRecord, saveTrainRecord and finishTreatment call finish again. This guard
            // makes those nested calls return without repeating the clean-up.
            if (finishCount > 0) return@launch
            finishCount = finishCount + 1
            device?.let { DeviceControlViewModel.stop(it) }
            viewModel.release()
            viewModel.runState.postValue(StageViewModel.RunState.PAUSE)
            if (project?.type == ProjectType.FEEDBACKCHECK) {
                if ((viewModel.stageIndex >= 5 && (project?.checkLevel ?: 0) > 4) ||
                    (viewModel.stageIndex >= 3 && (project?.checkLevel ?: 0) <= 4)
                ) {
                    if (!stateSaved) {
                        saveCheckRecord()
                        return@launch
                    }
                }
            }
            if (project?.type != ProjectType.FEEDBACKCHECK && project?.type != ProjectType.PLAY &&
                project?.type != ProjectType.FEEDBACKCAL && project?.type != ProjectType.PRESSURECAL
            ) {
                val totalTreatmentTime = viewModel.elapsed.value
                if ((totalTreatmentTime ?: 0.0) > 10.0 && !stateSaved) {
                    saveTrainRecord()
                }
            }
        }
    }

    /**
     * stopTime comes from onStop. Returning, for example, 31 minutes later gives pastMinutes 31,
     * sets exitRequested and finishes. Otherwise it resets the stage type, starts 100 ms polling
     * for HB100 devices, clears stateSaved and keeps the window fullscreen with the screen on.
     */
    private fun checkExpirationAndKeepScreenOn() {
        // 离开超过 30 分钟则直接退出
        val pastMinutes = (System.currentTimeMillis() - viewModel.stopTime) / 1000.0 / 60.0
        if (pastMinutes > 30) {
            exitRequested = true
            finish()
            return
        }
        viewModel.recorder.getStageTypeLiveData().postValue(StageTypes.NONE)
        // The class name must match HB100Device exactly, so a subclass would not start polling.
        val deviceClass = DeviceScanViewModel.deviceLive.value?.javaClass?.name ?: ""
        HB100Device()
        if (deviceClass == HB100Device::class.java.name) {
            viewModel.startPolling(100L)
        }
        stateSaved = false
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
    }

    /**
     * The new device itself is ignored; only the connection check runs.
     */
    private fun onBluetoothDeviceChanged(bluetoothDevice: BluetoothDevice?) {
        ensureDeviceConnected()
    }

    /**
     * PAUSE and START become device pause and start calls. Every other state only re-checks the
     * connection and refreshes the button text.
     */
    private fun onRunStateChanged(states: StageViewModel.RunState?) {
        if (states == StageViewModel.RunState.PAUSE) {
            device?.let { DeviceControlViewModel.pause(it) }
        }
        if (states == StageViewModel.RunState.START) {
            device?.let { DeviceControlViewModel.start(it) }
        }
        ensureDeviceConnected()
        updateButtonText()
    }



    // --- 通道提示显示标志 ---
    private var tip1Shown = SessionStore.getStringPref("prepareTipShowAlways") == "0"
    /**
     * Both flags start true when the user has stored the "0" choice, so refreshStageUi never shows
     * the tips view in that case.
     */
    private var tip2Shown = SessionStore.getStringPref("prepareTipShowAlways") == "0"

    /**
     * Set when leaving because of a disconnection or a long absence. The record-saving methods
     * then post NONE instead of END or SUCCEEDCHECK.
     */
    var exitRequested = false

    /**
     * Blocks all touches with a no-op callback and starts the count view for length, ticking every
     * interval; refreshControls passes 1000 as the interval. When the count finishes, touches are
     * restored and the next stage is shown.
     */
    fun startCountdownView(str: String, length: Long, interval: Long) {
        // 倒计时期间拦截触摸
        this.touchCallback = object : TouchCallback {
            override fun onTouch() {}
        }
        binding.countView.setText(str)
        binding.countView.start2(length, interval)
        binding.countView.setFinishCallback(object : CountTextView.FinishCallback{
            override fun onFinish() {
                touchCallback = null
                advanceToNextStage()
            }

            override fun onTick(millis: Long) {

            }

        })
    }

    /**
     * Only onCancel is overridden. Dismissing the dialog moves on to finishTreatment.
     */
    fun showTreatmentEndedDialog() {
        ConfirmDialog3.showWithText(
            object : ConfirmDialog3.ConfirmDialogListener {
                override fun onCancel() {
                    finishTreatment()
                    super.onCancel()
                }
            },
            "",
            "本次治疗已结束，请将球囊从连接段接口处拔出，待球囊完全排出气体后，再将球囊从阴道内取出，以免给您带来不适感。",
            true,
            supportFragmentManager,
            getString(R.string.iKnow)
        ).setCancelable(false)
    }

    /**
     * Setting the cursor to Int.MAX_VALUE makes every bounds check treat the session as over. If
     * advanceToNextStage later adds 1, the value wraps to Int.MIN_VALUE, which isSessionEnded
     * still catches with its < 0 test.
     */
    fun endTreatment() {
        viewModel.stageIndex = Int.MAX_VALUE
        if (project?.type == ProjectType.PRESSURECAL || project?.type == ProjectType.PRESSURETRAIN || project?.type == ProjectType.PRESSURE){
            showTreatmentEndedDialog()
        } else {
            finishTreatment()
            return
        }
    }

    /**
     * For the two calibration types, it analyses the recorded chart series 3 and 1. It stores
     * levels, two highlighted charts, area scores and fatigue scores in the recorder's result,
     * then posts SUCCEEDEV and finishes. Any index past the last stage then clears stateSaved and
     * calls finish again, which the finishCount guard turns into a no-op.
     */
    fun finishTreatment() {
        if (viewModel.stageIndex >= project?.detail?.size!!) {
            if (project?.type == ProjectType.FEEDBACKCAL || project?.type == ProjectType.PRESSURECAL) {
                val analyzer = SignalAnalyzer
                val points3 = viewModel.recorder.getChartData()?.get(3)!!

                // Both periods use integer division. For example, tick 100 gives 1000 / 100 = 10,
                // so period3 = 20 and period1 = 80; a tick above 1000 gives 0.
                val period3 = (1000 / project?.tick!!) * 2
                val period1 = (1000 / project?.tick!!) * 8

                val averageResult = analyzer.analyzeAverage(
                    points3, 0.4, period3, period1, project?.tick!!
                )
                viewModel.recorder.getResult()?.level1 = averageResult.level
                val points1 = viewModel.recorder.getChartData()?.get(1)!!

                // radio1Max and radio1Min get the same value. For example, tick 100 gives 15.0 for
                // each and 30.0 for radio1TimeMax.
                val radio1Max = 1000 / project?.tick!! * 1.5
                val radio1Min = 1000 / project?.tick!! * 1.5
                val radio1TimeMax = 1000 / project?.tick!! * 3.0
                val periodicResult = analyzer.analyzeAveragePeriodic(
                    points1, 0.6, radio1Max, radio1Min, radio1TimeMax
                )
                viewModel.recorder.getResult()?.level2 = periodicResult.level
                val drawable2 = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.shape_image5,
                    null
                )
                // A 32×32 marker bitmap from shape_image5, used by both highlight drawings; it is
                // null when the drawable cannot be loaded.
                val area = drawable2?.toBitmap()?.scale(32, 32, true)
                val averageChart = WaveformChart(
                    values = listOf(0.4),
                    offset = 3.0f
                )
                // The base frame is rendered first. The averaged series is then drawn onto it with
                // the analyzer's red lists and warning, so picture1 takes the bitmap after both
                // steps.
                val graph2 = averageChart.render(0, 10, CurveType.FIRST, newBitmap = averageChart.bitmap)
                val points4 = analyzer.averageLists(viewModel.recorder.getChartData()!![3])
                averageChart.drawHighlightedSeries(
                    points4,
                    graph2,
                    averageResult.redList,
                    averageResult.redList2,
                    averageResult.warn,
                    area
                )
                viewModel.recorder.getResult()?.picture1 = averageChart.bitmap
                val periodicChart = WaveformChart(
                    pointCount = 15,
                    values = listOf(0.6),
                    offset = 3.0f
                )
                val graph3 = periodicChart.render(0, 15, CurveType.SECOND, newBitmap = periodicChart.bitmap)
                val points5 = analyzer.averageLists(viewModel.recorder.getChartData()!![1])
                periodicChart.drawSeriesWithWarnings(
                    points5,
                    graph3,
                    periodicResult.redList,
                    periodicResult.redList2,
                    periodicResult.warn,
                    area
                )
                viewModel.recorder.getResult()?.picture2 = periodicChart.bitmap
                viewModel.recorder.getResult()?.area1 = analyzer.computeScore(
                    points4,
                    project?.tick!!,
                    0.4
                )
                // area2 and both fatigue scores are scaled by channel 1's min and max from
                // ExperimentDataManager, which default to 0.0 and 1.0 when there is no result.
                viewModel.recorder.getResult()?.area2 = analyzer.computeLevelByUnit(
                    points5, project?.tick!!, project?.unit!!, 0.6,
                    ExperimentDataManager.getResult()?.getMin(1) ?: 0.0,
                    ExperimentDataManager.getResult()?.getMax(1) ?: 1.0
                )
                viewModel.recorder.getResult()?.tired1 = analyzer.computeDropScoreA(
                    points4,
                    project?.tick!!,
                    ExperimentDataManager.getResult()?.getMin(1) ?: 0.0,
                    ExperimentDataManager.getResult()?.getMax(1) ?: 1.0
                )
                viewModel.recorder.getResult()?.tired2 = analyzer.computeDropScoreB(
                    points5,
                    project?.tick!!,
                    ExperimentDataManager.getResult()?.getMin(1) ?: 0.0,
                    ExperimentDataManager.getResult()?.getMax(1) ?: 1.0
                )
                viewModel.recorder.getResult()?.device = device?.deviceName.toString()
                viewModel.recorder.getResult()?.length = project?.duration!!
                viewModel.recorder.getResult()?.deviceId = device?.deviceId!!
                viewModel.recorder.getResult()?.tooHigh = averageResult.isTooHeight

                viewModel.recorder.setSampleRate(project?.schemeId ?: 1)
                // The result state is posted before finish, so observers receive SUCCEEDEV while
                // the record is being closed.
                viewModel.recorder.getStageTypeLiveData().postValue(StageTypes.SUCCEEDEV)
                finish()
            }
        }

        if (viewModel.stageIndex >= (project?.detail?.size ?: 0)) {
            // Clearing stateSaved lets finish write records even if onSaveInstanceState has
            // already run.
            stateSaved = false
            finish()
        }
    }

    /**
     * Builds a CheckBean from the shared ExperimentDataManager result and stage records, writes it
     * through RecordFileWriter and finishes. It plays the completion sound on an exact duration
     * match. It then posts NONE after a forced exit, END when both channel record lists are empty,
     * and SUCCEEDCHECK otherwise.
     */
    fun saveCheckRecord() {
        val checkBean = CheckBean()

        val checkTime = ExperimentDataManager.getResult()?.date
        // With no result, the nullable toString stores the text "null" as the check time.
        checkBean.checkTime = checkTime.toString()
        checkBean.schemeName = project!!.schemeName
        checkBean.treatType = project!!.treatType
        // elapsed is in tenths and integer division drops the rest. For example, 6005 becomes 600
        // seconds.
        checkBean.duration = (viewModel.elapsed.value ?: 0.0).toInt() / 10
        checkBean.deviceId = device!!.deviceId
        checkBean.schemeId = project!!.schemeId
        checkBean.sumMax = ExperimentDataManager.getResult()?.getMaxAll() ?: 0.0
        checkBean.sumMin = ExperimentDataManager.getResult()?.getMinAll() ?: 0.0
        checkBean.max1Myoelectricity = ExperimentDataManager.getResult()?.getMax(1) ?: 0.0
        checkBean.min1Myoelectricity = ExperimentDataManager.getResult()?.getMin(1) ?: 0.0
        checkBean.max2Myoelectricity = ExperimentDataManager.getResult()?.getMax(2) ?: 0.0
        checkBean.min2Myoelectricity = ExperimentDataManager.getResult()?.getMin(2) ?: 0.0
        // The stage records are stored as Gson JSON: the call without an argument fills pointArr
        // and channel 2 fills pointArr2.
        checkBean.pointArr = Gson().toJson(ExperimentDataManager.getStageRecords())
        checkBean.pointArr2 = Gson().toJson(ExperimentDataManager.getStageRecords(2))
        val str = project?.unit ?: ""
        checkBean.units = str
        checkBean.id = DeviceSession.recordId
        val db = RecordFileWriter(this)
        db.saveCheckRecord(checkBean)
        // When reached from finish, this nested finish returns through the finishCount guard.
        finish()
        // The comparison is exact. For example, 5999 tenths gives 599, so a 600-second project
        // plays no sound.
        if (checkBean.duration == project!!.duration)
            SoundEffects.play(SoundEffects.checkCompleteSound, this)

        if (exitRequested) {
            viewModel.recorder.getStageTypeLiveData().postValue(StageTypes.NONE)
        } else if (ExperimentDataManager.getStageRecords(1).isEmpty() && ExperimentDataManager.getStageRecords(2).isEmpty()) {
            viewModel.recorder.getStageTypeLiveData().postValue(StageTypes.END)
        } else {
            viewModel.recorder.getStageTypeLiveData().postValue(StageTypes.SUCCEEDCHECK)
        }
    }

    /**
     * Builds a TrainRecordDetailBean from the shared result, the score, the stage records, the
     * session ids and the chart bitmaps, and writes it through RecordFileWriter. It then finishes,
     * plays the completion sound on an exact duration match, and posts NONE after a forced exit or
     * END otherwise.
     */
    fun saveTrainRecord() {
        val trainRecordDetailBean = TrainRecordDetailBean()
        val trainTime = ExperimentDataManager.getResult()?.date
        trainRecordDetailBean.trainTime = trainTime.toString()
        trainRecordDetailBean.schemeName = project!!.schemeName
        trainRecordDetailBean.treatType = project!!.treatType
        // Each recorded duration is divided by 1000. duration is the sum of the electric,
        // biofeedback and third recorded parts.
        trainRecordDetailBean.electricDuration = ExperimentDataManager.getResult()?.let { it.electricDuration /1000 } ?: 0
        trainRecordDetailBean.biofeedbackDuration = ExperimentDataManager.getResult()?.let { it.biofeedbackDuration /1000 } ?: 0
        trainRecordDetailBean.duration = trainRecordDetailBean.electricDuration + trainRecordDetailBean.biofeedbackDuration + (ExperimentDataManager.getResult()?.let { it.durationDuration /1000 } ?: 0)
        trainRecordDetailBean.deviceId = device!!.deviceId
        // A schemeId of 0 saves the templateId as the scheme with useSchemeType 2; any other
        // schemeId is saved with type 1.
        val projectId = if (project!!.schemeId == 0) project!!.templateId else project!!.schemeId
        trainRecordDetailBean.schemeId = projectId
        trainRecordDetailBean.useSchemeType = if (project!!.schemeId == 0) 2 else 1
        // FLOOR rounding to at most two decimals. For example, 7 of 9 gives 77.777…, saved as
        // "77.77", and 50.0 is saved as "50".
        val df = DecimalFormat("0.##")
        df.roundingMode = RoundingMode.FLOOR
        trainRecordDetailBean.score = df.format(viewModel.recorder.getScoreLiveData().value!!.toDouble() / (if (project!!.totalScore == 0) 1 else project!!.totalScore) * 100.0)
        // With no result, these nullable toString calls store the text "null".
        trainRecordDetailBean.max = ExperimentDataManager.getResult()?.getMaxAll().toString()
        trainRecordDetailBean.min = ExperimentDataManager.getResult()?.getMinAll().toString()
        trainRecordDetailBean.max1Pressure = ExperimentDataManager.getResult()?.getMax(1).toString()
        trainRecordDetailBean.min1Pressure = ExperimentDataManager.getResult()?.getMin(1).toString()
        trainRecordDetailBean.max2Pressure = ExperimentDataManager.getResult()?.getMax(2).toString()
        trainRecordDetailBean.min2Pressure = ExperimentDataManager.getResult()?.getMin(2).toString()
        trainRecordDetailBean.pointArr = Gson().toJson(ExperimentDataManager.getStageRecords())
        trainRecordDetailBean.pointArr2 = Gson().toJson(ExperimentDataManager.getStageRecords(2))
        trainRecordDetailBean.projectId = DeviceSession.projectId
        trainRecordDetailBean.taskId = DeviceSession.taskId
        trainRecordDetailBean.id = DeviceSession.recordId
        val str = project?.unit ?: ""
        trainRecordDetailBean.units = str
        trainRecordDetailBean.bitmapList = project?.let { ExperimentDataManager.buildChartBitmaps(it) }

        // A null time leaves abdominalParticipate at the bean's default. Only values above 3 give
        // 1, so exactly 3 gives 0.
        if (ExperimentDataManager.getResult()?.abdominalParticipateTime != null) {
            if (ExperimentDataManager.getResult()?.abdominalParticipateTime!! > 3) {
                trainRecordDetailBean.abdominalParticipate = 1
            } else {
                trainRecordDetailBean.abdominalParticipate = 0
            }
        }

        val db = RecordFileWriter(this)
        db.saveTrainRecord(trainRecordDetailBean)
        finish()
        // The sound plays only when the summed duration equals project.duration exactly.
        if (trainRecordDetailBean.duration == project!!.duration)
            SoundEffects.play(SoundEffects.trainCompleteSound, this)
        // A forced exit posts NONE so observers do not treat it as a normal end.
        if (exitRequested) {
            viewModel.recorder.getStageTypeLiveData().postValue(StageTypes.NONE)
        } else {
            viewModel.recorder.getStageTypeLiveData().postValue(StageTypes.END)
        }
    }
}
