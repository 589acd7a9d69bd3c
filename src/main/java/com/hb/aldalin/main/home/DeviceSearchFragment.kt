/*
 * Lets the user find and connect to one Bluetooth device of the type passed in the "device"
 * argument. Once permissions are granted and Bluetooth and location are on, startScan clears the
 * list and starts a scan on the shared DeviceScanViewModel object. Its live data drives the wave
 * animation, the status text, the found-device list and the connected-device list. A found device,
 * whether tapped or matched by name to a saved device, goes through bindDeviceInfo to the
 * activity-scoped view model; handleAuthResult and checkRentStatus then decide whether connectTo
 * runs. The first move into HANDSHAKED records the device and closes the screen, once per
 * fragment.
 */
package com.hb.aldalin.main.home

import com.aldalin.util.requestPermissions
import com.gyf.immersionbar.ImmersionBar
import com.hb.aldalin.common.BaseFragment
import com.hb.aldalin.common.Logger
import device.DeviceManager
import com.hb.aldalin.R
import com.aldalin.util.FragmentDelegates
import com.aldalin.util.ToastUtils
import com.hb.aldalin.bean.DeviceBean
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.common.DeviceInfo
import com.hb.aldalin.common.MyApp
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.databinding.HomeFragmentSearchBinding
import com.hb.aldalin.databinding.HomeItemDevicesearchBinding
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.hb.aldalin.widget.ConfirmDialog3
import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import java.util.Vector

/**
 * Lint's missing-permission check is turned off for the whole class. The Bluetooth permissions are
 * instead requested at runtime in requestPermissions before any scan starts.
 */
@SuppressLint("MissingPermission")
open class DeviceSearchFragment : BaseFragment() {

    protected val binding by FragmentDelegates.createViewBinding(this, HomeFragmentSearchBinding::class.java)

    /**
     * Read from the "device" argument in onViewCreated. It supplies the icon, the theme color and
     * the scan name. If it is missing, the screen is left straight away.
     */
    protected var selectedDevice: AbstractDevice? = null

    /**
     * Holds the DeviceScanViewModel object itself, not a new instance. Its live data and
     * connection state are therefore shared beyond this fragment's lifetime.
     */
    protected val connection = DeviceScanViewModel
    /**
     * Starts at HANDSHAKED so that a connection that is already handshaked when the screen opens
     * is not handled. Only a real change from another state into HANDSHAKED counts.
     */
    private var lastState = DeviceScanViewModel.ConnectState.HANDSHAKED
    /**
     * Set after the first handshake is handled. From then on, every later state change is ignored.
     */
    private var handled = false
    override fun getLayoutId(): Int {
        return R.layout.home_fragment_search
    }

    /**
     * Scoped to this fragment. It loads and exposes the saved devices that found devices are
     * matched against.
     */
    private val fragmentViewModel by lazy { createFragmentViewModel() }
    /**
     * Scoped to the activity, and used only for updateDevice calls. It is null when the fragment
     * is detached, and then those calls are skipped.
     */
    private val activityViewModel by lazy { createActivityViewModel() }

    override fun getBackgroundColor(): Int {
        return ResourcesCompat.getColor(resources, R.color.color_f6f8fa, null)
    }

    override fun onDestroy() {
        // Leaving the screen tears down any connection that is neither handshaked nor connected,
        // for example one still connecting or in error. A finished connection stays up in the
        // shared object.
        if (connection.connectState.value != DeviceScanViewModel.ConnectState.HANDSHAKED
            && connection.connectState.value != DeviceScanViewModel.ConnectState.CONNECT){
            connection.disconnect()
        }
        hideLoading()
        super.onDestroy()
    }




    override fun onResume() {
        // Runs on every resume, not only the first. Returning from the Bluetooth-enable screen or
        // the settings screen therefore reloads saved devices and retries permissions and
        // scanning.
        fragmentViewModel.loadDevices()
        requestPermissions()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (arguments?.containsKey("device") == true) {
            selectedDevice = (arguments?.getParcelable("device"))
        }

        // Every later step dereferences selectedDevice with !!, so without a device argument the
        // fragment backs out here before any view setup.
        if (selectedDevice == null) {
            // 没有提供设备参数，直接返回
            activity?.onBackPressed()
            return
        }

        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.color_f6f8fa)
            .titleBar(R.id.toolbar)
            .init()
        binding.mainTitle.setText(resources.getString(R.string.home_search))
        // A null iconRes leaves the icon empty. Color.parseColor in the next line throws
        // IllegalArgumentException if themeColor is not a color string it accepts.
        binding.icon.setImageDrawable(selectedDevice!!.iconRes()?.toInt()?.let { resources.getDrawable(it) })
        binding.wave.setColor(Color.parseColor(selectedDevice!!.themeColor()))
        binding.toolbar.setNavigationOnClickListener { onBackClicked(it) }

