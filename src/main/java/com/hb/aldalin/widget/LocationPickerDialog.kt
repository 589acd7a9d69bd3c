/*
 * A bottom-anchored dialog for picking a province, city and district in three stages from
 * AreaRepository.areaMapData. show creates it and passes in a listener and a CodeLists whose s1,
 * s2 and s3 seed the three indices. onViewCreated builds the province list as tab 0. A tap in one
 * level's list stores that index, clears the levels below, sets the tab title and opens the next
 * level's list as a new tab; a district tap closes the dialog. dismiss fills the CodeLists with
 * the indices, the area code from list4 and the joined names, then calls the listener at most once
 * per dialog.
 */
package com.hb.aldalin.widget

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.hb.aldalin.R
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.databinding.OtherItemLoactionBinding
import com.hb.aldalin.databinding.WidgetDialogLocationselectBinding
import com.hb.aldalin.location.AreaRepository
import com.aldalin.util.viewBinding

class LocationPickerDialog : DialogFragment() {
    private val binding: WidgetDialogLocationselectBinding by viewBinding(WidgetDialogLocationselectBinding::class.java)

    /**
     * show() replaces this with the caller's object, which dismiss then fills in place.
     */
    private var selection: AreaRepository.CodeLists = AreaRepository.CodeLists()

    /**
     * The three indices point into list1, list2[provinceIndex] and
     * list3[provinceIndex][cityIndex]. A value of -1 means that level is unchosen, and the lower
     * levels are reset to -1 whenever a higher level changes.
     */
    private var provinceIndex: Int = -1

    private var cityIndex: Int = -1

    private var districtIndex: Int = -1

    private var listener: LocationSelectListener? = null

    /**
     * Set once the listener has been called, so the dismiss that onDestroy runs after a district
     * tap does not report again.
     */
    private var reported = false

    interface LocationSelectListener {
        /**选择完成任务*/
        fun onLocationSelected(area: AreaRepository.CodeLists)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.widget_dialog_locationselect, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 设置 DialogFragment 可取消
        isCancelable = true
        // 获取 Dialog 的 Window
        val window: Window = dialog?.window!!
        window.decorView.setPadding(0, 0, 0, 0)
        // 设置 DialogFragment 的宽度为 match_parent
        val layoutParams: WindowManager.LayoutParams = window.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams
        // 设置 DialogFragment 的位置在底部
        window.setGravity(Gravity.BOTTOM)
        // 去除 DialogFragment 背景
        window.setBackgroundDrawable(null)
        // 设置 Dialog 的动画
        window.attributes.windowAnimations = R.style.AnimTheme

        // The division runs before the multiplication, so heightPixels 2400 gives 600 * 3 = 1800,
        // and 2399 gives 599 * 3 = 1797.
        val displayMetrics = DisplayMetrics()
        window.windowManager.defaultDisplay.getMetrics(displayMetrics)

        // 设置 DialogFragment 的高度为屏幕高度的 3/4
        window.attributes.height = displayMetrics.heightPixels / 4 * 3

        // The tab strip scrolls and wraps its content, so the titles start from the left edge.
        binding.location.getTab().tabGravity = TabLayout.GRAVITY_START
        binding.location.getTab().tabMode = TabLayout.MODE_SCROLLABLE
        val layoutParams1 = binding.location.getTab().layoutParams
        layoutParams1.width = LinearLayout.LayoutParams.WRAP_CONTENT // 将宽度设置为包裹内容
        binding.location.getTab().layoutParams = layoutParams1
        binding.location.getVs().clear()
        val recyclerView = RecyclerView(requireContext())
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        val areaLists = AreaRepository.areaMapData.value
        // If areaMapData has no value yet, the adapter stays null and the province tab shows no
        // rows.
        recyclerView.adapter = areaLists?.let {name-> LocationAdapter(name.list1,0) }
        binding.location.addTab("省份", recyclerView, 0)
        updateTitles()
    }

    /**
     * Requires provinceIndex to be a valid index into list2; at -1 the lookup throws.
     */
    fun showCityList() {
        val recyclerView = RecyclerView(requireContext())
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        val areaLists = AreaRepository.areaMapData.value
        recyclerView.adapter = areaLists?.let {name-> LocationAdapter(name.list2[provinceIndex],1) }
        binding.location.addTab("城市", recyclerView, 1)
    }

    /**
     * Requires both provinceIndex and cityIndex to be valid, since list3 is indexed by province
     * and then by city.
     */
    fun showDistrictList() {
        val recyclerView = RecyclerView(requireContext())
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        val areaLists = AreaRepository.areaMapData.value
        recyclerView.adapter = areaLists?.let {name-> LocationAdapter(name.list3[provinceIndex][cityIndex],2) }
        binding.location.addTab("区县", recyclerView, 2)
    }

