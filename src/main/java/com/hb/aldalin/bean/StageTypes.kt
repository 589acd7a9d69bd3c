/*
 * Five stage status constants, declared in order NONE through END.
 */
package com.hb.aldalin.bean

enum class StageTypes { NONE, SUCCEEDEV, SUCCEEDCHECK, FAILED, END }
