/*
 * Shows questionnaires grouped by stage for the activity's current project. onViewCreated copies
 * projectId2 from the activity-scoped ScienceViewModel into a fragment-scoped one. It then hands
 * that model, the binding and the fragment to ScienceQuestionnaireHelper, which renders stagesLive
 * and questionsLive. Finally it requests the project without a date. Each onResume re-selects the
 * stage at the label's current index so the question list is requested again.
 */
package com.hb.aldalin.main.science

import com.gyf.immersionbar.ImmersionBar
import com.hb.aldalin.common.BaseFragment
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.hb.aldalin.R
import com.hb.aldalin.databinding.HomeFragmentScienceQuestionnaireBinding
import com.aldalin.util.viewBinding

class ScienceQuestionnaireFragment : BaseFragment() {
    private val activityViewModel by lazy { activityViewModel() }
    private val fragmentViewModel by lazy { fragmentViewModel() }
    private val binding by viewBinding(HomeFragmentScienceQuestionnaireBinding::class.java)
    private val questionnaireHelper = ScienceQuestionnaireHelper()

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_science_questionnaire
    }

    override fun onResume() {
        // Runs before super.onResume and reads the label's index directly, so whichever stage the
        // user last picked is requested again.
        fragmentViewModel.selectStage(binding.label.index)
        super.onResume()
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(2131100650)
            .titleBar(2131363446)
            .init()
    }

    private fun ScienceQuestionnaireFragment.fragmentViewModel(): ScienceViewModel {
        return ViewModelProvider(this)[ScienceViewModel::class.java]
    }

    private fun ScienceQuestionnaireFragment.activityViewModel(): ScienceViewModel {
        return ViewModelProvider(this.requireActivity())[ScienceViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentViewModel.setProjectId(activityViewModel.projectId2)
        // The helper's three lateinit fields must all be assigned before bindObservers, which
        // reads them immediately.
        questionnaireHelper.viewModel = fragmentViewModel
        questionnaireHelper.fragment = this@ScienceQuestionnaireFragment
        questionnaireHelper.binding = binding
        questionnaireHelper.bindObservers()
        binding.toolbar.setNavigationOnClickListener { goBack(this@ScienceQuestionnaireFragment) }
        // Issued after the observers exist, and with the id copied just above, so the resulting
        // stages and questions are rendered by the helper.
        fragmentViewModel.selectProjectWithoutDate(fragmentViewModel.projectId2)
    }

    private fun goBack(fragment: ScienceQuestionnaireFragment) {
        fragment.activity?.onBackPressed()
    }
}
