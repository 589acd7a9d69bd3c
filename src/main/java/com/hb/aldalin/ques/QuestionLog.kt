package com.hb.aldalin.ques

import R2.h_2

object QuestionLog {
    fun log(key: String, type: String) {
        // "+" binds tighter than "to", so the key is "QUESTION" followed by the page name, paired
        // with the JSON.
        h_2.b("QUESTION" + key to type)
    }
}
