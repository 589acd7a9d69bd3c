/*
 * Holds one IM friend entry and derives the preview text shown for its last message.
 */
package com.hb.aldalin.bean

/**
 * im好友列表内容
 */
data class FriendBean(
    // 用户id
    val accountId: Int = -1,

    // 好友id
    val friendAccountId: Int = -1,

    /**
     * 备注
     */
    val alias: String = "",

    // 好友名字
    val friendAccount: String = "",

    // 好友头像
    val friendAvatar: String? = null,

    // 最后一条消息
    val lastMessage: ImMessageBean? = null,

    // 最后一条消息的时间
    val latestMsgTime: Long? = null,

    // 未读消息数
    val unreadCount: Int = 0
) {
    // 显示的消息
    val message: String
        get() = when (lastMessage?.type) {
            // Non-text types get a bracketed label; anything else, including a null lastMessage,
            // shows the first body element's content, or empty text.
            5 -> "[语音]"
            4 -> "[自定义]"
            3 -> "[表情]"
            6 -> "[图像]"
            2 -> "[位置]"
            8 -> "[视频]"
            7 -> "[文件]"
            9 -> "[合并转发]"
            else -> lastMessage?.msgBody?.firstOrNull()?.content ?: ""
        }
}
