/*
 * Converts a BankConnectionPost to and from a JSON object with two keys, bank_uuid and
 * provider_data, and both must be present and non-null. The constructor gets one adapter per field
 * from the Moshi instance. The order of names in the options table fixes the index numbers that
 * fromJson's branches test.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class BankConnectionPostJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BankConnectionPost>() {
  /**
   * Index 0 is bank_uuid and index 1 is provider_data, so reordering these names would swap the
   * two branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bank_uuid", "provider_data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bankUuid")

  /**
   * The values are typed Any, so they keep whatever shape Moshi's adapter for Any produces, with
   * no typing per key here.
   */
  private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Any::class.java), emptySet(), "providerData")

  /**
   * The builder capacity of 40 equals the label's full length (21 + 18 + 1), so the builder never
   * has to grow.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("BankConnectionPost").append(')') }

  /**
   * Keys may come in any order, and a repeated key overwrites the earlier value. An explicit JSON
   * null for either key throws as soon as it is read. A key that never appears throws only after
   * the whole object has been consumed.
   */
  public override fun fromJson(reader: JsonReader): BankConnectionPost {
    var bankUuid: String? = null
    var providerData: Map<String, Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> bankUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bankUuid",
            "bank_uuid", reader)
        1 -> providerData = mapOfStringAnyAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("providerData", "provider_data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName returns -1 without consuming the name, so the name is skipped first.
          // Skipping the value then keeps the reader aligned, even when that value is a nested
          // object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BankConnectionPost(
        bankUuid = bankUuid ?: throw Util.missingProperty("bankUuid", "bank_uuid", reader),
        providerData = providerData ?: throw Util.missingProperty("providerData", "provider_data",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BankConnectionPost?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bank_uuid")
    stringAdapter.toJson(writer, value_.bankUuid)
    writer.name("provider_data")
    mapOfStringAnyAdapter.toJson(writer, value_.providerData)
    writer.endObject()
  }
}
