/*
 * Converts OccupationCategory to and from a JSON object whose string fields slug and label are
 * both required. fromJson reads the fields by name in any order, skipping unknown keys, then
 * builds the object; toJson always writes slug before label.
 */
package fr.solbera.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated Moshi JSON adapter for [OccupationCategory]
 */
public class OccupationCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<OccupationCategory>() {
    /**
     * The order matters: selectName returns 0 for slug and 1 for label, which is what the when
     * branches below expect.
     */
    private val option: JsonReader.Options = JsonReader.Options.of("slug", "label")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.javaObjectType, emptySet(), "slug")

    public open override fun fromJson(reader: JsonReader): OccupationCategory {
        var slug: String? = null
        var label: String? = null

        reader.beginObject()
        run {
            while (reader.hasNext()) {
                when (reader.selectName(option)) {
                    // A JSON null fails here at once, while a key that is absent fails only later,
                    // when the object is built.
                    0 -> slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug", reader)
                    1 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                    -1 -> run {
                        // Unknown keys give -1 and are skipped together with their value, so the
                        // reader stays aligned on the next name.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
        }
        reader.endObject()
        // If a key appears twice, its last value wins; if it never appears, this throws.
        return OccupationCategory(
            slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
            label = label ?: throw Util.missingProperty("label", "label", reader)
        )
    }

    public open override fun toJson(writer: JsonWriter, value_: OccupationCategory?): Unit {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.endObject()
    }

    public override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("OccupationCategory").append(')')
    }
}
