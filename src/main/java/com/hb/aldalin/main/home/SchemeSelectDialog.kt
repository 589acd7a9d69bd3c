/*
 * Shows a full-width dialog anchored to the bottom of the screen that lists the schemes returned
 * for `schemeId` and lets the user tick several and add them in one request. `show()` sets
 * `schemeId` and `callback` before the dialog appears. `onViewCreated` wires the buttons, observes
 * `selectedList` and then calls `loadSelectedList(schemeId)`. Each emission of `selectedList`
 * builds a new `SchemeAdapter`. Selection lives in each `ProjectsBean`'s `tempSelect` flag: the
 * adapter toggles it, and the dialog reads it both to count for the tip text and to collect ids
 * when adding.
 */
package com.hb.aldalin.main.home

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MotionEventCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.aldalin.R
import com.hb.aldalin.bean.ProjectsBean
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.common.TimeFormatter
import com.hb.aldalin.databinding.HomeFragmentLibrarycheckBinding
import com.hb.aldalin.databinding.WidgetItemRightcontentitemBinding
import com.aldalin.util.ToastUtils
import com.aldalin.util.viewBinding
import com.aldalin.util.loadImage
import com.hb.aldalin.widget.ScrollRelativeLayout

class SchemeSelectDialog : DialogFragment() {
    /**
     * Bound to the view inflated in `onCreateView`, so it is only usable between `onCreateView`
     * and `onDestroyView`.
     */
    private val binding: HomeFragmentLibrarycheckBinding by viewBinding(HomeFragmentLibrarycheckBinding::class.java)
    /**
     * Lazy because `requireActivity()` throws until the fragment is attached; the first use is in
     * `onViewCreated`.
     */
    private val viewModel by lazy { createViewModel() }
    /**
     * Y position of the last `ACTION_DOWN` on the parent layout, compared against the `ACTION_UP`
     * position to detect a downward swipe.
     */
    var touchY = 0f
    /**
     * Must be false at `ACTION_UP` for a swipe to dismiss, and it is reset to false after every
     * `ACTION_UP`.
     */
    var touching = false

    /**
     * Defaults to -1 until `show()` assigns it; it is passed to both `loadSelectedList` and
     * `loadProjectsById`.
     */
    var schemeId = -1
    var callback: () -> Unit = {}
    private var projects: List<ProjectsBean> = emptyList()

    companion object {
        // Assigns `schemeId` and `callback` before `show()` so both are in place by the time
        // `onViewCreated` runs; the class name is used as the fragment tag.
        fun show(fm: FragmentManager, schemeId: Int, cb: () -> Unit) : SchemeSelectDialog {
            val dialog = SchemeSelectDialog()
            dialog.schemeId = schemeId
            dialog.callback = cb
            dialog.show(fm, SchemeSelectDialog::class.java.name)

            return dialog
        }
    }

    /**
     * Scoped to the activity, so this dialog shares one `HomeViewModel4` instance, and its
     * LiveData, with other fragments of the same activity.
     */
    private fun createViewModel() = ViewModelProvider(requireActivity()).get(HomeViewModel4::class.java)

