/*
 * Non-cancelable dialog that tries to reconnect the session's Bluetooth device. When its view is
 * created it requests permissions, checks for BLE support, an enabled adapter and a location
 * provider, and then scans for the session device by name. Observers on DeviceScanViewModel
 * connect to the first device found unless a connection is already under way, and call
 * finishAndStart when the selected device's name matches the session device. The rescan button
 * runs the permission and check flow again, and the end button closes the dialog. A static flag in
 * the companion, set by newInstance, onResume and onDestroy, reports whether a dialog is up.
 */
package com.hb.aldalin.main.deviceControl.control

import com.aldalin.util.requestPermissions
import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.hb.aldalin.R
import com.hb.aldalin.common.DeviceInfo
import com.hb.aldalin.databinding.ControlDialogReconnectBinding
import com.hb.aldalin.main.home.DeviceScanViewModel
import com.hb.aldalin.main.home.DeviceScanViewModel.ConnectState
import com.hb.aldalin.main.project.ProjectType
import com.aldalin.util.FragmentDelegates
import com.aldalin.util.viewBinding
import com.hb.aldalin.widget.ConfirmDialog3

class ReconnectDialogFragment : DialogFragment() {

    /**
     * onEnd has an empty default, so implementers only have to supply onStart and onCancel.
     */
    interface ReconnectListener {
        fun onStart()
        fun onCancel()
        fun onEnd() {}
    }

    private var title: String = ""
    private var content: SpannableStringBuilder by FragmentDelegates.createArgumentDelegate()

