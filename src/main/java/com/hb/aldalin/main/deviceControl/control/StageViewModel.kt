package com.hb.aldalin.main.deviceControl.control

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.hb.aldalin.bean.BleBean
import com.hb.aldalin.bean.ChannelStageBean
import com.hb.aldalin.bean.ChannelType
import com.hb.aldalin.bean.StageBean
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.hb.aldalin.main.home.DeviceScanViewModel
import protocol.ChannelSelector
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

class StageViewModel : ViewModel() {




    private var stageState = MutableLiveData(StageBean())

    private var startTime = System.currentTimeMillis()

    //最大值

    private val maxValue = MutableLiveData(0.0)

    //最小值
    private val minValue = MutableLiveData(0.0)

    private var runState = MutableLiveData(RunState.NONE)

    private var running = MutableLiveData(false)

    private var mode = 0

    private var count = 0

    private var progress = 0.0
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
         * Counts live instances. allReleased turns true once the last one is cleared, and running
         * poll tasks then cancel themselves.
         */
        private var activeCount = 0
        private var allReleased = false
        fun isReleased(): Boolean = allReleased
    }

    init {
        resetData()
        ExperimentDataManager.getBleLiveData().postValue(BleBean())
        // observeForever has no lifecycle owner, so onCleared must remove this same observer
        // instance.
        ExperimentDataManager.getBleLiveData().observeForever(bleObserver)
        activeCount++
        allReleased = false
    }

    fun stopPolling() {
        pollTimer?.cancel()
    }

    fun onBleData(ble: BleBean?) {
        if (ble != null && ble.type == AbstractDevice.Protocol().channelStatus().type()) {
            if (ble.data.size >= 7) {
                val bean = stageState.value

                bean?.let {
                    // A parse failure stops the update here without notice, and fields already
                    // assigned keep their new values.
                    try {
                        // A channel status frame must hold exactly nine fields: id, ON flag, type,
                        // feedback, width, frequency, electric, plusType, battery. This return
                        // leaves onBleData itself, so the later blocks are skipped too.
                        if (ble.data.size != 9) return
                        bean.battery = (ble.data[8] as String).toInt()
                        //管路ID
                        val id = (ble.data[0] as String).drop(1).toInt()
                        // Ids are 1-based. The list is padded with empty entries, so id 3 fills
                        // indices 0 to 2.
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
                        // Type "3" only counts as a drop while the channel is switched on.
                        bean.list[id - 1].drop = ble.data[2] == "3" && bean.list[id - 1].isOpen

                        // Values of five or more characters carry one implied decimal, so "12345"
                        // becomes 1234.5 while "1234" stays 1234.0.
                        if ((ble.data[3] as String).length >= 5) {
                            bean.list[id - 1].feedback = (ble.data[3] as String).toDouble() / 10.0

                        } else {
                            bean.list[id - 1].feedback = (ble.data[3] as String).toDouble()

                        }

                        bean.list[id - 1].width = (ble.data[4] as String).toDouble()
                        bean.list[id - 1].frequency = (ble.data[5] as String).toDouble()
                        bean.list[id - 1].electric = (ble.data[6] as String).toDouble()

                        bean.list[id - 1].plusType = bean.toPlusType(ble.data[7] as String)
                    } catch (e: Exception) {
                    }
                }
                stageState.postValue(bean!!)
            }
        }

        //关于电量的
        if (ble != null && ble.type == AbstractDevice.Protocol().battery().type()) {
            if (ble.data.size >= 1) {
                val bean = stageState.value
                bean?.let {
                    try {
                        bean.battery = (ble.data[0] as String).toInt()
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
                        while (bean.list.size <= 0) {
                            bean.list.add(ChannelStageBean())
                        }
                        bean.list[0].now = ble.type
                        bean.list[0].type = ChannelType.PRESSURE

                        val res =
                            "%.1f".format(Locale.US, (ble.data[0] as String).toDouble() / 133.0).toDouble()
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

        // Every frame with at least one field records its type as list[0].now, including frames
        // already handled above.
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
        // This is checked before the decrement, so the instance cleared last is the one that sets
        // the flag.
        if (activeCount <= 1) allReleased = true
        activeCount--
        super.onCleared()
    }

    inner class DevicePollTask : TimerTask() {
        override fun run() {
            if (isReleased()) {
                cancel()
            }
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

        // ch is 1-based, and a channel past the end of the list gives null.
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

    /**
     * Cancelling first keeps a single poll timer. The first query goes out at once, and interval
     * must be positive or Timer throws.
     */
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

}
