/*
 * Holds one food or recipe entry whose nested data arrive as JSON strings: composition, method,
 * nutrient lists and portion sizes. GsonUtils parses these on demand into LinkedTreeMap lists.
 * get100Calories calls get100Things, which uses getTotalWeight to scale calories and
 * macronutrients to a per-100 g basis and fills nutriList. calorie, protein, fat, carbohydrate, na
 * and their units are overwritten as side effects, so they reflect parsed values only after
 * get100Things has run. The other getters format composition and method text or build the
 * portion-unit list.
 */
package com.hb.aldalin.bean

import com.google.gson.internal.LinkedTreeMap
import com.aldalin.util.GsonUtils
import java.text.DecimalFormat

data class CalorieBean(
        val id: Int = -1,
        val photo: String = "",
        val name: String = "",
        val count: String = "",
        val calories: String = "",
        val composition: String = "",
        var isTempSelect: Boolean = false,
        val nutritionComponentList: String = "",
        val portionSizeList: String = "",
        var protein: Double = 0.0,
        var proteinUnit: String = "",
        var carbohydrate: Double = 0.0,
        var carbohydrateUnit: String = "",
        var fat: Double = 0.0,
        var fatUnit: String = "",
        var calorie: Double = 0.0,
        var calorieUnit: String = "kcal",
        var na: Double = 0.0,
        var naUnit: String = "mg",
        var nutriList: List<NutriBean> = emptyList(),
        var method: String = "",
        var type: Int = 1,
        var collectionStatus: Boolean = false,
) {
    fun get100Calories(): String {
        get100Things()
        val format = DecimalFormat("#.#")
        // The "#.#" pattern keeps at most one decimal, so 153.33 becomes "153.3".
        return format.format(calorie) + "千卡/100克"
    }

    fun get100Things() {
        // For example, a total weight of 250 with calories "400" gives 400 / 250 * 100 = 160.
        val calorieNumber = getTotalWeight()
        calorie = calories.toDouble()
        if (calorieNumber != 100.0) {
            calorie = calorie / calorieNumber * 100.0
        }
        val list = mutableListOf<NutriBean>()
        // If parsing yields null, the method returns early at the elvis; calorie has already been
        // rescaled, but nutriList and the macronutrients stay unchanged.
        val map = GsonUtils.fromJson(nutritionComponentList, LinkedTreeMap::class.java) as LinkedTreeMap<*, *>?
        map?.let {
            (map["energy_and_macronutrients"] as List<LinkedTreeMap<*, *>>?
                    ?: emptyList()).forEach { m ->
                if (m["name"] == "Protein" && isNumber(m["value"].toString())) {
                    // Macronutrients are set only when their value passes isNumber; otherwise the
                    // previous field value is kept.
                    protein = m["value"].toString().toDouble()
                    proteinUnit = m["unit"].toString()
                }
                if (m["name"] == "Fat" && isNumber(m["value"].toString())) {
                    fat = m["value"].toString().toDouble()
                    fatUnit = m["unit"].toString()
                }

                if (m["name"] == "Carbohydrate" && isNumber(m["value"].toString())) {
                    carbohydrate = m["value"].toString().toDouble()
                    carbohydrateUnit = m["unit"].toString()
                }
                try {
                    list.add(
                            NutriBean(
                                    m["desc"].toString(),
                                    m["unit"].toString(),
                                    m["nrv"].toString().toDouble(),
                                    m["value"].toString().toDouble()
                            )
                    )
                } catch (e: Exception) {
                }
            }
            (map["mineral"] as List<LinkedTreeMap<*, *>>? ?: emptyList()).forEach { m ->
                if (m["name"] == "Na") {
                    // Sodium accepts only plain digits, so "1.5" becomes 0.0, which is stricter
                    // than isNumber.
                    na = if (m["value"].toString().matches("\\d+".toRegex())) m["value"].toString().toDouble() else 0.0
                    naUnit = m["unit"].toString()
                }
                try {
                    // Mineral entries with non-digit nrv or value are kept with 0.0 rather than
                    // dropped.
                    list.add(
                            NutriBean(
                                    m["desc"].toString(),
                                    m["unit"].toString(),
                                    if (m["nrv"].toString().matches("\\d+".toRegex())) m["nrv"].toString().toDouble() else 0.0,
                                    if (m["value"].toString().matches("\\d+".toRegex())) m["value"].toString().toDouble() else 0.0
                            )
                    )
                } catch (e: Exception) {
                }
            }
        } ?: return
        nutriList = list
        if (calorieNumber != 100.0) {
            protein = protein / calorieNumber * 100.0
        }

        if (calorieNumber != 100.0) {
            fat = fat / calorieNumber * 100.0
        }

        if (calorieNumber != 100.0) {
            carbohydrate = carbohydrate / calorieNumber * 100.0
        }
    }

    fun getCompositions(): String {
        val list = GsonUtils.fromJson(composition, ArrayList::class.java) as ArrayList<*>?
        val sb = StringBuilder()
        list?.forEach {
            it as LinkedTreeMap<*, *>
            // Each ingredient is printed as "name : note克", treating note as grams.
            sb.append("${it["name"]} : ${it["note"]}克\n")
        } ?: return ""
        return sb.toString()
    }

    fun getMethods(): String {
        val list = GsonUtils.fromJson(method, ArrayList::class.java) as ArrayList<*>?
        val sb = StringBuilder()
        list?.forEach {
            it as LinkedTreeMap<*, *>
            val content = it["content"].toString()
            // return@forEach acts as continue and skips only empty steps.
            if (content.isEmpty()) return@forEach
            sb.append(content)
            sb.append("\n")
        } ?: return ""
        return sb.toString()
    }

    fun getTotalWeight(): Double {
        var count = 100.0
        // Type 1 is treated as already per 100 g, so get100Things does no scaling.
        if (type == 1) return count
        val list = GsonUtils.fromJson(composition, ArrayList::class.java) as ArrayList<*>?
        var n = 0.0
        list?.forEach n@{
            it as LinkedTreeMap<*, *>
            // The total is the sum of the ingredient notes, so "150" and "100" give 250; a
            // non-numeric note throws.
            n += it["note"].toString().toDouble()
        } ?: return count
        count = n
        // A zero sum falls back to 100, which keeps the later divisions by the total weight away
        // from zero.
        if (count == 0.0) {
            count = 100.0
        }
        return count
    }

    fun getUnit(): List<UnitBean> {
        val list = mutableListOf<UnitBean>()
        val url = GsonUtils.fromJson(portionSizeList, ArrayList::class.java) as ArrayList<*>?
        url?.forEach {
            it as LinkedTreeMap<*, *>
            list.add(UnitBean(it["unit"].toString(), it["value"].toString().toDouble()))
        } ?: return emptyList()
        // A gram unit with factor 1.0 is inserted first, but only when portionSizeList parses to a
        // non-null list.
        list.add(0, UnitBean("克", 1.0))
        return list
    }

    fun isNumber(s: String): Boolean {
        // Accepts an optional minus sign and decimal part, such as "-2.5", but not "1." or ".5".
        return s.matches("-?\\d+(\\.\\d+)?".toRegex())
    }
}
