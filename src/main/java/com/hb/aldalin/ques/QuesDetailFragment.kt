/*
 * Shows one questionnaire page taken from the activity-scoped view model and keeps its answers in
 * step with the user's edits. The page's QuesBean supplies the subtitle, the tip and a list of
 * AdapterBean rows. MyAdapter renders the visible rows as plain text, text input, sb-rendered text
 * or radio groups, and each edit writes the answer into the row's context before running
 * validateAndSubmit again. That method tells the view model's callback whether the page may
 * advance and publishes the answers on QuesViewModel.dataLiveData. Answers pushed on
 * QuesViewModel.stateLiveData are copied into the rows, and the list is then rebuilt.
 */
package com.hb.aldalin.ques

import com.gyf.immersionbar.ImmersionBar
import com.hb.aldalin.common.BaseFragment
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.view.iterator
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.hb.aldalin.R
import com.hb.aldalin.bean.AdapterBean
import com.hb.aldalin.bean.QuesBean
import com.hb.aldalin.bean.QuesType
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.databinding.QuesFragmentLayoutBinding
import com.hb.aldalin.databinding.QuesItemInputBinding
import com.aldalin.util.FragmentDelegates
import com.aldalin.util.GsonUtils

class QuesDetailFragment : BaseFragment() {
    private val binding by FragmentDelegates.createViewBinding(this, QuesFragmentLayoutBinding::class.java)

    // 绑定数据
    private val viewModel by lazy {
        // Scoped to the activity, so every fragment of that activity gets the same instance and
        // the same currentQues.
        ViewModelProvider(requireActivity())[QuesViewModel2::class.java]
    }

    override fun getLayoutId(): Int {
        return R.layout.ques_fragment_layout
    }

    override fun getStatusBarColor(): Int? {
        return R.color.gray
    }

