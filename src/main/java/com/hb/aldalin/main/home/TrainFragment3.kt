/*
 * Shows the home screen for one device passed in the fragment arguments: it connects to the
 * device, colours the screen with the device's theme, lists the user's saved projects and a few
 * fixed product facts, and shows training and assessment totals. Clicks and onResume call into the
 * view models, and the LiveData observers registered in onViewCreated redraw the views when
 * results arrive. MyProjectAdapter keeps a delete flag per row and a select mode, and
 * updateDeleteButtonState reads both back to set the toolbar buttons. Each action treats the
 * device as connected when the selected Bluetooth device's name is non-empty; otherwise it sends
 * the user to the search screen.
 */
package com.hb.aldalin.main.home

import com.gyf.immersionbar.ImmersionBar
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.hb.aldalin.common.BaseFragment
import com.hb.aldalin.R
import com.hb.aldalin.bean.DeviceBean
import com.hb.aldalin.bean.ProjectsBean
import com.hb.aldalin.bean.summarys
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.common.TimeFormatter
import com.hb.aldalin.databinding.HomeFragmentTrain3Binding
import com.hb.aldalin.databinding.HomeItemDevicedetailBinding
import com.hb.aldalin.databinding.HomeItemMyproject3Binding
import com.hb.aldalin.main.deviceControl.control.DeviceSession
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.hb.aldalin.main.deviceControl.devices.T20Device
import com.hb.aldalin.main.deviceControl.guide.GuideActivity
import com.hb.aldalin.main.home.UpdateHardDriveFragment.Companion.PasswordDialogFragment.PasswordDialogListener
import com.hb.aldalin.main.project.AbstractProject
import com.hb.aldalin.main.project.ProjectType
import com.hb.aldalin.main.record.RecordActivity
import com.hb.aldalin.main.record.RecordViewModel
import com.aldalin.util.ToastUtils
import com.aldalin.util.loadImage
import com.aldalin.util.viewBinding
import com.hb.aldalin.widget.ConfirmDialog3
import java.util.Vector

/**
 * Open, and the binding, deviceManager, recordViewModel and device are protected, so subclasses
 * can reach them.
 */
