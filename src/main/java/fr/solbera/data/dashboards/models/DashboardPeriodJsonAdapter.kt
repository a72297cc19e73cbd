/*
 * Reads and writes DashboardPeriod as a JSON object holding "type" and a nested "values" object.
 * Each is delegated to the adapter Moshi returns for DashboardPeriodType or DashboardPeriodValues,
 * so their JSON shape is decided there. Unknown keys are skipped, and both keys must be present
 * and non-null.
 */
package fr.solbera.data.dashboards.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DashboardPeriodJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DashboardPeriod>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "values")

  private val dashboardPeriodTypeAdapter: JsonAdapter<DashboardPeriodType> =
      moshi.adapter(DashboardPeriodType::class.java, emptySet(), "type")

  private val dashboardPeriodValuesAdapter: JsonAdapter<DashboardPeriodValues> =
      moshi.adapter(DashboardPeriodValues::class.java, emptySet(), "values")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("DashboardPeriod").append(')') }

  public override fun fromJson(reader: JsonReader): DashboardPeriod {
    var type: DashboardPeriodType? = null
    var values: DashboardPeriodValues? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index into options, or -1 for an unlisted name. The -1 branch must
      // skip both the name and its value so the reader lands on the next key.
      when (reader.selectName(options)) {
        0 -> type = dashboardPeriodTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
            "type", reader)
        1 -> values = dashboardPeriodValuesAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("values", "values", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These checks run after endObject, so a key that never appeared is reported only once the
    // whole object has been consumed. When both are missing, "type" is the one reported.
    return DashboardPeriod(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        values = values ?: throw Util.missingProperty("values", "values", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DashboardPeriod?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    dashboardPeriodTypeAdapter.toJson(writer, value_.type)
    writer.name("values")
    dashboardPeriodValuesAdapter.toJson(writer, value_.values)
    writer.endObject()
  }
}
