/*
 * A full-screen DialogFragment that pages through images supplied as files, URL strings or
 * bitmaps. The companion builders set the list, start position and orientation flag on a new
 * instance and show it; onViewCreated then copies the first non-empty list into imageList, binds
 * ImageAdapter to rvPhoto and jumps to pos. Each page is a PhotoView with a centred ProgressBar
 * built in code, and Glide loads the item as a Bitmap into a BitmapTarget. While lockOrientation
 * is true the host activity may rotate freely, and it is set back to sensor portrait in onDestroy.
 */
package com.hb.aldalin.widget

import com.gyf.immersionbar.ImmersionBar
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.hb.aldalin.R
import com.hb.aldalin.common.ItemViewHolder
import com.hb.aldalin.databinding.WidgetDialogImageviewerBinding
import com.aldalin.util.DensityUtil
import com.aldalin.util.FragmentDelegates.createArgumentDelegate
import com.aldalin.util.FragmentDelegates.createOptionalArgumentDelegate
import com.aldalin.util.viewBinding
import com.aldalin.util.setDebouncedClickDefault
import com.hb.aldalin.widget.photoview.PhotoView
import java.io.File

class ImageViewerDialog : DialogFragment() {
    /**
     * Both builders set pos before the dialog is shown, and onViewCreated reads it.
     */
    private var pos by createArgumentDelegate<Int>()
    private var fileList by createOptionalArgumentDelegate<ArrayList<File>>()
    private var urlList by createOptionalArgumentDelegate<ArrayList<String>>()
    private var bitmapList by createOptionalArgumentDelegate<ArrayList<Bitmap>>()
    private val binding by viewBinding(WidgetDialogImageviewerBinding::class.java)
    /**
     * Holds File, String or Bitmap items from one of the three lists; filled once in onViewCreated
     * and sized by getItemCount.
     */
    private val imageList = arrayListOf<Any>()
    private var lockOrientation = true

    /** 背景是否透明  */
    var transparentBackground = false
    /**
     * Parsed with Color.parseColor when the view is created, so it must be a colour string that
     * method accepts and be set before then.
     */
    var backgroundColor: String = "#000000"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.widget_dialog_imageviewer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(2131100645)
            .titleBar(R.id.layout_title)
            .init()
        binding.root.setBackgroundColor(Color.parseColor(backgroundColor))
        binding.ivBack.setDebouncedClickDefault({ dismiss() })
        // FULL_SENSOR lets the activity rotate to any orientation while the viewer is open.
        if (lockOrientation) {
            activity?.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR //允许横竖屏旋转
        }
        // Files win over URLs and URLs over bitmaps; only one list is used, so if fileList is
        // empty and urlList holds three entries, three URL pages are shown.
        if (!fileList.isNullOrEmpty()) {
            imageList.addAll(fileList!!)
        } else if (!urlList.isNullOrEmpty()) {
            imageList.addAll(urlList!!)
        } else if (!bitmapList.isNullOrEmpty()) {
            imageList.addAll(bitmapList!!)
        }
        binding.rvPhoto.apply {
            adapter = ImageAdapter()
            // Jumps straight to the requested page without a scroll animation.
            setCurrentItem(pos, false)
        }
        // The window is stretched to match the screen both ways with FLAG_FULLSCREEN, and the
        // attributes are written back so the new size applies.
        dialog?.window?.let {
            val layoutParams = it.attributes
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            //修改dialog背景色为黑色
            it.setBackgroundDrawable(ColorDrawable(Color.BLACK))
            it.attributes = layoutParams
            it.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }

        // With a transparent background the top bar loses its colour and the back icon is swapped
        // for another drawable.
        if (transparentBackground) {
            binding.topBackground.setBackgroundColor(Color.TRANSPARENT)
            binding.ivBack.setImageDrawable(resources.getDrawable(2131230854))
        }
    }

    override fun onDestroy() {
        if (lockOrientation) {
            // Restores portrait only if the dialog had unlocked rotation.
            activity?.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT//恢复成竖屏
        }
        super.onDestroy()
    }

    inner class ImageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Ids generated once per adapter let onBindViewHolder find the views made in
         * onCreateViewHolder without an XML layout.
         */
        private val imageViewId = View.generateViewId()
        private val progressBarId = View.generateViewId()

        override fun getItemCount(): Int = imageList.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val imageView = holder.itemView.findViewById<ImageView>(imageViewId)
            val progressBar = holder.itemView.findViewById<ProgressBar>(progressBarId)
            // asBitmap makes all three sources decode to a Bitmap so one target type serves every
            // item; each bind creates a new BitmapTarget.
            val glide = Glide.with(this@ImageViewerDialog).asBitmap()
            val item = imageList[position]
            (if (item is File) {
                glide.load(item) //File
            } else if (item is String) {
                glide.load(item) //String
            } else if (item is Bitmap) {
                glide.load(item) //Bitmap
            } else {
                // Items of any other type make no request.
                null
            })?.into(BitmapTarget(progressBar, imageView))
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): RecyclerView.ViewHolder {
            val frameLayout = FrameLayout(parent.context)
            frameLayout.layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

            val imageView = PhotoView(parent.context)
            imageView.id = imageViewId
            imageView.layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            // A tap on the photo closes the viewer; any exception thrown by dismiss is caught and
            // dropped.
            imageView.attacher.setOnClickListener { v1: View? ->
                runCatching {
                    dismiss()
                }
            }
            frameLayout.addView(imageView)

            val progressBar = ProgressBar(frameLayout.context)
            progressBar.id = progressBarId
            progressBar.isIndeterminate = true
            // Starts hidden; BitmapTarget shows it when a load fails and hides it when a bitmap
            // arrives.
            progressBar.visibility = View.INVISIBLE
            val layoutParams = FrameLayout.LayoutParams(
                DensityUtil.dpToPx(40).toInt(),
                DensityUtil.dpToPx(40).toInt()
            )
            layoutParams.gravity = Gravity.CENTER
            progressBar.layoutParams = layoutParams
            frameLayout.addView(progressBar)
            return ItemViewHolder(frameLayout)
        }

        inner class BitmapTarget(
            private val bar: ProgressBar?,
            private val view: ImageView
        ) : CustomTarget<Bitmap>() {
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?
            ) {
                view.setImageBitmap(resource)
                bar!!.visibility = View.INVISIBLE
            }

            /**
             * The loaded bitmap is left on the view when the request is cleared.
             */
            override fun onLoadCleared(placeholder: Drawable?) {}

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                bar!!.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        @JvmOverloads
        fun showUrls(
            fm: FragmentManager,
            imageDataList: ArrayList<String>,
            position: Int,
            lockOrientation: Boolean = true,
        ): ImageViewerDialog {
            // Sets the URL list, start page and orientation flag on a fresh instance, then shows
            // it tagged with the class name.
            return ImageViewerDialog().apply {
                urlList = imageDataList
                pos = position
                this.lockOrientation = lockOrientation
                show(fm, ImageViewerDialog::class.java.getName())
            }
        }

        @JvmOverloads
        fun showBitmaps(
            fm: FragmentManager,
            imageDataList: ArrayList<Bitmap>,
            position: Int,
            lockOrientation: Boolean = true,
        ): ImageViewerDialog {
            return ImageViewerDialog().apply {
                // Same as showUrls, but the pages come from bitmapList.
                bitmapList = imageDataList
                pos = position
                this.lockOrientation = lockOrientation
                show(fm, ImageViewerDialog::class.java.getName())
            }
        }
    }
}
