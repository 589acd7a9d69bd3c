/*
 * Gson type token that captures a non-null value of any type.
 */
package app.api

import com.google.gson.reflect.TypeToken

class ObjectTypeToken : TypeToken<Any>()
