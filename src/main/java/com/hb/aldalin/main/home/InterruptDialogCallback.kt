/*
 * Runs when the left button of the interrupt dialog is pressed. It disconnects the device,
 * navigates up from the update page, then runs the default left-click handling.
 */
package com.hb.aldalin.main.home

import androidx.navigation.fragment.findNavController
import com.hb.aldalin.widget.ConfirmDialog3

/*
 * 中断确认
 */
class InterruptDialogCallback(private val fragment: UpdateHardDriveFragment) : ConfirmDialog3.ConfirmDialogListener {


    override fun onLeftClick() {
        DeviceScanViewModel.disconnect()
        fragment.findNavController().navigateUp()
        super.onLeftClick()
    }
}
