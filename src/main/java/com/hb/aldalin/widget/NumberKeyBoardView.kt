/*
 * Implements an on-screen numeric keypad that builds a decimal string in editContent and reports
 * it to one InputListener. Digit and point keys propose editContent plus their character to
 * setText, which keeps the new text only when it matches pattern. Clear and backspace change
 * editContent directly, while confirm and cancel only notify the listener. number parses the
 * current text each time it is read.
 */
package com.hb.aldalin.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import com.hb.aldalin.R
import com.aldalin.util.ToastUtils

class NumberKeyBoardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val digitButtons: Array<CardView>
    private val backspaceButton: CardView
    private val clearButton: CardView
    private val confirmButton: CardView
    private val cancelButton: CardView
    // up to five integer digits, optionally followed by one decimal place
    private val pattern = "^\\d{1,5}(\\.\\d{0,1})?$"
    var editContent = ""
        private set
    private val xmlNamespace = "http://schemas.android.com/apk/res/com.hb.aldalin.widget.NumberKeyBoardView"
    private var listener: InputListener? = null

    /**
     * Text that fails to parse, such as an empty entry, reads as 0.0.
     */
    val number: Double
        get() = try {
            editContent.toDouble()
        } catch (_: Exception) {
            0.0
        }

    interface InputListener {
        fun onInput(content: String)
        fun onConfirm()
        fun onCancel()
    }

    /**
     * The regex is rebuilt on each call; "12345.6" passes, while "123456", "1.23", "." and an
     * empty string all fail.
     */
    fun isValid(input: String): Boolean {
        val regex = Regex(pattern)
        return regex.matches(input)
    }

    init {
        val view = inflate(context, R.layout.widget_number_keyboard, this)
        // Order matches digitButtons, so index i links each button to its character, with index 10
        // being the point.
        val digits = listOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", ".")
        digitButtons = arrayOf(
            view.findViewById(R.id.zero),
            view.findViewById(R.id.one),
            view.findViewById(R.id.two),
            view.findViewById(R.id.three),
            view.findViewById(R.id.four),
            view.findViewById(R.id.five),
            view.findViewById(R.id.six),
            view.findViewById(R.id.seven),
            view.findViewById(R.id.eight),
            view.findViewById(R.id.nine),
            view.findViewById(R.id.point)
        )
        backspaceButton = view.findViewById(R.id.delete)
        clearButton = view.findViewById(R.id.clear)
        confirmButton = view.findViewById(R.id.confirm)
        cancelButton = view.findViewById(R.id.cancel)
        for (i in 0 until digitButtons.size) {
            // Pressing point on empty input proposes ".", which fails validation, so a leading
            // digit is required.
            digitButtons[i].setOnClickListener { v: View? ->
                setText(editContent + digits[i])
            }
        }
        // Clear skips validation and still calls onInput with the empty text.
        clearButton.setOnClickListener { v: View? ->
            editContent = ""
            if (listener != null) {
                listener!!.onInput(editContent)
            }
        }
        // Backspace also skips validation; dropping the last character of a valid value, e.g.
        // "12.5" to "12.", still matches, and empty text stays empty.
        backspaceButton.setOnClickListener { v: View? ->
            editContent = editContent.dropLast(1)
            if (listener != null) {
                listener!!.onInput(editContent)
            }
        }
        confirmButton.setOnClickListener { v: View? ->
            if (listener != null) {
                listener!!.onConfirm()
            }
        }
        cancelButton.setOnClickListener { v: View? ->
            if (listener != null) {
                listener!!.onCancel()
            }
        }
    }

    fun setListener(inputCompleteListener: InputListener?) {
        listener = inputCompleteListener
    }

    /**
     * Rejected text leaves editContent unchanged, shows a toast and does not notify the listener.
     */
    fun setText(text: String) {
        if (isValid(text)) {
            editContent = text
        } else {
            ToastUtils.show("字符内容非法")
            return
        }
        if (listener != null) {
            listener!!.onInput(text)
        }
    }

}
