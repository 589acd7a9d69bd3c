/*
 * Keeps the live state of a device session and drives its electrical output. It observes the
 * shared BLE LiveData of ExperimentDataManager, parses channel-status, battery and pressure frames
 * into the channel list of the StageBean in stageState, and reposts it. A Timer started by
 * startPolling sends an all-channel query each interval, and the companion counter stops those
 * tasks once every instance is cleared. The output methods map channel numbers to selectors and
 * send commands through DeviceScanViewModel, with lastValues suppressing repeated amplitude sends.
 */
package com.hb.aldalin.main.deviceControl.control

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.hb.aldalin.bean.BleBean
import com.hb.aldalin.bean.ChannelStageBean
import com.hb.aldalin.bean.ChannelType
import com.hb.aldalin.bean.ElectricSetBean
import com.hb.aldalin.bean.StageBean
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.hb.aldalin.main.home.DeviceScanViewModel
import protocol.ChannelSelector
import protocol.DeviceType
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlin.math.floor
import kotlin.math.max

class StageViewModel : ViewModel() {




    /**
     * Seeded with an empty StageBean so its value is non-null; onBleData mutates that same bean in
     * place and reposts it, so observers receive the same object each time.
     */
    @JvmField var stageState = MutableLiveData(StageBean())

    private var startTime = System.currentTimeMillis()

    //最大值

    @JvmField val maxValue = MutableLiveData(0.0)

    //最小值
    @JvmField val minValue = MutableLiveData(0.0)

    @JvmField var runState = MutableLiveData(RunState.NONE)

    @JvmField var running = MutableLiveData(false)

    @JvmField var mode = 0

    private var count = 0

    @JvmField var progress = 0.0
    private var pollTimer: Timer? = null

    // 同一个观察者实例，注册和移除时都使用它
    private val bleObserver = BleObserver()

    enum class ControlAction {
        NONE, NEXT, RESTART, CONTINUE
    }

    enum class RunState {
        NONE, PAUSE, STOP, START, INFLATING, START_INFLATE
    }



    companion object {
        /**
         * Number of instances not yet cleared, shared by all instances; allReleased below is read
         * by DevicePollTask on the Timer thread.
         */
        private var activeCount = 0
        private var allReleased = false
        fun isReleased(): Boolean = allReleased
    }

    init {
        resetData()
        ExperimentDataManager.getBleLiveData().postValue(BleBean())
        // observeForever is not tied to a lifecycle, so the observer stays registered until
        // onCleared or release removes this same instance.
        ExperimentDataManager.getBleLiveData().observeForever(bleObserver)
        activeCount++
        allReleased = false
    }

    fun stopPolling() {
        pollTimer?.cancel()
    }

