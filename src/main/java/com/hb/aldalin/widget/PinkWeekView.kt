/*
 * Week view that passes AbstractWeekView one fixed accent color and adds nothing else.
 */
package com.hb.aldalin.widget

import android.content.Context
import android.graphics.Color

class PinkWeekView(context: Context) : AbstractWeekView(context, Color.parseColor("#E74C75"))
