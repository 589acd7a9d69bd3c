package player

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack

/** Player events for the app's video rows: onPlayStarted fires once the video is prepared. */
abstract class VideoCallback : GSYSampleCallBack() {
    open fun onPlayStarted(url: String?, vararg objects: Any?) {}

    override fun onPrepared(url: String?, vararg objects: Any?) {
        onPlayStarted(url, *objects)
    }
}
