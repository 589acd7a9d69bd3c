/*
 * Shows a bottom-sheet dialog where the user manages their own channel list and adds channels from
 * a tabbed catalogue of recommended ones. HomeViewModel.loadChannels hands the data to
 * applyChannels, which stores it in the shared cachedChannels. applyChannels then builds the tabs
 * and fills the upper grid (recycle) with a DeleteGridAdapter. Selecting a tab runs
 * showSubChannels, which fills the lower list (recycle1) with TitleAdapter groups, each holding a
 * RecommendChannelAdapter grid. Deleting or adding an entry flips isVisible in the cached
 * catalogue and rebuilds the lower list. The editMode LiveData controls delete icons, dragging,
 * the finish-button label and saving the order.
 */
package com.hb.aldalin.main.home

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MotionEventCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.hb.aldalin.R
import com.hb.aldalin.bean.AllChannels
import com.hb.aldalin.bean.ChannelHabit
import com.hb.aldalin.bean.NewsTab
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.databinding.HomeFragmentChannelBinding
import com.hb.aldalin.databinding.HomeItemChannelBinding
import com.hb.aldalin.databinding.HomeItemChanneltitleBinding
import com.aldalin.util.ToastUtils
import com.aldalin.util.viewBinding
import java.util.Vector
import com.hb.aldalin.common.Logger

class ChannelRecycleFragment : DialogFragment() {
    private val binding: HomeFragmentChannelBinding by viewBinding(HomeFragmentChannelBinding::class.java)
    /**
     * Y position of the last ACTION_DOWN on the parent view, compared on ACTION_UP to detect a
     * downward swipe.
     */
    var touchY: Float = 0f
    /**
     * Defaults to a no-op implementation, so callbacks fired before showChannelDialog assigns a
     * real listener do nothing.
     */
    var listener: ChannelListener = object : ChannelListener {}
    /**
     * Index in the user's own list that is reported as the chosen channel; showChannelDialog sets
     * it before the data loads so applyChannels can mark that entry selected.
     */
    var selectedTab: Int = 0
    /**
     * Assigned only in initDragHelper; DeleteGridAdapter's touch listener calls startDrag on it,
     * so initDragHelper must run before any item is touched in edit mode.
     */
    private lateinit var helper: ItemTouchHelper
    /**
     * Starts false; true shows delete icons, blocks item clicks and swipe-to-close, and makes
     * touches start drags.
     */
    val editMode = MutableLiveData(false)

    /**
     * 选择了某个频道
     */
    interface ChannelListener {
        // Both methods have empty default bodies, so a caller implements only what it needs;
        // onChannelSelected receives an index and the current own-channel list from item clicks,
        // dismiss and onCancel.
        fun onChannelSelected(selectedTab: Int, l: List<NewsTab>) {}
        fun dismiss() {}
    }

    /**
     * Attaches an ItemTouchHelper to the own-channel grid so editable entries can be dragged in
     * four directions to reorder them.
     */
    fun initDragHelper() {
        val itemTouchHelperCallback: ItemTouchHelper.Callback =
            object : ItemTouchHelper.Callback() {
                override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
                    //滑动事件
                }

                // 不可编辑的频道不能作为放置目标
                override fun canDropOver(
                    recyclerView: RecyclerView,
                    current: ViewHolder,
                    target: ViewHolder
                ): Boolean {
                    // Item views with id -1 belong to non-editable channels; a drag cannot drop
                    // onto them, so they keep their position.
                    return recyclerView.adapter !is DeleteGridAdapter || target.itemView.id != -1
                }

                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: ViewHolder,
                    target: ViewHolder
                ): Boolean {
                    //拖拽事件
                    if (recyclerView.adapter is DeleteGridAdapter) {
                        // The view is moved first; the backing list is then rebuilt so that later
                        // binds and the saved order match what is shown.
                        binding.recycle.adapter?.notifyItemMoved(
                            viewHolder.adapterPosition,
                            target.adapterPosition
                        )
                        // Works on a copy: for [A,B,C] moving position 0 to 2, removing A gives
                        // [B,C] and inserting at 2 gives [B,C,A], which replaces the adapter's
                        // list.
                        val list =
                            (binding.recycle.adapter as DeleteGridAdapter).list.toMutableList()
                        val round = list[viewHolder.position]
                        list.removeAt(viewHolder.position)
                        list.add(target.position, round)
                        (binding.recycle.adapter as DeleteGridAdapter).list = list
                        Logger.d(list.toString())
                    }
                    return true
                }

