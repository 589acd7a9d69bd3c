package com.hb.aldalin.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

class MyTabLayout@JvmOverloads constructor(context: Context,attrs: AttributeSet? = null,defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    /**
     * Passes false for updateIndicator to super.selectTab, whatever the caller asks.
     */
    override fun selectTab(tab: Tab?, updateIndicator: Boolean) {
        super.selectTab(tab, false)
    }


}
