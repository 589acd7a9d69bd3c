/*
 * Runs a firmware update over BLE for the connected device. The update button checks, in order,
 * that the device is named, the file is downloaded, the file is present and battery is at least
 * 30%. It then reads the file and starts a 50 ms Timer whose ticks post to the main thread. The
 * transfer is driven by device replies from ExperimentDataManager's BLE LiveData, where byte 6 of
 * an UPDATE reply means resend, advance by a received count, or acknowledgement. sentOffset,
 * chunkPending, lastChunkSize, transferComplete and deviceAcknowledged link that observer,
 * sendNextChunk and the timer, and resetUpdate clears them and marks FAILED.
 */
package com.hb.aldalin.main.home

import com.hb.aldalin.main.deviceControl.control.renderProgressIcon
import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.hb.aldalin.common.BaseFragment
import com.gyf.immersionbar.ImmersionBar
import com.hb.aldalin.R
import com.hb.aldalin.bean.BleBean
import com.hb.aldalin.bean.StageBean
import com.hb.aldalin.common.CacheUtil
import com.hb.aldalin.common.MyApp
import com.hb.aldalin.databinding.HomeFragmentHarddriveupdateBinding
import com.hb.aldalin.databinding.HomeFragmentRealNameBinding
import com.hb.aldalin.main.deviceControl.control.ExperimentDataManager
import com.hb.aldalin.main.deviceControl.control.PressureIndicator
import com.hb.aldalin.main.deviceControl.control.StageViewModel
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.hb.aldalin.main.deviceControl.devices.HB2221Device
import com.aldalin.util.ToastUtils
import com.aldalin.util.viewBinding
import com.hb.aldalin.widget.ConfirmDialog3
import hexutil.toHex
import mathutil.pow
import java.math.BigInteger
import java.security.MessageDigest
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.zip.CRC32

class UpdateHardDriveFragment : BaseFragment() {
    /**
     * Read once from deviceLive when the fragment is constructed. onViewCreated declares a local
     * of the same name, so uses written as this.currentDevice read this field and not the fresh
     * value.
     */
    private var currentDevice: AbstractDevice? = DeviceScanViewModel.deviceLive.value
    /**
     * Created by startStallTimer. It is cancelled and cleared on acknowledgement or in onDestroy;
     * resetUpdate cancels it but leaves the reference set.
     */
    var updateTimer: Timer? = null
    /**
     * Index of the next firmware byte to send. sendNextChunk advances it, and it moves back when
     * the device asks for a resend or reports fewer bytes than the last chunk.
     */
    var sentOffset = 0
        private set
    /**
     * True from sending a chunk until the next 0x30 or 0x31 reply. sendNextChunk returns early
     * while it is set, so one chunk is awaited at a time.
     */
    private var chunkPending: Boolean = false

    /**
     * Set once a 0x31 reply's count equals the firmware size. While it is false, any other count
     * resets the update, and checkStall clears stall time only when it is true.
     */
    private var transferComplete: Boolean = false
    /**
     * Set by a 0x32 reply. The next timer tick then stops the timer and sends the CRC; after that,
     * 0x31 means success and 0x30 resets the update.
     */
    var deviceAcknowledged: Boolean = false
        private set
    /**
     * Milliseconds without progress, added in timerPeriod steps by checkStall; passing 5000 resets
     * the update.
     */
    private var stallTimeMs: Long = 0
    /**
     * Length of the chunk last sent, used to rewind sentOffset on a resend or a short count. It is
     * 0 before the first chunk, so the first 0x30 sends from offset 0.
     */
    private var lastChunkSize = 0
    /**
     * Set between onPause and onResume so that checkStall does not count stall time while the page
     * is in the background.
     */
    private var paused: Boolean = false
    /**
     * Date of the last handled BLE message; -1 lets the first message through.
     */
    private var lastBleDate: Long = -1
    override fun onPause() {
        super.onPause()
        paused=true
    }

    override fun onResume() {
        super.onResume()
        paused=false
    }

