/*
 * Converts DashboardPeriodComparison to and from a JSON object with "years_back_count" and
 * "colors", using an adapter from the given Moshi instance for each value. Reading collects both
 * values into nullable locals, so keys may arrive in any order, and builds the object only after
 * the object closes. Writing emits both keys in a fixed order.
 */
package fr.solbera.data.dashboards.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class DashboardPeriodComparisonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DashboardPeriodComparison>() {
  /**
   * The order of names here fixes the indices selectName returns in fromJson, so 0 means
   * "years_back_count" and 1 means "colors". Reordering them means changing the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("years_back_count", "colors")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "yearsBackCount")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "colors")

  /**
   * The capacity 47 is the exact length of the result: 21 characters of prefix, 25 of the type
   * name and 1 closing parenthesis.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("DashboardPeriodComparison").append(')') }

  public override fun fromJson(reader: JsonReader): DashboardPeriodComparison {
    var yearsBackCount: Int? = null
    var colors: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Both values are required. An explicit JSON null throws at once through unexpectedNull,
        // while an absent key is only caught after endObject. A repeated key overwrites the
        // earlier value.
        0 -> yearsBackCount = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("yearsBackCount", "years_back_count", reader)
        1 -> colors = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("colors",
            "colors", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DashboardPeriodComparison(
        yearsBackCount = yearsBackCount ?: throw Util.missingProperty("yearsBackCount",
            "years_back_count", reader),
        colors = colors ?: throw Util.missingProperty("colors", "colors", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DashboardPeriodComparison?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("years_back_count")
    intAdapter.toJson(writer, value_.yearsBackCount)
    writer.name("colors")
    listOfStringAdapter.toJson(writer, value_.colors)
    writer.endObject()
  }
}
