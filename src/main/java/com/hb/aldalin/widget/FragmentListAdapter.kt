/*
 * Feeds a pager from a mutable list of fragments and lets one slot be swapped for a new fragment
 * at runtime. replaceFragment removes the old fragment, writes the new one into the list and calls
 * refresh. refresh keeps two hash-to-position maps one step apart so that getItemPosition can tell
 * the pager which existing fragments to drop.
 */
package com.hb.aldalin.widget

import com.hb.aldalin.common.BaseFragment
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pager adapter over a replaceable list of fragments; positions are tracked by the fragments' hash codes.
 */
open class FragmentListAdapter(fm: FragmentManager, fragmentList: MutableList<BaseFragment>) : FragmentPagerAdapter(fm) {
    /**
     * Holds the caller's list itself, not a copy, so replaceFragment also changes the caller's
     * list.
     */
    private var fragments: MutableList<BaseFragment> = fragmentList
    private val fragmentManager: FragmentManager = fm
    private val idPositions = SparseArray<String>()
    private val hashPositions = SparseArray<String>()

    init {
        rebuildIdPositions()
        rebuildHashPositions()
    }

    private fun rebuildIdPositions() {
        idPositions.clear()
        val count = fragments.size
        for (i in 0 until count) {
            idPositions.put(getItemId(i).toInt(), i.toString())
        }
    }

    private fun rebuildHashPositions() {
        hashPositions.clear()
        val count = fragments.size
        for (i in 0 until count) {
            hashPositions.put(getItemId(i).toInt(), i.toString())
        }
    }

    /**
     * The order matters. hashPositions is rebuilt from the new list before notifyDataSetChanged,
     * while idPositions keeps the old list until after it, so getItemPosition compares the new
     * layout with the old one. For example, take [A,B,C] with B replaced by D: B is absent from
     * hashPositions and gets POSITION_NONE, while A maps to 0 in both maps and stays.
     */
    private fun refresh() {
        rebuildHashPositions()
        notifyDataSetChanged()
        rebuildIdPositions()
    }

    private fun removeFragment(removeFragment: BaseFragment) {
        val ft = fragmentManager.beginTransaction()
        ft.remove(removeFragment)
        ft.commit()
    }

    fun replaceFragment(position: Int, replaceFragment: BaseFragment) {
        removeFragment(fragments[position])
        fragments[position] = replaceFragment
        refresh()
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * A fragment is kept if its hash is missing from the old map or if it sits at the same
     * position in both maps; a fragment whose position moved is dropped.
     */
    override fun getItemPosition(obj: Any): Int {
        val currentHashCode = obj.hashCode()
        val storedPosition = hashPositions[currentHashCode]
        if (storedPosition == null) {
            return POSITION_NONE
        } else {
            val size = idPositions.size()
            for (i in 0 until size) {
                val hash = idPositions.keyAt(i)
                if (hash == currentHashCode) {
                    return if (storedPosition == idPositions[hash]) {
                        POSITION_UNCHANGED
                    } else {
                        POSITION_NONE
                    }
                }
            }
        }
        return POSITION_UNCHANGED
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    /**
     * Using the hash code as the id gives a replaced slot a new id, so the pager creates the new
     * fragment instead of finding the old one under the slot's previous id.
     */
    override fun getItemId(position: Int): Long {
        return fragments[position].hashCode().toLong()
    }

}
