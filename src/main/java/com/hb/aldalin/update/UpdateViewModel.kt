/*
 * Fetches the release and beta version records in two requests and publishes the one with the
 * higher build in latestVersion. fetchVersions clears all three LiveData values and sets both
 * loading flags. Each request then posts its result into releaseVersion or betaVersion. Observers
 * registered in init clear the matching flag, and the handler that runs after the other flag is
 * already false picks the winner. The two flags are the shared state: they block an overlapping
 * fetch and decide which handler does the comparison.
 */
package com.hb.aldalin.update

import com.hb.aldalin.common.ScreenAwakeManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.RetrofitProvider
import com.hb.aldalin.bean.BaseResponseBean
import com.hb.aldalin.bean.VersionBean
import com.hb.aldalin.common.SessionStore
import com.aldalin.util.ToastUtils
import com.aldalin.util.launchTryCatchFinally
import com.hb.aldalin.common.Logger

class UpdateViewModel : ViewModel() {

    /**
     * True from the start of fetchVersions until the release result is handled or its request
     * throws; while it is true, onBetaLoaded leaves the choice of latest to onReleaseLoaded.
     */
    var releaseLoading = false

    var betaLoading = false

    /**
     * Starts with id -1, the same value reset restores.
     */
    val latestVersion = MutableLiveData(VersionBean(id = -1))

    val releaseVersion = MutableLiveData<VersionBean>()

    val betaVersion = MutableLiveData<VersionBean>()

    /**
     * observeForever keeps these handlers active without a lifecycle owner, so they run on the
     * main thread for every value dispatched to the two sources, including the blank beans posted
     * by fetchVersions and set by reset.
     */
    init {
        releaseVersion.observeForever { onReleaseLoaded(it) }
        betaVersion.observeForever { onBetaLoaded(it) }
    }

    private fun onReleaseLoaded(value: VersionBean) {
        // Values with an id of zero or less, such as placeholders or errors, leave the loading
        // flag and latestVersion untouched; an empty answer (isEmpty) counts as loaded.
        if (value.id > 0 || value.isEmpty == 1) {
            releaseLoading = false
            // Only the handler that finishes second passes this check, so the comparison sees both
            // results. A missing build counts as 0, and a tie goes to beta because the test is
            // strictly greater: release 120 with beta 118 picks release, while both at 120 picks
            // beta.
            if (!betaLoading) {
                val releaseBuild: Int = releaseVersion.value?.build ?: 0
                val betaBuild: Int = betaVersion.value?.build ?: 0
                val latest: VersionBean? = if (releaseBuild > betaBuild) releaseVersion.value else betaVersion.value

                // latest is null only when the chosen source holds no value, and then a default
                // bean is published instead.
                if (null != latest) {
                    latestVersion.postValue(latest)
                } else {
                    latestVersion.postValue(VersionBean())
                }
            }
        }
    }

    /**
     * Mirrors onReleaseLoaded with the roles of the two flags swapped.
     */
    private fun onBetaLoaded(value: VersionBean) {
        if (value.id > 0 || value.isEmpty == 1) {
            betaLoading = false
            if (!releaseLoading) {
                val releaseBuild: Int = releaseVersion.value?.build ?: 0
                val betaBuild: Int = betaVersion.value?.build ?: 0
                val latest: VersionBean? = if (releaseBuild > betaBuild) releaseVersion.value else betaVersion.value

                if (null != latest) {
                    latestVersion.postValue(latest)
                } else {
                    latestVersion.postValue(VersionBean())
                }
            }
        }
    }


    /**
     * version and build go unchanged to both requests, which differ only in their first argument.
     */
    fun fetchVersions(version: String, build: Int) {
        latestVersion.postValue(VersionBean())
        releaseVersion.postValue(VersionBean())
        betaVersion.postValue(VersionBean())
        // While either request is still running, a second call only posts the blank values and
        // starts nothing new.
        if (releaseLoading || betaLoading) {
        } else {
            releaseLoading = true
            betaLoading = true
            launchTryCatchFinally { // release
                val response: BaseResponseBean<VersionBean> = try {
                    RetrofitProvider.getService().getLatestVersion(
                        2,
                        version,
                        build,
                        2
                    )
                } catch (e: Exception) {
                    // Clearing the flag before rethrowing lets a later fetchVersions start again;
                    // latestVersion is not updated on this path.
                    releaseLoading = false
                    throw e
                }
                // Success with no data posts a bean flagged isEmpty, which the observer treats as
                // loaded even without a positive id.
                when (response.code) {
                    "00000" -> {
                        response.data?.also {
                            releaseVersion.postValue(it)
                        } ?: kotlin.run {
                            releaseVersion.postValue(VersionBean(isEmpty = 1))
                        }
                    }
                    "A0301" -> {
                        // This code ends the session and passes the server message to
                        // ScreenAwakeManager.
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout(response.message.toString())
                        // Unlike the beta error branches, the release error branches clear the
                        // flag without publishing latestVersion themselves.
                        releaseLoading = false
                        response.code to response.message
                        releaseVersion.postValue(VersionBean())
                    }
                    "404" -> {
                        ToastUtils.toast("服务器更新中，请稍后再试！" + response.message)
                        releaseLoading = false
                        response.code to response.message
                        releaseVersion.postValue(VersionBean())
                    }
                    else -> {
                        ToastUtils.toast(response.message)
                        releaseLoading = false
                        response.code to response.message
                        releaseVersion.postValue(VersionBean())
                    }
                }
            }
            launchTryCatchFinally { // beta
                val response: BaseResponseBean<VersionBean> = try {
                    RetrofitProvider.getService().getLatestVersion(
                        1,
                        version,
                        build,
                        2
                    )
                } catch (e: Exception) {
                    betaLoading = false
                    throw e
                }
                when (response.code) {
                    "00000" -> {
                        response.data?.also {
                            betaVersion.postValue(it)
                        } ?: kotlin.run {
                            betaVersion.postValue(VersionBean(isEmpty = 1))
                        }
                    }
                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout(response.message.toString())
                        betaLoading = false
                        // If the release request has already finished, its value, or a default
                        // bean, is published as latest here instead of waiting on the beta
                        // observer.
                        if (!releaseLoading) latestVersion.postValue(releaseVersion.value ?: VersionBean())
                        response.code to response.message
                        betaVersion.postValue(VersionBean())
                    }
                    "404" -> {
                        ToastUtils.toast("服务器更新中，请稍后再试！" + response.message)
                        betaLoading = false
                        if (!releaseLoading) latestVersion.postValue(releaseVersion.value ?: VersionBean())
                        response.code to response.message
                        betaVersion.postValue(VersionBean())
                    }
                    else -> {
                        ToastUtils.toast(response.message)
                        betaLoading = false
                        if (!releaseLoading) latestVersion.postValue(releaseVersion.value ?: VersionBean())
                        response.code to response.message
                        betaVersion.postValue(VersionBean())
                    }
                }
            }
        }
    }

    /**
     * setValue dispatches at once and must be called on the main thread, unlike the postValue
     * calls elsewhere.
     */
    fun reset() {
        latestVersion.setValue(VersionBean(id = -1))
        releaseVersion.setValue(VersionBean())
        betaVersion.setValue(VersionBean())
    }

}
