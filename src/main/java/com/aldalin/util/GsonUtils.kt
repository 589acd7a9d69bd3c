/*
 * Wraps one shared Gson instance to parse JSON into a given class and to serialize objects; toJson
 * returns an empty string for null without calling Gson.
 */
package com.aldalin.util

import com.google.gson.Gson

abstract class GsonUtils {
    companion object {

        private val gson = Gson()

        fun fromJson(json: String, clazz: Class<*>): Any? {
            return gson.fromJson(json, clazz)
        }

        fun toJson(o: Any?): String {
            return if (o == null) {
                ""
            } else {
                gson.toJson(o)
            }
        }
    }
}
