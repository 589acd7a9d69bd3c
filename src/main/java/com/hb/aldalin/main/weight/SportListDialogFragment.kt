/*
 * Shows a full-screen dialog, anchored to the bottom, that lists sport records from the
 * activity-scoped WeightViewModel3, reusing the food-list dialog and row layouts. It observes
 * recordList and rebuilds the adapter, calorie total and footer counts on each emission. Tapping
 * or editing a row that has a sportId loads that sport, sets editingRecord and opens
 * WeightSportDetailDialog. Delete sets editingRecord and then calls removeEditingFromList. Closing
 * through this class's dismiss clears editingRecord.
 */
package com.hb.aldalin.main.weight

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.hb.aldalin.R
import com.hb.aldalin.bean.SportRecordBean
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.databinding.WeightDialogFoodlistBinding
import com.hb.aldalin.databinding.WeightItemFoodDetailBinding
import com.aldalin.util.FragmentDelegates
import com.aldalin.util.loadImage
import com.hb.aldalin.widget.ConfirmDialog3

// 运动记录列表对话框
class SportListDialogFragment : DialogFragment() {
    /**
     * The same binding class and layout as FoodListDialogFragment; only the data source and row
     * texts differ.
     */
    private val binding: WeightDialogFoodlistBinding by FragmentDelegates.createViewBinding(this, WeightDialogFoodlistBinding::class.java)
    private val viewModel: WeightViewModel3 by lazy { createViewModel() } // 与 碎片 使用同一个视图模型

    /**
     * Has no members; showIn takes one, but bindCallback discards it.
     */
    interface SportListCallback {
        // 接口内容为空
    }