    /**
     * Several blocks can match one frame, and the final block also runs for every frame that
     * carries data.
     */
    fun onBleData(ble: BleBean?) {
        if (ble != null && ble.type == AbstractDevice.Protocol().channelStatus().type()) {
            if (ble.data.size >= 7) {
                val bean = stageState.value

                bean?.let {
                    try {
                        // Channel-status frames must have exactly nine fields; this return leaves
                        // onBleData entirely, so neither the repost below nor the final block runs
                        // for such a frame.
                        if (ble.data.size != 9) return
                        bean.setBattery(ble.data[8].toInt())
                        //管路ID
                        val id = ble.data[0].drop(1).toInt()
                        // The channel id is field 0 without its first character and is 1-based;
                        // ids below 1 end processing, and the list is grown with empty beans, so
                        // id 3 on a one-entry list adds two entries before index 2 is written.
                        if (id < 1) return
                        while (bean.list.size <= (id - 1)) {
                            bean.list.add(ChannelStageBean())
                        }
                        //具体的工作类型
                        ChannelType.values().forEach { c ->
                            if (ble.data[2] == c.s) {
                                bean.list[id - 1].type = c

                            }
                        }
                        bean.list[id - 1].now = ble.type
                        //开关
                        bean.list[id - 1].isOpen = ble.data[1] == "ON"
                        // A channel counts as dropped only when its work-type field is "3" and it
                        // is switched on.
                        bean.list[id - 1].isDrop = ble.data[2] == "3" && bean.list[id - 1].isOpen

                        // Feedback strings of five or more characters are scaled down by ten, e.g.
                        // "12345" becomes 1234.5, while "850" stays 850.0.
                        if (ble.data[3].length >= 5) {
                            bean.list[id - 1].feedback = ble.data[3].toDouble() / 10.0

                        } else {
                            bean.list[id - 1].feedback = ble.data[3].toDouble()

                        }

                        bean.list[id - 1].width = ble.data[4].toDouble()
                        bean.list[id - 1].frequency = ble.data[5].toDouble()
                        bean.list[id - 1].electric = ble.data[6].toDouble()

                        bean.list[id - 1].plusType = bean.toPlusType(ble.data[7])
                    } catch (e: Exception) {
                    }
                }
                // Posted even when a parse step threw, since the catch swallows the exception;
                // fields set before the failure stay updated.
                stageState.postValue(bean!!)
            }
        }

        //关于电量的
        if (ble != null && ble.type == AbstractDevice.Protocol().battery().type()) {
            if (ble.data.size >= 1) {
                val bean = stageState.value
                bean?.let {
                    try {
                        bean.setBattery(ble.data[0].toInt())
                    } catch (e: Exception) {
                    }
                }
                bean?.let { stageState.postValue(bean) }
            }
        }

        // 压力通道
        if (ble != null && (ble.type == AbstractDevice.Protocol().pressure().type() || ble.type == AbstractDevice.Protocol().secondPressure().type())) {
            if (ble.data.size >= 1) {
                val bean = stageState.value
                bean?.let {
                    try {
                        // Pressure always goes to channel index 0, which is created if the list is
                        // empty.
                        while (bean.list.size <= 0) {
                            bean.list.add(ChannelStageBean())
                        }
                        bean.list[0].now = ble.type
                        bean.list[0].type = ChannelType.PRESSURE

                        val res =
                            "%.1f".format(Locale.US, ble.data[0].toDouble() / 133.0).toDouble()
                        val value = if (res > 100) {
                            100.0
                        } else {
                            res
                        }
                        bean.list[0].pressure = value
                        bean.list[0].feedback = value
                    } catch (e: Exception) {
                    }
                }
                stageState.postValue(bean!!)
            }
        }

        // Runs for every frame with at least one field, including the kinds handled above; it
        // records the frame type as channel 0's latest and reposts the state.
        if (ble != null && ble.data.size >= 1) {
            val bean = stageState.value
            bean?.let { bean1 ->
                while (bean1.list.size <= 0) {
                    bean1.list.add(ChannelStageBean())
                }
                stageState.value?.list?.get(0)?.now = ble.type
            }
            stageState.postValue(stageState.value)

        }
    }

    override fun onCleared() {
        ExperimentDataManager.getBleLiveData().removeObserver(bleObserver)
        pollTimer?.cancel()
        // Checked before the decrement, so the flag turns true only when this is the last live
        // instance.
        if (activeCount <= 1) allReleased = true
        activeCount--
        super.onCleared()
    }

    inner class DevicePollTask : TimerTask() {
        override fun run() {
            // Once all instances are cleared, the task cancels itself instead of querying.
            if (isReleased()) {
                cancel()
                return
            }
            // Nothing is sent when no device is set or it builds no query command.
            val dev = DeviceScanViewModel.deviceLive.value
            dev?.buildQueryCommand(ChannelSelector.ALL).let { bytes ->
                bytes?.let { DeviceScanViewModel.sendData(it) }
            }
        }
    }




    fun getStageState(): MutableLiveData<StageBean> {
        return stageState
    }

    fun getMaxValue(): MutableLiveData<Double> {
        return maxValue
    }


    fun getFeedback(ch: Int): Double? {
        val id = ch - 1

        // ch is 1-based; a channel beyond the list returns null.
        return if (id <= stageState.value?.list?.size!! - 1) stageState.value?.list?.get(id)?.feedback else null
    }


    fun getCount(): Int {
        return count
    }


    fun getStartTime(): Long {
        return startTime
    }


    fun getProgress(): Double {
        return progress
    }

