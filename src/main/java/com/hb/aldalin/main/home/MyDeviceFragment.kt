/*
 * Lists the user's bound devices. onViewCreated shows the empty state, observes the view model's
 * device list and calls loadDevices once. Each emitted DeviceBean is matched by model id against
 * DeviceManager's device catalogue. A match becomes a Device filled with display data and is
 * paired with its bean in a DeviceItem, and the items go to the adapter returned by createAdapter,
 * which subclasses can override. Tapping a row opens the detail screen with both objects. Delete
 * asks for confirmation, calls the view model with the binding id, and reloads the list when the
 * callback reports true.
 */
package com.hb.aldalin.main.home

import com.gyf.immersionbar.ImmersionBar
import com.hb.aldalin.common.BaseFragment
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.hb.aldalin.R
import com.aldalin.util.viewBinding
import com.hb.aldalin.bean.DeviceBean
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.common.MyApp
import com.hb.aldalin.databinding.HomeItemMydeviceBinding
import com.hb.aldalin.databinding.OtherFragmentLayoutBinding
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.hb.aldalin.main.deviceControl.devices.Device
import com.hb.aldalin.widget.ConfirmDialog3
import device.DeviceManager
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Vector

//我的设备 页面
open class MyDeviceFragment : BaseFragment() {

    protected val binding25 by viewBinding(OtherFragmentLayoutBinding::class.java)


    override fun getLayoutId(): Int {
        return R.layout.other_fragment_layout
    }


    /**
     * ViewModelProvider(this) scopes the view model to this fragment. The lazy delegate creates it
     * on first access, which happens in onViewCreated.
     */
    protected val deviceViewModel: DeviceViewModel by lazy {
        ViewModelProvider(this).get(DeviceViewModel::class.java)
    }


