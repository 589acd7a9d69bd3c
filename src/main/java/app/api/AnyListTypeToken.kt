/*
 * Gson type token that captures a nullable list of nullable elements.
 */
package app.api

import com.google.gson.reflect.TypeToken

class AnyListTypeToken : TypeToken<List<Any?>?>()
