/*
 * Shows the result of an access record passed in as the "result" argument. onViewCreated reads the
 * parcelable and backs out of navigation when it is absent. It then sets up back handling and the
 * status bar. Finally it hands the binding, the record, the fragment manager and resources to
 * GuideResultPresenter to fill the screen.
 */
package com.hb.aldalin.main.record

import com.gyf.immersionbar.ImmersionBar
import com.hb.aldalin.common.BaseFragment
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.hb.aldalin.R
import com.hb.aldalin.bean.AccessRecordDetailBean
import com.hb.aldalin.databinding.GuideFragmentResultBinding
import com.aldalin.util.FragmentDelegates

class ResultFragment : BaseFragment() {

    private val binding: GuideFragmentResultBinding by
        FragmentDelegates.createViewBinding(this, GuideFragmentResultBinding::class.java)

    override fun getLayoutId(): Int {
        return R.layout.guide_fragment_result
    }

    private val presenter = GuideResultPresenter()
    private var result: AccessRecordDetailBean? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments != null && arguments!!.containsKey("result")) {
            val res = arguments?.getParcelable<AccessRecordDetailBean>("result")
            result = res
        }
        // navigateUp does not leave this method, so the lines below still run, with result null.
        if (result == null) {
            findNavController().navigateUp()
        }
        binding.toolbar.setNavigationOnClickListener {
            onBackClicked(it)
        }
        binding.button.text = "返回"
        binding.button.setOnClickListener {
            onButtonClicked(it)
        }
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor("#F6D5D5").titleBar(R.id.toolbar).init()
        presenter.setup(binding, result, fragmentManager, resources)
    }


    /**
     * The button and the toolbar both go through the activity's back handling, and do nothing once
     * the fragment has no activity.
     */
    private fun onButtonClicked(view: View) {
        if (activity != null) {
            activity!!.onBackPressed()
        }
    }

    private fun onBackClicked(view: View) {
        if (activity != null) {
            activity!!.onBackPressed()
        }
    }
}
