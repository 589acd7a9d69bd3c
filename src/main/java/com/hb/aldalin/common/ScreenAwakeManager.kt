package com.hb.aldalin.common

import androidx.lifecycle.MutableLiveData

/**
 * App-wide state: the login-expired prompt that MainActivity shows after a server "A0301", the
 * pending jump to the diet page set from the web page, and the last push template id.
 */
object ScreenAwakeManager {

    private val loginPrompt = MutableLiveData(false)
    private var promptMessage = ""
    @Volatile
    private var awake = false
    private var templateId: String? = null

    /** True asks MainActivity to show the login prompt; SessionStore.logout sets it. */
    fun loginPromptState(): MutableLiveData<Boolean> = loginPrompt

    fun getLiveData(): MutableLiveData<Boolean> = loginPrompt

    fun loginPromptMessage(): String = promptMessage

    /** Keeps the server's message for the prompt that follows a logout. */
    fun notifyLogout(message: String?) {
        promptMessage = message ?: ""
    }

    fun setAwake(value: Boolean) {
        awake = value
    }

    fun setKeepAwake(value: Boolean) {
        awake = value
    }

    fun isPending(): Boolean = awake

    fun isEnabled(): Boolean = awake

    fun saveTemplateId(id: String?) {
        templateId = id
    }
}
