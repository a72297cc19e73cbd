/*
 * Maps DashboardCustomizationDataSetAddSub to a JSON object whose labels, tags and
 * standard_indicators keys are all required non-null lists. fromJson gathers each list in any key
 * order and ignores unknown keys. After the object closes, it throws a missing-property error for
 * any list never seen, while an explicit JSON null fails as soon as it is read. toJson writes the
 * three lists in a fixed order.
 */
package fr.solbera.data.dashboards.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class DashboardCustomizationDataSetAddSubJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DashboardCustomizationDataSetAddSub>() {
  private val options: JsonReader.Options = JsonReader.Options.of("labels", "tags",
      "standard_indicators")

  /**
   * labels and tags share this List<Int> adapter; the boxed Int type is used because list elements
   * are objects.
   */
  private val listOfIntAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "labels")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "standardIndicators")

  public override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("DashboardCustomizationDataSetAddSub").append(')') }

  public override fun fromJson(reader: JsonReader): DashboardCustomizationDataSetAddSub {
    var labels: List<Int>? = null
    var tags: List<Int>? = null
    var standardIndicators: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> labels = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("labels",
            "labels", reader)
        1 -> tags = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags",
            reader)
        2 -> standardIndicators = listOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("standardIndicators", "standard_indicators", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty JSON array is accepted and gives an empty list; only an absent key or a JSON null
    // is rejected.
    return DashboardCustomizationDataSetAddSub(
        labels = labels ?: throw Util.missingProperty("labels", "labels", reader),
        tags = tags ?: throw Util.missingProperty("tags", "tags", reader),
        standardIndicators = standardIndicators ?: throw Util.missingProperty("standardIndicators",
            "standard_indicators", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DashboardCustomizationDataSetAddSub?):
      Unit {
    // Null is rejected rather than written; wrap the adapter with nullSafe() to emit JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("labels")
    listOfIntAdapter.toJson(writer, value_.labels)
    writer.name("tags")
    listOfIntAdapter.toJson(writer, value_.tags)
    writer.name("standard_indicators")
    listOfStringAdapter.toJson(writer, value_.standardIndicators)
    writer.endObject()
  }
}
