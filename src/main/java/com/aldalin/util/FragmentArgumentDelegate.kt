/*
 * Backs a non-null fragment property with the fragment's arguments Bundle, using the property name
 * as the key.
 */
package com.aldalin.util

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class FragmentArgumentDelegate<T : Any> : ReadWriteProperty<Fragment, T> {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val name = property.name
        // requireArguments throws when the fragment has no arguments Bundle.
        return thisRef.requireArguments().get(name) as T
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        // Creates and attaches an empty Bundle on the first write, so later writes and reads use
        // it.
        val args = thisRef.arguments ?: Bundle().also {
            thisRef.arguments = it
        }
        FragmentDelegates.putArgument(args, property.name, value)
    }
}
