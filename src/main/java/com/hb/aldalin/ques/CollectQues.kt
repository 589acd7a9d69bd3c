/*
 * Defines a three-page questionnaire: each page is a QuesBean holding a list of AdapterBean
 * fields, some filled by typing, some by radio options and some by picker dialogs. Picker fields
 * write straight into the TextView they get, and ShowCallBack objects turn stored values (index or
 * area id strings) into display text and back. ChildbirthCheck ties the second page together: the
 * birth-count answer decides whether the two fields after it are shown. The companion's option
 * lists are shared by the field definitions, the callbacks and the index lookups, so their order
 * defines what every stored index means.
 */
package com.hb.aldalin.ques

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.hb.aldalin.bean.AdapterBean
import com.hb.aldalin.bean.CheckCallBack
import com.hb.aldalin.bean.ClickCallBack
import com.hb.aldalin.bean.QuesBean
import com.hb.aldalin.bean.QuesBeans
import com.hb.aldalin.bean.QuesType
import com.hb.aldalin.bean.QusBasic
import com.hb.aldalin.bean.ShowCallBack
import com.hb.aldalin.location.LocationDict
import com.hb.aldalin.widget.PickerDialogs
import com.hb.aldalin.R
import kotlinx.parcelize.Parcelize
import java.util.Vector

class CollectQues(acti: FragmentActivity) : BaseQuesPage(acti) {

    /**
     * Kept so the click callbacks can open picker dialogs and reach the fragment manager after
     * construction.
     */
    private val activity: FragmentActivity = acti

    /**
     * Stored answers are index strings, so reordering any list changes how existing values are
     * read.
     */
    companion object OptionLookup {
        val genderOptions: List<String> = listOf("男", "女")
        val yesNoOptions: List<String> = listOf("是", "否")
        private val degreeOptions: List<String> = listOf("轻度", "中度", "重度")
        val childbirthTypes: List<String> = listOf("顺产", "剖腹产")
        val childbirthCounts: List<String> = listOf("未生育", "1胎", "2胎", "3胎及以上")

        // Gender values are stored 1-based.
        fun genderByIndex(index: String?): String {
            // The index must be numeric text, because toInt throws otherwise. "2" gives the second
            // entry, while "0" or "3" fall outside 1..2 and give "".
            return if (!index.isNullOrEmpty() && index.toInt() > 0 && index.toInt() <= genderOptions.size) {
                genderOptions[index.toInt() - 1]
            } else {
                ""
            }
        }
        /**
         * Zero-based, unlike genderByIndex. With childbirthCounts, "3" gives the fourth entry and
         * "4" gives "". Null or empty also gives "".
         */
        fun itemAt(index: String?, l: List<String>): String {
            return if (!index.isNullOrEmpty() && index.toInt() >= 0 && index.toInt() < l.size) {
                l[index.toInt()]
            } else {
                ""
            }
        }
    }

    /**
     * Pages come back in this order: personal info, childbirth details, yes/no questions.
     */
    override fun buildQuestions(): List<QuesBean> {
        val beans = Vector<QuesBean>()
        // NONE fields have no built-in input. Their value comes only from the picker opened in
        // itemClickCallBack, which writes into the tapped TextView.
        val info1Beans = listOf(
            AdapterBean("name", QuesType.INPUT, "姓名", "请输入您的姓名"),
            AdapterBean("birthday", QuesType.NONE, "出生日期", "请选择出生日期", itemClickCallBack = object : ClickCallBack {
                override fun click(textView: TextView) {
                    PickerDialogs.showDatePicker(activity, textView)
                }
            }, resourceId = R.drawable.calendar),
            AdapterBean(
                "areaId",
                QuesType.NONE,
                "所在地区",
                "请选择所在地区",
                itemClickCallBack = object : ClickCallBack {
                    override fun click(textView: TextView) {
                        PickerDialogs.showAreaPicker(activity, textView)
                    }
                },
                showCallBack = AreaCallBack()
            ),
            AdapterBean("gender", QuesType.RADIO, "性别", "", options = OptionLookup.genderOptions, resourceId = R.drawable.arrow_right_gray, startIndex = 1),
            AdapterBean("height", QuesType.NONE, "身高", "请选择身高", options = emptyList(), itemClickCallBack = object : ClickCallBack {
                override fun click(textView: TextView) {
                    PickerDialogs.showHeightPicker(activity, textView)
                }
            }, resourceId = R.drawable.arrow_right_gray),
            AdapterBean("weight", QuesType.NONE, "体重", "请选择体重", options = emptyList(), itemClickCallBack = object : ClickCallBack {
                override fun click(textView: TextView) {
                    PickerDialogs.showWeightPicker(activity, textView)
                }
            }),
        )

        beans.add(
            QuesBean(
                "info1",
                "信息填写",
                head = "",
                beans = info1Beans,
                tips = "姓名/出生日期信息仅自己可见，请放心填写",
                addReport = {
                },
                editReport = {
                }
            ),
        )

        // The birth count is stored as an index into childbirthCounts. ChildbirthCountCallBack
        // maps it to and from its label, and ChildbirthCheck uses it to toggle the date and type
        // fields below.
        val info2Beans = listOf(
            AdapterBean("numOfChildbirth", QuesType.SELECT, "分娩次数", "请选择分娩次数", options = OptionLookup.childbirthCounts, itemClickCallBack = object : ClickCallBack {
                override fun click(textView: TextView) {
                    PickerDialogs.showListPicker(
                        activity,
                        activity.supportFragmentManager,
                        textView,
                        OptionLookup.childbirthCounts
                    )
                }
            }, resourceId = R.drawable.arrow_right_gray , showCallBack = ChildbirthCountCallBack(), checkCallBack = ChildbirthCheck()),
            AdapterBean("latestChildbirth",  QuesType.NONE, "最近1次分娩日期", "请选择分娩日期", itemClickCallBack = dateClickCallBack(), resourceId = R.drawable.arrow_right_gray),
            AdapterBean("childbirthType",  QuesType.RADIO, "分娩类型", "", options = OptionLookup.childbirthTypes),
        )

        beans.add(
            QuesBean(
                "info2",
                "信息填写",
                head = "您目前的分娩情况",
                tips = "",
                beans = info2Beans,
                addReport = {
                },
                editReport = {
                }
            ),
        )

        // Six radio questions, each answered from yesNoOptions.
        val info3Beans = listOf(
            AdapterBean("q1", QuesType.RADIO, "自我感觉在偶然咳嗽、打喷嚏、大笑、快走、跑跳时会不自主的漏尿？", "", options = OptionLookup.yesNoOptions),
            AdapterBean("q2", QuesType.RADIO, "有尿频、出现排尿意念、听到流水声时出现尿急、甚至来不及上厕所而出现漏尿？", "", options = OptionLookup.yesNoOptions),
            AdapterBean("q3", QuesType.RADIO, "尿液不知觉的自然流出，或有排尿困难、排尿不成线，淋漓不尽的感觉？", "", options = OptionLookup.yesNoOptions),
            AdapterBean("q4", QuesType.RADIO, "想排尿的尿意明显，但有排尿困难或排尿不顺畅？有尿频感排尿次数1天8次或者更多，并伴有下腹部明显胀痛感？", "", options = OptionLookup.yesNoOptions),
            AdapterBean("q5", QuesType.RADIO, "自觉阴道肿物脱出感，洗澡时感觉阴道内有“肉球样异物”脱出，并伴有下腹或会阴坠胀痛感？", "", options = OptionLookup.yesNoOptions),
            AdapterBean("q6", QuesType.RADIO, "经常感觉阴道有气体排出，犹如放屁，会有“pupu”的声音，自己无法控制？", "", options = OptionLookup.yesNoOptions),
        )

        beans.add(
            QuesBean(
                "info3",
                "信息填写",
                "",
                "",
                info3Beans,
                false,
                addReport = {
                },
                editReport = {
                }
            ),
        )
        return beans
    }

