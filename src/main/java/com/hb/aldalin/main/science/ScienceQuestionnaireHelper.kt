/*
 * Renders the questionnaire screen from a ScienceViewModel and forwards user choices back to it.
 * The fragment, viewModel and binding fields must be set before bindObservers, which registers the
 * label and tab listeners and observes stagesLive and questionsLive. Data flows in a loop: picking
 * a label item calls selectStage, and picking a tab calls updateQuestionnaireMode. The results
 * return through LiveData into showStages, which fills the label, and showQuestions, which
 * installs a QuestionAdapter and picks which tips panel is visible.
 */
package com.hb.aldalin.main.science

import com.hb.aldalin.common.BaseFragment
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.hb.aldalin.bean.ScienceQuestionnaireBean
import com.hb.aldalin.bean.ScienceStageBean
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.databinding.HomeFragmentScienceQuestionnaireBinding
import com.hb.aldalin.databinding.HomeItemMyquestionBinding
import com.hb.aldalin.main.web.WebActivity

class ScienceQuestionnaireHelper {
    lateinit var fragment: BaseFragment
    lateinit var viewModel: ScienceViewModel
    lateinit var binding: HomeFragmentScienceQuestionnaireBinding

    /**
     * Sends the label's selected index to selectStage, the same call the fragment makes on resume.
     */
    private fun saveStageIndex(helper: ScienceQuestionnaireHelper) {
        helper.viewModel.selectStage(helper.binding.label.index)
    }

    /**
     * A null list changes nothing. Only stages with qusCount above zero become label items: for
     * counts 2, 0 and 5 the label gets two names, so label indexes count kept stages only. Each
     * emission resets the selection to the first item.
     */
    private fun showStages(helper: ScienceQuestionnaireHelper, stages: List<ScienceStageBean>?) {
        if (stages == null) {
            return
        }
        val names = mutableListOf<String>()
        stages.forEach {
            if (it.qusCount > 0) {
                names.add(it.name)
            }
        }
        helper.binding.label.clearItems()
        helper.binding.label.setItems(names.toList())
        helper.binding.label.setSelectIndex(0)
    }

    /**
     * A null list installs an empty adapter and leaves both panels' visibility as it was. For
     * non-null lists, visibility depends on the stage's isQusFill flag, the questionnaire mode and
     * whether the list is empty.
     */
    private fun showQuestions(
        helper: ScienceQuestionnaireHelper,
        list: List<ScienceQuestionnaireBean>?,
    ) {
        if (list == null) {
            helper.binding.question.adapter =
                QuestionAdapter(emptyList(), helper.fragment.context)
            return
        }
        helper.binding.question.adapter = QuestionAdapter(list, helper.fragment.context)
        // When the current stage's isQusFill flag is off, the list is hidden behind the
        // not-yet-open tip, whatever it contains.
        if (!helper.viewModel.stage.isQusFill) {
            helper.binding.scienceQuestionnaireTips.text = "还未到时间，无法填写问卷哦！"
            helper.binding.scienceQuestionnaireImage
                .setImageResource(2131231617)
            helper.binding.questionTips.visibility = View.VISIBLE
            helper.binding.question.visibility = View.GONE
        } else {
            // An empty list in mode 0 shows the already-completed tip; an empty list in any other
            // mode shows the no-data tip; a non-empty list hides the tips and shows the list.
            if (helper.viewModel.questionnaireMode == 0 && list.isEmpty()) {
                helper.binding.scienceQuestionnaireTips.text = "本阶段问卷，已完成填写！"
                helper.binding.scienceQuestionnaireImage
                    .setImageResource(2131231617)
                helper.binding.questionTips.visibility = View.VISIBLE
                helper.binding.question.visibility = View.GONE
            } else {
                if (list.isEmpty()) {
                    helper.binding.scienceQuestionnaireTips.text = "暂无数据"
                    helper.binding.scienceQuestionnaireImage
                        .setImageResource(2131231617)
                    helper.binding.questionTips.visibility = View.VISIBLE
                    helper.binding.question.visibility = View.GONE
                } else {
                    helper.binding.questionTips.visibility = View.GONE
                    helper.binding.question.visibility = View.VISIBLE
                }
            }
        }
    }

    fun bindObservers() {
        binding.label.listener = { saveStageIndex(this@ScienceQuestionnaireHelper) }
        // Tab position 1 passes true and any other position passes false; reselecting a tab does
        // nothing.
        binding.writtenTab.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { tab1 ->
                    viewModel.updateQuestionnaireMode(tab1.position == 1)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
        // Reads the fragment's viewLifecycleOwner, so this must run once the fragment's view
        // exists, such as from onViewCreated.
        viewModel.stagesLive.observe(fragment.viewLifecycleOwner) {
            showStages(this@ScienceQuestionnaireHelper, it)
        }
        viewModel.questionsLive.observe(fragment.viewLifecycleOwner) {
            showQuestions(this@ScienceQuestionnaireHelper, it)
        }
    }

    /**
     * Takes its list and context as constructor arguments; a new instance is built for every
     * questionsLive emission.
     */
    inner class QuestionAdapter(
        private val list: List<ScienceQuestionnaireBean>,
        private val context: Context?,
    ) : RecyclerView.Adapter<BindingViewHolder<*>>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            return BindingViewHolder(
                HomeItemMyquestionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int = list.size

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            bindItem(holder, position)
        }

        fun bindItem(holder: BindingViewHolder<*>, position: Int) {
            (holder.binding as HomeItemMyquestionBinding).name.text =
                list[position].qusName
            (holder.binding as HomeItemMyquestionBinding).state.text =
                if (list[position].status == 1) "已完成" else "未完成"
            // Status 0 gets a fixed colour, and every other status uses the context colour when a
            // context exists. The label text checks for 1, so a status of 2 reads as not completed
            // but takes the non-zero colour.
            if (list[position].status == 0) {
                (holder.binding as HomeItemMyquestionBinding).state.setTextColor(
                    Color.parseColor("#FFC700")
                )
            } else {
                context?.let {
                    (holder.binding as HomeItemMyquestionBinding).state
                        .setTextColor(it.getColor(2131100614))
                }
            }
            // For a non-zero status, a null date or score shows only that field's label.
            if (list[position].status == 0) {
                (holder.binding as HomeItemMyquestionBinding).time.text =
                    "最近填写："
                (holder.binding as HomeItemMyquestionBinding).score.text = "得分："
            } else {
                (holder.binding as HomeItemMyquestionBinding).time.text =
                    "最近填写：${list[position].recentFillDate ?: ""}"
                (holder.binding as HomeItemMyquestionBinding).score.text =
                    "得分：${list[position].score ?: ""}"
            }
            (holder.binding as HomeItemMyquestionBinding).root.setOnClickListener {
                openQuestion(this@QuestionAdapter, position, it)
            }
        }

        /**
         * A null path is sent as an empty "URL" extra together with a fixed typeId; nothing starts
         * when context is null.
         */
        private fun openQuestion(adapter: QuestionAdapter, position: Int, view: View) {
            val intent = Intent(adapter.context, WebActivity::class.java)
            intent.putExtra("typeId", 2131363144)
            intent.putExtra("URL", adapter.list[position].path ?: "")
            adapter.context?.startActivity(intent)
        }
    }
}
