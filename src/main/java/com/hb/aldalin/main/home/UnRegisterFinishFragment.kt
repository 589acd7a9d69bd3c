/*
 * Final screen of the account-unregister flow. Both the Finish button and the toolbar back arrow
 * pop the navigation stack down to `mainFragment`. Nothing else is done on this screen.
 */
package com.hb.aldalin.main.home

import com.hb.aldalin.common.BaseFragment
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.hb.aldalin.R
import com.hb.aldalin.databinding.HomeFragmentUnregisterfinishBinding
import com.aldalin.util.viewBinding

class UnRegisterFinishFragment : BaseFragment() {
    private val binding: HomeFragmentUnregisterfinishBinding by viewBinding(HomeFragmentUnregisterfinishBinding::class.java)

    override fun getLayoutId() = R.layout.home_fragment_unregisterfinish

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.finish.setOnClickListener { onFinishClick(it) }
        binding.toolbar.setNavigationOnClickListener { onToolbarBackClick(it) }
    }

    private fun onToolbarBackClick(view: View) {
        // Pops everything above the root (the Mine page shows under it), so back cannot return to the
        // unregister screens.
        findNavController().popBackStack(R.id.mainFragment, false)
    }

    private fun onFinishClick(view: View) {
        // The `false` flag keeps `mainFragment` itself on the stack; only the destinations above
        // it are removed.
        findNavController().popBackStack(R.id.mainFragment, false)
    }

}
