/*
 * Holds paging counters and one page's records; location defaults to -1.
 */
package com.hb.aldalin.bean

data class PagesBean<T>(
    var location: Int = -1,
    var current: Int = 0,
    var total: Int = 0,
    var pages: Int = 0,
    var size: Int = 0,
    var records: List<T>? = null,
)