    fun getRunning(): MutableLiveData<Boolean> {
        return running
    }


    fun getRepository(): ExperimentDataManager {
        return ExperimentDataManager
    }

    fun getMode(): Int {
        return mode
    }


    fun getRunState(): MutableLiveData<RunState> {
        return runState
    }


    fun getMinValue(): MutableLiveData<Double> {
        return minValue
    }


    fun clearChannel(s: Int) {
        ExperimentDataManager.getResult()?.max?.remove(s)
        ExperimentDataManager.getResult()?.min?.remove(s)
        ExperimentDataManager.getResult()?.now?.remove(s)
    }


    fun resetData() {
        ExperimentDataManager.reset()
    }

    fun setCount(g: Int) {
        count = g
    }

    fun setStartTime(h: Long) {
        startTime = h
    }

    fun setProgress(i: Double) {
        progress = i
    }

    fun setMode(f: Int) {
        mode = f
    }

    fun startPolling(interval: Long) {
        pollTimer?.cancel()
        pollTimer = Timer()
        pollTimer?.schedule(DevicePollTask(), 0L, interval)
    }

    inner class BleObserver : Observer<BleBean> {
        fun handleBean(value: BleBean) {
            onBleData(value)
        }

        override fun onChanged(o: BleBean) {
            this.handleBean(o)
        }
    }

    // Members read outside under other names: recorder = getRepository(), stageIndex = count,
    // elapsed = minValue, countdown = maxValue, stageData = stageState, reconnecting = running,
    // channel = mode.
    @JvmField val recorder = ExperimentDataManager
    @JvmField val repository = ExperimentDataManager
    var stageIndex: Int
        get() = count
        set(value) { count = value }
    val elapsed get() = minValue
    val countdown get() = maxValue
    val stageData get() = stageState
    val reconnecting get() = running
    var channel: Int
        get() = mode
        set(value) { mode = value }

    /** Amplitude changes still waiting out their 3 s pause of the sampling. */
    var adjustCount = 0

    /** When the session last stopped; a return after 30 minutes ends it. */
    var stopTime = System.currentTimeMillis()

    /** Ends polling and stops following the device frames once the session is over. */
    fun release() {
        // Unlike onCleared, this leaves activeCount and the released flag untouched.
        stopPolling()
        ExperimentDataManager.getBleLiveData().removeObserver(bleObserver)
    }

    // Electrical output (selected electrode, amplitude presets, start/stop/output/level/mode/power commands).
    //选中的电极
    var selectedChannel = 0
    //电脉冲所有相关参数
    val electricSet = ElectricSetBean()

    /**开始输出*/
    fun startChannel(channel: Int, device: AbstractDevice) {
        // Channels 1 and 2 pick the first or second output and any other number maps to NONE here,
        // while resetOutput falls back to ALL and the later setters map 0 to ALL.
        var selector = ChannelSelector.NONE
        if (channel == 1) {
            selector = ChannelSelector.FIRST
        }
        if (channel == 2) {
            selector = ChannelSelector.SECOND
        }
        DeviceScanViewModel.sendData(device.startCommand(selector))
    }

    /**停止输出*/
    fun stopChannel(channel: Int, device: AbstractDevice) {
        var selector = ChannelSelector.NONE
        if (channel == 1) {
            selector = ChannelSelector.FIRST
        }
        if (channel == 2) {
            selector = ChannelSelector.SECOND
        }
        DeviceScanViewModel.sendData(device.stopCommand(selector))

    }

    /**
     * Last amplitude sent by calculateOutputValue for channels 1 and 2, at indexes 0 and 1.
     */
    private var lastValues = mutableListOf(0.0, 0.0)

    fun resetLastValues() {
        //重新设置 lastValues
        lastValues = mutableListOf(0.0, 0.0)
    }

    fun resetOutput(device: AbstractDevice, channel: Int) {
        var selector = ChannelSelector.ALL
        if (channel == 1) {
            selector = ChannelSelector.FIRST
        }
        if (channel == 2) {
            selector = ChannelSelector.SECOND
        }
        // Sends an output of 0.0 immediately, without updating lastValues.
        DeviceScanViewModel.sendData(device.outputCommand(selector, 0.0))
    }