open class TrainFragment3 : BaseFragment() {
    protected val binding: HomeFragmentTrain3Binding
            by viewBinding(HomeFragmentTrain3Binding::class.java)
    /**
     * This field is the DeviceScanViewModel object itself, so it shares connection state with the
     * direct DeviceScanViewModel calls further down.
     */
    protected val deviceManager: DeviceScanViewModel = DeviceScanViewModel
    /**
     * Scoped to the hosting activity, so projectList and userState are shared with the activity's
     * other fragments; recordViewModel is scoped to this fragment only.
     */
    private val projectViewModel by lazy { createProjectViewModel(this) }
    protected val recordViewModel by lazy { createRecordViewModel(this) }
    /**
     * Set from the "device" argument in onViewCreated and replaced whenever deviceLive emits a
     * non-null device; every screen opened from here receives it as the "device" parcelable.
     */
    protected var device: AbstractDevice? = null
    /**
     * Nullable because createActivityViewModel returns null while the fragment has no activity;
     * since the value is lazy, a null from the first access is kept.
     */
    private val deviceViewModel by lazy { createActivityViewModel(this) }
    /**
     * Counts taps on the device card; onUpgradeClick acts on the eleventh tap.
     */
    private var clickCount: Int = 0
    /**
     * In select mode a row tap marks the row for deletion instead of starting training.
     */
    inner class MyProjectAdapter(
        list: List<ProjectBean>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<ProjectBean> = list
            private set
        /**
         * Read by updateDeleteButtonState and bindItem; only toggleSelectMode changes it.
         */
        var selectMode = false
            private set

        /**
         * In select mode this flips the row's delete flag, swaps its check icon in place without a
         * rebind, and refreshes the toolbar label. Outside select mode, if a device is connected,
         * it hands the project and device to DeviceSession and opens GuideActivity; if no device
         * is connected, it opens the search screen.
         */
        private fun onSelectClick(
            position: Int,
            fragment: TrainFragment3,
            holder: BindingViewHolder<*>,
            d: ProjectBean,
            view: View?
        ) {
            if (selectMode) {
                items[position].delete = !items[position].delete
                fragment.updateDeleteButtonState()
                val binding = holder.binding as HomeItemMyproject3Binding
                if (items[position].delete) {
                    binding.isSelect.setImageDrawable(context?.getDrawable(R.mipmap.icon_226))
                } else {
                    binding.isSelect.setImageDrawable(context?.getDrawable(R.mipmap.icon_227))
                }
            } else {
                val state = fragment.deviceManager.selectedDeviceLive.value?.name ?: ""
                val isState = state.isNotEmpty()
                if (isState) {
                    val intent = Intent(fragment.requireActivity(), GuideActivity::class.java)
                    DeviceSession.project = d.project
                    // Beans of type 3 start as feedback checks: the type is set after the
                    // assignment to DeviceSession, so DeviceSession's project carries
                    // FEEDBACKCHECK.
                    if(d.bean.type==3){
                        DeviceSession.project.type= ProjectType.FEEDBACKCHECK
                    }
                    // If this fragment has no device, DeviceSession.device keeps whatever value it
                    // already had.
                    fragment.device?.let { DeviceSession.device = it }
                    fragment.startActivity(intent)
                } else {
                    fragment.findNavController().navigate(
                        R.id.searchFragment,
                        Bundle().apply { putParcelable("device", fragment.device) })
                }
            }
        }

        /**
         * Rows with isCheck call refreshSelection with the user scheme id; all other rows call
         * loadDeviceInfo with that id and the device id as text.
         */
        private fun onDeleteItemClick(
            d: ProjectBean,
            fragment: TrainFragment3,
            view: View?
        ) {
            if (d.isCheck) {
                fragment.projectViewModel.refreshSelection(d.project.userSchemeId)
            } else {
                fragment.projectViewModel.loadDeviceInfo(d.project.userSchemeId, fragment.device?.id.toString())
            }
        }
        private fun onEditItemClick(
            fragment: TrainFragment3,
            view: View?
        ) {
            fragment.findNavController().navigate(
                R.id.customSettingFragment,
                Bundle().apply { putParcelable("device", fragment.device) })
        }
        /**
         * Every delete flag is cleared on entering or leaving select mode, so marks never carry
         * over. Callers must call notifyDataSetChanged afterwards, because the check icons and
         * their visibility change on every row.
         */
        fun toggleSelectMode() {
            items.forEach { it.delete = false }
            selectMode = !selectMode
        }
        /**
         * Click listeners are set again on each bind and capture this row's position and bean, so
         * a recycled holder never keeps the handlers of an earlier row.
         */
        fun bindItem(holder: BindingViewHolder<*>,position: Int) {
            val fragment = this@TrainFragment3
            val d = items[position]

            val binding = holder.binding as HomeItemMyproject3Binding
            binding.title.text = d.project.name
            binding.title.isSelected = true
            binding.length.text = d.bean.duration?.let { TimeFormatter.formatHms(it.toInt()) }
            binding.time.text = "添加时间："+ d.bean.createdAt
            binding.disease.text = d.project.diseaseType
            binding.cover.loadImage(d.project.icon)
            // The first bind of a holder saves the layout's original text colours in the tag.
            // Without this, the red used for trained projects would remain on a recycled row that
            // now shows an untrained project.
            if (binding.state.tag == null) binding.state.tag = binding.state.textColors
            // A project with a last-use time shows how long ago it was used, in red, and hides the
            // red dot. A project never used shows the dot and the untrained label in the saved
            // default colour.
            if (!d.bean.latestUseSchemeTime.isNullOrEmpty()) {
                binding.redPoint.visibility=View.GONE
                binding.state.setTextColor(Color.parseColor("#E74C75"))
                binding.state.text= TimeFormatter.formatTimeAgo(d.bean.latestUseSchemeTime)
            }else{
                binding.redPoint.visibility=View.VISIBLE
                binding.state.setTextColor(binding.state.tag as ColorStateList)
                binding.state.text="还未训练"
            }
            if (!selectMode) binding.isSelect.visibility=View.GONE
            else binding.isSelect.visibility=View.VISIBLE
            // The icon is redrawn from the delete flag so that a recycled holder never shows
            // another row's mark.
            if (items[position].delete) {
                binding.isSelect.setImageDrawable(context?.getDrawable(R.mipmap.icon_226))
            } else {
                binding.isSelect.setImageDrawable(context?.getDrawable(R.mipmap.icon_227))
            }
            binding.select.setOnClickListener { view -> onSelectClick(position, fragment, holder, d, view) }
            binding.delete.setOnClickListener { view -> onDeleteItemClick(d, fragment, view) }
            binding.edit.setOnClickListener { view -> onEditItemClick(fragment,view) }
        }


        override fun getItemCount(): Int = items.size
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder<*> {
            val binding = HomeItemMyproject3Binding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return BindingViewHolder(binding)
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            bindItem(holder as BindingViewHolder<*>,position)
        }




    }

