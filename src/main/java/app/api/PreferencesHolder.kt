/*
 * Holds the app's private preferences file, opened once from the application instance. putPairs
 * writes key/value pairs to it through applyPairs.
 */
package app.api

import android.content.Context
import android.content.SharedPreferences
import app.api.SharedPreferencesExtensions.applyPairs
import com.hb.aldalin.common.MyApp

object PreferencesHolder {
    val preferences: SharedPreferences =
        MyApp.instance.getSharedPreferences("sp_file", Context.MODE_PRIVATE)

    fun putPairs(vararg pairs: Pair<*, *>) {
        preferences.applyPairs(*pairs)
    }
}
