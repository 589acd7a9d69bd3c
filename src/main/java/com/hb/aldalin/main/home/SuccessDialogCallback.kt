package com.hb.aldalin.main.home

import androidx.navigation.fragment.findNavController
import com.hb.aldalin.R
import com.hb.aldalin.widget.ConfirmDialog3

class SuccessDialogCallback( private val fragment: UpdateHardDriveFragment) : ConfirmDialog3.ConfirmDialogListener {

    override fun onCancel() {
        // The dialog reports onCancel on dismiss and again on destroy: leave the update page once.
        if (fragment.isAdded && fragment.findNavController().currentDestination?.id == R.id.updateHardDriveFragment) fragment.findNavController().navigateUp()
        super.onCancel()
    }
}
