/*
 * Shows a centered card for the doctor passed to show(), with confirm and cancel buttons. Confirm
 * first checks the shared user info for a real name. Without one it opens RealNameDialog, whose
 * DoctorDialogCallback resumes the flow. With one it notifies the listener and books. Booking goes
 * to one of two activity-scoped view models, chosen by doctor type, and the dialog dismisses when
 * the view model invokes the lambda. Any dismiss or back-cancel reports onCancel to the listener.
 */
package com.hb.aldalin.main.home

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.hb.aldalin.R
import com.aldalin.util.FragmentDelegates
import com.aldalin.util.loadImage
import com.hb.aldalin.bean.DoctorBean
import com.hb.aldalin.databinding.HomeFragmentDoctorBinding
import com.hb.aldalin.widget.ConfirmDialog3

class DoctorDialog:DialogFragment() {
    /**
     * Set by show() before the dialog is displayed, and read both when the view is built and when
     * booking, so it must be set first.
     */
    private var doctorBean by FragmentDelegates.createArgumentDelegate<DoctorBean>()
    private val binding by FragmentDelegates.createViewBinding(this, HomeFragmentDoctorBinding::class.java)
    var listener: Listener? = null

    /**
     * Both view models come from the activity's store, so their state is shared with other screens
     * and outlives this dialog.
     */
    private val consultViewModel by lazy {
        ViewModelProvider(requireActivity())[HomeViewModel3::class.java]
    }

    private val doctorViewModel by lazy {
        ViewModelProvider(requireActivity())[DoctorApplyViewModel::class.java]
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog?.window
        window?.let {
            it.setWindowAnimations(R.style.MyActionDialogAnimationStyle3)
            val params = it.attributes
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            // The transparent drawable is replaced two lines later by the black_20 resource, which
            // is the background that remains.
            it.setBackgroundDrawable(ColorDrawable(0))
            it.attributes = params
            it.setBackgroundDrawableResource(R.color.black_20)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.home_fragment_doctor, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.name.text = (doctorBean.doctorName)
        binding.doctor.loadImage(doctorBean.avatar)
        binding.hospitalName.text = (doctorBean.hospitalName)
        // Reset on every view creation because the activity-scoped view model may still hold the
        // flag from an earlier dialog.
        doctorViewModel.applying = false
        binding.confirm.setOnClickListener {
            val user = HomeViewModel2.userInfoLiveData.value
            // A null user or an empty name routes through RealNameDialog; if fragmentManager is
            // null, the click does nothing.
            if(user?.name.isNullOrEmpty()){
                fragmentManager?.let {
                    RealNameDialog.show(DoctorDialogCallback(this), it)
                }
            } else{
                listener?.onConfirm()
                startBooking()
            }
        }
        binding.cancel.setOnClickListener {
            listener?.onLeftClick()
            dismiss()
        }
    }

    /**
     * Public because DoctorDialogCallback calls it after real-name entry. Type 2 goes to
     * HomeViewModel3 and any other type to DoctorApplyViewModel; in both cases the lambda
     * dismisses this dialog.
     */
    fun startBooking(){
        if(doctorBean.type == 2){
            consultViewModel.applyDoctor(doctorBean){
                dismiss()
            }
        } else{
            doctorViewModel.applyDoctor(doctorBean) {
                dismiss()
            }
        }
    }

    /**
     * Every explicit dismiss reports onCancel. The cancel button therefore yields onLeftClick then
     * onCancel, and a finished booking yields onConfirm then onCancel.
     */
    override fun dismiss() {
        listener?.onCancel()
        super.dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        listener?.onCancel()
        super.onCancel(dialog)
    }

    interface Listener{
        fun onConfirm() {}
        fun onLeftClick() {}
        fun onCancel() {}
    }

    companion object {
        /**
         * Fields are assigned before show() so that onViewCreated finds them; the tag is
         * ConfirmDialog3's class name.
         */
        fun show(listener: Listener?, doctorBean: DoctorBean,  fm: FragmentManager): DoctorDialog {
            val r = DoctorDialog()
            r.doctorBean = doctorBean
            r.listener = listener
            r.show(fm, ConfirmDialog3::class.java.name)
            return r
        }
    }

}
