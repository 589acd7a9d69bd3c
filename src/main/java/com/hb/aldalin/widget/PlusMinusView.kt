/*
 * Wraps an inflated layout that holds a text field, a progress image, minus and plus buttons and a
 * text line. Two boolean styled attributes decide whether the progress ring is drawn and whether
 * the buttons are shown. setProgress clamps its value and redraws the ring into a fresh bitmap,
 * using whatever color setColor last stored. The enable setters swap each button's image together
 * with its enabled state.
 */
package com.hb.aldalin.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.graphics.drawable.toBitmap
import com.hb.aldalin.R

class PlusMinusView : RelativeLayout {

    private val attrNamespace = "http://schemas.android.com/apk/res/com.hb.aldalin.widget.PlusMinusView"

    private var progress = 0

    /**
     * Ring color; setColor changes it without redrawing, so a new color first shows on the next
     * setProgress.
     */
    private var color = resources.getColor(R.color.widget_red)
    private var edit: EditText
    private var progressView: ImageView
    /**
     * JvmName gives the property getters JVM names that do not clash with the explicit getMinus,
     * getPlus and getEditText functions.
     */
    @get:JvmName("minus") val minus: ImageView
    @get:JvmName("plus") val plus: ImageView
    private var text: TextView
    private val rootView: View

    private var showProgress = false

    private var showButtons = false

    constructor(context: Context?, attributeSet: AttributeSet) : super(context, attributeSet) {
        rootView = inflate(context, R.layout.view_addreduceprogress, this)

        edit = rootView.findViewById(R.id.addreduce_content)
        progressView = rootView.findViewById(R.id.addreduce_progress)
        minus = rootView.findViewById(R.id.addreduce_minus)
        plus = rootView.findViewById(R.id.addreduce_plus)
        text = rootView.findViewById(R.id.addreduce_verdict)

        // Indexes 0 and 1 of the styleable array are read as showProgress and showButtons, each
        // false when absent; a null context throws here.
        val typedArray = context!!.obtainStyledAttributes(attributeSet, R.styleable.PlusMinusView)
        showProgress = typedArray.getBoolean(0, false)
        showButtons = typedArray.getBoolean(1, false)
        typedArray.recycle()

        if (showButtons == false) {
            minus.visibility = View.GONE
            plus.visibility = View.GONE
        }

        // Draws the empty ring when it is enabled, and disables typing until setEditEnable(true)
        // is called.
        setProgress(0)
        setEditEnable(false)
    }

    private fun drawProgressRing() {
        if (showProgress == false) {
            return
        }
        // Fixed 250-pixel bitmap; the 30-wide stroke centered on the 30 to 220 rectangle stays
        // inside it.
        val size = 250.0f.toInt()
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val paint = Paint()
        paint.strokeWidth = 30f
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        val rect = RectF(30f, 30f, 220f, 220f)

        paint.color = Color.parseColor("#33333333")
        // Draws the full background track first and the progress arc over it, both starting at 12
        // o'clock (-90 degrees) and running clockwise; progress 25 sweeps 90 degrees.
        canvas.drawArc(rect, -90f, 360f, false, paint)

        paint.color = color
        canvas.drawArc(rect, -90f, progress / 100f * 360f, false, paint)

        progressView.setImageBitmap(bitmap)
    }

    fun setMinusEnabled(enabled: Boolean) {
        // An unchanged state returns early without reloading the drawable; a new ImageView starts
        // enabled, so a first setMinusEnabled(true) keeps the image the layout gave it.
        if (minus.isEnabled == enabled) {
            return
        }
        if (enabled) {
            minus.setImageBitmap(resources.getDrawable(R.drawable.bt_minus_white).toBitmap())
            minus.isEnabled = true
        } else {
            minus.setImageBitmap(resources.getDrawable(R.drawable.bt_minus_gray).toBitmap())
            minus.isEnabled = false
        }
    }

    fun setPlusEnabled(enabled: Boolean) {
        // Follows the same rule as setMinusEnabled, using the plus images.
        if (plus.isEnabled == enabled) {
            return
        }
        if (enabled) {
            plus.setImageBitmap(resources.getDrawable(R.drawable.bt_plus_white).toBitmap())
            plus.isEnabled = true
        } else {
            plus.setImageBitmap(resources.getDrawable(R.drawable.bt_plus_gray).toBitmap())
            plus.isEnabled = false
        }
    }

    fun getColor(): Int {
        return color
    }

    val editText: EditText @JvmName("editText") get() = edit

    fun getEditText(): EditText {
        return edit
    }

    fun getMinus(): ImageView {
        return minus
    }

    fun getPlus(): ImageView {
        return plus
    }

    fun getText(): TextView {
        return text
    }

    fun getView(): View {
        return rootView
    }

    fun setColor(color: Int) {
        this.color = color
    }

    fun setEditEnable(enabled: Boolean) {
        edit.isEnabled = enabled
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        // Clamped to 0..100, so 150 becomes 100 and -5 becomes 0.
        if (this.progress < 0) this.progress = 0
        if (this.progress > 100) this.progress = 100

        drawProgressRing()
    }
}
