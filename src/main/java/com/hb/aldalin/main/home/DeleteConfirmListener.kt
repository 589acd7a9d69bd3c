/*
 * On delete confirmation, reports onDismiss to the pain point dialog's listener, then closes that
 * dialog.
 */
package com.hb.aldalin.main.home

import com.hb.aldalin.widget.ConfirmDialog3

class DeleteConfirmListener(private val dialog: PainPointDialog):ConfirmDialog3.ConfirmDialogListener {
    override fun onConfirm() {
        super.onConfirm()
        dialog.listener?.onDismiss()
        dialog.dismiss()
    }


}
