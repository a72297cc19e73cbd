/*
 * Maps a JSON object with one optional bic key to BicResponse. bic is left null when the key is
 * absent or null, and any other keys are ignored. Writing produces an object with that single key.
 */
package fr.solbera.data.wallettransfer.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class BicResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BicResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bic")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "bic")

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("BicResponse").append(')') }

  public override fun fromJson(reader: JsonReader): BicResponse {
    var bic: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There is neither a null check nor a missing-property check, so even an empty object {}
        // yields BicResponse(bic = null).
        0 -> bic = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BicResponse(
        bic = bic
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BicResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bic")
    nullableStringAdapter.toJson(writer, value_.bic)
    writer.endObject()
  }
}
