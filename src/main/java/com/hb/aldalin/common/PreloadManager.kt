/*
 * Downloads a URL in the background into the cache directory, under a file named from the MD5 of
 * the URL, so the file can later be found from the URL alone. pendingUrls holds the URLs whose
 * download is running, which keeps the same URL from being fetched twice at once.
 */
package com.hb.aldalin.common

import android.content.Context
import com.aldalin.util.DateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.hb.aldalin.common.Logger
import java.io.File
import java.math.BigInteger
import java.net.URL
import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArrayList

internal object PreloadManager {
    val pendingUrls = CopyOnWriteArrayList<String>()
    fun preload(context: Context, url: String) {
        // 异步下载到缓存目录
        if (!pendingUrls.addIfAbsent(url)) {
            return
        }
        MyApp.globalScope.launch(Dispatchers.IO) {
            val md5 = MessageDigest.getInstance("MD5")
            md5.update(url.toByteArray())
            // Hex of the digest read as a positive number. Leading zero digits are dropped, so
            // names can be shorter than 32 characters.
            val hash = BigInteger(1, md5.digest()).toString(16)
            val targetFile = File(context.cacheDir, hash)
            // The copy goes to a timestamped temp name and is renamed afterwards, so the hashed
            // name appears only once the copy has finished.
            val targetFileTemp = File(context.cacheDir, hash + DateUtils.nowFormatted(DateUtils.DateFormatType.TYPE_4))
            try {
                Logger.log("%sdownload start", url)
                val remoteUrl = URL(url)
                remoteUrl.openConnection().connect()
                targetFileTemp.createNewFile()
                remoteUrl.openStream().use { inputStream ->
                    targetFileTemp.outputStream().use { outputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }
                targetFileTemp.renameTo(targetFile)
                Logger.log("%sdownload finish", url)
            } catch (e: Exception) {
                Logger.logError(e)
            } finally {
                // The URL is removed on success and on failure alike, so a failed URL can be
                // preloaded again.
                pendingUrls.remove(url)
            }
        }
    }
}
