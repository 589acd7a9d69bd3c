/*
 * Builds and shows the app's wheel and list pickers on top of the pickerview library, writing the
 * chosen text into an optional TextView and reporting it through an optional callback. Most
 * pickers fill one or two string columns, pass a configured OptionsPickerBuilder to
 * showOptionDialog for the shared layout and styling, then set the columns and the preselected
 * rows before calling show. The object keeps state shared across all calls: a timestamp that
 * blocks a second options dialog within one second, the options dialog most recently built, and a
 * cached location reused as the next default.
 */
package com.hb.aldalin.widget

import android.app.Activity
import android.content.Context
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.hb.aldalin.R
import com.hb.aldalin.bean.MealRecordType
import com.hb.aldalin.location.AreaRepository
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Vector
import kotlin.math.abs

object PickerHelper {
    /**
     * Set only by showDatePickerDialog to the time picker it last built.
     */
    private var dateDialog: TimePickerView? = null
    /**
     * The layout's button listeners read this field when clicked, not when they are created, so
     * they act on whichever options dialog was built last.
     */
    private var currentOptionDialog: OptionsPickerView<String>? = null

    // 上次弹出选项对话框的时间，用于防止重复弹出
    private var lastShowTime: Long = 0L

    /**
     * Set whenever a location is picked and used as the default by the next showLocationPicker
     * call that passes no defaultCode.
     */
    private var selectedLocation: AreaRepository.CodeLists = AreaRepository.CodeLists()

    // 重置位置缓存
    fun resetLocation() {
        selectedLocation = AreaRepository.CodeLists()
    }

    // MARK: - 选项对话框（双选择）
    fun showOptionDialog(
        option: OptionsPickerBuilder,
        single: Boolean = false,
        title: String = ""
    ): OptionsPickerView<String>? {
        // 1秒内重复调用时不再弹出
        if (abs(Date().time - lastShowTime) < 1000L) {
            return null
        }
        // The timestamp is recorded before the build, so it is set even though this call only
        // builds the dialog and the caller shows it.
        lastShowTime = Date().time
        val dialog = option
            .setLabels("", "", "")
            .setSelectOptions(0, 0)
            .setOutSideCancelable(true)
            .isDialog(single)
            .setCyclic(false, false, false)
            .isCenterLabel(true)
            .setItemVisibleCount(8)
            .setLayoutRes(R.layout.option_custom_view) { view ->
                val btnCancel = view?.findViewById<TextView>(R.id.confirmTv)
                val btnOK = view?.findViewById<TextView>(R.id.cancelTv)
                val titleLabel = view?.findViewById<TextView>(R.id.titleLabel)
                titleLabel?.text = title

                // The view with id confirmTv returns the current wheel positions to the builder's
                // callback and then dismisses. The view with id cancelTv only dismisses.
                btnCancel?.setOnClickListener {
                    currentOptionDialog?.returnData()
                    currentOptionDialog?.dismiss()
                }
                btnOK?.setOnClickListener {
                    currentOptionDialog?.dismiss()
                }
            }
            .build<String>()


        // This must be assigned before show is called, because the button listeners above read it
        // at click time.
        currentOptionDialog = dialog
        return dialog
    }

    // MARK: - 通用列表选择器（自适应样式）
    fun showListPicker(a: FragmentActivity, fm: FragmentManager, textField: TextView?, l: List<String>, completion: ((Int) -> Unit)? = null) {
        // Lists of up to four entries use a bottom sheet with one tappable item each. Longer lists
        // get a single-column wheel, for example five entries.
        if (l.size <= 4) {
            val _list = Vector<BottomSelectDialog.SelectItem>()
            for (i in 0 until l.size)
            {
                val item = BottomSelectDialog.SelectItem()
                item.callback = object :BottomSelectDialog.ItemAction{
                    override fun onAction() {
                        // i is captured separately for each item, so tapping the third item writes
                        // l[2] and reports index 2.
                        textField?.text = l[i]
                        completion?.invoke(i)
                    }
                }
                item.text = l[i]
                _list.add(item)
            }
            BottomSelectDialog.show(_list.toMutableList(), fm)
        } else {
            val dialog = showOptionDialog(
                OptionsPickerBuilder(a) { index, _, _, _ ->
                    textField?.text = l[index]
                    completion?.invoke(index)
                }
            )
            dialog?.setNPicker(l, null, null)
            dialog?.show()
        }
    }

