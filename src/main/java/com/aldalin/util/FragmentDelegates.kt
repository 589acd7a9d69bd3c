/*
 * Builds fragment property delegates and holds the shared writer that stores a value in a Bundle.
 * The argument delegates route every non-null write through putArgument, so its branches decide
 * which argument types they can hold.
 */
package com.aldalin.util

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import java.io.Serializable
import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty

object FragmentDelegates {
    @JvmStatic
    fun <T : Any> createArgumentDelegate(): ReadWriteProperty<Fragment, T> {
        return FragmentArgumentDelegate()
    }
    @JvmStatic
    fun <T> createOptionalArgumentDelegate(): ReadWriteProperty<Fragment, T?> {
        return FragmentOptionalArgumentDelegate()
    }
    @JvmStatic
    fun <T : ViewBinding> createViewBinding(fragment: Fragment, clazz: Class<T>): ReadOnlyProperty<Fragment, T> {
        return FragmentViewBinding<T>(clazz)
    }

    @JvmStatic
    fun putArgument(bundle: Bundle, key: String, value: Any?) {
        // Branches are tested in order, and the first matching type wins. A String is stored with
        // putString before the CharSequence branch is reached. A Bundle is stored with putBundle
        // before the Parcelable branch. A value not listed but Serializable, such as a Double,
        // goes through putSerializable. Null, or a value matching no branch, reaches the
        // exception.
        return when (value) {
            is Boolean -> bundle.putBoolean(key, value)
            is String -> bundle.putString(key, value)
            is Int -> bundle.putInt(key, value)
            is Short -> bundle.putShort(key, value)
            is Long -> bundle.putLong(key, value)
            is Byte -> bundle.putByte(key, value)
            is ByteArray -> bundle.putByteArray(key, value)
            is Char -> bundle.putChar(key, value)
            is CharArray -> bundle.putCharArray(key, value)
            is CharSequence -> bundle.putCharSequence(key, value)
            is Float -> bundle.putFloat(key, value)
            is Bundle -> bundle.putBundle(key, value)
            is Parcelable -> bundle.putParcelable(key, value)
            is Serializable -> bundle.putSerializable(key, value)
            else -> throw IllegalStateException("Type of property $key is not supported")
        }
    }
}
