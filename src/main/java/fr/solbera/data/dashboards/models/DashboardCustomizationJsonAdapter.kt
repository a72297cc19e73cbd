/*
 * Reads and writes DashboardCustomization as a JSON object with a required title string and a
 * required datasets array. Each element of that array is handled by the adapter Moshi supplies for
 * DashboardCustomizationDataSet. The keys may come in any order and unknown keys are skipped. A
 * JSON null is rejected as soon as it is read, and an absent key once the object closes. No
 * defaults are involved, so the constructor is called directly.
 */
package fr.solbera.data.dashboards.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class DashboardCustomizationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DashboardCustomization>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "datasets")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * Nothing in this class catches errors, so an error inside any dataset element, such as one
   * lacking color, propagates out of fromJson.
   */
  private val listOfDashboardCustomizationDataSetAdapter:
      JsonAdapter<List<DashboardCustomizationDataSet>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      DashboardCustomizationDataSet::class.java), emptySet(), "datasets")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("DashboardCustomization").append(')') }

  public override fun fromJson(reader: JsonReader): DashboardCustomization {
    var title: String? = null
    var datasets: List<DashboardCustomizationDataSet>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        1 -> datasets = listOfDashboardCustomizationDataSetAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("datasets", "datasets", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DashboardCustomization(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        datasets = datasets ?: throw Util.missingProperty("datasets", "datasets", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DashboardCustomization?): Unit {
    // Null is rejected rather than written; wrap the adapter with nullSafe() to emit JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("datasets")
    listOfDashboardCustomizationDataSetAdapter.toJson(writer, value_.datasets)
    writer.endObject()
  }
}
