/*
 * Converts a DeviceIdPost to and from a JSON object with one required, non-null string key,
 * unique_id. fromJson rejects both an explicit null and a missing key, and toJson writes the one
 * key back.
 */
package fr.solbera.data.security.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DeviceIdPostJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DeviceIdPost>() {
  private val options: JsonReader.Options = JsonReader.Options.of("unique_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uniqueId")

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("DeviceIdPost").append(')') }

  public override fun fromJson(reader: JsonReader): DeviceIdPost {
    var uniqueId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once with unexpectedNull, which names both the property
        // and the JSON key. A repeated key simply overwrites the earlier value.
        0 -> uniqueId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uniqueId",
            "unique_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // uniqueId can still be null here only if unique_id never appeared, and that case is reported
    // as a missing property rather than a null.
    return DeviceIdPost(
        uniqueId = uniqueId ?: throw Util.missingProperty("uniqueId", "unique_id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DeviceIdPost?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("unique_id")
    stringAdapter.toJson(writer, value_.uniqueId)
    writer.endObject()
  }
}