    private fun initView() {
        binding.recycle.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onBottomCloseClick(view: View) {
        dismiss()
    }

    private fun onAddCardClick(view: View) {
        val ids =  ArrayList<Int>()
        // Reads the adapter's live list, so the ids reflect the toggles made in `onItemClick`;
        // before the first load there is no adapter and the list is empty.
        val list = (binding.recycle.adapter as SchemeAdapter?)?.projects ?: emptyList()
        for (project in list) {
            if (project.tempSelect) {
                ids.add(project.schemeId)
            }
        }

        // Sends only the ticked scheme ids. `onAddSuccess` runs for whatever Boolean the view
        // model reports back.
        viewModel.updateProjects(ids) {
            onAddSuccess(it)
        }
    }

    private fun onAddSuccess(s: Boolean) {
        ToastUtils.show("已添加至“我的方案”，快去训练吧！")
        // Refreshes the shared view model's projects for the current `schemeId` before `callback`
        // runs and the dialog closes, so observers elsewhere can pick up the added schemes.
        viewModel.loadProjectsById(schemeId.toString())
        callback()
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.home_fragment_libraryselect, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        isCancelable = true
        // 宽度全屏
        val window = dialog?.window!!
        // Removes the decor padding so that `MATCH_PARENT` on both axes really fills the screen
        // edge to edge.
        window.decorView.setPadding(0, 0, 0, 0)
        val layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = layoutParams
        // 弹窗底部对齐弹出
        window.setGravity(Gravity.BOTTOM)
        // With no background drawable, only the layout's own views are drawn over the dimmed
        // screen.
        window.setBackgroundDrawable(null)
        window.attributes.windowAnimations = R.style.Dialog
        binding.close.setOnClickListener { onCloseClick(it) }
        binding.view.setOnClickListener { onBottomCloseClick(it) }
        binding.addCard.setOnClickListener { onAddCardClick(it) }
        // Observed with `viewLifecycleOwner` so updates stop when the view is destroyed;
        // registered before `loadSelectedList` so the result is not missed.
        viewModel.selectedList.observe(viewLifecycleOwner) {
            onProjectsLoaded(it)
        }
        binding.parent.setTouchEvent(object: ScrollRelativeLayout.TouchListener {
            override fun onTouch(event: MotionEvent?) {
                // Ignores touches while the fragment is not visible.
                if (isVisible == false) {
                    return
                }

                when (MotionEventCompat.getActionMasked(event)) {
                    MotionEvent.ACTION_DOWN -> {
                        if (event != null) {
                            touchY = event.y
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        if (event != null) {
                            // Dismisses on a downward drag of more than 150 px. Example: down at
                            // y=200 and up at y=400 gives 400 > 350, so the dialog closes; up at
                            // 300 does not.
                            if (event.y > touchY + 150 && touching == false) {
                                dismiss()
                            }
                            touching = false
                        }
                    }
                }
            }
        })
        viewModel.loadSelectedList(schemeId)
    }

    private fun onProjectsLoaded(projects: List<ProjectsBean>?) {
        // Expects a non-null list. Replacing the adapter on every emission resets the scroll
        // position and shows each bean's current `tempSelect` state.
        binding.recycle.adapter = SchemeAdapter(projects!!) {
            updateSelectedCount()
        }
        // Called directly as well, because the adapter callback only fires on taps, and the tip
        // must reflect beans that arrive already selected.
        updateSelectedCount()
    }

    private fun updateSelectedCount() {
        // Counts the `tempSelect` flags across the whole list, not only the visible rows; for
        // example, three ticked beans give the text "已选 3 套方案".
        val list = (binding.recycle.adapter as SchemeAdapter?)?.projects ?: emptyList()
        var count = 0
        for (project in list) {
            if (project.tempSelect) {
                count++
            }
        }

        binding.tips.text = "已选 $count 套方案"
    }

    inner class SchemeAdapter(projects: List<ProjectsBean>, private val callback: () -> Unit) :
        RecyclerView.Adapter<BindingViewHolder<*>>() {

        /**
         * Public getter, private setter: the dialog reads the same bean objects that the adapter
         * toggles, so the two never hold different copies of the selection.
         */
        var projects = projects
            private set

        override fun getItemCount(): Int {
            return projects.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            val binding = WidgetItemRightcontentitemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(binding)
        }

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            bindItem(holder, position)
        }

        fun bindItem(holder: BindingViewHolder<*>, position: Int) {
            val binding = holder.binding as WidgetItemRightcontentitemBinding
            // Reset on every bind because the view holders are recycled; it is made visible again
            // below only for associated items.
            binding.text3.visibility = View.GONE
            binding.image.loadImage(projects[position].icon)
            binding.text1.text = projects[position].name
            // Duration is shown as formatted text, or as an empty string when it is null, followed
            // by two spaces and `channelText`.
            binding.text2.text = (projects[position].duration?.let { TimeFormatter.formatDuration(it.toInt(), requireContext()) } ?: "") + "  " + projects[position].channelText
            // Chooses the tag icon by `treatmentType`: 2 gives emotional, 1 gives speed, 3 gives
            // apht, and any other value clears the image so a recycled row cannot keep a stale
            // tag.
            if (projects[position].treatmentType == 2) {
                binding.type.setImageDrawable(resources.getDrawable(R.drawable.tr_tag_emotional))
            } else if (projects[position].treatmentType == 1) {
                binding.type.setImageDrawable(resources.getDrawable(R.drawable.tr_tag_speed))
            } else if (projects[position].treatmentType == 3) {
                binding.type.setImageDrawable(resources.getDrawable(R.drawable.tr_tag_apht))
            } else {
                binding.type.setImageDrawable(null)
            }
            // When `associated` is 1, the check icon is hidden and `text3` is shown instead;
            // `onItemClick` also refuses to toggle these rows.
            if (projects[position].associated == 1) {
                binding.isSelect.visibility = View.GONE
                binding.text3.visibility = View.VISIBLE
            } else {
                binding.isSelect.visibility = View.VISIBLE
                binding.text3.visibility = View.GONE
            }
            if (projects[position].tempSelect) {
                binding.isSelect.setImageResource(R.drawable.icon_check)
            } else {
                binding.isSelect.setImageResource(R.drawable.icon_round)
            }

            // Captures the position as it was at bind time; `notifyItemChanged` rebinds the row,
            // which sets a fresh listener.
            holder.itemView.setOnClickListener { onItemClick(position, it) }
        }

        private fun onItemClick(position: Int, view: View) {
            if (projects[position].associated == 1) {
                return
            }

            // Mutates the shared bean in place, then `callback` recounts the tip text and
            // `notifyItemChanged` redraws only this row with the new icon.
            projects[position].tempSelect = !projects[position].tempSelect
            callback()
            notifyItemChanged(position)
        }
    }
}
