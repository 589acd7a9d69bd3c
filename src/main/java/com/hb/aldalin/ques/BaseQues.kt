/*
 * Base for question sets: subclasses supply pages through buildQuestions, and each instance owns
 * one date-picking click callback, built from the given activity, that writes the chosen day into
 * the clicked TextView.
 */
package com.hb.aldalin.ques

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import com.hb.aldalin.bean.ClickCallBack
import com.hb.aldalin.bean.QuesBean
import com.bigkoo.pickerview.builder.TimePickerBuilder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

abstract class BaseQues(activity: FragmentActivity):ViewModel(){
    abstract fun buildQuestions():List<QuesBean>

    val dateCallBack : ClickCallBack
    init{
        dateCallBack = DatePickCallBack(activity)
    }

    class DatePickCallBack(private val activity: FragmentActivity):ClickCallBack{
        override fun click(v: TextView) {
            // The selection listener writes the date as yyyy-MM-dd into the TextView passed to
            // click, not into the listener's own view argument.
            TimePickerBuilder(activity){ date, tv ->
                updateDateText(v, date, tv)
            }.build().apply {
                show()
            }
        }

        private fun updateDateText(view:TextView, date: Date, tv: View){
            view.text = SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE).format(date)
        }
    }

}
