/*
 * Coach binding record whose display getters switch on bindStatus: 1 means bound, and any other
 * value means an application in progress.
 */
package com.hb.aldalin.bean

data class CoachBean(
    val id: Int = 0,
    val coachName: String = "",
    val organizationName: String = "",
    val bindTime: String = "",
    val avatar: String = "",
    val type: Int = 0,
    val createdAt: String = "",
    val bindStatus: Int = 0
){
    //bindStatus==1 已绑定；其他 申请中
    val statusString get() = if(bindStatus == 1) "已绑定" else "申请中"
    val statusColor get() = if(bindStatus == 1) "#1D88F7" else "#FF9F00"
    val buttonText get() = if(bindStatus == 1) "解绑教练" else "取消申请"
    /**
     * Bound entries pair the date label with bindTime, others with createdAt.
     */
    val time get() = if(bindStatus == 1) "绑定日期："+bindTime else "申请日期："+createdAt
}
