/*
 * Month view that passes AbstractMonthView one fixed accent color and adds nothing else.
 */
package com.hb.aldalin.widget

import android.content.Context
import android.graphics.Color

class PinkMonthView(context: Context) : AbstractMonthView(context, Color.parseColor("#E74C75"))