    /**
     * Stops the Timer thread and drops ticks already posted, so no tick reaches the fragment after
     * it is destroyed.
     */
    override fun onDestroy() {
        updateTimer?.cancel()
        updateTimer = null
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Timer ticks run on a background thread; posting through this handler runs checkStall and the
     * progress updates on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private val batteryRenderer = PressureIndicator()
    override fun getLayoutId(): Int =
        R.layout.home_fragment_harddriveupdate
    private val binding: HomeFragmentHarddriveupdateBinding by viewBinding(HomeFragmentHarddriveupdateBinding::class.java)

    companion object {
        // Shared guard so that show opens at most one password dialog at a time. The dialog's
        // dismiss and onDestroy reset it.
        var isShowing = false
        fun show(
            listener: PasswordDialogFragment.PasswordDialogListener?,
            fragmentManager: FragmentManager
        ) {
            if (isShowing) return
            isShowing = true
            PasswordDialogFragment.newInstance(listener, fragmentManager).setCancelable(true)
        }

        class PasswordDialogFragment() : DialogFragment() {
            private val binding: HomeFragmentRealNameBinding by viewBinding(HomeFragmentRealNameBinding::class.java)
            /**
             * Only newInstance sets this, so a dialog that the system recreates has a null
             * listener.
             */
            private var listener: PasswordDialogListener? = null

            companion object {
                fun newInstance(
                    listener: PasswordDialogListener?,
                    fragmentManager: FragmentManager
                ): PasswordDialogFragment {
                    val fragment = PasswordDialogFragment()
                    fragment.listener = listener
                    fragment.show(fragmentManager, ConfirmDialog3::class.java.name)
                    return fragment
                }
            }

            override fun onActivityCreated(savedInstanceState: Bundle?) {
                super.onActivityCreated(savedInstanceState)
                // Makes the window wrap its content, centres it and applies the dialog animation.
                dialog?.window?.run {
                    setWindowAnimations(R.style.ConfirmDialogAnimation)

                    val wlp = attributes
                    wlp.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    wlp.gravity = Gravity.CENTER

                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    attributes = wlp
                    setBackgroundDrawableResource(R.color.colorWhite)
                }
            }


            override fun onCreateView(
                inflater: LayoutInflater,
                container: ViewGroup?,
                savedInstanceState: Bundle?
            ): View {
                return inflater.inflate(R.layout.home_fragment_real_name, container, false)
            }


            override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
                super.onViewCreated(view, savedInstanceState)
                binding.title.text = "确认密码"
                binding.edit.hint = "请输入"
                binding.cancel.text = "取消"
                binding.confirm.text = "确认"
                binding.confirm.setOnClickListener {
                    val text = binding.edit.text.toString()
                    if (text.isEmpty()) {
                        ToastUtils.show("密码错误")
                        return@setOnClickListener
                    }
                    // Compares the MD5 of the entered text with a fixed digest, using lowercase
                    // hex from BigInteger.toString(16). That call drops leading zero digits, so
                    // the text can be shorter than 32 characters.
                    val digest = MessageDigest.getInstance("MD5")
                    val bytes = digest.digest(text.toByteArray())
                    val md5 = BigInteger(1, bytes).toString(16)
                    if (md5 == "b671f957e4f2bd5db1c296684646204") {
                        // dismiss runs first, so the listener gets onCancel before onConfirm.
                        dismiss()
                        listener?.onConfirm()
                    } else {
                        ToastUtils.show("密码错误")
                    }
                }
                binding.cancel.setOnClickListener {
                    listener?.onLeftClick()
                    dismiss()
                }
            }

            /**
             * Every close through dismiss reports onCancel, including those after the confirm and
             * cancel clicks.
             */
            override fun dismiss() {
                listener?.onCancel()
                isShowing = false
                super.dismiss()
            }

            override fun onDestroy() {
                isShowing = false
                super.onDestroy()
            }

            interface PasswordDialogListener {
                fun onConfirm() {}
                fun onLeftClick() {}
                fun onCancel() {}
            }
        }
    }

