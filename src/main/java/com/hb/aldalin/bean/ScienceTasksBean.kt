/*
 * Groups train, book and evaluate task lists, each defaulting to empty.
 */
package com.hb.aldalin.bean

data class ScienceTasksBean(
    val trainTasks: List<ScienceTaskBean> = listOf(),
    val bookTasks: List<ScienceTaskBean> = listOf(),
    val evaluateTasks: List<ScienceTaskBean> = listOf()
)
