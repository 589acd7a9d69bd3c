/*
 * Catalogue entry of the HB200 family with type and id 5 and model name HB2020.
 */
package com.hb.aldalin.main.deviceControl.devices

/** Biofeedback trainer of the HB200 family. */
class HB2020Device : HB200TypeDevice() {
    override val type: Int = 5
    override val id: Int = 5
    override var name: String = "生物反馈训练仪"
    override val subName: String = "HB2020"
    override val description2: String = "HB2020"
}
