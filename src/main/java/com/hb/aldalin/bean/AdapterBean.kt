/*
 * Holds one adapter row's question type, texts, options, image, margin and callbacks, with
 * defaults so that any field may be left out.
 */
package com.hb.aldalin.bean


data class AdapterBean(
    val name: String = "",
    val type: QuesType = QuesType.NONE,
    val title: String = "",
    val hint: String = "",
    val lists: List<String>? = emptyList(),
    val cb: ClickCallBack? = object : ClickCallBack {},
    var context: String? = "",
    val sb: ShowCallBack? = object : ShowCallBack {},
    val image: Int = 0,
    val chb: CheckCallBack? = CheckCallBack { false },
    var isVisible: Boolean = true,
    val margin: Int = 0,

    )
