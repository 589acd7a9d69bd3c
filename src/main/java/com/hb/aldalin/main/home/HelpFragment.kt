/*
 * Shows help pages for a device passed in the fragment arguments under "device". After the view is
 * created, the fragment styles the status bar, sets up the top tab pager and, when a device is
 * present, loads help data by its id through HomeDataLoader. The first two result groups become
 * two tabs, each a vertical RecyclerView built in code with its own adapter. The first adapter
 * plays video items through VideoHelper and registers each video view with VideoManager, and
 * onDestroy releases the media players. In both adapters, tapping an item of type 2 opens
 * WebActivity with that item's link.
 */
package com.hb.aldalin.main.home

import com.gyf.immersionbar.ImmersionBar
import com.hb.aldalin.common.BaseFragment
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.aldalin.R
import com.aldalin.util.viewBinding
import com.aldalin.util.loadImage
import com.aldalin.util.ColorUtils
import com.hb.aldalin.bean.HelpBean
import com.hb.aldalin.bean.HelpsBean
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.databinding.HomeFragmentHelpBinding
import com.hb.aldalin.databinding.HomeItemHelp2Binding
import com.hb.aldalin.databinding.HomeItemHelpBinding
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.hb.aldalin.main.web.WebActivity
import player.VideoManager
import video.VideoHelper

/**
 * 使用帮助
 */
class HelpFragment : BaseFragment() {

    /**
     * Stays null when the arguments carry no "device" entry; in that case no data is loaded and
     * the pager stays without tabs.
     */
    private var device: AbstractDevice? = null

    private val binding by viewBinding(HomeFragmentHelpBinding::class.java)


    override fun getLayoutId(): Int = R.layout.home_fragment_help


    override fun getStatusBarColor(): Int? =
        ColorUtils.getColor(2131099786, requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(2131100650)
            .titleBar(R.id.toolbar)
            .init()

        if (arguments?.containsKey("device") == true) {
            device = arguments?.getParcelable("device")
        }
        binding.topTab.setupPager()
        binding.topTab.setBackgroundColor(resources.getColor(2131100650))
        device?.let { it ->
            HomeDataLoader.loadData(it.deviceId()){
                // The load finishes later, possibly after the fragment was detached or its view
                // destroyed, and returning then keeps requireContext and binding from being used
                // without a view.
                if (!isAdded || this@HelpFragment.view == null) return@loadData
                // Result index 0 becomes the detailed tab at position 0 and index 1 becomes the
                // simple tab at position 1.
                addFirstTab(it[0])
                addSecondTab(it[1])
            }
        }

        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
    }

    fun addFirstTab(i: HelpsBean) {
        val view = RecyclerView(requireContext())
        view.setBackgroundColor(resources.getColor(2131099922))
        view.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        view.adapter = HelpItemAdapter(i.specificationArray)
        // A null classificationName means the tab is never added and the built list is discarded.
        i.classificationName?.let { binding.topTab.addTab(it, view, 0) }
    }

    fun addSecondTab(i: HelpsBean) {
        val view = RecyclerView(requireContext())
        view.setBackgroundColor(resources.getColor(2131099922))
        view.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        view.adapter = HelpSimpleAdapter(i.specificationArray)
        i.classificationName?.let { binding.topTab.addTab(it, view, 1) }
    }

    //训练帮助
    inner class HelpItemAdapter(private val items: List<HelpBean>) :
        RecyclerView.Adapter<BindingViewHolder<*>>() {

        /**
         * viewType is ignored, so every row uses the same layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            return BindingViewHolder(
                HomeItemHelpBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(
            holder: BindingViewHolder<*>,
            i: Int
        ) {
            bindItem(holder, i)

        }

        private fun bindItem(holder: BindingViewHolder<*>, i: Int) {
            val item = items[i]
            holder.binding.run {
                // The cast holds because this adapter's holders come only from onCreateViewHolder
                // above, which always inflates HomeItemHelpBinding.
                this as HomeItemHelpBinding
                title1.text = item.name
                description.text = item.introduction
                image.loadImage(item.cover)
                // Only type 1 shows the video view; any other type, including 2, shows the cover
                // image.
                if (item.type != 1) {
                    video.visibility = View.GONE
                    image.visibility = View.VISIBLE
                } else {
                    image.visibility = View.GONE
                    video.visibility = View.VISIBLE
                    // With no context or no link, the video view is still shown but nothing is
                    // played.
                    context?.let { c ->
                        item.link?.let {
                            // The video view is registered with VideoManager on each bind of a
                            // video item, before playback is started.
                            VideoManager.instance().players.add(video)
                            VideoHelper.playVideo(
                                it,
                                0,
                                video,
                                c,
                                "",
                                ImageView(requireContext()).also { iv ->
                                    iv.loadImage(item.cover)
                                }
                            )
                        }
                    }
                }
                // Taps act only for type 2 items. A null link is sent to WebActivity as an empty
                // string.
                container.setOnClickListener {
                    if (item.type == 2) {
                        val intent = Intent(activity, WebActivity::class.java).apply {
                            putExtra("title", "训练帮助")
                            putExtra("TYPE", "CUSTOM")
                            putExtra("URL", item.link ?: "")
                        }
                        activity?.startActivity(intent)
                    }
                }
            }
        }
    }

    //训练帮助
    inner class HelpSimpleAdapter(private val items: List<HelpBean>) :
        RecyclerView.Adapter<BindingViewHolder<*>>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            return BindingViewHolder(
                HomeItemHelp2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(
            holder: BindingViewHolder<*>,
            i: Int
        ) {
            bindItem(holder, i)

        }

        /**
         * Sets only the name and cover and has no video handling, so type 1 items here appear as
         * plain image rows.
         */
        private fun bindItem(holder: BindingViewHolder<*>, i: Int) {
            val item = items[i]
            holder.binding.run {
                this as HomeItemHelp2Binding
                left.text = item.name
                image.loadImage(item.cover)
                container.setOnClickListener {
                    if (item.type == 2) {
                        val intent = Intent(activity, WebActivity::class.java).apply {
                            putExtra("title", "训练帮助")
                            putExtra("TYPE", "CUSTOM")
                            putExtra("URL", item.link ?: "")
                        }
                        activity?.startActivity(intent)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Runs in onDestroy, before super.onDestroy, and releases all players rather than only
        // those this fragment registered.
        VideoManager.instance().apply {
            //释放所有
           releaseMediaPlayer()
        }
        super.onDestroy()
    }
}
