package app.converter

import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The JSON converter that RetrofitProvider installs: Gson, through converter-gson.
 */
object JsonConverterFactory {
    fun create(): Converter.Factory = GsonConverterFactory.create()
}
