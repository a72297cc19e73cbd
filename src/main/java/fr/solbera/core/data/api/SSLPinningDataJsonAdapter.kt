/*
 * Reads and writes SSLPinningData as a JSON object with the keys "domain" and "hash", using a
 * String adapter and a List<String> adapter obtained from the given Moshi. fromJson accepts the
 * fields in any order, skips unknown keys, and requires both keys to be present and non-null.
 * toJson writes both keys and rejects a null value.
 */
package fr.solbera.core.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SSLPinningDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SSLPinningData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("domain", "hash")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "domain")

    /**
     * Types.newParameterizedType builds the generic List<String> type, which a plain Class literal
     * can't express.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "hash")

    override fun fromJson(reader: JsonReader): SSLPinningData {
        var domain: String? = null
        var hash: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    domain = this.stringAdapter.fromJson(reader)
                    if (domain == null) {
                        throw Util.unexpectedNull("domain", "domain", reader)
                    }
                }
                1 -> {
                    hash = this.listOfStringAdapter.fromJson(reader)
                    // Only a null for the whole array fails here; the list's items are handled by
                    // the list adapter.
                    if (hash == null) {
                        throw Util.unexpectedNull("hash", "hash", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws missingProperty with its Kotlin and JSON names, and a repeated key
        // keeps its last value.
        return SSLPinningData(
                domain = domain
                        ?: throw Util.missingProperty("domain", "domain", reader),
                hash = hash
                        ?: throw Util.missingProperty("hash", "hash", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SSLPinningData?) {
        if (value == null) {
            // Nullable values must go through nullSafe(), which handles null before this adapter
            // is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("domain")
        this.stringAdapter.toJson(writer, value.domain)
        writer.name("hash")
        this.listOfStringAdapter.toJson(writer, value.hash)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SSLPinningData)"
}
