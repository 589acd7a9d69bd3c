/*
 * Shows the home screen for the single device passed in the fragment arguments: it starts a
 * connection to that device through the shared DeviceScanViewModel singleton, reflects the
 * Bluetooth connection state, and lists the user's training schemes, the training and evaluation
 * totals, and fixed device details. Most actions check whether a named Bluetooth device is
 * selected; if none is, they navigate to the scan screen, and otherwise they write the scheme and
 * device into DeviceSession and start GuideActivity. Scheme rows are rebuilt into a new
 * ProjectAdapter each time trainModel.projectList emits. Deletion toggles that adapter's select
 * mode and sends the checked userSchemeIds to batchRemove. refreshDevice reloads the summary and
 * schemes on resume and when the page becomes visible, while user-info changes and layout passes
 * drive a two-step first-run tutorial whose completion is stored per user id.
 */
package com.hb.aldalin.main.home

import com.hb.aldalin.main.deviceControl.control.InflationProgressDialog
import com.gyf.immersionbar.ImmersionBar
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.hb.aldalin.common.BaseFragment
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.hb.aldalin.R
import com.hb.aldalin.bean.ProjectsBean
import com.hb.aldalin.bean.UserInfoBean
import com.hb.aldalin.bean.summarys
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.common.TimeFormatter
import com.hb.aldalin.common.MyApp
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.databinding.HomeFragmentTrain2Binding
import com.hb.aldalin.databinding.HomeItemDevicedetailBinding
import com.hb.aldalin.databinding.HomeItemMyproject3Binding
import com.hb.aldalin.learn.LearnActivity
import com.hb.aldalin.main.deviceControl.control.DeviceSession
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.hb.aldalin.main.deviceControl.devices.HB100Device
import com.hb.aldalin.main.deviceControl.guide.GuideActivity
import com.hb.aldalin.main.project.AbstractProject
import com.hb.aldalin.main.project.ProjectType
import com.hb.aldalin.main.record.RecordActivity
import com.hb.aldalin.main.record.RecordViewModel
import com.aldalin.util.loadImage
import com.aldalin.util.viewBinding
import com.hb.aldalin.widget.ConfirmDialog3
import app.learn.LearnData
import app.learn.LearnManager
import java.util.Vector

/**
 * Owns the per-device state (device, adapters, guide listeners), while connection state lives in
 * the DeviceScanViewModel singleton and scheme/summary data in fragment-scoped view models.
 */
class TrainFragment2 : BaseFragment() {

    private val binding by viewBinding(HomeFragmentTrain2Binding::class.java)

    // Anchor view for the second guide step
    private val guideAnchor by lazy { MutableLiveData<View?>(null) }

    /**
     * Filled from the "device" argument in onViewCreated, and later replaced by each non-null
     * deviceLive value; when it is null, onViewCreated leaves the screen before binding anything.
     */
    private var device: AbstractDevice? = null

    /**
     * Its only use in this class is in checkSecondGuide, where it opens the swipe layout
     * registered under id "0" once the second guide has been accepted.
     */
    private var viewBinderHelper = ViewBinderHelper()

    /**
     * DeviceScanViewModel is an object, so this field and direct DeviceScanViewModel calls reach
     * the same shared instance and share its connection state with other screens.
     */
    private val deviceControlModel: DeviceScanViewModel =
        DeviceScanViewModel

    /**
     * Scoped to this fragment and created lazily on first access, which happens in refreshDevice
     * or onViewCreated.
     */
    private val trainModel by lazy { ViewModelProvider(this).get(HomeViewModel4::class.java) }

    private val summaryModel by lazy { ViewModelProvider(this).get(RecordViewModel::class.java) }

    override fun getLayoutId() = R.layout.home_fragment_train2

    /**
     * Removal needs the same listener instance that was added, which is why layoutListener is kept
     * as a field.
     */
    override fun onDestroyView() {
        // The view is detached by now; the listener sits on the window's observer.
        activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)

