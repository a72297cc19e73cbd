/*
 * Translates DashboardTreasuryGaugeData to and from a JSON object whose short keys "in" and "out"
 * map onto transactionsIn and transactionsOut, plus a float "indicator". One BigDecimal adapter
 * serves both amounts. Every key is required and non-null. Reading fails on an explicit null as
 * soon as it is read, and on a missing key once the object is closed.
 */
package fr.solbera.data.dashboards.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

public class DashboardTreasuryGaugeDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DashboardTreasuryGaugeData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("in", "out", "indicator")

  /**
   * The field name given here is only what Moshi shows in lookup errors. The same instance also
   * reads and writes transactionsOut.
   */
  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "transactionsIn")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "indicator")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("DashboardTreasuryGaugeData").append(')') }

  public override fun fromJson(reader: JsonReader): DashboardTreasuryGaugeData {
    var transactionsIn: BigDecimal? = null
    var transactionsOut: BigDecimal? = null
    var indicator: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Errors carry both the Kotlin name and the JSON key, such as "transactionsIn" and "in",
        // so a failure points at the key actually present in the payload.
        0 -> transactionsIn = bigDecimalAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("transactionsIn", "in", reader)
        1 -> transactionsOut = bigDecimalAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("transactionsOut", "out", reader)
        2 -> indicator = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("indicator",
            "indicator", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Building waits until endObject so keys may come in any order. For example, keys arriving as
    // "out", "in", "indicator" select indices 1, 0 and 2 and still fill the matching members.
    return DashboardTreasuryGaugeData(
        transactionsIn = transactionsIn ?: throw Util.missingProperty("transactionsIn", "in",
            reader),
        transactionsOut = transactionsOut ?: throw Util.missingProperty("transactionsOut", "out",
            reader),
        indicator = indicator ?: throw Util.missingProperty("indicator", "indicator", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DashboardTreasuryGaugeData?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("in")
    // Output order is fixed as "in", "out", then "indicator".
    bigDecimalAdapter.toJson(writer, value_.transactionsIn)
    writer.name("out")
    bigDecimalAdapter.toJson(writer, value_.transactionsOut)
    writer.name("indicator")
    floatAdapter.toJson(writer, value_.indicator)
    writer.endObject()
  }
}
