/*
 * Shows a full-screen dialog, anchored to the bottom, that lists science channels the user can
 * reorder by dragging or with a button that moves a row to the top, and hands the final order back
 * through a listener. newInstance stores the incoming list and listener before showing the dialog,
 * and onViewCreated then builds the adapter list with an extra row at index 0 followed by those
 * channels. An ItemTouchHelper and the adapter's click handlers both rewrite the adapter's items.
 * A shared dragging flag stops a downward swipe from closing the dialog while a drag is under way.
 */
package com.hb.aldalin.main.science

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.MotionEventCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.hb.aldalin.R
import com.hb.aldalin.bean.ScienceChannelBean
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.databinding.HomeFragmentScienceschannelBinding
import com.hb.aldalin.databinding.HomeItemScienceschannelBinding
import com.aldalin.util.viewBinding
import com.hb.aldalin.widget.ScrollRelativeLayout

class ScienceChannelsFragment : DialogFragment() {
    private val binding by viewBinding(HomeFragmentScienceschannelBinding::class.java)
    /**
     * The default body does nothing, so implementers override only if they care; the list passed
     * in still holds the row at index 0.
     */
    interface OnChannelsChangedListener {
        fun onChannelsChanged(l: List<ScienceChannelBean>) {}
    }
    private class NoOpChannelsListener: OnChannelsChangedListener {}
    var changeListener: OnChannelsChangedListener = NoOpChannelsListener()
    var channels: List<ScienceChannelBean> = emptyList()

    companion object {
        // Fields are set before show because onViewCreated reads channels when it builds the
        // adapter list, and that runs only after the show transaction executes.
        fun newInstance(fm: FragmentManager,data: List<ScienceChannelBean>, inter: OnChannelsChangedListener): ScienceChannelsFragment {

            val c = ScienceChannelsFragment()
            c.changeListener = inter
            c.channels = data
            c.show(fm, ScienceChannelsFragment::class.java.name)
            return c
        }
    }

