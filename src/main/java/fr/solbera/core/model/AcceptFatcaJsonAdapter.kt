/*
 * Reads and writes AcceptFatca as a JSON object keyed by snake_case names. fromJson matches each
 * key against options by index, keeps the values in nullable locals, and builds the model only
 * after endObject. A non-null Boolean adapter handles activity_outside_eu, and a nullable one
 * serves the three sanctions keys. toJson writes all four keys in a fixed order.
 */
package fr.solbera.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AcceptFatcaJsonAdapter(
        moshi: Moshi
) : JsonAdapter<AcceptFatca>() {
    /**
     * The indices match the when branches in fromJson, from 0 for activity_outside_eu to 3 for
     * involved_sanctions. Reordering one without the other swaps fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("activity_outside_eu", "economic_sanctions",
            "resident_countries_sanctions", "involved_sanctions")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "activityOutsideEu")

    /**
     * javaObjectType asks for the boxed Boolean, so a JSON null can be read and written as null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "economicSanctions")

    @Suppress("UNCHECKED_CAST")
    public override fun fromJson(reader: JsonReader): AcceptFatca {
        // Each local starts as null, so an absent key stays null: a missing-property error for
        // activityOutsideEu, a null field for the rest. A repeated key keeps its last value.
        var activityOutsideEu: Boolean? = null
        var economicSanctions: Boolean? = null
        var residentCountriesSanctions: Boolean? = null
        var involvedSanctions: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    activityOutsideEu = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activityOutsideEu",
                            "activity_outside_eu", reader)
                }
                1 -> {
                    economicSanctions = nullableBooleanAdapter.fromJson(reader)
                }
                2 -> {
                    residentCountriesSanctions = nullableBooleanAdapter.fromJson(reader)
                }
                3 -> {
                    involvedSanctions = nullableBooleanAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A present but null activity_outside_eu has already failed with unexpectedNull; an absent
        // one fails here with missingProperty.
        return AcceptFatca(
                activityOutsideEu = activityOutsideEu ?: throw Util.missingProperty("activityOutsideEu",
                        "activity_outside_eu", reader),
                economicSanctions = economicSanctions,
                residentCountriesSanctions = residentCountriesSanctions,
                involvedSanctions = involvedSanctions
        )
    }

    /**
     * Null sanctions values go through the nullable adapter, so whether those pairs appear depends
     * on the writer's null handling.
     */
    public override fun toJson(writer: JsonWriter, value_: AcceptFatca?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("activity_outside_eu")
        booleanAdapter.toJson(writer, value_.activityOutsideEu)

        writer.name("economic_sanctions")
        nullableBooleanAdapter.toJson(writer, value_.economicSanctions)

        writer.name("resident_countries_sanctions")
        nullableBooleanAdapter.toJson(writer, value_.residentCountriesSanctions)

        writer.name("involved_sanctions")
        nullableBooleanAdapter.toJson(writer, value_.involvedSanctions)

        writer.endObject()
    }

    /**
     * The capacity of 33 is the 21 characters of the prefix, plus 11 for the name, plus 1.
     */
    public override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("AcceptFatca").append(')')
    }
}
