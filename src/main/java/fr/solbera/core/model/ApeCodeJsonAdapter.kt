/*
 * Converts ApeCode to and from a JSON object with "code" and "label" keys, both required strings.
 * Both fields go through one String adapter taken from Moshi at construction. Reading accepts the
 * keys in any order and skips unknown names with their values. A repeated key overwrites its
 * earlier value. Writing always emits code before label.
 */
package fr.solbera.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApeCodeJsonAdapter(moshi: Moshi) : JsonAdapter<ApeCode>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "label")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "code"
    )

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("ApeCode").append(')')
    }

    override fun fromJson(reader: JsonReader): ApeCode {
        var code: String? = null
        var label: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options: 0 for "code", 1 for "label", and -1
            // otherwise.
            when (reader.selectName(options)) {
                // Code
                0 -> {
                    val value = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)
                    code = value
                }
                // Label
                1 -> {
                    val value = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("label", "label", reader)
                    label = value
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run after endObject, so for {"label": "x"} the whole object is consumed
        // before the missing code is reported. When both keys are absent, code is reported first.
        if (code == null) throw Util.missingProperty("code", "code", reader)
        if (label == null) throw Util.missingProperty("label", "label", reader)
        return ApeCode(
            code = code,
            label = label
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApeCode?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.endObject()
    }
}
