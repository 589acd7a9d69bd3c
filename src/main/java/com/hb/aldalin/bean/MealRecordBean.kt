/*
 * One diet record entry: nutrient totals, amount and unit, intake, and nullable ids linking it to
 * a dish, food or sport.
 */
package com.hb.aldalin.bean

data class MealRecordBean(
    var id:Int? = null,
    var recordDate:String = "",
    var dietTime:Int = 1,
    var dishesId:Int? = null,
    var foodId:Int? = null,
    var calories:Double = 0.0,
    var carbohydrate:Double = 0.0,
    var fat:Double = 0.0,
    var protein:Double = 0.0,
    var sodium:Double = 0.0,
    var num:Double = 0.0,
    var unit:String = "",
    var unitIndex:Int? = null,
    var intake:Double = 0.0,
    val photo:String = "",
    val name:String = "",
    var sportId:Int? = null
)