    /***
     * 根据进度计算出 相应输出值
     * */
    fun calculateOutputValue(
        device: AbstractDevice,
        selectedChannel: Int,
        channel: Int,
        totalTimeSeconds: Int,
        delaySeconds: Int,
        rampUpSeconds: Int,
        onTimeSeconds: Int,
        rampDownSeconds: Int,
        offTimeSeconds: Int,
        progress: Int,
        burstPeriod: Int,
    ): Double {
        // Cycle length is the sum of the five phases in seconds; when it is zero, the whole total
        // time is treated as one cycle.
        val cycleTime = delaySeconds + rampUpSeconds + onTimeSeconds + rampDownSeconds + offTimeSeconds
        // Only every fifth progress step is evaluated; other steps return -1.0 and send nothing.
        if (progress % 5 != 0) return -1.0
        val cyclePeriod = if (cycleTime == 0) totalTimeSeconds else cycleTime

        // 取该电极、该通道保存的预设值，为 0 时直接返回
        var outputCurrent = electricSet.amplutide[selectedChannel]?.get(channel) ?: 0.0
        // A missing or zero preset for this electrode and channel returns 0.0 at once without
        // sending, so lastValues is left as it was.
        if (outputCurrent == 0.0) return outputCurrent

        // Maps progress onto the cycle, e.g. progress 5 with a 10 s cycle and totalTimeSeconds 20
        // gives currentTime 2.5; totalTimeSeconds must be nonzero.
        val currentTime = progress * cyclePeriod * 1.0 / totalTimeSeconds
        // Integer division: burstPeriod must be nonzero, and values above 1000 give 0, which sends
        // every time after 0 into the rest phase.
        val segmentDuration = 1000 / burstPeriod

        // Phases are evaluated when ramp-up, on or ramp-down time is set, or when delay and off
        // are both zero; a cycle made only of delay and off time outputs 0.
        if (rampUpSeconds + onTimeSeconds + rampDownSeconds != 0 || delaySeconds == 0 && offTimeSeconds == 0) {
            when {
                cyclePeriod == 0 -> {
                    // 周期为 0，保持预设值
                }
                // Phase boundaries are the cumulative phase lengths multiplied by segmentDuration;
                // times past the ramp-down end fall into the rest phase and output 0.
                currentTime < delaySeconds * segmentDuration -> // 延时阶段：无输出
                    outputCurrent = 0.0

                // Ramp-up grows linearly with a floor of 0.5: with segmentDuration 1, delay 1,
                // ramp-up 2, preset 4.0 and currentTime 2.5 it gives 4.0 × 2.5 / 3 ≈ 3.33.
                currentTime >= delaySeconds * segmentDuration && currentTime < (delaySeconds + rampUpSeconds) * segmentDuration -> // 上升阶段
                    outputCurrent = max(
                        outputCurrent * (currentTime - (delaySeconds - 1) * segmentDuration) / ((rampUpSeconds + 1) * segmentDuration),
                        0.5
                    )

                // Hold keeps the preset; its end is inclusive, so the ramp-down range starts
                // strictly after it.
                currentTime >= (delaySeconds + rampUpSeconds) * segmentDuration && currentTime <= (rampUpSeconds + onTimeSeconds + delaySeconds) * segmentDuration -> {
                    // 保持阶段：保持预设值
                }

                // Ramp-down falls linearly from the preset, also with a floor of 0.5.
                currentTime > (rampUpSeconds + onTimeSeconds + delaySeconds) * segmentDuration && currentTime <= (rampDownSeconds + onTimeSeconds + rampUpSeconds + delaySeconds) * segmentDuration -> // 下降阶段
                    outputCurrent = max(
                        outputCurrent * (1 - (currentTime - (delaySeconds + rampUpSeconds + onTimeSeconds - 1) * segmentDuration) / ((rampDownSeconds + 1) * segmentDuration)),
                        0.5
                    )

                currentTime > (rampDownSeconds + onTimeSeconds + rampUpSeconds + delaySeconds) * segmentDuration -> // 休息阶段：无输出
                    outputCurrent = 0.0
            }
        } else {
            outputCurrent = 0.0
        }
        // Positive values are rounded down to a 0.5 step with 0.5 as the minimum, e.g. 3.33
        // becomes 3.0 and 0.3 becomes 0.5.
        outputCurrent = if (outputCurrent > 0) {
            max(floor(outputCurrent / 0.5), 1.0) * 0.5
        } else {
            outputCurrent
        }
        // 格式化输出值为一位小数
        val decimalFormat = DecimalFormat("0.#", DecimalFormatSymbols(Locale.US))
        outputCurrent = decimalFormat.format(outputCurrent).toDouble()
        // Sends only when the value changed since the last send on this channel (channel 0: on
        // either channel).
        if (if (channel == 0) lastValues.any { it != outputCurrent } else outputCurrent != lastValues[channel - 1]) {
            var selector = ChannelSelector.NONE
            if (channel == 0) {
                selector = ChannelSelector.ALL
            }
            if (channel == 1) {
                selector = ChannelSelector.FIRST
            }
            if (channel == 2) {
                selector = ChannelSelector.SECOND
            }
            DeviceScanViewModel.sendData(device.outputCommand(selector, outputCurrent))
            // Channel 0 records the sent value for both channels.
            if (channel == 0) lastValues.fill(outputCurrent) else lastValues[channel - 1] = outputCurrent
        }
        // The computed value is returned whether or not a command was sent.
        return outputCurrent
    }

