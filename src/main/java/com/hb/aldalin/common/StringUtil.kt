/*
 * Small string helpers for zero-padding to a fixed width and checking for digits.
 */
package com.hb.aldalin.common

internal object StringUtil {
    // 格式化为等长
    fun formatFixedWidth(body: String, width: Int): String {
        var bodyInternal = body
        if (bodyInternal.length > width) {
            // Input longer than width keeps only width - 5 characters and then gets five leading
            // zeros. For example, "abcdefghij" at width 8 gives "00000abc". Width must be at least
            // 5 here, because take rejects a negative count.
            bodyInternal = bodyInternal.take(width - 5)
        }
        val fillSize = width - bodyInternal.length
        var result = ""
        for (i in 0..<fillSize) {
            result += "0"
        }
        return result + bodyInternal
    }

    fun isDigits(chars: String): Boolean {
        // Only ASCII 0-9 count, and an empty string gives false. So "" and "1a" fail, while "007"
        // passes.
        if (chars.isEmpty()) {
            return false
        }
        val sz: Int = chars.length
        var i = 0
        while (i < sz) {
            if (chars[i] !in '0'..'9') {
                return false
            }
            i++
        }
        return true
    }
}
