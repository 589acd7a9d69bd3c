package com.hb.aldalin.main.deviceControl.control

/**
 * Start time of the stage on screen: the session restarts it from 0 before each stage's fragment
 * is created.
 */
class StageTimer private constructor() {
    var start = 0L
        private set
    private val marks = mutableListOf<Long>()

    fun setStart(time: Long) { start = time }
    fun clear() = marks.clear()

    companion object {
        private val timer = StageTimer()
        fun instance() = timer
        fun reset() {
            timer.clear()
            timer.setStart(0L)
        }
    }
}