    fun setOutputValue(device: AbstractDevice, channel: Int, value: Double) {
        var selector = ChannelSelector.NONE
        if (channel == 0) {
            selector = ChannelSelector.ALL
        }
        if (channel == 1) {
            selector = ChannelSelector.FIRST
        }
        if (channel == 2) {
            selector = ChannelSelector.SECOND
        }
        // Sent immediately and not recorded in lastValues, so calculateOutputValue still compares
        // against its own last send.
        DeviceScanViewModel.sendData(device.outputCommand(selector, value))

    }

    //    保存电脉冲预设值
    fun setAmplitudes(selectedChannel: Int, amplitudes: Map<Int, Double>) {
        // Stores a copy of the map, so later changes to the caller's map do not reach electricSet;
        // calculateOutputValue reads these presets by electrode and channel.
        electricSet.amplutide[selectedChannel] = amplitudes.toMutableMap()
    }

    //    设置电刺激的输出电流值
    fun setLevelWithDelay(device: AbstractDevice, channel: Int, value: Double) {
        var selector = ChannelSelector.NONE
        if (channel == 0) {
            selector = ChannelSelector.ALL
        }
        if (channel == 1) {
            selector = ChannelSelector.FIRST
        }
        if (channel == 2) {
            selector = ChannelSelector.SECOND
        }
        // Goes through sendDataDelayed with 60, where switchToElectric uses 100.
        DeviceScanViewModel.sendDataDelayed(device.levelCommand(selector, value),60)
    }

    //    电脉冲模式
    fun switchToElectric(device: AbstractDevice, channel: Int) {
        // Clearing lastValues to 0.0 means the first nonzero amplitude calculated after the switch
        // is sent even if it equals the value sent before.
        resetLastValues()
        /*重新电刺激才设置 lastValues*/
        var selector = ChannelSelector.NONE
        if (channel == 0) {
            selector = ChannelSelector.ALL
        }
        if (channel == 1) {
            selector = ChannelSelector.FIRST
        }
        if (channel == 2) {
            selector = ChannelSelector.SECOND
        }
        DeviceScanViewModel.sendDataDelayed(device.modeCommand(selector, DeviceType.ELECTRIC),100)
    }

    //设置功率档位
    fun setPowerLevel(device: AbstractDevice, channel: Int, level: Double) {

        var selector = ChannelSelector.NONE
        if (channel == 0) {
            selector = ChannelSelector.ALL
        }
        if (channel == 1) {
            selector = ChannelSelector.FIRST
        }
        if (channel == 2) {
            selector = ChannelSelector.SECOND
        }
        DeviceScanViewModel.sendDataDelayed(device.powerCommand(selector, level),60)
    }
}
