package com.hb.aldalin.main.home

import android.view.View
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.databinding.HomeItemMydeviceBinding
import com.hb.aldalin.widget.ConfirmDialog3
import java.util.Vector

/**
 * Device list whose rows show a bind date and a delete button. Tapping delete opens a
 * ConfirmDialog3 confirmation. Confirming sends the row's device id, as an Int, to
 * deviceViewModel.fetchDevice.
 */
class DeleteMyDeviceFragment: MyDeviceFragment() {

    /**
     * Replaces the parent's adapter with one that adds the unbind controls to every row.
     */
    override fun createAdapter(list: Vector<DeviceItem>): DeviceAdapter {
        return DeleteDeviceAdapter(list)
    }

    inner class DeleteDeviceAdapter(private val deviceList: Vector<DeviceItem>?) : DeviceAdapter(deviceList) {
        override fun onBindViewHolder(holder: BindingViewHolder<*>, i: Int) {
            with(holder.binding as HomeItemMydeviceBinding){
                this.bindDate.visibility = View.VISIBLE
                this.line.visibility = View.VISIBLE
                this.delete.visibility = View.VISIBLE
                this.rightIcon.visibility = View.GONE
                // A missing device, bean or createdAt leaves the label followed by an empty
                // string.
                this.bindDate.text = "绑定日期: ${deviceList?.get(i)?.bean?.createdAt?:""}"

                this.delete.setOnClickListener {
                    // The callback keeps the bind-time index i, so the confirmed row is the one at
                    // that index in deviceList when the user confirms.
                    ConfirmDialog3.showWithText(
                        UnbindCallback(this@DeleteDeviceAdapter, i,this@DeleteMyDeviceFragment),
                        "",
                        "确定解绑吗？",
                        false,
                        requireFragmentManager()
                    )
                }
            }


            super.onBindViewHolder(holder, i)
        }
        private inner class UnbindCallback(private val adapter: DeleteDeviceAdapter,
                                            private val position: Int,
                                           private val fragment: DeleteMyDeviceFragment) : ConfirmDialog3.ConfirmDialogListener {

            override fun onConfirm() {
                val device = adapter.deviceList?.get(position)
                // Nothing is sent when the device, its bean or its id is null; the id is narrowed
                // with toInt before the call.
                device?.bean?.id?.let {
                    fragment.deviceViewModel.fetchDevice(it.toInt()){
                    }
                }
            }
            /**
             * Cancel and left-click only run the listener's default behaviour.
             */
            override fun onCancel() {
                super.onCancel()
            }
            override fun onLeftClick() {
                super.onLeftClick()
            }
        }

    }
}
