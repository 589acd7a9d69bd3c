/*
 * Gson type token that captures a nullable list of non-null elements.
 */
package app.api

import com.google.gson.reflect.TypeToken

class ObjectListTypeToken : TypeToken<List<Any>?>()
