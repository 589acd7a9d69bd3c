/*
 * Holds a fragment property value that lives only as long as the fragment's view. The first set
 * per view registers this delegate on the view lifecycle, and ON_DESTROY drops the value and
 * resets the flag so the next set registers again.
 */
package com.aldalin.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class AutoRecyclerValueDelegate<T> : ReadWriteProperty<Fragment, T?>, LifecycleObserver {
    private var value: T? = null
    private var initialized = false

    /**
     * Resetting initialized lets a set after the view is recreated register on the new
     * viewLifecycleOwner.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        value = null
        initialized = false
    }

    /**
     * Returns null before the first set and after the view is destroyed.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T? {
        return value
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T?) {
        // The observer is attached on the first set for each view, which needs the fragment's view to
        // exist.
        if (!initialized) {
            initialized = true
            thisRef.viewLifecycleOwner.lifecycle.addObserver(this)
        }
        this.value = value
    }
}
