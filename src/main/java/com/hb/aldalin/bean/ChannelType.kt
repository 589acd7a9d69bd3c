/*
 * Channel types, each carrying a one-character string code.
 */
package com.hb.aldalin.bean

enum class ChannelType(val s: String) {
    /**
     * Ordinal and code differ for PRESSURE and DROP: DROP ("3") is declared after PRESSURE ("4").
     */
    NONE("0"), ELECTRIC("1"), FEEDBACK("2"), PRESSURE("4"), DROP("3"), UNKNOWN("%")
}
