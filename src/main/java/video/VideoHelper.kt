package video

import android.content.Context
import android.widget.ImageView
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/** Sets a player up for one video; playback starts from the player's own start button. */
object VideoHelper {
    fun playVideo(
        url: String,
        position: Int,
        player: StandardGSYVideoPlayer,
        context: Context,
        title: String,
        cover: ImageView,
        listener: VideoAllCallBack? = null
    ) {
        player.setUp(url, true, title)
        player.setVideoAllCallBack(listener)
    }
}
