/*
 * Holds home-screen state in a singleton ViewModel and fills it from a Retrofit service inside
 * launchTryCatchFinally blocks. Each request branches on the response code: "A0301" logs the
 * session out and notifies ScreenAwakeManager, "00000" publishes the data to a LiveData or a
 * callback, and "404" or any other code shows a toast. Paged article loading shares the loading
 * flag, the page counters and the last filters and location between loadPage and loadNextPage. A
 * 7-second timer clears loading if no response arrives in time. The other loaders are independent
 * of each other and report through callbacks or dataLiveData.
 */
package com.hb.aldalin.main.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.api.RetrofitProvider
import com.hb.aldalin.bean.AllChannels
import com.hb.aldalin.bean.Article
import com.hb.aldalin.bean.Banner
import com.hb.aldalin.bean.ChannelHabit
import com.hb.aldalin.bean.PagesBean
import com.hb.aldalin.bean.StreamBean
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.common.TimeFormatter
import com.aldalin.util.ToastUtils
import com.aldalin.util.launchTryCatchFinally
import device.DeviceManager
import java.util.TimerTask
import com.hb.aldalin.common.Logger
import com.hb.aldalin.common.ScreenAwakeManager

object HomeViewModel : ViewModel() {

  var lastUpdate: java.util.Date? = null
  /**
   * Gives the relative text for the time of the last page load that returned data, or an empty
   * string before any such load.
   */
  fun getLastUpdateText(): String {
    return lastUpdate?.let { lastUpdate -> TimeFormatter.formatRelativeDate(lastUpdate) }  ?: ""
  }
  /**
   * Volatile because both the timer thread in ResetLoadingTask and the request code write it.
   * While it is true, loadNextPage does nothing.
   */
  @Volatile var loading = false
  val loadingLiveData: MutableLiveData<Boolean> by lazy { createLoadingData() }
  private fun createLoadingData(): MutableLiveData<Boolean> {
    return MutableLiveData<Boolean>()
  }
  val pagesLiveData: MutableLiveData<PagesBean<Article>> by lazy { createPagesData() }
  private fun createPagesData(): MutableLiveData<PagesBean<Article>> {
    return MutableLiveData<PagesBean<Article>>()
  }
  private val emptyLiveData: MutableLiveData<Boolean> by lazy { createEmptyData() }
  private fun createEmptyData(): MutableLiveData<Boolean> {
    return MutableLiveData<Boolean>()
  }
  val dataLiveData: MutableLiveData<List<Banner>> by lazy { createDataList() }
  private fun createDataList(): MutableLiveData<List<Banner>> {
    return MutableLiveData<List<Banner>>()
  }
  /**
   * Receives true after a successful page load, and false after a logout, an error code, an
   * exception or the timeout in ResetLoadingTask.
   */
  val channelsLiveData: MutableLiveData<Boolean> by lazy { createChannelsData() }
  private fun createChannelsData(): MutableLiveData<Boolean> {
    return MutableLiveData<Boolean>()
  }

  private val resetTimer = java.util.Timer()
  private var resetTask: TimerTask? = null
  // Clears the loading state 7 seconds after a page request was started
  fun scheduleReset() {
    // Each call cancels the pending task before queuing a new one, so only the latest request's
    // task can clear loading.
    resetTask?.cancel()
    val task = ResetLoadingTask()
    resetTask = task
    resetTimer.schedule(task, 7000)
  }

  /**
   * Runs on the Timer's background thread, which is why it posts to the LiveData with postValue
   * instead of setting the value directly.
   */
  class ResetLoadingTask : TimerTask() {
    override fun run() {
      loading = false
      channelsLiveData.postValue(false)
    }
  }

  /**
   * Both counters are taken from the server's current and pages fields after a successful load.
   * Each falls back to 1, so a response without data stops further paging.
   */
  var pageCount = 1
  var currentPage = 1
  /**
   * Stored by loadPage so that loadNextPage can request the next page with the same filters.
   */
  private var categoryId: Int? = 0
  private var subCategoryId: Int? = 0
  var location = -1
  val pageSize = 5

