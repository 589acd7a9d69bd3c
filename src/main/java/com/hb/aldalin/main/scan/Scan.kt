package com.hb.aldalin.main.scan

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.y_2

/**
 * Process-wide singleton, so every caller shares one result holder.
 */
object Scan {

    private val scanResult = y_2<String>()

    fun getScanResult() = scanResult


    fun startScan(activity: Activity) {
        activity.startActivity(Intent(activity, HwQrCodeActivity::class.java))
    }
}
