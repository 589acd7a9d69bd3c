package player

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import java.util.Collections
import java.util.WeakHashMap

/** The app's one video manager: knows the players a screen started, and stops them all when the screen goes. */
class VideoManager private constructor() {
    val players: MutableSet<GSYBaseVideoPlayer> = Collections.newSetFromMap(WeakHashMap())

    fun releaseMediaPlayer() {
        players.forEach { it.release() }
        players.clear()
    }

    companion object {
        private val manager = VideoManager()

        @JvmStatic
        fun instance(): VideoManager = manager
    }
}
