/*
 * Loads a three-level area tree (province, city, district) from the remote service and keeps it in
 * three shapes: the raw list in areaListData, parallel name and id lists in areaMapData, and
 * areaMap, keyed by district id. The object's init starts the load, so the first access to any
 * member sends the request. getCode reads areaMap, while getAreaName and getAreaNameByString read
 * areaListData's current value. All three return empty results until a load with code "00000" and
 * non-null data has gone through.
 */
package com.hb.aldalin.location

import com.hb.aldalin.common.ScreenAwakeManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.api.RetrofitProvider
import com.hb.aldalin.bean.AreasBean
import com.hb.aldalin.common.SessionStore
import com.aldalin.util.ToastUtils
import com.aldalin.util.launchTryCatchFinally
import com.hb.aldalin.common.Logger

object AreaRepository : ViewModel() {
    /**
     * The lists share their outer index: list2[i] holds the city names of province list1[i],
     * list3[i][j] holds the district names of city list2[i][j], and list4 has exactly list3's
     * shape but holds district ids.
     */
    data class AreaLists(
        var list1: List<String> = emptyList(),
        var list2: List<List<String>> = emptyList(),
        var list3: List<List<List<String>>> = emptyList(),
        var list4: List<List<List<Int>>> = emptyList()
    )

    /**
     * s1, s2 and s3 are positions in the province, city and district lists, and s is the names
     * joined with no separator; -1 and "" mean no match.
     */
    data class CodeLists(
        var s1: Int = -1,
        var s2: Int = -1,
        var s3: Int = -1,
        var code: Int = -1,
        var s: String = ""
    )

    val areaListData by lazy { MutableLiveData<List<AreasBean>>() }
    val areaMapData by lazy { MutableLiveData<AreaLists>() }
    var areaMap: Map<Int, CodeLists> = emptyMap()

    init { loadAreas() }

    /**
     * Only third-level ids get entries, and a repeated district id keeps the last one seen.
     * Example: district 1 of city 2 of province 0 gives s1=0, s2=2, s3=1.
     */
    private fun List<AreasBean>.toCodeMap(): Map<Int, CodeLists> {
        val map = mutableMapOf<Int, CodeLists>()
        forEach { province ->
            province.children.forEach { city ->
                city.children.forEach { district ->
                    val code = CodeLists()
                    code.s = code.s + province.name + city.name + district.name
                    code.s1 = indexOf(province)
                    code.s2 = province.children.indexOf(city)
                    code.s3 = city.children.indexOf(district)
                    map[district.id] = code
                }
            }
        }
        return map
    }

    /**
     * plusElement appends each inner list as one element, where + with a list argument could pick
     * the concatenating overload and flatten it.
     */
    private fun List<AreasBean>.toAreaLists(): AreaLists {
        val lists = AreaLists()
        forEach { province ->
            lists.list1 = lists.list1 + province.name
            var names2 = emptyList<String>()
            var names3 = emptyList<List<String>>()
            var ids = emptyList<List<Int>>()
            province.children.forEach { city ->
                names2 = names2 + city.name
                var names3Item = emptyList<String>()
                var idsItem = emptyList<Int>()
                city.children.forEach { district ->
                    idsItem = idsItem + district.id
                    names3Item = names3Item + district.name
                }
                names3 = names3.plusElement(names3Item)
                ids = ids.plusElement(idsItem)
            }
            lists.list4 = lists.list4.plusElement(ids)
            lists.list3 = lists.list3.plusElement(names3)
            lists.list2 = lists.list2.plusElement(names2)
        }
        return lists
    }

    fun loadAreas() {
        // Only code "00000" with non-null data changes state; null data leaves all three views as
        // they were.
        launchTryCatchFinally({
            val response = RetrofitProvider.getService().getAreas()
            with(response) {
                when (code) {
                    "00000" -> {
                        data?.let {
                            areaListData.postValue(it)
                            areaMapData.postValue(it.toAreaLists())
                            // areaMap is assigned at once, but postValue delivers the two LiveData
                            // values later on the main thread, so getAreaName can still return ""
                            // right after getCode starts working.
                            areaMap = it.toCodeMap()
                        }
                    }
                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout(message.toString())
                    }
                    "404" -> {
                        ToastUtils.show("服务器更新中，请稍后再试！$message")
                    }
                    else -> ToastUtils.show(message)
                }
            }
        })
    }

    /**
     * Returns a new object, so callers may change it without touching areaMap. An unknown id keeps
     * every default, so code stays -1 rather than i.
     */
    fun getCode(i: Int): CodeLists {
        val res = CodeLists()
        areaMap[i]?.let {
            res.s = it.s
            res.code = i
            res.s1 = it.s1
            res.s2 = it.s2
            res.s3 = it.s3
        }
        return res
    }

    /**
     * Searches depth first, and the first match wins. The result joins names down to the matching
     * level, so a city id gives the province name plus the city name.
     */
    fun getAreaName(id: Int?): String {
        if (areaListData.value == null || id == null) {
            return ""
        }
        areaListData.value!!.forEach { area1 ->
            if (area1.id == id) {
                return area1.name
            }
            area1.children.forEach { area2 ->
                if (area2.id == id) {
                    return area1.name + area2.name
                }
                area2.children.forEach { area3 ->
                    if (area3.id == id) {
                        return area1.name + area2.name + area3.name
                    }
                }
            }
        }
        return ""
    }

    fun getAreaNameByString(i: String?): String {
        if (areaListData.value == null || i == null) {
            return ""
        }
        return try {
            // Parsing through Float accepts "110101.0" as 110101, and text that is not a number
            // gives "".
            getAreaName(i.toFloat().toInt())
        } catch (e: Exception) {
            ""
        }
    }
}
