/*
 * Subclasses AbstractMonthView unchanged, passing it only the context.
 */
package com.hb.aldalin.widget

import android.content.Context

class MyMonthView(context: Context) : AbstractMonthView(context) {

}
