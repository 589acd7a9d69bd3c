/*
 * Singleton that measures entries against their views' global visible rectangles, stores the first
 * accepted list, and weakly holds a scroll view with its screen top. Measuring changes the passed
 * entries in place.
 */
package app.learn

import android.graphics.Rect
import android.view.View
import com.hb.aldalin.widget.NestScrollView
import java.lang.ref.WeakReference
import java.util.Vector

object LearnManager {
    var dataList = Vector<LearnData>()
        private set
    var viewRef: WeakReference<NestScrollView>? = null
        private set
    var topOffset: Int = 0
        private set
    private var currentText: String = ""
    /**
     * Overwrites x and y with the top-left of the view's visible rectangle and width and height
     * with its measured size, then returns the same instance; a null view leaves it unchanged.
     */
    private fun LearnData.measure(view: View?): LearnData {
        view ?: return this
        val rect = Rect()
        view.getGlobalVisibleRect(rect)
        this.x = rect.left.toFloat()
        this.y = rect.top.toFloat()
        this.width = view.measuredWidth
        this.height = view.measuredHeight
        return this
    }
    fun loadLearnData(text: String, list: List<LearnData>): Boolean {
        this.currentText = text
        val dataList = Vector<LearnData>()
        list.forEach { data ->
            val result = data.measure(data.view)
            // One off-screen or unmeasured entry makes the whole call return false and leaves the
            // stored list untouched, but earlier entries have already been changed.
            if (
                result.x < 0
                || result.y < 0
                || result.width <= 0
                || result.height <= 0
            )
                return false
            result.height = minOf(1000, result.height)
            dataList.add(result)
        }
        // The new list is stored only when none is held yet; later successful calls still return
        // true but keep the old list.
        if (this.dataList.size <= 0)
            this.dataList = dataList
        return true
    }
    fun bindScrollView(view: NestScrollView) {
        // Binding the same view again keeps the current offset.
        if (viewRef?.get() == view) return
        this.viewRef = WeakReference(view)
        val data = LearnData()
        // A blank entry is used only to measure the view; its y becomes topOffset.
        data.measure(view)
        topOffset = data.y.toInt()
    }
}
