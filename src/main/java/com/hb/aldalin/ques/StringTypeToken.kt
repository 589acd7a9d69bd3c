/*
 * Gson TypeToken subclass that captures the String type.
 */
package com.hb.aldalin.ques

import com.google.gson.reflect.TypeToken

class StringTypeToken : TypeToken<String>()