        // 重新搜索按钮点击事件
        binding.reSearch.setOnClickListener {
            onReSearchClicked(it)
        }

        // selectedDeviceLive fills linkList, the list of the currently selected device. deviceList
        // further down fills list, the list of scan results.
        connection.selectedDeviceLive.observe(
            viewLifecycleOwner,{
                onDeviceFound(it)
            }
        )

        connection.scanning.observe(
            viewLifecycleOwner,{
                onScanningChanged(it)
            }
        )

        // Saved devices can arrive after scan results, so this re-runs the name matching against
        // the rows already shown.
        fragmentViewModel.devices.observe(this.viewLifecycleOwner){
            rebindMatchedDevices(it)
        }

        connection.deviceList.observe(
            viewLifecycleOwner
        ){
            onBluetoothDevicesFound(it)
        }

        connection.connectState.observe(
            this.viewLifecycleOwner
        ){
            onConnectionStateChanged(it)
        }

        requestPermissions()
    }

    /**
     * Example: states CONNECTING, then HANDSHAKED. CONNECTING shows the pairing loader. HANDSHAKED
     * differs from lastState, so the connection is confirmed, scanning stops, the device is
     * registered, the loader hides and the screen closes.
     */
    private fun onConnectionStateChanged(f1: DeviceScanViewModel.ConnectState) {
        Logger.debug(f1.toString())
        if (handled) {
            return
        }
        // 仅在首次进入已握手状态时处理
        if (f1 == DeviceScanViewModel.ConnectState.HANDSHAKED&&lastState!=DeviceScanViewModel.ConnectState.HANDSHAKED) {
            connection.requestConnect()
            connection.stopScan()
            if (!connection.deviceLive.value?.address().isNullOrEmpty()) {
                // Rebuilds the device through DeviceManager from the handshaked device's name and
                // address. A null name becomes an empty string.
                val device = DeviceManager.create(connection.deviceLive.value?.bluetoothName()?:"", connection.deviceLive.value!!.address())
                // This early return also skips the lastState update, hideLoading, goBack and
                // handled. A later HANDSHAKED emission therefore tries again.
                if (device.deviceId() == 0) return
                connection.deviceLive.value = device
                // The result callback is ignored, so the screen closes whether or not the update
                // succeeds.
                activityViewModel?.updateDevice(
                    DeviceBean(
                        linkAddressSerial = connection.deviceLive.value!!.address().orEmpty(),
                        deviceId = connection.deviceLive.value!!.deviceId(),
                        deviceName = connection.deviceLive.value!!.bluetoothName()
                    )
                ) { d, s1, s2 ->
                    // ignore
                }
            }
            hideLoading()
            goBack()
            handled = true
        }

        // Recorded only after the handshake check, so the comparison above always sees the
        // previous state.
        lastState = f1

        if (f1 == DeviceScanViewModel.ConnectState.ERROR || f1 == DeviceScanViewModel.ConnectState.DISCONNECT) {
            hideLoading()
        }

        if (f1 == DeviceScanViewModel.ConnectState.CONNECTING) {
            showLoading("正在配对中...")
        }
    }

    private fun createFragmentViewModel(): DeviceViewModel {
        return ViewModelProvider(this)[DeviceViewModel::class.java]
    }

    private fun createActivityViewModel(): DeviceViewModel? {
        return activity?.let { ViewModelProvider(it)[DeviceViewModel::class.java] }
    }

    private fun onBackClicked(view: View?) {
        activity?.onBackPressed()
    }

    private fun onReSearchClicked(view: View) {
        requestPermissions()
    }

    /**
     * Shows at most one row in linkList. A null device, or one without a name or address, clears
     * the list instead.
     */
    private fun onDeviceFound(device: BluetoothDevice?){
        val devices = Vector<AbstractDevice>()

        if (device!= null && device.name!=null && device.address!=null) {
            val _device = DeviceManager.create(device.name,device.address)
            _device.setBluetoothDevice(device)
            devices.add(_device)
            binding.linkList.adapter = MyAdapter(devices)
        } else {

            binding.linkList.adapter = MyAdapter(devices)
        }
    }

    private fun onScanningChanged(scanning: Boolean) {
        if (scanning) {
            binding.status.text = getString(R.string.home_search_scanning)
            binding.reSearch.visibility =View.GONE
            binding.deviceList.visibility = View.VISIBLE
            binding.wave.start()
        } else {
            binding.wave.stop()
            // With no adapter yet, nothing was ever listed. Status and the re-search button are
            // left as they were, so the button stays hidden after a scan.
            if(binding.list.adapter==null) return
            if((binding.list.adapter!!as MyAdapter).devices.size==0){
                binding.deviceList.visibility = View.GONE
                binding.status.text = getString(R.string.home_search_not_found)
            }else{
                binding.status.text = getString(R.string.home_search_found)
            }

            binding.reSearch.visibility =View.VISIBLE
        }
    }

    private fun rebindMatchedDevices(savedDevices: List<DeviceBean>) {
        // Auto-binding stops once a device is selected, so a connected device is not re-bound.
        if (connection.selectedDeviceLive.value != null) return
        if (binding.list.adapter == null) return

        // 列表中与已保存设备同名的设备自动绑定
        (binding.list.adapter!! as MyAdapter).devices.forEach { device ->
            savedDevices.forEach { bean ->
                if (device.bluetoothName() == bean.deviceName) {
                    bindDeviceInfo(bean.deviceName, device.bluetoothDevice())
                }
            }
        }
    }

    private fun connectTo(bean: AbstractDevice) {
        // The scan stops even when Bluetooth turns out to be off. A row without a BluetoothDevice
        // never connects.
        connection.stopScan()
        if (checkBluetoothEnabled()) {
            bean.bluetoothDevice()?. let { connection.connectTo(it, bean)  }
        }
    }

    private fun disconnect() {
        if (checkBluetoothEnabled()) {
            // postValue updates the live data later on the main thread, so observers may still see
            // the old device while disconnect runs.
            connection.selectedDeviceLive.postValue(null)
            connection.disconnect()
        }
    }

    private fun checkBluetoothEnabled(): Boolean {
        // When Bluetooth is off, this opens the system enable request and returns false at once.
        // Callers don't wait for the user's answer; the retry comes from onResume.
        val enabled = BluetoothAdapter.getDefaultAdapter().isEnabled
        if(!enabled){
            startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        }
        return enabled
    }

    private fun checkBleAvailable(): Boolean {
        // Without BLE hardware, a dialog explains this and no scan starts. Otherwise the result
        // matches checkBluetoothEnabled.
        if (!requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            // Device does not support Bluetooth
            ConfirmDialog3.showWithText(
                null,
                "", "本设备不支持蓝牙功能，请更换设备", true,
                childFragmentManager
            )
            return false
        }
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        return bluetoothAdapter.isEnabled
            .also {
                if(!it){
                    startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
                }
            }
    }

    private fun bindDeviceInfo(uName: String?, device: BluetoothDevice?) {
        // Builds the device from the name alone, then attaches the BluetoothDevice so connectTo
        // can use it later. Every row tap and every auto-match ends in this server round trip.
        val _device = DeviceManager.createByName(uName)
        _device.setBluetoothDevice(device)
        activityViewModel?.updateDevice(
            DeviceBean(
                deviceName = uName.orEmpty(),
                deviceId = _device.deviceId()
            )
        ) { resultData, message, errCode ->
            handleAuthResult(_device, resultData, message, errCode)
        }
    }

    private fun handleAuthResult(device: AbstractDevice, resultData: DeviceBean?, message: String, errCode: String ) {
        // "A1006" is handled as an expired rental: rentDayLeft 0 makes checkRentStatus show the
        // expiry dialog and return false, so no connection is made.
        when(errCode){
            "A1006" ->{
                checkRentStatus(DeviceBean(rentDayLeft = 0, rentId = 0))
            }
            else -> when{
                resultData!=null -> checkRentStatus(resultData).let {
                    if (it){
                        connectTo(device)
                    }
                }
                else -> {
                    // A null result with any other code shows the server message in a dialog the
                    // user cannot cancel. No connection is attempted.
                    activity?.supportFragmentManager?.let {
                        ConfirmDialog3.showWithText(object : ConfirmDialog3.ConfirmDialogListener{},
                            "账号不匹配",
                            message, true, it).setCancelable(false)
                    }
                }
            }
        }
    }

    /**
     * Runs on every scan-list update. While nothing is selected, each saved device whose name
     * equals a scanned name is sent to bindDeviceInfo again on every update.
     */
    private fun onBluetoothDevicesFound(devices: ArrayList<BluetoothDevice>) {

        // 绑定设备
        if(connection.selectedDeviceLive.value==null){
            if (!fragmentViewModel.devices.value.isNullOrEmpty()) {
                fragmentViewModel.devices.value!!.forEach { savedDevice ->
                    devices.forEach { device ->
                        if (savedDevice.deviceName == device.name) {
                            bindDeviceInfo(savedDevice.deviceName, device)
                        }
                    }
                }
            }
        }

        // 更新设备列表
        if(binding.list.adapter==null) return

        // The same Vector is extended in place and then wrapped in a new adapter, so rows already
        // shown keep their order and new ones go to the end.
        val currentDevices  = (binding.list.adapter!!as MyAdapter).devices
        devices.forEach{ device ->
            if(currentDevices.map {  it.address()}.contains(device.address)){
            }else if(device.name!=null){
                val _device = DeviceManager.create(device.name,device.address)
                // Only devices whose deviceId() is not negative are shown. Those without a name
                // are never listed, and addresses already listed are skipped, so repeated scan
                // results do not duplicate rows.
                if(_device.deviceId()>=0){
                    _device.setBluetoothDevice(device)
                    currentDevices.add(_device)
                }
            }
        }
        binding.list.adapter = MyAdapter(currentDevices)
    }
    private fun requestPermissions() {
        // 请求必要权限
            when {
                // Android 12 (API 31) and later also need BLUETOOTH_SCAN and BLUETOOTH_CONNECT.
                // Older versions request only location and BLUETOOTH.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                    requireActivity().requestPermissions(arrayOf(
                            Manifest.permission.BLUETOOTH,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT
                        )
                    ) { onPermissionsGranted31() }
                }
                else ->  requireActivity().requestPermissions(arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.BLUETOOTH
                    )
                ) { onPermissionsGranted() }
            }
    }



    /**
     * Both grant callbacks report success, and onPermissionResult then checks BLE and location
     * before scanning.
     */
    private fun onPermissionsGranted31() = onPermissionResult(true)

    private fun onPermissionsGranted() = onPermissionResult(true)


    private fun startScan() {
        // The empty adapter resets the found list, so onBluetoothDevicesFound and
        // onScanningChanged, which return when no adapter exists, start working from here.
        binding.list.adapter = MyAdapter()
        connection.startScan(selectedDevice?.scanName()!!)
    }

    /**
     * An inner class, so rows can read the shared connection state and call the fragment's
     * getString, bindDeviceInfo and disconnect.
     */
    inner class MyAdapter (
        val devices: Vector<AbstractDevice> = Vector()
    ): RecyclerView.Adapter<BindingViewHolder<*>>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            return HomeItemDevicesearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .let {
                    BindingViewHolder(it)
                }
        }

        override fun getItemCount(): Int {
            return devices.size
        }

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            val device = devices[position]
            with(holder.binding as HomeItemDevicesearchBinding) {
                trainPicture.setImageBitmap(device.iconRes()?.toInt()?.let {
                    MyApp.instance.applicationContext.resources.getDrawable(
                        it
                    ).toBitmap()
                })
                deviceCNName.text = device.displayName()
                deviceENName.text = device.bluetoothName()

                val connectedDevice = connection.selectedDeviceLive.value

                // A row shows as connected when its address equals the selected device's address.
                // Every other row shows the connect label.
                if (connectedDevice?.address == device.address()) {
                    tvConnect.text = getString(R.string.home_search_btn_device_connected)
                } else {
                    tvConnect.text = getString(R.string.home_search_btn)
                }

                tvConnect.setOnClickListener {
                    // Chooses the action by the label shown. Any label other than the connect text
                    // asks to confirm a disconnect; the connect text starts binding.
                    if (tvConnect.text != getString(R.string.home_search_btn)){
                        fragmentManager?.let {
                            ConfirmDialog3.showWithText(object : ConfirmDialog3.ConfirmDialogListener {
                                override fun onConfirm() {
                                    disconnect()
                                    super.onConfirm()
                                }

                            },
                                "",
                                "确定断开连接吗？",
                                false, it
                            )
                        }
                    }else{
                        // Rows without an address or name cannot be bound, so the user is asked to
                        // search again.
                        if(device.address().isNullOrEmpty()||device.bluetoothName().isNullOrEmpty()){
                            ToastUtils.show("无效设备，请重新搜索")
                            return@setOnClickListener
                        }
                        bindDeviceInfo(device.bluetoothName(), device.bluetoothDevice())
                    }
                }
            }
        }
    }

    /**
     * Open so a subclass can leave the screen another way once the handshake is handled.
     */
    open fun goBack(){
        activity?.onBackPressed()
    }

    private fun onPermissionResult(success: Boolean) {
        if (success) {
            if (checkBleAvailable() && checkLocationEnabled()) {
                startScan()
            }
        } else {
            // With false, the dialog's confirm opens the app settings through
            // DeviceInfo.openSettings.
            ConfirmDialog3.showWithText(object : ConfirmDialog3.ConfirmDialogListener {
                override fun onConfirm() {
                    DeviceInfo.openSettings(requireContext())
                }

            },
                "",
                "为了正常提供服务，请开启您的定位和蓝牙权限",
                false, childFragmentManager
            )
        }
    }

    private fun checkLocationEnabled(): Boolean {
        val locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // Either the GPS or the network provider is enough. With both off, a dialog asks for
        // location and the scan does not start.
        return (gpsEnabled || networkEnabled)
            .also { if(!it){
                ConfirmDialog3.showWithText(
                    null,
                    "", "为了正常提供服务，请开启您的定位权限", true,
                    childFragmentManager
                )
            }
            }

    }

    /**
     * Returns false only for an expired rental. A null day count or null rentId skips all checks
     * and returns true. Each reminder band, 8 to 14, 2 to 7 and 1 day, is shown once per rentId.
     * The flag is saved before the dialog appears.
     */
    private fun checkRentStatus(
        deviceInfo: DeviceBean
    ): Boolean {
        val days = deviceInfo.rentDayLeft
        val rentId = deviceInfo.rentId
        if(days!=null&&rentId!=null){
            if (days <= 0) {
                fragmentManager?.let {
                    ConfirmDialog3.showWithText(object : ConfirmDialog3.ConfirmDialogListener{},
                        "设备使用有效期已失效",
                        "请及时联系您的医生，进行续用！",
                        true,
                        it,
                        rightBtnText = "知道了")
                        .setCancelable(false)
                }

                return false
            }else if(days in 8..14 && !SessionStore.getBooleanPref("14rentTips" + rentId)){
                SessionStore.saveBoolean("14rentTips" + rentId)
                fragmentManager?.let {
                    ConfirmDialog3.showWithText(object : ConfirmDialog3.ConfirmDialogListener {},
                        "设备使用有效期仅剩${days}天",
                        "请及时联系您的医生，进行续用！",
                        true,
                        it,
                        rightBtnText = "知道了")
                        .setCancelable(false)
                }
                return true
            }
            else if(days in 2..7 && !SessionStore.getBooleanPref("7rentTips" + rentId)){
                SessionStore.saveBoolean("7rentTips" + rentId)
                fragmentManager?.let {
                    ConfirmDialog3.showWithText(object : ConfirmDialog3.ConfirmDialogListener {},
                        "设备使用有效期仅剩${days}天",
                        "请及时联系您的医生，进行续用！",
                        true,
                        it,
                        rightBtnText = "知道了")
                        .setCancelable(false)

                }
                return true
            }
            else if(days==1 && !SessionStore.getBooleanPref("1rentTips" + rentId)){
                SessionStore.saveBoolean("1rentTips" + rentId)
                fragmentManager?.let {
                    ConfirmDialog3.showWithText(
                        object : ConfirmDialog3.ConfirmDialogListener{},
                        "设备使用有效期仅剩${days}天",
                        "请及时联系您的医生，进行续用！",
                        true,
                        it,
                        rightBtnText = "知道了")
                        .setCancelable(false)
                }
            }
        }
        return true
    }
}
