/*
 * Holds the mutable state of a learning run in a process-wide singleton kept in the companion.
 * Fragments call getOrCreate to read it and reset to swap in a fresh object. Sample data builds up
 * in the region, pressure and history collections, which clearRecords empties, and LiveData fields
 * publish control state and progress resources to observers. insertElectricStage edits the shared
 * DeviceSession project list in place, inserting copies of a later electric stage and renumbering
 * all stage ids.
 */
package com.hb.aldalin.main.deviceControl.control

import com.hb.aldalin.common.DisplayHelper
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.hb.aldalin.main.project.Resources
import com.hb.aldalin.main.project.StageDetail
import com.hb.aldalin.main.project.StageType
import com.aldalin.util.GsonUtils
import io.reactivex.disposables.Disposable
import java.util.Timer
import pl.droidsonroids.gif.GifImageView
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 学习会话数据类
 */
class LearnSession(): ViewModel(),Disposable{
    var stage: StageDetail? = null
    var device: AbstractDevice? = null
    var startListener: WaveformChart? = null
    var stopListener: WaveformChart? = null
    var timer: Timer? = null
    var startTime: Long = 0
    var isStarted = false
    /**
     * An alias of isStarted with its own JVM setter name; both names read and write the same flag.
     */
    @set:JvmName("started") var started by ::isStarted
    var index: Int = 0
    var tickCount: Int = 0
    var resources: Resources? = null
    var progress: Int = 0
    var bitmap: Bitmap? = null
    var isVisible: Boolean = false
    /**
     * Keyed by an Int region key; the copy-on-write lists let samples be appended while another
     * thread iterates them.
     */
    val valueMap: MutableMap<Int, CopyOnWriteArrayList<Double>> = mutableMapOf()//区域数据
    val pressureMap: MutableMap<Int, CopyOnWriteArrayList<Double>> = mutableMapOf()//压力数据
    val historyList = CopyOnWriteArrayList<Double>()
    val stateLiveData= MutableLiveData<StageViewModel.ControlAction?>(StageViewModel.ControlAction.NONE)
    var stateData: WaveformChart? = null
    /**
     * Defaults to 50 and is overwritten by the tick argument in LearnFragment.
     */
    var tickLimit:Int = 50
    var interval: Int = 100 // ms per sampling tick
    var finished = false
    val extraList = CopyOnWriteArrayList<GifImageView>()
    val progressData= MutableLiveData<Resources?>(null)
    var segments = CopyOnWriteArrayList<Resources>()
    companion object {
        // 单例实例
        @get:JvmName("instance") @set:JvmName("instance") var instance: LearnSession = LearnSession()

        /**
         * 获取当前的 LearnSession 实例。
         *
         * @return 返回当前的 LearnSession 实例。
         */
        fun getInstance(): LearnSession = instance

        /**
         * 设置给定的 LearnSession 实例为当前实例。
         *
         * @param session 用于设置的 LearnSession 实例。
         */
        fun setInstance(session: LearnSession) {
            instance = session
        }

        /**
         * 获取当前的会话实例。如果尚未创建实例，则创建一个新的会话实例并返回。
         *
         * @return 当前会话实例。
         */
        fun getOrCreate(): LearnSession {
            if (instance == null) {
                instance = LearnSession()
            }
            return instance
        }

        /**
         * 重置当前的 LearnSession 实例。
         * 此方法会释放当前实例资源并创建一个新的实例。
         */
        fun release() = reset()

        // Calls dispose on the old instance before replacing it, so anything still holding the old
        // object then sees isDisposed return true.
        fun reset() {
            instance.dispose()
            instance = LearnSession()
        }

    }
    /**
     * A session counts as disposed as soon as reset or setInstance installs another object as the
     * current instance.
     */
    override fun isDisposed(): Boolean = this != instance

    override fun dispose() {
    }

    /**
     * Only region, tick and pressure records are cleared; extraList and segments keep their
     * contents.
     */
    fun clearRecords() {
        ( valueMap as? MutableMap)?.clear()
        historyList.clear()
        ( pressureMap as? MutableMap)?.clear()

    }

    /**
     * Acts only once per session: both branches set started, so every later call returns false. On
     * the first call it reads the entry at list index stage.id (0 with no stage); once ids have
     * been renumbered from 1 below, that index is the entry after the current stage. If that
     * entry's countDown is 0, the first later ELECTRIC stage (higher sequenceId and higher id) is
     * copied twice through a Gson round trip, so the copies share no objects with the source.
     */
    fun insertElectricStage():Boolean{
        if (DeviceSession.project.detail.getOrNull( this.stage?.id ?:0)?.countDown == 0L && !this.started){
            started = true
            val need_stages = DeviceSession.project.detail.filter {
                it.sequenceId > (stage?.sequenceId?:999999) && it.type == StageType.ELECTRIC && it.id > (stage?.id?:999999)
            }
            if (need_stages.isNotEmpty()){
                // Both copies go in at the same index, so the second insert pushes the first one
                // right. For stage id 3, the countdown copy ends at index 3, the plain copy at 4,
                // and the entry that was at 3 moves to 5.
                DeviceSession.project.detail.add(this.stage?.id ?:0 ,GsonUtils.fromJson(GsonUtils.toJson(need_stages[0]),StageDetail::class.java) as StageDetail)
               // This copy gets a 5000 countdown and a single voice resource built from
               // DisplayHelper.voiceId.
               DeviceSession.project.detail.add(this.stage?.id ?:0,(GsonUtils.fromJson(GsonUtils.toJson(need_stages[0]),StageDetail::class.java) as StageDetail).also { it.countDown =5000 ;it.voice= arrayListOf( Resources(0.0, value = DisplayHelper.voiceId.toString()) )})
                var count = 1
                // Renumbers ids 1..n in list order, which keeps the id-as-index lookup above
                // consistent after the two inserts.
                DeviceSession.project.detail.forEach {
                    it.id = count
                    count++
                }
                return true
            }

        }else{
            started = true
        }
        return false
    }
}
