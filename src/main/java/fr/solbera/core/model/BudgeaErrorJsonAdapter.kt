/*
 * Converts BudgeaError to and from a JSON object with keys code and description, both read and
 * written through one nullable String adapter. No key is required: absent keys and JSON nulls both
 * give null fields, and unknown keys are skipped.
 */
package fr.solbera.core.model

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@StabilityInferred(parameters = 0)
class BudgeaErrorJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BudgeaError>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "description")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "code")

    override fun fromJson(reader: JsonReader): BudgeaError {
        reader.beginObject()
        var code: String? = null
        var description: String? = null

        // If a key repeats, the later value replaces the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = nullableStringAdapter.fromJson(reader)
                1 -> description = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BudgeaError(
            code = code,
            description = description
        )
    }

    /**
     * Both keys always go to the writer, and null fields are handed to the nullable adapter, so
     * the writer's null setting decides whether they appear.
     */
    override fun toJson(writer: JsonWriter, value_: BudgeaError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(33) {
            append("GeneratedJsonAdapter(")
            append("BudgeaError")
            append(')')
        }
    }
}
