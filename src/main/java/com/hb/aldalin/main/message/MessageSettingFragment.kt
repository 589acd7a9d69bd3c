/*
 * Message settings screen with a single row that shows whether notifications are enabled. Tapping
 * the row runs its callBack, which opens the system notification page. onViewCreated sets the
 * title, the status bar, the margins and back navigation, while the list itself is built in
 * onResume. Because of this, returning from the system page rebuilds the row with the current
 * state from CacheUtil.
 */
package com.hb.aldalin.main.message

import com.gyf.immersionbar.ImmersionBar
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hb.aldalin.common.BaseFragment
import com.hb.aldalin.R
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.databinding.HomeItemInfodetailBinding
import com.hb.aldalin.databinding.OtherFragmentLayoutBinding
import com.aldalin.util.FragmentDelegates
import com.hb.aldalin.common.CacheUtil

class MessageSettingFragment : BaseFragment() {
    private val bindingDelegate = FragmentDelegates.createViewBinding(this,OtherFragmentLayoutBinding::class.java)
    private val binding: OtherFragmentLayoutBinding by bindingDelegate
    /**
     * One settings row: a left label, an optional right value and the action run when the row is
     * tapped.
     */
    class SettingItem(
        val left: String,
        val right: String?,
        val callBack: () -> Unit
    ){
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SettingItem) return false

            if (left != other.left) return false
            if (right != other.right) return false
            // Lambdas do not override equals, so the function objects are compared by identity.
            // Two items built from separate lambdas are unequal even when their texts match.
            if (callBack != other.callBack) return false

            return true
        }

        override fun hashCode(): Int {
            var result = left.hashCode()
            // A null right value adds 0. This keeps hashCode in line with equals, which treats two
            // null values as equal.
            result = 31 * result + (right?.hashCode() ?: 0)
            result = 31 * result + callBack.hashCode()
            return result
        }

        override fun toString(): String {
            return "MessageBean(left=$left, right=$right, callBack=$callBack)"
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.other_fragment_layout
    }
    /**
     * The list is rebuilt on every resume, so the value text follows CacheUtil's current
     * notification state.
     */
    override fun onResume() {
        super.onResume()
        val isEnable = CacheUtil.isNotificationEnabled(requireContext())
        (binding.layout).adapter = SettingAdapter(
            listOf(
                SettingItem("新消息通知", if (isEnable)"已开启" else "已关闭",{
                    // The row opens the system page of this app's notification settings.
                    CacheUtil.openNotificationSettings(requireContext())
                }),))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.text ="消息设置"
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarColor(R.color.white)
            .titleBar(R.id.edit).init()
        binding.card.cardElevation = 0f
        getStatusBarColor()?.let { binding.card.setCardBackgroundColor(it) }
        // setMargins takes pixels, so the list gets a 10-pixel top gap rather than 10 dp.
        val params = binding.layout.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(0, 10, 0, 0)
        // The params are assigned back so the view applies the changed margins.
        binding.layout.layoutParams = params
        val params1 = binding.card.layoutParams as ViewGroup.MarginLayoutParams
        // Clears every margin of the card.
        params1.setMargins(0, 0, 0, 0)
        binding.card.layoutParams = params1
        binding.toolbar.setNavigationOnClickListener {
            onBackClick(this,it)
        }
    }


    private fun clearCache(fragment: MessageSettingFragment) {
        CacheUtil.clearAppCache(fragment.requireContext())
    }
    private fun onBackClick(fragment: MessageSettingFragment, it: View) {
        fragment.activity?.onBackPressed()
    }
    inner class SettingAdapter(private val items: List<SettingItem>) : RecyclerView.Adapter<BindingViewHolder<*>>() {


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            val binding = HomeItemInfodetailBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return BindingViewHolder(binding)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            bindItem(holder, position)
        }

        fun bindItem(holder: BindingViewHolder<*>, position: Int) {
            val item = items[position]
            (holder.binding as HomeItemInfodetailBinding).apply {
                left.text = item.left
                // A null value leaves the right text empty.
                right.text = item.right
                // No row shows a picture, so the picture view is hidden on each bind.
                pictureView.visibility = View.GONE
                // 设置点击事件
                root.setOnClickListener {
                    onItemClick(item,it)
                }
            }

        }

        /**
         * The clicked View is not used. The row's own callBack does all the work.
         */
        fun onItemClick(item: SettingItem, it: View) {
            item.callBack()
        }
    }
}
