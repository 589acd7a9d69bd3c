/*
 * A two-value enum in which each constant carries a string code s.
 */
package com.hb.aldalin.bean

enum class PlusType(val s: String) {
    NONE("0"),
    RECTANGLE("1")
}
