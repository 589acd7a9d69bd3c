/*
 * Listener for the pressure warning dialog; both callbacks are empty, so either button only closes
 * it.
 */
package com.hb.aldalin.main.record

import com.hb.aldalin.widget.ConfirmDialog3

class PressureWarningListener : ConfirmDialog3.ConfirmDialogListener {
    override fun onConfirm() {

    }

    override fun onCancel() {

    }
}
