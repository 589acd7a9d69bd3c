/*
 * Activity extensions that run a callback once the given permissions are held: if all are already
 * granted it runs at once, otherwise PermissionDescriptionActivity is started.
 */
package com.aldalin.util

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import androidx.core.content.ContextCompat

fun Activity.requestPermission(
    permission: String, callback: (() -> Unit)? = null
) {
    requestPermissions(arrayOf(permission), callback)
}

fun Activity.requestPermissions(permission: Array<String>, callback: (() -> Unit)?) {
    // Both values are assigned to PermissionDescriptionActivity's fields on every call, even when
    // no activity is started, replacing any earlier request.
    PermissionDescriptionActivity.callback = callback ?: {}
    PermissionDescriptionActivity.pendingPermissions = permission

    var grant = true
    // An empty array leaves grant true, so the callback runs directly.
    permission.forEach {
        if (ContextCompat.checkSelfPermission(this, it) != PERMISSION_GRANTED) {
            grant = false
        }
    }

    if (!grant) {
        startActivity(Intent(this, PermissionDescriptionActivity::class.java))
    } else {
        callback?.invoke()
    }
}
