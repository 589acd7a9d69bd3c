/*
 * Describes one question step: its texts, the adapter items it shows, a check flag, a class token
 * defaulting to QuesBeans, and callbacks for going back and forward. Equality and hash cover every
 * property, callbacks included.
 */
package com.hb.aldalin.bean

import callback.DoctorApplyCallback

data class QuesBean(
    val name: String = "",
    val title: String = "",
    val subTitle: String = "",
    val tip: String = "",
    var context: List<AdapterBean> = emptyList<AdapterBean>(),
    val isCheck: Boolean = true,
    val bean: Class<QuesBeans>? =QuesBeans::class.java,
    val backCallBack: DoctorApplyCallback,
    val nextCallBack: DoctorApplyCallback
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuesBean) return false

        if (name != other.name) return false
        if (title != other.title) return false
        if (subTitle != other.subTitle) return false
        if (tip != other.tip) return false
        if (context != other.context) return false
        if (isCheck != other.isCheck) return false
        if (bean != other.bean) return false
        // The callbacks are compared with their own equals, so beans with identical text but
        // different callback instances count as unequal unless that type's equals says otherwise.
        if (backCallBack != other.backCallBack) return false
        if (nextCallBack != other.nextCallBack) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subTitle.hashCode()
        result = 31 * result + tip.hashCode()
        // context is a var, so reassigning it changes both equality and hash; avoid doing that
        // while the bean is a key in a hash-based collection.
        result = 31 * result + context.hashCode()
        result = 31 * result + isCheck.hashCode()
        // bean is nullable, and Kotlin's hashCode on a null reference returns 0.
        result = 31 * result + bean.hashCode()
        result = 31 * result + backCallBack.hashCode()
        result = 31 * result + nextCallBack.hashCode()
        return result
    }

    override fun toString(): String {
        return "QuesBean(name=$name, title=$title, subTitle=$subTitle, tip=$tip, context=$context, isCheck=$isCheck, bean=$bean, backCallBack=$backCallBack, nextCallBack=$nextCallBack)"
    }
}