    /**
     * Both view models are scoped to this fragment through ViewModelProvider(this).
     */
    private val deviceControlViewModel: StageViewModel by lazy {
        return@lazy ViewModelProvider(this).get(StageViewModel::class.java)
    }
    private val updateViewModel: HardDriveUpdateViewModel by lazy {
        return@lazy ViewModelProvider(this).get(HardDriveUpdateViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.colorFF9494).init()
        // While the state is UPDATING, back opens the interrupt dialog, whose exit button
        // disconnects and leaves the page. Otherwise back only navigates up.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            true,
        ) {
            if (updateViewModel.state.value == HardDriveUpdateViewModel.UpdateState.UPDATING) {
                fragmentManager?.let {
                    val name =
                        DeviceScanViewModel.selectedDeviceLive.value?.name
                            ?: ""
                    ConfirmDialog3.showWithText(InterruptDialogCallback(this@UpdateHardDriveFragment), "升级中断",
                        "${name}正在升级中，若退出当前界面，将导致固件升级失败，请谨慎操作！",
                        false, it, "退出升级", "继续升级")
                }
            } else {
                this@UpdateHardDriveFragment.findNavController().navigateUp()
            }
        }
        // Sends the toolbar arrow through the same back callback.
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        // Shows the device's software version and stores it in updateViewModel.version, using 0.0
        // when there is no device.
        DeviceScanViewModel.deviceLive.observe(viewLifecycleOwner) {
            binding.cVersion.text = "v${it?.softwareVersion}"
            updateViewModel.version = it?.softwareVersion ?: "0.0"

        }
        // This local value, read now, shadows the field of the same name; its query command is
        // sent only when the device has one.
        val currentDevice = DeviceScanViewModel.deviceLive.value
        currentDevice?.setLastTime(0)
        currentDevice?.getQueryCommand()?.let {
            DeviceScanViewModel.sendData(it)
        }
        binding.circle.setImageBitmap(
            renderProgressIcon(
                350,
                350,
                0.0
            )
        )

        // Uses the field captured at construction, or -1 when there was no device.
        updateViewModel.driveIndex = this.currentDevice?.type ?: -1
        if (activity != null) {
            updateViewModel.checkUpdate()

        }
        binding.deviceLayout.setOnClickListener {
            ensureDeviceNamed()
        }
        // Each failed check ends the click. In the LATEST state, a click re-checks for an update
        // instead of starting a transfer.
        binding.update.setOnClickListener {
            if (!ensureDeviceNamed()) return@setOnClickListener
            if (updateViewModel.state.value == HardDriveUpdateViewModel.UpdateState.LATEST) {
                updateViewModel.checkUpdate(true)
                return@setOnClickListener
            }
            // 1. 获取更新信息
            updateViewModel.ensureDownloaded()
            val value = updateViewModel.updateInfo.value
            if (value != null && value.isDownloaded.not()) {
                ToastUtils.show("更新文件下载中...")
                return@setOnClickListener
            }
            // 2. 获取本地文件
            val firmwareFile = updateViewModel.findLocalFile()
            // 3. 安全检查
            if (firmwareFile == null) {
                ToastUtils.show("无法获取更新文件")
                return@setOnClickListener
            }
            // Elvis binds tighter than <, so a missing stage state counts as battery 0 and shows
            // the low-battery dialog.
            if (deviceControlViewModel.getStageState().value?.getBattery()
                    ?: 0 < 30
            ) {
                fragmentManager?.let {
                    ConfirmDialog3.showWithText(
                        LowBatteryDialogCallback(),
                        "升级提示",
                        "设备电量需≥30%，才允许固件升级！",
                        true,
                        it,
                        "知道了",
                    )
                }
                return@setOnClickListener
            }
            // Marking UPDATING before the transfer disables the button and makes back ask for
            // confirmation.
            updateViewModel.state.postValue(HardDriveUpdateViewModel.UpdateState.UPDATING)


            // 4. 开始固件升级
            firmwareBytes = firmwareFile.readBytes()

            // The CRC is worked out now but sent only after the device's 0x32 reply.
            firmwareCrc = computeCrcHex(firmwareBytes)

            // Sends the file size and starts ticking; chunks go out only in answer to device
            // replies.
            startStallTimer()
        }
        // Draws the percent as a ring fraction, so 25 gives 0.25.
        updateViewModel.downloadState.observe(viewLifecycleOwner) {
            binding.circle.setImageBitmap(
                renderProgressIcon(
                    350,
                    350,
                    it / 100.0
                )
            )
            binding.circleText.text = "$it%"
        }

        // Each state sets the labels, button and icon. SUCCEED instead opens the completion
        // dialog, whose callback leaves the page.
        updateViewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                HardDriveUpdateViewModel.UpdateState.LATEST -> {
                    binding.versionTitle.text = "当前版本："
                    binding.tipsText.text = ""
                    binding.updateText.text = "检查升级"
                    binding.update.isEnabled = true
                    binding.circleText.visibility = View.INVISIBLE
                    binding.circleImage.visibility = View.VISIBLE
                    binding.circleImage.setImageDrawable(
                        ResourcesCompat.getDrawable(resources, R.drawable.icon_updated, null)
                    )
                }

