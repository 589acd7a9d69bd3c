/*
 * Handles the cancel button of a stage dialog. An index below 3 sets the stage type to END and
 * finishes the activity. Any other index sets runState back to START.
 */
package com.hb.aldalin.main.deviceControl.control

import com.hb.aldalin.bean.StageTypes
import com.hb.aldalin.widget.ConfirmDialog3

class StageCancelListener (private val index:Int, private val activity:ControlActivity): ConfirmDialog3.ConfirmDialogListener {
    override fun onCancel() {
        if(index < 3) {
            activity.getViewModelOf().repository.getStageTypeLiveData().value = StageTypes.END
            activity.finish()
        }else{
            activity.getViewModelOf().runState.value = StageViewModel.RunState.START
        }
    }

}
