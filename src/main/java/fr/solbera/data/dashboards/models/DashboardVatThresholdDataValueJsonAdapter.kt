/*
 * Converts DashboardVatThresholdDataValue to and from a JSON object with three required BigDecimal
 * members, "threshold", "amount" and "max". All three are handled by the single BigDecimal adapter
 * Moshi supplies. Reading accepts keys in any order and skips unknown ones. It fails on an
 * explicit null at once and on a missing key after the object is closed. Writing emits the three
 * keys in a fixed order.
 */
package fr.solbera.data.dashboards.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

public class DashboardVatThresholdDataValueJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DashboardVatThresholdDataValue>() {
  /**
   * Index 0 is "threshold", 1 is "amount" and 2 is "max", matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("threshold", "amount", "max")

  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "threshold")

  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("DashboardVatThresholdDataValue").append(')') }

  public override fun fromJson(reader: JsonReader): DashboardVatThresholdDataValue {
    var threshold: BigDecimal? = null
    var amount: BigDecimal? = null
    var max: BigDecimal? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        0 -> threshold = bigDecimalAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("threshold", "threshold", reader)
        1 -> amount = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "amount", reader)
        2 -> max = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("max", "max",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: an object with only "threshold" and "amount" reaches here with max still null. It
    // fails with a missing-property error for "max" even though the other two were read.
    return DashboardVatThresholdDataValue(
        threshold = threshold ?: throw Util.missingProperty("threshold", "threshold", reader),
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        max = max ?: throw Util.missingProperty("max", "max", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DashboardVatThresholdDataValue?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written as "threshold", "amount", "max" regardless of the order they were read in.
    writer.name("threshold")
    bigDecimalAdapter.toJson(writer, value_.threshold)
    writer.name("amount")
    bigDecimalAdapter.toJson(writer, value_.amount)
    writer.name("max")
    bigDecimalAdapter.toJson(writer, value_.max)
    writer.endObject()
  }
}
