/*
 * Shows a fixed set of diet-plan cards in a RecyclerView and opens each plan's page in WebActivity
 * when its card is tapped. onViewCreated styles the shared card layout, wires the toolbar back
 * button, observes the view model's food list and then calls loadFoodList. Each emission goes to
 * showFoodSuggestions, which builds a new adapter over three FoodSuggestBean entries. The inner
 * adapter reads those beans by position and starts the web screen through the fragment's activity.
 */
package com.hb.aldalin.main.weight

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hb.aldalin.common.BaseFragment
import com.hb.aldalin.R
import com.hb.aldalin.bean.FoodSuggestBean
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.databinding.OtherFragmentLayoutBinding
import com.hb.aldalin.databinding.WeightItemFoodsuggestBinding
import com.hb.aldalin.main.web.WebActivity
import com.aldalin.util.FragmentDelegates

class FoodSuggestFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.other_fragment_layout
    private val binding: OtherFragmentLayoutBinding by FragmentDelegates.createViewBinding(this, OtherFragmentLayoutBinding::class.java)
    /**
     * Built directly rather than through ViewModelProvider, so each new fragment instance gets its
     * own view model.
     */
    private val viewModel: WeightViewModel2 = WeightViewModel2()

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.card.setCardBackgroundColor(resources.getColor(R.color.white))
        val lp = binding.layout.layoutParams as ViewGroup.MarginLayoutParams
        // Zeroes the list's margins in place on its current params object, so the list fills the
        // card edge to edge.
        lp.setMargins(0, 0, 0, 0)
        binding.title.text = "饮食方案"
        binding.toolbar.setNavigationOnClickListener { goBack(it) }
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and never reach
        // a stale binding.
        viewModel.foodList.observe(viewLifecycleOwner) { showFoodSuggestions(it) }
        viewModel.loadFoodList()
    }

    private fun goBack(v: View) { activity?.onBackPressed() }

    // The observed list is not used; a fixed set of diet plans is shown.
    private fun showFoodSuggestions(list: List<Any>?) {
        val rv = binding.layout
        val demo = arrayListOf(
            FoodSuggestBean("食物", "食物份法", "强调营养均衡，减少高热量食物的摄入", "https://test.app.example/user-m/foodPortionMethod"),
            FoodSuggestBean("生酮", "生酮饮食法", "低碳水、高效燃脂", "https://test.app.example/user-m/ketogenicDietMethod"),
            FoodSuggestBean("16+8", "间接性禁食法", "控时间、轻断食", "https://test.app.example/user-m/intermittentFasting")
        )
        // A new adapter is set on every emission, so the list is rebuilt and its scroll position
        // starts again from the top.
        rv.adapter = FoodSuggestAdapter(demo)
    }

    /**
     * Declared inner so its click listener can reach the fragment's activity. Items are typed as
     * Any and cast to FoodSuggestBean on bind, so any other element type throws
     * ClassCastException.
     */
    inner class FoodSuggestAdapter(private var items: List<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            val binding = WeightItemFoodsuggestBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bindItem(holder as BindingViewHolder<*>, position)
        }

        override fun getItemCount(): Int = items.size

        /**
         * Maps title to title, shortcut to cardText and description to description.
         */
        fun bindItem(holder: BindingViewHolder<*>, position: Int) {
            (holder.binding as WeightItemFoodsuggestBinding).title.text = (items[position] as FoodSuggestBean).title
            holder.binding.cardText.text = (items[position] as FoodSuggestBean).shortcut
            holder.binding.description.text = (items[position] as FoodSuggestBean).description
            // The tap sends the bean's title as "title", the fixed "CUSTOM" as "TYPE" and the
            // bean's content as "URL". If the fragment is detached, activity is null and nothing
            // starts.
            holder.binding.root.setOnClickListener {
                val intent = Intent(activity, WebActivity::class.java)
                intent.putExtra("title", (items[position] as FoodSuggestBean).title)
                intent.putExtra("TYPE", "CUSTOM")
                intent.putExtra("URL", (items[position] as FoodSuggestBean).content)
                activity?.startActivity(intent)
            }
        }
    }
}
