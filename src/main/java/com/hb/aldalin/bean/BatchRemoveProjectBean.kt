/*
 * Holds the user and personal project ids to remove, and both default to empty lists.
 */
package com.hb.aldalin.bean

import androidx.annotation.Keep

@Keep
data class BatchRemoveProjectBean(
    var userSchemeIdArray: List<Int>? = emptyList(),//删除的用户项目主键id array
    var personalSchemeIdArray: List<Int>? = emptyList()//删除的个人项目主键id array
)
