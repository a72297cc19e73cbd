/*
 * Reads and writes DocumentLinkedEntity.ExpenseReport as a JSON object whose single key "value"
 * holds the nested expense report. All work on the nested object is delegated to whatever adapter
 * Moshi resolves for DocumentLinkedEntityObject.ExpenseReport.
 */
package fr.solbera.data.documents.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DocumentLinkedEntity_ExpenseReportJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DocumentLinkedEntity.ExpenseReport>() {
  /**
   * A single-name list, so selectName returns 0 for "value" and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("value")

  private val expenseReportAdapter: JsonAdapter<DocumentLinkedEntityObject.ExpenseReport> =
      moshi.adapter(DocumentLinkedEntityObject.ExpenseReport::class.java, emptySet(), "value")

  public override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("DocumentLinkedEntity.ExpenseReport").append(')') }

  public override fun fromJson(reader: JsonReader): DocumentLinkedEntity.ExpenseReport {
    var value__: DocumentLinkedEntityObject.ExpenseReport? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null under "value" is rejected, and a repeated "value" key keeps the last one
        // read.
        0 -> value__ = expenseReportAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
            "value", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without a "value" key throws here rather than producing a wrapper around null.
    return DocumentLinkedEntity.ExpenseReport(
        `value` = value__ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DocumentLinkedEntity.ExpenseReport?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output always has exactly one key, "value", so the wrapper round-trips with fromJson.
    writer.beginObject()
    writer.name("value")
    expenseReportAdapter.toJson(writer, value_.`value`)
    writer.endObject()
  }
}
