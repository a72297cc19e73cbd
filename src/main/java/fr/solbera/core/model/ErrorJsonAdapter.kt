/*
 * Reads and writes Error as a JSON object with the keys error and error_description, handing each
 * value to a nullable Moshi adapter for its type. Both fields are optional, so a missing key
 * leaves its field null and reading still succeeds.
 */
package fr.solbera.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
public class ErrorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Error>() {
    private val options: JsonReader.Options = JsonReader.Options.of("error",
        "error_description")

    private val nullableCodeAdapter: JsonAdapter<Error.Code?> =
        moshi.adapter(Error.Code::class.java, emptySet(), "error")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "errorDescription")

    public override fun fromJson(reader: JsonReader): Error {
        reader.beginObject()
        var error: Error.Code? = null
        var errorDescription: String? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options (0 for error, 1 for error_description)
            // or -1 for any other key; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> error = nullableCodeAdapter.fromJson(reader)
                1 -> errorDescription = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Error(
            error = error,
            errorDescription = errorDescription
        )
    }

    public override fun toJson(writer: JsonWriter, value_: Error?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("error")
        // Both keys are always written, even when their values are null.
        nullableCodeAdapter.toJson(writer, value_.error)
        writer.name("error_description")
        nullableStringAdapter.toJson(writer, value_.errorDescription)
        writer.endObject()
    }

    /**
     * 27 is the exact length of GeneratedJsonAdapter(Error), which is 21 + 5 + 1 characters.
     */
    public override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Error").append(')')
    }
}
