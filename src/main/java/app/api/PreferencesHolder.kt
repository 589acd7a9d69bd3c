package app.api

import android.content.Context
import android.content.SharedPreferences
import app.api.SharedPreferencesExtensions.applyPairs
import app.core.IndexedPair
import com.hb.aldalin.common.MyApp

object PreferencesHolder {
    /**
     * Created on first access, so MyApp's context must exist by then.
     */
    val preferences: SharedPreferences =
        MyApp.getContext().getSharedPreferences("sp_file", Context.MODE_PRIVATE)

    fun putPairs(vararg pairs: IndexedPair<*, *>) {
        preferences.applyPairs(*pairs)
    }
}
