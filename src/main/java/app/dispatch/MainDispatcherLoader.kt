/*
 * Builds the main-thread dispatcher once, when the object initializes, by wrapping an asynchronous
 * Handler on the main Looper in a HandlerContext. createHandler chooses how to make that Handler
 * from the async flag and the API level.
 */
package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainDispatcherLoader {
    @Volatile
    private var choreographer: Choreographer? = null

    @JvmField
    val mainDispatcher: MainDispatcher? =runCatching (){
        HandlerContext(createHandler(Looper.getMainLooper(),true))
    }.getOrNull()

    /** 创建Handler */
    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean):Handler{
        if (async){
            if (Build.VERSION. SDK_INT >= Build. VERSION_CODES. P){
                // From API 28 the static Handler.createAsync is called through reflection to get a
                // Handler whose messages are asynchronous.
                return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
            }else{
                val constructor = try {
                    // 通过反射获取 Handler(Looper, Callback, boolean) 构造函数
                    Handler::class.java.getDeclaredConstructor(
                            Looper::class.java,
                            Handler. Callback::class.java, Boolean::class.javaPrimitiveType
                    )
                } catch (e: NoSuchMethodException){
                    // 构造方法不存在时回退到普通 Handler
                    return Handler(looper)
                }
                // Below API 28 the three-argument constructor found above is called with no
                // callback and async set to true.
                return constructor .newInstance(looper, null, true)
            }
        }else{
            //无异步处理，直接创建
            return Handler(looper)
        }
    }


}
