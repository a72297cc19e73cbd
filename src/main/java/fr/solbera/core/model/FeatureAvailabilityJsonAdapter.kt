package fr.solbera.core.model

import A4.c_2

import com.squareup.moshi.h
import com.squareup.moshi.m_2
import com.squareup.moshi.s_2
import com.squareup.moshi.v_2

@Suppress("unused")
public class FeatureAvailabilityJsonAdapter(
    moshi: v_2
) : h<FeatureAvailability>() {
    /**
     * The name order sets the indices 0 (type) and 1 (value) used below.
     */
    private val options: m_2.b_2 = m_2.b_2.a("type", "value")

    private val featureTypeAdapter: h<FeatureType> =
        moshi.f(FeatureType::class.java, emptySet(), "type")

    private val featureValueAdapter: h<FeatureValue> =
        moshi.f(FeatureValue::class.java, emptySet(), "value")

    public override fun fromJson(reader: m_2): FeatureAvailability {
        reader.b()
        var type: FeatureType? = null
        var value: FeatureValue? = null
        while (reader.l()) {
            when (reader.X(options)) {
                0 -> {
                    // A null result throws right away instead of waiting for the end of the
                    // object.
                    type = featureTypeAdapter.fromJson(reader) ?: throw c_2.w("type", "type",
                        reader)
                }
                1 -> {
                    // "value__" is the reported property name, which differs from the JSON name
                    // "value".
                    value = featureValueAdapter.fromJson(reader) ?: throw c_2.w("value__",
                        "value", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.l0()
                    reader.s0()
                }
            }
        }
        reader.i()
        // Both fields are required; a missing one throws only after the whole object is read.
        return FeatureAvailability(
            type = type ?: throw c_2.o("type", "type", reader),
            value = value ?: throw c_2.o("value__", "value", reader)
        )
    }

    public override fun toJson(writer: s_2, value_: FeatureAvailability?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.f()
        writer.t("type")
        featureTypeAdapter.toJson(writer, value_.type)
        writer.t("value")
        featureValueAdapter.toJson(writer, value_.value)
        writer.p()
    }

    /**
     * Capacity 41 is the exact length: 21 + 19 + 1 characters.
     */
    public override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("FeatureAvailability").append(')')
    }
}
