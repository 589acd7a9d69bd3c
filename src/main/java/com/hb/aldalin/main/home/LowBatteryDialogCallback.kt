/*
 * Disconnects the device when the dialog is cancelled, then passes on to the listener's default
 * handling.
 */
package com.hb.aldalin.main.home

import com.hb.aldalin.widget.ConfirmDialog3

class LowBatteryDialogCallback() : ConfirmDialog3.ConfirmDialogListener {

    override fun onCancel() {
        DeviceScanViewModel.disconnect()
        super.onConfirm()
    }
}
