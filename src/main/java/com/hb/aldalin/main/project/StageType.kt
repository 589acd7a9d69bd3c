/*
 * Names the stage kinds, each with a unit string; NONE, LEARN and COUNTDOWN leave it empty.
 */
package com.hb.aldalin.main.project

enum class StageType(val unit: String = "") {
    NONE(),
    ELECTRIC("mA"),
    ELECTRICSET("mA"),//神经肌肉电刺激
    FEEDBACK("μV"),
    PRESSURE("mmHg"),
    PRESSURESCORE("mmHg"),
    PRESSURE2("cmH₂O"),
    PRESSURESCORE2("cmH₂O"),
    FEEDBACKPLAY("μV"),
    LEARN(),
    COUNTDOWN()
}
