package com.hb.aldalin.main.deviceControl.control

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.ToneGenerator

/**
 * The session's one sound player: a stage prompt given as a raw resource id (or its text) or a
 * file/URL path, and the short tones that mark a touch and a finished check or training.
 */
object SoundEffects {
    private const val TONE = -1
    private var player: MediaPlayer? = null
    private var toneGenerator: ToneGenerator? = null

    val checkCompleteSound: Int get() = TONE
    val trainCompleteSound: Int get() = TONE
    val scoreLowSound: Int get() = TONE
    val scoreFairSound: Int get() = TONE
    val scoreGoodSound: Int get() = TONE
    val scoreExcellentSound: Int get() = TONE
    fun completionSound(): Int = TONE

    /** Plays [sound] (raw id, path or [TONE]); a new prompt replaces the one still playing. */
    fun play(sound: Any?, context: Context) {
        if (sound == TONE) return playEffect(context)
        // A stage voice entry carries a raw resource id as text; 0 means no voice.
        if (sound is String) sound.toIntOrNull()?.let { return play(if (it == 0) null else it, context) }
        player?.release()
        player = when (sound) {
            is Int -> MediaPlayer.create(context, sound)
            is String -> if (sound.isEmpty()) null else MediaPlayer().let { mp ->
                try {
                    mp.setDataSource(sound)
                    mp.prepare()
                    mp
                } catch (e: Exception) {
                    mp.release()
                    null
                }
            }
            else -> null
        }
        player?.start()
    }

    /** A stage's spoken tip is a recorded prompt, played like any other. */
    fun speak(text: String?, context: Context) = play(text, context)

    fun playEffect(context: Context) {
        (toneGenerator ?: ToneGenerator(AudioManager.STREAM_MUSIC, 80).also { toneGenerator = it })
            .startTone(ToneGenerator.TONE_PROP_BEEP, 150)
    }
}
