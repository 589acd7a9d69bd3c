package com.hb.aldalin.main.deviceControl.devices

import com.hb.aldalin.R

/** Stimulator of the HB200 family used by the research projects; its firmware can be updated over BLE. */
class HB2221Device : HB200TypeDevice() {
    override val type: Int = 9
    override val id: Int = 9
    override var name: String = "生物电反馈刺激仪"
    override val subName: String = "HB2221"
    override val description2: String = "HB2221"
    override val themeColor: String = "#E5EEFA"
    override val iconRes: Int? = R.drawable.icon_hb100
}
