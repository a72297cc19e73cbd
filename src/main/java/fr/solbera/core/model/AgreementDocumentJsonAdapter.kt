/*
 * Converts AgreementDocument to and from a JSON object keyed by "file". Reading walks the object's
 * names and hands the "file" value to a Moshi adapter for AgreementDocument.File, which is
 * obtained once at construction. Any other name is skipped together with its value. A null or
 * absent "file" throws a Moshi data exception instead of building a partial document. Writing
 * emits the same one-key object.
 */
package fr.solbera.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AgreementDocumentJsonAdapter(moshi: Moshi) : JsonAdapter<AgreementDocument>() {
    private val options: JsonReader.Options = JsonReader.Options.of("file")
    private val fileAdapter: JsonAdapter<AgreementDocument.File> = moshi.adapter(
        AgreementDocument.File::class.java,
        emptySet(),
        "file"
    )

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("AgreementDocument").append(')')
    }

    override fun fromJson(reader: JsonReader): AgreementDocument {
        var file: AgreementDocument.File? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for "file" and -1 for any name outside options; a repeated "file"
            // key overwrites the earlier value.
            when (reader.selectName(options)) {
                // File
                0 -> {
                    val value = fileAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("file_", "file", reader)
                    file = value
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached when no "file" key was seen, e.g. input {} leaves the loop with file still null.
        if (file == null) throw Util.missingProperty("file_", "file", reader)
        return AgreementDocument(
            file = file
        )
    }

    override fun toJson(writer: JsonWriter, value_: AgreementDocument?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("file")
        fileAdapter.toJson(writer, value_.file)
        writer.endObject()
    }
}
