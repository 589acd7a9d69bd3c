/*
 * Shows a bottom sheet of share targets for one Article in a four-column grid, plus a cancel
 * button. The companion show stores the article, may replace the default targets, and then shows
 * the dialog. ShareAdapter binds each ShareItem's label and icon; a tap runs its ItemAction and
 * then dismisses. The default targets hand the article to ShareHelper for two named platforms,
 * open its link in a browser, or copy the link to the clipboard.
 */
package com.hb.aldalin.widget

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.aldalin.R
import com.hb.aldalin.common.ClipboardUtil
import com.aldalin.util.viewBinding
import com.aldalin.util.ToastUtils
import com.hb.aldalin.bean.Article
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.databinding.WidgetDialogBottomshareBinding
import com.hb.aldalin.databinding.WidgetItemShareBinding
import com.hb.aldalin.common.ShareHelper

class ShareDialog: DialogFragment() {
    companion object{
        fun show(list: List<ShareItem> = emptyList(), fm: FragmentManager,article: Article):ShareDialog{
            return ShareDialog().apply{
                // An empty list keeps the four default targets instead of showing an empty grid.
                if (list.isNotEmpty()) this.items = list
                this.article = article
                show(fm, ConfirmDialog3::class.java.name)
            }
        }
    }

    /**
     * The default actions read article only when tapped, so they share the article assigned later
     * by show. The last two entries pass no name.
     */
    var items:List<ShareItem> = listOf(
        ShareItem("微信好友", object : ItemAction {
            override fun onAction() {
                ShareHelper.share(article,"Wechat")
            }
        }, R.drawable.share_wx,"Wechat"),
        ShareItem("朋友圈", object : ItemAction {
            override fun onAction() {
                ShareHelper.share(article,"WechatMoments")
            }
        }, R.drawable.share_pyq,"WechatMoments"),
        ShareItem("浏览器", object : ItemAction {
            override fun onAction() {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(article.link)
                startActivity(intent)
                super.onAction()
            }
        }, R.drawable.share_liulanqi),
        ShareItem("复制链接", object : ItemAction {
            override fun onAction() {
                ClipboardUtil.copyText(article.link)
                ToastUtils.show(R.string.share_tip)
                super.onAction()
            }
        }, R.drawable.share_fzlj))

    private val binding by viewBinding(WidgetDialogBottomshareBinding::class.java)
    var article = Article()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.widget_dialog_bottomshare, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
        binding.layContainer.apply {
            // Four columns, so the four default targets fit in one row.
            layoutManager = GridLayoutManager(requireContext(),4)
            adapter = ShareAdapter(items)
        }
        isCancelable = true
        // The !! throws if there is no dialog. Zero padding, match-parent width, content height
        // and bottom gravity pin the sheet edge to edge along the bottom of the screen.
        dialog?.window!!.apply {
            decorView.setPadding(0, 0, 0, 0)
            val attributes: WindowManager.LayoutParams = attributes
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            this.attributes = attributes
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawable(null)
            this.attributes.windowAnimations = R.style.BottomSheetStyleAnimation
        }
    }

    /**
     * icon is a drawable resource id, and null leaves the image empty. name is not read by the
     * adapter.
     */
    class ShareItem(val text:String="", val callback: ItemAction= object :ItemAction{},val icon:Int?=null, val name: String?=null)
    inner class ShareAdapter(private val items:List<ShareItem>):RecyclerView.Adapter<BindingViewHolder<*>>(){

        private fun bindItem(holder: BindingViewHolder<*>, position: Int){
            val item = items[position]
            (holder.binding as WidgetItemShareBinding).text.apply {
                setText(item.text)
            }
            (holder.binding as WidgetItemShareBinding).image.apply {
                setImageDrawable(if (item.icon!=null)this@ShareDialog.resources.getDrawable(item.icon) else null)
            }
            (holder.binding as WidgetItemShareBinding).root.setOnClickListener {
                // The action runs before dismiss, so actions that need the fragment, such as the
                // browser target's startActivity, run while it is still attached.
                item.callback.onAction()
                dismiss()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            return BindingViewHolder(WidgetItemShareBinding.inflate(LayoutInflater.from(parent.context),parent,false))
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            bindItem(holder, position)
        }
    }

    interface ItemAction{
        fun onAction(){}
    }
}