    /**
     * Placeholder with empty callbacks so the field is never null before onViewCreated replaces it
     * with the view model's current page.
     */
    private var quesBean: QuesBean = QuesBean(nextCallBack = {}, backCallBack = {})

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets dark status bar icons on a gray bar and adjusts the topBar view for the status bar.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.gray)
            .titleBar(R.id.topBar)
            .init()
        quesBean = viewModel.currentQues
        refreshAdapter()
        // Only an exactly empty subtitle or tip hides its view; any other text, including
        // whitespace, is shown.
        binding.title.isVisible = quesBean.subTitle != ""
        binding.title.text = quesBean.subTitle
        binding.tipLayout.isVisible = quesBean.tip != ""
        binding.tips.text = quesBean.tip
        (binding.layout.adapter as MyAdapter).validateAndSubmit()

        // Incoming answers overwrite each row's context by row name; a row missing from the map,
        // or mapped to null, gets an empty string. For example, the map {"age": 30} sets row age
        // to "30" and every other row to "". A null map is ignored.
        QuesViewModel.stateLiveData.observe(viewLifecycleOwner) { map ->
            if (map != null) {
                quesBean = viewModel.currentQues.copy()
                for (bean in quesBean.context) {
                    bean.context = if (map[bean.name] == null) "" else map[bean.name].toString()
                }
                refreshAdapter()
            }
        }
        // Called after the observer is registered, with the page's name.
        QuesViewModel.onPageChanged(quesBean.name)
    }

    /**
     * Builds a new adapter over quesBean.context rather than notifying the old one, so every
     * watcher and listener is bound again from scratch before validation runs.
     */
    fun refreshAdapter() {
        binding.apply {
            val adapter = MyAdapter(quesBean.context)
            layout.adapter = adapter
            adapter.validateAndSubmit()
        }
    }

    /**
     * Writes every row in the list, visible or not, as a JSON object of name to answer under the
     * current page's name, with null answers stored as empty strings.
     */
    fun saveAnswers(items: List<AdapterBean>) {
        val map = HashMap<String, String>()
        items.forEach {
            map[it.name] = it.context ?: ""
        }
        val json = GsonUtils.toJson(map)
        QuestionLog.log(viewModel.currentQues.name, json)
    }

    inner class MyAdapter(private var items: List<AdapterBean>) :
        RecyclerView.Adapter<BindingViewHolder<QuesItemInputBinding>>() {
        /**
         * Holds the last TextWatcher attached to each recycled view, so a rebind can detach it
         * before attaching one for the new row.
         */
        private val watchers = HashMap<View, TextWatcher>()

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder<QuesItemInputBinding> {
            return BindingViewHolder(
                QuesItemInputBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int {
            // Hidden rows take no position; onBindViewHolder maps positions through the same
            // visibility filter.
            return items.count { it.isVisible }
        }

        /**
         * 执行各项的 chb 校验，检查可见项是否都已填写，并通过 callBack 与 dataLiveData 通知结果
         */
        fun validateAndSubmit(): Boolean {
            // Each row's chb check runs against the whole page; if any check returns true the list
            // is rebuilt, and the new adapter runs this method again.
            var flag = false
            quesBean.context.forEach {
                if (it.chb?.check(quesBean) == true) flag = true
            }
            if (flag) {
                refreshAdapter()
            }

            // 如果条件都符合 允许跳至下一页
            var isSubmit = true
            // Only pages with isCheck require answers. The first visible row whose answer is null,
            // empty or the text "null" reports false, clears dataLiveData and ends the scan;
            // hidden rows are never required.
            if (viewModel.currentQues.isCheck) {
                for (bean in items) {
                    if (bean.isVisible && (bean.context.isNullOrEmpty() || bean.context == "null")) {
                        viewModel.getCallBack().click(false)
                        isSubmit = false
                        QuesViewModel.dataLiveData.setValue(null)
                        break
                    }
                }
            }
            // The published map holds every row, hidden ones included, keyed by name; a later row
            // with a duplicate name overwrites the earlier one.
            if (isSubmit) {
                viewModel.getCallBack().click(true)
                var data = emptyMap<String, String>()
                items.forEach { bean ->
                    data = data + Pair(bean.name, bean.context ?: "")
                }
                QuesViewModel.dataLiveData.setValue(data)
            }

            return isSubmit
        }

        /**
         * The keyboard is hidden only when the window's decor view exists. Focus is then cleared
         * on each direct child of the list and, for LinearLayout children, on their direct
         * children too.
         */
        fun hideKeyboardAndClearFocus() {
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val view: View? = requireActivity().window.peekDecorView()
            view?.let {
                imm.hideSoftInputFromWindow(it.windowToken, 0)
            }
            binding.layout.children.forEach {
                if (it is LinearLayout) {
                    it.iterator().forEach { v ->
                        v.clearFocus()
                    }
                }
                it.clearFocus()
            }
        }

        override fun onBindViewHolder(
            holder: BindingViewHolder<QuesItemInputBinding>,
            position: Int
        ) {
            // Rows are the visible items only, as getItemCount counts them.
            val bean = items.filter { it.isVisible }[position]
            // Detaching the recycled views' old watchers first keeps edits from reaching the
            // previously bound row, and keeps the setText below from firing any watcher.
            watchers.remove(holder.binding.view)?.let { holder.binding.view.removeTextChangedListener(it) }
            watchers.remove(holder.binding.edit)?.let { holder.binding.edit.removeTextChangedListener(it) }
            when (bean.type) {
                // NONE shows the answer as read-only text, and sb may then render it again for
                // display.
                QuesType.NONE -> {
                    holder.binding.view.visibility = View.VISIBLE
                    holder.binding.edit.visibility = View.GONE
                    holder.binding.radio.visibility = View.GONE
                    holder.binding.view.text = bean.context
                    bean.sb?.show(bean.context ?: "", holder.binding.view)
                }

                QuesType.INPUT -> {
                    holder.binding.view.visibility = View.GONE
                    holder.binding.edit.visibility = View.VISIBLE
                    holder.binding.radio.visibility = View.GONE
                    holder.binding.edit.setText(bean.context)
                }

                // SELECT relies on sb alone to render the stored answer into the text view; any
                // exception from show is caught and ignored.
                QuesType.SELECT -> {
                    holder.binding.view.visibility = View.VISIBLE
                    holder.binding.edit.visibility = View.GONE
                    holder.binding.radio.visibility = View.GONE
                    try {
                        bean.sb?.show(bean.context ?: "", holder.binding.view)
                    } catch (e: Exception) {
                    }
                }

                QuesType.RADIO -> {
                    holder.binding.view.visibility = View.GONE
                    holder.binding.edit.visibility = View.GONE
                    holder.binding.radio.visibility = View.VISIBLE
                    // The listener is removed before the buttons are rebuilt and cleared, so
                    // neither step writes into this row's answer.
                    holder.binding.radio.setOnCheckedChangeListener(null)
                    holder.binding.radio.removeAllViews()
                    holder.binding.radio.clearCheck()
                    var j = 0
                    for (i in bean.lists.orEmpty()) {
                        val radioButton = RadioButton(holder.itemView.context)
                        radioButton.text = i
                        // Button ids count up from 0 in list order, so each choice's id is its
                        // index.
                        radioButton.id = j++
                        radioButton.setTextColor(Color.parseColor("#818181"))
                        holder.binding.radio.addView(radioButton)
                        // Copies the params the group gave the button on addView and adds a right
                        // margin of 50 pixels.
                        val layoutParams = LinearLayout.LayoutParams(radioButton.layoutParams)
                        layoutParams.setMargins(0, 0, 50, 0)
                        radioButton.layoutParams = layoutParams
                    }
                    // 设置 radioGroup 的默认值
                    for (child in holder.binding.radio.children) {
                        // A stored answer is the option's index plus margin. With margin 1 and
                        // options A, B, C, a saved "2" checks B, which has id 1.
                        if ((child.id + bean.margin).toString() == bean.context && child is RadioButton) {
                            child.isChecked = true
                            break
                        }
                    }
                }
            }
            holder.binding.title.text = bean.title
            holder.binding.view.hint = bean.hint
            holder.binding.edit.hint = bean.hint
            holder.binding.view.isFocusable = true

            holder.binding.view.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // The text view holds the display form. Parse turns it back into the stored
                    // form, and the raw text is used when there is no sb or parse returns null.
                    bean.context = bean.sb?.parse(s.toString()) ?: s.toString()
                    validateAndSubmit()
                }
            }.also { watchers[holder.binding.view] = it })
            // Tapping the text view saves all of this adapter's rows to preferences before passing
            // the view to the row's click callback.
            holder.binding.view.setOnClickListener {
                hideKeyboardAndClearFocus()
                // 点击时将答案保存
                saveAnswers(items)
                bean.cb?.click(holder.binding.view)
            }

            /**
             * RadioGroup 的改变事件
             */
            holder.binding.radio.setOnCheckedChangeListener { _, id ->
                hideKeyboardAndClearFocus()
                bean.cb?.click(holder.binding.view)
                // With margin 1, checking the button with id 2 stores "3".
                bean.context = (id + bean.margin).toString()
                validateAndSubmit()
            }

            /**
             * EditText 的输入事件
             */
            holder.binding.edit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Input text is stored as typed, with no sb parsing.
                    bean.context = s.toString()
                    validateAndSubmit()
                }
            }.also { watchers[holder.binding.edit] = it })
            holder.binding.edit.setOnClickListener {
                hideKeyboardAndClearFocus()
                // The click callback receives the text view, not the edit field.
                bean.cb?.click(holder.binding.view)
                validateAndSubmit()
            }
        }
    }
}
