/*
 * Defines a two-page questionnaire: a basic-information page and a childbirth page, each a
 * QuesBean wrapping AdapterBean rows keyed by field name. Clickable rows open pickers through
 * PickerHelper or the inherited dateCallBack, and the ShowCallBack classes translate between
 * stored values and displayed labels. A CheckCallBack on the childbirth-count row hides and clears
 * the date and delivery-type rows when the first count option is stored, and shows them otherwise.
 * The companion lists and lookup helpers are shared by these callbacks.
 */
package com.hb.aldalin.ques

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.hb.aldalin.R
import com.hb.aldalin.bean.AdapterBean
import com.hb.aldalin.bean.CheckCallBack
import com.hb.aldalin.bean.ClickCallBack
import com.hb.aldalin.bean.QuesBean
import com.hb.aldalin.bean.QuesType
import com.hb.aldalin.bean.ShowCallBack
import com.hb.aldalin.location.AreaRepository
import com.hb.aldalin.widget.PickerHelper
import java.util.Vector

class QuestionOptions(private val activity: FragmentActivity) : BaseQues(activity) {
    companion object {
        val childbirthCounts = listOf("未生育", "1胎", "2胎", "3胎及以上")
        val genders = listOf("男", "女")
        val yesNoOptions = listOf("是", "否")
        val deliveryTypes = listOf("顺产", "剖腹产")
        /**
         * Treats index as a zero-based position that must parse as an integer: "1" with
         * childbirthCounts gives the second label, while null, empty or out-of-range positions
         * give an empty string.
         */
        fun fromIndex(index: String?, list: List<String>): String {
            if (index.isNullOrEmpty())
                return ""
            return if (index.toInt() >= 0 && index.toInt() < list.size) list[index.toInt()] else ""
        }

        /**
         * One-based lookup into genders only: "1" gives the first entry and "2" the second, while
         * "0" or "3" give an empty string.
         */
        fun fromOneBasedCode(code: String?): String {
            if (code.isNullOrEmpty())
                return ""
            return if (code.toInt() > 0 && code.toInt() <= genders.size) genders[code.toInt() - 1] else ""
        }
    }

    override fun buildQuestions(): List<QuesBean> {
        // The page ids info1 and info2 are ids that QuesViewModel reacts to on page change and
        // exit.
        val mQuesList: MutableList<QuesBean> = Vector()

        val q1 = AdapterBean("name",
            QuesType.INPUT, "姓名", "请输入您的姓名"
        )
        val q2 = AdapterBean("birthday",
            QuesType.NONE, "出生日期", "请选择出生日期",
            null, object : ClickCallBack {
                override fun click(v: TextView) {
                    PickerHelper.showDatePickerDialog(activity, v)
                }
            },
            null, null,
            2131230929
        )
        val q3 = AdapterBean("areaId",
            QuesType.NONE, "所在地区", "请选择所在地区",
            null,
            object : ClickCallBack {
                override fun click(v: TextView) {
                    PickerHelper.showLocationPicker(activity, v)
                }
            },
            null, AreaShowCallBack()
        )
        val q4 = AdapterBean("gender",
            QuesType.RADIO, "性别", "",
            genders, null,
            null, null,
            R.drawable.more,null, false, 1
        )
        val q5 = AdapterBean("height",
            QuesType.NONE, "身高", "请选择身高",
            emptyList<String>(),
            object : ClickCallBack {
                override fun click(v: TextView) {
                    PickerHelper.showValueDecimalPicker(activity, v, null)
                }
            },
            null,null,
            R.drawable.more
        )
        val q6 = AdapterBean("weight",
            QuesType.NONE, "体重", "请选择体重",
            emptyList<String>(),
            object : ClickCallBack {
                override fun click(v: TextView) {
                    PickerHelper.showRangePicker(activity, v, null)
                }
            }
        )
        val qList = listOf(q1, q2, q3, q4, q5, q6)
        val ques1 = QuesBean(
            "info1",
            "信息填写", "",
            "姓名/出生日期信息仅自己可见，请放心填写",
            qList, false,null,
            {
            },
            {
            }
        )
        mQuesList.add(ques1)

        // Hides and clears the follow-up questions when no childbirth was selected
        val childbirthCheck = CheckCallBack { q ->
            var result: Boolean
            // The last numOfChildbirth row decides; "0" is the index
            // ChildbirthCountShowCallBack.parse yields for the first count option.
            var Q12 = false
            for (item in q.context) {
                if (item.name == "numOfChildbirth") {
                    Q12 = item.context == "0"
                }
            }
            result = true
            // result stays true only when every follow-up row already had the target visibility,
            // so the callback returns true when at least one row changed. For example, count "0"
            // with both rows visible returns true, and with both already hidden returns false.
            // Hiding also empties the rows' answers, which showing does not restore.
            if (Q12) {
                for (item in q.context) {
                    if (item.name == "latestChildbirth" || item.name == "childbirthType") {
                        result = result and !item.isVisible
                        item.context = ""
                        item.isVisible = false
                    }
                }
            } else {
                for (item in q.context) {
                    if (item.name == "latestChildbirth" || item.name == "childbirthType") {
                        result = result and item.isVisible
                        item.isVisible = true
                    }
                }
            }

            !result
        }
        val q7 = AdapterBean("numOfChildbirth",
            QuesType.SELECT, "分娩次数", "请选择分娩次数",
            childbirthCounts,
            object : ClickCallBack {
                override fun click(v: TextView) {
                    PickerHelper.showListPicker(
                        activity, activity.supportFragmentManager, v,
                        childbirthCounts)
                }
            }, null,
            ChildbirthCountShowCallBack(),
            R.drawable.more, childbirthCheck
        )
        // Uses the inherited dateCallBack, which writes the date as yyyy-MM-dd, unlike the
        // birthday row, which uses PickerHelper.
        val q8 = AdapterBean("latestChildbirth",
            QuesType.NONE, "最近1次分娩日期", "请选择分娩日期",
            null,
            dateCallBack,
            null, null,
            R.drawable.more
        )
        val q9 = AdapterBean("childbirthType",
            QuesType.RADIO, "分娩类型", "",
            deliveryTypes
        )
        val qList1 = listOf(q7, q8, q9)
        val ques2 = QuesBean(
            "info2",
            "信息填写", "您目前的分娩情况",
            "",
            qList1, false,null,
            nextCallBack = {
            },
            backCallBack = {
            }
        )
        mQuesList.add(ques2)

        return mQuesList
    }

    class AreaShowCallBack(): ShowCallBack {
        override fun parse(value: String): String {
            // Finds the first area whose s equals the value and returns its key converted to an
            // integer and back to text; no match gives an empty string.
            for (item in AreaRepository.areaMap) {
                if (item.value.s == value)
                    return item.key.toInt().toString()
            }
            return ""
        }

        override fun show(value: String, v:TextView) {
            v.text = AreaRepository.getAreaNameByString(value)
        }
    }

    class ChildbirthCountShowCallBack(): ShowCallBack {
        override fun parse(value: String): String {
            // Returns the position of the first label equal to value, so the third label becomes
            // "2", which show turns back into the same label through fromIndex; unknown labels
            // give an empty string.
            childbirthCounts.onEachIndexed { index, item ->
                if(item == value)
                    return index.toString()
            }
            return ""
        }
        override fun show(value: String, v:TextView) {
            v.text = fromIndex(value, childbirthCounts)
        }
    }


}
