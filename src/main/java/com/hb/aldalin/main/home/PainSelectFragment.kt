/*
 * Shows a front or back body image on which the user taps regions to record pain points, then
 * uploads the record. The fragment keeps only which side is active. The view model holds the
 * per-side selections and draws the image, publishing each result through a bitmap LiveData that
 * this fragment observes. A tap is mapped to a region index, which opens a dialog. Saving the
 * dialog stores a value for that region, dismissing it removes the entry, and the upload button is
 * enabled only while at least one region on either side holds a non-negative value.
 */
package com.hb.aldalin.main.home

import com.gyf.immersionbar.ImmersionBar
import com.hb.aldalin.common.BaseFragment
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.navigation.fragment.findNavController
import com.hb.aldalin.R
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.databinding.HomeFragmentPainselectBinding
import com.aldalin.util.FragmentDelegates
import com.aldalin.util.ToastUtils

/**
 * 痛点图片选择界面
 */
class PainSelectFragment : BaseFragment() {
    private val binding by FragmentDelegates.createViewBinding(this, HomeFragmentPainselectBinding::class.java)
    /**
     * Highlight colour for the active side's card.
     */
    private val selectedColor = Color.parseColor("#E74C75")
    /**
     * Built directly as a property, so its selections live only as long as this fragment instance.
     */
    private val viewModel = PainRecordHomeViewModel()
    //当前选择的面：1 正面，2 背面
    private var selectedSide = 1

    /**
     * Asks the view model to redraw the active side. The new image arrives asynchronously through
     * the bitmap observer set up in onViewCreated. Any side value other than 1 or 2 does nothing.
     */
    fun refreshSideState() {
        when(selectedSide){
            1->{
                viewModel.loadFrontSnapshot()
            }
            2->{
                viewModel.loadBackSnapshot()
            }
        }
    }

    /**
     * Colours the active card and text and greys the other side, then redraws so the image matches
     * the chosen side.
     */
    fun updateSideUi() {
        when(selectedSide){
            1->{
                binding.front.setCardBackgroundColor(selectedColor)
                binding.back.setCardBackgroundColor(resources.getColor(R.color.other_switch_gray_3))
                binding.frontText.setTextColor(resources.getColor(R.color.white))
                binding.backText.setTextColor(Color.parseColor("#060606"))
            }
            2->{
                binding.front.setCardBackgroundColor(resources.getColor(R.color.other_switch_gray_3))
                binding.back.setCardBackgroundColor(selectedColor)
                binding.frontText.setTextColor(Color.parseColor("#060606"))
                binding.backText.setTextColor(resources.getColor(R.color.white))
            }
        }
        refreshSideState()
    }

    fun updateUploadState(){
        // A region counts only if its value is non-null and at least 0. For example, {0: -1, 3: 2}
        // gives true because of the 2, while {0: -1} gives false.
        val hasFront = viewModel.getFrontSelections().values.any { it != null && it >= 0 }
        val hasBack = viewModel.getBackSelections().values.any { it != null && it >= 0 }
        val hasSelection = hasFront||hasBack
        if (hasSelection){
            binding.uploadCard.setCardBackgroundColor(Color.parseColor("#E74C75"))
        }else{
            binding.uploadCard.setCardBackgroundColor(Color.parseColor("#D2D2D2"))
        }
        // Disabling the card stops its click listener from uploading when nothing is selected.
        binding.uploadCard.isEnabled = hasSelection
    }

    override fun getLayoutId(): Int = R.layout.home_fragment_painselect

    override fun onResume() {
        // Reapplied on every resume with a white bar and dark icons, since other screens may
        // change the status bar style.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor("#ffffff")
            .init()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the key is absent, the view model keeps whatever device type it already holds.
        if (arguments?.containsKey("deviceId") == true) {
            viewModel.setDeviceTypeId(arguments?.getInt("deviceId") ?: 6)
        }

        viewModel.setContext(context)

        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        binding.front.setOnClickListener {
            selectedSide = 1
            updateSideUi()
        }
        binding.back.setOnClickListener {
            selectedSide = 2
            updateSideUi()
        }
        // Reset clears and reloads only the side currently shown.
        binding.reset.setOnClickListener {
            when(selectedSide){
                1->{
                    viewModel.resetAndLoadFront()
                }
                2->{
                    viewModel.resetAndLoadBack()
                }
            }
        }
        //监听布局变化
        binding.image.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom, ->
            //刷新界面
            viewModel.setCanvasWidth(v.width)
            // The view's new width is handed over before redrawing, so drawing and the later hit
            // tests use the size the image actually has.
            refreshSideState()
        }

