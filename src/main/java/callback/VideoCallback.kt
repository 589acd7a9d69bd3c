/*
 * Forwards seven overridden player.VideoCallback events, with the url and extras unchanged, into
 * one hook, so a subclass overrides a single method.
 */
package callback

/** Player events for a scheme's preview video: every event also reaches onVideoEvent. */
abstract class VideoCallback : player.VideoCallback() {
    /**
     * Empty by default, so events are dropped unless a subclass overrides it.
     */
    open fun onVideoEvent(text: String?, vararg objects: Any?) {}

    /**
     * The spread re-passes objects as separate varargs, not as one nested array.
     */
    override fun onStartPrepared(url: String?, vararg objects: Any?) = onVideoEvent(url, *objects)
    override fun onPlayStarted(url: String?, vararg objects: Any?) = onVideoEvent(url, *objects)
    override fun onClickStartIcon(url: String?, vararg objects: Any?) = onVideoEvent(url, *objects)
    override fun onClickStop(url: String?, vararg objects: Any?) = onVideoEvent(url, *objects)
    override fun onClickResume(url: String?, vararg objects: Any?) = onVideoEvent(url, *objects)
    override fun onAutoComplete(url: String?, vararg objects: Any?) = onVideoEvent(url, *objects)
    override fun onPlayError(url: String?, vararg objects: Any?) = onVideoEvent(url, *objects)
}