        super.onDestroyView()
    }

    /**
     * Disconnecting in onDestroy rather than onDestroyView keeps the connection while only the
     * view is torn down, for example during back-stack navigation.
     */
    override fun onDestroy() {
        deviceControlModel.disconnect()

        DeviceScanViewModel.disconnect()

        super.onDestroy()
    }

    /**
     * Reloads the summary and scheme list every time the page comes back, so changes made in
     * GuideActivity, the library or the edit screen show up.
     */
    override fun onResume() {
        refreshDevice()

        super.onResume()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments is reached only after the null check, so it cannot throw here.
        if (arguments != null && requireArguments().containsKey("device")) {
            device = requireArguments().getParcelable("device")
        }

        // Without a device none of the bindings below can be filled, so the screen leaves at once
        // and registers no observers or listeners.
        if (device == null) {
            activity?.onBackPressed()

            return
        }

        // The connection is requested before the UI is bound; connection results come back
        // asynchronously through selectedDeviceLive and deviceLive.
        deviceControlModel.connectDevice(device!!)

        binding.mainTitle.text = device?.name

        // Starts in the disconnected look; onDeviceConnectionChanged switches it once a device
        // with a name is reported.
        binding.connectState.text = resources.getString(R.string.connect)
        binding.connectIcon.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.mipmap.connect,
                null
            )
        )

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // backgroundColor must be a colour string such as "#RRGGBB".
        binding.deviceBackground.setCardBackgroundColor(
            Color.parseColor(device!!.backgroundColor)
        )

        // picture is a nullable drawable resource id; when it is null the layout's default image
        // stays.
        device!!.picture?.let {
            binding.devicePicture.setImageResource(it)
        }

        deviceControlModel.selectedDeviceLive
            .observe(viewLifecycleOwner) { onDeviceConnectionChanged(it) }

        // As in TrainFragment3, the connected device stands for the argument's copy: it carries
        // the deviceId that saveUsedDevice gave, which the session's records send.
        deviceControlModel.deviceLive.observe(viewLifecycleOwner) { if (it != null) device = it }

        // Each handler takes the clicked View so it can be passed as a method reference; the
        // handlers ignore that argument.
        binding.toolbar.setNavigationOnClickListener(::onNavigateBack)

        binding.searchText.setOnClickListener(::onSearchClick)

        binding.inflation.setOnClickListener(::onInflationClick)

        binding.connectLayout.setOnClickListener(::onConnectClick)

        binding.accessLayout.setOnClickListener(::onAccessClick)
        binding.libraryLayout.setOnClickListener(::onLibraryClick)
        binding.help.setOnClickListener(::onHelpClick)

        // An empty adapter is installed until projectList emits; updateProjects then swaps in a
        // filled one.
        binding.myProject.adapter = ProjectAdapter(Vector())

        binding.delete.setOnClickListener(::onDeleteClick)
        binding.confirmDelete.setOnClickListener(::onConfirmDeleteClick)

        trainModel.projectList
            .observe(viewLifecycleOwner) { updateProjects(it) }

        summaryModel.dayLive
            .observe(viewLifecycleOwner) { updateSummary(it as summarys) }

        binding.toTrainLayout.setOnClickListener(::onToTrainClick)
        binding.toTrainLayout2.setOnClickListener(::onToTrainTwoClick)
        binding.toAccessLayout.setOnClickListener(::onToAccessClick)

        // Only the last row has a non-empty detail, so tapping it opens a dialog with the full
        // text, while taps on the other three rows return early in onOtherItemClick.
        binding.other.adapter = OtherAdapter(
            listOf(
                OtherBean(R.mipmap.product_name, "产品名称", device!!.name, ""),
                OtherBean(R.mipmap.product_type, "产品型号", device!!.model, ""),
                OtherBean(R.mipmap.reg_num, "注册证编号", device!!.registrationNumber, ""),
                OtherBean(
                    R.mipmap.courage_hint, "适应症", device!!.indication,
                    device!!.indication
                )
            )
        )

        // A user-info change is one of two triggers for checkFirstGuide; the other is the global
        // layout listener registered below.
        HomeViewModel2.userInfoLiveData
            .observe(viewLifecycleOwner) { onUserChanged(it) }

        // Every layout pass calls checkFirstGuide, so the tutorial can start once the target views
        // have sizes, provided the fragment is resumed and a user id is known.
        binding.toTrainLayout2.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        // Null values are ignored in onGuideClick, so only a posted anchor view starts the second
        // guide.
        guideAnchor
            .observe(viewLifecycleOwner) { onGuideClick(it) }
    }

    /**
     * Inner so that row clicks can reach the fragment's device, trainModel, navigation and
     * context. items holds the rows, and each row carries a mutable delete flag that works as the
     * selection mark.
     */
    inner class ProjectAdapter(var items: List<ProjectBean>) :
        RecyclerView.Adapter<BindingViewHolder<*>>() {

        /**
         * Read by bindItem to show the check icons and by updateDeleteState to choose the header
         * state; a new adapter always starts with it false.
         */
        var selectMode = false

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            val itemBinding = HomeItemMyproject3Binding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            // The layout's own text colours are kept in the tag so that a recycled row painted red
            // can get them back in the "not trained" branch.
            itemBinding.state.tag = itemBinding.state.textColors

            return BindingViewHolder(itemBinding)
        }

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: BindingViewHolder<*>, i: Int) =
            bindItem(holder, i)

        /**
         * Clears every mark on entering and on leaving select mode, so no stale selection carries
         * over; callers must call notifyDataSetChanged so rows show or hide their check icons.
         */
        fun toggleSelectMode() {
            items.forEach { it.delete = false }

            selectMode = !selectMode
        }

        /**
         * Binding is stateless apart from the row's delete flag and selectMode, so any recycled
         * holder is fully repainted here, including the state colour and the check icon.
         */
        private fun bindItem(holder: BindingViewHolder<*>, i: Int) {
            val item = items[i]

            with(holder.binding as HomeItemMyproject3Binding) {
                title.text = item.project.name
                title.isSelected = true

                // A null duration leaves the text null, which TextView shows as empty.
                length.text = item.bean.duration?.let { TimeFormatter.formatHms(it.toInt()) }

                time.text = "添加时间：" + item.bean.createdAt

                disease.text = item.project.diseaseType

                cover.loadImage(item.project.icon)

                // A recorded last-use time decides the row's look: red relative time with no dot;
                // otherwise the dot is shown with the original colour and the not-trained label.
                if (!item.bean.latestUseSchemeTime.isNullOrEmpty()) {
                    redPoint.visibility = View.GONE
                    state.setTextColor(Color.parseColor("#E74C75"))
                    state.text = TimeFormatter.formatTimeAgo(item.bean.latestUseSchemeTime)
                } else {
                    redPoint.visibility = View.VISIBLE
                    state.setTextColor(state.tag as ColorStateList)
                    state.text = "还未训练"
                }

                if (!selectMode) {
                    isSelect.visibility = View.GONE
                } else {
                    isSelect.visibility = View.VISIBLE
                }

                // Repaints the check icon from the flag on every bind, so a recycled row never
                // keeps another row's mark.
                if (items[i].delete) {
                    isSelect.setImageDrawable(context?.getDrawable(R.mipmap.ic_checked))
                } else {
                    isSelect.setImageDrawable(context?.getDrawable(R.mipmap.ic_unchecked))
                }

                // One tap target with two roles: in select mode it flips this row's mark and
                // updates only this row's icon and the header; otherwise it opens a training
                // session, or the scan screen when no named Bluetooth device is selected.
                select.setOnClickListener {
                    if (selectMode) {
                        items[i].delete = !items[i].delete

                        updateDeleteState()

                        if (items[i].delete) {
                            isSelect.setImageDrawable(context?.getDrawable(R.mipmap.ic_checked))
                        } else {
                            isSelect.setImageDrawable(context?.getDrawable(R.mipmap.ic_unchecked))
                        }

                        // Returning here keeps a selection tap from also starting a session.
                        return@setOnClickListener
                    }

                    // A selected device without a name counts as not connected, the same test the
                    // header buttons use.
                    if (deviceControlModel.selectedDeviceLive.value?.name.isNullOrEmpty()) {
                        val bundle = Bundle()

                        bundle.putParcelable("device", device)

                        findNavController()
                            .navigate(R.id.action_mainFragment_to_scanFragment4, bundle)
                    } else {
                        val intent = Intent(
                            requireActivity(),
                            GuideActivity::class.java
                        )

                        // DeviceSession.project and DeviceSession.device are assigned before
                        // startActivity, so they hold this row's scheme and this screen's device
                        // when GuideActivity starts.
                        DeviceSession.project = item.project

                        // Scheme type 3 runs as a feedback check
                        if (item.bean.type == 3) {
                            DeviceSession.project.type = ProjectType.FEEDBACKCHECK
                        }

                        if (device != null) {
                            DeviceSession.device = device as AbstractDevice
                        }

                        startActivity(intent)
                    }
                }

                // The row's delete button calls refreshSelection when isCheck is set, and
                // loadDeviceInfo with the scheme id and the device id as a string when it is not.
                delete.setOnClickListener {
                    if (item.isCheck) {
                        trainModel.refreshSelection(item.project.schemeId)
                    } else {
                        trainModel.loadDeviceInfo(item.project.schemeId, device?.id.toString())
                    }
                }

                // Editing receives only the device; the row itself is not put into the bundle.
                edit.setOnClickListener {
                    val bundle = Bundle()

                    bundle.putParcelable("device", device)

                    findNavController()
                        .navigate(R.id.action_mainFragment_to_editProjectFragment, bundle)
                }
            }
        }
    }

    /**
     * Shows fixed label/value pairs about the device; a row opens a dialog only when its detail is
     * non-empty.
     */
    inner class OtherAdapter(private var items: List<OtherBean>) :
        RecyclerView.Adapter<BindingViewHolder<*>>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            val itemBinding = HomeItemDevicedetailBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            return BindingViewHolder(itemBinding)
        }

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: BindingViewHolder<*>, i: Int) =
            bindItem(holder, i)

        private fun bindItem(holder: BindingViewHolder<*>, i: Int) {
            val item = items[i]

            with(holder.binding as HomeItemDevicedetailBinding) {
                image.setImageDrawable(
                    ResourcesCompat.getDrawable(resources, item.image, null)
                )

                left.text = item.left
                right.text = item.right
                // Long values are cut to two lines with an ellipsis; the full text is reachable
                // through the detail dialog.
                right.maxLines = 2
                right.ellipsize = TextUtils.TruncateAt.END

                root.setOnClickListener {
                    onOtherItemClick(item)
                }
            }
        }

        private fun onOtherItemClick(item: OtherBean) {
            // An empty detail is the marker for rows that need no dialog, so nothing happens on
            // tap.
            if (item.detail == "") {
                return
            }

            // Both listener callbacks are empty, so the dialog only shows the label as title and
            // the detail as body, with a single confirm button; cancelling by touch or back is
            // enabled.
            ConfirmDialog3.showWithText(
                object : ConfirmDialog3.ConfirmDialogListener {
                    override fun onConfirm() {

                    }

                    override fun onCancel() {

                    }
                },
                item.left, item.detail, true, fragmentManager!!,
                rightBtnText = "好的"
            ).isCancelable =
                true
        }
    }

    /**
     * Called from onResume and from setUserVisibleHint. Both loads are asynchronous, and their
     * results arrive through dayLive and projectList. The status bar style is reapplied here
     * because the page can return from screens that style it differently.
     */
    fun refreshDevice() {
        summaryModel.loadSummary(device?.id)

        trainModel.loadProjectsById(device?.id.toString())

        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor("#F6D5D5")
            .init()
    }

    /**
     * Keeps the header in step with the adapter: it shows the confirm button and the close icon in
     * select mode, and the delete icon otherwise. Example: with three rows and one marked, ids has
     * size 1 and the button offers batch deletion; with none marked it offers to leave editing.
     */
    fun updateDeleteState() {
        if ((binding.myProject.adapter as? ProjectAdapter)?.selectMode == true) {
            binding.confirmDelete.visibility = View.VISIBLE
            binding.delete.setImageResource(R.mipmap.iv_close)

            val ids = mutableListOf<Int>()

            (binding.myProject.adapter as? ProjectAdapter)?.items.orEmpty()
                .forEach { if (it.delete) ids.add(it.bean.userSchemeId) }

            if (ids.size == 0) {
                binding.confirmDelete.text = "退出编辑"
            } else {
                binding.confirmDelete.text = "批量删除"
            }
        } else {
            binding.confirmDelete.visibility = View.GONE
            binding.delete.setImageResource(R.mipmap.iv_delete2)
        }
    }

    /**
     * A ViewPager host reports visibility here, and this call can come before the fragment is
     * attached, which is why activity is checked before refreshDevice.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser && activity != null) {
            refreshDevice()
        }
    }


    /**
     * project is built from bean in updateProjects; delete is the selection mark used by batch
     * deletion, and isCheck chooses which call the row's delete button makes.
     */
    data class ProjectBean(
        var isCheck: Boolean = false,
        var project: AbstractProject,
        val bean: ProjectsBean,
        var delete: Boolean = false
    )

    /**
     * detail set to "" means the row opens no dialog.
     */
    data class OtherBean(
        val image: Int,
        val left: String,
        val right: String,
        val detail: String,
    )

    private fun onNavigateBack(view: View) {
        activity?.onBackPressed()
    }

    private fun onSearchClick(view: View) {
        val bundle = Bundle()
        bundle.putParcelable("device", device)

        findNavController()
            .navigate(R.id.action_mainFragment_to_scanFragment4, bundle)
    }

    /**
     * When a named device is connected, it shows the inflation progress dialog; otherwise it sends
     * the user to scan first.
     */
    private fun onInflationClick(view: View) {
        if (!deviceControlModel.selectedDeviceLive.value?.name.isNullOrEmpty()) {
            fragmentManager?.let { InflationProgressDialog.show(null, it) }

            return
        }

        val bundle = Bundle()

        bundle.putParcelable("device", device)

        findNavController()
            .navigate(R.id.action_mainFragment_to_scanFragment4, bundle)
    }

    private fun onConnectClick(view: View) {
        val bundle = Bundle()

        bundle.putParcelable("device", device)

        findNavController()
            .navigate(R.id.action_mainFragment_to_scanFragment4, bundle)
    }

    /**
     * Starts a pressure-calibration session, but only when a named device is connected and
     * deviceLive holds an HB100Device.
     */
    private fun onAccessClick(view: View) {
        if (deviceControlModel.selectedDeviceLive.value?.name.isNullOrEmpty()) {
            val bundle = Bundle()

            bundle.putParcelable("device", device)

            findNavController()
                .navigate(R.id.action_mainFragment_to_scanFragment4, bundle)

            return
        }

        val intent = Intent(
            requireActivity(),
            GuideActivity::class.java
        )

        // This local value shadows the device field, so the session gets the connected instance
        // and not the argument's copy.
        val device = deviceControlModel.deviceLive.value

        if (device != null) {
            device.name = deviceControlModel.deviceLive.value?.name ?: ""
        }

        // The class names are compared exactly, so a subclass of HB100Device or an empty
        // deviceLive falls through to the empty branch and nothing starts.
        when (DeviceScanViewModel.deviceLive.value?.javaClass?.name ?: "") {
            HB100Device()::class.java.name -> {
                // A blank project whose type is set to PRESSURECAL tells GuideActivity what kind
                // of session to run.
                DeviceSession.project = AbstractProject()

                if (device != null) {
                    DeviceSession.device = device
                }

                DeviceSession.project.type = ProjectType.PRESSURECAL

                startActivity(intent)
            }

            else -> {
            }
        }
    }

    /**
     * The library is reachable only after connecting; otherwise it navigates to scan with the
     * device.
     */
    private fun onLibraryClick(view: View) {
        if (deviceControlModel.selectedDeviceLive.value?.name.isNullOrEmpty()) {
            val bundle = Bundle()

            bundle.putParcelable("device", device)

            findNavController()
                .navigate(R.id.action_mainFragment_to_scanFragment4, bundle)

            return
        }

        val bundle = Bundle()
        bundle.putParcelable("device", device)

        findNavController()
            .navigate(R.id.action_mainFragment_to_librarySettingFragment, bundle)
    }

    private fun onHelpClick(view: View) {
        val bundle = Bundle()

        bundle.putParcelable("device", device)

        findNavController()
            .navigate(R.id.actionToHelp, bundle)
    }

    /**
     * Toggling must come before notifyDataSetChanged, so that rebinding sees the new selectMode
     * and cleared marks.
     */
    private fun onDeleteClick(view: View) {
        (binding.myProject.adapter as? ProjectAdapter)?.toggleSelectMode();
        (binding.myProject.adapter as? ProjectAdapter)?.notifyDataSetChanged();

        updateDeleteState()
    }

    /**
     * With nothing marked, confirming leaves select mode just as the delete icon does. With marks,
     * the ids go to batchRemove, and select mode lasts until projectList emits again and
     * updateProjects installs a fresh adapter.
     */
    private fun onConfirmDeleteClick(view: View) {
        val ids = mutableListOf<Int>()

        (binding.myProject.adapter as? ProjectAdapter)?.items.orEmpty()
            .forEach { if (it.delete) ids.add(it.bean.userSchemeId) }

        if (ids.isEmpty()) {
            (binding.myProject.adapter as? ProjectAdapter)?.toggleSelectMode();
            (binding.myProject.adapter as? ProjectAdapter)?.notifyDataSetChanged();

            updateDeleteState()
        } else {
            trainModel.batchRemove(device?.id.toString(), ids)
        }
    }

    /**
     * Rows are built from trainModel.projectList.value. Null name, icon and disease become "", and
     * null duration and channel count become 0.
     */
    private fun updateProjects(items: List<ProjectsBean>?) {
        // Each ProjectBean keeps the raw bean next to the derived project, because rows read
        // fields such as type, createdAt and userSchemeId from the bean.
        val projects = Vector<ProjectBean>()

        (trainModel.projectList.value ?: listOf()).forEach { item ->

            projects.add(
                ProjectBean(
                    project = AbstractProject(
                        name = item.name ?: "",
                        time = item.duration ?: 0,
                        channel = item.channelNumber ?: 0,
                        icon = item.icon ?: "",
                        diseaseType = item.disease ?: "",
                        netId = item.schemeId,
                        userSchemeId = item.userSchemeId,
                    ),
                    bean = item,
                )
            )
        }

        // Shows the empty placeholder in place of the list when no schemes exist, so the two views
        // are never both visible.
        if (projects.isEmpty()) {
            binding.dataEmpty.root.visibility = View.VISIBLE
            binding.myProject.visibility = View.GONE
        } else {
            binding.dataEmpty.root.visibility = View.GONE
            binding.myProject.visibility = View.VISIBLE
        }

        // A new adapter resets selectMode and all marks, so after a batch delete or reload the
        // screen is back in normal mode, and updateDeleteState then hides the confirm button.
        binding.myProject.adapter = ProjectAdapter(projects)

        updateDeleteState()
    }

    /**
     * Missing totals show as 0. The third argument sets the colour for the total figures, while
     * today's figure uses the formatter's default colour.
     */
    private fun updateSummary(summarys: summarys) {
        binding.trainAll.text =
            Html.fromHtml(
                context?.let {
                    TimeFormatter.formatDurationHtml(
                        summarys.sumTrainVO?.sumDuration ?: 0,
                        it,
                        "#000000"
                    )
                }
            )

        binding.trainToday.text =
            Html.fromHtml(context?.let {
                TimeFormatter.formatDurationHtml(
                    summarys.sumTrainVO?.todayDuration ?: 0,
                    it
                )
            })

        // The day count is followed by a unit string; for example, dayCount 5 gives "5" plus that
        // string, and a missing count gives "0" plus that string.
        binding.trainDay.text =
            "${summarys.sumTrainVO?.dayCount ?: "0"}${
                getString(R.string.device_info_7)
            }"

        binding.accessAll.text =
            Html.fromHtml(context?.let {
                TimeFormatter.formatDurationHtml(
                    summarys.sumEvaluationVO?.sumDuration ?: 0,
                    it,
                    "#000000"
                )
            })
    }

    /**
     * Opens the record screen in training mode for this device; the second training entry below
     * does the same.
     */
    private fun onToTrainClick(view: View) {
        val intent = Intent(activity, RecordActivity::class.java)

        intent.putExtra("toDate", true)
        intent.putExtra("isTrain", true)
        intent.putExtra("device", device)

        activity?.startActivity(intent)
    }

    private fun onToTrainTwoClick(view: View) {
        val intent = Intent(activity, RecordActivity::class.java)

        intent.putExtra("toDate", true)
        intent.putExtra("isTrain", true)
        intent.putExtra("device", device)

        activity?.startActivity(intent)
    }

    /**
     * Without the isTrain extra the record screen is opened in its other mode, which is reached
     * here from the evaluation entry.
     */
    private fun onToAccessClick(view: View) {
        val intent = Intent(activity, RecordActivity::class.java)

        intent.putExtra("toDate", true)
        intent.putExtra("device", device)

        activity?.startActivity(intent)
    }

    /**
     * The user value itself is not used; checkFirstGuide reads the current value of
     * userInfoLiveData.
     */
    private fun onUserChanged(user: UserInfoBean?) {
        checkFirstGuide()
    }

    /**
     * Created with the fragment, so it exists before onViewCreated registers it, and the same
     * instance can be handed to removeOnGlobalLayoutListener.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        checkFirstGuide()
    }

    // The guide is shown once per user; the flag is stored under the user id plus the guide key
    private fun checkFirstGuide() {
        // Layout passes and LiveData can fire before resume or after pause, and the tutorial must
        // only start on a visible page.
        if (!isResumed) return

        // A missing or non-positive id means no logged-in user, so no per-user flag key can be
        // built.
        if ((HomeViewModel2.userInfoLiveData.value?.id ?: 0) <= 0) return

        // The key is the id followed by "hb100"; for example, user 42 gives "42hb100". Once it is
        // set, the triggers are detached so that later layouts stop calling in.
        if (SessionStore.getBooleanPref(HomeViewModel2.userInfoLiveData.value?.id.toString() + "hb100")) {
            HomeViewModel2.userInfoLiveData.removeObservers(viewLifecycleOwner)

            binding.searchText.viewTreeObserver.removeOnGlobalLayoutListener(
                layoutListener
            )

            return
        }

        // loadLearnData gets the key and the steps, each a rich-text hint anchored to a view; a
        // true result means the tutorial should be shown now.
        if (LearnManager.loadLearnData(
                "hb100", listOf(
                    LearnData(
                        text = "<font size=\"14\"  color=\"black\">" +
                                "训练前，先进行" +
                                "</font>" +
                                "<font size=\"14\"  color=\"#921626\" weight = \"500\">" +
                                "盆底评估" +
                                "</font>" +
                                "<font size=\"14\"  color=\"black\">" +
                                "，给自己的盆底功能做个全面评估吧~" +
                                "</font>",
                        view = binding.accessLayout,
                    ),

                    LearnData(
                        text = "<font size=\"14\"  color=\"#921626\" weight = \"500\">" +
                                "训练方案" +
                                "</font>" +
                                "<font size=\"14\"  color=\"black\">" +
                                "可在方案库添加哦~" +
                                "</font>",
                        view = binding.libraryLayout,
                    ),

                    LearnData(
                        text = "<font size=\"14\"  color=\"black\">" +
                                "在您训练和评估前，需要先" +
                                "</font>" +
                                "<font size=\"14\"  color=\"#921626\" weight = \"500\">" +
                                "打开蓝牙" +
                                "</font>" +
                                "<font size=\"14\"  color=\"black\">" +
                                "，和盆底肌肉训练仪进行连接哦~ " +
                                "</font>",
                        view = binding.searchText,
                    ),

                    LearnData(
                        text = "<font size=\"14\"  color=\"#921626\" weight = \"500\">" +
                                "训练过程中遇到难题？" +
                                "</font>" +
                                "<font size=\"14\"  color=\"black\">" +
                                "这里为您解答哦~" +
                                "</font>",
                        view = binding.help,
                    ),

                    LearnData(
                        text = "<font size=\"14\"  color=\"#921626\" weight = \"500\">" +
                                "训练评估记录" +
                                "</font>" +
                                "<font size=\"14\"  color=\"black\">，可以在这里查看哦~~" +
                                "</font>",
                        view = binding.toTrainLayout,
                    ),

                    ).let {
                    // With no schemes the list gets a sixth step pointing at the empty list and
                    // urging a visit to the library; otherwise five steps are used.
                    if ((trainModel.projectList.value ?: listOf()).isNotEmpty()) {
                        it
                    } else {
                        it + LearnData(
                            text = "<font size=\"14\"  color=\"#921626\" weight = \"500\">" +
                                    "盆底康复训练" +
                                    "</font>" +
                                    "<font size=\"14\"  color=\"black\">，快去方案库添加吧~" +
                                    "</font> ",
                            view = binding.myProject,
                        )
                    }
                }
            )
        ) {
            // Checked again because the fragment may have left the resumed state while the steps
            // were being built.
            if (!isResumed) return

            onStop()

            // The flag is saved before LearnActivity starts, so layout passes during or after the
            // tutorial return early at the check above.
            SessionStore.saveBoolean(HomeViewModel2.userInfoLiveData.value?.id.toString() + "hb100")

            HomeViewModel2.userInfoLiveData.removeObservers(viewLifecycleOwner)

            binding.searchText.viewTreeObserver.removeOnGlobalLayoutListener(
                layoutListener
            )

            startActivity(
                Intent(
                    context,
                    LearnActivity::class.java,
                )
            )
        }
    }

    /**
     * guideAnchor starts as null, so the initial emission is ignored.
     */
    private fun onGuideClick(view: View?) {
        if (view == null) return

        checkSecondGuide(view)
    }

    // Second guide step, shown only after the first one has been completed
    private fun checkSecondGuide(align: View) {
        if (!isResumed) return

        if ((HomeViewModel2.userInfoLiveData.value?.id ?: 0) <= 0) return

        // The second step waits until the first tutorial's flag exists, which keeps the two in
        // order.
        if (!SessionStore.getBooleanPref(HomeViewModel2.userInfoLiveData.value?.id.toString() + "hb100")) return

        // The key is the id followed by "2_hb100"; for example, user 42 gives "422_hb100".
        if (SessionStore.getBooleanPref(HomeViewModel2.userInfoLiveData.value?.id.toString() + "2_hb100")) {
            HomeViewModel2.userInfoLiveData.removeObservers(viewLifecycleOwner)

            binding.searchText.viewTreeObserver.removeOnGlobalLayoutListener(
                layoutListener
            )

            return
        }

        if (LearnManager.loadLearnData(
                "2_hb100", listOf(

                    LearnData(
                        text = "<font size=\"14\"  color=\"#921626\" weight = \"500\">" +
                                "盆底康复训练" +
                                "</font>" +
                                "<font size=\"14\"  color=\"black\">" +
                                "，记得每天打卡训练哦~" +
                                "</font>" +
                                " <br/> " +
                                "<font size=\"14\"  color=\"black\">" +
                                "向左滑可" +
                                "</font>" +
                                "<font size=\"14\"  color=\"#921626\" weight = \"500\">" +
                                "删除" +
                                "</font>" +
                                "<font size=\"14\"  color=\"black\">" +
                                "从方案库添加的方案哦~" +
                                "</font>",
                        view = align
                    )
                )
            )
        ) {
            if (!isResumed) return

            onStop()

            // Opens the swipe row registered as "0" so its delete action is visible under the
            // tutorial.
            viewBinderHelper.openLayout("0")

            SessionStore.saveBoolean(HomeViewModel2.userInfoLiveData.value?.id.toString() + "2_hb100")

            HomeViewModel2.userInfoLiveData.removeObservers(viewLifecycleOwner)

            binding.searchText.viewTreeObserver.removeOnGlobalLayoutListener(
                layoutListener
            )

            startActivity(
                Intent(
                    context,
                    LearnActivity::class.java,
                )
            )
        }
    }

    /**
     * Updates the header from the selected Bluetooth device and, for a named device, sends one
     * keep-alive packet through the shared model.
     */
    private fun onDeviceConnectionChanged(device: BluetoothDevice?) {
        val isGranted = ContextCompat.checkSelfPermission(
            MyApp.instance,
            android.Manifest.permission.BLUETOOTH_CONNECT,
        ) ==
                PackageManager.PERMISSION_GRANTED

        // On Android 12 and later, reading a BluetoothDevice name requires BLUETOOTH_CONNECT, so
        // without it the header is left unchanged; on earlier versions this check does not block
        // the update.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            !isGranted
        ) return

        // A null device or an empty name is treated as disconnected, and the header goes back to
        // the connect state.
        if (device?.name.isNullOrEmpty()) {
            binding.connectState.text = resources.getString(R.string.connect)
            binding.connectIcon.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.mipmap.connect,
                    null
                )
            )

            return
        }

        // The device model string is removed from the advertised name; for example, name "X1-0A3F"
        // with model "X1" shows "-0A3F".
        binding.connectState.text =
            device?.name.orEmpty().replace(this.device?.model ?: "", "")
        binding.connectIcon.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.mipmap.connected,
                null
            )
        )

        // Sent each time a named device is reported, so every reconnect gets a keep-alive packet
        // when the connected device provides one.
        deviceControlModel.deviceLive.value?.keepAliveBytes()?.let {
            deviceControlModel.sendData(it)
        }
    }

}
