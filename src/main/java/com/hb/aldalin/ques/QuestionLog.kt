/*
 * Stores a page's answer string in preferences under "QUESTION" plus its name.
 */
package com.hb.aldalin.ques

import app.api.PreferencesHolder

object QuestionLog {
    fun log(key: String, type: String) {
        PreferencesHolder.putPairs("QUESTION" + key to type)
    }
}
