/*
 * Maps a type string to a question set; "CollectQues" and every other value both yield a new
 * QuestionOptions for the given activity.
 */
package com.hb.aldalin.ques

import androidx.fragment.app.FragmentActivity

object QuesFactory {
    fun createQues(type:String, activity: FragmentActivity):BaseQues{
        return when(type){
            "CollectQues"->{
                QuestionOptions(activity)
            }
            else->{
                QuestionOptions(activity)
            }
        }
    }

}
