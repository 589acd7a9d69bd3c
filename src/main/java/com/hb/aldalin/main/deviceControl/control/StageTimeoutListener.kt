/*
 * Handles the timeout dialog. Continue stores state as cancelable and clears the drop-electric
 * flag and counter unless an exit was requested. It then restarts with runState START unless
 * ElectricCurrentSetDialog is resumed. Exit finishes the activity.
 */
package com.hb.aldalin.main.deviceControl.control

import com.hb.aldalin.widget.ConfirmDialog

class StageTimeoutListener(private val activity: ControlActivity) :ConfirmDialog.Listener{
    override fun onContinue(state: Boolean) {
        super.onContinue(state)
        activity.cancelable = state
        if (!activity.exitRequested) {
            activity.isDropElectric = false
            activity.dropElectricCount = 0
        }
        if (!ElectricCurrentSetDialog.isResumed) {
            activity.getViewModelOf().runState.value = StageViewModel.RunState.START
        }
    }

    override fun onExit(state: Boolean) {
        super.onExit(state)
        activity.finish()
    }

}
