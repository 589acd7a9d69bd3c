/*
 * Shows a prompt asking the user not to leave partway through, worded by project type the same way
 * as PrepareDialog. isCancelableOnTouch reports whether the prompt applies to the current project.
 */
package com.hb.aldalin.main.deviceControl.control

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.hb.aldalin.main.project.ProjectType
import com.hb.aldalin.widget.ConfirmDialog3

/**
 * 开始训练前提示不要中途退出；评估与检测项目时不适用。
 */
class TreatmentWarningDialog: ConfirmDialog3() {
    /**
     * Returns false for PRESSURECAL, FEEDBACKCAL and FEEDBACKCHECK; LearnFragment treats false as
     * a reason to skip the dialog and advance at once.
     */
    override fun isCancelableOnTouch(): Boolean  = DeviceSession.project.type.let {
        it != ProjectType.PRESSURECAL && it != ProjectType.FEEDBACKCAL && it != ProjectType.FEEDBACKCHECK
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isOnlyConfirm = false
        val session = DeviceSession
        val action = if (session.project.type == ProjectType.PRESSURECAL || session.project.type == ProjectType.FEEDBACKCAL) "评估" else if (session.project.type == ProjectType.FEEDBACKCHECK) "检测" else "训练"
        title = "${action}准备"
        content = SpannableStringBuilder("为确保治疗效果，请尽量不要中途退出哦！")
        leftBtnText = "不再提醒"
        rightBtnText = "开始${action}"
        super.onViewCreated(view, savedInstanceState)
    }
    /**
     * Shows a new instance tagged with the class name and gives it the callback, so the instance
     * this is called on only acts as a factory.
     */
    override fun showWithCallback(callback: ConfirmDialog3.ConfirmDialogListener?, fm: FragmentManager): DialogFragment = TreatmentWarningDialog().also {
        it.callback = callback
        it.show(fm,TreatmentWarningDialog::class.java.name)
    }
}
