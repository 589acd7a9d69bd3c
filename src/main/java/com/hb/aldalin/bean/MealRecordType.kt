/*
 * Lists meal kinds, each with its Chinese display label, with NONE first.
 */
package com.hb.aldalin.bean

enum class MealRecordType(val str:String) {
    NONE("无"),
    BREAKFAST("早餐"),
    LUNCH("午餐"),
    DINNER("晚餐"),
    ADDBREAKFAST("早加餐"),
    ADDLUNCH("午加餐"),
    ADDDINNER("晚加餐")
}
