package com.hb.aldalin.bean

/**
 * Whether the body took part in a result.
 */
enum class Participate {
    NONE
}
