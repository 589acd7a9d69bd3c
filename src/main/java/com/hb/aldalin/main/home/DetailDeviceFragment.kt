/*
 * Shows one device's details from the fragment arguments: a list of basic fields, an optional
 * rental card and an unbind row, all drawn by the same MessageAdapter from MessageItem rows.
 * onViewCreated reads the "device" and "info" arguments and leaves the screen if either is
 * missing, so every later step and the unbind handler can rely on both. Tapping the unbind row
 * opens a confirmation dialog, and only its confirm callback calls DeviceViewModel. When that call
 * reports a refresh while the fragment is resumed, the fragment pops itself off the navigation
 * stack.
 */
package com.hb.aldalin.main.home

import com.gyf.immersionbar.ImmersionBar
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.hb.aldalin.common.BaseFragment
import com.hb.aldalin.R
import com.hb.aldalin.bean.DeviceBean
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.databinding.HomeItemDevicedetailBinding
import com.hb.aldalin.databinding.OtherFragmentLayoutBinding
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.aldalin.util.viewBinding
import com.hb.aldalin.widget.ConfirmDialog3
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 用于显示设备详情信息，包括基本信息、租用信息以及解绑设备操作。
 * 支持从外部传递设备信息，并进行界面展示和交互处理。
 */
class DetailDeviceFragment : BaseFragment() {
    /** 当前设备对象，可选 */
    private var device: AbstractDevice? = null

    /** 当前设备详细信息，可选 */
    private var deviceInfo: DeviceBean? = null

    /** 视图绑定对象，用于绑定布局文件 */
    private val binding by viewBinding(OtherFragmentLayoutBinding::class.java)

    /** 延迟初始化的 ViewModel 实例 */
    private val viewModel by lazy(::createViewModel)

    /**
     * 获取视图资源ID
     */
    override fun getLayoutId(): Int {
        return R.layout.other_fragment_layout
    }

    /**
     * 视图创建完成后调用，初始化UI组件和数据绑定。
     *
     * @param view 根布局视图
     * @param savedInstanceState 保存的实例状态
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 从参数中获取传入的设备和设备信息
        if (arguments?.containsKey("device") == true) {
            device = arguments?.getParcelable("device")
        }
        if (arguments?.containsKey("info") == true) {
            deviceInfo = arguments?.getParcelable("info")
        }

        // 校验设备对象是否存在
        val device = device ?: return activity?.onBackPressed() ?: Unit

        // 获取非空设备信息对象并配置沉浸式状态栏
        val deviceInfo = deviceInfo ?: return activity?.onBackPressed() ?: Unit
        // Status bar setup runs only after both checks pass, so a screen that is being closed
        // never changes it.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .titleBar(R.id.toolbar)
            .init()

        // 设置标题为设备名称
        with(binding) {
            title.text = device.displayName()
            toolbar.setNavigationOnClickListener(::onBackClicked)
        }

        // 初始化基本信息列表
        with(binding.layout) {
            // Rows keep this order on screen. deviceName must be non-null or the !! throws, while
            // other missing fields show as empty text.
            val list = listOf(
                MessageItem("蓝牙名称", deviceInfo.deviceName!!),
                MessageItem("设备型号", device.model()),
                MessageItem("序列号", deviceInfo.serialNumber ?: ""),
                MessageItem("批号", deviceInfo.lotNumber ?: ""),
                MessageItem("生产日期", deviceInfo.produceDate ?: ""),
                MessageItem("失效日期", deviceInfo.expireAt ?: ""),
                MessageItem("软件版本", deviceInfo.softwareVersion ?: ""),
                MessageItem("硬件版本", deviceInfo.hardwareVersion ?: ""),
            )
            adapter = MessageAdapter(list)
        }

        // 如果存在租用信息，则显示卡片1并设置租用信息列表
        if (deviceInfo.rentDate != null) {
            binding.card1.isVisible = true
            with(binding.layout1) {
                // The second value is rentDayLeft followed by the app_hours string resource, and
                // it is shown in red.
                val list = listOf(
                    MessageItem(
                        "租用日期", deviceInfo.rentDate?.let {
                            // A new formatter renders the date as a four-digit year, a two-digit
                            // month and a two-digit day joined by hyphens, using the default
                            // locale.
                            SimpleDateFormat(
                                "yyyy-MM-dd",
                                Locale.getDefault()
                            ).format(it)
                        }),
                    MessageItem(
                        "剩余天数",
                        "${deviceInfo.rentDayLeft}${this@DetailDeviceFragment.resources.getString(R.string.app_hours)}",
                        rightColor = "#ff0000"
                    )
                )
                adapter = MessageAdapter(list)
            }
        }

        // 显示解绑设备按钮
        binding.card2.isVisible = true
        // This single row has empty right text and red left text. Its click handler is
        // onUnbindClicked, converted to a View.OnClickListener.
        binding.layout2.adapter = MessageAdapter(
            listOf(
                MessageItem(
                    "解绑设备", "",
                    leftColor = "#ff0000",
                    listener = ::onUnbindClicked
                )
            )
        )
    }

    /**
     * 创建并初始化 ViewModel 实例。
     */
    private fun createViewModel(): DeviceViewModel {
        // The ViewModel is scoped to this fragment and created lazily, so it exists only once the
        // unbind flow first reaches it.
        return ViewModelProvider(this)[DeviceViewModel::class.java]
    }

