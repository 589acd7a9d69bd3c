package com.hb.aldalin.main.message

import com.aldalin.util.setDebouncedClick
import com.gyf.immersionbar.ImmersionBar
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.hb.aldalin.common.BaseFragment
import com.hb.aldalin.R
import com.hb.aldalin.bean.EntranceBean
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.common.TimeFormatter
import com.hb.aldalin.databinding.HomeFragmentMessageBinding
import com.hb.aldalin.databinding.HomeItemMessageBinding
import com.aldalin.util.FragmentDelegates

/**
 * Lists the message categories with their unread counts and latest message. Tapping a row opens
 * that category's details.
 */
open class MessageFragment : BaseFragment() {
    private val bindingDelegate = FragmentDelegates.createViewBinding(this,HomeFragmentMessageBinding::class.java)
    private val binding: HomeFragmentMessageBinding by bindingDelegate
    private val viewModelLazy: Lazy<MessageViewModel> = lazy{
        createViewModel(this)
    }
    private val viewModel: MessageViewModel by viewModelLazy

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_message
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            onBackClick(this,it)
        }

        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarColor(R.color.white)
            .titleBar(R.id.edit)
            .init()
        binding.setting.setOnClickListener {
            onSettingClick(this, it)
        }
        binding.sweep.setOnClickListener {
            onSweepClick(this, it)
        }



        viewModel.entrances.observe(viewLifecycleOwner,{ updateMessages(this,it) })
    }
    private fun createViewModel(fragment: MessageFragment): MessageViewModel {
        // Scoped to the hosting activity, so this instance outlives the fragment's view and is
        // shared with other fragments using the activity scope.
        return ViewModelProvider(fragment.requireActivity())[MessageViewModel::class.java]
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so counts are refetched after coming back from the detail or
        // settings screen.
        viewModel.loadEntrances(::onEmptyList)
    }

    private fun updateMessages(fragment: MessageFragment, items: List<EntranceBean>?) {
        // An empty list ends with an empty adapter. A null list ends with no adapter at all,
        // because the assignment below overwrites this one.
        if (items.isNullOrEmpty()) {
            fragment.binding.messages.adapter = MessageAdapter(emptyList())
        }
        fragment.binding.messages.adapter = items?.let { MessageAdapter(it) }
    }

    private fun onSweepClick(fragment: MessageFragment, it: View) {
        fragment.viewModel.fetchCategories()
    }

    private fun onSettingClick(fragment: MessageFragment, it: View) {
        fragment.findNavController().navigate(R.id.action_messageFragment_to_messageSettingFragment)
    }

    private fun onBackClick(fragment: MessageFragment, it: View?) {
        fragment.activity?.onBackPressed()
    }

    private fun onEmptyList(items: List<EntranceBean>?) {

    }

    inner class MessageAdapter(
        private val items: List<EntranceBean>
    ) : RecyclerView.Adapter<BindingViewHolder<*>>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            val binding = HomeItemMessageBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return BindingViewHolder(binding)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            val bean = items[position]
            (holder.binding as HomeItemMessageBinding).apply {
                messageType.text = bean.messageTypeName
                image.setImageDrawable(
                    when (bean.messageType) {
                        // Types 1, 2 and 3 each get an icon; any other type shows no image.
                        1 -> {
                            resources.getDrawable(R.drawable.icon_societyinfo)
                        }
                        2 -> {
                            resources.getDrawable(R.drawable.icon_system)
                        }
                        3 -> {
                            resources.getDrawable(R.drawable.icon_interes)
                        }
                        else -> {
                            null
                        }
                    }
                )
                // The "new" marker is always hidden; only the numeric badge is used.
                imageNew.visibility = View.GONE
                val unread = bean.unreadCount ?: 0
                // A null or zero count hides the badge. Counts above 99 are capped, so 150 shows
                // "99" while 42 shows "42".
                if (unread > 0) {
                    val temp = bean.unreadCount ?: 0
                    if (temp >99){
                        count.text = 99.toString()
                    }else {
                        count.text = bean.unreadCount.toString()
                    }
                } else {
                    imageNewCount.visibility = View.GONE
                }
                messageDetail.text = bean.messageInfo?.content
                date.text = TimeFormatter.formatRelativeTime(bean.messageInfo?.createdAt)
                // 点击事件已通过 setDebouncedClick 绑定到 root
                ((holder.binding as HomeItemMessageBinding).root).setDebouncedClick({
                    onItemClick(bean,this@MessageFragment,it)
                })
            }
        }

        private fun onItemClick(
            bean: EntranceBean,
            fragment: MessageFragment,
            it: View
        ) {
            // "bean" is the key MessageDetailFragment reads its EntranceBean from.
            val args = android.os.Bundle().apply {
                putParcelable("bean", bean)
            }
            fragment.findNavController().navigate(R.id.action_messageFragment_to_messageDetailFragment,args)
        }
    }


}
