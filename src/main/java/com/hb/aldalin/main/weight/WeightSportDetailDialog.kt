/*
 * Shows a full-screen dialog for entering or editing one sport record, sharing the activity-scoped
 * WeightViewModel3 with its host. On view creation it captures viewModel.editingRecord, fills in
 * the date and the keypad (30, or the edited intake), and calls prepareRecord. The selectedRecord
 * observer then refreshes calories, the heart icon and the header. Each keypad input or date pick
 * calls prepareRecord again. Confirm upserts the record and updates the list, and submits only
 * when the edited record has an id. dismiss and onCancel both clear editingRecord and notify the
 * listener.
 */
package com.hb.aldalin.main.weight

import com.aldalin.util.loadImage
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
import com.hb.aldalin.bean.SportRecordBean
import com.hb.aldalin.databinding.WeightFragmentSportdetailBinding
import com.aldalin.util.FragmentDelegates
import com.hb.aldalin.widget.ConfirmDialog3
import com.hb.aldalin.widget.NumberKeyBoardView
import com.hb.aldalin.widget.PickerHelper

//运动记录详情对话框
class WeightSportDetailDialog : DialogFragment() {
    /**
     * Scoped to the activity, so state such as sport and editingRecord is shared with the host
     * screen. It needs the fragment to be attached on first access.
     */
    private val viewModel: WeightViewModel3 by lazy { createViewModel() }
    private var dismissListener: DismissListener? = null
    private val binding: WeightFragmentSportdetailBinding by FragmentDelegates.createViewBinding(this, WeightFragmentSportdetailBinding::class.java)
    fun getSportRecord(): SportRecordBean? = sportRecord
    /**
     * Snapshot of editingRecord taken in onViewCreated. It stays null for a new record and is what
     * onConfirm passes to upsertRecord.
     */
    private var sportRecord: SportRecordBean? = null



    companion object {
        /**
         * The listener is assigned before show so it is in place for any later cancel or dismiss.
         */
        fun show(listener: DismissListener?,fm: FragmentManager ): WeightSportDetailDialog {
            val dialog = WeightSportDetailDialog()
            
            dialog.dismissListener = listener
            dialog.show(fm, ConfirmDialog3::class.java.getName())
            return dialog
        }

    }

    private fun createViewModel(): WeightViewModel3 {
        val activity = requireActivity()
        return ViewModelProvider(activity).get(
            WeightViewModel3::class.java
        )
    }


    private fun toggleLike(view : View?) {//切换喜欢/不喜欢
        // Passes the current status and id. The heart icon itself is redrawn only in bindRecord,
        // when selectedRecord emits.
        viewModel.syncRecord(viewModel.sport.collectionStatus, viewModel.sport.id)
    }

    private fun onMaskClick(view  : View) {
        dismiss()
    }
    private fun onCloseClick(view  : View) {
        dismiss()
    }




    private fun onTypeSelectClick(view  : View) {
        val record : SportRecordBean? = viewModel.selectedRecord.value
        // Falls back to viewModel.startDate when nothing is selected yet, so the picker always has
        // a date to start from.
        val recordDate : String = record?.recordDate ?: viewModel.startDate
        PickerHelper.showRecentDates(requireContext(), recordDate) { date ->
            val record : SportRecordBean? = viewModel.selectedRecord.value
            var intake : Double = 0.0
            if (record != null){
                intake = record.intake
            }
            viewModel.prepareRecord(intake, date)

            binding.typeText.setText(date)
        }
    }


    //删除记录
    private fun onDeleteClick(view  : View) {
        // A record with an id is deleted through the view model. One without an id exists only in
        // the local list and is removed from there.
        if(viewModel.editingRecord?.id != null){
            val id = viewModel.editingRecord?.id?:-1
            viewModel.deleteRecord(id)
        }else{
            viewModel.removeEditingFromList()
        }
        dismiss()
    }

    //更新运动信息
    fun updateHeader() {
        binding.image.loadImage(viewModel.sport.photo)
        //更新运动名称与强度类型
        binding.text1.setText(viewModel.sport.name)
        binding.text2.setText(viewModel.sport.getStrengthTypeStr())
    }


