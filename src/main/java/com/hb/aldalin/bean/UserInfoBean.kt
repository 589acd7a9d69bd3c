/*
 * Holds a user's profile, childbirth details, basic questionnaire, WeChat ids and setting hide
 * flags; getWxState derives a WeChat state from the two ids.
 */
package com.hb.aldalin.bean

/**
 * Only infoStatus, avatar, qusBasic and airInflationRange are var; qusBasic defaults to a new
 * QusBasic rather than null.
 */
data class UserInfoBean(
    var infoStatus: String? = null,  //个人信息是否填写完整
    var avatar: String? = null,  //用户头像url
    val birthday: String? = null,  //用户生日
    val areaId: Int? = null,  //用户所在区域的areaID
    val createdAt: String = "",    //用户注册时间
    val phone: String = "",      //用户手机号
    val gender: String? = null,       //用户性别
    val height: String? = null,       //用户身高
    val openid: String? = null,  //使用微信APP登录，记录微信个人信息
    val unionid: String? = null,  //使用微信APP登录，记录微信个人信息
    val numOfChildbirth: String? = null, //产次
    val latestChildbirth: String? = null, //最近一次生产时间
    val childbirthType: String? = null,  //分娩方式
    var qusBasic: QusBasic? = QusBasic(),  //已完成的基础问卷
    val id: Int = -1,            //用户id
    val name: String? = null,          //用户姓名
    val nickname: String? = null,      //用户昵称
    val weight: String? = null,        //用户体重

    var airInflationRange: Double = 68.0, // 气阀开启范围

    //是否隐藏指定问题设置项
    val isHiddenIm: Int = 0,                   // 1: 隐藏（用户不可见）；0：不隐藏（用户可见）
    val isHiddenCalorieIntakeRemind: Int = 0,  // 1: 隐藏（用户不可见）；0：不隐藏（用户可见）
    val isHiddenRankList: Int = 0,             // 1: 隐藏（用户不可见）；0：不隐藏（用户可见）
    val isHiddenWeightLossRemind: Int = 0,     // 1: 隐藏（用户不可见）；0：不隐藏（用户可见）
) {

    /**
     * True only when openid and unionid are both non-null and non-empty; for example, openid set
     * with unionid empty gives false.
     */
    fun getWxState(): Boolean {
        return !(openid.isNullOrEmpty()
                || unionid.isNullOrEmpty())
    }
}