                // Swipe flags are always 0 in getMovementFlags, so no item is swiped away despite
                // this returning true.
                override fun isItemViewSwipeEnabled(): Boolean {
                    return true
                }

                override fun getMovementFlags(
                    recyclerView: RecyclerView,
                    viewHolder: ViewHolder
                ): Int {
                    // Non-editable entries (id -1) get no movement flags and cannot be dragged at
                    // all.
                    if (recyclerView.adapter is DeleteGridAdapter && viewHolder.itemView.id == -1) {
                        return makeMovementFlags(0, 0)
                    }
                    // Starting a drag on any other item also switches the dialog into edit mode.
                    editMode.postValue(true)
                    return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)
                }
            }
        helper = ItemTouchHelper(itemTouchHelperCallback)
        helper.attachToRecyclerView(binding.recycle)
    }

    /**
     * Grid of the user's own channels; the item view id holds the channel id, or -1 for channels
     * that cannot be edited or moved.
     */
    inner class DeleteGridAdapter(var list: List<NewsTab>) : Adapter<BindingViewHolder<*>>() {
        override fun getItemCount(): Int {
            return list.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder<*> {
            return BindingViewHolder(
                HomeItemChannelBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            (holder.binding as HomeItemChannelBinding).text.text = list[position].text
            // A null id becomes 0, so the delete lookup matches channels by this number.
            holder.itemView.id = list[position].id ?: 0
            (holder.binding as HomeItemChannelBinding).delete.visibility = View.GONE
            (holder.binding as HomeItemChannelBinding).text.setTextColor(resources.getColor(R.color.color_1))

            // Outside edit mode a tap reports the tapped position and closes the dialog; dismiss
            // reports the list a second time.
            holder.itemView.setOnClickListener {
                if (editMode.value == true) return@setOnClickListener
                selectedTab = position
                if (position < list.size) {
                    listener.onChannelSelected(position, list)
                    dismiss()
                }
            }

            // Non-editable entries are greyed, marked with id -1, and return below before any
            // delete, drag or edit-mode handling is attached.
            if (!list[position].isEditable) {
                holder.itemView.id = -1
                (holder.binding as HomeItemChannelBinding).text.setTextColor(Color.parseColor("#B9B9B9"))
            }
            // A selected entry is orange, which overrides both the default and the grey colour.
            if (list[position].isSelected) {
                (holder.binding as HomeItemChannelBinding).text.setTextColor(resources.getColor(R.color.orange))
            }
            if (!list[position].isEditable) return
            // The delete icon tracks edit mode; INVISIBLE rather than GONE keeps the cell layout
            // stable when editing ends.
            editMode.observe(viewLifecycleOwner) {
                if (holder.itemView.id == -1) return@observe
                if (it) (holder.binding as HomeItemChannelBinding).delete.visibility = View.VISIBLE
                else (holder.binding as HomeItemChannelBinding).delete.visibility = View.INVISIBLE
            }
            (holder.binding as HomeItemChannelBinding).delete.setOnClickListener {
                // Finds the list entry whose id equals the view's id; with duplicate ids the last
                // match wins.
                var currentChannel: NewsTab? = null
                for (item in list) {
                    if (item.id == holder.itemView.id) {
                        currentChannel = item
                    }
                }
                if (currentChannel == null) return@setOnClickListener
                // Makes the deleted channel visible again in the cached catalogue so it reappears
                // as recommended; if it was the selected entry, selection moves to index 0 of the
                // list.
                for (channel in cachedChannels.recommendChannel?.subChannel ?: listOf()) {
                    for (group in channel.list ?: listOf()) {
                        for (item in group.list ?: listOf()) {
                            if (currentChannel.id == item.id) {
                                item.isVisible = true
                                if (item.isSelected) {
                                    item.isSelected = false
                                    if (list.isNotEmpty()) {
                                        selectedTab = 0
                                        list[selectedTab].isSelected = true
                                    }
                                }
                            }
                        }
                    }
                }
                // This local shadows the selectedTab field and holds the id of the current
                // catalogue tab, used to rebuild the lower list.
                val selectedTab: Int? =
                    binding.tab.getTabAt(binding.tab.selectedTabPosition)?.id
                if (selectedTab != null)
                    showSubChannels(selectedTab, cachedChannels.recommendChannel?.subChannel ?: listOf())
                // Removes the first element equal to the deleted channel, then redraws the whole
                // grid.
                list = list - currentChannel
                binding.recycle.adapter?.notifyDataSetChanged()
            }

            // In edit mode any touch starts a drag at once; returning false lets click and
            // long-click handling still run.
            holder.itemView.setOnTouchListener { v, event ->
                if (editMode.value == true) helper.startDrag(holder)
                return@setOnTouchListener false
            }
            // Long press and drag events switch on edit mode; postValue applies the change
            // asynchronously on the main thread.
            holder.itemView.setOnLongClickListener {
                editMode.postValue(true)
                return@setOnLongClickListener false
            }

            holder.itemView.setOnDragListener { v, event ->
                editMode.postValue(true)
                return@setOnDragListener false
            }
        }
    }

    /**
     * Grid of recommended channels in one group; each tap copies the channel into the user's list.
     */
    inner class RecommendChannelAdapter(private var list: List<NewsTab>) :
        Adapter<BindingViewHolder<*>>() {
        // 只保留可见的频道
        override fun getItemCount(): Int {
            // Drops hidden channels and replaces the list with the result, so positions in
            // onBindViewHolder refer to visible entries only. Example: [A(visible), B(hidden),
            // C(visible)] becomes [A, C] with a count of 2.
            var newItems = listOf<NewsTab>()
            for (item in list) {
                if (item.isVisible) newItems = newItems + item
            }
            list = newItems
            return list.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder<*> {
            return BindingViewHolder(HomeItemChannelBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            if (!list[position].isVisible) return
            (holder.binding as HomeItemChannelBinding).text.text = list[position].text
            (holder.binding as HomeItemChannelBinding).plus.visibility = View.VISIBLE
            (holder.binding as HomeItemChannelBinding).delete.visibility = View.GONE
            // Only has an effect while the upper grid holds a DeleteGridAdapter, which
            // applyChannels installs.
            holder.itemView.setOnClickListener {
                if (binding.recycle.adapter is DeleteGridAdapter) {
                    val adapter = binding.recycle.adapter as DeleteGridAdapter
                    val list = adapter.list
                    (binding.recycle.adapter as DeleteGridAdapter).list =
                        list + this@RecommendChannelAdapter.list[position]
                    binding.recycle.adapter?.notifyDataSetChanged()
                    // Hides the added channel in the cached catalogue so it no longer appears as
                    // recommended.
                    for (channel in cachedChannels.recommendChannel?.subChannel ?: listOf()) {
                        for (group in channel.list ?: listOf()) {
                            for (item in group.list ?: listOf()) {
                                if (this@RecommendChannelAdapter.list[position].id == item.id) item.isVisible =
                                    false
                            }
                        }
                    }
                    // Rebuilding the current tab replaces this adapter with a fresh one, which
                    // filters out the channel just added.
                    val tabId = binding.tab.getTabAt(binding.tab.selectedTabPosition)?.id
                    if (tabId != null) showSubChannels(tabId, cachedChannels.recommendChannel?.subChannel ?: listOf())
                    editMode.postValue(true)
                }
            }
        }
    }

    /**
     * Vertical list of groups for one catalogue tab; each row has an optional header and a
     * four-column grid of its channels.
     */
    inner class TitleAdapter(private var list: List<NewsTab>) : Adapter<BindingViewHolder<*>>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder<*> {
            return BindingViewHolder(
                HomeItemChanneltitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            val item = list[position]
            // A group without children is turned into a one-entry group holding itself with an
            // empty title, so its header is hidden. Example: {text "X", id 7, list null} becomes
            // list [X(id 7)], text "". It is visible only if id 7 is not already in the user's
            // list. The change is made on the cached objects, so it happens once per group.
            if (item.list.isNullOrEmpty()) {
                val mine = (binding.recycle.adapter as? DeleteGridAdapter)?.list ?: listOf()
                list[position].list = listOf(NewsTab(text = item.text, id = item.id, isEditable = item.isEditable).apply {
                    isVisible = mine.none { it.id == item.id }
                })
                list[position].text = ""
            }
            if (item.text.isNullOrEmpty()) (holder.binding as HomeItemChanneltitleBinding).text.visibility = View.GONE
            else (holder.binding as HomeItemChanneltitleBinding).text.visibility = View.VISIBLE
            // Each child records its group id as parent; a null group id gives 0.
            for (round in item.list ?: listOf()) {
                round.parent = item.id ?: 0
            }
            (holder.binding as HomeItemChanneltitleBinding).text.text = list[position].text
            (holder.binding as HomeItemChanneltitleBinding).recycle.layoutManager = GridLayoutManager(context, 4)
            (holder.binding as HomeItemChanneltitleBinding).recycle.adapter = RecommendChannelAdapter(list[position].list ?: listOf())
        }
    }

    /**
     * Button shows "done" while editing and "edit" otherwise.
     */
    private fun updateFinishText(editMode: Boolean) = if (editMode) binding.finish.setText("完成") else binding.finish.setText("编辑")
    private fun onViewClick(view: View) {
        dismiss()
    }
    private fun onFinishClick(view: View) {
        // The first tap enters edit mode; the second leaves it and saves the current order of
        // editable channel ids.
        if (editMode.value == false) {
            editMode.postValue(true)
        } else {
            editMode.postValue(false)
            val adapter = binding.recycle.adapter as? DeleteGridAdapter ?: return
            // Ids are collected in grid order; null ids are dropped before building the
            // ChannelHabit.
            val items = Vector<Int?>()
            adapter.list.forEach {
                if (it.isEditable) items.add(it.id)
            }
            val habit = ChannelHabit(items.filterNotNull())
            HomeViewModel.saveChannelHabit(habit) { show: Boolean ->
                showUpdateResult(show)
            }
        }
    }
    /**
     * Toasts "update succeeded" or "update failed" depending on the save callback's result.
     */
    private fun showUpdateResult ( show: Boolean){
        if (show) ToastUtils.show("更新成功") else ToastUtils.show("更新失败")
    }
    private fun onCloseClick(view: View) {
        dismiss()
    }
    /**
     * A null result is ignored and leaves the previous cache and views unchanged.
     */
    private fun applyChannels(i: AllChannels?) {
        if (i == null) return
        cachedChannels = i

        // 记录当前是第几个 Tab
        val selectedTab = when {
            // Keeps the tab position that was selected before the reload; -1 (no tab yet) becomes
            // 0.
            binding.tab.getSelectedTabPosition() < 0 -> 0
            else -> binding.tab.getSelectedTabPosition()
        }

        // Hides every recommended entry whose id is already among the user's channels.
        for (channel in i.recommendChannel?.subChannel ?: listOf()) {
            for (group in channel.list ?: listOf()) {
                for (item in group.list ?: listOf()) {
                    for (mine in i.myChannel?.subChannel ?: listOf()) if (mine.id == item.id) item.isVisible = false
                }
            }
        }
        setupTabs( selectedTab, i.recommendChannel?.subChannel ?: listOf())
        // Marks the entry at the selectedTab field's index; j is compared before it increments, so
        // selectedTab 2 marks the third entry.
        var j = 0
        for (item in i.getMyChannel2()) {
            if (j++ == this.selectedTab) item.isSelected = true
        }
        binding.recycle.setAdapter(DeleteGridAdapter(i.getMyChannel2()))
    }

    /**
     * Reports the current own-channel list and selection before closing, so reordering, deletions
     * and additions reach the listener.
     */
    override fun dismiss() {
        (binding.recycle.adapter as? DeleteGridAdapter)?.let { listener.onChannelSelected(selectedTab, it.list) }
        listener.dismiss()
        super.dismiss()
    }

    /**
     * A back press or outside tap reports the same data as dismiss before cancelling.
     */
    override fun onCancel(dialog: DialogInterface) {
        (binding.recycle.adapter as? DeleteGridAdapter)?.let { listener.onChannelSelected(selectedTab, it.list) }
        listener.dismiss()
        super.onCancel(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.home_fragment_channel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initDragHelper()
        setCancelable(true)
        // Makes the dialog window fill the screen, anchored at the bottom, with no padding or
        // background and a slide animation.
        val window = dialog?.window!!
        val view1 = window.decorView
        view1.setPadding(0, 0, 0, 0)
        val layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = layoutParams
        window.setGravity(Gravity.BOTTOM)
        window.setBackgroundDrawable(null)
        window.attributes.windowAnimations = R.style.BottomDialogTranslateAnimation

        binding.close.setOnClickListener { onCloseClick(it) }
        binding.view.setOnClickListener { onViewClick(it) }
        binding.finish.setOnClickListener { onFinishClick(it) }
        editMode.observe(viewLifecycleOwner) {
            updateFinishText(it)
        }
        // Swipe-down to close. Example: down at y 100 and up at y 260 closes, since 260 > 100 +
        // 150; the same swipe in edit mode does nothing.
        binding.parent.setTouchEvent {
            if (!this@ChannelRecycleFragment.isVisible) return@setTouchEvent
            when (MotionEventCompat.getActionMasked(it)) {
                MotionEvent.ACTION_DOWN -> {
                    // 记录下触摸事件的 Y 坐标
                    if (it != null) {
                        touchY = it.y
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // 向下滑动超过 150 且不在编辑状态时关闭
                    if (it != null && it.y > touchY + 150 && editMode.value == false) dismiss()
                }
            }
        }
        // Tab ids are catalogue channelIds (set in setupTabs), so selecting a tab shows that
        // channel's groups; a null tab is ignored.
        binding.tab.addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                showSubChannels( tab?.id ?: return, cachedChannels.recommendChannel?.subChannel ?: listOf())
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // Registered after the tab listener, so the tabs built by applyChannels fire onTabSelected
        // and fill the lower list.
        HomeViewModel.loadChannels { applyChannels(it) }
    }

    /**
     * Own channels use a four-column grid, the catalogue a vertical list; adapters are set later
     * by applyChannels and showSubChannels.
     */
    fun initView() {
        binding.recycle.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.recycle1.layoutManager = LinearLayoutManager(requireContext())
    }

    /**
     * Rebuilds one tab per top-level catalogue channel; a missing channelId becomes tab id 0.
     */
    fun setupTabs(index: Int, l: List<NewsTab>) {
        binding.tab.removeAllTabs()
        l.forEach {
            val tab = binding.tab.newTab()
            tab.setText(it.text)
            tab.id = it.channelId ?: 0
            binding.tab.addTab(tab)
        }
        // Restores the previous position only if it still exists; with 2 tabs, an index of 3 is
        // skipped.
        if (index < binding.tab.tabCount) binding.tab.selectTab(binding.tab.getTabAt(index))
    }

    /**
     * Sets a TitleAdapter for the catalogue channel whose channelId matches; if none matches the
     * old adapter stays, and with several matches the last one wins.
     */
    fun showSubChannels(channel: Int, l: List<NewsTab>) {
        l.forEach {
            if (it.channelId == channel) binding.recycle1.adapter = TitleAdapter(it.list ?: listOf())
        }
    }

    companion object {
        /**
         * Shared by all dialog instances and by getChannels; each load replaces it, and visibility
         * changes made in the dialog are written into it.
         */
        private var cachedChannels: AllChannels = AllChannels()

        /**
         * 显示频道选择对话框
         */
        fun showChannelDialog(fm: FragmentManager, inter: ChannelListener, i : Int): ChannelRecycleFragment {
            // listener and selectedTab are set before show, so they are in place when
            // onViewCreated loads data.
            val f = ChannelRecycleFragment()
            f.listener = inter
            f.selectedTab = i
            f.show(fm, ChannelRecycleFragment::class.java.name)
            return f
        }

        fun getChannels()= cachedChannels
    }
}
