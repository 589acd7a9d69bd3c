package com.aldalin.util

import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.hb.aldalin.R

fun ImageView.loadImage(url: String?) {
    // A null or empty url skips loading and leaves the current image in place.
    if (!TextUtils.isEmpty(url)) {
        Glide.with(this).load(url).h(m0.j_2.a).into(this)
    }
}

fun ImageView.loadImageWithPlaceholder(url: String?) {
    // Unlike loadImage, this loads even a null or empty url, so the placeholder can show.
    Glide.with(this).load(url).h(m0.j_2.a)
        .k(resources.getDrawable(R.drawable.bg_image_placeholder))
        .into(this)
}

fun ImageView.loadCircleImage(url: String?) {
    if (!TextUtils.isEmpty(url)) {
        Glide.with(this).load(url).h(m0.j_2.b).q0(true).into(this)
    }
}
