/*
 * Converts between BudgeaPublicKey and a JSON object that holds one required string under
 * "public_key", mapped to the publicKey property.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class BudgeaPublicKeyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BudgeaPublicKey>() {
  private val options: JsonReader.Options = JsonReader.Options.of("public_key")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "publicKey")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("BudgeaPublicKey").append(')') }

  public override fun fromJson(reader: JsonReader): BudgeaPublicKey {
    var publicKey: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws, and the error message gives both the property name and the JSON
        // name. A repeated key keeps its last value.
        0 -> publicKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publicKey",
            "public_key", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When "public_key" is absent, the local stays null and missingProperty throws after
    // endObject.
    return BudgeaPublicKey(
        publicKey = publicKey ?: throw Util.missingProperty("publicKey", "public_key", reader)
    )
  }

  /**
   * Null input throws. Otherwise only the single "public_key" entry is written.
   */
  public override fun toJson(writer: JsonWriter, value_: BudgeaPublicKey?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("public_key")
    stringAdapter.toJson(writer, value_.publicKey)
    writer.endObject()
  }
}
