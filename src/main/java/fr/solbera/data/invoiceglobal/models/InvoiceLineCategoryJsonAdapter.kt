/*
 * Converts InvoiceLineCategory to and from a JSON object with three required, non-null keys:
 * "value", "translation" and "invoicing_line_available", the last mapped to the isAvailable
 * property. fromJson rejects a JSON null for any of them as soon as it is read, rejects a missing
 * one after the object closes, and skips unknown keys. No property has a default, so no mask or
 * reflective constructor is involved.
 */
package fr.solbera.data.invoiceglobal.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class InvoiceLineCategoryJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InvoiceLineCategory>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value", "translation",
      "invoicing_line_available")

  /**
   * The same InvoiceLineCategoryValue type is also read by InvoiceConfig's adapter for its
   * invoicing_category_type key.
   */
  private val invoiceLineCategoryValueAdapter: JsonAdapter<InvoiceLineCategoryValue> =
      moshi.adapter(InvoiceLineCategoryValue::class.java, emptySet(), "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "translation")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isAvailable")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("InvoiceLineCategory").append(')') }

  public override fun fromJson(reader: JsonReader): InvoiceLineCategory {
    // Error messages below report this property as "value__", while the JSON key is "value".
    var value__: InvoiceLineCategoryValue? = null
    var translation: String? = null
    var isAvailable: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> value__ = invoiceLineCategoryValueAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("value__", "value", reader)
        1 -> translation = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("translation", "translation", reader)
        // The JSON key invoicing_line_available feeds isAvailable, and a null value there throws
        // at once.
        2 -> isAvailable = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isAvailable", "invoicing_line_available", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: an object with "value" and "translation" but no "invoicing_line_available" passes
    // the loop but throws missingProperty for isAvailable here.
    return InvoiceLineCategory(
        `value` = value__ ?: throw Util.missingProperty("value__", "value", reader),
        translation = translation ?: throw Util.missingProperty("translation", "translation",
            reader),
        isAvailable = isAvailable ?: throw Util.missingProperty("isAvailable",
            "invoicing_line_available", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: InvoiceLineCategory?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three keys are always written, and none can be null because every property is non-null.
    writer.beginObject()
    writer.name("value")
    invoiceLineCategoryValueAdapter.toJson(writer, value_.`value`)
    writer.name("translation")
    stringAdapter.toJson(writer, value_.translation)
    writer.name("invoicing_line_available")
    booleanAdapter.toJson(writer, value_.isAvailable)
    writer.endObject()
  }
}
