/*
 * Reads and writes BankAccountEnabledPost as a JSON object with one required boolean under
 * enabled, skipping unknown keys.
 */
package fr.solbera.data.banks.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class BankAccountEnabledPostJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BankAccountEnabledPost>() {
  private val options: JsonReader.Options = JsonReader.Options.of("enabled")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "enabled")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("BankAccountEnabledPost").append(')') }

  public override fun fromJson(reader: JsonReader): BankAccountEnabledPost {
    var enabled: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws here and an absent key throws after the loop, so enabled is never
        // left null; if the key repeats, the last value wins.
        0 -> enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled",
            "enabled", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BankAccountEnabledPost(
        enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader)
    )
  }

  /**
   * Emits an object holding only the enabled key, using the same booleanAdapter that fromJson
   * reads with.
   */
  public override fun toJson(writer: JsonWriter, value_: BankAccountEnabledPost?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enabled")
    booleanAdapter.toJson(writer, value_.enabled)
    writer.endObject()
  }
}