    fun showMealRecordDatePicker(a: Context, date: String, mealOrderId: Int, completion: ((String, Int) -> Unit)?) {
        // Future dates are clamped to the current moment, so the list never runs past today.
        var selectedDate = SimpleDateFormat("yyyy-MM-dd").parse(date) ?: return
        val now = Date()
        if (selectedDate > now) {
            selectedDate = now
        }
        
        val day = selectedDate.clone() as Date
        // Date lets the month go out of range and rolls into the year before, so a February date
        // moves back to November of the previous year.
        day.month = day.month - 3
        val dateList = mutableListOf<String>()
        
        // The end is inclusive and day keeps the time of day of selectedDate, so the last entry is
        // selectedDate itself. lastIndex then preselects it.
        while (day <= selectedDate) {
            val dateStr = SimpleDateFormat("yyyy-MM-dd").format(day)
            dateList.add(dateStr)
            day.date = day.date + 1
        }
        
        val lastIndex = dateList.size - 1
        val mealNames = mutableListOf<String>()
        // The second wheel lists every MealRecordType except NONE, in declaration order.
        for (value in MealRecordType.values()) {
            if (value == MealRecordType.NONE) {
                continue
            }
            mealNames.add(value.str)
        }
        
        val dialog = showOptionDialog(
            OptionsPickerBuilder(a) { row, component, _, _ ->
                completion?.invoke(dateList[row], component + 1)
            },
            single = true
        )
        dialog?.setNPicker(dateList.toMutableList(), mealNames.toMutableList(), null)
        dialog?.setSelectOptions(lastIndex, mealOrderId - 1)
        dialog?.show()
    }

    // MARK: - 小数选择器
    fun showDecimalPicker(a: Activity, textField: TextView?, initialValue: String?, completion: ((String) -> Unit)?) {
        // Without a "." the whole string becomes start and end is null. For example, "36.5" gives
        // start "36" and end "5".
        val start = initialValue?.split(".")?.get(0)
        val end = initialValue?.split(".")?.getOrNull(1)
        
        val list = mutableListOf<String>()
        var selectedRow = -1
        // There are twelve whole-number rows, 34 to 45. In the "36.5" example, row 2 and column 5
        // are preselected.
        for (value in 34..45) {
            list.add(value.toString())
            if (start == value.toString()) {
                selectedRow = list.size - 1
            }
        }

        val list2 = mutableListOf<String>()
        var selectedRow2 = 0
        for (value in 0..9) {
            list2.add(value.toString())
            if (end == value.toString()) {
                selectedRow2 = list2.size - 1
            }
        }

        val dialog = showOptionDialog(
            OptionsPickerBuilder(a) { row, component, _, _ ->
                textField?.text = "${list[row]}.${list2[component]}"
                completion?.invoke("${list[row]}.${list2[component]}")
            }
        )

        if (selectedRow == -1) {
            // With no matching whole number, row 3 ("37") is preselected.
            selectedRow = 3
        }
        dialog?.setNPicker(list, list2, null)
        dialog?.setSelectOptions(selectedRow, selectedRow2)
        dialog?.show()
    }

    // MARK: - 范围选择器
    fun showRangePicker(
        a: Activity, textField: TextView?, initialValue: String?, 
        fullScreen: Boolean = false, title: String = "记录体重（公斤）",
        ll2: List<String> = emptyList(), completion: ((String) -> Unit)? = null
    ) {
        val parts = initialValue?.split(".")
        // Both parts are used only when the value contains a "." for example "60.5". A plain "60"
        // leaves both null, so the default rows are used.
        val start = parts?.takeIf { it.size >= 2 }?.get(0)
        val end = parts?.takeIf { it.size >= 2 }?.get(1)
        
        val list = mutableListOf<String>()
        var selectedRow = -1
        // There are 176 rows, 25 to 200, so index 25 used below as the fallback is "50".
        for (value in 25..200) {
            list.add(value.toString())
            if (start == value.toString()) {
                selectedRow = list.size - 1
            }
        }

        var resolvedList2 = ll2
        var selectedRow2 = 0
        // An empty ll2 means the second column is a decimal digit 0 to 9. Otherwise ll2 is used as
        // given, and the matching entry is preselected by exact text.
        if (resolvedList2.isEmpty()) {
            // 处理小数部分
            for (value in 0..9) {
                resolvedList2 = resolvedList2 + value.toString()
                if (end == value.toString()) {
                    selectedRow2 = resolvedList2.size - 1
                }
            }
        } else {
            // 处理其他单位
            for ((index, value) in resolvedList2.withIndex()) {
                if (end == value) {
                    selectedRow2 = index
                }
            }
        }

        val dialog = showOptionDialog(
            OptionsPickerBuilder(a) { row, component, _, _ ->
                textField?.text = "${list[row]}.${resolvedList2[component]}"
                completion?.invoke("${list[row]}.${resolvedList2[component]}")
            }, fullScreen, title
        )

        dialog?.setNPicker(list, resolvedList2, null)
        dialog?.setSelectOptions(
            if (selectedRow != -1) selectedRow else 25,
            selectedRow2
        )
        dialog?.show()
    }

