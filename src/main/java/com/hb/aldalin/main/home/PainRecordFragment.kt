/*
 * Shows a single pain record passed as the "bean" Parcelable argument: front and back body
 * snapshots, plus a list of atlas sites with their scores. Each snapshot comes either from its URL
 * through Glide or, when there is no URL, from a placeholder drawable. The result is posted into
 * frontBitmap or backBitmap. Observers copy those LiveData values into the two ImageViews, and the
 * card click handlers read the same values to build the image list for ImageViewerDialog. Loading
 * starts before the observers attach, which works because LiveData hands its latest value to an
 * observer once that observer becomes active.
 */
package com.hb.aldalin.main.home

import com.gyf.immersionbar.ImmersionBar
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.hb.aldalin.R
import com.hb.aldalin.bean.PainRecordBean
import com.hb.aldalin.bean.PainRecordDetailBean
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.databinding.HomeFragmentPainrecordBinding
import com.hb.aldalin.databinding.HomeItemPainshowBinding
import com.aldalin.util.viewBinding
import com.hb.aldalin.widget.ImageViewerDialog
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.hb.aldalin.common.BaseFragment

class PainRecordFragment : BaseFragment() {

    val binding by viewBinding(HomeFragmentPainrecordBinding::class.java)

    private var bean: PainRecordBean? = null
    override fun getLayoutId(): Int {
        return R.layout.home_fragment_painrecord
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.run {
            if (containsKey("bean")) {
                bean = getParcelable("bean")
            }
        }
        // navigateUp does not stop this method. With a null bean, both snapshots fall back to the
        // placeholder and the site list gets zero rows.
        if (bean == null) {
            findNavController().navigateUp()
        }

        ImmersionBar.with(this).statusBarDarkFont(true)
            .statusBarColor("#E74C75").titleBar(R.id.toolbar).init()

        binding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }
        binding.frontCard.setOnClickListener {
            onFrontCardClick()
        }
        binding.backCard.setOnClickListener {
            onBackCardClick()
        }

        loadFrontSnapshot()
        loadBackSnapshot()

        frontBitmap.observe(viewLifecycleOwner) {
            setFrontImage(it)
        }
        backBitmap.observe(viewLifecycleOwner) {
            setBackImage(it)
        }
        // A null site list is accepted; the adapter then reports zero items.
        binding.data.adapter = PainAtlasAdapter(bean?.linkPainAtlasSites)


    }

    /**
     * Each holds either the downloaded snapshot or the placeholder, and stays null until a value
     * is posted.
     */
    val frontBitmap = MutableLiveData<Bitmap?>()
    val backBitmap = MutableLiveData<Bitmap?>()

    private fun onBackCardClick() {
        // Having no back URL means only the placeholder is shown, so clicking opens nothing.
        if (bean?.backSnapshot == null) {
            return
        }

        // Front is added before back. The start index list.size - 1 therefore always lands on the
        // back image: with both loaded the list is [front, back] and the index is 1, and with only
        // back loaded it is [back] and the index is 0.
        val list = arrayListOf<Bitmap>()
        if (bean?.frontSnapshot != null) {
            frontBitmap.value?.run {
                list.add(this)
            }
        }
        if (bean?.backSnapshot != null) {
            backBitmap.value?.run {
                list.add(this)
            }
        }

        // Bitmaps that Glide has not delivered yet are left out. Without the back bitmap, no dialog
        // opens.
        if (backBitmap.value != null) {
            // fragmentManager is null when the fragment is not attached, and then no dialog is
            // shown.
            fragmentManager?.run {
                val dialog = ImageViewerDialog.showBitmaps(
                    this,
                    list,
                    list.size - 1
                )
                dialog.backgroundColor = "#ffffff"
                dialog.transparentBackground = true
            }
        }
    }

    private fun onFrontCardClick() {
        if (bean?.frontSnapshot == null) {
            return
        }

        // The viewer only opens once the front bitmap exists, and front is added first, so index 0
        // always selects it while back follows when loaded.
        val list = arrayListOf<Bitmap>()
        if (bean?.frontSnapshot != null) {
            frontBitmap.value?.run {
                list.add(this)
            }
        }
        if (bean?.backSnapshot != null) {
            backBitmap.value?.run {
                list.add(this)
            }
        }

        if (frontBitmap.value != null) {
            fragmentManager?.run {
                val dialog = ImageViewerDialog.showBitmaps(
                    this,
                    list,
                    0
                )
                dialog.backgroundColor = "#ffffff"
                dialog.transparentBackground = true
            }
        }
    }

    private fun setFrontImage(bitmap: Bitmap?) {
        binding.front.setImageBitmap(bitmap)
    }

    private fun setBackImage(bitmap: Bitmap?) {
        binding.back.setImageBitmap(bitmap)
    }

    fun loadFrontSnapshot() {
        val url = bean?.frontSnapshot
        if (url == null) {
            // The placeholder is shown in the card but never reaches the viewer, since both click
            // handlers first check for a snapshot URL.
            val bitmap = ResourcesCompat.getDrawable(resources, R.drawable.temp_ic_no_data_1, null)?.toBitmap()

            frontBitmap.postValue(bitmap)
        } else {
            // Glide.with(this) ties the request to the fragment's lifecycle. Only onResourceReady
            // is handled, so a failed download leaves frontBitmap null and the front card click
            // opens nothing.
            Glide.with(this).asBitmap().load(url).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    frontBitmap.postValue(resource)
                }
            })
        }
    }

    fun loadBackSnapshot() {
        val url = bean?.backSnapshot
        // Same flow as loadFrontSnapshot, feeding backBitmap instead.
        if (url == null) {
            val bitmap =
                ResourcesCompat.getDrawable(resources, R.drawable.temp_ic_no_data_1, null)?.toBitmap()

            backBitmap.postValue(bitmap)
        } else {
            Glide.with(this).asBitmap().load(url).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    backBitmap.postValue(resource)
                }
            })
        }
    }

    inner class PainAtlasAdapter(private var items: List<PainRecordDetailBean>?) :
        RecyclerView.Adapter<BindingViewHolder<*>>() {

        /**
         * Returns 0 for a null or empty list. Because of this, onBindViewHolder is only called
         * when items is non-null.
         */
        override fun getItemCount(): Int {
            return if (items.isNullOrEmpty()) {
                0
            } else {
                items!!.size
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            val itemBinding =
                HomeItemPainshowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(itemBinding)
        }

        override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
            val item = items?.get(position)
            // The cast holds because onCreateViewHolder only ever inflates
            // HomeItemPainshowBinding.
            val itemBinding = holder.binding as HomeItemPainshowBinding

            itemBinding.left.text = item?.painAtlasSiteName
            itemBinding.right.text = "${item?.score}分"
        }

    }
}
