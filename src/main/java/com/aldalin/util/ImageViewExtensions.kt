/*
 * Glide helpers that load a URL into an ImageView with different caching.
 */
package com.aldalin.util

import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.hb.aldalin.R

fun ImageView.loadImage(url: String?) {
    // A null or empty URL is skipped, leaving the current image in place.
    if (!TextUtils.isEmpty(url)) {
        Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(this)
    }
}

/**
 * This helper has no empty check, so a null or empty URL is still passed to Glide.
 */
fun ImageView.loadImageWithPlaceholder(url: String?) {
    Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
        .placeholder(resources.getDrawable(R.drawable.bg_image_placeholder))
        .into(this)
}

fun ImageView.loadCircleImage(url: String?) {
    if (!TextUtils.isEmpty(url)) {
        // Skips both disk and memory caches, so each call fetches the image again.
        Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(this)
    }
}
