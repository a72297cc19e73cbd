/*
 * Converts VatValidationRequest to and from a JSON object with vat_declaration_id, period_year and
 * period_month, mapping them to vatDeclarationId, year and month. All three are required Long
 * values, and one shared long adapter serves them. No defaults constructor is involved, so the
 * object is built directly once the closing brace is read.
 */
package fr.solbera.data.dashboards.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class VatValidationRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VatValidationRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("vat_declaration_id",
      "period_year", "period_month")

  /**
   * Reused for all three keys, since each is a non-null Long.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "vatDeclarationId")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("VatValidationRequest").append(')') }

  public override fun fromJson(reader: JsonReader): VatValidationRequest {
    var vatDeclarationId: Long? = null
    var year: Long? = null
    var month: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> vatDeclarationId = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("vatDeclarationId", "vat_declaration_id", reader)
        // period_year becomes year; any error names both the property and the JSON key.
        1 -> year = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("year", "period_year",
            reader)
        2 -> month = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("month",
            "period_month", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked only here, so a body missing period_month fails after the whole object
    // has been consumed.
    return VatValidationRequest(
        vatDeclarationId = vatDeclarationId ?: throw Util.missingProperty("vatDeclarationId",
            "vat_declaration_id", reader),
        year = year ?: throw Util.missingProperty("year", "period_year", reader),
        month = month ?: throw Util.missingProperty("month", "period_month", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: VatValidationRequest?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order and under the same names they are read from.
    writer.beginObject()
    writer.name("vat_declaration_id")
    longAdapter.toJson(writer, value_.vatDeclarationId)
    writer.name("period_year")
    longAdapter.toJson(writer, value_.year)
    writer.name("period_month")
    longAdapter.toJson(writer, value_.month)
    writer.endObject()
  }
}
