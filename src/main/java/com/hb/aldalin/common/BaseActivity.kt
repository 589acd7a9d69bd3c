/*
 * Base for activities that wraps each context with LocaleUtils, keeps the activity in
 * MyApp.activityStack from attach until destroy, and offers one loading dialog per activity.
 * showLoading and showCancelableLoading differ only in the boolean passed to
 * TipDialogFragment.show, and dismissLoading dismisses whichever dialog was shown last.
 */
package com.hb.aldalin.common

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.aldalin.util.LocaleUtils
import com.hb.aldalin.widget.TipDialogFragment

abstract class BaseActivity : AppCompatActivity() {

    private var loadingDialog: DialogFragment? = null

    // 记录到 MyApp 的 activity 栈中，销毁时移除
    override fun attachBaseContext(newBase: Context) {
        MyApp.activityStack.add(this);
        super.attachBaseContext(LocaleUtils.wrapContext(newBase))
    }

    override fun onDestroy() {
        MyApp.activityStack.remove(this);
        super.onDestroy()
    }

    fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    fun showCancelableLoading(title: String) {
        // A dialog that is still added keeps its title, and the new title is dropped.
        if (loadingDialog?.isAdded == true) {
            return
        }
        loadingDialog = TipDialogFragment.show(
            title,
            true,
            supportFragmentManager
        )
    }

    fun showLoading(title: String) {
        if (loadingDialog?.isAdded == true) {
            return
        }
        loadingDialog = TipDialogFragment.show(
            title,
            false,
            supportFragmentManager
        )
    }
}
