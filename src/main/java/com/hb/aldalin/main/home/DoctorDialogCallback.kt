/*
 * Resumes the doctor dialog after the real-name dialog: confirming books as the confirm button
 * would, while cancel or left click dismisses it.
 */
package com.hb.aldalin.main.home

class DoctorDialogCallback(private val dialog: DoctorDialog):RealNameDialog.RealNameCallback {
    override fun onCancel() {
        dialog.dismiss()
        super.onCancel()
    }

    override fun onConfirm() {
        dialog.listener?.onConfirm()
        dialog.startBooking()
        super.onConfirm()
    }

    override fun onLeftClick() {
        dialog.dismiss()
        super.onLeftClick()
    }
}
