/*
 * Shows a friend list in a RecyclerView and opens a one-to-one chat when a row is tapped. Every
 * resume asks the shared FriendViewModel singleton to reload the list. The LiveData observer
 * replaces the adapter with a new FriendAdapter for each list it receives. The sweep button calls
 * refreshFriends, which reloads the list when its request succeeds. A row tap first fetches IM
 * credentials from the view model and logs into the chat SDK with them. On success it stores the
 * row's two account ids in the view model and then starts the chat activity.
 */
package com.hb.aldalin.main.ask

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hb.aldalin.R
import com.hb.aldalin.bean.FriendBean
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.common.TimeFormatter
import com.hb.aldalin.databinding.HomeItemMessageBinding
import com.hb.aldalin.databinding.WeightFragmentFriendBinding
import com.aldalin.util.viewBinding
import com.aldalin.util.loadImage
import com.aldalin.util.setDebouncedClick
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.interfaces.TUICallback
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity
import com.hb.aldalin.common.Logger
import com.hb.aldalin.common.BaseFragment
import java.util.Date
import kotlin.math.min

/**
 * When needArrow is false, only the toolbar icon is removed; the navigation click listener is
 * still attached.
 */
class FriendFragment(private val needArrow :Boolean=true) : BaseFragment() {
    private val bindingDelegate = viewBinding(WeightFragmentFriendBinding::class.java)
    private val binding: WeightFragmentFriendBinding by bindingDelegate

    override fun getLayoutId(): Int =
        R.layout.weight_fragment_friend

    /**
     * This is the object singleton, not a lifecycle-scoped instance, so its LiveData and account
     * ids are shared by every fragment that uses it.
     */
    private val viewModel = FriendViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!needArrow) {
            binding.toolbar.navigationIcon = null
        }

        binding.toolbar.setNavigationOnClickListener { onBackClicked(it) }
        binding.sweep.setOnClickListener { onSweepClicked(it) }
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so
        // bindFriends never touches a dead binding.
        viewModel.friendsLiveData.observe(viewLifecycleOwner) { bindFriends(it) }

    }


    override fun onResume() {
        super.onResume()
        viewModel.loadFriends()
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }


    private fun onSweepClicked(view: View) {
        viewModel.refreshFriends()
    }

    private fun bindFriends(items: List<FriendBean>?) {
        // A null list shows as empty. Each emission creates a new adapter, so every row is
        // rebound.
        binding.messages.adapter = FriendAdapter(items ?: emptyList())
    }

    /**
     * 好友适配器
     */
    inner class FriendAdapter(private val items: List<FriendBean>) : RecyclerView.Adapter<BindingViewHolder<*>>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            val b = HomeItemMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(b)
        }

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            bindItem(holder, position)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        fun bindItem(holder: BindingViewHolder<*>, position: Int) {
            val item = items[position]
            val binding = holder.binding as HomeItemMessageBinding
            // The plain new-message marker is always hidden; only the numbered badge is used.
            binding.imageNew.visibility = View.GONE
            if (item.unreadCount > 0) {
                binding.imageNewCount.visibility = View.VISIBLE
                // The badge is capped at 99, so an unreadCount of 150 displays "99".
                binding.count.text = min(item.unreadCount, 99).toString()
            } else {
                binding.imageNewCount.visibility = View.GONE
            }
            binding.image.loadImage(item.friendAvatar)
            binding.messageType.text = item.alias
            // latestMsgTime is read as seconds and multiplied by 1000 to get milliseconds, so 5
            // becomes Date(5000). A null time passes null to the formatter.
            binding.date.text = TimeFormatter.formatRelativeDate(item.latestMsgTime?.toLong()?.times(1000)?.let { Date(it)
            })
            binding.messageDetail.text =item.message
            (holder.binding as HomeItemMessageBinding).root.setDebouncedClick({
                onItemClicked(this@FriendFragment,item, it)
            })
        }

        /**
         * The chat opens only after two asynchronous steps succeed: the credential request and the
         * SDK login. The context is re-read at each step because the fragment may have detached
         * while a request was running.
         */
        private fun onItemClicked(fragment: FriendFragment, item: FriendBean, view: View) {
            fragment.viewModel.fetchImConfig { imBean ->
                val loginContext = fragment.context ?: return@fetchImConfig
                TUILogin.login(
                    loginContext,
                    imBean.appID,
                    imBean.userID,
                    imBean.secretKey,
                    object : TUICallback() {
                        override fun onError(errorCode: Int, desc: String) {
                            Logger.log("code" + errorCode + "," + desc)
                        }

                        override fun onSuccess() {

                            // The ids must be stored before the chat starts, because the view
                            // model's loadPages reads them when the chat asks for history. This
                            // call also resets loadPending to 0.
                            fragment.viewModel.setAccountIds(item.accountId, item.friendAccountId)
                            val chatContext = fragment.context ?: return
                            val intent = Intent(chatContext, TUIC2CChatActivity::class.java)
                            // The chat is keyed by friendAccount, not by the numeric
                            // friendAccountId that is stored above.
                            intent.putExtra("chatId", item.friendAccount)
                            intent.putExtra("chatType", 1)//传递单聊类型
                            fragment.startActivity(intent)
                        }
                    })
            }
        }
    }
}
