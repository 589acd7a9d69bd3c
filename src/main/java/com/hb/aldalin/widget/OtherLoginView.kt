/*
 * Shows a horizontal list of alternative login options and hands the chosen LoginType to a
 * LoginTypeListener. LoginAdapter draws each option over a round background and, on click, does
 * one of two things. When confirm is true it passes the type straight to callBack; otherwise it
 * builds a PrivacyAgreementSpanner whose LoginDialogCallback forwards the type on confirmation.
 * The activity and callback come from setters and are read at click time.
 */
package com.hb.aldalin.widget

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.aldalin.R
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.databinding.WidgetItemOtherloginBinding
import com.hb.aldalin.main.home.PrivacyAgreementSpanner
import com.aldalin.util.ToastUtils
import com.aldalin.util.setDebouncedClickDefault

class OtherLoginView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    /**
     * False routes clicks through the privacy-agreement path instead of selecting a login type
     * directly.
     */
    private var confirm: Boolean = false
    private var callBack: LoginTypeListener? = null
    private val xmlNamespace = "http://schemas.android.com/apk/res/com.hb.aldalin.widget.OtherLoginView"
    private val recyclerView: RecyclerView
    private var activity: Activity? = null

    init {
        val view = inflate(context, R.layout.widget_otherlogin, this)
        recyclerView = view!!.findViewById(R.id.list)!!
        recyclerView!!.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
        // Each item needs a colour string that Color.parseColor accepts, or binding that item
        // throws.
        val adapter = LoginAdapter(listOf(
            OtherLoginItem(resources.getDrawable(R.drawable.login_wechat), "#00000000", LoginType.Wechat),
        ))
        recyclerView!!.setAdapter(adapter)
    }

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    fun setCallBack(back: LoginTypeListener) {
        callBack = back
    }

    fun setConfirm(confirm: Boolean) {
        this.confirm = confirm
    }

    interface LoginTypeListener {
        /**
         * The empty default means a listener that does not override this method ignores every
         * selection.
         */
        fun onLoginSelected(type: LoginType) {}
    }

    enum class LoginType {
        Wechat,
        Phone,
        Auto,
        None
    }

    inner class LoginAdapter(private val items: List<OtherLoginItem>) :
        RecyclerView.Adapter<BindingViewHolder<*>?>() {
        /**
         * Forwards to whatever callBack is set when the dialog confirms; unlike the direct path,
         * it does not filter out LoginType.None.
         */
        inner class LoginDialogCallback(private val  view: OtherLoginView, private val item: OtherLoginItem) : ConfirmDialog3.ConfirmDialogListener {
            override fun onConfirm() {
                view.callBack?.onLoginSelected(item.type)
                super.onConfirm()
            }
        }
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder<*> {
            val binding = WidgetItemOtherloginBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return BindingViewHolder(binding)
        }

        override fun onBindViewHolder(
            holder: BindingViewHolder<*>,
            position: Int
        ) {
            // position indexes the fixed items list passed in at construction.
            val item = items.get(position)
            val binding: WidgetItemOtherloginBinding =
                holder.binding as WidgetItemOtherloginBinding
            binding.image.setImageDrawable(item.image)
            // round background drawn in the item's colour
            val bitmap = Bitmap.createBitmap(55, 55, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Alpha 0 leaves the area outside the circle transparent.
            canvas.drawARGB(0, 255, 255, 255)
            val paint = Paint()
            paint.isAntiAlias = true
            paint.isFilterBitmap = true
            paint.color = Color.parseColor(item.background)
            canvas.drawCircle(27f, 27f, 27f, paint)
            binding.imageBackground.setBackground(BitmapDrawable(bitmap))
            binding.root.setDebouncedClickDefault {
                if (confirm) {
                    // None is never forwarded from this direct path.
                    if (item.type != LoginType.None) {
                        callBack?.onLoginSelected(item.type)
                    }
                } else {
                    val activity = this@OtherLoginView.activity
                    if (activity != null) {
                        // Built only when an activity was set; the returned object is not kept.
                        PrivacyAgreementSpanner(LoginDialogCallback(this@OtherLoginView, item), activity, null)
                    }
                    // Shown on every unconfirmed click, whether or not an activity was set.
                    ToastUtils.showRes(R.string.main_no_agree_privacy)
                }
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    data class OtherLoginItem(val image: Drawable?, val background: String, val type: LoginType) {
        /**
         * Prints the label Bean instead of the class name.
         */
        override fun toString(): String = "Bean(image=$image, background=$background, type=$type)"
    }
}
