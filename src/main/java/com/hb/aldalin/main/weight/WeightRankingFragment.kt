/*
 * Shows a three-tab leaderboard screen (daily, weekly, monthly) backed by WeightRankViewModel.
 * Selecting a tab and every resume call refreshRanking, which requests that tab's rank type with
 * the project id from the activity-scoped WeightViewModel and updates the tip text. Whenever any
 * of the three LiveData lists changes, updateRankList rebuilds the adapter from the list of the
 * tab selected at that moment. Tapping a row's like area calls back into the view model, which
 * refetches on success and so triggers another redraw.
 */
package com.hb.aldalin.main.weight

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.hb.aldalin.common.BaseFragment
import com.hb.aldalin.R
import com.hb.aldalin.bean.WeightRankBean
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.databinding.WeightFragmentRankingBinding
import com.hb.aldalin.databinding.WeightItemRankingBinding
import com.aldalin.util.viewBinding
import com.aldalin.util.loadImage

class WeightRankingFragment : BaseFragment() {

    private val binding: WeightFragmentRankingBinding by viewBinding(WeightFragmentRankingBinding::class.java)
    /**
     * Scoped to the activity, so the project id is shared with other screens of that activity.
     */
    private val viewModel by lazy { ViewModelProvider(requireActivity())[WeightViewModel::class.java] }
    /**
     * Created directly rather than through a ViewModelProvider, so it lives exactly as long as
     * this fragment instance.
     */
    private val rankingViewModel = WeightRankViewModel()
    /**
     * Both lists are indexed by tab position and must stay the same length as each other.
     */
    private val rankTitles = listOf("日榜", "周榜", "月榜")
    private val rankTips = listOf("每日凌晨00:00:00更新数据", "每周一凌晨00:00:00更新数据", "每月一号凌晨00:00:00更新数据")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { view -> navigateBack(view) }
        // The blue selection colors are applied only while a context is attached.
        getContext()?.let { binding.label.selected = it.getColor(R.color.text_blue) }
        getContext()?.let { binding.label.selectedBackground = it.getColor(R.color.text_blue) }
        binding.label.selectedText = Color.parseColor("#ffffff")
        binding.label.setItems(rankTitles)
        binding.label.listener = { onTabSelected() }
        binding.label.setSelectIndex(0)
        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again when it is recreated.
        rankingViewModel.dailyRanks.observe(viewLifecycleOwner) { rankings ->
            onDailyRanksChanged(rankings)
        }
        rankingViewModel.weeklyRanks.observe(viewLifecycleOwner) { rankings ->
            onWeeklyRanksChanged(rankings)
        }
        rankingViewModel.monthlyRanks.observe(viewLifecycleOwner) { rankings ->
            onMonthlyRanksChanged(rankings)
        }
    }

    private fun navigateBack(view: View) {
        activity?.onBackPressed()
    }

    /**
     * Refetches each time the screen becomes visible, so returning to it shows current data.
     */
    override fun onResume() {
        refreshRanking()
        super.onResume()
    }

    override fun getLayoutId(): Int = R.layout.weight_fragment_ranking

    private fun onTabSelected() {
        refreshRanking()
    }

    // Tab index 0..2 is requested as rank type 1..3
    private fun refreshRanking() {
        // Tab index 0..2 is requested as rank type 1..3, so the weekly tab (index 1) requests type
        // 2. The project id may be null when WeightViewModel has no function value.
        rankingViewModel.fetchRanks(binding.label.index + 1, viewModel.weightFunction.value?.projectId)
        binding.tips.text = rankTips[binding.label.index]
    }

    /**
     * Redraws from whichever tab is selected rather than from the list passed in.
     */
    private fun onDailyRanksChanged(list: List<WeightRankBean>) {
        updateRankList()
    }

    private fun onWeeklyRanksChanged(list: List<WeightRankBean>) {
        updateRankList()
    }

    private fun onMonthlyRanksChanged(list: List<WeightRankBean>) {
        updateRankList()
    }

    private fun updateRankList() {
        // Index 1 maps to weekly, index 2 to monthly, and anything else to daily, matching the +1
        // offset in refreshRanking.
        val rankType = binding.label.index
        val list = when(rankType) {
            1 -> rankingViewModel.weeklyRanks.value?.toList() ?: emptyList()
            2 -> rankingViewModel.monthlyRanks.value?.toList() ?: emptyList()
            else -> rankingViewModel.dailyRanks.value?.toList() ?: emptyList()
        }
        // A new adapter is set on every change instead of notifying the existing one.
        binding.recycle.adapter = RankAdapter(list)
    }

    inner class RankAdapter(private val ranks: List<WeightRankBean>) : RecyclerView.Adapter<BindingViewHolder<*>>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            return BindingViewHolder(WeightItemRankingBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            // Positions are shown 1-based, so the first row displays 1 and gets the first medal
            // image.
            val pos = position + 1
            val rank = ranks[position]
            val binding = holder.binding as WeightItemRankingBinding
            binding.icon.loadImage(rank.avatar)
            binding.name.text = rank.name
            // The field is left blank when there is no cumulative loss.
            binding.totalloss.text = rank.sumWeightLoss?.let { "累计减重：${it}${getString(R.string.weight_unit_default)}" } ?: ""
            binding.lossNow.text = "减重：${rank.recentWeightLoss}${getString(R.string.weight_unit_default)}"
            binding.sortText.text = pos.toString()
            binding.likeCount.text = rank.likes.toString()
            // A filled icon means the entry already has a like id, and that id is what a tap sends
            // to likeRank.
            binding.likeIcon.setImageDrawable(resources.getDrawable(if (rank.rankLikeId == null) R.drawable.ic_like_outline else R.drawable.ic_like_filled))
            binding.likeLayout.setOnClickListener { view -> onLikeClick(rank, this@WeightRankingFragment, view) }
            // Rows past third clear the image, because a recycled holder may still show a medal
            // from an earlier row.
            when(pos) {
                1 -> binding.sortImage.setImageResource(R.drawable.ic_rank_1)
                2 -> binding.sortImage.setImageResource(R.drawable.ic_rank_2)
                3 -> binding.sortImage.setImageResource(R.drawable.ic_rank_3)
                else -> binding.sortImage.setImageDrawable(null)
            }
        }

        private fun onLikeClick(rank: WeightRankBean, fragment: WeightRankingFragment, view: View) {
            // A row with a like id sends that id to likeRank. Otherwise likeUser sends the row's
            // user id together with the stored date and type.
            if (rank.rankLikeId != null) {
                rankingViewModel.likeRank(rank.rankLikeId)
            }else {
                rankingViewModel.likeUser(rank.userId)
            }
        }

        override fun getItemCount(): Int {
            return ranks.size
        }
    }
}
