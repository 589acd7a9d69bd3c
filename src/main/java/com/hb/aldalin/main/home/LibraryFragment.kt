/*
 * Scheme library screen for the device passed in the fragment arguments. It asks HomeViewModel4
 * for scheme groups by device type and shows them as category tabs of selectable projects in
 * LibraryLeftTabView. Each project carries a state of 0, 1 or 2: only 1 counts as selected, and 2
 * marks associated schemes, which select-all never changes. collectSelected rebuilds
 * selectedSchemes after every change, updateAddButton shows the count, and a successful add
 * reloads the list. A project's callback places the project and device in DeviceSession and opens
 * GuideActivity.
 */
package com.hb.aldalin.main.home

import com.gyf.immersionbar.ImmersionBar
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.hb.aldalin.common.BaseFragment
import com.hb.aldalin.R
import com.hb.aldalin.bean.ProjectsBean
import com.hb.aldalin.bean.ProjectsListBean
import com.hb.aldalin.databinding.HomeFragmentLibraryBinding
import com.hb.aldalin.main.deviceControl.control.DeviceSession
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.hb.aldalin.main.deviceControl.guide.GuideActivity
import com.hb.aldalin.main.project.AbstractProject
import com.aldalin.util.FragmentDelegates
import com.aldalin.util.ToastUtils
import com.hb.aldalin.widget.LibraryLeftTabView
import java.util.Vector

/**
 * 方案库：选择并添加方案
 */
class LibraryFragment : BaseFragment() {

    /**
     * Scoped to this fragment; its hasSession flag serves here as the select-all state and is
     * reset to false whenever a list arrives.
     */
    private val viewModel: HomeViewModel4 by lazy { ViewModelProvider(this)[HomeViewModel4::class.java] }
    private var device: AbstractDevice? = null
    private val binding by FragmentDelegates.createViewBinding(this, HomeFragmentLibraryBinding::class.java)

    /**
     * Holds scheme ids as strings; collectSelected and onAddResult replace it as a whole.
     */
    private var selectedSchemes = Vector<String>()
    override fun getLayoutId(): Int {
        return R.layout.home_fragment_library
    }

