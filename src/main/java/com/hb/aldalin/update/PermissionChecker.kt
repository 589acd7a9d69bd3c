/*
 * Answers the two checks DownloadHelper.enqueueDownload makes before downloading: whether each
 * listed storage permission is granted, and whether the app may install packages.
 */
package com.hb.aldalin.update

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

object PermissionChecker {
    private val storagePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * 检查是否允许安装第三方应用
     */
    fun canInstallPackages(activity: Activity): Boolean {
        val pm = activity.packageManager
        // canRequestPackageInstalls exists only from API 26 (O); earlier versions are treated as
        // allowed.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) pm.canRequestPackageInstalls() else true
    }

    /**
     * 应用程序运行时，是否获得了下载/保存文件的权限
     */
    fun hasStoragePermission(activity: Activity?): Boolean {
        for (permission: String in storagePermissions) {
            // Returns false at the first permission that is not granted.
            if (ContextCompat.checkSelfPermission(activity!!, permission)
                != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }
}
