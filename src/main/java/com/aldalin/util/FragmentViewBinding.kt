package com.aldalin.util

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class FragmentViewBinding<T : ViewBinding>(private val viewBindingClass: Class<*>) :
    ReadOnlyProperty<Fragment, T>, LifecycleObserver {

    private var binding: T? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        binding = null
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {

        // The binding is cached until the view lifecycle reaches ON_DESTROY.
        if (binding == null) {
            // Binds the fragment's view; if that fails, inflates a new binding instead
            kotlin.runCatching {
                // The static bind and inflate methods of the binding class are called by
                // reflection.
                binding = viewBindingClass.getMethod("bind", View::class.java)
                    .invoke(viewBindingClass, thisRef.requireView()) as T
                thisRef.viewLifecycleOwner.lifecycle.addObserver(this)
            }.onFailure {
                // This inflated fallback observes the view lifecycle when one already exists, so it
                // is cleared on view destruction.
                binding = viewBindingClass.getMethod("inflate", LayoutInflater::class.java)
                    .invoke(viewBindingClass, LayoutInflater.from(thisRef.requireContext())) as T
                kotlin.runCatching { thisRef.viewLifecycleOwner.lifecycle.addObserver(this) }
            }
        }

        return binding!!
    }
}

/** `private val binding by viewBinding(XBinding::class.java)` in a fragment or dialog fragment. */
fun <T : ViewBinding> Fragment.viewBinding(clazz: Class<T>): ReadOnlyProperty<Fragment, T> = FragmentViewBinding(clazz)
