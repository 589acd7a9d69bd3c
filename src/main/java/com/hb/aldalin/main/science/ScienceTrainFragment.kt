/*
 * Hosts the science mission screen for one project, chosen by an optional "projectId" argument.
 * onViewCreated gives a fragment-scoped ScienceViewModel, the binding and the fragment to
 * ScienceMissionController. It then requests the project for today's date before the controller
 * binds its observers. onDestroyView removes the controller's global layout listener from the
 * activity's decor view.
 */
package com.hb.aldalin.main.science

import com.gyf.immersionbar.ImmersionBar
import com.hb.aldalin.common.BaseFragment
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.hb.aldalin.R
import com.hb.aldalin.databinding.HomeFragmentScienceMissionBinding
import com.aldalin.util.viewBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ScienceTrainFragment : BaseFragment() {
    private val viewModel by lazy { viewModel() }
    private val binding by viewBinding(HomeFragmentScienceMissionBinding::class.java)
    private val missionHelper = ScienceMissionController()
    /**
     * Stays -1 when the fragment gets no "projectId" argument.
     */
    private var projectId = -1

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_science_mission
    }

    override fun onResume() {
        super.onResume()
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(2131100650)
            .titleBar(2131363446)
            .init()
    }

    override fun onDestroyView() {
        // Removal only works if getLayoutListener returns the same listener instance that was
        // added to this observer.
        requireActivity().window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(missionHelper.getLayoutListener())
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The key check matters because getInt on an absent key returns 0; this way a missing
        // argument keeps -1.
        if (arguments?.containsKey("projectId") == true) {
            projectId = arguments?.getInt("projectId") ?: -1
        }
        missionHelper.viewModel = viewModel
        missionHelper.fragment = this
        missionHelper.binding = binding
        // Today is formatted as a four-digit year, two-digit month and two-digit day joined by
        // hyphens, in the device's default locale.
        viewModel.selectProject(
            projectId,
            SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.getDefault()
            ).format(Date())
        )
        // Called after selectProject, once all three controller fields have been assigned.
        missionHelper.bindObservers()
        binding.toolbar.setNavigationOnClickListener { goBack(this) }
    }

    private fun ScienceTrainFragment.viewModel(): ScienceViewModel {
        return ViewModelProvider(this)[ScienceViewModel::class.java]
    }

    private fun goBack(fragment: ScienceTrainFragment) {
        fragment.activity?.onBackPressed()
    }
}