                HardDriveUpdateViewModel.UpdateState.FIND -> {
                    binding.versionTitle.text = "旧版本："
                    binding.tipsText.text = "发现新版本"
                    binding.updateText.text = "立刻升级"
                    binding.update.isEnabled = true
                    binding.circleText.visibility = View.INVISIBLE
                    binding.circleImage.visibility = View.VISIBLE
                    binding.circleImage.setImageDrawable(
                        ResourcesCompat.getDrawable(resources, R.drawable.icon_install, null)
                    )


                }

                HardDriveUpdateViewModel.UpdateState.UPDATING -> {
                    binding.versionTitle.text = "旧版本："
                    binding.tipsText.text = "正在升级中..."
                    binding.updateText.text = "正在升级中"
                    binding.update.isEnabled = false
                    binding.circleText.visibility = View.VISIBLE
                    binding.circleImage.visibility = View.INVISIBLE

                }

                HardDriveUpdateViewModel.UpdateState.FAILED -> {
                    binding.versionTitle.text = "旧版本："
                    binding.tipsText.text = "传输失败"
                    binding.updateText.text = "重试升级"
                    binding.update.isEnabled = true
                    binding.circleText.visibility = View.INVISIBLE
                    binding.circleImage.visibility = View.VISIBLE
                    binding.circleImage.setImageDrawable(
                        ResourcesCompat.getDrawable(resources, R.drawable.icon_updated, null)
                    )
                }

                HardDriveUpdateViewModel.UpdateState.SUCCEED -> {
                    binding.versionTitle.text = "当前版本："
                    binding.update.isEnabled = false
                    fragmentManager?.let {
                        val name =
                            DeviceScanViewModel.selectedDeviceLive.value?.name
                        val value = updateViewModel.updateInfo.value
                        ConfirmDialog3.showWithText(
                            SuccessDialogCallback(this),
                            "升级完成",
                            "${name}固件升级成功，版本为${value?.version}。",
                            true,
                            it,
                            "知道了"
                        )
                    }
                }

