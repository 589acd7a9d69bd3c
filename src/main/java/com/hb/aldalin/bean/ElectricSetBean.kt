/*
 * Holds Double values keyed by two Int levels in nested mutable maps.
 */
package com.hb.aldalin.bean

class ElectricSetBean(
    val amplutide: MutableMap<Int, MutableMap<Int, Double>> = mutableMapOf()
)
