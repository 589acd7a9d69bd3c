/*
 * Polls a download's progress on a background Timer and forwards it to the upgrade dialog. Polling
 * starts in the constructor, first after 50 ms and then every 200 ms, and ends when stop cancels
 * the timer.
 */
package com.hb.aldalin.update

import com.hb.aldalin.common.Logger
import java.util.Timer
import java.util.TimerTask

internal class DownloadProgressPoller(private val dialog: UpgradeDialogFragment, private val downloadId: Long) {
    private val timer = Timer()
    /**
     * Set once a reading in 0..100 has been shown. After that, a -2.0 reading stops polling.
     */
    var progressReported = false

    fun stop() {
        timer.cancel()
    }

    private class ProgressPollTask(
        private val downloadId: Long,
        private val poller: DownloadProgressPoller,
        private val dialog: UpgradeDialogFragment
    ) :
        TimerTask() {
        override fun run() {
            val percentage = DownloadHelper.getDownloadProgress(downloadId).apply {
                // A reading of 100 or more, or of -3 or less, stops polling. A reading of exactly
                // 100 is still shown below.
                if (this >= 100.0 || this <= -3.0) {
                    poller.stop()
                }
                if (this == -2.0 && poller.progressReported) {
                    poller.stop()
                }
                if (0.0 <= this && this <= 100.0) {
                    poller.progressReported = true
                    dialog.showProgress(this)
                }
            }
            Logger.tag("Download %").log(percentage.toString())
        }
    }

    init {
        timer.schedule(ProgressPollTask(downloadId, this, dialog), 50, 200)
    }
}
