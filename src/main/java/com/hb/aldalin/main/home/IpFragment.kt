/*
 * Developer settings screen where a password gates switching the backend address. The address
 * comes from a spinner and is probed with one request, and it is saved only if the server answers
 * with code "00000". The screen also shows the stored push registration ids as tap-to-copy text
 * and persists two boolean switches and the language choice through SessionStore. It can copy a
 * chosen log file from the cache directory into the app's external Downloads folder. All views are
 * wired once in onViewCreated, and the save path runs in lifecycleScope, restoring the previous
 * address on every non-success outcome.
 */
package com.hb.aldalin.main.home

import com.aldalin.util.setDebouncedClick
import com.hb.aldalin.common.ScreenAwakeManager
import android.content.Context
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.api.RetrofitProvider
import com.hb.aldalin.common.BaseFragment
import com.hb.aldalin.R
import com.hb.aldalin.common.ClipboardUtil
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.databinding.HomeFragmentIpBinding
import com.aldalin.util.FragmentDelegates
import com.aldalin.util.LocaleUtils
import com.aldalin.util.ToastUtils
import kotlinx.coroutines.launch
import com.hb.aldalin.common.Logger
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest

class IpFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_ip
    }

    private val binding by FragmentDelegates.createViewBinding(this, HomeFragmentIpBinding::class.java)

    override fun onDestroy() {
        // Hides the soft keyboard from the activity's window before teardown; if the decor view
        // does not exist yet, peekDecorView returns null and nothing is hidden.
        val imm =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        requireActivity().window.peekDecorView()?.let { imm.hideSoftInputFromWindow(it.windowToken, 0) }
        super.onDestroy()
    }

    /**
     * 初始化视图 从这里开始
     */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { this.goBack(it) }
        // The adapter is attached only while the fragment has a context; otherwise the spinner
        // keeps a null adapter.
        binding.ip.adapter =
            context?.let {
                ArrayAdapter.createFromResource(
                    it,
                    R.array.device_list_ip,
                    android.R.layout.simple_spinner_dropdown_item
                )
            }
        // Reflects the saved address in the spinner: position 1 stands for the development URL
        // passed to verifyAndSave below, and any other stored value leaves the default position,
        // which verifyAndSave maps to the other fixed server.
        if (SessionStore.ip == "https://api-dev.service.example/health/") {
            binding.ip.setSelection(1)
        }
        // verifyAndSave uses this address for every spinner position except 0.
        val ip = "https://api-dev.service.example/health/"
        binding.save.setDebouncedClick({ this.verifyAndSave(ip, it) })
        // A tap copies this whole text, label and hint lines included, because copyToClipboard
        // takes the TextView's full text.
        binding.jpushCore.text = "极光推送码：\n" + SessionStore.getStringPref("RegistrationId") + "\n点击复制\n"
        binding.huaweiPushCore.text = "华为推送码：\n" + SessionStore.getStringPref("HuaweiPushId") + "\n点击复制\n"
        // The stored state is restored before the listener is attached, so restoring it does not
        // write the preference back.
        binding.nowFrequencyWidth.isChecked = SessionStore.getBooleanPref("nowFrequencyWidth")
        binding.nowFrequencyWidth.setOnCheckedChangeListener { buttonView, isChecked ->
            this.onFrequencyWidthChecked(
                buttonView,
                isChecked
            )
        }
        val logFiles = ArrayList<String>()
        // The filter lambda only collects names containing "log" into logFiles and returns true
        // for every entry, so the array listFiles returns is ignored; with no context or cache
        // directory the list stays empty.
        context?.cacheDir?.listFiles { parent, name ->
            if (name.contains("log")) {
                logFiles.add(name)
            }
            true
        }
        binding.downLoadSpinner.adapter = context?.let { ArrayAdapter(it, R.layout.spinner_item_text_view, logFiles) }
        // The listener is attached before the adapter and the initial selection, so that selection
        // may already trigger a save. ArrayAdapter uses the position as item id, so id 1 saves
        // "en", 2 saves "fr" and 0 or anything else saves "zh", matching the order of the labels
        // given to the adapter.
        binding.languageSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                SessionStore.saveString(
                    "language",
                    when (binding.languageSpinner.selectedItemId) {
                        1L -> "en"
                        2L -> "fr"
                        else -> "zh"
                    }
                )
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        })
        binding.languageSpinner.adapter = context?.let {
            ArrayAdapter(it, R.layout.spinner_item_text_view, arrayListOf("中文", "English", "Français"))
        }
        // Uses the inverse of the mapping above; any code other than "en" or "fr" falls back to
        // position 0.
        binding.languageSpinner.setSelection(
            when (LocaleUtils.language2) {
                "en" -> 1
                "fr" -> 2
                else -> 0
            }
        )
        // Restored before its listener is attached, as with the frequency-width switch.
        binding.log.isChecked = SessionStore.getBooleanPref("log")
        binding.log.setOnCheckedChangeListener { buttonView, isChecked ->
            this.onLogChecked(
                buttonView,
                isChecked
            )
        }
        binding.download.setOnClickListener { view -> onDownloadClicked(view) }
        this.setCopyClickListeners()

    }

    private fun verifyAndSave(ip: String, view: View) {
        // An empty password and a wrong one get the same toast. The text is MD5-hashed and turned
        // into lowercase hex through BigInteger, which drops leading zero digits, so the
        // comparison is against that unpadded form.
        if (binding.password.text.toString().isNotEmpty()) {
            val digest = MessageDigest.getInstance("MD5")
            val hashBytes = digest.digest(binding.password.text.toString().toByteArray())
            val md5Hash = BigInteger(1, hashBytes).toString(16)

            if (md5Hash == "b671f957e4f2bd5db1c296684646204") {
                lifecycleScope.launch {
                    // Captured before switching so every failure branch can point RetrofitProvider
                    // back to it.
                    val previousIp = SessionStore.ip

                    try {
                        var ipP = ip
                        // Position 0 selects the other fixed address; every other position keeps
                        // the ip argument.
                        if (binding.ip.selectedItemPosition == 0) {
                            ipP = "https://api2.service.example/health/"
                        }
                        // The client is switched to the candidate first, so the getBanners("1")
                        // call below is made against the new address.
                        RetrofitProvider.setServerIp(ipP)
                        val response = RetrofitProvider.getService().getBanners("1")
                        when (response.code) {
                            "00000" -> {
                                response.data
                                // On success, local data is cleared, then the new address is
                                // persisted and applied, and the screen is left.
                                SessionStore.clearLocalData()
                                SessionStore.saveIp(ipP)
                                RetrofitProvider.setServerIp(ipP)
                                ToastUtils.showShort("IP保存成功")
                                activity?.onBackPressed()
                            }
                            "404" -> {
                                RetrofitProvider.setServerIp(previousIp)
                                ToastUtils.showShort("服务器更新中，请稍后再试！${response.message}")
                                ToastUtils.showShort("请检查网络设置 ${response.code} ${response.message}")
                            }
                            "A0301" -> {
                                // A0301 also ends the session: the address is restored,
                                // SessionStore logs out and ScreenAwakeManager is notified with
                                // the server message.
                                RetrofitProvider.setServerIp(previousIp)
                                SessionStore.logout()
                                ScreenAwakeManager.notifyLogout("${response.message}")
                                ToastUtils.showShort("请检查网络设置 ${response.code} ${response.message}")
                            }
                            else -> {
                                RetrofitProvider.setServerIp(previousIp)
                                ToastUtils.showShort(response.message)
                                ToastUtils.showShort("请检查网络设置 ${response.code} ${response.message}")
                            }
                        }

                    } catch (e: Throwable) {
                        // Any exception from the switch or the request restores the previous
                        // address and shows the exception text.
                        RetrofitProvider.setServerIp(previousIp)
                        ToastUtils.showShort("请检查IP设置$e")
                    }
                }
            } else {
                ToastUtils.showShort("密码错误")
            }
        } else {
            ToastUtils.showShort("密码错误")
        }
    }

    private fun goBack(it: View) {
        activity?.onBackPressed()
    }

    private fun onFrequencyWidthChecked(buttonView: CompoundButton, isChecked: Boolean) {
        // Saves the switch's current state; the buttonView and isChecked parameters are not read.
        SessionStore.saveBoolean("nowFrequencyWidth", binding.nowFrequencyWidth.isChecked)
    }

    private fun onLogChecked(buttonView: CompoundButton, isChecked: Boolean) {
        SessionStore.saveBoolean("log", binding.log.isChecked)
    }

    private fun onDownloadClicked(view: View) {
        downloadLogFile()
    }

    /**
     * Copies the selected cache file into the app's external Downloads directory under the same
     * name, overwriting any existing copy, then shows the destination path.
     */
    fun downloadLogFile() {
        // 没有可选的日志文件时不处理
        if (binding.downLoadSpinner.selectedItem == null) return
        val downloadDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val fileName = binding.downLoadSpinner.selectedItem.toString()
        val destinationFile = File(downloadDir, fileName)
        File("${context?.cacheDir}/${binding.downLoadSpinner.selectedItem}").copyTo(destinationFile, true)
        ToastUtils.showLong("已保存至${destinationFile.absolutePath}")
    }

    /**
     * Each push-id view copies its own full text when tapped.
     */
    fun setCopyClickListeners() {
        arrayListOf(binding.jpushCore, binding.huaweiPushCore).forEach { textView ->
            textView.setOnClickListener {
                copyToClipboard(
                    textView
                )
            }
        }
    }

    private fun copyToClipboard(textView: TextView) {
        val text = textView.text.toString()
        ClipboardUtil.copyText(text)
    }
}
