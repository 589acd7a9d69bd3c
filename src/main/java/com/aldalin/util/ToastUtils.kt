/*
 * Shows toasts from any thread by posting to the main looper. There the previous toast is
 * cancelled before the new one is shown, so only the latest stays on screen. All the public names
 * route to either the long or the short path, and the Int forms read a string resource through
 * MyApp.instance.
 */
package com.aldalin.util

import android.view.Gravity
import android.widget.Toast
import com.hb.aldalin.common.MyApp

abstract class ToastUtils {
    companion object {
        /**
         * Held so the next call can cancel it; it is read and written only inside tasks posted to
         * the main thread.
         */
        private var toast: Toast? = null
        private val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())

        private fun showOnMainThread(text: String?, length: Int) {
            // Null or empty text is dropped silently, so no blank toast is ever posted.
            if (text.isNullOrEmpty()) return
            mainHandler.post { showToastNow(text, length) }
        }

        private fun showToastNow(text: String, length: Int) {
            // Any exception thrown while cancelling, creating or showing the toast is swallowed.
            runCatching {
                toast?.cancel()
                toast = Toast.makeText(MyApp.instance, text, length)
                toast?.setGravity(Gravity.NO_GRAVITY, 0, 0)
                toast?.show()
            }
        }

        fun showLongById(id: Int) {
            showOnMainThread(MyApp.instance.getString(id), Toast.LENGTH_LONG)
        }

        fun showLong(text: String?) {
            showOnMainThread(text, Toast.LENGTH_LONG)
        }

        fun showShortById(id: Int) {
            showOnMainThread(MyApp.instance.getString(id), Toast.LENGTH_SHORT)
        }

        fun showShort(text: String?) {
            showOnMainThread(text, Toast.LENGTH_SHORT)
        }

        // Every name below shows a short toast; the Int forms take a string resource id.
        fun show(text: String?) = showShort(text)
        fun show(id: Int) = showShortById(id)
        fun showToast(text: String?) = showShort(text)
        fun showToast(id: Int) = showShortById(id)
        fun showToastRes(id: Int) = showShortById(id)
        fun showRes(id: Int) = showShortById(id)
        fun showError(text: String?) = showShort(text)
        fun showError(id: Int) = showShortById(id)
        fun showErrorCode(text: String?) = showShort(text)
        fun e(text: String?) = showShort(text)
        fun showSuccess(text: String?) = showShort(text)
        fun showInfo(text: String?) = showShort(text)
        fun showMessage(text: String?) = showShort(text)
        fun showWarning(text: String?) = showShort(text)
        fun toast(text: String?) = showShort(text)
    }
}
