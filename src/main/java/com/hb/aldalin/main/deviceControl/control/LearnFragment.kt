/*
 * Runs the entry step of a feedback stage. onViewCreated loads the shared LearnSession singleton
 * and fills it from DeviceSession and the fragment arguments. It then either shows the device's
 * tip dialog or hands control straight back through ControlActivity.advanceToNextStage. A per-user
 * boolean preference records that the tip was dismissed with the left button, so later visits skip
 * the dialog.
 */
package com.hb.aldalin.main.deviceControl.control

import com.gyf.immersionbar.ImmersionBar
import com.hb.aldalin.common.BaseFragment
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.hb.aldalin.R
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.databinding.ControlFragmentGridsBinding
import com.hb.aldalin.main.deviceControl.devices.HB2020Device
import com.hb.aldalin.main.home.HomeViewModel2
import com.aldalin.util.FragmentDelegates
import com.hb.aldalin.widget.ConfirmDialog3

/**
 * 反馈训练引导页：需要时弹出设备的提示对话框，随后进入下一阶段。
 */
class LearnFragment : BaseFragment() {
    override fun getLayoutId() = R.layout.control_fragment_grids
    private val bindingDelegate = FragmentDelegates.createViewBinding(this, ControlFragmentGridsBinding::class.java)
    private val binding by bindingDelegate
    private val viewModel by lazy { getViewModel(this) }
    private var session = LearnSession.getOrCreate()
    private var progressValue = 50.toDouble()//当前进度条的值

    private fun getViewModel(learnFragment: LearnFragment): StageViewModel? {
       return  learnFragment.activity?.let { ViewModelProvider(it)[StageViewModel::class.java] }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 初始化
        session = LearnSession.getOrCreate()
        session.device = DeviceSession.device
        // An argument overrides the session value only when its key is present; otherwise the
        // stage and tick limit already in the session (default 50 ticks) stay.
        if (this.arguments?.containsKey("stage") == true) session.stage = this.arguments?.getParcelable("stage")
        if (this.arguments?.containsKey("tick") == true) session.tickLimit = this.arguments?.getInt("tick")!!
        // A missing stage, a stage with gridTime 0 or a missing device cannot be run, so the whole
        // activity is closed before any UI setup.
        if(session.stage ==null ||session.stage?.gridTime==0 || session.device == null){
            activity?.finish();
            return;
        }
        //设置沉浸式状态栏
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .statusBarColor(R.color.white)
            .titleBar(R.id.base_ll)
            .init()
        binding.process.visibility = View.GONE
        //仅用户在第一次反馈练习时提示本窗口
        if(session.device?.typeId != HB2020Device().typeId && (session.device?.tipDialog == null || session.device?.tipDialog?.isCancelableOnTouch() == true) ){
            // The key is per user, for example feedback_learn_42 for user id 42, or
            // feedback_learn_0 when no user is loaded.
            if(SessionStore.getBooleanPref("feedback_learn_${HomeViewModel2.userInfoLiveData.value?.id?:0}")){
                (activity as ControlActivity).advanceToNextStage()
            }else{
                fragmentManager?.let {
                    // Only the left button stores the flag; confirm advances without it, so the
                    // dialog appears again next time. isCancelable is set false on the shown
                    // dialog, so one of the two buttons has to be pressed.
                    session.device?.tipDialog?.showWithCallback(object: ConfirmDialog3.ConfirmDialogListener{
                        override fun onLeftClick() {
                            (activity as ControlActivity).advanceToNextStage()
                            SessionStore.saveBoolean("feedback_learn_${HomeViewModel2.userInfoLiveData.value?.id?:0}",true)
                            super.onLeftClick()
                        }
                        override fun onConfirm() {
                            (activity as ControlActivity).advanceToNextStage()
                            super.onConfirm()
                        }
                    },it)?.isCancelable = false
                }
            }
        }
        else (activity as ControlActivity).advanceToNextStage()
    }
}
