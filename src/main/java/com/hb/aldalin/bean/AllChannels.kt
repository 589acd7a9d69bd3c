package com.hb.aldalin.bean

import java.util.Vector

data class AllChannels(
    val myChannel: ChannelClass? = ChannelClass(),
    val recommendChannel: ChannelClass? = ChannelClass(),
){
    /**
     * Returns the user's channels, then the sub-channels, in one list. The items are changed in
     * place, not copied.
     */
    fun getMyChannel2(): List<NewsTab> {
        val list: MutableList<NewsTab> = Vector()
        var index = 0
        var temp: NewsTab
        var mList: List<NewsTab> = myChannel?.channel?:emptyList()
        for (i in mList){
            temp = i
            // The index runs on across both loops, so 3 channels and 2 sub-channels are numbered 1
            // to 5.
            ++index
            // Only the main channels are forced to be non-editable. The sub-channels keep their
            // own flag.
            temp.isEditable = false
            temp.index = index
            list.add(temp)
        }
        mList = myChannel?.subChannel?:emptyList()
        for (i in mList) {
            temp = i
            ++index
            temp.index = index
            list.add(temp)
        }
        return list.toList()
    }


}
