/*
 * Converts WalletBeneficiaryBank to and from a JSON object with the keys brand and logo_url.
 * Reading needs a non-null brand and accepts logo_url as null or absent. Writing always emits both
 * keys, brand first.
 */
package fr.solbera.data.wallettransfer.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WalletBeneficiaryBankJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WalletBeneficiaryBank>() {
  /**
   * selectName returns the index of a key in this list, so 0 is brand and 1 is logo_url; the when
   * branches in fromJson must follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("brand", "logo_url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "brand")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "logoUrl")

  /**
   * The capacity of 43 is the exact output length: 21 for the prefix, 21 for the class name and 1
   * for the closing parenthesis.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("WalletBeneficiaryBank").append(')') }

  public override fun fromJson(reader: JsonReader): WalletBeneficiaryBank {
    var brand: String? = null
    var logoUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null brand fails at once with unexpectedNull. An absent brand fails only
        // after the object closes, through missingProperty. If a key repeats, the last value wins.
        0 -> brand = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand", "brand",
            reader)
        1 -> logoUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WalletBeneficiaryBank(
        brand = brand ?: throw Util.missingProperty("brand", "brand", reader),
        logoUrl = logoUrl
    )
  }

  public override fun toJson(writer: JsonWriter, value_: WalletBeneficiaryBank?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("brand")
    stringAdapter.toJson(writer, value_.brand)
    writer.name("logo_url")
    nullableStringAdapter.toJson(writer, value_.logoUrl)
    writer.endObject()
  }
}