    @SuppressLint("ResourceAsColor")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.app_yellow)
            .titleBar(R.id.toolbar)
            .init()


        binding25.title.text = getString(R.string.my_device)


        (binding25.dataEmpty.root.findViewById<TextView>(R.id.text)).text =
            resources.getString(R.string.noDeviceData)

        (binding25.dataEmpty.root.findViewById<ImageView>(R.id.image)).setImageDrawable(
            resources.getDrawable(
                R.drawable.ic_devicenoData
            )
        )


        binding25.toolbar.setNavigationOnClickListener {

            onBackClick(it)
        }

        // The empty state shows until the first emission arrives, so an empty list is not visible
        // while loading.
        binding25.layout.visibility = View.GONE
        binding25.dataEmpty.root.visibility = View.VISIBLE



        binding25.card.setCardBackgroundColor(resources.getColor(R.color.listView_background))

        // Here the card itself gets zero margins, so it fills the screen width behind the rows.
        val params = binding25.card.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(0, 0, 0, 0)
        binding25.card.setLayoutParams(params)


        deviceViewModel.devices.observe(viewLifecycleOwner) {
            bindDevices(it)
        }


        // Called only after the observer is registered, so the first result is bound.
        deviceViewModel.loadDevices()


    }


    private fun onBackClick(it: View) {
        activity?.onBackPressed()
    }


    //绑定数据
    private fun bindDevices(devices: List<DeviceBean>?) {
        // The empty state depends on the number of beans, not on how many matched the catalogue.
        if (devices != null && !devices.isEmpty()) {
            binding25.layout.visibility = View.VISIBLE
            binding25.dataEmpty.root.visibility = View.GONE
        } else {
            binding25.layout.visibility = View.GONE
            binding25.dataEmpty.root.visibility = View.VISIBLE

        }

        var deviceItems: Vector<DeviceItem> = Vector<DeviceItem>();

        // For each bean, the catalogue is scanned until the first entry whose model id equals the
        // bean's deviceId. The break keeps it to at most one row per bean. A bean with no match
        // gets no row, so three beans with one unknown model id give two rows.
        for (device in devices!!) {

            for (item in DeviceManager.getDevices()) {

                if (item.getModelId().equals(device.deviceId)) {

                    val abstractDevice = Device()

                    abstractDevice.setName(device.deviceName)
                    abstractDevice.setProduceDate(device.produceDate)
                    abstractDevice.setSerialNumber(device.serialNumber)
                    abstractDevice.setSoftwareVersion(device.softwareVersion)
                    // A bean with no id gets binding id 0.
                    abstractDevice.setBindingId(device.id ?: 0)
                    abstractDevice.setModelId(device.deviceId)
                    // Summary, color and icon come from DeviceManager lookups keyed by the
                    // device's type. Concatenating with "" turns the summary and color into
                    // strings.
                    abstractDevice.setSummary("" + DeviceManager.summaryOf(abstractDevice.type))
                    abstractDevice.setColor("" + DeviceManager.colorOf(abstractDevice.type))
                    abstractDevice.setIcon(DeviceManager.templateOf(abstractDevice.type).getIcon())
                    deviceItems.add(DeviceItem(abstractDevice, device))
                    break
                }
            }

        }

        binding25.layout.setAdapter(createAdapter(deviceItems))
    }


    /**
     * This is an override point, so subclasses can show the same items with a different adapter.
     */
    open fun createAdapter(devices: Vector<DeviceItem>): DeviceAdapter {
        return DeviceAdapter(devices)
    }

    /**
     * Pairs the display-ready device with the server bean it came from, because rows and the
     * detail screen need both.
     */
    class DeviceItem(device: AbstractDevice, bean: DeviceBean) {
        val device: AbstractDevice
        val bean: DeviceBean

        init {
            this.device = device;
            this.bean = bean;
        }
    }

    open inner class DeviceAdapter(private val items: Vector<DeviceItem>?) :
        RecyclerView.Adapter<BindingViewHolder<*>>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            val binding = HomeItemMydeviceBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return BindingViewHolder(binding);
        }

        override fun getItemCount(): Int {
            // Returns zero for both a null and an empty vector.
            return if ((items == null || items.isEmpty())) 0 else items!!.size
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {

            val item = items?.get(position)

            val binding = holder.binding as HomeItemMydeviceBinding


            // The icon is a drawable resource id resolved through the application context. If
            // there is no icon, the image gets a null bitmap.
            val icon = item?.device?.getIcon()?.let {
                MyApp.instance.applicationContext.resources.getDrawable(it)
            }

            binding.image.setImageBitmap(icon?.toBitmap())

            binding.title.text = item?.device?.name

            binding.description.text = item?.device?.getSummary()

            binding.bindDate.text = "绑定日期:" + item?.bean?.createdAt

            // rentDate is formatted as yyyy-MM-dd in the device's default locale, and stays null
            // when the bean has none.
            val rentDate =
            if (null == item?.bean?.rentDate) {
                null
            } else {
                "租用日期:" + SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(
                    item?.bean?.rentDate
                )
            }

            binding.rentDate.setText(rentDate);

            val rentDayLeft_ = resources.getString(R.string.day);
            val rentDayLeft = "剩余天数:" + item?.bean?.rentDayLeft + rentDayLeft_
            binding.rentDayLeft.text = rentDayLeft


            // Rent date and days left are shown only when rentDate is set, so the days-left text
            // appears only for rented devices.
            if (null == item?.bean?.rentDate) {
                binding.rentDate.visibility = View.GONE
                binding.rentDayLeft.visibility = View.GONE
            } else {
                binding.rentDate.visibility = View.VISIBLE
                binding.rentDayLeft.visibility = View.VISIBLE
            }

            // The device color must be a string Color.parseColor accepts; any other value throws
            // while binding.
            binding.cardView.setCardBackgroundColor(Color.parseColor(item?.device?.getColor()))

            // Both listeners capture this row's item, and they are set again on each bind because
            // holders are recycled.
            binding.root.setOnClickListener {
                onDeviceClick(item, this@MyDeviceFragment, it)
            }
            binding.delete.setOnClickListener {
                onDeleteClick(this@MyDeviceFragment, item, it)
            }

        }

    }


    private fun onDeviceClick(item: DeviceItem?, fragment: MyDeviceFragment, view: View) {
        val bundle = Bundle().also {
            // The device and the bean are both passed as parcelables under the keys "device" and
            // "info".
            it.putParcelable("device", item?.device)
            it.putParcelable("info", item?.bean)
        }
        fragment.findNavController().navigate(R.id.action_device_detail, bundle)
    }


    private fun onDeleteClick(fragment: MyDeviceFragment, item: DeviceItem?, view: View) {

        ConfirmDialog3.showWithText(
            object : ConfirmDialog3.ConfirmDialogListener {
                override fun onConfirm() {


                    // The binding id is passed to the view model. The list is reloaded only when
                    // the callback reports true, so a false result leaves the current rows
                    // unchanged.
                    fragment.deviceViewModel.fetchDevice(item?.device!!.getBindingId()) {
                        if (it) {
                            fragment.deviceViewModel.loadDevices()
                        }
                    }

                }
            },
            "", "确定解绑吗？", false, fragment.requireFragmentManager()
        )
    }


}
