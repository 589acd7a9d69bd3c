package com.hb.aldalin.common

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

/** What the app tells of the phone it runs on, and the way to its settings page. */
object DeviceInfo {
    fun manufacturer(): String = Build.MANUFACTURER.orEmpty()

    fun model(): String = Build.MODEL.orEmpty()

    fun osVersion(): String = Build.VERSION.RELEASE.orEmpty()

    /** Opens this app's page in the system settings, where its permissions are granted. */
    fun openAppSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun openSettings(context: Context) = openAppSettings(context)
}
