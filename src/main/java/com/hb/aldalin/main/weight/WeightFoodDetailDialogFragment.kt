/*
 * Shows a full-screen dialog with the details of one food taken from the activity-scoped
 * WeightViewModel2, and lets the user edit an intake entry for it. Three pages sit in a
 * TopTabView: an intake page with unit tabs and a number keyboard, a nutrient page, and a
 * cooking-method page that is added only when the food's type is 2. The pages are inner
 * LinearLayout views that observe calorieData and editingRecord through the dialog's
 * viewLifecycleOwner, so they can only be built once the view exists. The intake page writes the
 * dialog's selectedTab and portionWeight, and the nutrient page reads them to scale its figures.
 */
package com.hb.aldalin.main.weight

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.hb.aldalin.R
import com.hb.aldalin.bean.CalorieBean
import com.hb.aldalin.bean.MealRecordBean
import com.hb.aldalin.bean.MealRecordType
import com.hb.aldalin.bean.NutriBean
import com.hb.aldalin.bean.UnitBean
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.databinding.WeightFragmentFooddetailBinding
import com.hb.aldalin.databinding.WeightItemFooddetail2Binding
import com.aldalin.util.FragmentDelegates
import com.aldalin.util.loadImageWithPlaceholder
import com.hb.aldalin.widget.ConfirmDialog3
import com.hb.aldalin.widget.NumberKeyBoardView
import com.hb.aldalin.widget.PickerHelper
import com.hb.aldalin.widget.TopTabView
import com.hb.aldalin.widget.ViewFlexboxLayout
import java.text.DecimalFormat

class WeightFoodDetailDialogFragment : DialogFragment() {
    /**
     * Scoped to the activity, so the record, date and meal type are shared with the screen that
     * opened the dialog; lazy so requireActivity() is not called before the fragment is attached.
     */
    private val viewModel: WeightViewModel2 by lazy {
        ViewModelProvider(
            requireActivity()
        ).get(WeightViewModel2::class.java)
    }
    private val binding by FragmentDelegates.createViewBinding(this, WeightFragmentFooddetailBinding::class.java)

    /**
     * Position of the unit tab chosen on the intake page; it indexes food.getUnit() on the
     * nutrient page and is passed to every updateEditingRecord call, so it must stay below the
     * number of units.
     */
    var selectedTab = 0

    /**
     * Overwritten on every keypress and read by the nutrient page when it scales its values.
     */
    var portionWeight = 1.0 //一份食物重量
    /**
     * Snapshot of editingRecord taken in onViewCreated before any edit; on confirm it is passed to
     * removeRecord before mergeEditingRecord runs.
     */
    var mealRecord: MealRecordBean? = null
        private set

    /**
     * The observer fires on every calorieData change, so the size check stops a second cooking tab
     * from being added once three pages exist.
     */
    private fun addCookingMethodTab(bean: CalorieBean?) {
        if (bean?.type == 2 && binding.topTab.getViewPagerData().size <= 2) {
            binding.topTab.addTab("菜肴做法", WeightFoodDetailFragment3(context), 2)
        }
    }

