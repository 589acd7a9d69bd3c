/*
 * Provides a sport search screen backed by the activity-scoped WeightViewModel3. A text change, a
 * tap on the search button and each resume all call search with the query currently in the search
 * view. Summaries fill the tabbed content, while recordList drives the two count labels. The
 * finish button submits records and leaves through a back press in the submit callback, and
 * onDestroy clears the records held by the shared view model.
 */
package com.hb.aldalin.main.weight

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import com.hb.aldalin.common.BaseFragment
import com.hb.aldalin.R
import com.hb.aldalin.databinding.WeightFragmentSportsearchBinding
import com.aldalin.util.viewBinding

class WeightSportSearchFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.weight_fragment_sportsearch

    private val binding by viewBinding(WeightFragmentSportsearchBinding::class.java)

    private val viewModelLazy by lazy {
        // Taken from the activity, so the instance outlives this fragment. This is why onDestroy
        // clears its records.
        ViewModelProvider(requireActivity()).get(WeightViewModel3::class.java)
    }

    override fun onDestroy() {
        viewModelLazy.clearRecords()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener(this::navigateBack)
        binding.searchView.setOnClickListener(this::expandSearch)
        binding.search.setOnClickListener(this::submitSearch)
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Returning false leaves submit to the default handling. Searching already happens
                // on every text change.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Reads the query from the view rather than from newText.
                viewModelLazy.search(binding.searchView.query.toString())
                return false
            }
        })
        viewModelLazy.summaries.observe(viewLifecycleOwner, this::updateContent)
        // Both recordList observers write the list size into the same two labels. A null list
        // displays the text "null".
        viewModelLazy.recordList.observe(viewLifecycleOwner, this::showMealCount)
        binding.bottom.setOnClickListener(this::showPicker)
        binding.finish.setOnClickListener(this::finishSelection)
        viewModelLazy.recordList.observe(viewLifecycleOwner, this::showResultCount)
    }

    override fun onResume() {
        super.onResume()
        // Repeats the search when the fragment resumes, so the content matches the query still in
        // the search view.
        viewModelLazy.search(binding.searchView.query.toString())
    }

    private fun finishSelection(view: View) {
        // The back press happens only when submitRecords invokes the callback.
        viewModelLazy.submitRecords {
            finishActivity()
        }
    }

    private fun finishActivity() {
        activity?.onBackPressed()
    }

    private fun showPicker(view: View) {
        // Passes null as the first argument to showIn.
        fragmentManager?.let { SportListDialogFragment.showIn(null, it) }
    }

    private fun showMealCount(list: List<com.hb.aldalin.bean.SportRecordBean?>?) {
        binding.count.text = list?.size.toString()
        binding.mealSelect.text = list?.size.toString()
    }

    private fun updateContent(summaries: List<com.hb.aldalin.bean.SportListBean>?) {
        // Focus is cleared on every emission, including null. A null list leaves the tabs and
        // content unchanged.
        binding.searchView.clearFocus()
        if (summaries == null) return
        binding.content.setTab(summaries)
        binding.content.setContent(summaries)
    }

    private fun submitSearch(view: View) {
        viewModelLazy.search(binding.searchView.query.toString())
    }

    private fun expandSearch(view: View) {
        // Opens the search view from its iconified state when it is tapped.
        binding.searchView.setIconified(false)
    }

    private fun navigateBack(view: View) {
        activity?.onBackPressed()
    }

    private fun showResultCount(list: List<Any>?) {
        binding.count.text = list?.size.toString()
        binding.mealSelect.text = list?.size.toString()
    }

}
