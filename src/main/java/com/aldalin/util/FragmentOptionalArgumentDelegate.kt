/*
 * Backs a nullable fragment property with the arguments Bundle under the property name, where null
 * means the key is absent.
 */
package com.aldalin.util

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class FragmentOptionalArgumentDelegate<T> : ReadWriteProperty<Fragment, T?> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T? {
        val name = property.name
        // Returns null when the fragment has no arguments or the key is missing.
        return thisRef.arguments?.get(name) as T?
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T?) {
        val args = thisRef.arguments ?: Bundle().also {
            thisRef.arguments = it
        }
        val name = property.name
        // Null is removed rather than stored, because putArgument throws on null.
        if (value != null) {
            FragmentDelegates.putArgument(args, name, value)
        } else {
            args.remove(name)
        }
    }
}
