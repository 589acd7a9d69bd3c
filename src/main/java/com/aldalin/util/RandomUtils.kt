/*
 * Builds a random string of len characters, each drawn from 62 letters and digits with
 * java.util.Random; a len of zero or less yields an empty string.
 */
package com.aldalin.util

import java.util.Random

abstract class RandomUtils {
    companion object {
        fun randomString(len: Int): String {
            val mRandom = Random()

            val HEX: String = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
            val sb: StringBuffer = StringBuffer()
            for (i in 0..len - 1) {
                sb.append(HEX[mRandom.nextInt(HEX.length)])
            }
            return sb.toString()
        }
    }
}