        binding.uploadCard.setOnClickListener {
            // The callback receives the uploaded record, which is passed as the "bean" parcelable
            // to the record screen after the current side is redrawn.
            viewModel.uploadRecord {
                ToastUtils.showToast("记录上传成功")
                refreshSideState()
                val bundle = Bundle()
                bundle.putParcelable("bean",it)
                findNavController().navigate(R.id.painPointsRecordFragment,bundle)
            }
        }
        binding.viewMore.setOnClickListener {
            val bundle = Bundle()
            // Forwards the current device type so the curve screen shows the same device.
            bundle.putInt("deviceId",viewModel.getDeviceTypeId())
            findNavController().navigate(R.id.patientCurveFragment,bundle)
        }

        //监听触摸事件
        binding.image.setOnTouchListener { v, event ->
            //点击了图片
            if (event.action == MotionEvent.ACTION_UP) {
                // While a dialog is showing, further taps are consumed but ignored.
                if (PainPointDialog.isResumed){
                    return@setOnTouchListener true
                }
                //首次触摸只记录标记并刷新，不弹出选择框
                val string = SessionStore.getStringPref("pain${HomeViewModel2.userInfoLiveData.value?.id}")
                if (string!="1"){
                    SessionStore.saveString("pain${HomeViewModel2.userInfoLiveData.value?.id}","1")
                    refreshSideState()
                    return@setOnTouchListener true
                }
                val selected = when(selectedSide){
                    // Region index for the touch point on the active side. A negative result means
                    // no region was hit.
                    1->viewModel.findFrontRegionAt(event.x,event.y)
                    2->viewModel.findBackRegionAt(event.x,event.y)
                    else->-1
                }
                if (selected < 0)return@setOnTouchListener true

                // The same index addresses both the side's name list and its selection map.
                val name = when(selectedSide){
                    1->viewModel.getFrontSiteNames()
                    2->viewModel.getBackSiteNames()
                    else->return@setOnTouchListener true
                }[selected]

                val typeId = when(selectedSide){
                    1->viewModel.getFrontSelections()
                    2->viewModel.getBackSelections()
                    else->return@setOnTouchListener true
                }[selected]
                // A stored -1 is passed as null, so the dialog opens with nothing preselected.
                // Other values are passed through as they are.
                val onlineTypeId = typeId?.takeIf { it != -1 }
                fragmentManager?.let {
                    PainPointDialog.show(name,onlineTypeId,object :PainPointDialog.Listener{
                        // Dismissing removes this region's entry and redraws the side.
                        override fun onDismiss() {
                            when(selectedSide){
                                1->{
                                    viewModel.removeFrontSelection(selected)
                                }
                                2->{
                                    viewModel.removeBackSelection(selected)
                                }
                            }
                            refreshSideState()
                            super.onDismiss()
                        }

                        // Saving stores the dialog's value for the region, then re-evaluates
                        // whether upload is allowed.
                        override fun onSave(sex: Int) {
                            when(selectedSide){
                                1->{
                                    viewModel.selectFrontSite(selected,sex)
                                }
                                2->{
                                    viewModel.selectBackSite(selected,sex)
                                }
                            }
                            updateUploadState()
                            super.onSave(sex)
                        }
                    },it)
                }
            }
            // Every touch is consumed, including moves and downs.
            true
        }
        // Each newly drawn bitmap is displayed, and the upload button state is recomputed from the
        // current selections.
        viewModel.getBitmapLiveData().observe(viewLifecycleOwner){ effectBitmap->
            binding.image.setImageBitmap(effectBitmap)
            updateUploadState()
        }

        // Initial state: the front side is highlighted and drawn.
        updateSideUi()
    }
}
