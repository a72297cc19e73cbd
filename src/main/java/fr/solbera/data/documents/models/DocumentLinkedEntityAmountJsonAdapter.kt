/*
 * Converts DocumentLinkedEntityAmount to and from a JSON object holding value and currency, both
 * required. fromJson reads them in any order, skips unknown keys and builds the object directly;
 * toJson writes value, then currency.
 */
package fr.solbera.data.documents.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

public class DocumentLinkedEntityAmountJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DocumentLinkedEntityAmount>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value", "currency")

  /**
   * value is parsed by the adapter Moshi supplies for BigDecimal, so the amount stays a decimal
   * rather than a floating-point number.
   */
  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currency")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("DocumentLinkedEntityAmount").append(')') }

  public override fun fromJson(reader: JsonReader): DocumentLinkedEntityAmount {
    var value__: BigDecimal? = null
    var currency: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null amount fails at once, and the error names the value__ property alongside the JSON
        // key value.
        0 -> value__ = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
            "value", reader)
        1 -> currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
            "currency", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent value or currency throws here; value is checked first, so when both are missing,
    // the error names value__.
    return DocumentLinkedEntityAmount(
        `value` = value__ ?: throw Util.missingProperty("value__", "value", reader),
        currency = currency ?: throw Util.missingProperty("currency", "currency", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DocumentLinkedEntityAmount?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    bigDecimalAdapter.toJson(writer, value_.`value`)
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.endObject()
  }
}
