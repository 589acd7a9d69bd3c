/*
 * Fills in the connection-check prompt of the shared confirm dialog and picks the action word from
 * the current project type.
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
 * 开始评估、检测或训练前的连接准备提示。
 */
class PrepareDialog: ConfirmDialog3() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isOnlyConfirm = false
        val session = DeviceSession
        // PRESSURECAL and FEEDBACKCAL read as 评估, FEEDBACKCHECK as 检测 and any other type as 训练;
        // the same word appears in the title and the right button.
        val action = if (session.project.type == ProjectType.PRESSURECAL || session.project.type == ProjectType.FEEDBACKCAL) "评估" else if (session.project.type == ProjectType.FEEDBACKCHECK) "检测" else "训练"
        title = "${action}准备"
        content = SpannableStringBuilder("请确保电极片、治疗头与主机正常连接。")
        leftBtnText = "不再提醒"
        rightBtnText = "开始${action}"
        // The texts are set before the base call so the base dialog builds its view with them.
        super.onViewCreated(view, savedInstanceState)
    }
    /**
     * Shows a fresh instance rather than this one, tagged with the class name; the returned dialog
     * lets callers change options such as isCancelable.
     */
    override fun showWithCallback(callback: ConfirmDialog3.ConfirmDialogListener?, fm: FragmentManager): DialogFragment = PrepareDialog().also {
        it.callback = callback
        it.show(fm,PrepareDialog::class.java.name)
    }
}
