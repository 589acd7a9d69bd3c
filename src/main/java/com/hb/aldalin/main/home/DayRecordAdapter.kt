/*
 * Lists pain records grouped by a time key, one row per map entry in the map's insertion order.
 * Each row shows the key formatted as a date over a nested RecyclerView. That nested list is
 * filled by a PainRecordAdapter over that key's records.
 */
package com.hb.aldalin.main.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.hb.aldalin.bean.PainRecordBean
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.common.TimeFormatter
import com.hb.aldalin.databinding.RecordItemDayBinding
import java.util.LinkedHashMap

class DayRecordAdapter(private var timeList: LinkedHashMap<String, List<PainRecordBean>>, private var fragment: Fragment):RecyclerView.Adapter<BindingViewHolder<*>>() {
    override fun onBindViewHolder(holder: BindingViewHolder<*>, i: Int) {
        // The key list is rebuilt on every bind so position i maps to the i-th inserted key; with
        // keys a, b, c, i=1 gives b.
        val key = timeList.keys.toList()[i]
        val value = timeList[key]
        with(holder.binding as RecordItemDayBinding){
            this.time.text = TimeFormatter.toDateOnly(key)
            // A new nested adapter is created on each bind, so a recycled row always shows only
            // the current key's records.
            this.rvContent.adapter = PainRecordAdapter(value,fragment)
        }

    }
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BindingViewHolder<*> {
        val binding = RecordItemDayBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return BindingViewHolder(binding)
    }
    override fun getItemCount(): Int = if (!timeList.isNullOrEmpty()) timeList.size else 0
}
