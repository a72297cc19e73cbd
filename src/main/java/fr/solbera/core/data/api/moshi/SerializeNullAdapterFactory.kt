package fr.solbera.core.data.api.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Values annotated with [SerializeNull] are read by the next adapter for their other annotations,
 * and written with nulls serialized, so a null property appears in the JSON as null.
 */
class SerializeNullAdapterFactory : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        val nextAnnotations = Types.nextAnnotations(annotations, SerializeNull::class.java) ?: return null
        return moshi.nextAdapter<Any>(this, type, nextAnnotations).serializeNulls()
    }
}
