/*
 * Wraps a list of sport records in a single object.
 */
package com.hb.aldalin.bean

data class SportUploadBean(
    val list: List<SportRecordBean>
)
