/*
 * Gson type token that captures a nullable value of any type.
 */
package app.api

import com.google.gson.reflect.TypeToken

class AnyTypeToken : TypeToken<Any?>()
