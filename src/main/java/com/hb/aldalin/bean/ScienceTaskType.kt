/*
 * Task states, each pairing a display label with a hex color.
 */
package com.hb.aldalin.bean

enum class ScienceTaskType(val text: String, val color: String) {
    NONE("","#6D9FFF"),
    WAITING("进行中", "#FFC700"),
    // 已完成
    FINISHED("已完成", "#6D9FFF"),
    /**
     * Shares FINISHED's label and color.
     */
    FINISHEDBUTTRAINABLE("已完成", "#6D9FFF"),
    // 待开始
    TOSTART("待开始", "#999999"),
    // 已结束
    END("已结束", "#999999")
}
