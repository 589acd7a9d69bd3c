/*
 * Hosts the record navigation graph and picks which record view model drives it from boolean
 * intent extras. onCreate reads an optional device extra before inflating the layout, so
 * setupFragment can hand it to the chosen view model. setupFragment then sets the start
 * destination, project id and graph, and stores the nav controller as a tag on the decor view.
 * Touch events go to a single registered listener before normal dispatch.
 */
package com.hb.aldalin.main.record

import com.gyf.immersionbar.ImmersionBar
import android.os.Bundle
import android.view.MotionEvent
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.hb.aldalin.R
import com.hb.aldalin.common.BaseActivity
import com.hb.aldalin.databinding.RecordActivityMainBinding
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice

class RecordActivity : BaseActivity() {

    private lateinit var binding: RecordActivityMainBinding
    private var device: AbstractDevice? = null
    /**
     * Replaced in setupFragment by a provider-scoped view model; this instance is used only until
     * then, or when no NavHostFragment is found.
     */
    var viewModel:RecordViewModel = RecordViewModel()
        private set
    /**
     * Single-method interface, so callers can pass a lambda to setTouchListener.
     */
    fun interface TouchEventListener {
        fun handleTouchEvent(event: MotionEvent): Boolean
    }

    /**
     * Only one listener is held; a later setTouchListener call replaces the earlier one.
     */
    private var touchListener: TouchEventListener? = null

    private fun setupFragment() {
        (supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment?)?.let { navHostFragment ->
            val navController = navHostFragment.navController
            val graph = navController.navInflater.inflate(R.xml.nav_graph_record)

            // Default view model. The flags below override it, and when several are true the last
            // one checked wins, so isSport beats isCheck, which beats isTrain.
            viewModel = ViewModelProvider(this).get(RecordViewBinder::class.java)


            // A flag switches the view model only when it is present and true; absent or false
            // keeps the previous choice.
            if (intent.extras?.containsKey("isTrain") == true) {
                if (intent.getBooleanExtra("isTrain", false)) {
                    viewModel = ViewModelProvider(this).get(TrainRecordViewModel::class.java)

                }
            }

            if (intent.extras?.containsKey("isCheck") == true) {
                if (intent.getBooleanExtra("isCheck", false)) {
                    viewModel = ViewModelProvider(this).get(CheckRecordViewModel::class.java)
                }
            }

            if (intent.extras?.containsKey("isSport") == true) {
                if (intent.getBooleanExtra("isSport", false)) {
                    viewModel = ViewModelProvider(this).get(SportRecordViewModel::class.java)
                }
            }


            // Home is the default start; toDate set to true switches it to date selection.
            graph.setStartDestination(R.id.DestinationHomeFragment)


            if (intent.extras?.containsKey("toDate") == true) {
                if (intent.getBooleanExtra("toDate", false)) {
                    graph.setStartDestination(R.id.DateSelFragment)
                    // hasMore becomes true exactly when a projectId extra is present alongside
                    // toDate.
                    viewModel.hasMore = intent.extras?.containsKey("projectId") ?: true
                }

            }


            // Runs after the view model is chosen, so the final instance receives the device and
            // project id rather than one that was replaced.
            viewModel.device = device


            val args = Bundle().apply {

            }

            if (intent.extras?.containsKey("projectId") == true) {
                // getIntExtra falls back to -1 if the extra holds no int.
                viewModel.deviceId = intent.getIntExtra("projectId", -1)
            }

            // The graph is set once, after all choices are made, with an empty argument bundle.
            navController.setGraph(graph, args)

            // Exposes the nav controller through the window's decor view tag, so code holding the
            // view can look it up.
            window.decorView.setTag(R.id.nav_controller_view_tag, navController)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The listener's return value is ignored; every event still reaches normal dispatch, so
        // the listener can observe touches but not consume them.
        touchListener?.handleTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read before setupFragment runs, because setupFragment copies the device into the view
        // model.
        if (intent.extras?.containsKey("device") == true) {
            device = intent.getParcelableExtra<AbstractDevice>("device")
        }

        binding = RecordActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // 设置NavHostFragment
        setupFragment()
        // Called after setContentView so that titleBar can find the barTitle view in the inflated
        // layout.
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).titleBar(R.id.barTitle).init()
    }


    fun setTouchListener(l: TouchEventListener) {
        touchListener = l
    }

}
