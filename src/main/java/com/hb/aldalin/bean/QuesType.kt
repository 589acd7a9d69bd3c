/*
 * Lists the four question kinds, with no behavior attached here.
 */
package com.hb.aldalin.bean

enum class QuesType {
    NONE, INPUT, SELECT,RADIO
}
