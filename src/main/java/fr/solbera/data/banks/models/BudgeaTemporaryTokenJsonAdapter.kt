package fr.solbera.data.banks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Converts between BudgeaTemporaryToken and a JSON object with one required string key, "token".
 * Unknown keys are skipped.
 */
internal class BudgeaTemporaryTokenJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BudgeaTemporaryToken>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("BudgeaTemporaryToken").append(')') }

  public override fun fromJson(reader: JsonReader): BudgeaTemporaryToken {
    var token: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null token fails at once. A second "token" key overwrites the first.
        0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "token" is reported only after the object has been read to its end.
    return BudgeaTemporaryToken(
        token = token ?: throw Util.missingProperty("token", "token", reader)
    )
  }

  /**
   * Null input throws instead of producing a JSON null. Wrap the adapter with nullSafe() to allow
   * null.
   */
  public override fun toJson(writer: JsonWriter, value_: BudgeaTemporaryToken?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.endObject()
  }
}
