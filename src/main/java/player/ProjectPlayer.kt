package player

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.hb.aldalin.common.MyApp
import com.hb.aldalin.common.PreloadManager
import com.hb.aldalin.main.project.AbstractProject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest

/**
 * Readies a scheme for training: the voice and image URLs of its stages are preloaded into the
 * cache (PreloadManager), and downloadProgress reports the share done, 1.0 when all are there.
 */
class ProjectPlayer(private val context: Context) {
    private val progress = MutableLiveData(0.0)
    private var job: Job? = null

    fun downloadProgress(): LiveData<Double> = progress

    fun setProject(project: AbstractProject) {
        val urls = project.detail.flatMap { it.voice + it.image }.map { it.value }
            .filter { it.startsWith("http") }.distinct()
        urls.forEach { PreloadManager.preload(context, it) }
        job?.cancel()
        job = MyApp.globalScope.launch {
            while (true) {
                // A URL is done once its cache file exists.
                val done = urls.count { File(context.cacheDir, cacheName(it)).exists() }
                progress.postValue(if (urls.isEmpty()) 1.0 else done * 1.0 / urls.size)
                if (done == urls.size) break
                delay(300)
            }
        }
    }

    fun pause() {
        job?.cancel()
    }

    // Same cache file name as PreloadManager: the MD5 hex of the URL.
    private fun cacheName(url: String) =
        BigInteger(1, MessageDigest.getInstance("MD5").digest(url.toByteArray())).toString(16)
}
