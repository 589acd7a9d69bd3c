package com.hb.aldalin.main.deviceControl.control

/**
 * Background curve drawn behind a stage's chart (WaveformChart.render). Parcelled by constant
 * name (StageDetail).
 */
enum class CurveType {
    NONE, EMPTY, CUSTOM, FIRST, SECOND, RELAX, FULLSECOND
}