    // MARK: - 位置选择器
    fun showLocationPicker(
        a: FragmentActivity, textField: TextView?, defaultCode: AreaRepository.CodeLists? = null, completion: ((Int) -> Unit)? = null
    ) {
        val supportFragmentManager = a.supportFragmentManager
        LocationPickerDialog.show(supportFragmentManager, object : LocationPickerDialog.LocationSelectListener {
            override fun onLocationSelected(code: AreaRepository.CodeLists) {
                // 更新选中的位置缓存
                selectedLocation = code
                // Names longer than 15 characters are cut to their first 15 plus "...", so a
                // 20-character name shows as 18 characters.
                var text = code.s
                if (text.length > 15) {
                    text = text.substring(0, 15) + "..."
                }
                textField?.text = text
                // Only the numeric code reaches the callback. The full CodeLists stays in
                // selectedLocation.
                completion?.invoke(code.code)
            }
        }, defaultCode ?: selectedLocation)
    }

    // MARK: - 日期选择器
    fun showDatePickerDialog(a: Activity, textField: TextView?, completion: ((String) -> Unit)? = null) {
        var date = Date()

        // The callback formats the chosen date as yyyy-MM-dd for both the TextView and the
        // completion.
        val dialog = TimePickerBuilder(a) { selectedDate, _ ->
            textField?.text = SimpleDateFormat("yyyy-MM-dd").format(selectedDate)
            completion?.invoke(SimpleDateFormat("yyyy-MM-dd").format(selectedDate))
        }.setItemVisibleCount(8)
            .build()

        dateDialog = dialog
        dialog?.show()
    }

    // MARK: - 最近3个月日期选择器
    fun showRecentDates(a: Context, date: String, completion: ((String) -> Unit)?) {
        // This uses the same clamped, three-month inclusive range as showMealRecordDatePicker, but
        // in a single column.
        var selectedDate = SimpleDateFormat("yyyy-MM-dd").parse(date) ?: return
        val now = Date()
        if (selectedDate > now) {
            selectedDate = now
        }
        
        val day = selectedDate.clone() as Date
        day.month = day.month - 3
        val dateList = mutableListOf<String>()
        
        while (day <= selectedDate) {
            val dateStr = SimpleDateFormat("yyyy-MM-dd").format(day)
            dateList.add(dateStr)
            day.date = day.date + 1
        }
        
        val lastIndex = dateList.size - 1
        
        val dialog = showOptionDialog(
            OptionsPickerBuilder(a) { row, _, _, _ ->
                completion?.invoke(dateList[row])
            },
            single = true
        )
        dialog?.setNPicker(dateList.toMutableList(), null, null)
        // The picker opens on the newest entry, which is the given date or today if that date was
        // in the future.
        dialog?.setSelectOptions(lastIndex)
        dialog?.show()
    }

    
    // MARK: - 数值小数选择器
    fun showValueDecimalPicker(a: Activity, textField: TextView?, initialValue: String?, single: Boolean = false, completion: ((String) -> Unit)? = null) {
        val parts = initialValue?.split(".")
        // As in showRangePicker, the parts are used only if the value contains a "." for example
        // "120.3" preselects row 20 and column 3.
        val start = parts?.takeIf { it.size >= 2 }?.get(0)
        val end = parts?.takeIf { it.size >= 2 }?.get(1)
        
        val list1 = mutableListOf<String>()
        var selectedRow = -1
        // There are 101 rows, 100 to 200, so the fallback index 50 is "150".
        for (value in 100..200) {
            list1.add(value.toString())
            if (start == value.toString()) {
                selectedRow = list1.size - 1
            }
        }

        val list2 = mutableListOf<String>()
        var selectedRow2 = 0
        for (value in 0..9) {
            list2.add(value.toString())
            if (end == value.toString()) {
                selectedRow2 = list2.size - 1
            }
        }
        
        val dialog = showOptionDialog(
            OptionsPickerBuilder(a) { row, component, _, _ ->
                textField?.text = "${list1[row]}.${list2[component]}"
                completion?.invoke("${list1[row]}.${list2[component]}")
            },
            single = single
        )

        if (selectedRow == -1) {
            // With no matching whole number the wheel opens at "150", and the decimal column stays
            // at 0 unless a digit matched.
            selectedRow = 50
        }
        dialog?.setNPicker(list1, list2, null)
        dialog?.setSelectOptions(selectedRow, selectedRow2)
        dialog?.show()
    }
}
