/*
 * Reads and writes FeatureAvailability as a JSON object with the keys type and value, handing each
 * to the Moshi adapter for FeatureType or FeatureValue. Both properties are required: reading
 * fails if either is null or absent, and unknown keys are skipped.
 */
package fr.solbera.core.model

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
public class FeatureAvailabilityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FeatureAvailability>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "value")

    private val featureTypeAdapter: JsonAdapter<FeatureType> =
        moshi.adapter(FeatureType::class.java, emptySet(), "type")

    private val featureValueAdapter: JsonAdapter<FeatureValue> =
        moshi.adapter(FeatureValue::class.java, emptySet(), "value")

    public override fun fromJson(reader: JsonReader): FeatureAvailability {
        reader.beginObject()
        var type: FeatureType? = null
        var value: FeatureValue? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for type throws here, while the object is still being
                    // read.
                    type = featureTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                        reader)
                }
                1 -> {
                    value = featureValueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                        "value", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that was never seen leaves its local null, which is reported as a missing property
        // only after the whole object has been consumed; a repeated key keeps its last value.
        return FeatureAvailability(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            value = value ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: FeatureAvailability?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        featureTypeAdapter.toJson(writer, value_.type)
        writer.name("value")
        featureValueAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    /**
     * 41 is the exact length of GeneratedJsonAdapter(FeatureAvailability), which is 21 + 19 + 1
     * characters.
     */
    public override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("FeatureAvailability").append(')')
    }
}
