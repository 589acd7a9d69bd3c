/*
 * Keeps one app-wide LiveData of scan text and opens HwQrCodeActivity from a given activity.
 */
package com.hb.aldalin.main.scan

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.MutableLiveData

object Scan {

    private val scanResult = MutableLiveData<String>()

    /**
     * Returns the mutable holder itself, so any caller can observe it or post results.
     */
    fun getScanResult() = scanResult


    fun startScan(activity: Activity) {
        activity.startActivity(Intent(activity, HwQrCodeActivity::class.java))
    }
}
