/*
 * Hosts the guide flow's navigation graph and moves between its screens as the shared experiment
 * stage changes. onCreate takes the project and device from DeviceSession and finishes at once if
 * either is missing. Otherwise it builds the graph at guideFirst with the device as its argument.
 * Stage updates from ExperimentDataManager drive the flow: SUCCEEDEV swaps in the second step with
 * the project, SUCCEEDCHECK swaps in the record screen, and END or FAILED close the activity.
 */
package com.hb.aldalin.main.deviceControl.guide

import com.gyf.immersionbar.ImmersionBar
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.hb.aldalin.R
import com.hb.aldalin.bean.StageTypes
import com.hb.aldalin.common.BaseActivity
import com.hb.aldalin.databinding.GuideActivityMainBinding
import com.hb.aldalin.main.deviceControl.control.DeviceSession
import com.hb.aldalin.main.deviceControl.control.ExperimentDataManager
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.hb.aldalin.main.project.AbstractProject

class GuideActivity : BaseActivity() {
    private lateinit var binding: GuideActivityMainBinding
    private var project: AbstractProject? = null
    private var device: AbstractDevice? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        project = DeviceSession.project
        device = DeviceSession.device
        // Both values are needed later: the device is the start argument and the project is passed
        // on SUCCEEDEV.
        if (project == null || device == null) {
            finish()
            return
        }
        binding = GuideActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupNavGraph()
        // The observer is bound to this activity's lifecycle, so stage changes are handled only
        // while it is active.
        ExperimentDataManager.getStageTypeLiveData().observe(this) {
            this.handleStage(it)
        }
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor("#F6D5D5")
            .titleBar(R.id.toolbar)
            .init()
    }
    /**
     * 动态设置第一个 fragment
     */
    private fun setupNavGraph() {
        // Without the host fragment, no graph is set and no start destination is shown.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment?
                ?: return
        val navController = navHostFragment.navController
        val navGraph = navController.navInflater.inflate(R.xml.guide)
        navGraph.setStartDestination(
            R.id.guideFirst
        )
        // The start destination receives the device under the key "device".
        val args = Bundle()
        args.putParcelable("device", device)
        navController.setGraph(navGraph, args)
        // find nav controller
        window.decorView.setTag(R.id.navController, navController)
    }

    /**
     * A null stage and stages other than the four handled here do nothing.
     */
    private fun handleStage(stage: StageTypes?) {
        if (stage == StageTypes.SUCCEEDEV) {
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment?
                    ?: return
            val navController = navHostFragment.navController
            // The current screen is popped first, so back navigation does not return to the
            // finished step.
            navController.popBackStack()
            val args = Bundle()
            args.putParcelable("project", project)
            navController.navigate(R.id.action_guide_activity_first_to_second2, args)
        }
        if (stage == StageTypes.SUCCEEDCHECK) {
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment?
                    ?: return
            val navController = navHostFragment.navController
            navController.popBackStack()
            navController.navigate(R.id.action_global_recordFragment2)
        }
        if (stage == StageTypes.END || stage == StageTypes.FAILED) {
            finish()
        }
    }

    /**
     * LiveData delivers its latest value to each new observer. Leaving END or FAILED here would
     * make the next GuideActivity finish as soon as it observes. NONE matches no branch in
     * handleStage.
     */
    override fun onDestroy() {
        //设置不为空
        ExperimentDataManager.getStageTypeLiveData().value = StageTypes.NONE
        super.onDestroy()
    }
}
