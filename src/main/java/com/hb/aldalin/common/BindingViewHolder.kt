package com.hb.aldalin.common

import Y.a_2
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the binding reachable for adapters. The item view is the binding's root.
 */
open class BindingViewHolder(val binding: a_2) : RecyclerView.ViewHolder(binding.root)