    /**
     * 处理返回按钮点击逻辑，返回上一页。
     */
    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    /**
     * 解绑设备按钮的点击处理逻辑，弹出确认对话框并发起解绑请求。
     */
    private fun onUnbindClicked(view: View) {
        val listener = object : ConfirmDialog3.ConfirmDialogListener {
            override fun onConfirm() {
                // device is non-null here because the unbind row is set up only after
                // onViewCreated has returned past the device check.
                viewModel.fetchDevice(device!!.deviceId()) { refresh ->
                    // 如果需要刷新，则返回上一页
                    if (refresh && isResumed) {
                        // The isResumed check stops a callback that arrives after the screen was
                        // paused or left from popping the back stack.
                        NavHostFragment.findNavController(this@DetailDeviceFragment).popBackStack()
                    }
                }
            }
        }

        // Nothing is requested until the dialog's confirm callback runs, so dismissing the dialog
        // any other way sends no request.
        ConfirmDialog3.showWithText(
            listener, "", "确定解绑吗？",
            false, requireFragmentManager()
        )
    }

    /**
     * 显示消息项的数据模型类，包含左右文本内容、颜色及点击事件回调。
     *
     * @property left 左侧文本内容
     * @property right 右侧文本内容
     * @property leftColor 左侧文字颜色（默认为灰色）
     * @property rightColor 右侧文字颜色（默认为灰色）
     * @property listener 可选的点击事件监听器
     */
    data class MessageItem(
        val left: String? = "",
        val right: String? = "",
        val leftColor: String = "#848484",
        val rightColor: String = "#848484",
        val listener: View.OnClickListener? = null
    ) {
        /**
         * The printed label is MessageBean, not the class name.
         */
        override fun toString(): String {
            return "MessageBean(left=$left, right=$right, leftColor=$leftColor, rightColor=$rightColor, listener=$listener)"
        }
    }

    /**
     * 简单列表消息项的适配器。
     *
     * @property items 数据列表
     */
    inner class MessageAdapter(private val items: List<MessageItem>) :
        RecyclerView.Adapter<BindingViewHolder<*>>() {

        /**
         * 绑定 ViewHolder 并设置数据与点击监听器。
         */
        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            val item = items[position]
            // The cast holds because onCreateViewHolder always inflates
            // HomeItemDevicedetailBinding.
            with(holder.binding as HomeItemDevicedetailBinding) {
                // The item image is hidden for every row.
                image.isGone = true
                left.text = item.left
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so colors must be in a form like the #rrggbb defaults.
                left.setTextColor(Color.parseColor(item.leftColor))
                right.text = item.right
                right.setTextColor(Color.parseColor(item.rightColor))
                // A null listener clears any listener left on a recycled holder by an earlier row.
                container.setOnClickListener(item.listener)
            }
        }

        /**
         * 创建 ViewHolder 并返回。
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            val binding = HomeItemDevicedetailBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return BindingViewHolder(binding)
        }

        /**
         * 返回数据项数量。
         */
        override fun getItemCount(): Int {
            return items.size
        }
    }
}
