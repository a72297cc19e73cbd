/*
 * Converts AddPromotionCodePost to and from a JSON object with one required string key, "code".
 * fromJson scans every key, keeps the last "code" value it sees and skips all others, then builds
 * the value once the object is closed. toJson writes that single key back.
 */
package fr.solbera.data.home.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AddPromotionCodePostJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AddPromotionCodePost>() {
  /**
   * selectName returns index 0 for "code" and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  /**
   * The capacity of 42 is the exact length of "GeneratedJsonAdapter(AddPromotionCodePost)": 21
   * characters for the prefix, 20 for the class name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("AddPromotionCodePost").append(')') }

  public override fun fromJson(reader: JsonReader): AddPromotionCodePost {
    var code: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "code" key fails here with missingProperty. An explicit JSON null has already
    // failed inside the loop with unexpectedNull.
    return AddPromotionCodePost(
        code = code ?: throw Util.missingProperty("code", "code", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AddPromotionCodePost?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.endObject()
  }
}
