/*
 * Shows the splash layout, then routes on the stored notice flag: when it is cleared, MainActivity
 * opens at once; when it is set, a privacy policy dialog decides between going on and closing.
 */
package com.hb.aldalin.main

import android.content.Intent
import android.os.Bundle
import com.hb.aldalin.common.BaseActivity
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.databinding.SplashActivitySplashBinding
import com.hb.aldalin.main.home.MainActivity
import com.hb.aldalin.main.home.PrivacyPolicyDialog
import com.hb.aldalin.widget.ConfirmDialog2

/**
 * 启动页: 首次启动先征得隐私同意 (NEW_NOTICE)，之后进入 MainActivity
 */
class SplashActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(SplashActivitySplashBinding.inflate(layoutInflater).root)
        if (!SessionStore.isNewNotice) {
            openMain()
            return
        }
        PrivacyPolicyDialog(object : ConfirmDialog2.Callback {
            override fun onConfirm() {
                // The flag is cleared before opening, so later launches skip the dialog.
                SessionStore.saveNewNoticeState(false)
                openMain()
            }

            override fun onLeftClick() {
                // Declining finishes the splash without starting MainActivity.
                finish()
            }
        }, this)
    }

    private fun openMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
