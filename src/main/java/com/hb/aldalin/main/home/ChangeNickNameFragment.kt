/*
 * Lets the user edit a free-form field of up to 20 characters and submit it. Its argument handling
 * and layout match the name screen: name, content and title give the key to submit under, the
 * starting text and the label. A text watcher trims input past 20 characters. Save sends a
 * one-entry map through HomeViewModel2.login once isValidName passes, and leaves the screen when
 * the callback arrives while the fragment is still resumed.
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

class ChangeNickNameFragment : BaseFragment() {
    private val binding by viewBinding(HomeFragmentChangenameBinding::class.java)
    /**
     * Key of the submitted entry; stays empty unless the name argument is present.
     */
    private var name = ""
    private var content = ""
    private var title = ""
    override fun getLayoutId(): Int {
        return R.layout.home_fragment_changename
    }

    override fun onDestroy() {
        // Hides the soft keyboard before destruction; the null check covers a window with no decor
        // view.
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
        binding.tips.text = "1~20个字符，可由中英文、数字、特殊符号组成"
        binding.edit.setText(content)
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        binding.save.setOnClickListener {
            if (isValidName()) {
                // One entry keyed by the name argument, with the current text as value; no
                // character-set filtering applies on this screen.
                HomeViewModel2.login(mapOf<String, String>() + (name to binding.edit.text.toString())) {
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

            }

            override fun afterTextChanged(s: Editable?) {
                // Keeps the first 20 characters of longer text, e.g. 23 pasted characters become
                // 20; the nested setText call sees length 20 and stops.
                if(s.toString().length > 20){
                    val text = s?.subSequence(0,20).toString()
                    binding.edit.setText(text)
                    //光标移至最后
                    binding.edit.setSelection(binding.edit.text.length)
                }
            }

        })

    }
    

    /**
     * Rejects only empty text or text over 20 characters, so any single character passes, with no
     * character-set rule.
     */
    fun isValidName():Boolean{
        return if (binding.edit.text.isNullOrEmpty()){
            ToastUtils.e("输入内容不能为空")
            false
        }else if(binding.edit.text.length >20 ){
            ToastUtils.e("字符长度不正确")
            false
        }else{
            true
        }
    }
}