  /**
   * Example: after a response with current 2 and pages 3, a call here requests page 3. Once
   * current equals pages, or while a request is still running, the call does nothing.
   */
  fun loadNextPage() {
    if (currentPage < pageCount && !loading) {
      // Requests the page after currentPage. On success currentPage is replaced by the server's current page.
      loadPage(currentPage + 1, categoryId, subCategoryId, location)
    }
  }

  fun loadPage(pageNo: Int, categoryId: Int?, subCategoryId: Int?, location: Int) {
    // loading is set and the reset is scheduled before the coroutine starts. A loadNextPage call
    // made in the meantime therefore cannot start a duplicate request.
    loading = true
    this.categoryId = categoryId
    this.subCategoryId = subCategoryId
    this.location = location
    scheduleReset()
    launchTryCatchFinally(this, {
      try {
        val bean = RetrofitProvider.getService().getChannelArticles(pageNo, pageSize, categoryId, subCategoryId)
        when (bean.code) {
          "A0301" -> {
            SessionStore.logout()
            ScreenAwakeManager.notifyLogout(bean.message.toString())
            loading = false
            channelsLiveData.postValue(false)
          }
          "00000" -> {
            val data = bean.data
            loading = false
            channelsLiveData.postValue(true)
            // The counters are updated before data is checked for null. A successful response
            // without data resets both counters to 1.
            currentPage = data?.current ?: 1
            pageCount = data?.pages ?: 1
            data?.apply {
              this.location = location
              pagesLiveData.postValue(data)
              // lastUpdate is set only when the response carries data, so getLastUpdateText keeps
              // the earlier time otherwise.
              lastUpdate = java.util.Date()
            }
          }
          "404" -> {
            ToastUtils.show("服务器更新中，请稍后再试！" + bean.message)
            loading = false
            channelsLiveData.postValue(false)
          }

          else -> {
            ToastUtils.show(bean.message)
            loading = false
            channelsLiveData.postValue(false)
          }
        }
      } catch (e: Exception) {
        // A network or parsing error ends loading the same way an error code does, but no toast is
        // shown.
        loading = false
        channelsLiveData.postValue(false)
      }
    })
  }

  /**
   * Fetches banners with the argument "1" and posts them to dataLiveData. Any other code leaves
   * that LiveData unchanged.
   */
  fun loadCategories() {
    launchTryCatchFinally(this, {
      val bean = RetrofitProvider.getService().getBanners("1")
      when (bean.code) {
        "A0301" -> {
          SessionStore.logout()
          ScreenAwakeManager.notifyLogout(bean.message.toString())
        }
        "00000" -> {
          val data = bean.data
          dataLiveData.postValue(data)
        }
        "404" -> {
          ToastUtils.show("服务器更新中，请稍后再试！" + bean.message)
        }

        else -> {
          ToastUtils.show(bean.message)
        }
      }
    })
  }

  fun loadArticle(id: Int) {
    launchTryCatchFinally(this, {
      // The second argument tells the service whether an authorization value is stored. The
      // returned article data is not published anywhere.
      val bean = RetrofitProvider.getService().getArticle(id, !SessionStore.getAuthorization().isNullOrEmpty())
      when (bean.code) {
        "A0301" -> {
          SessionStore.logout()
          ScreenAwakeManager.notifyLogout(bean.message.toString())
        }
        "00000" -> {
          val data = bean.data
        }
        "404" -> {
          ToastUtils.show("服务器更新中，请稍后再试！" + bean.message)
        }

        else -> {
          ToastUtils.show(bean.message)
        }
      }
    })
  }