    private fun onOverlayClicked(view: View) {
        dismiss()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * The picker opens on the selected record's date, or on the view model's date for a new entry,
     * with the current meal type preselected.
     */
    private fun onTypeSelectClicked(view: View) {
        PickerHelper.showMealRecordDatePicker(
            requireContext(),
            viewModel.selectedRecord?.recordDate ?: viewModel.date,
            viewModel.mealType.ordinal
        ) { date: String, typeIndex: Int -> applyDateAndType(date, typeIndex) }
    }

    /**
     * typeIndex is used as an ordinal of MealRecordType, so it must be in range; the editing
     * record keeps its quantity (1.0 if there is none yet) and the current unit tab, and only its
     * date changes.
     */
    private fun applyDateAndType(date: String, typeIndex: Int) {
        viewModel.mealType = MealRecordType.values()[typeIndex]
        binding.typeText.text = "$date ${viewModel.mealType.str}"
        viewModel.selectedRecord?.recordDate = date
        viewModel.updateEditingRecord(
            viewModel.editingRecord.value?.num ?: 1.0, selectedTab, date
        )
    }

    /**
     * A record with an id is deleted through the view model; one without an id is only removed
     * from the in-memory list.
     */
    private fun onDeleteClicked(view: View) {
        if (viewModel.selectedRecord?.id != null) {
            viewModel.deleteRecordById(viewModel.selectedRecord?.id ?: -1)
        } else {
            viewModel.removeEditingFromList()
        }
        dismiss()
    }

    fun refreshView() {
        viewModel.refreshCalorieTotal()
        binding.typeText.text = "${viewModel.date} ${viewModel.mealType.str}"
        binding.delete.visibility = if (viewModel.selectedRecord == null) View.GONE else View.VISIBLE
        // The record being edited overrides the view model's date and meal type, and dietTime is
        // used as an ordinal of MealRecordType.
        viewModel.selectedRecord?.recordDate?.let { viewModel.date = it }
        viewModel.selectedRecord?.let {
            viewModel.mealType = MealRecordType.values()[it.dietTime]
        }
        binding.typeText.text = "${viewModel.date} ${viewModel.mealType.str}"
    }

    /**
     * Sets the tab view's height to the measured page height plus the tab strip height, e.g. a 600
     * px page and a 120 px strip give 720; it does nothing when that entry is null.
     */
    fun resizeTabHeight(position: Int) {
        val child = binding.topTab.getViewPagerData()[position] ?: return
        child.measure(-1, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val height: Int = child.measuredHeight
        val layout = binding.topTab.layoutParams as LinearLayout.LayoutParams
        binding.topTab.getTab().measure(-1, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        layout.height = height + binding.topTab.getTab().measuredHeight
        binding.topTab.layoutParams = layout
    }

    fun setupTabs() {
        binding.topTab.setupPager()
        binding.topTab.setBackgroundColor(resources.getColor(R.color.C_gray_F5F5F5_dark_252425))
        binding.topTab.setOnSelectedChanged(object : TopTabView.SelectionListener {
            // Every tab change rebuilds the nutrient labels, so a quantity or unit entered on the
            // intake page appears there; this cast requires the page at index 1 to be
            // WeightFoodDetailFragment2.
            override fun onSelected(index: Int) {
                (binding.topTab.getViewPagerData()[1] as WeightFoodDetailFragment2).updateLabels()
            }
        })
        // The pages are built here, inside onViewCreated, because their init blocks call
        // viewLifecycleOwner, which throws before the view exists.
        binding.topTab.addTab("摄入记录", WeightFoodDetailFragment1(context), 0)
        binding.topTab.addTab("营养素", WeightFoodDetailFragment2(context), 1)
        resizeTabHeight(0)

    }

    public override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                window.setWindowAnimations(R.style.wrapContent)
                val attributes = window.attributes
                // The dialog fills the window.
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
                attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
                attributes.gravity = Gravity.CENTER
                // The later setBackgroundDrawableResource call replaces this transparent drawable,
                // so the window ends up with R.color.dialog_bg.
                window.setBackgroundDrawable(ColorDrawable(0))
                window.attributes = attributes
                window.setBackgroundDrawableResource(R.color.dialog_bg)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.weight_fragment_footdetail_dialog, container, false)
    }

    override fun dismiss() {
        super.dismiss()
    }

    /**
     * The view model outlives the dialog, so the selection is cleared here; otherwise the next
     * dialog would open in edit mode and show delete.
     */
    override fun onDestroy() {
        viewModel.selectedRecord = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The snapshot has to be taken before setupTabs, because the keyboard listener created
        // there uses it on confirm.
        mealRecord = viewModel.editingRecord.value
        setupTabs()
        refreshView()
        viewModel.calorieData.observe(viewLifecycleOwner) { addCookingMethodTab(it) }
        binding.view.setOnClickListener { onOverlayClicked(it) }
        binding.close.setOnClickListener { onCloseClicked(it) }
        binding.typeSelect.setOnClickListener { onTypeSelectClicked(it) }
        binding.delete.setOnClickListener { onDeleteClicked(it) }
    }

    interface ShowCallback

    /**
     * Intake page: the food name, image and macros, one tab per unit, and a keyboard that drives
     * the quantity. The keyboard starts at 100 or at the selected record's num with a trailing
     * ".0" removed (2.0 gives "2", 2.5 stays "2.5"). portionWeight is read only after that, so it
     * matches the visible number.
     */
    inner class WeightFoodDetailFragment1 @JvmOverloads constructor(
        context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : LinearLayout(context, attrs, defStyleAttr) {

        val root: View =
            View.inflate(context, R.layout.weight_fragment_footdetail1, this)

        val name: TextView = root.findViewById(R.id.name)
        val cal: TextView = root.findViewById(R.id.cal)
        val image: ImageView = root.findViewById(R.id.image)
        val fat: TextView = root.findViewById(R.id.fat)
        val carbohydrate: TextView = root.findViewById(R.id.carbohydrate)
        val protein: TextView = root.findViewById(R.id.protein)
        val calories: TextView = root.findViewById(R.id.calories)
        val tabs: TabLayout = root.findViewById(R.id.tabs)
        val numView: TextView = root.findViewById(R.id.num)
        val keyboard: NumberKeyBoardView = root.findViewById(R.id.keyboard)
        val favIcon: ImageView = root.findViewById(R.id.fav_icon)
        val favLayout: LinearLayout = root.findViewById(R.id.fav_layout)
        /**
         * Prints at most one decimal with no leading zero: 12.34 gives "12.3", 12.0 gives "12" and
         * 0.5 gives ".5".
         */
        val format = (DecimalFormat("#.#"))

        init {
            favLayout.setOnClickListener { toggleFavorite(it) }
            keyboard.setListener(object : NumberKeyBoardView.InputListener {
                // Each keypress pushes the new quantity into editingRecord, whose observer
                // (bindMealRecord) redraws the totals at once.
                override fun onInput(text: String) {
                    numView.text = keyboard.editContent
                    portionWeight = keyboard.number
                    saveRecord()
                }

                // Removes the snapshot before merging the edited record; an existing record (with
                // an id) is uploaded and the dialog closes in the upload callback, while a new one
                // closes at once.
                override fun onConfirm() {
                    viewModel.removeRecord(mealRecord)
                    viewModel.mergeEditingRecord()
                    if (viewModel.selectedRecord?.id != null) {
                        viewModel.uploadMeals { dismiss() }
                    } else {
                        dismiss()
                    }
                }

                override fun onCancel() {}
            })
            // TabLayout selects the first tab it adds to an empty layout, so rebuilding the tabs
            // in bindFoodBean also fires this listener and saveRecord.
            tabs.addOnTabSelectedListener(TabSelectedListener(this))
            viewModel.editingRecord.observe(viewLifecycleOwner) { bindMealRecord(it) }
            viewModel.calorieData.observe(viewLifecycleOwner) { bindFoodBean(it) }

            keyboard.setText("100")
            viewModel.selectedRecord?.let { keyboard.setText("${it.num}".removeSuffix(".0")) }
            viewModel.selectedRecord?.unitIndex?.let {
                tabs.selectTab(tabs.getTabAt(it.toInt()))
            }
            portionWeight = keyboard.number
        }


        /**
         * Food of type 1 passes its id as the first id and type 2 as the second, with null for the
         * other; the current collection status is passed along, and it is false when no food is
         * loaded.
         */
        private fun toggleFavorite(view: View) {
            val id = viewModel.calorieData.value?.let {
                if (it.type == 1) viewModel.calorieData.value?.id else null
            }
            val sId = viewModel.calorieData.value?.let {
                if (it.type == 2) viewModel.calorieData.value?.id else null
            }
            viewModel.removeOrDelete(
                viewModel.calorieData.value?.collectionStatus ?: false, id, sId
            )
        }

        /**
         * Amounts come from the edited record and unit labels from the food; nothing is drawn
         * until both exist.
         */
        private fun bindMealRecord(bean: MealRecordBean?) {
            val b = viewModel.calorieData.value
            if (bean == null || b == null) return
            calories.text = "${format.format(bean.calories)}${b.calorieUnit}"
            fat.text = "${format.format(bean.fat)}${b.fatUnit}"
            protein.text = "${format.format(bean.protein)}${b.proteinUnit}"
            carbohydrate.text = "${format.format(bean.carbohydrate)}${b.carbohydrateUnit}"
        }

        /**
         * Shows the food's own values, then rebuilds the unit tabs with their index as tag; tab 0
         * is selected first and then replaced by the record's saved unit, if there is one.
         */
        private fun bindFoodBean(bean: CalorieBean?) {
            if (bean == null) return
            name.text = bean.name
            image.loadImageWithPlaceholder(bean.photo)
            favIcon.setImageDrawable(
                resources.getDrawable(
                    if (bean.collectionStatus) R.drawable.icon_heart_s else R.drawable.icon_heart_n
                )
            )
            cal.text = bean.get100Calories()
            calories.text = "${format.format(bean.calorie)}${bean.calorieUnit}"
            fat.text = "${format.format(bean.fat)}${bean.fatUnit}"
            protein.text = "${format.format(bean.protein)}${bean.proteinUnit}"
            carbohydrate.text = "${format.format(bean.carbohydrate)}${bean.carbohydrateUnit}"
            val units = bean.getUnit()
            tabs.removeAllTabs()
            units.forEachIndexed { index, unit ->
                val tab = tabs.newTab()
                tab.setText(unit.unit)
                tab.setTag(index)
                tabs.addTab(tab)
            }
            tabs.selectTab(tabs.getTabAt(0))
            viewModel.selectedRecord?.unitIndex?.let {
                tabs.selectTab(tabs.getTabAt(it.toInt()))
            }
        }

        /**
         * The date is taken in this order: the selected record's date, then the editing record's
         * date, then the view model's date.
         */
        fun saveRecord() {
            viewModel.updateEditingRecord(
                portionWeight, selectedTab,
                viewModel.selectedRecord?.recordDate
                    ?: viewModel.editingRecord.value.let { if (it != null) it.recordDate else viewModel.date }
            )
        }

        inner class TabSelectedListener(val fragment1: WeightFoodDetailFragment1) :
            TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            /**
             * selectedTab is updated before saving, so the record is stored with the newly chosen
             * unit.
             */
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { selectedTab = it.position }
                fragment1.saveRecord()
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        }
    }

    /**
     * Nutrient page. Label 0 reads like "2.0 bowl", made from portionWeight and the unit of
     * selectedTab, and each later label is one of the food's units. Picking a label rebuilds the
     * list through buildNutriList.
     */
    inner class WeightFoodDetailFragment2 @JvmOverloads constructor(
        context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : LinearLayout(context, attrs, defStyleAttr) {

        val root: View = View.inflate(context, R.layout.weight_main_fooddetail_fragment2, this)

        val label: ViewFlexboxLayout = root.findViewById(R.id.label)
        val recycle: RecyclerView = root.findViewById(R.id.recycle)
        val weight: TextView = root.findViewById(R.id.weight)
        val scroll: HorizontalScrollView = root.findViewById(R.id.scroll)

        init {
            viewModel.calorieData.observe(viewLifecycleOwner) { onBeanChanged(it) }
            scroll.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
                onScrollLayoutChanged(
                    v
                )
            }
        }

        private fun onBeanChanged(bean: CalorieBean?) {
            updateLabels()
        }

        /**
         * Keeps the flexbox labels as wide as the horizontal scroller whenever its layout changes.
         */
        private fun onScrollLayoutChanged(view: View) {
            label.adjustWidth(view.measuredWidth)
        }

        /**
         * label.index minus one gives the chosen unit, and -1 means the first label. For the first
         * label each value is portionWeight × (value / food total weight) × the unit value of
         * selectedTab: portion 2, value 20, total 100 and unit value 50 give 2 × 0.2 × 50 = 20.
         * For unit i the weight is 1 and the unit value is that of unit i.
         */
        private fun buildNutriList(units: List<UnitBean>, currentFood: CalorieBean) {
            val selectedIndex = label.index - 1
            val list = mutableListOf<NutriBean>()
            var scaledValue = units[selectedTab].value
            var totalWeight = portionWeight

            currentFood.nutriList.forEach { nutri ->
                if (selectedIndex >= 0) {
                    scaledValue = units[selectedIndex].value
                    totalWeight = 1.0
                }

                list += NutriBean(
                    desc = nutri.desc,
                    unit = nutri.unit,
                    nrv = totalWeight * (nutri.nrv / currentFood.getTotalWeight()),
                    value = totalWeight * (nutri.value / currentFood.getTotalWeight()) * scaledValue
                )
            }
            // The heading means "per N grams": the chosen unit's value, or portionWeight for the
            // first label.
            weight.text =
                "每${if (selectedIndex >= 0) units[selectedIndex].value else portionWeight}克"
            recycle.adapter = NutriAdapter(list)
        }

        /**
         * Returns early when no food or no units are loaded; the listener is assigned before the
         * first label is selected.
         */
        fun updateLabels() {
            val food = viewModel.calorieData.value ?: return
            val units = food.getUnit()
            if (units.isEmpty()) return

            val labels = mutableListOf<String>()
            label.clearItems()
            labels += "${portionWeight}${units[selectedTab].unit}"
            units.forEach { labels += it.unit }

            label.setItems(labels)
            label.listener = { buildNutriList(units, food) }
            label.setSelectIndex(0)
        }
    }

    /**
     * Cooking-method page; it refills the method and composition text on each calorieData change.
     */
    inner class WeightFoodDetailFragment3 @JvmOverloads constructor(
        context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : LinearLayout(context, attrs, defStyleAttr) {

        val root: View = View.inflate(context, R.layout.weight_main_fooddetail_fragment3, this)

        val composition: TextView = root.findViewById(R.id.composition)
        val method: TextView = root.findViewById(R.id.method)

        init {
            viewModel.calorieData.observe(viewLifecycleOwner) { bindDetails(it) }
        }

        private fun bindDetails(bean: CalorieBean) {
            method.text = bean.getMethods()
            composition.text = bean.getCompositions()
        }
    }

    /**
     * A new adapter is built for every rebuild, so its list never changes after creation.
     */
    inner class NutriAdapter(private val items: List<NutriBean>) :
        RecyclerView.Adapter<BindingViewHolder<*>>() {

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            val binding = WeightItemFooddetail2Binding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return BindingViewHolder(binding)
        }

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            holder.bindItem(position)
        }
        private fun BindingViewHolder<*>.bindItem(position: Int) {
            // Unlike the "#.#" pattern on the intake page, "0.#" keeps the leading zero, so 0.5
            // gives "0.5" and 0.04 gives "0".
            val format = DecimalFormat("0.#")
            (binding as WeightItemFooddetail2Binding).run {
                // 数据绑定
                text1.text = items[position].desc
                text2.text = "${format.format(items[position].value)}${items[position].unit}"
                // nrv is printed as it is with "%" added, with no multiplication by 100.
                text3.text = "${format.format(items[position].nrv)}%"
            }
        }

    }

    companion object {
        /**
         * Shows a new instance using ConfirmDialog3's class name as the fragment tag and returns
         * it, so the caller can reach the dialog's public members.
         */
        fun showFragment(
            callback: ShowCallback?, fm: FragmentManager
        ): WeightFoodDetailDialogFragment {
            return WeightFoodDetailDialogFragment().apply {
                attachCallback(this, callback)
                show(fm, ConfirmDialog3::class.java.name)
            }
        }

        private fun attachCallback(
            fragment: WeightFoodDetailDialogFragment, callback: ShowCallback?
        ) {
            with(fragment) {

            }
        }
    }
}
