package com.hb.aldalin.common

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import com.hb.aldalin.bean.Article

/** Shares an article's link, under its title, to a ShareSDK platform named like "Wechat". */
object ShareHelper {
    fun share(article: Article, platformName: String) {
        val params = Platform.ShareParams()
        params.setTitle(article.title)
        params.setUrl(article.link)
        ShareSDK.getPlatform(platformName).share(params)
    }
}
