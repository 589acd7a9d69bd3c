/*
 * Pairs a title string with a Bitmap as one immutable value.
 */
package com.hb.aldalin.main.deviceControl.control

import android.graphics.Bitmap

data class BitmapTitle(val title:String, val bitmap: Bitmap)
