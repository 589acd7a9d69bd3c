/*
 * Two-pane category browser: the left recycler lists category names, and the right one lists each
 * category with a nested list of its sports. Both sides share `selectedIndex`. A tab position is
 * used directly as a content position, so `setTab` and `setContent` are expected to get the same
 * list in the same order. Tapping a tab highlights it and scrolls the content, and scrolling the
 * content moves the highlight. Tapping a sport stores it in the activity-scoped view model and
 * opens the detail dialog.
 */
package com.hb.aldalin.main.weight

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.aldalin.R
import com.hb.aldalin.bean.SportBean
import com.hb.aldalin.bean.SportListBean
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.databinding.WidgetItemLefttabviewBinding
import com.hb.aldalin.databinding.WidgetItemRightcontentviewBinding
import com.hb.aldalin.databinding.WidgetItemSportrightitemBinding
import com.aldalin.util.loadImage

class SportLeftTabView(context: Context?, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    /**
     * Both setTab and setContent overwrite this, so the last call wins; the adapters keep their
     * own list references and never read this field.
     */
    var lists: List<SportListBean> = emptyList()
    private val tabRecycler: RecyclerView
    private val contentRecycler: RecyclerView
    /**
     * Position of the highlighted tab. The starting value -1 matches no row, so nothing is
     * highlighted until a tab is tapped or the content scrolls.
     */
    private var selectedIndex = -1
    private val namespace = "http://schemas.android.com/apk/res/com.hb.aldalin.widget.LeftTabView"

    /**
     * Resolved on first use, which only a sport-row click triggers. findFragment needs this view
     * to sit inside a fragment's view, and the owner is the activity, so the instance is shared
     * with that activity's other fragments.
     */
    private val viewModel : WeightViewModel3 by lazy {
        ViewModelProvider(findFragment<Fragment>().requireActivity()).get(WeightViewModel3::class.java)
    }

    init {
        val view: View = View.inflate(getContext(), R.layout.widget_lefttabview_layout, this)
        this.tabRecycler = view.findViewById<RecyclerView>(R.id.widget_lefttab_recycler)
        this.contentRecycler = view.findViewById<RecyclerView>(R.id.widget_content_recycler)


        this.contentRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, i: Int, i2: Int) {
                super.onScrolled(recyclerView, i, i2)
                // The cast and `!!` assume setContent has already installed a LinearLayoutManager.
                var findFirstVisibleItemPosition =
                    (this@SportLeftTabView.contentRecycler.getLayoutManager() as LinearLayoutManager?)!!.findFirstVisibleItemPosition()
                val findLastCompletelyVisibleItemPosition =
                    (this@SportLeftTabView.contentRecycler.getLayoutManager() as LinearLayoutManager?)!!.findLastCompletelyVisibleItemPosition()
                // The last fully visible row wins over the first visible one. For example, first
                // visible 2 and last fully visible 4 selects tab 4; when no row is fully visible
                // the result is -1 and position 2 is kept.
                if (findLastCompletelyVisibleItemPosition != -1) {
                    findFirstVisibleItemPosition = findLastCompletelyVisibleItemPosition
                }
                // selectedIndex is updated only when the chosen position differs from the current
                // one.
                if (findFirstVisibleItemPosition != this@SportLeftTabView.selectedIndex) {
                    selectTab(findFirstVisibleItemPosition)
                }

                // Only attached tab rows are repainted. Each child's adapter position is compared
                // with the content position.
                for (i3 in 0 until tabRecycler.getChildCount()) {
                    if (tabRecycler.getChildAdapterPosition(tabRecycler.get(i3)) == findFirstVisibleItemPosition) {
                        this@SportLeftTabView.tabRecycler.get(i3).setBackgroundColor(
                            this@SportLeftTabView.resources
                                .getColor(R.color.sky)
                        )
                        this@SportLeftTabView.tabRecycler.get(i3).findViewById<View>(R.id.indicator)
                            .setVisibility(VISIBLE)
                    } else {
                        this@SportLeftTabView.tabRecycler.get(i3).setBackgroundColor(
                            this@SportLeftTabView.resources
                                .getColor(R.color.bg_theme)
                        )
                        this@SportLeftTabView.tabRecycler.get(i3).findViewById<View>(R.id.indicator)
                            .setVisibility(INVISIBLE)
                    }
                }
            }
        })
    }

    /**
     * Records the selection and repaints only the tab rows currently attached. Off-screen rows get
     * the right colors later from TabAdapter.onBindViewHolder, which compares its position with
     * selectedIndex.
     */
    fun selectTab(index: Int) {
        this.selectedIndex = index

        for (i in 0 until tabRecycler.getChildCount()) {
            // Adapter positions are compared, not child indices, because after scrolling child 0
            // is not adapter position 0.
            if (tabRecycler.getChildAdapterPosition(this.tabRecycler.get(i)) == index) {
                this.tabRecycler.get(i).setBackgroundColor(
                    this.resources
                        .getColor(R.color.sky)
                )
                this.tabRecycler.get(i).findViewById<View>(R.id.indicator)
                    .setVisibility(VISIBLE)
            } else {
                this.tabRecycler.get(i).setBackgroundColor(
                    this.resources
                        .getColor(R.color.bg_theme)
                )
                this.tabRecycler.get(i).findViewById<View>(R.id.indicator)
                    .setVisibility(INVISIBLE)
            }
        }
    }

    /**
     * Does the same repaint as selectTab, then jumps the content list to the category at the same
     * index. The jump can fire onScrolled, which may move the highlight to a later fully visible
     * row when the tapped category is short.
     */
    fun selectTabAndScroll(index: Int) {
        this.selectedIndex = index

        for (i in 0 until tabRecycler.getChildCount()) {
            if (tabRecycler.getChildAdapterPosition(this.tabRecycler.get(i)) == index) {
                this.tabRecycler.get(i).setBackgroundColor(
                    this.resources
                        .getColor(R.color.sky)
                )
                this.tabRecycler.get(i).findViewById<View>(R.id.indicator)
                    .setVisibility(VISIBLE)
            } else {
                this.tabRecycler.get(i).setBackgroundColor(
                    this.resources
                        .getColor(R.color.bg_theme)
                )
                this.tabRecycler.get(i).findViewById<View>(R.id.indicator)
                    .setVisibility(INVISIBLE)
            }
        }

        // scrollToPosition jumps without animation and only scrolls as far as needed to bring the
        // row into view.
        this.contentRecycler.scrollToPosition(index)
    }

    /**
     * Each call installs a fresh layout manager and adapter, so the content list starts again from
     * its top.
     */
    fun setContent(list: List<SportListBean>) {
        this.contentRecycler.setLayoutManager(LinearLayoutManager(this.getContext(), RecyclerView.VERTICAL, false))
        this.lists = list
        this.contentRecycler.setAdapter(CategoryAdapter(list))
    }

    /**
     * Each call installs a fresh layout manager and adapter, but selectedIndex is kept, so the old
     * highlight carries over to the new list.
     */
    fun setTab(lists: List<SportListBean>) {
        this.tabRecycler.setLayoutManager(LinearLayoutManager(this.getContext(), RecyclerView.VERTICAL, false))
        this.lists = lists
        this.tabRecycler.setAdapter(TabAdapter(lists))
    }


    /**
     * Left-column rows: each shows a category name and is repainted from selectedIndex on every
     * bind.
     */
    inner class TabAdapter(private val items: List<SportListBean?>) : RecyclerView.Adapter<BindingViewHolder<*>>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            val binding: WidgetItemLefttabviewBinding =
                WidgetItemLefttabviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(binding)
        }

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            val binding: WidgetItemLefttabviewBinding = holder.obtainBinding<WidgetItemLefttabviewBinding>()
            // `!!` requires every item to be non-null, even though the list type allows nulls.
            binding.text.setText(items.get(position)!!.categoryName)
            binding.getRoot().setBackgroundColor(
                resources.getColor(if (position == selectedIndex) R.color.sky else R.color.bg_theme)
            )
            binding.getRoot().findViewById<View>(R.id.indicator)
                .setVisibility(if (position == selectedIndex) VISIBLE else INVISIBLE)
            // The position captured at bind time is passed on, so a tap highlights this row and
            // scrolls the content to the category at the same index.
            binding.getRoot().setOnClickListener { v: View? ->
                selectTabAndScroll(position)
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    /**
     * Right-column rows: a category title above a vertical nested list of that category's sports.
     */
    inner class CategoryAdapter(private val items: List<SportListBean?>) :
        RecyclerView.Adapter<BindingViewHolder<*>>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            val binding: WidgetItemRightcontentviewBinding =
                WidgetItemRightcontentviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(binding)
        }

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            val binding: WidgetItemRightcontentviewBinding = holder.obtainBinding<WidgetItemRightcontentviewBinding>()
            binding.title.setText(items.get(position)!!.categoryName)
            // A new SportAdapter and layout manager are created on every bind, so a recycled row
            // drops its previous nested list entirely.
            val sportAdapter = SportAdapter(items.get(position)!!.sportList)
            binding.list.setLayoutManager(
                LinearLayoutManager(
                    getContext(),
                    RecyclerView.VERTICAL,
                    false
                )
            )
            binding.list.setAdapter(sportAdapter)
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }


    /**
     * Sport rows inside one category; tapping a row opens its detail dialog.
     */
    inner class SportAdapter(private val items: List<SportBean?>) :
        RecyclerView.Adapter<BindingViewHolder<*>>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            val binding =
                WidgetItemSportrightitemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(binding)
        }

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            val binding = holder.obtainBinding<WidgetItemSportrightitemBinding>()
            binding.image.loadImage(items.get(position)!!.photo)
            binding.text1.setText(items.get(position)!!.name)
            // The subtitle joins the strength-type label, the calories truncated toward zero and
            // the duration. For example, calories 125.9 are shown as 125.
            binding.text2.setText(items.get(position)!!.getStrengthTypeStr() + "  " + items.get(position)!!.calories
                .toInt() + "千卡/" + items.get(position)!!.duration + "分钟")
            binding.text3.setVisibility(GONE)

            binding.getRoot().setOnClickListener { v: View? ->
                viewModel.sport = items.get(position)!!
                findFragment<Fragment>().fragmentManager?.let { it1 ->
                    WeightSportDetailDialog.show(object : WeightSportDetailDialog.DismissListener {},
                        it1
                    )
                }
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }
}