    /**
     * Shows label and value rows of product facts; tapping a row opens a dialog with the row's
     * detail text.
     */
    inner class DeviceDetailAdapter(
        list: List<OtherBean>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items: List<OtherBean> = list

        private fun showInfoDialog(
            c: OtherBean,
            fragment: TrainFragment3,
            view: View?
        ) {
            // Rows with empty detail open nothing; of the three rows built in onViewCreated, only
            // the usage-range row has detail.
            if(c.detail=="") return
            // Both callbacks are empty: the dialog only shows text and closes with its single
            // button.
            val adapter=object : ConfirmDialog3.ConfirmDialogListener{
                override fun onConfirm() {
                }

                override fun onCancel() {
                }

            }
            val dialog = ConfirmDialog3.showWithText(
                adapter,
                c.left,
                c.detail,
                true,
                fragment.fragmentManager!!, "好的"
            )
            // The dialog can also be dismissed with back or an outside tap.
            dialog.isCancelable = true
        }
        fun bindItem(holder: BindingViewHolder<*>,position: Int) {
            val fragment = this@TrainFragment3
            val c = items[position]
            val binding = holder.binding as HomeItemDevicedetailBinding
            val d = ResourcesCompat.getDrawable(resources, c.image, null)
            binding.image.setImageDrawable(d)
            binding.left.text = c.left
            binding.right.text = c.right
            // Long values are cut to two lines with an ellipsis; the dialog shows the full detail
            // text.
            binding.right.maxLines = 2
            binding.right.ellipsize = TextUtils.TruncateAt.END
            binding.root.setOnClickListener { view -> showInfoDialog(c, fragment, view) }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder<*> {
            val binding = HomeItemDevicedetailBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return BindingViewHolder(binding)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            bindItem(holder as BindingViewHolder<*>,position)
        }


    }
    /**
     * Hidden entry to the firmware update. Taps 1 to 10 only raise clickCount; tap 11 makes it 11,
     * passes the > 10 check and resets it to 0. If a device is connected, a password dialog is
     * shown and confirming it opens the update screen. If no device is connected, a toast appears
     * and the search screen opens.
     */
    private fun onUpgradeClick(view: View) {
        clickCount++
        if (clickCount > 10) {
            clickCount = 0
            val state = deviceManager.selectedDeviceLive.value?.name ?: ""
            val isState = state.isNotEmpty()
            if (isState) {
                // The password dialog is shown only while the fragment has a fragment manager.
                if (fragmentManager != null) {
                    UpdateHardDriveFragment.show(
                        object :PasswordDialogListener{
                            override fun onConfirm() {
                                this@TrainFragment3.findNavController().navigate(
                                    R.id.updateHardDriveFragment,
                                    Bundle().apply { putParcelable("device", device) })
                                super.onConfirm()
                            }
                        },
                        fragmentManager!!)
                }
            } else {
                ToastUtils.show("请先连接设备，进行固件升级！")
                findNavController().navigate(
                    R.id.searchFragment,
                    Bundle().apply { putParcelable("device", device) })
            }
        }

    }
    private fun onBackClick(view: View) {
        activity?.onBackPressed()
    }

    private fun onSearchClick(view: View) {
        findNavController().navigate(
            R.id.searchFragment,
            Bundle().apply { putParcelable("device", device) })
    }

    private fun onHelpClick(view: View) {
        findNavController().navigate(
            R.id.helpFragment,
            Bundle().apply { putParcelable("device", device) })
    }

    /**
     * Opens the records screen for training; onAccessRecordClick sends "isCheck" instead of
     * "isTrain" to get assessments.
     */
    private fun onTrainRecordClick(view: View) {
        val intent = Intent(activity, RecordActivity::class.java).apply {
            putExtra("toDate", true)
            putExtra("isTrain", true)
            putExtra("device", device)
        }
        activity?.startActivity(intent)
    }

    private fun onAccessRecordClick(view: View) {
        val intent = Intent(activity, RecordActivity::class.java).apply {
            putExtra("toDate", true)
            putExtra("isCheck", true)
            putExtra("device", device)
        }
        activity?.startActivity(intent)
    }

    /**
     * One project row: the project built from the server bean, the bean itself, isCheck (which
     * picks the delete-button action) and the mark used in select mode.
     */
    data class ProjectBean(
        var isCheck: Boolean = false,
        var project: AbstractProject,
        val bean: ProjectsBean,
        var delete: Boolean=false
    )

    private fun createProjectViewModel(f: TrainFragment3): HomeViewModel4 =
        ViewModelProvider(f.requireActivity())[HomeViewModel4::class.java]

    /**
     * Builds the rows from the view model's current projectList value, not from the parameter.
     * Null fields fall back to "" or 0, and every row starts with isCheck and delete set to false.
     * Because a fresh adapter is set each time, select mode and any marks are dropped. An empty
     * result shows the empty placeholder instead of the list.
     */
    private fun updateProjectList(list: List<ProjectsBean>?) {
        val newList = Vector<ProjectBean>()
        val oldList: List<ProjectsBean> =
            projectViewModel.projectList.value ?: emptyList()
        for (bean in oldList) {
            val project = AbstractProject(
                name = bean.name ?: "",
                time = bean.duration ?: 0,
                channel = bean.channelNumber ?: 0,
                icon = bean.icon ?: "",
                diseaseType = bean.disease ?: "",
                netId = bean.schemeId,
                userSchemeId = bean.userSchemeId
            )
            newList.add(ProjectBean(false, project, bean))
        }
        if(newList.isEmpty()){
            binding.dataEmpty.root.visibility=View.VISIBLE
            binding.myProject.visibility=View.GONE
        }else{
            binding.dataEmpty.root.visibility=View.GONE
            binding.myProject.visibility=View.VISIBLE
        }
        binding.myProject.adapter = MyProjectAdapter(newList)
        // The new adapter starts outside select mode, so this hides the confirm button and
        // restores the normal delete icon.
        updateDeleteButtonState()
    }

    private fun createRecordViewModel(f: TrainFragment3): RecordViewModel =
        ViewModelProvider(f)[RecordViewModel::class.java]

    /**
     * Both totals are rendered from the HTML that TimeFormatter builds, with the same blue accent
     * colour.
     */
    private fun updateSummary(summarys: summarys) {
        binding.trainAll.text = Html.fromHtml(
            summarys.sumTrainVO?.sumDuration?.let {
                TimeFormatter.formatDurationHtml(
                    it.toInt(),
                    requireContext(),
                    "#31B7FF"
                )
            }
        )
        binding.accessAll.text = Html.fromHtml(
            summarys.sumCheckVO?.sumDuration?.let {
                TimeFormatter.formatDurationHtml(
                    it.toInt(),
                    requireContext(),
                    "#31B7FF"
                )
            }
        )
    }

    /**
     * When a device is connected, this opens SchemeSelectDialog for the device id (-1 with no
     * device) and reloads the projects when the dialog calls back; otherwise it opens the search
     * screen.
     */
    private fun onAccessClick(view: View) {
        val state = deviceManager.selectedDeviceLive.value?.name ?: ""
        val isState = state.isNotEmpty()
        if (isState) {
            if(fragmentManager!=null)
                SchemeSelectDialog.show(fragmentManager!!, device?.id?:-1) {
                    loadProjectsForDevice()
                }
        } else {
            findNavController().navigate(
                R.id.searchFragment,
                Bundle().apply { putParcelable("device", device) })
        }

    }
    /**
     * Results arrive through the projectList observer, which calls updateProjectList.
     */
    private fun loadProjectsForDevice() {
       projectViewModel.loadProjectsById(device?.id.toString())
    }
    private fun onLibraryClick(view: View) {
        val state = deviceManager.selectedDeviceLive.value?.name ?: ""
        val isState = state.isNotEmpty()
        if (isState) {
            findNavController().navigate(
                R.id.libraryFragment,
                Bundle().apply { putParcelable("device", device) })
        } else {
            findNavController().navigate(
                R.id.searchFragment,
                Bundle().apply { putParcelable("device", device) })
        }

    }
   /**
    * A full rebind is needed because each row's check-icon visibility depends on selectMode.
    */
   private fun onDeleteClick(view: View) {
       (binding.myProject.adapter as MyProjectAdapter?)?.toggleSelectMode()
       (binding.myProject.adapter as MyProjectAdapter?)?.notifyDataSetChanged()
       updateDeleteButtonState()
    }
    /**
     * Collects the user scheme ids of marked rows. With none marked, the button works as an exit
     * and leaves select mode, as onDeleteClick does. With some marked, it asks batchRemove to
     * delete them for this device.
     */
    private fun onConfirmDeleteClick(view: View) {
        val projects = ArrayList<Int>()
        val temp = binding.myProject.adapter as MyProjectAdapter?
        val items = temp?.items ?: emptyList()
        for (d in items) {
            if (d.delete) {
                projects.add(d.bean.userSchemeId)
            }
        }
        if(projects.isEmpty()){
            (binding.myProject.adapter as MyProjectAdapter?)?.toggleSelectMode()
            (binding.myProject.adapter as MyProjectAdapter?)?.notifyDataSetChanged()
            updateDeleteButtonState()
        }else{
            projectViewModel.batchRemove(device?.id.toString(),projects)
        }

    }
    /**
     * An empty or missing name counts as disconnected and shows the placeholder text. Otherwise
     * the device's description2 is stripped from the name; for example, "X123" with description2
     * "X" shows "123". The device's check command is then sent. device!! holds because
     * onViewCreated returns before registering this observer when device is null.
     */
    private fun updateConnectState(device: BluetoothDevice?) {
        if (device?.name.isNullOrEmpty()) {
            binding.connectState.text = resources.getString(R.string.WillConnect)
        } else {
            binding.connectState.text = device?.name?.replace(this.device!!.description2, "")
            val buffer = deviceManager.deviceLive.value?.buildCheckCommand()
            if (buffer != null) deviceManager.sendData(buffer)
        }
    }


    /**
     * Resetting the flag to false makes the reload one-shot; the observer fires again with false
     * and does nothing.
     */
    private fun onRefreshFlagChanged(s: Boolean?) {
        if (s == true) {
            projectViewModel.loadProjectsById(device?.id.toString())
            projectViewModel.userState.value = false
        }
    }

    /**
     * Adopts the scanned device as this fragment's device. If the device has a BLE name, its name,
     * serial number, id and address are saved through DeviceViewModel, with a null address saved
     * as an empty string. Nothing is saved when deviceViewModel is null.
     */
    private fun onDeviceChanged(device: AbstractDevice?) {
        if (device == null) return
        this.device = DeviceScanViewModel.deviceLive.value
        if (device.bleName.isNullOrEmpty()) return
        deviceViewModel?.updateDevice(
            DeviceBean(
                deviceName =DeviceScanViewModel.deviceLive.value!!.bleName,
                serialNumber =DeviceScanViewModel.deviceLive.value!!.serialNumber,
                id = DeviceScanViewModel.deviceLive.value!!.id,
                linkAddressSerial =DeviceScanViewModel.deviceLive.value!!.address.orEmpty()
            ), ::onDeviceBeanSaved
        )
    }

    private fun onDeviceBeanSaved(newBean: DeviceBean?, oldAddress: String, newAddress: String) {
    }

    /**
     * Returns null while the fragment is detached from its activity.
     */
    private fun createActivityViewModel(f: TrainFragment3): DeviceViewModel? {
        val activity = f.activity ?: return null
        return ViewModelProvider(activity)[DeviceViewModel::class.java]
    }

    /**
     * In select mode the confirm button appears and the delete icon changes. The button reads as
     * an exit while no row is marked and as a batch delete once at least one is marked.
     * onSelectClick calls this after each mark so the label follows the count; outside select mode
     * the button is hidden.
     */
    fun updateDeleteButtonState() {
        val isEditMode = (binding.myProject.adapter as MyProjectAdapter?)?.selectMode == true
        if (isEditMode) {
            binding.confirmDelete.visibility = View.VISIBLE
            binding.delete.setImageResource(R.mipmap.icon_216)
            val projects = ArrayList<Int>()
            val temp = binding.myProject.adapter as MyProjectAdapter?
            val items = temp?.items ?: emptyList()
            for (d in items) {
                if (d.delete) {
                    projects.add(d.bean.userSchemeId)
                }
            }
            if(projects.size==0){
                binding.confirmDelete.text="退出编辑"
            }else{
                binding.confirmDelete.text="批量删除"
            }

        } else {
            binding.confirmDelete.visibility = View.GONE
            binding.delete.setImageResource(R.mipmap.icon_215)
        }
    }

    /**
     * One product-fact row: an icon resource id, a label, a value, and detail text for the dialog
     * (an empty detail disables the dialog).
     */
    data class OtherBean(var image: Int, var left: String, var right: String,var detail: String)


    override fun getLayoutId(): Int = R.layout.home_fragment_train3

    /**
     * Disconnects from the device when the fragment is destroyed, before the base class teardown.
     */
    override fun onDestroy() {
        deviceManager.disconnect()
        DeviceScanViewModel.disconnect()
        super.onDestroy()
    }
    /**
     * Reloads the summary and the projects each time the screen comes back to the foreground; the
     * observers from onViewCreated apply the results. The summary uses deviceLive's id, while the
     * projects use this fragment's device id.
     */
    override fun onResume() {
        recordViewModel.loadSummary(DeviceScanViewModel.deviceLive.value?.id)
        projectViewModel.loadProjectsById(device?.id.toString())
        super.onResume()
    }

    /**
     * The device must be resolved first. Without it the screen backs out before any observer or
     * listener is registered, which lets the later code use device!!.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments != null && arguments?.containsKey("device") == true) device =
            arguments?.getParcelable("device")
        if (device == null) {
            activity?.onBackPressed()
            return
        }
        // A T20 is recognised by comparing against the id of a new T20Device; for it the extra
        // layout is hidden.
        if (device?.id == T20Device().id) binding.otherLayout.visibility = View.GONE
        deviceManager.connectDevice(device!!)
        binding.dataEmpty.image.setImageResource(R.mipmap.system_340)
        binding.mainTitle.text = device?.name
        device?.pictureBig?.let { binding.devicePicture.setImageResource(it.toInt()) }
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // themeColor must be a valid colour string such as "#RRGGBB".
        binding.deviceBackground.setCardBackgroundColor(Color.parseColor(device?.themeColor))
        binding.toolbar.setBackgroundColor(Color.parseColor(device?.themeColor))
        val view2 =
            ContextCompat.getDrawable(requireContext(), R.drawable.system_337) as GradientDrawable
        val startColor = ContextCompat.getColor(requireContext(), R.color.white)
        // The header gradient runs from white to the device's theme colour.
        view2.setColors(intArrayOf(startColor, Color.parseColor(device?.themeColor)))
        binding.view.background = view2
        binding.connectState.text = resources.getString(R.string.WillConnect)
        // These observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are registered again on the next onViewCreated.
        deviceManager.selectedDeviceLive.observe(viewLifecycleOwner, Observer(::updateConnectState))
        projectViewModel.userState.observe(viewLifecycleOwner, Observer(::onRefreshFlagChanged))
        DeviceScanViewModel.deviceLive.observe(viewLifecycleOwner, Observer(::onDeviceChanged))
        binding.deviceBackground.setOnClickListener(::onUpgradeClick)
        binding.toolbar.setOnClickListener(::onBackClick)
        binding.searchText.setOnClickListener(::onSearchClick)
        binding.helpText.setOnClickListener(::onHelpClick)
        binding.toTrainLayout2.setOnClickListener(::onTrainRecordClick)
        binding.toAccessLayout.setOnClickListener(::onAccessRecordClick)
        projectViewModel.projectList.observe(viewLifecycleOwner, Observer (::updateProjectList))
        recordViewModel.dayLive.observe(viewLifecycleOwner) { updateSummary(it as summarys) }
        binding.accessLayout.setOnClickListener(::onAccessClick)
        binding.libraryLayout.setOnClickListener(::onLibraryClick)
        // Starts with an empty adapter so that updateDeleteButtonState and the delete buttons have
        // an adapter before projectList first emits.
        binding.myProject.adapter = MyProjectAdapter(
            Vector()
        ) //初始化适配器
        binding.delete.setOnClickListener(::onDeleteClick)
        binding.confirmDelete.setOnClickListener(::onConfirmDeleteClick)
        // Three fixed rows: product name, model and usage range; only the usage range has detail
        // text, so only that row opens a dialog.
        binding.other.adapter = DeviceDetailAdapter(
            listOf(
                OtherBean(R.mipmap.iconalbum_ty_5555, "产品名称",device!!.name,""),
                OtherBean(R.mipmap.iconcpxs, "产品型号", device!!.subName,""),
                OtherBean(R.mipmap.iconzhuat, "适用范围", device!!.description,device!!.description)
            )
        )
        // The status bar uses light icons on the device's theme colour.
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .statusBarColor(device?.themeColor)
            .init()

    }
}
