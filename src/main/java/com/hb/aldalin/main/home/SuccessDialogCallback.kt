package com.hb.aldalin.main.home

import androidx.navigation.fragment.findNavController
import com.hb.aldalin.widget.ConfirmDialog3

class SuccessDialogCallback( private val fragment: UpdateHardDriveFragment) : ConfirmDialog3.ConfirmDialogListener {

    override fun onCancel() {
        fragment.findNavController().navigateUp()
        super.onCancel()
    }
}
