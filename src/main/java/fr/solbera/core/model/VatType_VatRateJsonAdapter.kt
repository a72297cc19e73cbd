/*
 * Converts VatType.VatRate to and from a JSON object with the keys rate, start_date and end_date.
 * rate is required: an explicit null throws unexpectedNull while it is read, and a missing key
 * throws missingProperty once the object has been fully consumed. Both dates are optional and stay
 * null when absent or null. The constructor is always called directly with all three values, with
 * no bit mask or reflective constructor. toJson writes every key in a fixed order.
 */
package fr.solbera.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal
import java.util.Date

class VatType_VatRateJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VatType.VatRate>() {
    /**
     * selectName maps rate, start_date and end_date to 0, 1 and 2, and any other key to -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("rate", "start_date", "end_date")

    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java, emptySet(), "rate")

    /**
     * One nullable Date adapter serves both start_date and end_date.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> =
        moshi.adapter(Date::class.java, emptySet(), "startDate")

    override fun fromJson(reader: JsonReader): VatType.VatRate {
        var rate: BigDecimal? = null
        var startDate: Date? = null
        var endDate: Date? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    rate =
                        bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rate", "rate", reader)
                }
                1 -> {
                    startDate = nullableDateAdapter.fromJson(reader)
                }
                2 -> {
                    endDate = nullableDateAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // The missing-rate check runs only after endObject, so the whole object has been read
        // before the exception is thrown.
        return VatType.VatRate(
            rate = rate ?: throw Util.missingProperty("rate", "rate", reader),
            startDate = startDate,
            endDate = endDate,
        )
    }

    /**
     * 37 is the exact length of the resulting string.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("VatType.VatRate").append(')')
    }

    /**
     * A null value is rejected; callers that need null must wrap the adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: VatType.VatRate?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rate")
        bigDecimalAdapter.toJson(writer, value_.rate)
        writer.name("start_date")
        nullableDateAdapter.toJson(writer, value_.startDate)
        writer.name("end_date")
        nullableDateAdapter.toJson(writer, value_.endDate)
        writer.endObject()
    }
}
