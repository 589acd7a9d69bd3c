/*
 * Builds a two-pane navigator from a vertical tab list and a vertical content list, where each
 * content row holds its own nested list of project entries. Tapping a tab highlights it and jumps
 * the content list to the same index, and scrolling the content list chooses the highlighted tab
 * from the visible content rows, so both lists must share one index order. Highlighting paints the
 * matching attached tab row white and shows its image, and paints every other attached row gray
 * with its image hidden. Project rows flip their selected flag in place and report their position
 * to an optional listener. setTab and setContent attach the layout managers and adapters.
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
import com.hb.aldalin.databinding.WidgetItemLefttabviewBinding
import com.hb.aldalin.databinding.WidgetItemRightcontentitemBinding
import com.hb.aldalin.databinding.WidgetItemRightcontentviewBinding
import com.hb.aldalin.main.project.AbstractProject
import com.hb.aldalin.R
import com.hb.aldalin.common.BindingViewHolder
import com.aldalin.util.loadImage

/**
 * Needs an AttributeSet, so it is created from XML; init inflates its layout into this view.
 */
class LeftTabView (    context: Context?,    attrs: AttributeSet,) : RelativeLayout(context, attrs) {

    private val namespace = "http://schemas.android.com/apk/res/com.hb.aldalin.widget.LeftTabView"

    private val tabView: RecyclerView
    private val contentView: RecyclerView

    /**
     * Starts at -1 because adapter positions start at 0, so the first scroll that finds a visible
     * row always calls selectTab.
     */
    private var selectedIndex = -1

