/*
 * Plain RecyclerView holder that wraps an item view and adds no state.
 */
package com.hb.aldalin.common

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
