/*
 * Shows a full-screen dialog, anchored to the bottom, that lists meal records from the
 * activity-scoped WeightViewModel2, with a calorie total and open, edit and delete actions on each
 * row. Once the view exists, the dialog observes mealRecords and rebuilds the adapter and footer
 * counts on every emission. A row tap copies the record's identifying fields into selectedIndex
 * and selectedRecord before WeightFoodDetailDialogFragment opens, so the detail dialog reads its
 * input from shared view-model state. Delete writes editingRecord and then calls
 * removeEditingFromList. showIn is the entry point, and the callback it takes is ignored.
 */
package com.hb.aldalin.main.weight

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.hb.aldalin.R
import com.hb.aldalin.bean.MealRecordBean
import com.hb.aldalin.bean.MealRecordType
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.databinding.WeightDialogFoodlistBinding
import com.hb.aldalin.databinding.WeightItemFoodDetailBinding
import com.aldalin.util.FragmentDelegates
import com.aldalin.util.loadImageWithPlaceholder
import com.hb.aldalin.widget.ConfirmDialog3

/**
 * 热量 -->
 *
 * 所选餐次食物列表
 */
class FoodListDialogFragment : DialogFragment() {
    private val binding: WeightDialogFoodlistBinding by FragmentDelegates.createViewBinding(this, WeightDialogFoodlistBinding::class.java)
    /**
     * Lazy because requireActivity() throws before attachment; the first access is in
     * onViewCreated, when the fragment is already attached.
     */
    private val viewModel: WeightViewModel2 by lazy { createViewModel() }   // 与所在 Activity 共享的视图模型

    /**
     * Has no members; showIn accepts one, but bindCallback discards it.
     */
    interface FoodListCallback {
    }

