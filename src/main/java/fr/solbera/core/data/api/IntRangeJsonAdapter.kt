/*
 * Reads and writes IntRange as a JSON object with the keys "start" and "end_inclusive", using one
 * Int adapter obtained from the given Moshi. fromJson accepts the fields in any order, skips
 * unknown keys, and throws if either key is null or absent. toJson writes both keys and rejects a
 * null value.
 */
package fr.solbera.core.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IntRangeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IntRange>() {
    /**
     * The indices returned by selectName follow this order: 0 is start, 1 is end_inclusive, and -1
     * is any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("start", "end_inclusive")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "start")

    override fun fromJson(reader: JsonReader): IntRange {
        var start: Int? = null
        var endInclusive: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    start = this.intAdapter.fromJson(reader)
                    // An explicit JSON null fails here, not later as a missing property.
                    if (start == null) {
                        throw Util.unexpectedNull("start", "start", reader)
                    }
                }
                1 -> {
                    endInclusive = this.intAdapter.fromJson(reader)
                    if (endInclusive == null) {
                        throw Util.unexpectedNull("endInclusive", "end_inclusive",
                                reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well keeps the reader positioned on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key seen more than once keeps its last value, and a key never seen throws
        // missingProperty.
        return IntRange(
                start = start
                        ?: throw Util.missingProperty("start", "start", reader),
                endInclusive = endInclusive
                        ?: throw Util.missingProperty("endInclusive", "end_inclusive"
                                , reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: IntRange?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("start")
        this.intAdapter.toJson(writer, value.start)
        writer.name("end_inclusive")
        this.intAdapter.toJson(writer, value.endInclusive)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(IntRange)"
}
