/*
 * Shows the messages of one type, picked by an EntranceBean passed in the arguments under "bean".
 * onViewCreated reads the bean, titles the screen, gives its message type to the fragment-scoped
 * MessageViewModel, starts a refresh, and marks that type read. Every emission of the view model's
 * pages replaces the adapter while the scroll position is kept. A scroll listener passes the view
 * model as its LoadMoreListener and calls it when the list end is reached, at most once per
 * second.
 */
package com.hb.aldalin.main.message

import com.gyf.immersionbar.ImmersionBar
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.aldalin.common.BaseFragment
import com.hb.aldalin.R
import com.hb.aldalin.bean.EntranceBean
import com.hb.aldalin.bean.MessageBean
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.common.TimeFormatter
import com.hb.aldalin.databinding.HomeItemDetailmessageBinding
import com.hb.aldalin.databinding.OtherFragmentLayoutBinding
import com.aldalin.util.FragmentDelegates

class MessageDetailFragment : BaseFragment() {
    private val bindingDelegate = FragmentDelegates.createViewBinding(this,OtherFragmentLayoutBinding::class.java)
    private val binding: OtherFragmentLayoutBinding by bindingDelegate
    /**
     * Created lazily, so the ViewModel is first requested in onViewCreated. Passing the fragment
     * to ViewModelProvider scopes it to this fragment.
     */
    private val viewModelLazy: Lazy<MessageViewModel> = lazy{
        createViewModel(this)
    }
    private val viewModel: MessageViewModel by viewModelLazy
    private var entrance: EntranceBean? = null

    override fun getLayoutId(): Int {
        return R.layout.other_fragment_layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val temp = arguments
        // When the key is present it must hold a non-null bean, because the !! below throws
        // otherwise.
        if (temp?.containsKey("bean") == true) {
            entrance = arguments?.getParcelable("bean")!!
        }
        // Going back does not stop this method. The title gets null text, the type falls back to
        // 0, refresh still runs, and only markRead is skipped.
        if (entrance == null) {
            activity?.onBackPressed()
        }
        binding.title.text = entrance?.messageTypeName
        binding.card.cardElevation = 0f
        getStatusBarColor()?.let { binding.card.setCardBackgroundColor(it) }
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarColor(R.color.white)
            .titleBar(R.id.edit).init()

        (binding.layout).adapter = MessageDetailAdapter(emptyList())

        viewModel.pages.observe(viewLifecycleOwner,{ bindList(this,it as List<MessageBean>?) })
        // The type is set before refresh, so refresh can read this entrance's type.
        viewModel.type = entrance?.messageType ?: 0
        viewModel.refresh()
        binding.toolbar.setNavigationOnClickListener {
            navigateBack(this,it)
        }
        (binding.layout).addOnScrollListener(LoadMoreScrollListener(5, viewModel))
        if (entrance != null) viewModel.markRead(entrance!!.messageType)
    }
    private fun createViewModel(fragment: MessageDetailFragment): MessageViewModel {
        return ViewModelProvider(fragment)[MessageViewModel::class.java]
    }
    private fun bindList(fragment: MessageDetailFragment, items: List<MessageBean>?) {
        // The empty view shows for both a null and an empty list.
        fragment.binding.dataEmpty.root.visibility = if (items.isNullOrEmpty()) View.VISIBLE else View.GONE
        // The layout manager's state is saved before the adapter swap and restored after it.
        // Without this, each new page would reset the list to its top.
        val state = fragment.binding.layout.layoutManager?.onSaveInstanceState()
        (fragment.binding.layout).adapter = MessageDetailAdapter(items ?: emptyList())
        state?.let { fragment.binding.layout.layoutManager?.onRestoreInstanceState(it) }

    }

    private fun navigateBack(fragment: MessageDetailFragment, it: View) {
        fragment.activity?.onBackPressed()
    }

    inner class MessageDetailAdapter(
        private val items: List<MessageBean>
    ) : RecyclerView.Adapter<BindingViewHolder<*>>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            val binding = HomeItemDetailmessageBinding.inflate(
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

        /**
         * Shows the content in the view named context, and shows createdAt as relative time
         * through TimeFormatter.
         */
        fun bindItem(holder: BindingViewHolder<*>, position: Int) {
            val bean = items[position]
            (holder.binding as HomeItemDetailmessageBinding).apply {
                context.text = bean.content
                time.text = TimeFormatter.formatRelativeTime(bean.createdAt)
            }

        }
    }

    inner class LoadMoreScrollListener(
        private val threshold: Int,
        private var callback: LoadMoreListener?
    ) : RecyclerView.OnScrollListener() {
        private var lastLoadTime: Long = 0

        override fun onScrollStateChanged(
            recyclerView: RecyclerView,
            newState: Int
        ) {
            // Only a LinearLayoutManager can report the last visible position, so any other
            // manager makes the listener do nothing.
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            // Any exception thrown inside the block is swallowed, so a failed load-more check
            // never crashes scrolling.
            runCatching {
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                val totalItemCount = recyclerView.adapter?.itemCount ?: return@runCatching
                // The end counts as reached when the last visible position is the final item. With
                // 20 items, a last visible position of 19 gives 19 + 1 >= 20.
                if (lastVisibleItem + 1 >= totalItemCount) {
                    val current = System.currentTimeMillis()
                    // 一秒内最多触发一次加载更多
                    if (lastLoadTime + 1000 < current) {
                        // lastLoadTime starts at 0, so the first trigger always passes. A second
                        // trigger at 1500 ms after a load at 1000 ms is ignored, because 1000 +
                        // 1000 is not below 1500.
                        lastLoadTime = current
                        callback?.onLoadMore()
                    }
                }
            }
        }
    }


    interface LoadMoreListener {
        fun onLoadMore()
    }

}
