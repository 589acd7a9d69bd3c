/*
 * Device with no behaviour of its own: it passes -1 to AbstractDevice, keeps two colour strings
 * private and exposes only an optional picture resource.
 */
package com.hb.aldalin.main.deviceControl.devices

import android.os.Parcelable

class EmptyDevice(
    typeName: String = "#F9DFE2",
    homeBackgroundColor: String = "#F1F0F0",
    pictureSearch: Int? = null
) : AbstractDevice(-1), Parcelable {
    private val typeName = typeName
    private val homeBackgroundColor = homeBackgroundColor
    override val pictureSearch: Int? = pictureSearch
}