    init {

        val view = inflate(context, R.layout.widget_layout_lefttabnavigation, this)

        tabView = view.findViewById(R.id.tabView)
        contentView = view.findViewById(R.id.contentView)

        // Also runs after a layout that changes the visible range, such as the jump made by
        // selectTabAndScroll, with dx and dy of 0.
        contentView.addOnScrollListener(object : RecyclerView.OnScrollListener () {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // With rows 2 to 5 on screen and only 3 and 4 fully shown, position starts as 2
                // and becomes 4.
                var position = (contentView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

                val last = (contentView.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()

                // A content row taller than the screen is never fully visible, so last is -1 and
                // the first visible row is used.
                position = if (last == -1) position else last

                if (position != selectedIndex) {
                    selectTab(position)
                }

                // Each attached row's adapter position is compared with the position, so
                // highlighting holds while the tab list is scrolled.
                for (index in 0 until tabView.childCount) {
                    // index counts attached child views, not adapter positions.
                    val itemView = tabView[index]

                    val resources = resources
                    // Only rows currently attached are recoloured.
                    if (tabView.getChildAdapterPosition(itemView) == position) {
                        itemView!!.setBackgroundColor(resources.getColor(R.color.white))
                        tabView[index]!!.findViewById<View>(R.id.image)
                            .setVisibility(VISIBLE)
                    } else {
                        itemView!!.setBackgroundColor(resources.getColor(R.color.gray))
                        tabView[index]!!.findViewById<View>(R.id.image)
                            .setVisibility(INVISIBLE)
                    }
                }

            }
        })

    }


    // 选中标签
    fun selectTab(index: Int) {
        // Records and highlights the tab but leaves the content list where it is.
        this.selectedIndex = index
        for (i in 0 until tabView.childCount) {
            val itemView = tabView[i]
            val resources = resources
            // Matches by adapter position, so a tab row that is not attached when this runs is not
            // recoloured.
            if (tabView.getChildAdapterPosition(itemView) == index) {
                itemView!!.setBackgroundColor(resources.getColor(R.color.white))
                tabView[i]!!.findViewById<View>(R.id.image).setVisibility(VISIBLE)
            } else {
                itemView!!.setBackgroundColor(resources.getColor(R.color.gray))
                tabView[i]!!.findViewById<View>(R.id.image).setVisibility(INVISIBLE)
            }
        }
    }

    // 选中标签
    fun selectTabAndScroll(index: Int) {
        // Same highlighting as selectTab, followed by a jump in the content list.
        this.selectedIndex = index

        for (i in 0 until tabView.childCount) {
            val itemView = tabView[i]
            val resources = resources
            if (tabView.getChildAdapterPosition(itemView) == index) {
                itemView!!.setBackgroundColor(resources.getColor(R.color.white))
                tabView[i]!!.findViewById<View>(R.id.image).setVisibility(VISIBLE)
            } else {
                itemView!!.setBackgroundColor(resources.getColor(R.color.gray))
                tabView[i]!!.findViewById<View>(R.id.image).setVisibility(INVISIBLE)
            }
        }

        // Jumps without animation. The scroll listener then recomputes the tab from the visible
        // rows and may replace index with another position.
        contentView.scrollToPosition(index)
    }

    // 设置标签列表
    fun setTab(list: List<Bean>) {
        // A new layout manager is set on each call, and a new adapter replaces the old one.
        tabView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // lists keeps whichever list was passed last, to setTab or to setContent.
        lists = list
        tabView.adapter = TabAdapter(list)
    }

    // 设置内容列表
    fun setContent(list: List<Bean>) {
        contentView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        lists = list
        contentView.adapter = ContentAdapter(list)
    }

    var lists:List<LeftTabView.Bean> = listOf()

    // 适配器
    inner class TabAdapter(private val items: List<Bean>) :
        RecyclerView.Adapter<BindingViewHolder<WidgetItemLefttabviewBinding>>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder<WidgetItemLefttabviewBinding> {
            return BindingViewHolder(
                WidgetItemLefttabviewBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(
            holder: BindingViewHolder<WidgetItemLefttabviewBinding> ,
            position: Int,
        ) {

            holder.binding.text.text = items[position].title
            // The listener captures the position given at bind time.
            holder.binding.root.setOnClickListener {
                selectTabAndScroll(position)
            }
        }
    }

    // 适配器
    inner class ContentAdapter(private val items: List<Bean>) :
        RecyclerView.Adapter<BindingViewHolder<WidgetItemRightcontentviewBinding>>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder<WidgetItemRightcontentviewBinding> {
            return BindingViewHolder(
                WidgetItemRightcontentviewBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(
            holder: BindingViewHolder<WidgetItemRightcontentviewBinding>,
            position: Int,
        ) {
            holder.binding.title.text =(items[position].title)

            // Every bind gives the nested list a fresh layout manager and adapter over this Bean's
            // entries, so a recycled row shows only the new Bean's projects.
            holder.binding.list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

            holder.binding.list.adapter = ProjectAdapter(items[position].project)
        }
    }

        // 适配器
        inner class ProjectAdapter(private val items: List<LeftTabView.ProjectEntry>) :
            RecyclerView.Adapter<BindingViewHolder<WidgetItemRightcontentitemBinding>>() {

            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): BindingViewHolder<WidgetItemRightcontentitemBinding> {
                return BindingViewHolder(
                    WidgetItemRightcontentitemBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }

            override fun getItemCount(): Int {
                return items.size
            }

            /**
             * selected has three states: 1 shows the checked icon, 0 the unchecked icon, and any
             * other value hides the checkbox and shows text3.
             */
            override fun onBindViewHolder(
                holder: BindingViewHolder<WidgetItemRightcontentitemBinding> ,
                position: Int,
            ) {

                // A recycled row may still carry GONE from an earlier entry, so the checkbox is
                // made visible before the branch below.
                holder.binding.isSelect.visibility = View.VISIBLE
                if (items[position].selected == 1){
                    holder.binding.isSelect.setImageDrawable(context.getDrawable(R.drawable.selected))
                    holder.binding.text3.visibility = View.INVISIBLE
                }else if(items[position].selected == 0){
                    holder.binding.isSelect.setImageDrawable(context.getDrawable(R.drawable.unselected))
                    holder.binding.text3.visibility = View.INVISIBLE
                }else{
                    holder.binding.isSelect.visibility = View.GONE
                    holder.binding.text3.visibility = View.VISIBLE
                }
                val image = holder.binding.image
                image.loadImage(items[position].project.icon)
                holder.binding.text1.text = items[position].project.name
                // Shows time divided by 60, then the min string, two spaces and the detail.
                holder.binding.text2.text =( items[position].project.time/60).toString() + resources.getString(R.string.min) + "  " + items[position].project.detail
                // A tap on the row runs the entry's own callback, apart from the checkbox toggle.
                holder.binding.root.setOnClickListener {
                    items[position].callback()
                }
                // Types 3 and 4 share one icon; any other type sets no icon here.
                if ( items[position].project.type == 1){
                    holder.binding.type.setImageDrawable(resources.getDrawable(R.drawable.type_f))
                }
                if ( items[position].project.type == 2){
                    holder.binding.type.setImageDrawable(resources.getDrawable(R.drawable.type_e))
                }
                if ( items[position].project.type == 3){
                    holder.binding.type.setImageDrawable(resources.getDrawable(R.drawable.type_eaf))
                }
                if ( items[position].project.type == 4){
                    holder.binding.type.setImageDrawable(resources.getDrawable(R.drawable.type_eaf))
                }
                // Toggling writes to the shared ProjectEntry, so the state survives rebinding.
                // Values other than 0 and 1 are left as they are and the row keeps text3 visible.
                holder.binding.isSelect.setOnClickListener {

                    holder.binding.text3.visibility = View.GONE
                    if (items[position].selected == 1){
                        items[position].selected = 0
                    }else if (items[position].selected == 0){
                        items[position].selected = 1
                    }
                    if (items[position].selected == 1){
                    holder.binding.isSelect.setImageDrawable(context.getDrawable(R.drawable.selected))
                    holder.binding.text3.visibility = View.INVISIBLE
                }else if(items[position].selected == 0){
                    holder.binding.isSelect.setImageDrawable(context.getDrawable(R.drawable.unselected))
                    holder.binding.text3.visibility = View.INVISIBLE
                }else{
                    holder.binding.isSelect.setImageDrawable(null)
                    holder.binding.text3.visibility = View.VISIBLE
                }

                    // position is the index inside this Bean's project list, so entries in
                    // different content rows can report the same number.
                    projectClickListener?.onProjectClick(position)

                }
            }
        }
        // 数据
        data class Bean (val title: String = "" ,val project: List<LeftTabView.ProjectEntry> = listOf()){
            /**
             * Compares title and project list. ProjectEntry does not override equals, so the list
             * comparison matches entries by identity.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is LeftTabView.Bean) return false

                if (title != other.title) return false
                if (project != other.project) return false

                return true
            }

            /**
             * Combines the same two fields as equals, with the usual factor 31, so equal Beans
             * hash alike.
             */
            override fun hashCode(): Int {
                var result = title.hashCode()
                result = 31 * result + project.hashCode()
                return result
            }

        }

        // 项目
        class ProjectEntry (val project: AbstractProject, var selected:Int, val callback: () -> Unit)

    interface ProjectClickListener {
        fun onProjectClick(position: Int, )
    }

    /**
     * While null, a checkbox tap only flips the state.
     */
    private var projectClickListener: ProjectClickListener? = null

    /**
     * Replaces any listener set earlier.
     */
    fun setProjectClick(p: ProjectClickListener) {
        projectClickListener = p
    }

    }
