package com.hb.aldalin.widget.photoview

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/** Image view that the viewer dialog zooms by pinching; a tap goes to the attacher's click listener. */
class PhotoView(context: Context) : AppCompatImageView(context) {
    val attacher = PhotoViewAttacher(this)
}

/** Pinch zoom (1x to 3x, about the pinch centre) and the tap listener of a [PhotoView]. */
class PhotoViewAttacher(private val view: PhotoView) {
    private var scale = 1f
    private var clickListener: View.OnClickListener? = null
    private val detector = ScaleGestureDetector(view.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(d: ScaleGestureDetector): Boolean {
            val next = (scale * d.scaleFactor).coerceIn(1f, 3f)
            scale = next
            view.pivotX = d.focusX
            view.pivotY = d.focusY
            view.scaleX = scale
            view.scaleY = scale
            return true
        }
    })

    init {
        @SuppressLint("ClickableViewAccessibility")
        view.setOnTouchListener { v, e ->
            detector.onTouchEvent(e)
            if (e.actionMasked == MotionEvent.ACTION_UP && !detector.isInProgress && e.eventTime - e.downTime < 300) {
                clickListener?.onClick(v)
            }
            true
        }
    }

    fun setOnClickListener(listener: View.OnClickListener?) {
        clickListener = listener
    }
}
