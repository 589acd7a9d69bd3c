/*
 * Writes several pairs through one editor, choosing the typed setter by each value's runtime type
 * and storing any other type as JSON text.
 */
package app.api

import android.content.SharedPreferences
import com.google.gson.Gson

object SharedPreferencesExtensions {
    @JvmStatic
    fun SharedPreferences.applyPairs(vararg pairs: Pair<*, *>) {
        edit()?.run {
            for ((key, value) in pairs) {
                // A non-String key throws ClassCastException here, so apply is never reached and
                // no pair from this call is saved.
                key as String
                when (value) {
                    is Int -> putInt(key, value)
                    is Long -> putLong(key, value)
                    is Float -> putFloat(key, value)
                    is Boolean -> putBoolean(key, value)
                    is String -> putString(key, value)
                    null -> putString(key, null)
                    else -> putString(key, Gson().toJson(value))
                }
            }
            apply()
        }
    }
}
