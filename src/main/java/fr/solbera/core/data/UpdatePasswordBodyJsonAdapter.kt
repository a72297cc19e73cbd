/*
 * Moshi adapter for UpdatePasswordBody. fromJson matches the "password" name through precomputed
 * options and skips every other field. It throws if password is JSON null or missing. toJson
 * writes that single field and rejects a null body.
 */
package fr.solbera.core.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdatePasswordBodyJsonAdapter(moshi: Moshi) : JsonAdapter<UpdatePasswordBody>() {

    /**
     * Options encodes the names in advance, so selectName can match a key by its index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("password")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "password")

    override fun fromJson(reader: JsonReader): UpdatePasswordBody? {
        var password: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "password" and -1 for any other name.
            when (reader.selectName(options)) {
                // A JSON null throws here, because the field is non-null.
                0 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password", "password", reader)
                else -> {
                    // An unknown field is skipped whole, name and value, so extra keys don't cause
                    // a failure.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, decoding fails with missingProperty.
        return UpdatePasswordBody(
            password = password ?: throw Util.missingProperty("password", "password", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UpdatePasswordBody?) {
        if (value == null) {
            // Wrapping the adapter with nullSafe() writes a null body as JSON null instead of
            // throwing.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(40).append("GeneratedJsonAdapter(").append("UpdatePasswordBody").append(')').toString()
    }
}
