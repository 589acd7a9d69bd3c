/*
 * Runs VideoHelper.playVideo, then attaches a progress listener that hands the player's four
 * progress values to a Kotlin lambda.
 */
package player

import android.content.Context
import android.widget.ImageView
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import video.VideoHelper

/** Sets a player up for one video, with its progress reported to [progress]. */
object VideoPlayerHelper {
    fun setUp(
        url: String,
        position: Int,
        player: StandardGSYVideoPlayer,
        context: Context,
        title: String,
        cover: ImageView,
        progress: (Long, Long, Long, Long) -> Unit,
        listener: VideoAllCallBack? = null
    ) {
        VideoHelper.playVideo(url, position, player, context, title, cover, listener)
        // The four values reach progress unchanged and in the callback's own order.
        player.setGSYVideoProgressListener(GSYVideoProgressListener { p, s, c, d -> progress(p, s, c, d) })
    }
}
