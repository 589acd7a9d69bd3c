/*
 * Lists pain records, with each row showing the record time, a fixed title and one line per atlas
 * site with its score. Tapping a row opens detailFragment for that record. The list and its items
 * may be null, and a null list yields no rows.
 */
package com.hb.aldalin.main.home

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.hb.aldalin.R
import com.hb.aldalin.bean.PainRecordBean
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.common.TimeFormatter
import com.hb.aldalin.databinding.RecordItemDetailBinding

class PainRecordAdapter(
    private var records: List<PainRecordBean?>?,
    private var fragment: Fragment
) : RecyclerView.Adapter<BindingViewHolder<*>>() {

    override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
        // A null item still binds: the time gets null and the description stays empty.
        val bean = records?.get(position)
        with(holder.binding as RecordItemDetailBinding) {
            playback.isVisible = true
            playback.text = "查看"
            check.isGone = true
            time.text = TimeFormatter.toTimeOnly(bean?.createdAt)
            name.text = "疼痛图谱自主评估"
            var description = ""
            // Each site adds a line such as Knee: 3分 with a trailing newline, so two sites give
            // two lines plus an ending break.
            bean?.linkPainAtlasSites?.forEach {
                description += "${it.painAtlasSiteName}: ${it.score}分\n"
            }
            // Past three lines, the text is cut with an ellipsis at the end.
            this.description.maxLines = 3
            this.description.ellipsize = TextUtils.TruncateAt.END
            this.description.text = description
            root.setOnClickListener { v: View ->
                val bundle = Bundle()
                // A null record is stored as a null value under the same key.
                bundle.putParcelable("bean", bean)
                // Navigation goes through the fragment given to the constructor, so that fragment
                // must sit inside a navigation host.
                NavHostFragment.findNavController(fragment).navigate(R.id.detailFragment, bundle)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        return BindingViewHolder(
            RecordItemDetailBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        // Null and empty lists both give zero, so onBindViewHolder never runs on a null list.
        return if (records.isNullOrEmpty()) 0 else records!!.size
    }
}
