/*
 * Turns an inflated layout holding an EditText and an ImageView into a password field, and tapping
 * the image toggles whether the password shows. Custom attributes in the namespaceUri namespace
 * supply the two icon drawables and the hint. The field starts masked with the unchecked icon.
 * Each tap swaps the icon and switches the EditText between masked and readable text, using
 * passwordVisible to know which way to go.
 */
package com.hb.aldalin.widget

import android.content.Context
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import com.hb.aldalin.R

class CodeTextView(context: Context?, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    private val namespaceUri = "http://schemas.android.com/apk/res/com.hb.aldalin.widget.CodeTextView"
    val editText: EditText
    val text: CharSequence
        get() = editText.text
    val imageView: ImageView
    /**
     * Starts false to match the masked transformation and the srcUnChecked icon set in init.
     */
    private var passwordVisible = false

    init {
        val view = inflate(context, R.layout.code_text_view, this)
        editText = view.findViewById<View>(R.id.code) as EditText
        imageView = view.findViewById<View>(R.id.image) as ImageView

        // If the srcChecked or srcUnChecked attribute is missing, the show or show_off drawable is
        // used instead.
        val srcChecked = attrs.getAttributeResourceValue(namespaceUri, "srcChecked",R.drawable.show)
        val srcUnChecked = attrs.getAttributeResourceValue(namespaceUri, "srcUnChecked",R.drawable.show_off)
        val hint = attrs.getAttributeValue(namespaceUri, "hint")

        hint?.let { editText.hint = hint }
        editText.transformationMethod = PasswordTransformationMethod.getInstance()
        if(resources.getDrawable(srcUnChecked)!=null) imageView.background= resources.getDrawable(srcUnChecked)
        imageView.setOnClickListener {
            if (passwordVisible) {
                imageView.background = resources.getDrawable(srcUnChecked)
                editText.transformationMethod = PasswordTransformationMethod.getInstance()
                passwordVisible = false
            } else {
                imageView.background = resources.getDrawable(srcChecked)
                // HideReturnsTransformationMethod shows the typed characters and hides only line
                // breaks.
                editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
                passwordVisible = true
            }
        }
    }
}