    /**
     * The outer-area and finish taps both land here, so closing through them leaves no editing
     * record behind in the shared view model.
     */
    override fun dismiss() {
        // 退出对话框时，取消编辑状态
        viewModel.editingRecord = null;
        super.dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.weight_dialog_foodlist, container, false)
    }

    // 点击 view 区域，关闭对话框
    private fun onViewClicked(view: View) {
        dismiss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 基本设置
        val window: Window = dialog?.window ?: return
        window.setWindowAnimations(2132083889)
        val lp: WindowManager.LayoutParams = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        lp.gravity = Gravity.BOTTOM // 弹出时基于底部
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = lp
        // Replaces the transparent drawable set two lines earlier, after the attributes are
        // applied.
        window.setBackgroundDrawableResource(2131100645) // 背景
    }

    // 点击finish -> 关闭对话框
    private fun onFinishClicked(view: View) {
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.view.setOnClickListener { onViewClicked(it) }
        binding.finish.setOnClickListener { onFinishClicked(it) }
        // Bound to viewLifecycleOwner, so the observer ends with the view and does not stack on
        // recreation.
        viewModel.recordList.observe(viewLifecycleOwner) { records -> bindRecords(records) } // 记录列表有数据变化
    }

    // 底栏文字描述，以及recycleView中的内容
    private fun bindRecords(records: List<SportRecordBean>?) {
        // A null emission keeps the previous list on screen.
        if (records == null) return
        // Example: records of 200 and 150.5 kcal total 350.5, which calorieFormat renders into the
        // tips line as "总2条记录，共计…千卡".
        var total = 0.0
        for (r in records) {
            total += r.calories
        }
        binding.tips.setText("总" + records.size + "条记录，共计" + viewModel.calorieFormat.format(total) + "千卡")
        // A new adapter per emission keeps the positions captured in the row listeners in line
        // with the current list.
        binding.recycle.setAdapter(SportListAdapter(records))
        // 底栏显示
        binding.mealSelect.setText(records.size.toString())
        // Both footer views show the number of records.
        binding.count.setText(records.size.toString())
    }

    // Dialog里面的recycleview内容创建
    inner class SportListAdapter(private val items: List<SportRecordBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        // 点击整个部分（点击列表项目）
        private fun onRootClicked(position: Int, view: View?) {
            onItemClick(position)
        }

        // 编辑按钮：调用点击列表项目的一样的方法
        private fun onEditClicked(position: Int, view: View?) {
            onItemClick(position)
        }

        // 将该记录设为编辑记录后从列表中删除
        private fun onDeleteClicked(parentFragment: SportListDialogFragment?, position: Int, view: View?) {
            // The bean built here carries only recordDate and intake, no sportId, before
            // removeEditingFromList runs on the same view model.
            parentFragment!!.peekViewModel()
                    .editingRecord = (
                            SportRecordBean(
                                    recordDate = items[position].recordDate,
                                    intake = items[position].intake
                            )
                    )
            parentFragment.peekViewModel().removeEditingFromList();
        }

        // 点击列表项目：加载该运动并打开运动详情对话框
        fun onItemClick(position: Int) {
            // This is the same activity-scoped instance as the viewModel field.
            val viewModel: WeightViewModel3 = peekViewModel()
            // 所选记录的运动 id
            val id: Int? = items[position].sportId
            // Rows without a sportId ignore both root and edit taps.
            if (id != null) {
                // Loads the sport first, then records the editing bean (date, sportId, intake),
                // and only then opens the detail dialog, which reads from this shared view model.
                viewModel.loadSportById(id)
                viewModel.editingRecord = 
                        SportRecordBean(
                                recordDate = items[position].recordDate,
                                sportId = id,
                                intake = items[position].intake
                        )
                // 显示
                fragmentManager?.let { WeightSportDetailDialog.show(null, it) }
            }
        }

        // 设置列表项目信息
        fun bindItem(holder: BindingViewHolder<*>, position: Int) {
            // 饮食的对勾不显示
            (holder.binding as WeightItemFoodDetailBinding).isSelect.setVisibility(View.GONE)
            // 设置图片
            val prettyDraweeView: ImageView = (holder.binding as WeightItemFoodDetailBinding).image
            // text2 reads like "120千卡 / 30分钟" for calories 120 and intake 30. text3 shows only the
            // date, with no meal name.
            prettyDraweeView.loadImage(items[position].photo)
            // 文字描述
            (holder.binding as WeightItemFoodDetailBinding).text1.setText(items[position].name)
            // 卡路里 / 时长（分钟）
            (holder.binding as WeightItemFoodDetailBinding).text2.setText(StringBuilder()
                    .append(items[position].calories).append("千卡").append(" / ")
                    .append(items[position].intake).append("分钟"))
            (holder.binding as WeightItemFoodDetailBinding).text3.setText(StringBuilder()
                    .append(items[position].recordDate))
            // 给所有部分都绑定了监听器
            (holder.binding as WeightItemFoodDetailBinding).root.setOnClickListener(View.OnClickListener { view ->
                onRootClicked(position, view) // 点击进入
            })
            (holder.binding as WeightItemFoodDetailBinding).edit.setOnClickListener(View.OnClickListener { view -> // 点击编辑
                onEditClicked(position, view)
            })
            // All three listeners capture the bind-time position.
            val deleteView: View = (holder.binding as WeightItemFoodDetailBinding).delete
            deleteView.setOnClickListener(View.OnClickListener { view -> // 点击删除
                onDeleteClicked(this@SportListDialogFragment, position, view)
            })
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            val inflater: LayoutInflater = LayoutInflater.from(parent.context)
            // Every view type inflates the shared food-detail row layout.
            return BindingViewHolder(WeightItemFoodDetailBinding.inflate(inflater, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Holders always come from onCreateViewHolder above, which creates only
            // BindingViewHolder instances.
            val helper: BindingViewHolder<*> = holder as BindingViewHolder<*>
            bindItem(helper, position)
        }
    }

    // 伴生对象创建对话
    companion object SportListLauncher {
        /**
         * Shows the dialog under ConfirmDialog3's class name as its tag, the same tag the food
         * list uses, and returns it; the callback is ignored.
         */
        fun showIn(callback: SportListCallback?, fm: FragmentManager): SportListDialogFragment {
            val fragment = SportListDialogFragment()
            // 无回调
            fragment.bindCallback(callback)
            // 显示
            fragment.show(fm, ConfirmDialog3::class.java.name)
            return fragment
        }
    }

    // 给外部提供获取视图模型的方法
    fun peekViewModel(): WeightViewModel3 {
        // Lets the inner adapter and outside callers reach the shared view model; the first call
        // triggers the lazy lookup.
        return viewModel
    }

    // 无回调
    fun bindCallback(callback: SportListCallback?) {

    }

    // 从 Activity 获取视图模型
    private fun createViewModel(): WeightViewModel3 {
        // Scoped to the activity, so other fragments in that activity share this instance and its
        // editing state.
        return ViewModelProvider(requireActivity()).get(WeightViewModel3::class.java)
    }
}
