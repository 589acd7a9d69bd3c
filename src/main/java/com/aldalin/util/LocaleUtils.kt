/*
 * Builds a Context whose resources use a chosen language. By default this is the language saved
 * under the language preference, and the device locale's language when that stored value is empty.
 */
package com.aldalin.util

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import com.hb.aldalin.common.SessionStore
import java.util.Locale

object LocaleUtils {
    val language2: String
        get() {
            val lang = SessionStore.getStringPref("language")
            return if (lang == "") {
                Locale.getDefault().language
            } else {
                lang
            }
        }

    fun wrapContext(context: Context, languageCode: String = language2): Context {
        return applyLocale(context, languageCode)
    }

    private fun applyLocale(context: Context, languageCode: String): Context {
        val locale = Locale(languageCode)
        // The process-wide default locale is changed too, so code that reads Locale.getDefault
        // follows the new language.
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)

        // From API 24 a new configuration context is returned; on older versions the existing
        // resources are updated in place and the same context is returned.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.createConfigurationContext(configuration)
        } else {
            @Suppress("DEPRECATION")
            context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
            context
        }
    }
}
