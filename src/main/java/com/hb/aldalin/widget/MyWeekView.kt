/*
 * Subclasses AbstractWeekView unchanged, passing it only the context.
 */
package com.hb.aldalin.widget

import android.content.Context

class MyWeekView(context: Context) : AbstractWeekView(context) {

}
