/*
 * Backs the home screen by calling a Retrofit service for schemes and projects, then publishing
 * results through LiveData fields or caller callbacks. Each request method runs inside
 * launchTryCatchFinally and branches on the response code: "00000" is success, "A0301" logs the
 * session out and notifies ScreenAwakeManager, and "404" or any other code shows a toast. The
 * removal methods then call loadProjects or loadProjectsById so the lists refresh after a delete.
 * Separately, a Timer started at construction polls every 500 ms and pushes record presence and
 * the shared flag into loginState and userState until onCleared cancels it.
 */
package com.hb.aldalin.main.home

import com.hb.aldalin.common.ScreenAwakeManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.RetrofitProvider
import com.hb.aldalin.bean.BatchRemoveProjectBean
import com.hb.aldalin.bean.DiyProjectBean
import com.hb.aldalin.bean.NetInfoBean
import com.hb.aldalin.bean.ProjectsBean
import com.hb.aldalin.bean.ProjectsListBean
import com.hb.aldalin.bean.SchemeCodeBean
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.main.record.RecordUploader
import com.aldalin.util.ToastUtils
import com.aldalin.util.launchTryCatchFinally
import com.hb.aldalin.common.Logger
import java.util.Timer
import java.util.TimerTask
import java.util.Vector

class HomeViewModel4 : ViewModel() {

    /**
     * Starts as an explicit null; refreshSchemes replaces it with whatever list the server
     * returns, and that list may itself be null.
     */
    val schemeList by lazy { MutableLiveData<List<ProjectsListBean>?>(null) }
    val projectList by lazy { MutableLiveData<List<ProjectsBean>?>() }
    val selectedList by lazy { MutableLiveData<List<ProjectsBean>?>() }
    /**
     * Holds the items produced by toProject on personal schemes; it is typed as Any, so the
     * element type comes only from that mapping.
     */
    val projectsData by lazy { MutableLiveData<List<Any>?>() }
    val userState by lazy { MutableLiveData<Boolean>() }
    /**
     * Declared before the init block so it exists when the polling task is scheduled, since
     * property initializers and init blocks run in declaration order.
     */
    private var timer = Timer()

    companion object {
        // Lives in the companion, so one value is shared by every instance. addSchemeCode sets it,
        // and each instance's timer mirrors it into userState.
        private var sharedFlag: Boolean = false
        fun setSharedFlag(v: Boolean) { sharedFlag = v }
    }

    /**
     * Incremented when fetchFirstItem, fetchNetInfo or loadSelectedList starts, and decremented
     * only in their success branch. Other outcomes leave it raised: for example, two starts and
     * one success leave 1.
     */
    var pendingCount: Int = 0
    var hasSession: Boolean = false

    /**
     * Hands the first evaluation returned by getSchemeEvaluation to cb; the error codes toast or
     * log out and pass null.
     */
    fun fetchFirstItem(deviceId: Int, cb: (NetInfoBean?) -> Unit) {
        pendingCount++
        launchTryCatchFinally {
            // runCatching turns any error thrown by getService or by the request into cb(null), so
            // the caller gets a reply on failure too.
            runCatching {
                val api = RetrofitProvider.getService()
                val resp = api.getSchemeEvaluation(deviceId)
                when (resp.code) {
                    "00000" -> {
                        val list = resp.data.orEmpty()
                        pendingCount--
                        if (list.isNotEmpty()) {
                            cb(list[0])
                        }
                    }
                    "404" -> { ToastUtils.showShort("服务器更新中，请稍后再试！${resp.message}"); cb(null) }
                    "A0301" -> { SessionStore.logout(); ScreenAwakeManager.notifyLogout(resp.message.toString()); cb(null) }
                    else -> { ToastUtils.showShort(resp.message); cb(null) }
                }
            }.onFailure { cb(null) }
        }
    }

    fun fetchNetInfo(id: Int,cb: (NetInfoBean?) -> Unit) {
        pendingCount++
        launchTryCatchFinally {
            runCatching {
                val api = RetrofitProvider.getService()
                val resp = api.getScheme(id)
                when (resp.code) {
                    "00000" -> {
                        val netInfo = resp.data
                        pendingCount--
                        if (netInfo != null) {
                            cb(netInfo)
                        }
                    }
                    "A0301"-> { SessionStore.logout();ScreenAwakeManager.notifyLogout(resp.message.toString());cb(null) }
                    "404" ->{ ToastUtils.showShort("服务器更新中，请稍后再试！${resp.message}");cb(null) }
                    else ->{ ToastUtils.showShort(resp.message); cb(null) }
                }
            }.onFailure { cb(null) }
        }
    }