    /**
     * Only delegates to the base dismiss; unlike the sport list, no view-model state is cleared
     * here.
     */
    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout inflated here is the same one the binding delegate above is typed for.
        return inflater.inflate(R.layout.weight_dialog_foodlist, container, false)
    }

    // 点击 view 区域：关闭窗口
    private fun onViewClicked(view: View) {
        dismiss()
    }

    /**
     * Window setup happens here because the dialog and its window exist by this point;
     * MATCH_PARENT on both axes with BOTTOM gravity makes the dialog cover the screen.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 基本设置
        dialog?.window?.let { window ->
            window.setWindowAnimations(2132083889) // 弹入动画
            val lp: WindowManager.LayoutParams = window.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT // 宽度
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            lp.gravity = Gravity.BOTTOM  // 基于底部显示
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.attributes = lp
            // Replaces the transparent drawable set above, after the layout attributes have been
            // written back.
            window.setBackgroundDrawableResource(2131100645) // 设置背景
        }
    }

    // 点击finish -> 关闭窗口
    private fun onFinishClicked(view: View) {
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.view.setOnClickListener { onViewClicked(it) }
        // Finish behaves like tapping the outer area. The observer below is bound to
        // viewLifecycleOwner, so it stops with the view, and a recreated view registers a fresh
        // one.
        binding.finish.setOnClickListener { onFinishClicked(it) }
        // 记录列表变化时更新界面
        viewModel.mealRecords.observe(viewLifecycleOwner) { records -> bindRecords(records) }
    }

    // 底部标题部分，显示 本餐次下所有食物列表的语句
    private fun bindRecords(records: List<MealRecordBean?>?) {
        // A null emission leaves the previous list and texts on screen.
        if (records == null) return
        // Example: records of 120.5 and 80 kcal sum to 200.5, which decimalFormat renders into the
        // tips line along with the count 2.
        var total = 0.0
        for (r in records) {
            total += (r as MealRecordBean).calories
        }
        binding.tips.setText("总" + records.size + "条记录，共计" + viewModel.decimalFormat.format(total) + "千卡")
        // 列表
        binding.recycle.setAdapter(FoodListAdapter(records))
        // 底栏的餐次数量
        binding.mealSelect.setText(records.size.toString())
        // mealSelect and count both show the record count, not a sum of quantities.
        binding.count.setText(records.size.toString())
    }

    /* 食物列表适配器 */
    inner class FoodListAdapter(private val items: List<MealRecordBean?>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        // 点击列表项目：选中该食物并进入食物详情界面
        fun onItemClick(position: Int) {
            // This is the same instance as the fragment's viewModel field, reached through
            // peekViewModel.
            val viewModel = peekViewModel() as WeightViewModel2
            // 选中的食物 id，没有时使用菜品 id
            var id = items[position]!!.foodId
            // Falls back from foodId to dishesId, and ignores the click if both are null. Example:
            // foodId null and dishesId 7 gives selectedIndex 7.
            if (id == null) {
                id = items[position]!!.dishesId ?: return
            }
            // selectedIndex receives an id, not the list position. The copy that follows carries
            // only date, dietTime, both ids and num to the detail dialog.
            viewModel.selectedIndex = id
            // 选中的食物
            viewModel.selectedRecord = MealRecordBean(
                    recordDate = items[position]!!.recordDate, dietTime = items[position]!!.dietTime,
                    dishesId = items[position]!!.dishesId, foodId = items[position]!!.foodId,
                    num = items[position]!!.num)

            // 显示
            fragmentManager?.let { WeightFoodDetailDialogFragment.showFragment(null, it) }
        }

        // 点击整个部分
        private fun onRootClicked(position: Int, view: View?) {
            // Root and edit taps both route to onItemClick, so they behave identically.
            onItemClick(position)
        }

        // 将该记录设为编辑记录后从列表中删除
        private fun onDeleteClicked(position: Int, parentFragment: FoodListDialogFragment?, view: View?) {
            // Builds a fresh bean from the row's identifying fields (date, dietTime, both ids,
            // num) rather than passing the list element itself.
            val recordDate = items[position]!!.recordDate
            val dietTimeNum = items[position]!!.dietTime
            val foodId = items[position]!!.foodId
            val dishesId = items[position]!!.dishesId
            val editingRecord = MealRecordBean(recordDate = recordDate, dietTime = dietTimeNum,
                    dishesId = dishesId, foodId = foodId, num = items[position]!!.num)
            // The editing record is written before removeEditingFromList runs; both calls go to
            // the same activity-scoped view model.
            parentFragment!!.peekViewModel().editingRecord.setValue(editingRecord)
            parentFragment.peekViewModel().removeEditingFromList()
        }

        // 编辑按钮，点击后进入编辑界面
        private fun onEditClicked(position: Int, view: View?) {
            // 点击食物 加入到编辑列表
            onItemClick(position)
        }

        // 底栏显示部分，根据index显示当前餐次食物的信息
        fun bindItem(holder: BindingViewHolder<*>, position: Int) {
            // 饮食打钩按钮不显示
            (holder.binding as WeightItemFoodDetailBinding).isSelect.setVisibility(View.GONE)
            // Each row hides the selection tick. text2 shows calories, num and unit, e.g. "150.0 /
            // 2" followed by the unit. text3 shows the date plus the MealRecordType name, which
            // requires dietTime to be a valid index into MealRecordType.values().
            val imageView: ImageView = (holder.binding as WeightItemFoodDetailBinding).image
            // 加载图片
            imageView.loadImageWithPlaceholder(items[position]!!.photo)
            (holder.binding as WeightItemFoodDetailBinding).text1.setText(items[position]!!.name) // 食物名称
            // 卡路里/数量
            (holder.binding as WeightItemFoodDetailBinding).text2.setText(StringBuilder()
                    .append(items[position]!!.calories).append(" / ").append(items[position]!!.num)
                    .append(items[position]!!.unit))
            (holder.binding as WeightItemFoodDetailBinding).text3.setText("" + items[position]!!.recordDate + " "
                    + MealRecordType.values().get(items[position]!!.dietTime).str) // 日期 + 餐次名称
            (holder.binding as WeightItemFoodDetailBinding).root.setOnClickListener(View.OnClickListener { view -> onRootClicked(position, view) })
            (holder.binding as WeightItemFoodDetailBinding).edit.setOnClickListener(View.OnClickListener { view ->
                onEditClicked(position, view)
            })
            // The listeners capture the position at bind time. Because the adapter is replaced on
            // every emission rather than updated in place, each position still matches its item.
            val deleteView: View = (holder.binding as WeightItemFoodDetailBinding).delete
            deleteView.setOnClickListener(View.OnClickListener { view ->
                onDeleteClicked(position, this@FoodListDialogFragment, view)
            })
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            val inflater = LayoutInflater.from(parent.context)
            // Every view type uses the same row layout.
            return BindingViewHolder(WeightItemFoodDetailBinding.inflate(inflater, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Every holder comes from onCreateViewHolder above, which creates only
            // BindingViewHolder instances.
            val helper = holder as BindingViewHolder<*>
            bindItem(helper, position) // 餐次某物信息
        }
    }

    // 伴生对象
    companion object FoodListLauncher {
        /**
         * Creates and shows the dialog with ConfirmDialog3's class name as its tag, the same tag
         * the sport list uses, and returns it.
         */
        fun showIn(callback: FoodListCallback?, fm: FragmentManager): FoodListDialogFragment {
            // 创建对象fragment
            val fragment = FoodListDialogFragment()
            // 绑定回调接口
            fragment.bindCallback(callback)
            // 展示窗口
            fragment.show(fm, ConfirmDialog3::class.java.name)
            return fragment
        }
    }

    // 提供该视图模型
    fun peekViewModel(): WeightViewModel2 {
        // The first call triggers the lazy lookup if onViewCreated has not run yet.
        return viewModel
    }

    // 不使用回调接口
    fun bindCallback(callback: FoodListCallback?) {

    }

    // 从 Activity 获取视图模型
    private fun createViewModel(): WeightViewModel2 {
        // Activity scope means every fragment in the same activity gets this same instance.
        return ViewModelProvider(requireActivity()).get(WeightViewModel2::class.java)
    }
}
