/*
 * Application class holding process-wide state: its instance, a main-thread coroutine scope, and
 * the list of live activities that BaseActivity maintains. onCreate must run before anything reads
 * instance or globalScope, since both are lateinit. logout closes every tracked activity except
 * MainActivity and LoginActivity, then resets navigation in MainActivity.
 */
package com.hb.aldalin.common

import android.app.Activity
import android.app.Application
import com.hb.aldalin.main.home.MainActivity
import com.hb.aldalin.main.project.ProjectManager
import com.hb.aldalin.main.record.RecordUploader
import com.hb.aldalin.main.login.LoginActivity
import com.aldalin.util.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import com.hb.aldalin.common.Logger
import com.hb.aldalin.common.AndroidLogPlugin
import java.util.Vector

class MyApp : Application() {
    companion object {
        lateinit var instance: MyApp
            private set

        lateinit var globalScope: CoroutineScope

        val activityStack = Vector<Activity>()

        fun resetGlobalScope() {
            // Cancelling stops every coroutine launched on the old scope, such as PreloadManager
            // downloads. Later launches use the new scope.
            globalScope.cancel()
            globalScope = MainScope()
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        globalScope = MainScope()
        // The record uploader scans filesDir for saved records, and uploads to the bucket that
        // ProjectManager fetches once a user is logged in.
        RecordUploader.setContext(this)
        ProjectManager.bucket()
        // Android log output is added only when the "log" preference is true.
        if (SessionStore.getBooleanPref("log")) {
            Logger.addPlugin(AndroidLogPlugin(applicationContext))
        }
    }

    fun logout() {
        ToastUtils.show("账号登出")
        activityStack.forEach {
            if (it is MainActivity) {
                return@forEach
            }
            if (it is LoginActivity) {
                return@forEach
            }
            it.finish()
        }
        // A second pass runs, so navigation is reset only after the other activities have been
        // asked to finish.
        activityStack.forEach {
            if (it is MainActivity) {
                it.resetNavigation()
            }
        }
    }

}
