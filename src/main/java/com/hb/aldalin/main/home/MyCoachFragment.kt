/*
 * Shows a searchable list of the user's coaches in a shared layout that has a toolbar, a search
 * view, a card holding a RecyclerView and an empty-state view. onViewCreated styles these views
 * and starts observing pagesLiveData. search() sends the current query text to the view model each
 * time the page resumes and each time search is tapped. Each emission either builds a new
 * CoachAdapter or shows the empty state. A row's button opens a confirm dialog, and confirming
 * deletes that item by id and then searches again, so the list refreshes with the same filter.
 */
package com.hb.aldalin.main.home

import com.gyf.immersionbar.ImmersionBar
import com.hb.aldalin.common.BaseFragment
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hb.aldalin.R
import com.aldalin.util.viewBinding
import com.aldalin.util.loadImage
import com.hb.aldalin.bean.CoachBean
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.databinding.HomeItemCoachdetailBinding
import com.hb.aldalin.databinding.OtherFragmentLayoutBinding
import com.hb.aldalin.widget.ConfirmDialog3

//我的教练 页面
class MyCoachFragment : BaseFragment() {

    private val binding35 by viewBinding(OtherFragmentLayoutBinding::class.java)


    override fun getLayoutId(): Int {
        return R.layout.other_fragment_layout
    }


    /**
     * Built directly instead of through ViewModelProvider, so it exists only as long as this
     * fragment instance does.
     */
    private val coachViewModel: HomeViewModel3 = HomeViewModel3()

    override fun onResume() {

        // Runs on every resume, so returning to this page reloads the list with whatever query is
        // in the search view.
        search()


        super.onResume()
    }

    @SuppressLint("ResourceAsColor")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.app_yellow)
            .titleBar(R.id.toolbar)
            .init()

        binding35.title.text = "我的教练"
        binding35.search.visibility = View.VISIBLE


        binding35.searchView.queryHint = "输入教练名称"
        // Keeps the search field expanded, so the query box stays visible without first tapping an
        // icon.
        binding35.searchView.setIconifiedByDefault(false)
        val text =
            binding35.searchView.findViewById<View>(androidx.appcompat.R.id.search_plate) // 文本输入框部分
        text.setBackgroundColor(0)

        val submit =
            binding35.searchView.findViewById<View>(androidx.appcompat.R.id.submit_area)
        submit.setBackgroundColor(0)

        binding35.card.setCardElevation(0f);

        // Clears the list's margins so the rows reach the card edges.
        val params = binding35.layout.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(0, 0, 0, 0)
        binding35.layout.setLayoutParams(params)


        val backgroundColor = getBackgroundColor()
        // A null result from getBackgroundColor leaves the card with the color set in the layout.
        if (backgroundColor != null) {
            binding35.card.setCardBackgroundColor(backgroundColor)
        }

        (binding35.dataEmpty.root.findViewById<TextView>(R.id.text)).text =
            resources.getString(R.string.markData)

        (binding35.dataEmpty.root.findViewById<ImageView>(R.id.image)).setImageDrawable(
            resources.getDrawable(
                R.drawable.ic_dataempty
            )
        )



        binding35.toolbar.setNavigationOnClickListener {

            onBackClick(it)
        }

        coachViewModel.pagesLiveData.observe(viewLifecycleOwner) {
            // The emitted value is cast to a coach list before binding; a null value is handled by
            // bindCoaches as empty.
            bindCoaches(it as List<CoachBean>?)
        }

        binding35.search.setOnClickListener { onSearchClick(it) }

    }


    private fun onBackClick(it: View) {
        activity?.onBackPressed()
    }


    private fun onSearchClick(it: View) {
        search()
    }


    fun search() {
        coachViewModel.searchPages(binding35.searchView.query.toString())

    }


    //绑定数据
    private fun bindCoaches(coaches: List<CoachBean>?) {
        var coachAdapter: CoachAdapter

        // Null and empty lists are handled the same way: the empty-state view is shown and the
        // card is hidden.
        if (coaches != null && !coaches.isEmpty()) {
            binding35.dataEmpty.root.visibility = View.GONE
            binding35.card.visibility = View.VISIBLE
            coachAdapter = CoachAdapter(coaches)
        } else {
            binding35.dataEmpty.root.visibility = View.VISIBLE
            binding35.card.visibility = View.GONE
            // An empty adapter still replaces the previous one, so rows from an earlier search do
            // not stay behind the empty-state view.
            coachAdapter = CoachAdapter(emptyList())
        }

        // A new adapter is set on every emission rather than updating the old one, which redraws
        // the whole list.
        binding35.layout.adapter = coachAdapter

    }


    inner class CoachAdapter(private val items: List<CoachBean>) :
        RecyclerView.Adapter<BindingViewHolder<*>>() {


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            val binding = HomeItemCoachdetailBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            );
            return BindingViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            val item = items[position]

            val binding = holder.binding as HomeItemCoachdetailBinding

            binding.name.setText(item.coachName)

            binding.hospitalName.setText(item.organizationName)

            val imageView = binding.image

            imageView.loadImage(item.avatar)


            binding.bindDate.setText(item.time)

            binding.right.setText(item.statusString)

            // statusColor must be a string Color.parseColor accepts, such as "#RRGGBB"; any other
            // value throws while binding the row.
            binding.right.setTextColor(
                Color.parseColor(item.statusColor)
            )

            binding.button.setText(item.buttonText)

            binding.button.setOnClickListener {

                // The listener captures this row's item, and it is set again on every bind because
                // view holders are reused for other positions.
                showUnbindConfirm(item, this@MyCoachFragment, it);
            }

        }


        //教练解绑确认弹窗
        private fun showUnbindConfirm(
            item: CoachBean,
            coachFragment: MyCoachFragment,
            view: View
        ) {


            // The title is empty, and the message and the two button labels are set here.
            ConfirmDialog3.showWithText(
                object : ConfirmDialog3.ConfirmDialogListener {
                    override fun onConfirm() {
                        // The refresh runs in the delete callback, after deleteItem reports
                        // completion, so search() sees the updated data.
                        coachFragment.coachViewModel.deleteItem(item.id) {
                            coachFragment.search()
                        }
                        super.onConfirm()
                    }
                },
                "", "确认" + (if (item.bindStatus == 1) "解绑教练" else "取消申请")
                        + "吗？", false, coachFragment.requireFragmentManager(), "取消", "确认"
            )

        }
    }


}
