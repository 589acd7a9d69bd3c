package mini

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.aldalin.util.ToastUtils

/**
 * Opens a WeChat mini program page through WeChat's own link scheme; without WeChat installed it
 * says so.
 */
object MiniProgramLauncher {
    fun launch(context: Context?, path: String, miniId: String) {
        context ?: return
        val uri = Uri.parse("weixin://dl/business/").buildUpon()
            .appendQueryParameter("appid", miniId)
            .appendQueryParameter("path", path)
            .build()
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            ToastUtils.show("请先安装微信")
        }
    }
}
