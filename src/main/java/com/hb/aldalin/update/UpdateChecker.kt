/*
 * Runs one version check per construction. The init block resets the shared UpdateViewModel,
 * observes latestVersion and fetches versions with the fixed arguments v1.1.1 and 436.
 * handleVersion then decides whether to show the upgrade dialog. The companion's checking flag
 * blocks a new check until a reply is handled, and showToast carries the manual flag into that
 * decision.
 */
package com.hb.aldalin.update

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.hb.aldalin.R
import com.hb.aldalin.bean.VersionBean
import com.hb.aldalin.common.SessionStore
import com.aldalin.util.DateUtils
import com.aldalin.util.ToastUtils

class UpdateChecker(activity: FragmentActivity, private var manual: Boolean) {
    private val viewModel by lazy {
        createViewModel(activity)
    }

    companion object {
        private var checking = false

        /**
         * 获取缓存数据
         */
        private fun createViewModel(activity: FragmentActivity): UpdateViewModel {
            return ViewModelProvider(activity).get(UpdateViewModel::class.java)
        }

        private fun handleVersion(
            self: UpdateChecker,
            activity: FragmentActivity,
            version: VersionBean?
        ) {
            // Writing null to latestVersion at the end re-triggers this observer with null, which
            // returns here.
            var version = version ?: return
            // A build and an id both at or below zero means no usable reply; a zero build with a
            // positive id means no newer version.
            if (version.build <= 0 && version.id <= 0) {
                checking = false
                return
            }
            if (version.build == 0 && version.id > 0) {
                if (showToast) {
                    ToastUtils.show("已经是最新版本")
                }
                checking = false
                return
            }
            val releaseBuild = if (self.viewModel.releaseVersion.value != null) self.viewModel.releaseVersion.value!!.build else 0
            // The update is forced when the cached release build exceeds 436 or updateMode is 2;
            // for example, updateMode 1 with no cached release is not forced.
            val buildDowngrade = releaseBuild > 436
            if (version.build > 436) {
                val shouldForceUpgrade = version.updateMode == 2 || buildDowngrade
                if (shouldForceUpgrade) {
                    self.showUpdateDialog(activity, version, shouldForceUpgrade)
                } else if (SessionStore.getStringPref("update" + version.id) != DateUtils.nowFormatted(DateUtils.DateFormatType.TYPE_1)) {
                    self.showUpdateDialog(activity, version, shouldForceUpgrade)
                } else if (showToast) {
                    self.showUpdateDialog(activity, version, shouldForceUpgrade)
                }
            }
            // 清空已处理的版本信息
            self.viewModel.latestVersion.value = null
            checking = false
        }

        private var showToast = false
    }


    init {
        showToast = manual
        //重置state类
        viewModel.reset()
        //开始检测更新
        if (!checking) {
            checking = true
            viewModel.latestVersion.observe(activity) { version: VersionBean? ->
                handleVersion(
                    this,
                    activity,
                    version
                )
            }
            showToast = manual
            //请求服务端接口是否有更新
            viewModel.fetchVersions("v1.1.1", 436)
        }
    }

    class UpdateDialogCallback(
        private val onlyConfirm: Boolean,
        private val bean: VersionBean,
        private val activity: FragmentActivity
    ) : UpgradeDialogFragment.UpgradeCallback {
        override fun onLeftClick() {
            // Stores today's date under "update" plus the version id, which handleVersion compares
            // to skip the dialog for the rest of that day.
            SessionStore.saveString("update" + bean.id, DateUtils.nowFormatted(DateUtils.DateFormatType.TYPE_1))
            super.onLeftClick()
        }

        override fun onCancel() {
            // With onlyConfirm set, cancel skips the interface's default handling.
            if (onlyConfirm) {
                return
            }
            super.onCancel()
        }

        override fun onConfirm(): Long {
            // Spaces are stripped from the URL, and the file is named after the app name and
            // build, for example App_437; the result is -1 when permissions block the download.
            val url = bean.apk.replace(" ", "")
            ToastUtils.toast("后台下载中")
            return DownloadHelper.enqueueDownload(
                activity,
                url,
                activity.baseContext.getResources().getString(R.string.app_name) + "_" + bean.build,
                ""
            )
        }
    }

    private fun showUpdateDialog(activity: FragmentActivity, version: VersionBean, onlyConfirm: Boolean) {
        UpgradeDialogFragment.show(
            UpdateDialogCallback(onlyConfirm, version, activity),
            version.id,
            version.version,
            "包大小：" + version.packSize,
            "更新时间：" + version.releasedAt,
            version.updateDescription,
            onlyConfirm,
            activity.supportFragmentManager
        )
    }
}
