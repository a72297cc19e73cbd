/*
 * Converts WalletCardShort to and from a JSON object with the keys will_expire_soon and
 * expiry_date. fromJson reads the keys in any order into two nullable locals. It builds the object
 * only after both have been seen, so a missing key or an explicit null stops parsing with an
 * exception. toJson always writes both keys, the boolean first and then the string. Both property
 * adapters are resolved from the Moshi instance once, at construction, and are shared by both
 * directions.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WalletCardShortJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WalletCardShort>() {
  /**
   * Index order here is what selectName returns: 0 for will_expire_soon, 1 for expiry_date, and -1
   * for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("will_expire_soon", "expiry_date")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "willExpireSoon")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "expiryDateString")

  /**
   * Capacity 37 is the exact length of the result: 21 characters of prefix, 15 for the type name
   * and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("WalletCardShort").append(')') }

  public override fun fromJson(reader: JsonReader): WalletCardShort {
    var willExpireSoon: Boolean? = null
    var expiryDateString: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> willExpireSoon = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("willExpireSoon", "will_expire_soon", reader)
        1 -> expiryDateString = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("expiryDateString", "expiry_date", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WalletCardShort(
        willExpireSoon = willExpireSoon ?: throw Util.missingProperty("willExpireSoon",
            "will_expire_soon", reader),
        expiryDateString = expiryDateString ?: throw Util.missingProperty("expiryDateString",
            "expiry_date", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: WalletCardShort?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("will_expire_soon")
    booleanAdapter.toJson(writer, value_.willExpireSoon)
    writer.name("expiry_date")
    stringAdapter.toJson(writer, value_.expiryDateString)
    writer.endObject()
  }
}
