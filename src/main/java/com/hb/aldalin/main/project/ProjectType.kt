package com.hb.aldalin.main.project

/**
 * Kind of a training scheme. It is parcelled by constant name (AbstractProject), so a constant
 * must not be renamed.
 */
enum class ProjectType {
    NONE, PRESSURE, PRESSURECAL, PRESSURETRAIN, FEEDBACK, FEEDBACKCAL, FEEDBACKCHECK, ELECTRIC, PLAY
}
