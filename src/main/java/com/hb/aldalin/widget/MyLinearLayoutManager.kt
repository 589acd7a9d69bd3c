/*
 * Makes a LinearLayoutManager set each child's width from the item count before measuring: one
 * item fills the width minus 13 dp, two items each get half of the width minus 26 dp, and more get
 * 10/21 of the width minus 30 dp, using integer division.
 */
package com.hb.aldalin.widget

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aldalin.util.DensityUtil

class MyLinearLayoutManager(private val context: Context, orientation: Int, reverseLayout: Boolean) : LinearLayoutManager(context , orientation, reverseLayout) {

    override fun measureChildWithMargins(
        child: View,
        widthUsed: Int,
        heightUsed: Int
    ) {
        if (itemCount > 2){
            child.layoutParams.width = (width-DensityUtil.dpToPx(context,30))/21*10
        }else if (itemCount==2){
            child.layoutParams.width = (width-DensityUtil.dpToPx(context,26))/2
        }else if (itemCount==1){
            child.layoutParams.width = width-DensityUtil.dpToPx(context,13)
        }
        super.measureChild(child ,widthUsed ,heightUsed)
    }

}
