/*
 * Searches foods for a meal record through a WeightViewModel2 that is scoped to the host activity.
 * A submitted query, the search button or a tab change passes the current query text to
 * submitKeyword. The view model then publishes pageRecords, which fill the result list, and
 * mealRecords, whose size fills two counters. Tapping a result stores it in the view model and
 * opens a detail dialog. The bottom bar opens a list dialog, and the finish button uploads the
 * meals and goes back. Meal records are cleared when the fragment is destroyed.
 */
package com.hb.aldalin.main.weight

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.hb.aldalin.common.BaseFragment
import com.google.android.material.tabs.TabLayout
import com.hb.aldalin.R
import com.hb.aldalin.bean.CalorieBean
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.databinding.WeightFragmentFoodsearchBinding
import com.hb.aldalin.databinding.WeightItemFoodDetailBinding
import com.aldalin.util.viewBinding
import com.aldalin.util.loadImageWithPlaceholder

class WeightFoodSearchFragment: BaseFragment() {
    private val binding by viewBinding(WeightFragmentFoodsearchBinding::class.java)
    /**
     * Created lazily from the activity's ViewModelProvider, so it outlives this fragment and is
     * shared with anything else that asks that activity for WeightViewModel2.
     */
    private val viewModel: WeightViewModel2 by lazy { createViewModel() }
    // Set while the tabs are rebuilt so the selection callback is ignored
    private var ignoreTabSelect = false

    override fun getLayoutId(): Int {
        return R.layout.weight_fragment_foodsearch
    }

    private fun createViewModel(): WeightViewModel2 {
        return ViewModelProvider(requireActivity()).get(WeightViewModel2::class.java)
    }

    private fun goBack() {
        // Hands off to the activity's back handling; nothing happens if the fragment is no longer
        // attached.
        activity?.onBackPressed()
    }

    private fun onBackClick(v: View?) {
        goBack()
    }

    private fun onSearchClick(v: View?) {
        // Sends whatever the field holds, which may be empty text.
        viewModel.submitKeyword(binding.searchView.query.toString())
    }

    private fun onSearchViewClick(v: View?) {
        // Expands the search view when it is tapped anywhere, not only on its icon.
        binding.searchView.setIconified(false)
    }

    override fun onDestroy() {
        // The meal records live in the activity-scoped view model and would otherwise outlive this
        // screen, so they are cleared before the super call.
        viewModel.clearMealRecords()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener(::onBackClick)
        binding.search.setOnClickListener(::onSearchClick)
        binding.searchView.setOnClickListener(::onSearchViewClick)
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                // Typing alone never searches; only a submit or a tab change does.
                return false
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                viewModel.submitKeyword(binding.searchView.query.toString())

                // Returning false leaves the SearchView's own submit handling in place after the
                // search is sent.
                return false
            }
        })
        binding.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Ignores selections fired while setupTabs removes and adds tabs.
                if(tab == null || ignoreTabSelect) {
                    return
                }

                // The tab position picks the category, then the current query is searched again
                // under it.
                viewModel.selectTab(tab.position)
                viewModel.submitKeyword(binding.searchView.query.toString())
            }
        })
        // The listener is already registered here, so the selectTab call at the end of setupTabs
        // runs the first search, on the tab at index 1.
        setupTabs()
        viewModel.pageRecords.observe(
            viewLifecycleOwner,
            ::onFoodsChanged
        )
        viewModel.mealRecords.observe(viewLifecycleOwner, ::onCountChanged)
        binding.bottom.setOnClickListener(::onBottomClick)
        binding.finish.setOnClickListener(::onFinishClick)
        binding.mainTitle.text = viewModel.mealType.str + "记录"
        binding.recycle.addOnScrollListener(viewModel.WeightScrollListener(5))
    }

    private fun onFoodsChanged(foods: List<CalorieBean>?) {
        binding.searchView.clearFocus()
        // The first non-null list creates the adapter. Later lists reuse it and refresh every row,
        // and a null list becomes an empty one. Until an adapter exists, a null list leaves the
        // view without one.
        if(binding.recycle.adapter != null) {
            val adapter = binding.recycle.adapter as FoodDetailAdapter
            adapter.setItems(foods ?: emptyList())
            adapter.notifyDataSetChanged()
        }else {
            binding.recycle.adapter = foods?.let { FoodDetailAdapter(it) }
        }
    }

    private fun onCountChanged(foods: List<com.hb.aldalin.bean.MealRecordBean>?) {
        // Both views show the number of meal records.
        binding.count.text = foods?.size.toString()
        binding.mealSelect.text = foods?.size.toString()
    }

    private fun onFinishClick(v: View?) {
        // goBack is passed as the callback, so the screen closes only when uploadMeals invokes it.
        viewModel.uploadMeals {
            goBack()
        }
    }

    private fun onBottomClick(v: View?) {
        fragmentManager?.run {
            // Shown in the fragment manager that holds this fragment; skipped when that manager is
            // null.
            FoodListDialogFragment.showIn(null, this)
        }
    }

    inner class FoodDetailAdapter(private var list: List<CalorieBean>) :
        RecyclerView.Adapter<BindingViewHolder<*>>() {
        fun setItems(items: List<CalorieBean>) {
            // Only swaps the reference; the caller must notify the adapter afterwards.
            this.list = items
        }

        private fun onItemClick(data: List<CalorieBean>, pos: Int, v: View) {
            // selectedIndex receives the food's id, not its position in the list, and calorieData
            // gets the tapped item before the detail dialog opens.
            this@WeightFoodSearchFragment.viewModel.selectedIndex = data[pos].id
            viewModel.calorieData.setValue(data[pos])
            fragmentManager?.run {
                WeightFoodDetailDialogFragment.showFragment(null, this)
            }
        }

        private fun bindItem(holder: BindingViewHolder<*>, position: Int) {
            (holder.binding as WeightItemFoodDetailBinding).also {
                // The item layout's edit, delete and divider views are hidden in this list.
                it.edit.visibility = View.GONE
                it.delete.visibility = View.GONE
                it.divideLine.visibility = View.GONE
                it.image.loadImageWithPlaceholder(list[position].photo)
                it.text1.text = list[position].name
                it.text2.text = list[position].get100Calories()
                // The click captures the list and position at bind time. Every setItems is
                // followed by a full refresh, so each row is bound again and the captured pair
                // stays consistent.
                it.root.setOnClickListener(fun (v: View) { onItemClick(list, position, v) })
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            return BindingViewHolder(WeightItemFoodDetailBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ))
        }

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            bindItem(holder, position)
        }

    }

    fun setupTabs() {
        // While the tabs are rebuilt, selection callbacks are ignored. This includes the automatic
        // selection of the first tab added, at index 0.
        ignoreTabSelect = true
        binding.tab.removeAllTabs()
        listOf("常用", "食物", "菜肴", "收藏").forEachIndexed { index, s ->
            binding.tab.newTab().also {
                it.setText(s)
                it.setTag(index)
                binding.tab.addTab(it)
            }
        }
        ignoreTabSelect = false
        // Selecting the tab at index 1 after the guard is lifted fires onTabSelected with position
        // 1. That selects the tab in the view model and searches the current query.
        binding.tab.selectTab(binding.tab.getTabAt(1))
    }
}
