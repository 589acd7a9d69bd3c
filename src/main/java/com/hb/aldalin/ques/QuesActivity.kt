/*
 * Hosts a multi-step questionnaire. The "type" extra picks a question set from QuesFactory, and
 * that set is stored in QuesViewModel2. Every question is shown through the same questionFragment
 * destination. init refreshes the button label and toolbar title from the view model's index, and
 * the view model's ClickCallBack switches the button's enabled state and background. The next
 * button runs the current question's nextCallBack, and back runs its backCallBack and then pops.
 * binding must be assigned before init runs, because init writes to it.
 */
package com.hb.aldalin.ques

import com.gyf.immersionbar.ImmersionBar
import android.os.Bundle
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.hb.aldalin.R
import com.hb.aldalin.bean.ClickCallBack
import com.hb.aldalin.common.BaseActivity
import com.hb.aldalin.databinding.QuesActivityMainBinding

class QuesActivity : BaseActivity() {
    private lateinit var binding: QuesActivityMainBinding
    private val viewModel: QuesViewModel2 by lazy { ViewModelProvider(this).get(QuesViewModel2::class.java) }
    private fun initNavController() {
        // Without a NavHostFragment at host_fragment, no graph is set and no controller is tagged.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment? ?: return

        val navController = navHostFragment.navController
        val navGraph = navController.navInflater.inflate(R.xml.navigation)
        // The start destination is set in code to questionFragment, overriding whatever the
        // inflated graph declares.
        navGraph.setStartDestination(R.id.questionFragment)

        val bundle = Bundle()

        navController.setGraph(navGraph, bundle)

        // Stores the NavController on the decor view under nav_graph_id, so code that holds only
        // the window or a view can fetch it.
        window.decorView.setTag(R.id.nav_graph_id, navController)
    }

    fun init() {
        // A negative index ends the activity before any label is written.
        if(viewModel.getIndex() < 0) {
            finish()
            return
        }
        val count = viewModel.count
        // For example, with count 3, index 0 shows "下一步（1/3）", index 1 shows "下一步（2/3）" and index
        // 2 shows "完成". With a count of 1 or less, the label is always "下一步".
        if (count > 1) {
            if (viewModel.getIndex() + 1 == viewModel.count) {
                binding.button.text = "完成"
            } else {
                binding.button.text =
                    String.format("下一步（%s/%s）", viewModel.getIndex() + 1, viewModel.count)
            }
        } else {
            binding.button.text = "下一步"
        }
        binding.title.text = viewModel.currentQues.title
    }

    override fun onBackPressed() {
        // The current question's backCallBack runs before hasPrevious is checked. init then reads
        // the view model's state after that callback, and super pops the navigation back stack.
        viewModel.currentQues.backCallBack.execute()
        if(!viewModel.hasPrevious()) {
            finish()
        }
        init()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val type = intent.extras?.get("type")
        // The "type" extra must be present and be a String, or this cast throws.
        val ques = QuesFactory.createQues(type as String, this@QuesActivity)
        binding = QuesActivityMainBinding.inflate(layoutInflater)
        ImmersionBar.with(this@QuesActivity).statusBarDarkFont(false)
            .statusBarColor(R.color.color_f7)
            .titleBar(R.id.toolbar)
            .init()
        setContentView(binding.root)
        viewModel.setQuestions(ques.buildQuestions())
        // The button starts disabled and changes only when the view model invokes the
        // ClickCallBack registered below.
        binding.button.isEnabled = false
        viewModel.setCallBack(object : ClickCallBack {
            override fun click(enabled: Boolean) {
                if(enabled) {
                    binding.button.background = ResourcesCompat.getDrawable(resources, R.drawable.shape_bg_maincolor20, null)
                } else {
                    binding.button.background = ResourcesCompat.getDrawable(resources, R.drawable.shape_bg_color60, null)
                }
                binding.button.isEnabled = enabled
            }
        })
        // init runs only after setQuestions, so count, the index and currentQues reflect the built
        // question list.
        init()
        initNavController()
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        // 进入下一题，没有下一题时关闭页面
        binding.button.setOnClickListener {
            // The exit is recorded under the current question's name before navigating and before
            // nextCallBack runs.
            QuesViewModel.onPageExited(viewModel.currentQues.name)
            if (viewModel.hasNext()) {
                val navHost = supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment
                val innerNavController = navHost.navController
                // Navigating to the current destination again pushes another questionFragment onto
                // the back stack, and super.onBackPressed later pops it.
                innerNavController.navigate(R.id.questionFragment)
                viewModel.currentQues.nextCallBack.execute()
                // init runs after nextCallBack, so the label and title read the view model's state
                // after the callback.
                init()
            } else {
                finish()
            }
        }
    }
}