    fun refreshSchemes(id:Int) {
        launchTryCatchFinally {
            val api = RetrofitProvider.getService()
            val resp = api.getProjectLibraryWithDefaults(userId = id)
            when (resp.code) {
                "00000" -> {
                    val list = resp.data
                    // Stored exactly as returned, so a null data field clears the observed list.
                    schemeList.value = list
                }

                "A0301"-> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(resp.message.toString())
                }
                "404"->{
                    ToastUtils.showShort("服务器更新中，请稍后再试！${resp.message}")
                }
                else -> {
                    ToastUtils.showShort(resp.message)
                }
            }
        }
    }

    /**
     * Reloads the personal schemes into projectsData; refreshSelection and batchRemove call it
     * after a successful delete.
     */
    fun loadProjects() {
                launchTryCatchFinally {
                    val api = RetrofitProvider.getService()
                    val resp = api.getPersonalSchemes()
                    when (resp.code) {
                        "00000" -> {
                            val list = resp.data
                            // Items are collected into a Vector and copied out with toList. A null
                            // data field still publishes an empty list, so observers get a cleared
                            // list rather than no update.
                            val vector = Vector<Any>()
                            if (list != null) {
                                for (item in list) {
                                    vector.add(item.toProject())
                                }
                            }
                            projectsData.value = vector.toList()
                        }

                        "A0301" -> {
                            SessionStore.logout()
                            ScreenAwakeManager.notifyLogout(resp.message.toString())
                        }
                        "404"->{
                            ToastUtils.showShort("服务器更新中，请稍后再试！${resp.message}")
                        }
                        else -> {
                            ToastUtils.showShort(resp.message)
                        }
                    }

                }
            }

    fun loadSelectedList(deviceId:Int) {
        pendingCount++
        launchTryCatchFinally {
            val api = RetrofitProvider.getService()
            val resp = api.checkScheme(deviceId)
            when (resp.code) {
                "00000" -> {
                    val list = resp.data
                    pendingCount--
                    if (!list.isNullOrEmpty()){
                        selectedList.value = list
                    }
                }

                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(resp.message.toString())
                }
                "404"->{
                    ToastUtils.showShort("服务器更新中，请稍后再试！${resp.message}")
                }
                else -> {
                    ToastUtils.showShort(resp.message)
                }
            }

        }

    }

    fun loadProjectsById(id: String) {
        launchTryCatchFinally {
            val api = RetrofitProvider.getService()
            val resp = api.getOwnSchemes(id!!)
            when (resp.code) {
                "00000" -> {
                    val raw = resp.data
                    if (raw != null) {
                        // Sorted ascending by userSchemeId so the order is the same across fetches
                        // and the hash comparison below sees the same sequence.
                        val list = raw.sortedWith(UserSchemeIdComparator())
                        if (projectList.value != null) {
                            // List.hashCode is computed from the elements in order, so a refetch
                            // with the same content skips the assignment and observers are not
                            // notified again. Different content replaces the list.
                            if (projectList.value.hashCode() != list.hashCode()) {
                                projectList.value = list

                            }
                        } else {
                            projectList.value = list
                        }
                    }

                }

                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(resp.message.toString())
                }
                "404"->{
                    ToastUtils.showShort("服务器更新中，请稍后再试！${resp.message}")
                }
                else -> {
                    ToastUtils.showShort(resp.message)
                }
            }

        }

    }

    /**
     * Reports true on success regardless of the returned data, and false for every error code.
     * This method calls no callback for a thrown error.
     */
    fun addProject(bean: DiyProjectBean,cb: (Boolean) -> Unit) {
        launchTryCatchFinally {
            val api = RetrofitProvider.getService()
            val resp = api.buildPersonalScheme(bean)
            when (resp.code) {
                "00000" -> {
                      val clear = resp.data
                    cb(true)
                }

                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(resp.message.toString())
                    cb(false)
                }
                "404"->{
                    ToastUtils.showShort("服务器更新中，请稍后再试！${resp.message}")
                    cb(false)
                }
                else -> {
                    ToastUtils.showShort(resp.message)
                    cb(false)
                }
            }



        }
    }

    /**
     * cb is called only with true, on success; the error branches toast or log out without calling
     * it.
     */
    fun updateProjects(v: List<Int>, cb: (Boolean) -> Unit) {
        launchTryCatchFinally {
            val api = RetrofitProvider.getService()
            val resp = api.updateProjects(v)
            when (resp.code) {
                "00000" -> {
                    val result = resp.data
                    cb(true)
                }

                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(resp.message.toString())
                }
                "404"->{
                    ToastUtils.showShort("服务器更新中，请稍后再试！${resp.message}")
                }
                else -> {
                    ToastUtils.showShort(resp.message)
                }
            }

        }
    }

    /**
     * Deletes one personal scheme by id and, on success, reloads projectsData through
     * loadProjects.
     */
    fun refreshSelection(id: Int) {
        launchTryCatchFinally {
            val api = RetrofitProvider.getService()
            val resp = api.removePersonalScheme(id)
            when (resp.code) {
                "00000" -> {
                    val list = resp.data
                    loadProjects()
                }

                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(resp.message.toString())
                }
                "404"->{
                    ToastUtils.showShort("服务器更新中，请稍后再试！${resp.message}")
                }
                else -> {
                    ToastUtils.showShort(resp.message)
                }
            }



        }
    }



    /**
     * Removes a user scheme, sending its id as a string, then on success refetches projectList for
     * deviceId.
     */
    fun loadDeviceInfo(id: Int, deviceId: String) {
        launchTryCatchFinally {
            val api = RetrofitProvider.getService()
            val resp = api.removeUserScheme(id.toString())
            when (resp.code) {
                "00000" -> {
                    val qBean = resp.data

                    loadProjectsById(deviceId!!)

                }
                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(resp.message.toString())
                }
                "404"->{
                    ToastUtils.showShort("服务器更新中，请稍后再试！${resp.message}")
                }
                else -> {
                    ToastUtils.showShort(resp.message)
                }
            }

        }

    }

    fun batchRemove(deviceId: String,list: List<Int>? = null,list1: List<Int>? = null) {
        launchTryCatchFinally {
            val api = RetrofitProvider.getService()
            // Either id list may be null and is passed into the request body as is.
            val pBean = BatchRemoveProjectBean(list,list1)
            val resp = api.removeSchemes(pBean)
            when (resp.code) {
                "00000" -> {
                    val refetch = resp.data
                    // Success refreshes both projectsData and the projectList for deviceId.
                    loadProjects()
                    loadProjectsById(deviceId!!)

                }
                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(resp.message.toString())
                }
                "404"->{
                    ToastUtils.showShort("服务器更新中，请稍后再试！${resp.message}")
                }
                else -> {
                    ToastUtils.showShort(resp.message)
                }
            }
        }

    }


    /**
     * Asks the server whether the scheme can be used and forwards the answer to cb.
     */
    fun checkSchemeExists(schemeId: Int, cb: (Boolean) -> Unit) {
        launchTryCatchFinally {
            val api = RetrofitProvider.getService()
            val resp = api.checkSchemeUsable(schemeId)
            when (resp.code) {
                "00000" -> {
                    // A null data field counts as not usable, so cb receives false.
                    val ok = resp.data ?: false
                    cb(ok)
                }
                "404"->{
                    ToastUtils.showShort("服务器更新中，请稍后再试！${resp.message}");cb(false) }
                "A0301" -> { SessionStore.logout(); ScreenAwakeManager.notifyLogout(resp.message.toString());cb(false) }
                else -> { ToastUtils.showShort(resp.message); cb(false) }
            }

        }

    }
    fun saveSchemeCode(b: SchemeCodeBean, cb: (Boolean) -> Unit) {
        launchTryCatchFinally {
            val api = RetrofitProvider.getService()
            val resp = api.getSchemeByCode(b)
            when (resp.code) {
                "00000" -> {
                    val clear = resp.data
                    // cb runs before projectList is replaced, so inside the callback projectList
                    // still holds the earlier list. The error branches never call cb.
                    cb(true)
                    projectList.value = clear
                }

                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(resp.message.toString())
                    ToastUtils.showShort(resp.message)
                }
                "404"->{
                    ToastUtils.showShort("服务器更新中，请稍后再试！${resp.message}")
                    ToastUtils.showShort(resp.message)
                }
                else -> {
                    ToastUtils.showShort(resp.message)
                    ToastUtils.showShort(resp.message)
                }
            }

        }
    }

    /**
     * Creates scheme entries from the code bean. The outcome is shown only as a toast, and success
     * raises the shared flag that the timer forwards to userState.
     */
    fun addSchemeCode(b: SchemeCodeBean) {
        launchTryCatchFinally {
            val api = RetrofitProvider.getService()
            val resp = api.buildSchemeTimes(b)
            when (resp.code) {
                "00000" -> {
                    val clear = resp.data
                 // Only a literal true counts as added, so false or null shows the failure toast,
                 // yet setSharedFlag(true) runs in both cases.
                 ToastUtils.showShort(if (clear == true) "添加成功" else "添加失败")
                    setSharedFlag(true)
                }

                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(resp.message.toString())
                    ToastUtils.showShort(resp.message)
                }
                "404"->{
                    ToastUtils.showShort("服务器更新中，请稍后再试！${resp.message}")
                    ToastUtils.showShort(resp.message)
                }
                else -> {
                    ToastUtils.showShort(resp.message)
                    ToastUtils.showShort(resp.message)
                }
            }

        }
    }


    val loginState by lazy { MutableLiveData<Boolean>() }


    fun syncLoginState() {
        // True whenever findTrainRecord returns a record, false when it returns null.
        val recording = RecordUploader.findTrainRecord() != null
        if (loginState.value != recording) {
            loginState.postValue(recording)   // 状态变了才 set → 观察者才被调用
        }
    }

    init {
        // 高频问询，但只在变化时才广播
        timer.schedule(object : TimerTask() {
            override fun run() {
                syncLoginState()
                // Compares with the last applied value. Because postValue applies later, a value
                // posted but not yet applied can be posted again on the next tick.
                if (userState.value != sharedFlag) {
                    userState.postValue(sharedFlag)
                }


            }
        }, 0, 500)
    }

    override fun onCleared() {
        // Stops the polling thread; without this the task keeps running and keeps a reference to
        // this ViewModel after it is discarded.
        timer.cancel()
        super.onCleared()
    }

}
