/*
 * Shows a list of text choices as a full-width sheet pinned to the bottom of the screen, with a
 * cancel button. The companion show hands the items to a new dialog and shows it. Once the view
 * exists, ItemAdapter renders each SelectItem in its own color. Tapping a row runs that item's
 * ItemAction and then dismisses the dialog. The items list is read only when the view is created,
 * so it has to be set before that point.
 */
package com.hb.aldalin.widget

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.aldalin.R
import com.aldalin.util.viewBinding
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.databinding.WidgetDialogBottomselectBinding
import com.hb.aldalin.databinding.WidgetItemSelectionBinding

class BottomSelectDialog: DialogFragment() {
    companion object{
        /**
         * Items are assigned before show, and show only schedules the fragment transaction, so
         * onViewCreated runs later and already sees the list.
         */
        fun show(list: List<SelectItem>, fm: FragmentManager):BottomSelectDialog{
            return BottomSelectDialog().apply{
                this.items = list
                show(fm,ConfirmDialog3::class.java.name)
            }
        }
    }

    var items:List<SelectItem> = emptyList()
    private val binding by viewBinding(WidgetDialogBottomselectBinding::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.widget_dialog_bottomselect, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
        // The adapter captures the list as it stands now; assigning items afterwards does not
        // change the rows already shown.
        binding.layContainer.adapter = ItemAdapter(items)
        isCancelable = true
        // The !! throws if the fragment has no dialog. Zero decor padding, MATCH_PARENT width and
        // bottom gravity make the sheet span the screen edge to edge at the bottom, and its height
        // follows the content.
        dialog?.window!!.apply {
            decorView.setPadding(0, 0, 0, 0)
            val attributes: WindowManager.LayoutParams = attributes
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            this.attributes = attributes
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawable(null)
            this.attributes.windowAnimations = R.style.BottomSheetStyleAnimation
        }
    }

    /**
     * color goes through Color.parseColor, so it must be a form that method accepts, such as
     * "#RRGGBB", or binding the row throws IllegalArgumentException. The default callback does
     * nothing, so a tap on such an item only dismisses.
     */
    class SelectItem(var text:String="", var callback: ItemAction= object :ItemAction{},val color:String="#000000")
    inner class ItemAdapter(private val items:List<SelectItem>):RecyclerView.Adapter<BindingViewHolder<*>>(){

        // Hides the divider only on the last row. With 3 items, position 2 gets GONE and positions
        // 0 and 1 keep it visible.
        private fun bindItem(holder: BindingViewHolder<*>, position: Int){
            val item = items[position]
            (holder.binding as WidgetItemSelectionBinding).text.apply {
                setText(item.text)
                setTextColor(Color.parseColor(item.color))
            }
            (holder.binding as WidgetItemSelectionBinding).root.setOnClickListener {
                // The item's action runs before dismiss, while the fragment is still attached.
                item.callback.onAction()
                dismiss()
            }
            (holder.binding as WidgetItemSelectionBinding).line.visibility = if (position == items.size-1) View.GONE else View.VISIBLE
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            return BindingViewHolder(WidgetItemSelectionBinding.inflate(LayoutInflater.from(parent.context),parent,false))
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            bindItem(holder, position)
        }
    }

    interface ItemAction{
        fun onAction(){}
    }
}
