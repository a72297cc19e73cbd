/*
 * Converts AddressCountry to and from a JSON object with the keys name and code. fromJson reads
 * both into nullable locals and skips unknown keys. It fails with unexpectedNull when a value is
 * null and with missingProperty when a key is absent. toJson writes name then code with the same
 * string adapter.
 */
package fr.solbera.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AddressCountryJsonAdapter(
        moshi: Moshi
) : JsonAdapter<AddressCountry>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "code")

    /**
     * A single non-null String adapter serves both keys; the "name" argument only labels errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    @Suppress("UNCHECKED_CAST")
    public override fun fromJson(reader: JsonReader): AddressCountry {
        var name: String? = null
        var code: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // When name appears twice, the later value overwrites the earlier.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                1 -> {
                    code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both checks run only after the whole object has been consumed.
        return AddressCountry(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                code = code ?: throw Util.missingProperty("code", "code", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: AddressCountry?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.name("code")
        stringAdapter.toJson(writer, value_.code)

        writer.endObject()
    }

    /**
     * The capacity of 36 is the 21 characters of the prefix, plus 14 for the name, plus 1.
     */
    public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("AddressCountry").append(')')
    }
}
