/*
 * Lets the user edit one field limited to Chinese characters and submit it. The name, content and
 * title arguments give the key to submit under, the starting text and the label shown in the
 * toolbar. A text watcher removes any character outside the CJK ideograph range and cuts input to
 * 15 characters. The save button checks the text again with isValidName, then sends a one-entry
 * map through HomeViewModel2.login and goes back when the callback arrives.
 */
package com.hb.aldalin.main.home

import com.hb.aldalin.common.BaseFragment
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.hb.aldalin.R
import com.aldalin.util.ToastUtils
import com.aldalin.util.viewBinding
import com.hb.aldalin.databinding.HomeFragmentChangenameBinding

class ChangeNameFragment : BaseFragment() {
    private val binding by viewBinding(HomeFragmentChangenameBinding::class.java)
    /**
     * Key of the submitted map entry; stays empty when the name argument is absent.
     */
    private var name = ""
    private var content = ""
    private var title = ""
    override fun getLayoutId(): Int {
        return R.layout.home_fragment_changename
    }

    override fun onDestroy() {
        // Hides the soft keyboard before the fragment is destroyed so it does not stay open over
        // the previous screen; peekDecorView can return null, hence the check.
        val inputManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val v = requireActivity().window.peekDecorView()
        if (null != v) {
            inputManager.hideSoftInputFromWindow(v.windowToken, 0)
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments?.containsKey("name") == true) {
            name = arguments?.getString("name").toString()
        }
        if (arguments?.containsKey("content") == true) {
            content = arguments?.getString("content").toString()
        }
        if (arguments?.containsKey("title") == true) {
            title = arguments?.getString("title").toString()
        }
        binding.left.text = title
        binding.title.text = "修改$title"
        binding.tips.text = "2~15个字符，仅允许输入中文"
        binding.edit.setText(content)
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        binding.save.setOnClickListener {
            if (isValidName()) {
                // The map holds exactly one entry, the name argument mapped to the edited text,
                // e.g. name "x" and text "张三" give {x=张三}.
                HomeViewModel2.login(mapOf<String, String>() + (name to binding.edit.text.toString())) {
                    // The callback can arrive after the user has left this screen; going back only
                    // while resumed keeps it from popping some other screen.
                    if (isResumed) {
                        activity?.onBackPressed()
                    }
                }
            }

        }
        binding.edit.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val editable = s.toString()
                //过滤出只能输入的中文字
                val text = Regex("""[^\u4e00-\u9fa5]""").replace(editable, "")
                //如果包含非中文
                if (editable != text) {
                    binding.edit.setText(text)
                    //光标移至最后
                    binding.edit.setSelection(binding.edit.text.length)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Keeps the first 15 characters of longer text, e.g. 16 characters become 15; the
                // nested setText call sees length 15 and does nothing more.
                if(binding.edit.text.toString().length > 15){
                    val text = binding.edit.text.subSequence(0,15).toString()
                    binding.edit.setText(text)
                    //光标移至最后
                    binding.edit.setSelection(binding.edit.text.length)
                }
            }

        })

    }
    

    /**
     * Checks in order for empty text, a length outside 2..15, then any non-ideograph character,
     * showing a toast for the first failure and returning false; a single "张" fails the length
     * rule.
     */
    fun isValidName():Boolean{
        return if (binding.edit.text.isNullOrEmpty()){
            ToastUtils.e("输入内容不能为空")
            false
        }else if(binding.edit.text.length <2 || binding.edit.text.length  >15){
            ToastUtils.e("字符长度不正确")
            false
        }else if(Regex("""[^\u4e00-\u9fa5]""").containsMatchIn(binding.edit.text)){
            ToastUtils.e("仅允许输入中文")
            false
        }else{
            true
        }
    }
}
