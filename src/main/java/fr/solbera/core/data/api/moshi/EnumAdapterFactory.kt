package fr.solbera.core.data.api.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import fr.solbera.core.utils.toDefaultLowerCase
import java.lang.reflect.Type

/**
 * Enum values are read and written in lower case, unless the enum class is annotated with [EnumUpperCased].
 *
 * The factory uses the `toString()` method of an enum to extract its value. It assumes the `toString()` is not overridden.
 */
class EnumAdapterFactory : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? =
        when {
            // Every enum type gets this adapter, whatever qualifiers the property carries.
            Types.getRawType(type).isEnum -> EnumAdapter(Types.getRawType(type) as Class<Any>)
            else -> null
        }

    class EnumAdapter<T : Any>(enumType: Class<T>) : JsonAdapter<T>() {

        /**
         * Looked up on the enum class itself, not on the property that uses it.
         */
        private val isEnumUpperCased = enumType.annotations.filterIsInstance<EnumUpperCased>().isNotEmpty()
        /**
         * Built once from the same rule used for writing, so read and write forms always match. If
         * two constants produce the same form, the last one wins.
         */
        private val reverseCache: Map<String, T>? = enumType.enumConstants?.associateBy { enumValue ->
            toJsonValue(enumValue)
        }

        override fun fromJson(reader: JsonReader): T? {
            if (reader.peek() == JsonReader.Token.NULL) {
                reader.nextNull<Unit>()
                return null
            }
            return if (isEnumUpperCased) {
                // An unknown string gives null rather than throwing.
                reverseCache?.get(reader.nextString())
            } else {
                // Input is lowercased before lookup, so any casing in the JSON matches.
                reverseCache?.get(reader.nextString().toDefaultLowerCase())
            }
        }

        override fun toJson(writer: JsonWriter, value: T?) {
            if (value == null) {
                writer.nullValue()
            } else {
                writer.value(toJsonValue(value))
            }
        }

        private fun toJsonValue(value: T) =
            if (isEnumUpperCased) {
                value.toString()
            } else {
                value.toString().toDefaultLowerCase()
            }
    }
}
