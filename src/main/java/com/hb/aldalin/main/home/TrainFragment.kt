/*
 * A hub screen for one device: a horizontal row of functions above a vertical list of the user's
 * schemes for that device. The device comes from the fragment's "device" argument, else from the
 * scan's live value. The schemes come from the activity-scoped HomeViewModel4, which onViewCreated
 * observes before asking it to load by the device's id. Tapping a function navigates to its
 * destination with the same device in the arguments. When a subclass enables dragging, it only
 * reorders the list on screen.
 */
package com.hb.aldalin.main.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldalin.util.viewBinding
import com.hb.aldalin.R
import com.hb.aldalin.bean.ProjectsBean
import com.hb.aldalin.common.BaseFragment
import com.hb.aldalin.databinding.HomeFragmentTrainBinding
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import java.util.Collections

/**
 * Device hub laid out as a row of functions (evaluation, scheme library, help) above the user's
 * schemes of the device. A subclass picks the functions, their item views and how a scheme's
 * remaining use is told.
 */
abstract class TrainFragment : BaseFragment() {
    protected val binding by viewBinding(HomeFragmentTrainBinding::class.java)
    /**
     * Resolved anew on each access: a parcelled argument is rebuilt through AbstractDevice's
     * CREATOR as the catalogue device of that type. Without one, the scan's current device is
     * used, which may be null.
     */
    protected val device: AbstractDevice? get() = arguments?.getParcelable("device") ?: DeviceScanViewModel.deviceLive.value
    /**
     * Activity-scoped, so it shares projectList with SchemeImportDialog.
     */
    private val projectViewModel by lazy { ViewModelProvider(requireActivity())[HomeViewModel4::class.java] }

    override fun getLayoutId(): Int = R.layout.home_fragment_train

    /** One function of the row: its title and what a tap does. */
    class Function(val title: String, val action: () -> Unit)

    /** One of the user's schemes. */
    class ProjectItem(val bean: ProjectsBean)

    /** Lists the functions; the item view of each position comes from inflateFunctionItem. */
    inner class FunctionAdapter(private val items: List<Function>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Each position is its own view type, which lets inflateFunctionItem pick a view per
         * position and keeps holders from being reused across positions.
         */
        override fun getItemViewType(position: Int): Int = position
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(inflateFunctionItem(parent, viewType)) {}
        override fun getItemCount(): Int = items.size
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder.itemView.findViewById<TextView>(R.id.text).text = items[position].title
            // The position captured at bind time stays valid because the function list is never
            // changed after the adapter is built.
            holder.itemView.setOnClickListener { items[position].action() }
        }
    }

    /**
     * A mutable list, so that a drag can swap entries in place.
     */
    private inner class ProjectAdapter(val items: MutableList<ProjectItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.home_fragment_trainf5, parent, false)) {}
        override fun getItemCount(): Int = items.size
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The name, then the remaining uses: with planTimes 10 and planUsedCount 3, the base
            // formatTimesLeft gives 7, counting nulls as 0.
            holder.itemView.findViewById<TextView>(R.id.text).text = "${items[position].bean.name}\n${formatTimesLeft(items[position])}"
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.functions.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.myProject.layoutManager = LinearLayoutManager(context)
        setupFunctions()
        // Up and down drags only; the swipe directions are 0, so onSwiped never runs.
        if (isDragEnabled()) ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(rv: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
                val adapter = rv.adapter as ProjectAdapter
                // Swaps entries in the adapter's list only; the next projectList emission builds a
                // new adapter in the model's order.
                Collections.swap(adapter.items, from.adapterPosition, to.adapterPosition)
                adapter.notifyItemMoved(from.adapterPosition, to.adapterPosition)
                return true
            }
            override fun onSwiped(holder: RecyclerView.ViewHolder, direction: Int) {}
        }).attachToRecyclerView(binding.myProject)
        // Entries that are not ProjectsBean are dropped, and a null list shows as empty.
        projectViewModel.projectList.observe(viewLifecycleOwner) { list ->
            binding.myProject.adapter = ProjectAdapter(list.orEmpty().filterIsInstance<ProjectsBean>().map { ProjectItem(it) }.toMutableList())
        }
        // Requested after the observer is set so that the loaded list reaches it; with no device,
        // the id sent is the text "null".
        projectViewModel.loadProjectsById(device?.id.toString())
    }

    /** The item view of the function at [position]. */
    open fun inflateFunctionItem(parent: ViewGroup, position: Int): View =
        LayoutInflater.from(parent.context).inflate(R.layout.home_fragment_trainf5, parent, false)

    open fun setupFunctions() {
        // The default row has the scheme library and help; createEvaluationFunction is not part of
        // it.
        binding.functions.adapter = FunctionAdapter(listOf(createFormulaFunction(), createHelpFunction()))
    }

    /**
     * Each function navigates with the current device, so the destination receives it under the
     * same "device" key.
     */
    fun createEvaluationFunction() = Function("疼痛评估") { navigateWithDevice(R.id.painEvaluateplanFragment) }
    fun createFormulaFunction() = Function("方案库") { navigateWithDevice(R.id.libraryFragment) }
    fun createHelpFunction() = Function("帮助") { navigateWithDevice(R.id.helpFragment) }

    private fun navigateWithDevice(id: Int) =
        findNavController().navigate(id, Bundle().apply { putParcelable("device", device) })

    /** What is left of a scheme's planned uses. */
    open fun formatTimesLeft(bean: ProjectItem): String =
        "剩余次数：" + ((bean.bean.planTimes ?: 0) - (bean.bean.planUsedCount ?: 0))

    /** Whether the user may reorder the schemes by dragging. */
    open fun isDragEnabled(): Boolean = false
}