    /**
     * level decides what a row tap does: 0 picks a province, 1 a city and 2 a district. The click
     * handler uses the position the row was bound at.
     */
    inner class LocationAdapter(private val items: List<String>,private var level:Int) : RecyclerView.Adapter<BindingViewHolder<*>>() {
        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            return BindingViewHolder(OtherItemLoactionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            val aa = items[position]
            (holder.binding as OtherItemLoactionBinding).left.text = aa
            (holder.binding as OtherItemLoactionBinding).left.setOnClickListener {
                when(level){
                    0->{
                        // 实现 RecyclerView 子项的点击后的逻辑
                        provinceIndex = position
                        cityIndex = -1
                        districtIndex = -1
                        // 选择 Tab1 中的 TextView 的文本，并赋值给 Tab1
                        binding.location.getVs()[0] = (items[position])
                        // Both deeper tabs are dropped before the new city list is added, so no
                        // tab from the earlier province remains.
                        binding.location.removeTab(2)
                        binding.location.removeTab(1)
                        showCityList()
                        binding.location.selectTab(1)
                    }
                    1->{
                        cityIndex = position
                        districtIndex = -1
                        binding.location.getVs()[1] = items[position]
                        // After a city change only the district tab is stale; the province tab
                        // stays.
                        binding.location.removeTab(2)
                        showDistrictList()
                        binding.location.selectTab(2)
                    }
                    2->{
                        districtIndex = position
                        // 选择 Tab3 中的 TextView 的文本，并赋值给 Tab3
                        binding.location.getVs()[2] = items[position]
                        binding.location.notifyDataChanged()
                        // This dismiss reports the selection, because all three indices are set at
                        // this point.
                        dismiss()
                    }
                }

            }
        }
    }
    /**
     * Restores a preselection passed in through show(). All three indices must be set, otherwise
     * only the province tab shows. Example: s1=2, s2=0, s3=5 sets the titles list1[2], list2[2][0]
     * and list3[2][0][5] and leaves tab 2 selected. Indices outside the current data throw.
     */
    fun updateTitles() {
        if (provinceIndex == -1 || cityIndex == -1 || districtIndex == -1) {
            return
        }
        val areaLists = AreaRepository.areaMapData.value ?: return
        binding.location.getVs()[0] = areaLists.list1[provinceIndex]
        showCityList()
        binding.location.selectTab(1)
        binding.location.getVs()[1] = areaLists.list2[provinceIndex][cityIndex]
        showDistrictList()
        binding.location.selectTab(2)
        binding.location.getVs()[2] = areaLists.list3[provinceIndex][cityIndex][districtIndex]
        binding.location.notifyDataChanged()
    }

    override fun dismiss() {
        // Reports only a complete selection. The CodeLists passed to show() is changed in place and
        // handed back.
        if (!reported && provinceIndex != -1 && cityIndex != -1 && districtIndex != -1) {
            selection.s1 = provinceIndex
            selection.s2 = cityIndex
            selection.s3 = districtIndex
            // Example: indices 2, 0, 5 give code list4[2][0][5], and s becomes the three names
            // joined with no separator. The !! throws NullPointerException if areaMapData has no
            // value.
            selection.code = AreaRepository.areaMapData.value?.list4?.get(provinceIndex)?.get(cityIndex)?.get(districtIndex)!!
            selection.s = "${AreaRepository.areaMapData.value?.list1?.get(provinceIndex)}" +
                    "${AreaRepository.areaMapData.value?.list2?.get(provinceIndex)?.get(cityIndex)}" +
                    "${AreaRepository.areaMapData.value?.list3?.get(provinceIndex)?.get(cityIndex)?.get(districtIndex)}"
            reported = true
            listener?.onLocationSelected(selection)
        }
        super.dismiss()
    }

    override fun onDestroy() {
        // Destroying the fragment goes through dismiss unless state was saved, so a complete
        // selection not yet reported is reported here too.
        if (!isStateSaved) dismiss()
        super.onDestroy()
    }

    companion object {
        /**
         * The listener, selection and indices are set after show() returns. show() only commits a
         * transaction, so these values are in place before onViewCreated and updateTitles read
         * them.
         */
        fun show(fm: FragmentManager, listener: LocationSelectListener, selection: AreaRepository.CodeLists): LocationPickerDialog {
            val fp = LocationPickerDialog()
            fp.show(fm, ConfirmDialog3::class.java.name)
            fp.listener = listener
            fp.selection = selection
            fp.provinceIndex = selection.s1
            fp.cityIndex = selection.s2
            fp.districtIndex = selection.s3
            return fp
        }
    }
}
