package fr.solbera.core.data.api.retrofit

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Decodes a response body into a [Bitmap] when a call returns one; other types go to the next
 * converter.
 */
object BitmapConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? =
        if (type == Bitmap::class.java) {
            Converter<ResponseBody, Bitmap?> { body -> body.use { BitmapFactory.decodeStream(it.byteStream()) } }
        } else {
            null
        }
}
