/*
 * Converts CompanyAdditionalInfo to and from a JSON object that holds one required boolean under
 * has_accountant. fromJson keeps the value in a nullable local, so it can tell a key that never
 * appeared from one that was read. It rejects a JSON null as well as an absent key.
 */
package fr.solbera.core.model

import com.squareup.moshi.internal.Util
import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@StabilityInferred(parameters = 0)
class CompanyAdditionalInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CompanyAdditionalInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("has_accountant")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "hasAccountant")

    override fun fromJson(reader: JsonReader): CompanyAdditionalInfo {
        reader.beginObject()
        // Null until has_accountant is read. False is still non-null, so false and absent stay
        // distinct.
        var hasAccountant: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> hasAccountant = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "hasAccountant",
                    "has_accountant",
                    reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {} reaches here with hasAccountant null and throws missingProperty, while
        // {"has_accountant":false} builds with false.
        return CompanyAdditionalInfo(
            hasAccountant = hasAccountant ?: throw Util.missingProperty(
                "hasAccountant",
                "has_accountant",
                reader
            )
        )
    }

    /**
     * Always writes has_accountant, since the property cannot be null; a null value itself throws
     * instead.
     */
    override fun toJson(writer: JsonWriter, value_: CompanyAdditionalInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("has_accountant")
        booleanAdapter.toJson(writer, value_.hasAccountant)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(43) {
            append("GeneratedJsonAdapter(")
            append("CompanyAdditionalInfo")
            append(')')
        }
    }
}