    private fun initView() {
        // A span count of 1 gives a single-column list.
        binding.recycle.layoutManager = GridLayoutManager(requireContext(), 1)
    }
    /**
     * Both this and onCancel report the adapter's current items, so the listener hears the order
     * whether the dialog is closed by a button or cancelled. If the adapter is not set yet,
     * nothing is reported.
     */
    override fun dismiss() {
        if (binding.recycle.adapter is MoveAdapter) {
            changeListener.onChannelsChanged((binding.recycle.adapter as MoveAdapter).items)
        }
        super.dismiss()
    }
    override fun onCancel(dialog: DialogInterface) {
        if (binding.recycle.adapter is MoveAdapter) {
            changeListener.onChannelsChanged((binding.recycle.adapter as MoveAdapter).items)
        }
        super.onCancel(dialog)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.home_fragment_scienceschannel, container, false)
    }

    /**
     * Y of the last ACTION_DOWN, kept between touch events so ACTION_UP can measure how far the
     * finger travelled.
     */
    var touchY = 0f
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Must run before the adapter is set at the end of this method, because the adapter's
        // long-click handler uses helper.
        setupTouchHelper()
        this.isCancelable = true
        // The window is cleared of padding and background, stretched to full size and pinned to
        // the bottom, so the layout alone decides what is shown.
        dialog!!.window!!.decorView.setPadding(0, 0, 0, 0)
        var params = dialog!!.window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog!!.window!!.attributes = params
        dialog!!.window!!.setGravity(Gravity.BOTTOM)
        dialog!!.window!!.setBackgroundDrawable(null)
        dialog!!.window!!.attributes.windowAnimations = R.style.MyDialogStyleBottom
        binding.close.setOnClickListener {
            dismiss()
        }
        binding.view.setOnClickListener {
            dismiss()
        }

        // The row at index 0 comes from ScienceChannelBean(true), and the channels are inserted
        // after it starting at index 1.
        var list = mutableListOf(ScienceChannelBean(true))
        list.addAll(1,channels)
        binding.recycle.adapter = MoveAdapter(list)
        // Dismiss when the finger moves down more than 150 px, unless an item is being dragged
        binding.parent.setTouchEvent(object : ScrollRelativeLayout.TouchListener {
            override fun onTouch(event: MotionEvent?) {
                if (!isVisible) return
               when (MotionEventCompat.getActionMasked(event)) {
                    MotionEvent.ACTION_DOWN -> {
                        event?.let { touchY = it.getY() }
                    }
                    MotionEvent.ACTION_UP -> {
                        event?.let {
                            // Example: a down at y=200 and an up at y=360 gives 360 > 350, so the
                            // dialog closes. An up at y=340 does not. dragging is cleared on every
                            // up, so the next gesture starts fresh.
                            if (it.getY() > touchY + 150 && !dragging) {
                                dismiss()
                            }
                            dragging = false
                        }
                    }
                }
            }
        })
    }

    private lateinit var helper: ItemTouchHelper
    fun setupTouchHelper() {
        helper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }

            override fun canDropOver(
                recyclerView: RecyclerView,
                current: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder,
            ): Boolean {
                // Refuses a drop onto any holder whose view id is -1, so nothing can be moved past
                // such a row.
                return recyclerView.adapter !is MoveAdapter || target.itemView.id!=-1
            }

            // Items whose view id is -1 cannot be moved
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
            ): Int {
                return  if (recyclerView.adapter is MoveAdapter && viewHolder.itemView.id==-1) {
                    0
                } else {
                    // Drags are allowed in all four directions and swipe flags are 0, so rows
                    // cannot be swiped away and onSwiped has nothing to do.
                    makeMovementFlags(
                        (ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                                or ItemTouchHelper.UP or ItemTouchHelper.DOWN),
                        0
                    )
                }

            }

            override fun isLongPressDragEnabled(): Boolean {
                return true
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)
                // Marks a drag started by a long press on the row so that the touch listener does
                // not treat the release as a swipe to close.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) dragging = true
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                if (recyclerView.adapter is MoveAdapter) {
                    // The view is told about the move first, then the list is rebuilt to match.
                    // For example, with [H, a, b, c], moving 3 to 1 removes c and inserts it at 1,
                    // giving [H, c, a, b].
                    binding.recycle.adapter?.notifyItemMoved(
                        viewHolder.adapterPosition,
                        target.adapterPosition
                    )
                    var list =
                        (binding.recycle.adapter as MoveAdapter).items.toMutableList()
                    var data=list[viewHolder.position]
                    list.removeAt(viewHolder.position)
                    list.add(target.position,data)
                    (binding.recycle.adapter as MoveAdapter).items = list
                }
                return true
            }
        }
        )
        helper.attachToRecyclerView(binding.recycle)
    }
   /**
    * Inner, so it can reach dragging and helper on the fragment.
    */
   inner class MoveAdapter(list: MutableList<ScienceChannelBean>) :
        RecyclerView.Adapter<BindingViewHolder<*>>() {
        /**
         * Replaced with a new list by onMove and changed in place by the top button. dismiss and
         * onCancel read whatever it holds last.
         */
        var items: MutableList<ScienceChannelBean> = list
        fun bindItem(holder: BindingViewHolder<*>, position: Int) {
            holder.obtainBinding<HomeItemScienceschannelBinding>().apply {
                // The bean's id is copied onto the item view so the touch callback can test for -1
                // without going through the list.
                holder.itemView.id=items[position].id
                // Head rows show only the head view, and all other rows show only the content
                // view.
                content.visibility = if (items[position].isHead) View.GONE else View.VISIBLE
                head.visibility = if (!items[position].isHead) View.GONE else View.VISIBLE
                projectName.text = items[position].projectName
                hospitalName.text = items[position].hospitalName
                holder.itemView.setOnClickListener {
                }
                // Moves the tapped row to index 1, just below the head. The row's current
                // position is read from the holder at tap time.
                top.setOnClickListener {
                    // Example: with [H, a, b, c], tapping c at 3 removes it and reinserts it at 1,
                    // giving [H, c, a, b]. A full refresh follows because every row from 1 to the
                    // old position shifts.
                    var bean= items[holder.adapterPosition]
                    items.remove(bean)
                    items.add(1,bean)
                    notifyDataSetChanged()
                }
                drag.setOnLongClickListener {
                    // Setting the flag before startDrag covers drags begun from the handle, not
                    // just from a long press on the whole row.
                    dragging = true
                    helper.startDrag(holder)
                    return@setOnLongClickListener false
                }
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            val binding = HomeItemScienceschannelBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
           return BindingViewHolder(binding)
        }

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            bindItem(holder, position)
        }

    }

    /**
     * Shared by the touch listener, the helper callback and the adapter. It is set when a drag
     * begins and cleared on the next ACTION_UP seen by the parent layout.
     */
    var dragging = false
}
