/*
 * Wraps a RecyclerView row's view binding and returns it unchecked-cast to whatever binding type
 * the caller asks for.
 */
package com.hb.aldalin.common

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open class BindingViewHolder<T : ViewBinding>(val binding: T) : RecyclerView.ViewHolder(binding.root) {
    @Suppress("UNCHECKED_CAST")
    fun <V : ViewBinding> obtainBinding(): V = binding as V
}