    /**
     * Translates between a stored area id string and the area name shown on screen.
     */
    class AreaCallBack : ShowCallBack {
        override fun show(context: String, textView: TextView) {
            textView.text = LocationDict.areaName(context)
        }

        /**
         * Linear search over the area map for an exact name match. The first matching entry's key
         * is returned as a string, and "" if no name matches.
         */
        override fun parse(text: String): String {
            for (entry in LocationDict.areaMap()) {
                if (entry.value.name == text) {
                    return entry.key.toString()
                }
            }
            return ""
        }
    }

    class ChildbirthCountCallBack : ShowCallBack {
        override fun show(context: String, textView: TextView) {
            textView.text = OptionLookup.itemAt(context, OptionLookup.childbirthCounts)
        }

        /**
         * Inverse of show: a label becomes its position as a string, so the third label gives "2".
         * Text not in the list gives "".
         */
        override fun parse(text: String): String {
            for ((index, it) in OptionLookup.childbirthCounts.withIndex()) {
                if (it == text) {
                    return index.toString()
                }
            }
            return ""
        }
    }

    // Shows or hides the childbirth detail fields; returns true when any of their visibility changed.
    class ChildbirthCheck : CheckCallBack {
        /**
         * Reads the count from this page's own fields. If several fields share the name the last
         * one wins, and if none is present the value stays "", which takes the show branch.
         */
        override fun check(quesBean: QuesBean): Boolean {
            var numOfChildbirth: String? = ""
            for (bean in quesBean.context) {
                if (bean.name == "numOfChildbirth") {
                    numOfChildbirth = bean.context
                }
            }
            // Stays true only while no toggled field changes visibility, so the return value is
            // true exactly when something changed.
            var noBead = true
            // "0" is the first option, no births. The detail fields are hidden and their answers
            // cleared so no stale date or type remains.
            if (numOfChildbirth == "0") {
                for (bean in quesBean.context) {
                    if (bean.name == "latestChildbirth" || bean.name == "childbirthType") {
                        // Remains true only if every detail field was already hidden before this
                        // call.
                        noBead = noBead && !bean.isVisible
                        bean.context = ""
                        bean.isVisible = false
                    }
                }
            } else {
                // Any other count, including "", makes both fields visible. Values cleared earlier
                // are not restored. Going from "0" to "1" with both fields hidden flips noBead to
                // false and returns true.
                for (bean in quesBean.context) {
                    if (bean.name == "latestChildbirth" || bean.name == "childbirthType") {
                        noBead = noBead && bean.isVisible
                        bean.isVisible = true
                    }
                }
            }
            return !noBead
        }
    }

    @Parcelize
    class Info1 (
        override var quesName: String = "个人信息采集",
        private val nickname: String? = null,
        private val age: Int? = null,
        private val createdAt: String = "",
        private val phone: String = "",
        private val address: String? = null,
        private val idNumber: String? = null,
        private val email: String? = null,
        private val occupation: String? = null,
        private val education: String? = null,
        private val income: String? = null,
        private val hobby: String? = null,
        private var qusBasic: QusBasic = QusBasic(),
        private val version: Int = -1,
        private val source: String? = null,
        private val channel: String? = null
    ) : QuesBeans()
}
