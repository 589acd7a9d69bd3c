/*
 * Computes a file's MD5 digest as a 32-character lowercase hex string. If reading or hashing
 * throws, it prints the stack trace and returns null.
 */
package com.aldalin.util

import java.io.File
import java.math.BigInteger
import java.security.MessageDigest

abstract class Md5Utils {
    companion object {
        fun md5(file: File): String? {
            // The whole file is read into memory at once; %32s left-pads the hex with spaces,
            // which are then turned into zeros, so digests with leading zero bytes keep all 32
            // digits.
            try {
                // 获得MD5摘要算法的 MessageDigest 对象
                val mdInst = MessageDigest.getInstance("MD5")
                // 使用指定的字节更新摘要
                mdInst.update(file.readBytes())
                // 获得摘要
                val md = mdInst.digest()
                // 把摘要转换成十六进制的字符串形式
                return String.format("%32s", BigInteger(1, md).toString(16)).replace(' ', '0')
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return null
        }
    }
}
