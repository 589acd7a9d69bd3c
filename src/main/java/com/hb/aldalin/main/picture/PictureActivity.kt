/*
 * Starts the camera or a picture picker when created, turns the reply into a Bitmap, and reports
 * it at once or after a crop layout. Outcomes reach the caller only through the companion's static
 * listener, never as an activity result, so the listener must be set before the start. finishWith
 * clears it after one use.
 */
package com.hb.aldalin.main.picture

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import com.hb.aldalin.common.BaseActivity
import com.hb.aldalin.databinding.CropActivityMainBinding

/**
 * Takes (extra "type" 1) or picks (2) a picture and, with extra "isCrop", lets the user crop it.
 * The result goes to the listener set before the start: the requested type, or 3 for a crop.
 */
class PictureActivity : BaseActivity() {

    interface ResultListener {
        fun onResult(ok: Boolean, bitmap: Bitmap?, code: Int)
    }

    companion object {
        /**
         * Static, so it outlives any one instance; with it null, every outcome goes unreported.
         */
        private var listener: ResultListener? = null

        fun setResultListener(resultListener: ResultListener?) {
            listener = resultListener
        }
    }

    private val type by lazy { intent.getIntExtra("type", 2) }

    private var cropping = false

    override fun onBackPressed() {
        // While the crop layout shows, Back reports a failed crop (3); before that, it reports a
        // failed request of the original type.
        finishWith(false, null, if (cropping) 3 else type)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated activity sends no second request; the pending result still comes to
        // onActivityResult.
        if (savedInstanceState != null) return
        val request = if (type == 1) Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        else Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        startActivityForResult(request, type)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode is not checked. A Bitmap extra "data" is used first, otherwise the returned
        // URI is decoded from its stream; a cancelled or empty reply gives null.
        val bitmap = if (resultCode != RESULT_OK || data == null) null
        else data.extras?.get("data") as? Bitmap
            ?: data.data?.let { uri -> contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }
        if (bitmap != null && intent.getBooleanExtra("isCrop", false)) crop(bitmap) else finishWith(bitmap != null, bitmap, type)
    }

    private fun crop(bitmap: Bitmap) {
        cropping = true
        val binding = CropActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.crop.setImageBitmap(bitmap)
        binding.cancel.setOnClickListener { finishWith(false, null, 3) }
        binding.confirm.setOnClickListener {
            val cropped = binding.crop.croppedBitmap
            finishWith(cropped != null, cropped, 3)
        }
    }

    private fun finishWith(ok: Boolean, bitmap: Bitmap?, code: Int) {
        val resultListener = listener
        // Cleared before the call, so a second finishWith (say, a double tap on confirm) reports
        // nothing more.
        listener = null
        resultListener?.onResult(ok, bitmap, code)
        finish()
    }
}
