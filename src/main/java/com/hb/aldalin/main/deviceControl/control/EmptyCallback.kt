/*
 * A TouchCallback whose onTouch does nothing when it is called.
 */
package com.hb.aldalin.main.deviceControl.control

class EmptyCallback:ControlActivity.TouchCallback{
    override fun onTouch() {

    }

}