  fun loadItem(id: Int, type: Int) {
    launchTryCatchFinally(this, {
      // Type 1 counts an article read and type 2 a video read. Any other type returns before a
      // request is made.
      val bean = when (type) {
        1 -> RetrofitProvider.getService().countArticleRead(id)
        2 -> RetrofitProvider.getService().countVideoRead(id)
        else -> return@launchTryCatchFinally
      }
      when (bean.code) {
        "A0301" -> {
          SessionStore.logout()
          ScreenAwakeManager.notifyLogout(bean.message.toString())
        }
        "00000" -> {
          val data = bean.data
        }
        "404" -> {
          ToastUtils.show("服务器更新中，请稍后再试！" + bean.message)
        }

        else -> {
          ToastUtils.show(bean.message)
        }
      }
    })
  }

  /**
   * On success the callback receives the server's data, which may be null. Every other code and
   * any exception pass an empty AllChannels instead.
   */
  fun loadChannels(cb: (AllChannels?) -> Unit) {
    launchTryCatchFinally(this, {
      try {
        val bean = RetrofitProvider.getService().getChannelHabit()
        when (bean.code) {
          "A0301" -> {
            SessionStore.logout()
            ScreenAwakeManager.notifyLogout(bean.message.toString())
            cb(AllChannels())
          }
          "00000" -> {
            cb(bean.data)
          }
          "404" -> {
            ToastUtils.show("服务器更新中，请稍后再试！" + bean.message)
            cb(AllChannels())
          }

          else -> {
            ToastUtils.show(bean.message)
            cb(AllChannels())
          }
        }
      } catch (e: Exception) {
        Logger.logException(e)
        cb(AllChannels())
      }
    })
  }

  /**
   * An empty or missing list is reported as null, the same as a logout or an error code. This
   * method has no catch of its own around the request.
   */
  fun fetchNames(cb: (List<StreamBean>?) -> Unit) {
    launchTryCatchFinally(this, {
      val bean = RetrofitProvider.getService().getLiveStreams("1")
      when (bean.code) {
        "A0301" -> {
          SessionStore.logout()
          ScreenAwakeManager.notifyLogout(bean.message.toString())
          cb(null)
        }
        "00000" -> {
          val list = bean.data
          if (list.isNullOrEmpty()) {
            cb(null)
          } else {
            cb(list)
          }
        }
        "404" -> {
          ToastUtils.show("服务器更新中，请稍后再试！" + bean.message)
          cb(null)
        }

        else -> {
          ToastUtils.show(bean.message)
          cb(null)
        }
      }
    })
  }

  /**
   * The callback runs only after a non-empty device list has been saved through DeviceManager. A
   * logout, an empty list or an error code skips it.
   */
  fun loadList(cb: () -> Unit) {
    launchTryCatchFinally(this, {
      val bean = RetrofitProvider.getService().getDevices()
      when (bean.code) {
        "A0301" -> {
          SessionStore.logout()
          ScreenAwakeManager.notifyLogout(bean.message.toString())
        }
        "00000" -> {
          val list = bean.data
          if (list.isNullOrEmpty()) return@launchTryCatchFinally
          DeviceManager.saveDevices(list)
          cb()
        }
        "404" -> {
          ToastUtils.show("服务器更新中，请稍后再试！" + bean.message)
        }

        else -> {
          ToastUtils.show(bean.message)
        }
      }
    })
  }

  /**
   * The callback gets true only for code "00000". Every other code and any exception give false,
   * and exceptions are also logged.
   */
  fun saveChannelHabit(habit: ChannelHabit, cb: (Boolean) -> Unit) {
    launchTryCatchFinally(this, {
      try {
        val bean = RetrofitProvider.getService().refreshChannelHabit(habit)
        when (bean.code) {
          "A0301" -> {
            SessionStore.logout()
            ScreenAwakeManager.notifyLogout(bean.message.toString())
            cb(false)
          }
          "00000" -> {
            val data = bean.data
            cb(true)
          }
          "404" -> {
            ToastUtils.show("服务器更新中，请稍后再试！" + bean.message)
            cb(false)
          }

          else -> {
            ToastUtils.show(bean.message)
            cb(false)
          }
        }
      } catch (e: Exception) {
        Logger.logException(e)
        cb(false)
      }
    })
  }

}
