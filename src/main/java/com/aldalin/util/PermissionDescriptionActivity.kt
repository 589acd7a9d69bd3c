/*
 * Shows the reasons for runtime permissions, asks only for those not yet granted, and runs a
 * shared callback on success. Callers set pendingPermissions and callback in the companion before
 * starting the screen. onCreate replaces pendingPermissions with the denied subset. If every
 * permission is already granted, the callback runs at once and the screen closes. Otherwise the
 * result handler closes it and either runs the callback or shows a toast.
 */
package com.aldalin.util

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.hb.aldalin.common.BaseActivity
import com.hb.aldalin.databinding.PermissionActivityMainBinding

class PermissionDescriptionActivity : BaseActivity() {
    companion object {
        /**
         * This static state outlives any one activity instance.
         */
        var pendingPermissions = arrayOf<String>()
        var callback: () -> Unit = { }

        /**
         * Permissions with equal short text count as one entry on screen, such as the two location
         * permissions.
         */
        private val shortReasons = mapOf(
            Manifest.permission.CAMERA to "示例应用需要申请相机权限",
            Manifest.permission.ACCESS_FINE_LOCATION to "示例应用需要申请位置权限",
            Manifest.permission.ACCESS_COARSE_LOCATION to "示例应用需要申请位置权限",
            Manifest.permission.WRITE_EXTERNAL_STORAGE to "示例应用需要申请外部读写权限",
            Manifest.permission.BLUETOOTH to "示例应用需要申请蓝牙权限",
            Manifest.permission.BLUETOOTH_SCAN to "示例应用需要申请蓝牙权限",
            Manifest.permission.BLUETOOTH_CONNECT to "示例应用需要申请蓝牙权限",
        )
        private val longReasons = mapOf(
            Manifest.permission.CAMERA to "示例应用需要此权限来帮助您拍照录制视频和扫码绑定医生二维码服务",
            Manifest.permission.ACCESS_FINE_LOCATION to "示例应用需要此权限来帮助您连接设备和获取当前位置服务",
            Manifest.permission.ACCESS_COARSE_LOCATION to "示例应用需要此权限来帮助您连接设备和获取当前位置服务",
            Manifest.permission.WRITE_EXTERNAL_STORAGE to "示例应用需要此权限来帮助您修改头像和下载更新安装包服务",
            Manifest.permission.BLUETOOTH to "示例应用需要此权限来帮助您连接设备服务",
            Manifest.permission.BLUETOOTH_SCAN to "示例应用需要此权限来帮助您连接设备服务",
            Manifest.permission.BLUETOOTH_CONNECT to "示例应用需要此权限来帮助您连接设备服务",
        )
    }

    private lateinit var binding: PermissionActivityMainBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PermissionActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Keeps one permission per distinct short reason
        val finalPermissions = mutableListOf<String>()
        pendingPermissions.forEach { s ->
            if (!finalPermissions.any { shortReasons[s] == shortReasons[it] })
                // Inserting at index 0 puts later permissions first. For example, [CAMERA,
                // ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION] gives [ACCESS_FINE_LOCATION,
                // CAMERA], because the coarse entry matches the fine one's text.
                finalPermissions.add(0, s)
        }

        val titles = listOf(binding.title1, binding.title2)
        val contents = listOf(binding.content1, binding.content2)
        (0..1).forEach {
            if (finalPermissions.size > it) {
                titles[it].text = shortReasons[finalPermissions[it]].toString()
                contents[it].text = longReasons[finalPermissions[it]].toString()
            } else {
                titles[it].visibility = View.GONE
                contents[it].visibility = View.GONE
            }
        }


        var allPermissionGranted = true
        var deniedPermissions = arrayOf<String>()
        pendingPermissions.forEach {
            if (ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions = deniedPermissions + it
                allPermissionGranted = false
            }
        }

        // Written back so the static list holds only the permissions still missing.
        pendingPermissions = deniedPermissions

        if (allPermissionGranted) {
            callback()
            finish()
        } else {
            // Uses request code 1, which the result handler checks only for being nonzero.
            ActivityCompat.requestPermissions(this, deniedPermissions, 1)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The activity finishes before the callback runs, whatever the outcome.
        finish()
        // Success needs a nonzero request code and a non-empty result with no denial. An empty
        // result counts as failure.
        if (requestCode != 0 && (grantResults.isNotEmpty() && !grantResults.contains(PackageManager.PERMISSION_DENIED))) {
            callback()
        } else {
            ToastUtils.show("请检查相关权限")
        }
    }
}
