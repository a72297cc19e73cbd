package fr.solbera.core.data.api.retrofit

import fr.solbera.core.data.api.IntRange
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Writes an [IntRange] parameter, such as the Range header, as "items=start-endInclusive", the
 * request form of the "items start-end/total" Content-Range that RangedList reads.
 */
object RangeConverterFactory : Converter.Factory() {

    override fun stringConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, String>? =
        if (type == IntRange::class.java) {
            Converter<IntRange, String> { range -> "items=${range.start}-${range.endInclusive}" }
        } else {
            null
        }
}
