/*
 * Shows the user's doctors as a list, with a title bar, a back button and an empty-state view.
 * Once the view exists, it asks a DoctorApplyViewModel to load pages, and the callback switches
 * between the empty view and the list card. The callback then installs a new DoctorAdapter over
 * the returned items. The adapter inflates one HomeItemDoctordetailBinding per row and casts each
 * item to DoctorBean while binding.
 */
package com.hb.aldalin.main.home

import com.gyf.immersionbar.ImmersionBar

import com.hb.aldalin.common.BaseFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hb.aldalin.R
import com.hb.aldalin.bean.DoctorBean
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.databinding.HomeItemDoctordetailBinding
import com.hb.aldalin.databinding.OtherFragmentLayoutBinding
import com.aldalin.util.viewBinding
import com.aldalin.util.loadImage

class MyDoctorFragment : BaseFragment() {
    private val binding:OtherFragmentLayoutBinding by viewBinding(OtherFragmentLayoutBinding::class.java)
    /**
     * Built together with the fragment, so every new fragment instance loads its data again.
     */
    private val doctors = DoctorApplyViewModel()
    override fun getLayoutId(): Int = R.layout.other_fragment_layout
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets dark status-bar icons on white and offsets the title_bar view below the status bar.
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white)
            .titleBar(R.id.title_bar).init()
        binding.title.text = "我的医生"
        // Reuses the shared empty-state layout, filling its text and image with doctor-specific
        // content.
        binding.dataEmpty.root.findViewById<TextView>(R.id.text).text =resources.getString(R.string.my_doctor_empty)
        binding.dataEmpty.root.findViewById<ImageView>(R.id.image).setImageDrawable(resources.getDrawable(R.drawable.my_doctor))
        binding.toolbar.setNavigationOnClickListener{
            // The safe call does nothing when the fragment is no longer attached to an activity.
            activity?.onBackPressed()
        }
        doctors.loadPages ({
            // No doctors: show the empty state and hide the list card
            if (it.isEmpty()) {
                binding.dataEmpty.root.visibility = View.VISIBLE
                binding.card.visibility = View.GONE
                // Swapping in an adapter over an empty list clears any rows left from an earlier
                // load.
                binding.layout.setAdapter( DoctorAdapter(emptyList()))
            } else{
                binding.dataEmpty.root.visibility = View.GONE
                binding.card.visibility = View.VISIBLE
                binding.layout.setAdapter( DoctorAdapter(it))
            }
        })
    }

    inner class DoctorAdapter(private val items: List<Any>) :  RecyclerView.Adapter<BindingViewHolder<*>>(){
        fun bindItem(holder: BindingViewHolder<*>, position: Int) {
            // Throws ClassCastException if any list element is not a DoctorBean.
            val item = items[position] as DoctorBean
            (holder.binding as HomeItemDoctordetailBinding).name.text =  item.doctorName
            (holder.binding as HomeItemDoctordetailBinding).hospitalName.text = item.hospitalName
            (holder.binding as HomeItemDoctordetailBinding).bindDate.text = item.doctorName
            val image =  (holder.binding as HomeItemDoctordetailBinding).image
            image.loadImage(item.avatar)
            (holder.binding as HomeItemDoctordetailBinding).right.text = if (item.bindStatus == 1) "已绑定" else "未绑定"
            (holder.binding as HomeItemDoctordetailBinding).bindDate.text = "绑定时间：${item.createdAt}"
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            val binding = HomeItemDoctordetailBinding.inflate(
                LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(binding)
        }

        /**
         * The item count is fixed by the list given at construction, so new data needs a new
         * adapter, as the load callback does.
         */
        override fun getItemCount(): Int =  items.size


        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
           bindItem(holder,position)
        }

    }


}
