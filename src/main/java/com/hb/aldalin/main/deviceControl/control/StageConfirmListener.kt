/*
 * Handles the buttons of a stage dialog. The default onConfirm runs only when stageIndex points
 * inside the project's detail list and that stage has backgroundType NONE and type PRESSURE. The
 * left button sets runState to START before running the default handler.
 */
package com.hb.aldalin.main.deviceControl.control

import com.hb.aldalin.main.project.StageType
import com.hb.aldalin.widget.ConfirmDialog3

class StageConfirmListener(private val activity:ControlActivity):ConfirmDialog3.ConfirmDialogListener {

    override fun onConfirm() {
        val count =  activity.getViewModelOf().stageIndex
        val maxCount = activity.getProject()?.detail?.size ?: 0
        // A missing project or detail list gives maxCount 0, so nothing happens. With 3 stages,
        // index 3 is also skipped.
        if(count < maxCount){
            if(activity.getProject()?.detail?.get(activity.getViewModelOf().stageIndex)?.backgroundType == CurveType.NONE) {
                if(activity.getProject()?.detail?.get(activity.getViewModelOf().stageIndex)?.type == StageType.PRESSURE){
                    super.onConfirm()
                }
            }
        }
    }

    override fun onLeftClick() {
        activity.getViewModelOf().runState.value = StageViewModel.RunState.START
        super.onLeftClick()
    }

}
