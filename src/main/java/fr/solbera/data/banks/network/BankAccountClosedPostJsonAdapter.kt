/*
 * Reads and writes BankAccountClosedPost as a JSON object whose single key closed holds a required
 * boolean, skipping any other keys.
 */
package fr.solbera.data.banks.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class BankAccountClosedPostJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BankAccountClosedPost>() {
  private val options: JsonReader.Options = JsonReader.Options.of("closed")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "closed")

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("BankAccountClosedPost").append(')') }

  public override fun fromJson(reader: JsonReader): BankAccountClosedPost {
    var closed: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for closed throws at once, and an absent closed throws missingProperty after
        // endObject, so every decoded object carries a real boolean.
        0 -> closed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("closed",
            "closed", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BankAccountClosedPost(
        closed = closed ?: throw Util.missingProperty("closed", "closed", reader)
    )
  }

  /**
   * Emits one object with just the closed key, using the same boolean adapter that fromJson reads
   * with.
   */
  public override fun toJson(writer: JsonWriter, value_: BankAccountClosedPost?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("closed")
    booleanAdapter.toJson(writer, value_.closed)
    writer.endObject()
  }
}