    private fun bindRecord(record: SportRecordBean?) {
        if(record != null){
            // For example, 120.5 calories shows as "120.5千卡". With no record, a zero placeholder
            // is shown.
            binding.calorie.text = record.calories.toString() +"千卡"
        }else{
            binding.calorie.text = "0.0千卡"
        }
        //更新爱心
        binding.like.setImageDrawable(resources.getDrawable(
            if (viewModel.sport.collectionStatus) R.drawable.ic_heart_2 else R.drawable.ic_heart
        ))
        updateHeader()


    }

    override fun dismiss() {
        // editingRecord is cleared before the listener runs, so the host sees no edit in progress.
        viewModel.editingRecord = null
        if(null != dismissListener){
            dismissListener!!.onCancel()
        }
        super.dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.editingRecord = null
        dismissListener?.onCancel()
    }

    interface DismissListener {
        fun onCancel() {}
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val win = dialog?.window
        if (win != null) {
            win.setWindowAnimations(R.style.dialogUp)

            val params = win.attributes
            //如果参数设置为fill parent，则dialog会显示在上下左右边框紧贴手机边缘的位置
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.CENTER
            win.setBackgroundDrawable(ColorDrawable(0))
            win.attributes = params
            // This resource background replaces the transparent ColorDrawable set above, so the
            // window is drawn with the black50 colour.
            win.setBackgroundDrawableResource(R.color.black50)
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.weight_fragment_sportdetail, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Captured before any prepareRecord call in this method.
        sportRecord = viewModel.editingRecord
        viewModel.loadSportById(viewModel.sport.id )

        // Tied to viewLifecycleOwner so updates stop once the dialog's view is destroyed.
        viewModel.selectedRecord.observe(viewLifecycleOwner) { record ->
            bindRecord(record)
        }


        binding.likeLayout.setOnClickListener{ toggleLike(it) }
        binding.view.setOnClickListener{ onMaskClick(it) }
        binding.close.setOnClickListener{ onCloseClick(it) }
        //点击之后弹出 选择日期的对话框
        binding.typeSelect.setOnClickListener{ onTypeSelectClick(it) }
        binding.keyboard.setListener(object : NumberKeyBoardView.InputListener {
            override fun onCancel() {
            }

            override fun onInput(s: String) {
               // Each key press re-prepares the record with the current number and date, so
               // calories update while typing.
               binding.num.setText(binding.keyboard.editContent)
                val intake = binding.keyboard.number
                val record : SportRecordBean? = viewModel.selectedRecord.value
                val recordDate : String = record?.recordDate ?: viewModel.startDate
                viewModel.prepareRecord(intake, recordDate)
            }
            override fun onConfirm() {
                    val intake = binding.keyboard.number
                    val record : SportRecordBean? = viewModel.selectedRecord.value
                    val recordDate : String = record?.recordDate ?: viewModel.startDate
                    viewModel.prepareRecord(intake, recordDate)
                // Saves using the record captured when the dialog opened, after the last
                // prepareRecord with the final input.
                viewModel.upsertRecord(sportRecord)
                viewModel.updateRecordInList()
                // Only records that already have an id are submitted, and the dialog closes in the
                // submit callback. New records are only kept in the list before closing.
                if(viewModel.editingRecord?.id != null){
                    viewModel.submitRecords { dismiss() }
                }else{
                    dismiss()
                }
            }
        })
        binding.delete.setOnClickListener{ onDeleteClick(it) }

        val current = viewModel.startDate
        binding.typeText.setText(current)

        //查看是否选中记录
        binding.delete.visibility = if(viewModel.editingRecord == null) View.GONE else View.VISIBLE
        if(viewModel.editingRecord != null) {
            if(viewModel.editingRecord?.recordDate != null){
                binding.typeText.setText(viewModel.editingRecord?.recordDate)
            }

        }
        // The default of 30 is overwritten when editing. removeSuffix turns 45.0 into "45" while
        // 45.5 stays "45.5".
        binding.keyboard.setText("30")//默认值为30
        if(viewModel.editingRecord != null) {
            val reg: String = viewModel.editingRecord?.intake.toString().removeSuffix(".0")
            binding.keyboard.setText(reg)
        }

        val intake = binding.keyboard.number
        val record : SportRecordBean? = viewModel.editingRecord
        val recordDate : String = record?.recordDate ?: viewModel.startDate
        // Uses editingRecord's date rather than selectedRecord's, so the dialog shows figures for
        // the record being edited before any input.
        viewModel.prepareRecord(intake, recordDate)

    }

}
