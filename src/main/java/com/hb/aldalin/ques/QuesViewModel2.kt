/*
 * Keeps a question list, a cursor index starting at 0 and a replaceable click callback, so
 * questions can be stepped through one at a time.
 */
package com.hb.aldalin.ques

import androidx.lifecycle.ViewModel
import com.hb.aldalin.bean.ClickCallBack
import com.hb.aldalin.bean.QuesBean

class QuesViewModel2 : ViewModel() {
    private var index = 0

    private var questions: List<QuesBean> = emptyList();
    private var callBack: ClickCallBack = object : ClickCallBack {}
    private var placeholder = ""

    /**
     * Advances the index first and then reports whether it is still inside the list, so read
     * currentQues only after a true result.
     */
    fun hasNext(): Boolean {
        index++
        return index < questions.size
    }

    fun hasPrevious(): Boolean {
        index--
        return index >= 0
    }

    fun getCallBack(): ClickCallBack {
        return callBack
    }

    fun getIndex(): Int {
        return index;
    }

    val currentQues: QuesBean
        get() = questions[index]

    fun setCallBack(cb0: ClickCallBack) {
        callBack = cb0
    }

    fun setQuestions(l: List<QuesBean>) {
        questions = l
    }

    val count: Int
        get() = questions.size

}
