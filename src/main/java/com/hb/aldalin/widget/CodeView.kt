/*
 * A six-box verification code input: one EditText with a hidden cursor takes all typing, and six
 * TextViews each mirror one of its characters. A TextWatcher copies the field into editContent on
 * each change, tells the listener whether six or more characters are present, then redraws the
 * boxes. Tapping any box, and the delayed post in initEdit, show the soft keyboard for that single
 * EditText, so input never goes anywhere else.
 */
package com.hb.aldalin.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.hb.aldalin.R

/**
 * 验证码输入框
 */
class CodeView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    // 输入监听器
    private var inputCompleteListener: InputCompleteListener? = null

    // 显示每一位验证码的文本框
    private val textViews: Array<TextView?>
    private val editText: EditText
    /**
     * Null until the first text change, so getEditContent returns null before any typing.
     */
    private var editContent: String? = null

    init {
        val view = inflate(context, 2131558849, this)
        // Index i shows character i of the input, and the watcher's 0..5 loop relies on exactly
        // six entries; each !! throws during construction if that id is missing from the inflated
        // layout.
        textViews = arrayOf<TextView?>(
            view.findViewById<TextView>(R.id.tv_text_0)!!,
            view.findViewById<TextView>(R.id.tv_text_1)!!,
            view.findViewById<TextView>(R.id.tv_text_2)!!,
            view.findViewById<TextView>(R.id.tv_text_3)!!,
            view.findViewById<TextView>(R.id.tv_text_4)!!,
            view.findViewById<TextView>(R.id.tv_text_5)!!
        )
        editText = view.findViewById(R.id.et_code)
        initEdit(editText)
    }

    /**
     * 初始化
     */
    private fun initEdit(editText: EditText) {
        editText.isCursorVisible = false
        setupTextWatcher()
        for (textView: TextView? in textViews) {
            // A tap on any box opens the keyboard for editText rather than focusing the box
            // itself.
            textView?.setOnClickListener { v -> showKeyboard(context, editText, v) }
        }
        editText.setOnClickListener { v -> editText.setFocusableInTouchMode(false) }
        // Runs 500 ms after construction. Focus is cleared and requested again, then the keyboard
        // is shown for the input field.
        editText.postDelayed({
            editText.clearFocus()
            editText.requestFocus()
            showKeyboard(context, editText, editText)
        }, 500)
    }

    private fun showKeyboard(context: Context?, view: View, v: View?) {
        // The context must be non-null: casting a null result to InputMethodManager throws.
        val inputMethodManager =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // If showSoftInput reports the request was not handled, toggleSoftInput is used as a
        // fallback to force the keyboard up.
        if (!inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED)) {
            inputMethodManager.toggleSoftInput(
                InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY
            )
        }
    }

    private fun setupTextWatcher() {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                editContent = editText.text.toString()
                inputCompleteListener?.let {
                    // Runs on every change, not only on transitions: typing the fifth digit of
                    // "12345" gives onInputIncomplete, the sixth gives onInputComplete, and longer
                    // text still counts as complete.
                    if (editContent!!.length >= 6) {
                        it.onInputComplete()
                    } else {
                        it.onInputIncomplete()
                    }
                }
                // For "123" boxes 0 to 2 show 1, 2 and 3 and boxes 3 to 5 are blanked, so
                // deletions clear trailing boxes; characters past the sixth are never shown.
                for (i in 0..5) {
                    if (i < editContent!!.length) {
                        textViews[i]!!.text = editContent!![i].toString()
                    } else {
                        textViews[i]!!.text=""
                    }
                }
            }
        })
    }

    override fun clearFocus() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(this.windowToken, 0)
        super.clearFocus()
    }


    /**
     * 添加监听
     */
    fun setInputCompleteListener(inputCompleteListener: InputCompleteListener?) {
        this.inputCompleteListener = inputCompleteListener
    }

    /**
     * 获取输入内容
     */
    fun getEditContent(): String? {
        return editContent
    }

    /**
     * 清空输入内容
     */
    fun clearInput() {
        // Setting empty text fires afterTextChanged, which blanks every box and calls
        // onInputIncomplete.
        editText.setText("")
    }

    interface InputCompleteListener {
        fun onInputComplete()
        fun onInputIncomplete()
    }
}