    override fun onResume() {
        super.onResume()
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.color_D1D1D1)
            .titleBar(R.drawable.splash_page_back)
            .init()
    }


    /**
     * 初始化视图 从这里开始
     */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 获取传递过来的设备信息
        try {
            // A failure while reading the parcelable, or a missing device, leaves the screen
            // before any view is wired.
            if (arguments?.containsKey("device") == true) {
                this.device = arguments?.getParcelable("device")
            }
        } catch (e: Exception) {

            activity?.onBackPressed()

            return
        }

        if (device == null) {
            activity?.onBackPressed()
            return
        }

        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        // Each emitted list rebuilds all tabs through onProjectsLoaded.
        viewModel.schemeList.observe(viewLifecycleOwner) { this.onProjectsLoaded(it) }
        binding.add.setOnClickListener { this.onAddClicked(it) }
        binding.selectAllLayout.setOnClickListener { this.onSelectAllClicked(it) }
        binding.content.setProjectClick(object :LibraryLeftTabView.OnProjectClickListener{
            override fun onProjectSelected(position: Int) {
                collectSelected()
            }
        })
        updateAddButton()
        // Requests schemes for this device's type; results arrive through the observer above.
        viewModel.refreshSchemes(device?.getDeviceType() ?: 0)
    }

    private fun onProjectsLoaded(groups: List<ProjectsListBean>?) {
        val tabBeans = Vector<LibraryLeftTabView.Bean>()
        groups?.forEach { group ->
            val projects = Vector<LibraryLeftTabView.SelectableProject>()
            group.schemeList.forEach { projectsBean ->
                val abstractProject1 = AbstractProject(
                    projectsBean,
                    projectsBean.name ?: "",
                    time = projectsBean.duration ?: 0,
                    channel = projectsBean.channelNumber ?: 0,
                    netId = projectsBean.schemeId,
                    icon = projectsBean.icon ?: "",
                    treatmentType = projectsBean.treatmentType
                )
                val currentProject = AbstractProject(
                    projectsBean,
                    projectsBean.name ?: "",
                    time = projectsBean.duration ?: 0,
                    channel = projectsBean.channelNumber ?: 0,
                    netId = projectsBean.schemeId,
                    icon = projectsBean.icon ?: "",
                    treatmentType = projectsBean.treatmentType
                )
                // Starts in state 2 when associated == 1 and in state 0 otherwise; the lambda
                // opens the guide for this scheme.
                val selectableProject = LibraryLeftTabView.SelectableProject(
                    currentProject,
                    if (projectsBean.associated == 1) 2 else 0,
                    {
                        openGuide(projectsBean, abstractProject1)
                    }
                )
                projects.add(selectableProject)
            }
            tabBeans.add(
                LibraryLeftTabView.Bean(
                    group.categoryName,
                    projects.toList()
                )
            )
        }

        // After the views get the new tabs, select-all is reset to its "select all" state and the
        // selection is recomputed from the fresh states.
        binding.content.setTab(tabBeans.toList())
        binding.content.setContent(tabBeans.toList())
        viewModel.hasSession = false
        updateSelectAllUi()
        collectSelected()
    }

    private fun openGuide(
        projectsBean: ProjectsBean,
        abstractProject1: AbstractProject
    ) {
        // Associated schemes open with userSchemeId 0 on this private copy.
        if (projectsBean.associated == 1) {
            abstractProject1.userSchemeId = 0
        }
        val intent = Intent(requireActivity(), GuideActivity::class.java)
        // Project and device are placed in DeviceSession before the activity starts; the device is
        // set only when present.
        DeviceSession.project = abstractProject1

        device?.let { DeviceSession.device = it }
        startActivity(intent)
    }

    private fun onAddClicked(view: View) {
        if (selectedSchemes.size <= 0) return
        // Ids were stored with toString in collectSelected and are parsed back to Int here;
        // nothing is sent when the selection is empty.
        viewModel.updateProjects(selectedSchemes.map { it.toInt() }) {
            onAddResult(it)
        }
    }

    private fun onAddResult(it: Boolean) {
        // Only a true result reloads the list, clears the selection and refreshes the button; a
        // false result leaves everything as it was.
        if (it){
            viewModel.refreshSchemes(device?.getDeviceType() ?: 0)
            ToastUtils.showShort("已添加至“我的方案”，快去训练吧！")
            selectedSchemes = Vector()
            updateAddButton()
        }
    }

    private fun onSelectAllClicked(view: View) {
        // When hasSession is false, every project not in state 2 becomes 1; when true, it becomes
        // 0. The flag flips afterwards, so a first tap selects all and a second clears them.
        binding.content.lists.forEach { tab ->
            tab.project.forEach { project ->
                if (project.selected != 2 && !viewModel.hasSession) {
                    project.selected = 1
                }
                if (project.selected != 2 && viewModel.hasSession){
                    project.selected = 0
                }
            }
        }
        binding.content.refreshAdapters()
        viewModel.hasSession = !viewModel.hasSession
        updateSelectAllUi()
        collectSelected()
    }

    fun updateSelectAllUi() {
        // hasSession false shows the select-all icon and text; true shows the cancel variant.
        if (!viewModel.hasSession) {
            binding.selectAll.setImageResource(R.drawable.ic_select_all)
            binding.selectAllText.text = "全选"
        } else {
            binding.selectAll.setImageResource(R.drawable.ic_unselect_all)
            binding.selectAllText.text = "取消全选"
        }
    }

    fun collectSelected() {
        // Keeps the netId of each project in state 1 across all tabs. For example, states 1, 0, 2,
        // 1 with ids 5, 6, 7, 8 give ["5", "8"].
        val selected = Vector<String>()
        binding.content.lists.forEach { tab ->
            tab.project.forEach { project ->
                if (project.selected == 1) {
                    selected.addElement(project.project.netId.toString())
                }
            }
        }
        selectedSchemes = selected
        updateAddButton()
    }

    fun updateAddButton() {
        // An empty selection gets the invalid background and count 0; otherwise the valid
        // background and the size. The count is coloured inside the HTML sentence, so 3 selected
        // shows 已选3套方案 with the 3 highlighted.
        val size = if (selectedSchemes.isNullOrEmpty()) {
            binding.add.setBackgroundResource(R.drawable.invalid_button)
            0
        } else {
            binding.add.setBackgroundResource(R.drawable.valid_button)
            selectedSchemes.size
        }
        val pref =
            "已选<font color= \"#EC5F60\">$size</font>套方案"
        binding.addText.text = Html.fromHtml(pref)
    }
}
