/*
 * Converts between LegalForm and a JSON object with the keys "code" and "is_individual_business".
 * Reading walks the object once and collects each known key into a nullable local. LegalForm is
 * built only after endObject, so a key that is absent or explicitly null fails with a Moshi
 * exception naming both the Kotlin property and the JSON key. Writing always emits both keys in a
 * fixed order, through the same delegate adapters built once in the constructor.
 */
package fr.solbera.core.model

import com.squareup.moshi.internal.Util
import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@StabilityInferred(parameters = 0)
class LegalFormJsonAdapter(moshi: Moshi) : JsonAdapter<LegalForm>() {
    /**
     * The index of each name here is what selectName returns, so 0 must stay "code" and 1 must
     * stay "is_individual_business" to match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "is_individual_business")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "code")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isIndividualBusiness")

    override fun fromJson(reader: JsonReader): LegalForm {
        var code: String? = null
        var isIndividualBusiness: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A return of -1 means a key not listed in options. Its name and value are skipped, so
            // extra server fields are ignored rather than rejected.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> code = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)

                1 -> isIndividualBusiness = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "isIndividualBusiness", "is_individual_business", reader
                    )
            }
        }
        reader.endObject()
        // missingProperty covers keys that never appeared at all. The unexpectedNull checks above
        // cover keys that appeared with a null value.
        return LegalForm(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            isIndividualBusiness = isIndividualBusiness ?: throw Util.missingProperty(
                "isIndividualBusiness", "is_individual_business", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: LegalForm?) {
        // This adapter writes only non-null values. A nullable LegalForm has to go through
        // nullSafe(), which handles null before this method is reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("is_individual_business")
        booleanAdapter.toJson(writer, value.isIndividualBusiness)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("LegalForm").append(')')
    }
}
