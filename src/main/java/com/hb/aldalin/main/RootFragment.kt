/*
 * Supplies a bare FrameLayout, built from the host context, as this fragment's whole view, with no
 * layout inflation, state or listeners.
 */
package com.hb.aldalin.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

class RootFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 简单占位视图
        return FrameLayout(requireContext())
    }
}
