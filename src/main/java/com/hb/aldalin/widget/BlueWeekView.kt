/*
 * Week view using a hex-parsed color instead of the resource default.
 */
package com.hb.aldalin.widget

import android.content.Context
import android.graphics.Color

class BlueWeekView(context: Context) : AbstractWeekView(context,Color.parseColor("#6D9FFF")) {
}
