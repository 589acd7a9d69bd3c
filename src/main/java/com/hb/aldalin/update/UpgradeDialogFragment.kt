/*
 * Shows an upgrade prompt with a title and feature text and reports user actions through
 * UpgradeCallback. The companion show() keeps one dialog per build in the static instance. A
 * repeat call for the same build reuses it, while a new build dismisses the old dialog and creates
 * a fresh fragment. In only-confirm mode a successful confirm keeps the dialog open and hands its
 * id to DownloadProgressPoller, and showProgress swaps the buttons for a progress bar. Otherwise a
 * successful confirm closes the dialog.
 */
package com.hb.aldalin.update

import com.aldalin.util.requestPermission
import android.Manifest
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.hb.aldalin.R
import com.hb.aldalin.databinding.UpdateFragmentUpgradeBinding
import com.aldalin.util.FragmentDelegates
import com.aldalin.util.setDebouncedClick

class UpgradeDialogFragment : DialogFragment() {

    private var name by FragmentDelegates.createArgumentDelegate<String>()
    private var size by FragmentDelegates.createArgumentDelegate<String>()
    private var time by FragmentDelegates.createArgumentDelegate<String>()
    private var info by FragmentDelegates.createArgumentDelegate<String>()
    private var isOnlyConfirm by FragmentDelegates.createArgumentDelegate<Boolean>()

    interface UpgradeCallback {
        fun onLeftClick() {}
        // Callers here treat a positive return as success; zero or a negative value leaves the
        // dialog as it is.
        fun onConfirm():Long
        fun onCancel() {}
    }

    private val binding by FragmentDelegates.createViewBinding(this, UpdateFragmentUpgradeBinding::class.java)

    /**
     * Not part of the fragment arguments; it is set only inside show().
     */
    private var listener: UpgradeCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.update_fragment_upgrade, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside touches cannot close the dialog, so its buttons are the only
        // way out.
        isCancelable = false

        // The overridden dismiss still sends onCancel to the listener from here.
        binding.betaCancelButton.setOnClickListener { view -> onForcedCancelClick(view) }

        binding.betaTitle.text = name
        binding.betaUpgradeFeature.text = info

        binding.progressBar.isVisible = false

        // Only-confirm hides the cancel button, so once the dialog appears confirming is the only
        // way forward.
        if (isOnlyConfirm) {
            binding.betaCancelButton.isVisible = false // 无取消按钮 不可关闭
            binding.betaConfirmButton.setDebouncedClick({ view -> onBetaConfirmClick(view) })
        } else {
            // 取消或确认都关闭
            binding.betaConfirmButton.setDebouncedClick({ view -> onConfirmDismissClick(view) })
            binding.betaCancelButton.setDebouncedClick({ view -> onCancelClick(view) })
        }

    }

    private fun onForcedCancelClick(view: View) {
        dismiss()
    }

    private fun onBetaConfirmClick(view: View) {
        // The block passed to requestPermission asks the listener for an id; a null listener or a
        // non-positive id does nothing.
        requireActivity().requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) {
            listener?.onConfirm()?.let { m_id ->
                if (0 < m_id) {
                    DownloadProgressPoller(this, m_id)
                }
            }
        }
    }

    private fun onConfirmDismissClick(view: View) {
        requireActivity().requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) {
            listener?.onConfirm()?.let { m_id ->
                if (0 < m_id) {
                    dismiss()
                }
            }
        }
    }

    private fun onCancelClick(view: View) {
        listener?.onLeftClick()
        dismiss()
    }


    /**
     * Runs on the host activity's UI thread and does nothing if the fragment has no activity.
     * Negative values are ignored and others are truncated, so 42.9 shows as 42. Once the bar
     * shows, both buttons are hidden, and with isCancelable false the user cannot close the
     * dialog.
     */
    fun showProgress(progress: Double) {
        activity?.runOnUiThread {
            if (!(progress < 0)) {
                with(binding) {
                    progressBar.isVisible = true
                    progressBar.setProgress(progress.toInt())
                    betaConfirmButton.isVisible = false
                    betaCancelButton.isVisible = false
                }
            }
        }
    }

    /**
     * Clearing the listener after notifying it stops onDestroy from sending a second onCancel.
     */
    override fun dismiss() {
        listener?.onCancel()
        listener = null
        super.dismiss()
    }

    /**
     * Sizes the window to its content, centers it and gives it a transparent background so only
     * the inflated layout shows, with the animation style applied.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        dialog?.let {
            it.window?.run {
                this.setWindowAnimations(R.style.DialogAnimation)
                val params = this.getAttributes()
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                params.gravity = Gravity.CENTER
                this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                this.attributes = params
            }
        }
        super.onActivityCreated(savedInstanceState)
    }

    override fun onDestroy() {
        listener?.onCancel()
        // Clearing the static reference makes the next show() create a new fragment even for the
        // same build.
        instance = null
        super.onDestroy()
    }

    companion object {
        fun show(
            listener: UpgradeCallback?,
            build: Int, name: String, size: String, time: String, info: String, onlyConfirm: Boolean, fragmentManager: FragmentManager
        ): UpgradeDialogFragment {
            // The same build with a live instance reuses it rather than stacking a second dialog.
            // It is shown again only when it is not added to the manager.
            if (build == currentBuild && null != instance) {
                // Showing after the manager's state is saved would throw, so the call is skipped
                // then; a fragment created in that state is shown on a later call with the same
                // build.
                if (null != instance && instance?.isAdded != true && !fragmentManager.isStateSaved) {
                    instance?.show(fragmentManager, UpgradeDialogFragment::class.java.name)
                }
                return instance!!
            } else {
                // A different build replaces the prompt: the old dialog, unless detached, is
                // dismissed, which also fires its onCancel.
                if (null != instance && instance?.isDetached != true) {
                    instance?.dismiss()
                }
                storeBuild(build)
                val it = UpgradeDialogFragment().apply {
                    this.name = name
                    this.size = size
                    this.time = time
                    this.info = info
                    this.listener = listener
                    this.isOnlyConfirm = onlyConfirm
                    // When state is already saved, the fragment is still registered and returned,
                    // just not shown yet.
                    if (!fragmentManager.isStateSaved) {
                        show(fragmentManager, UpgradeDialogFragment::class.java.name)
                    }
                }
                registerInstance(it)
                return it
            }
        }

        private fun registerInstance(obj: UpgradeDialogFragment) {
            instance = obj
        }

        private fun storeBuild(build: Int) {
            currentBuild = build
        }

        var instance: UpgradeDialogFragment? = null

        /**
         * Starts at -1; on the first call instance is null, so creation always happens then.
         */
        var currentBuild = -1

    }

}
