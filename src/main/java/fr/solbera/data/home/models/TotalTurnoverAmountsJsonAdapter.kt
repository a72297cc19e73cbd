/*
 * Maps TotalTurnoverAmounts to and from a JSON object with two required BigDecimal amounts,
 * current and last_month, the second bound to the lastMonth property. Both values share one
 * bigDecimalAdapter. fromJson builds the result only after reading the whole object, and toJson
 * writes both keys back.
 */
package fr.solbera.data.home.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

public class TotalTurnoverAmountsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TotalTurnoverAmounts>() {
  private val options: JsonReader.Options = JsonReader.Options.of("current", "last_month")

  /**
   * The name current only labels this lookup; the same adapter also reads and writes last_month.
   */
  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "current")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("TotalTurnoverAmounts").append(')') }

  public override fun fromJson(reader: JsonReader): TotalTurnoverAmounts {
    var current: BigDecimal? = null
    var lastMonth: BigDecimal? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for either amount throws here, before the rest of the object is read.
        0 -> current = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("current",
            "current", reader)
        1 -> lastMonth = bigDecimalAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("lastMonth", "last_month", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object {} reaches this point with both values null and fails on current first,
    // because the arguments are checked in order.
    return TotalTurnoverAmounts(
        current = current ?: throw Util.missingProperty("current", "current", reader),
        lastMonth = lastMonth ?: throw Util.missingProperty("lastMonth", "last_month", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TotalTurnoverAmounts?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("current")
    bigDecimalAdapter.toJson(writer, value_.current)
    writer.name("last_month")
    bigDecimalAdapter.toJson(writer, value_.lastMonth)
    writer.endObject()
  }
}
