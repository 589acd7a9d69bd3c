/*
 * Shows a full-screen, bottom-anchored dialog that lists devices taken from the hosting
 * RecordActivity's records and reports the tapped device's id to a listener. onViewCreated sets up
 * the window, subscribes to recordsLive and then calls onRefresh, so the observer is registered
 * before any reload it triggers. Each emission rebuilds the device list and installs a new
 * adapter. An item tap or a background tap goes through dismiss, which notifies the listener
 * before the fragment closes. The companion show sets the listener before showing.
 */
package com.hb.aldalin.main.record

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.aldalin.R
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.databinding.RecordFragmentDeviceselectBinding
import com.hb.aldalin.databinding.RecordItemDevicesBinding
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.aldalin.util.FragmentDelegates
import device.DeviceManager

class DeviceSelectDialog: DialogFragment() {

    /**
     * Both callbacks have empty default bodies, so an implementer overrides only the ones it
     * needs.
     */
    interface OnDeviceSelectedListener {

        fun onDeviceSelected(deviceId: Int) {}
        fun dismiss() {}
    }
    /**
     * Starts as a no-op listener so callers never need a null check; show replaces it.
     */
    var listener: OnDeviceSelectedListener = object : OnDeviceSelectedListener {}

    private val binding by FragmentDelegates.createViewBinding(this, RecordFragmentDeviceselectBinding::class.java)

    private var devices: List<AbstractDevice> = emptyList()

    /**
     * A getter, so the host activity is looked up on every access; a host that is not a
     * RecordActivity gets a newly constructed RecordViewModel.
     */
    private val currentViewModel get() = (requireActivity() as? RecordActivity)?.viewModel ?: RecordViewModel()

    /**
     * Item clicks and the background tap both end here, so the listener hears dismiss before the
     * fragment is removed.
     */
    override fun dismiss() {
        listener.dismiss()
        super.dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.record_fragment_deviceselect, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = true

        // Strips padding and background and stretches the window to full size, so the layout's own
        // backdrop fills the screen while content slides in from the bottom.
        dialog!!.window!!.run {
            decorView.setPadding(0, 0, 0, 0)
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawable(null)
            attributes.windowAnimations = R.style.FromBottomAniDialog
        }

        binding.view.setOnClickListener {
            dismiss()
        }


        // A null record list gives an empty list, and each emission replaces the adapter entirely.
        currentViewModel.recordsLive.observe(viewLifecycleOwner) {
            devices = buildList {

                for (r in it.orEmpty()) {
                    // A record with no deviceId looks up id 0, and any device whose id resolves to
                    // 0 is dropped. Duplicates are kept: two records with deviceId 3 list device 3
                    // twice.
                    val device = DeviceManager.getDevice(r.deviceId?.toInt() ?: 0)
                    if (device.id != 0) {
                        add(device)
                    }
                }
        }
            binding.recycle.adapter = DeviceAdapter(devices)
        }

        currentViewModel.onRefresh()
    }

    private inner class DeviceAdapter(private var items: List<AbstractDevice>) :
        RecyclerView.Adapter<BindingViewHolder<RecordItemDevicesBinding>>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<RecordItemDevicesBinding> {
            val itemBinding = RecordItemDevicesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(itemBinding)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: BindingViewHolder<RecordItemDevicesBinding>, position: Int) {
            val item = items[position]
            val itemBinding = holder.binding

            // Item rows hide their divider and detail views in this dialog.
            itemBinding.horLine.setVisibility(View.GONE)
            itemBinding.detail.setVisibility(View.GONE)

            itemBinding.icon.setImageDrawable(item.iconRes?.let { resources.getDrawable(it) })
            itemBinding.name.text = item.name
            itemBinding.description.text = item.description

            // The id is reported before dismissing, so onDeviceSelected always precedes the
            // listener's dismiss callback.
            holder.binding.root.setOnClickListener {
                listener.onDeviceSelected(item.id)
                dismiss()
            }
        }
    }
    companion object {

        /**
         * The class name is used as the fragment tag.
         */
        fun show(fm: FragmentManager, inter: OnDeviceSelectedListener): DeviceSelectDialog {

            return DeviceSelectDialog().apply {
                listener = inter
                show(fm, DeviceSelectDialog::class.java.name)
            }
        }
    }
}
