/*
 * Converts VatTotal to and from a JSON object holding vat_amount and total_excluding_taxes, with
 * one BigDecimal adapter from the Moshi instance serving both amounts. Reading accepts the keys in
 * any order and skips unknown ones, but fails when either amount is absent or null. Writing always
 * emits both keys in that fixed order.
 */
package fr.solbera.data.invoices.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

public class VatTotalJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VatTotal>() {
  /**
   * selectName returns the index in this list: 0 for vat_amount, 1 for total_excluding_taxes and
   * -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("vat_amount",
      "total_excluding_taxes")

  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "vatAmount")

  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("VatTotal").append(')') }

  public override fun fromJson(reader: JsonReader): VatTotal {
    var vatAmount: BigDecimal? = null
    var totalExcludingTaxes: BigDecimal? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, so the last one wins; a JSON null throws
        // here instead of being stored.
        0 -> vatAmount = bigDecimalAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("vatAmount", "vat_amount", reader)
        1 -> totalExcludingTaxes = bigDecimalAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("totalExcludingTaxes", "total_excluding_taxes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key is only detectable once endObject has consumed the whole object, so it is
    // reported here with missingProperty rather than unexpectedNull.
    return VatTotal(
        vatAmount = vatAmount ?: throw Util.missingProperty("vatAmount", "vat_amount", reader),
        totalExcludingTaxes = totalExcludingTaxes ?:
            throw Util.missingProperty("totalExcludingTaxes", "total_excluding_taxes", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: VatTotal?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vat_amount")
    bigDecimalAdapter.toJson(writer, value_.vatAmount)
    writer.name("total_excluding_taxes")
    bigDecimalAdapter.toJson(writer, value_.totalExcludingTaxes)
    writer.endObject()
  }
}
