/*
 * Wraps a template id that defaults to "-1" when none is given.
 */
package com.hb.aldalin.bean

data class templateBean(
    val templateId: String = "-1",
)