    private val binding by viewBinding(ControlDialogReconnectBinding::class.java)
    private var listener: ReconnectListener? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.run {
            setWindowAnimations(R.style.DialogFragmentAnimation)
            val wm = dialog?.window?.windowManager
            val display = wm?.defaultDisplay
            dialog?.window!!.attributes.apply {
                if (display != null) {//设置窗口的宽为屏幕宽度的 77%
                    width = ((display.width * 0.77).toInt())
                    dialog?.window?.attributes = this
                }
            }
            setBackgroundDrawableResource(2131100645)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.control_dialog_reconnect, container, false)
    }

    override fun onResume() {
        resumed = true
        super.onResume()
    }

    override fun onDestroy() {
        resumed = false
        super.onDestroy()
    }

    /**
     * Called by both the connect-state and scanning observers. It shows the loading view instead
     * of the rescan button while either is active.
     */
    fun updateScanView() {
        if (DeviceScanViewModel.connectState.value == ConnectState.CONNECTING || DeviceScanViewModel.scanning.value == true) {
            binding.rescan.visibility = View.GONE
            binding.loading.visibility = View.VISIBLE
        } else {
            binding.rescan.visibility = View.VISIBLE
            binding.loading.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The end button's label depends on the session project type, with one label for the two
        // calibration types, one for the check type and a default for all others.
        when (DeviceSession.project.type) {
            ProjectType.PRESSURECAL, ProjectType.FEEDBACKCAL -> {
                binding.endText.text = "结束评估"
            }

            ProjectType.FEEDBACKCHECK -> {
                binding.endText.text = "结束检测"
            }

            else -> {
                binding.endText.text = "结束训练"
            }
        }
        // When a connection is already in progress, new scan results are ignored and no second
        // connectTo starts.
        DeviceScanViewModel.deviceList.observe(viewLifecycleOwner) { devices ->
            if (!devices.isNullOrEmpty()) {
                if (DeviceScanViewModel.connectState.value != ConnectState.CONNECTING) {
                    val device = devices.first()
                    DeviceScanViewModel.connectTo(device, DeviceSession.device)
                }
            }
        }
        DeviceScanViewModel.selectedDeviceLive.observe(viewLifecycleOwner) { device ->
            if (device?.name == DeviceSession.device.deviceName) {
                finishAndStart()
            }
        }
        DeviceScanViewModel.connectState.observe(viewLifecycleOwner) {
            updateScanView()
        }
        DeviceScanViewModel.scanning.observe(viewLifecycleOwner) {
            updateScanView()
        }
        requestPermissions()
        binding.rescan.setOnClickListener {
            requestPermissions()
        }
        binding.end.setOnClickListener {
            dismiss()
            listener?.onEnd()
        }
    }

    /**
     * From Android 12 (S) on, the list also includes the runtime BLUETOOTH_SCAN and
     * BLUETOOTH_CONNECT permissions. Both branches pass a callback to the util requestPermissions
     * extension that continues into the checks and the scan.
     */
    private fun requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requireActivity().requestPermissions(arrayOf(
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                )
            ) {
                connectOrRequestPermissions(true)
            }
        } else {
            requireActivity().requestPermissions(arrayOf(
                    android.Manifest.permission.ACCESS_COARSE_LOCATION,
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.BLUETOOTH,
                )
            ) {
                connectOrRequestPermissions(true)
            }
        }
    }

    /**
     * With connect false it shows a prompt whose confirm button opens the app's settings page
     * instead of scanning.
     */
    private fun connectOrRequestPermissions(connect: Boolean) {

        if (connect) {

            if (!checkBluetoothReady() || !checkLocationEnabled()) return

            DeviceScanViewModel.startScan(DeviceSession.device.deviceName)
        } else {
            ConfirmDialog3.showWithText(object : ConfirmDialog3.ConfirmDialogListener {
                override fun onConfirm() {
                    DeviceInfo.openAppSettings(requireContext())
                }
            }, "", "为了正常提供服务，请开启您的定位和蓝牙权限", false, childFragmentManager)
        }
    }

    private fun checkBluetoothReady(): Boolean {
        // 检查蓝牙是否可用，如果不可用就提示用户去打开。
        if (!requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            ConfirmDialog3.showWithText(
                null,
                "",
                "本设备不支持蓝牙功能，请更换设备", true,
                childFragmentManager
            )
            return false
        }

        // When the adapter is off, the system asks the user to turn it on and this returns false,
        // so no scan starts until the user presses rescan.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled) {
            startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            return false
        }

        return true
    }

    private fun checkLocationEnabled(): Boolean {
        val locationManager =
            requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var gpsOk = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val networkOk =
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // Either GPS or network location is enough to go on.
        gpsOk = gpsOk || networkOk
        if (!gpsOk) {
            ConfirmDialog3.showWithText(
                null,
                "",
                "为了正常提供服务，请开启您的定位权限", true,
                childFragmentManager,
            )
        }
        return gpsOk
    }

    /**
     * Removes these observers first so later emissions cannot call this again. Then onStart runs,
     * and dismiss runs, which also calls onCancel.
     */
    fun finishAndStart() {
        DeviceScanViewModel.selectedDeviceLive.removeObservers(viewLifecycleOwner)
        DeviceScanViewModel.connectState.removeObservers(viewLifecycleOwner)
        DeviceScanViewModel.scanning.removeObservers(viewLifecycleOwner)
        listener?.onStart()
        dismiss()
    }

    /**
     * Every close path goes through here, so onCancel fires after onStart in finishAndStart and
     * before onEnd on the end button.
     */
    override fun dismiss() {
        listener?.onCancel()
        super.dismiss()
    }

    companion object {

        /**
         * Static, so it is shared by every instance rather than kept per dialog.
         */
        private var resumed = false

        fun isShowing(): Boolean {
            return resumed
        }

        fun setShowing(showing: Boolean) {
            resumed = showing
        }

        fun newInstance(
            listener: ReconnectListener?,
            title: String,
            content: String,
            fragmentManager: FragmentManager
        ): ReconnectDialogFragment {
            val fragment = ReconnectDialogFragment()
            fragment.title = title
            fragment.content = SpannableStringBuilder(content)
            fragment.listener = listener
            // Marked as showing before show is called, so isShowing is already true before the
            // dialog reaches onResume.
            setShowing(true)
            // Back presses and outside taps cannot close it; only the end button or a successful
            // reconnect do.
            fragment.isCancelable = false
            fragment.show(fragmentManager, ReconnectDialogFragment::class.java.name)
            return fragment
        }
    }
}
