/*
 * Keeps login session values in preferences through PreferencesHolder and mirrors the stored
 * Authorization value into a LiveData that observers can watch. saveLogin stores the refresh token
 * and a "Bearer "-prefixed authorization. saveAuthorization writes the value, posts what
 * preferences then return, and calls RetrofitProvider.setServerIp. logout and clearLocalData both
 * blank a non-empty authorization, call setServerIp and reset MyApp's global scope. logout also
 * calls MyApp.instance.logout and posts true to ScreenAwakeManager's LiveData.
 */
package com.hb.aldalin.common

import androidx.lifecycle.MutableLiveData
import app.api.PreferencesHolder
import app.api.RetrofitProvider
import com.google.gson.reflect.TypeToken
import com.hb.aldalin.bean.LoginBean
import com.hb.aldalin.common.ScreenAwakeManager

object SessionStore {
    private fun createAuthState(): MutableLiveData<String?> = MutableLiveData(null)
    /**
     * Declared before the init block, so it is already set when init calls getAuthState; the
     * LiveData itself is built on first use.
     */
    private val authState: Lazy<MutableLiveData<String?>> = lazy { createAuthState() }
    /**
     * Runs on first access of the object and republishes a stored token, so observers see a
     * logged-in state without a new login; postValue delivers later on the main thread, so the
     * value can still read null right after this.
     */
    init {
        if (getAuthorization().isNotEmpty()) {
            getAuthState().postValue(getAuthorization())
        }
    }
    private fun saveRefreshToken(token: String) {
        PreferencesHolder.putPairs("REFRESH_TOKEN" to token)
    }
    fun logout() {
        // The decision reads the LiveData, not preferences; a null or empty value skips both the
        // write and the post that saveAuthorization would make.
        if (getAuthState().value.isNullOrEmpty().not()) {
            saveAuthorization("")
        }
        RetrofitProvider.setServerIp()
        MyApp.resetGlobalScope()
        MyApp.instance.logout()
        ScreenAwakeManager.getLiveData().postValue(true)
    }
    fun clearLocalData() {
        if (getAuthState().value.isNullOrEmpty().not()) {
            saveAuthorization("")
        }
        RetrofitProvider.setServerIp()
        MyApp.resetGlobalScope()
    }
    fun getAuthState(): MutableLiveData<String?> = authState.value
    val ip: String get() = PreferencesHolder.preferences.getString("IP", "https://api2.service.example/health/") as String
    val isNewNotice: Boolean get() = PreferencesHolder.preferences.getBoolean("NEW_NOTICE", true)
    val refreshToken: String get() = PreferencesHolder.preferences.getString("REFRESH_TOKEN", "") as String
    fun getBooleanPref(n: String): Boolean = PreferencesHolder.preferences.getBoolean(n, false)
    fun getStringPref(n: String): String = PreferencesHolder.preferences.getString(n, "") as String
    fun getAuthorization(): String = PreferencesHolder.preferences.getString("Authorization", "") as String
    fun saveLogin(b: LoginBean) {
        saveRefreshToken(b.refreshToken)
        saveAuthorization("Bearer ${b.authorization}")
    }
    fun saveIp(token: String) {
        PreferencesHolder.putPairs("IP" to token)
    }
    fun saveNewNoticeState(enable: Boolean) {
        PreferencesHolder.putPairs("NEW_NOTICE" to enable)
    }
    fun saveBoolean(n: String, enable: Boolean = true) {
        PreferencesHolder.putPairs(n to enable)
    }
    fun saveString(n: String, b: String) {
        PreferencesHolder.putPairs(n to b)
    }
    /**
     * Every authorization change runs this same write, post and setServerIp sequence, including
     * the blanking done by logout and clearLocalData.
     */
    fun saveAuthorization(token: String) {
        PreferencesHolder.putPairs("Authorization" to token)
        // Observers get the value read back from preferences after the write; blanking posts an
        // empty string, not null.
        getAuthState().postValue(getAuthorization())
        RetrofitProvider.setServerIp()
    }
    // Gson type tokens for String and Boolean preference values
    class StringToken : TypeToken<String>()
    class BooleanToken : TypeToken<Boolean>()
    class StringToken2 : TypeToken<String>()
    class BooleanToken2 : TypeToken<Boolean>()
    class StringToken3 : TypeToken<String>()
    class StringToken4 : TypeToken<String>()
}
