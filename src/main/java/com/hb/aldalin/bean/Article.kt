package com.hb.aldalin.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A home-feed item: type 1 an article, type 2 a video, type 0 the "no data" placeholder.
 * label is a JSON array of tag strings.
 */
@Parcelize
data class Article(
    val articleId: Int = 0,
    val type: Int = 0,
    val cover: String? = null,
    val content: String? = null,
    val link: String? = null,
    val schemeUrl: String? = null,
    val desc: String? = null,
    val title: String? = null,
    val description: String? = null,
    val author: String? = null,
    val createdAt: String? = null,
    val readCount: Int? = null,
    val collectCount: Int? = null,
    val shareCount: Int? = null,
    val commentCount: Int? = null,
    val likesCount: Int? = null,
    val label: String? = null,
    val videoId: Int = 0,
) : Parcelable