                else -> {}
            }
        }
        // A null update info means the device is current (LATEST). Otherwise this shows the
        // package details, moves to FIND and sends the device's update command if it has one.
        updateViewModel.updateInfo.observe(viewLifecycleOwner) {
            if (it == null) {
                updateViewModel.state.postValue(HardDriveUpdateViewModel.UpdateState.LATEST)
                return@observe
            }
            binding.size.text = "包大小：${it.packSize?.let { size -> CacheUtil.formatSize(size.toDouble()) }}"
            binding.updateDescription.text = it.updateDescription
            binding.version.text = "v${it.version}"
            updateViewModel.state.postValue(HardDriveUpdateViewModel.UpdateState.FIND)
            DeviceScanViewModel.deviceLive.value?.getUpdateCommand()
                ?.let { DeviceScanViewModel.sendData(it) }
        }
        // On Android 12 and later without BLUETOOTH_CONNECT, the observer returns before touching
        // the views. A missing or empty name hides the battery and name views; a named device
        // shows them together with its image.
        DeviceScanViewModel.selectedDeviceLive.observe(viewLifecycleOwner) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(
                    MyApp.instance,
                    Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED
            ) return@observe
            if (it?.name.isNullOrEmpty()
            ) {
                binding.bluetoothImage.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.icon_connected,
                        null
                    )
                )
                binding.searchText.text = resources.getString(R.string.deviceConnected)
                binding.searchText.setTextColor(Color.GRAY)

                binding.batteryImage.visibility = View.GONE
                binding.batteryText.visibility = View.GONE
                binding.deviceName.visibility = View.GONE
            } else {
                binding.deviceImage.setImageDrawable(
                    this.currentDevice?.imageRes?.let { img ->
                        ResourcesCompat.getDrawable(
                            resources,
                            img, null
                        )
                    }
                )
                binding.bluetoothImage.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.icon_connect,
                        null
                    )
                )
                binding.searchText.text = resources.getString(R.string.deviceConnect)
                binding.searchText.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.colorBB,
                        null
                    )
                )
                binding.deviceName.text = it?.name
                binding.deviceName.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.colorBB,
                        null
                    )
                )
                binding.batteryImage.visibility = View.VISIBLE
                binding.batteryText.visibility = View.VISIBLE
                binding.deviceName.visibility = View.VISIBLE
            }
        }
        // The same stage LiveData supplies the battery value for the 30% check at the update
        // button.
        deviceControlViewModel.getStageState()
            .observe(viewLifecycleOwner) { stage: StageBean ->
                binding.batteryText.text = "${stage.getBattery()}%"
                batteryRenderer.updateLevel(stage.getBattery())
                binding.batteryImage.setImageBitmap(batteryRenderer.getBitmap())
            }
        // Only UPDATE messages of at least 7 bytes are handled, and byte 6 selects the kind of
        // reply.
        ExperimentDataManager.getBleLiveData().observe(viewLifecycleOwner) { ble: BleBean ->
            if (lastBleDate == ble.date) {
                return@observe
            }
            lastBleDate = ble.date
            if (ble.type != "UPDATE" || ble.message?.isNotEmpty() != true) return@observe
            ble.message?.let {
                if (it.size <= 6) return@observe
                // Before acknowledgement, 0x30 rewinds by the last chunk and sends it again, or
                // starts at 0 when nothing was sent. After acknowledgement it resets the update.
                if (it[6].toInt() == 0x30) {
                    if (deviceAcknowledged) {
                        resetUpdate()
                        return@observe
                    }
                    sentOffset -= lastChunkSize
                    chunkPending = false
                    sendNextChunk()
                } else if (it[6].toInt() == 0x31) {
                    if (deviceAcknowledged) {
                        //成功
                        updateViewModel.state.postValue(HardDriveUpdateViewModel.UpdateState.SUCCEED)
                        DeviceScanViewModel.disconnect()
                        return@observe
                    }
                    // 设备回报的已接收字节数，位于第二个与第三个逗号之间
                    var reply = it ?: byteArrayOf()
                    var s = 0
                    var e = 0
                    var index = 0
                    for (i in reply.indices) {
                        if (reply[i].toInt() == 44) {
                            index++
                            if (index == 2) {
                                s = i
                            }
                            if (index == 3) {
                                e = i
                                break
                            }
                        }
                    }
                    // The digits are ASCII decimal, with 44 being the comma. For the text
                    // a,b,512,c, s is the second comma, e is the third, and get = 5·100 + 1·10 + 2
                    // = 512. With fewer than three commas, s and e stay 0 and get is 0.
                    var get = 0
                    for (i in s + 1 until e) {
                        get += ((ble.message?.get(i)?.toInt() ?: 0x30) - 0x30) * (10.pow(e - i - 1))
                    }
                    // A short count rewinds the unreceived tail. With a last chunk of 18 and get
                    // of 12, sentOffset moves back by 6 so those bytes go out again.
                    if (lastChunkSize > get) {
                        sentOffset -= lastChunkSize - get
                    }
                    // While transferComplete is false, the count must equal the firmware size: a
                    // match sets the flag and a mismatch resets the update.
                    if (!transferComplete && firmwareBytes.size == get) {
                        transferComplete = true
                    } else if (!transferComplete && firmwareBytes.size != get) {
                        resetUpdate()
                    }
                    // Clears the pending flag so the next chunk can go out from the current,
                    // possibly rewound, offset.
                    chunkPending = false
                    sendNextChunk()
                } else if (it[6].toInt() == 0x32) {/* 0x32 */
                    // Marks acknowledgement; the next timer tick stops the timer and sends the
                    // CRC.
                    deviceAcknowledged = true
                }
            }
        }
    }

    /**
     * The firmware read at the update click; empty until then.
     */
    var firmwareBytes: ByteArray = byteArrayOf()
        private set
    private var firmwareCrc: String = ""

    /**
     * Takes the CRC32 of the whole file as text from toHex, keeps its first four characters and
     * uppercases them. sendCrc sends that text as bytes.
     */
    private fun computeCrcHex(data: ByteArray): String {
        val crc32 = CRC32()
        crc32.update(data)
        return crc32.value.toHex().substring(0, 4).uppercase(Locale.getDefault())
    }

    /**
     * Does nothing once acknowledged. Otherwise it sends the file size, replaces any earlier timer
     * and ticks every timerPeriod starting now.
     */
    private fun startStallTimer() {
        if (deviceAcknowledged) return
        sendFileSize()
        updateTimer?.cancel()
        updateTimer = Timer()
        updateTimer?.schedule(object : TimerTask() {
            override fun run() {
                // Each tick moves to the main thread. checkStall runs before the acknowledgement
                // test, so waiting for 0x32 still counts as stall time.
                mainHandler.post {
                    checkStall()

                    if (deviceAcknowledged) {
                        // Ticks queued before the cancel can still run; this check stops a second
                        // one from sending the CRC again.
                        if (updateTimer == null) return@post
                        updateTimer?.cancel()
                        updateTimer = null
                        sendCrc()
                        return@post
                    }

                    // Whole percent sent: 9000 of 36000 bytes gives 25, posted only when the value
                    // changes.
                    val value = (sentOffset * 1.0 / firmwareBytes.size * 100).toInt()
                    val e = updateViewModel.downloadState.value
                    if (e == null || value != e) {
                        updateViewModel.downloadState.postValue(value)
                    }
                }
            }
        }, 0, this.timerPeriod)
    }

    private var lastOffset: Int = 0
    /**
     * Stall time resets only when sentOffset moved since the last tick, transferComplete is set
     * and bytes remain; every other tick adds timerPeriod. So 101 ticks of 50 ms without such
     * progress reset the update, including the wait for the size reply and, after the last byte,
     * the wait for 0x32.
     */
    fun checkStall() {
        if (paused) return
        if (lastOffset != sentOffset && transferComplete && sentOffset < firmwareBytes.size) {
            stallTimeMs = 0
        } else {
            stallTimeMs += this.timerPeriod
        }

        if (stallTimeMs > 5000) resetUpdate()

        lastOffset = sentOffset
    }

    /**
     * Tick interval in milliseconds, used both by the Timer and by the stall count.
     */
    private var timerPeriod: Long = 50
    /**
     * Largest number of firmware bytes per chunk.
     */
    private var chunkSize = 18

    /**
     * Clears every transfer field, stops the timer, disconnects, marks FAILED and shows the
     * failure dialog, whose cancel disconnects again.
     */
    fun resetUpdate() {
        sentOffset = 0
        chunkPending = false
        transferComplete = false
        deviceAcknowledged = false
        stallTimeMs = 0
        lastChunkSize = 0
        lastOffset = 0
        lastBleDate = -1
        updateTimer?.cancel()
        DeviceScanViewModel.disconnect()
        updateViewModel.state.postValue(HardDriveUpdateViewModel.UpdateState.FAILED)

        fragmentManager?.let {
            val name = DeviceScanViewModel.selectedDeviceLive.value?.name
                ?: ""
            ConfirmDialog3.showWithText(
                FailedDialogCallback(),
                "升级失败",
                "${name}升级超时，请重启设备，再次尝试固件升级!",
                true,
                it,
                "知道了",
            )
        }


    }


    /**
     * Copies up to chunkSize bytes from sentOffset, so a 40-byte file goes out as 18, 18 and 4;
     * once sentOffset reaches the end, the chunk is empty. The offset advances before the reply
     * arrives, and replies move it back when needed.
     */
    private fun sendNextChunk() {
        if (chunkPending) return

        var chunk = byteArrayOf()

        for (i in sentOffset until firmwareBytes.size) {
            chunk += (firmwareBytes[i])
            if (chunk.size == chunkSize) {
                break
            }
        }
        lastChunkSize = chunk.size
        sentOffset += lastChunkSize
        DeviceScanViewModel.sendData(chunk, 0)
        chunkPending = true
    }

    private fun sendCrc() {
        // Builds the command with a new HB2221Device whatever the type of currentDevice.
        val device = HB2221Device()
        DeviceScanViewModel.sendData(device.crcCommand(firmwareCrc.toByteArray()))
    }

    /**
     * Sends the size as decimal text, so 40960 bytes goes out as the characters 40960.
     */
    private fun sendFileSize() {
        DeviceScanViewModel.sendData(
            HB2221Device().fileSizeCommand(
                firmwareBytes.size.toString()
                    .toByteArray()
            )
        )
    }

    /**
     * When the selected device has no name, this opens the naming screen with currentDevice under
     * the key device and returns false so the caller stops.
     */
    fun ensureDeviceNamed(): Boolean {
        if (DeviceScanViewModel.selectedDeviceLive.value?.name.isNullOrEmpty()) {
            val bundle = Bundle().apply {
                putParcelable("device", currentDevice)
            }
            findNavController().navigate(R.id.addRealName, bundle)
            return false
        }
        return true
    }
}
