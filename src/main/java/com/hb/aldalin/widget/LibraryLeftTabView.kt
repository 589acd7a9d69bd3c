/*
 * Shows a two-pane library: a left list of section titles and a right list where each section is a
 * titled block holding its own nested list of projects. setTab and setContent each take a list of
 * Bean and build the left and right adapters. The tab index and the section index are treated as
 * the same number, so both should be given the same list. Scrolling the right pane picks a section
 * and highlights its tab, while tapping a tab highlights it and scrolls the right pane to that
 * section. The highlighted index lives in _selectedPosition, which the left adapter also reads
 * whenever it binds rows.
 */
package com.hb.aldalin.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.get
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.aldalin.R
import com.aldalin.util.loadImage
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.common.TimeFormatter
import com.hb.aldalin.databinding.WidgetItemLefttabviewBinding
import com.hb.aldalin.databinding.WidgetItemRightcontentitemBinding
import com.hb.aldalin.databinding.WidgetItemRightcontentviewBinding
import com.hb.aldalin.main.project.AbstractProject

class LibraryLeftTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
) : RelativeLayout(context, attrs) {
    /**
     * Index of the highlighted tab; -1 matches no adapter position, so no tab is highlighted until
     * the first scroll or tab tap.
     */
    private var _selectedPosition = -1
    private val tabRecyclerView: RecyclerView
    private val rightRecyclerView: RecyclerView
    private val appNamespace = "http://schemas.android.com/apk/res/com.hb.aldalin.widget.LeftTabView"
    /**
     * Set by setProjectClick; it is told only when a project's selection icon is tapped, not when
     * the project row itself is tapped.
     */
    private var projectClickListener: OnProjectClickListener? = null
    interface OnProjectClickListener {
        fun onProjectSelected(position: Int)
    }
    /**
     * One section: title is shown both as the tab text and as the right-pane section header, and
     * project fills that section's nested list.
     */
    data class Bean (
        val title: String,
        val project: List<SelectableProject>
    )
    /**
     * selected is three-state in ProjectItemAdapter: 1 shows the selected icon, 0 the unselected
     * icon, and any other value hides the icon and shows text3 instead. callback runs when the row
     * itself is tapped.
     */
    class SelectableProject(
        val project: AbstractProject,
        var selected: Int,
        val callback: () -> Unit
    )

    /**
     * Overwritten by whichever of setTab or setContent runs last; each adapter keeps its own
     * reference to the list it was given.
     */
    var lists: List<Bean> = emptyList()

    init {
        /**
         * Inflates the layout into this view itself, so both RecyclerViews are found among its
         * children.
         */
        val view = inflate(context, R.layout.widget_lefttabview, this)
        tabRecyclerView = view.findViewById(R.id.tab_recycler)
        rightRecyclerView = view.findViewById(R.id.content_recycler)

        rightRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Both casts assume setContent has already installed a LinearLayoutManager on the
                // right list.
                val firstVisible = (rightRecyclerView.layoutManager as LinearLayoutManager)
                    .findFirstVisibleItemPosition()
                // Example: if section 2 is partly visible at the top and section 3 is fully
                // visible, lastVisible is 3 and tab 3 lights up; if section 2 is taller than the
                // screen, no item is completely visible, lastVisible is NO_POSITION and
                // firstVisible 2 is used.
                val lastVisible = (rightRecyclerView.layoutManager as LinearLayoutManager)
                    .findLastCompletelyVisibleItemPosition()
                // Prefer the last completely visible item, otherwise the first visible one
                val position = if (lastVisible != RecyclerView.NO_POSITION) lastVisible else firstVisible
                // Storing the new index through selectPosition lets LeftTabAdapter bind later rows
                // with the same highlight.
                if (position != _selectedPosition) {
                    selectPosition(position)
                }
                // This repeats the highlight on every scroll event, even when the position is
                // unchanged. Each tab row's adapter position is compared with the position.
                val count = tabRecyclerView.getChildCount()
                for (i in 0 until  count) {
                    if (tabRecyclerView.getChildAdapterPosition(tabRecyclerView.get(i)) == position) {
                        tabRecyclerView.get(i).setBackgroundColor(resources.getColor(R.color.light_blue))
                        tabRecyclerView.get(i).findViewById<View>(R.id.tag).setVisibility(View.VISIBLE)
                    } else {
                        tabRecyclerView.get(i).setBackgroundColor(resources.getColor(R.color.white))
                        tabRecyclerView.get(i).findViewById<View>(R.id.tag).setVisibility(View.INVISIBLE)
                    }
                }
            }
        })
    }
    /**
     * Highlights the tab at position among the tab rows currently laid out, without scrolling
     * either list. Off-screen rows are not touched here; they pick up the highlight from
     * _selectedPosition when LeftTabAdapter binds them. Children are matched by adapter position
     * rather than child index, because the first child of a scrolled list need not be item 0.
     */
    fun selectPosition(position: Int) {
        _selectedPosition = position
        val count = tabRecyclerView.getChildCount()
        for (i in 0 until  count) {
            if (tabRecyclerView.getChildAdapterPosition(tabRecyclerView.get(i)) == position) {
                tabRecyclerView.get(i).setBackgroundColor(resources.getColor(R.color.light_blue))
                tabRecyclerView.get(i).findViewById<View>(R.id.tag).setVisibility(View.VISIBLE)
            } else {
                tabRecyclerView.get(i).setBackgroundColor(resources.getColor(R.color.white))
                tabRecyclerView.get(i).findViewById<View>(R.id.tag).setVisibility(View.INVISIBLE)
            }
        }
    }

    /**
     * Does the same highlighting as selectPosition, then brings the right-pane section with the
     * same index into view; LeftTabAdapter calls it when a tab is tapped.
     */
    fun selectAndScroll(position: Int) {
        _selectedPosition = position
        val count = tabRecyclerView.getChildCount()
        for (i in 0 until count) {
            if (tabRecyclerView.getChildAdapterPosition(tabRecyclerView.get(i)) == position) {
                tabRecyclerView.get(i).setBackgroundColor(resources.getColor(R.color.light_blue))
                tabRecyclerView.get(i).findViewById<View>(R.id.tag).setVisibility(View.VISIBLE)
            } else {
                tabRecyclerView.get(i).setBackgroundColor(resources.getColor(R.color.white))
                tabRecyclerView.get(i).findViewById<View>(R.id.tag).setVisibility(View.INVISIBLE)
            }
        }
        // scrollToPosition jumps rather than animates to the section.
        rightRecyclerView.scrollToPosition(position)
    }

    /**
     * Rebinds every row of both lists, for example after SelectableProject.selected values change;
     * the tab highlight is reapplied from _selectedPosition during binding.
     */
    fun refreshAdapters() {
        tabRecyclerView.adapter?.notifyDataSetChanged()
        rightRecyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Installs a fresh layout manager and RightContentAdapter on each call, so calling it again
     * replaces the whole right pane; the scroll listener relies on this LinearLayoutManager.
     */
    fun setContent(list: List<Bean>) {
        rightRecyclerView.setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
        lists = list
        rightRecyclerView.setAdapter(RightContentAdapter(list))

    }

    fun setProjectClick(p: OnProjectClickListener) {
        projectClickListener = p
    }

    /**
     * Same pattern for the left pane: a new layout manager and LeftTabAdapter on each call.
     */
    fun setTab(list: List<Bean>) {
        tabRecyclerView.setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
        lists = list
        tabRecyclerView.setAdapter(LeftTabAdapter(list))
    }

    /**
     * Right-pane adapter: one row per Bean, holding the section title and a nested list of that
     * Bean's projects.
     */
    inner class RightContentAdapter(private val items: List<Bean>) :
        RecyclerView.Adapter<BindingViewHolder<*>>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            val binding = WidgetItemRightcontentviewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return BindingViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            val binding = holder.binding as WidgetItemRightcontentviewBinding
            binding.title.setText(items.get(position).title)
            // Each bind gives the nested list a new layout manager and ProjectItemAdapter, so a
            // recycled row shows the projects of whichever Bean it is now bound to.
            binding.list.setLayoutManager(
                LinearLayoutManager(
                    context,
                    RecyclerView.VERTICAL,
                    false
                )
            )
            binding.list.setAdapter(ProjectItemAdapter(items.get(position).project))
        }
    }

    /**
     * Adapter for one section's projects; it reads and writes the selected field of the
     * SelectableProject objects it was given, so changes show in whoever else holds those objects.
     */
    inner class ProjectItemAdapter(private val items: List<SelectableProject>) :
        RecyclerView.Adapter<BindingViewHolder<*>>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            val binding = WidgetItemRightcontentitemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return BindingViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            val binding = holder.binding as WidgetItemRightcontentitemBinding
            // Reset to VISIBLE first because a recycled row may have had the icon hidden by the
            // else branch below.
            binding.isSelect.visibility = View.VISIBLE
            if (items.get(position).selected == 1){
                binding.isSelect.setImageDrawable(context.getDrawable(R.drawable.ic_selected))
                binding.text3.visibility = View.INVISIBLE
            }else if (items.get(position).selected == 0){
                binding.isSelect.setImageDrawable(context.getDrawable(R.drawable.ic_unselected))
                binding.text3.visibility = View.INVISIBLE
            }else{
                binding.isSelect.visibility =View.GONE
                binding.text3.visibility = View.VISIBLE
            }
            (holder.binding as WidgetItemRightcontentitemBinding).image.loadImage(items.get(position).project.icon)
            binding.text1.setText(items.get(position).project.name)
            // The second line reads as TimeFormatter's duration text, two spaces, then the channel
            // label.
            binding.text2.setText(TimeFormatter.formatDuration(items.get(position).project.time,context) + "  " + items.get(position).project.channelLabel)
            // position is captured at bind time, so the tap runs the callback of the item this row
            // was bound for.
            binding.getRoot().setOnClickListener {
                items.get(position).callback()
            }

            // showType 2, 1 and 3 pick the shoot, play and link icons; any other value leaves the
            // type image as it was.
            if (items.get(position).project.showType == 2){
                binding.type.setImageDrawable(resources.getDrawable(R.drawable.ic_shoot))
            }else if (items.get(position).project.showType == 1){
                binding.type.setImageDrawable(resources.getDrawable(R.drawable.ic_play))
            }else if (items.get(position).project.showType == 3){
                binding.type.setImageDrawable(resources.getDrawable(R.drawable.ic_link))
            }


            // Tapping the icon flips 1 to 0 or 0 to 1 and redraws the icon in place; other values
            // stay as they are. The listener then gets the index within this section's project
            // list, not an index across all sections.
            binding.isSelect.setOnClickListener {
                binding.text3.visibility = View.GONE
                if (items.get(position).selected == 1){
                    items.get(position).selected = 0
                }else if (items.get(position).selected == 0){
                    items.get(position).selected = 1
                }
                if (items.get(position).selected == 1){
                    binding.isSelect.setImageDrawable(context.getDrawable(R.drawable.ic_selected))
                    binding.text3.visibility = View.INVISIBLE
                }else if (items.get(position).selected == 0){
                    binding.isSelect.setImageDrawable(context.getDrawable(R.drawable.ic_unselected))
                    binding.text3.visibility = View.INVISIBLE
                }else{
                    binding.isSelect.setImageDrawable(null)
                    binding.text3.visibility = View.VISIBLE
                }
                projectClickListener?.onProjectSelected(position)
            }
        }
    }
    /**
     * Left-pane adapter: one tab per Bean, showing its title.
     */
    inner class LeftTabAdapter(private val tabs: List<Bean>) :
        RecyclerView.Adapter<BindingViewHolder<*>>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            val binding = WidgetItemLefttabviewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return BindingViewHolder(binding)
        }

        override fun getItemCount(): Int = tabs.size

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            val binding = holder.binding as WidgetItemLefttabviewBinding
            binding.text.setText(tabs.get(position).title)
            // The highlight comes from _selectedPosition at bind time, so tabs scrolled into view
            // later match the current selection.
            binding.getRoot().setBackgroundColor(resources.getColor(if (position == _selectedPosition) R.color.light_blue else R.color.white))
            binding.getRoot().findViewById<View>(R.id.tag).setVisibility(if (position == _selectedPosition) View.VISIBLE else View.INVISIBLE)

            // Tapping a tab highlights it and scrolls the right pane to the section at the same
            // index.
            binding.getRoot().setOnClickListener {
                selectAndScroll(position)
            }
        }
    }
}
