/*
 * Converts a ScaRequestPatch, a status plus a uuid string, to and from JSON, with both keys
 * required and non-null. fromJson fails on an explicit null inside the loop and on a missing key
 * after it, and toJson writes status then uuid.
 */
package fr.solbera.data.security.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ScaRequestPatchJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ScaRequestPatch>() {
  /**
   * status is index 0 and uuid index 1, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "uuid")

  private val scaRequestStatusAdapter: JsonAdapter<ScaRequestStatus> =
      moshi.adapter(ScaRequestStatus::class.java, emptySet(), "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uuid")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ScaRequestPatch").append(')') }

  public override fun fromJson(reader: JsonReader): ScaRequestPatch {
    var status: ScaRequestStatus? = null
    var uuid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Reading status is left to the adapter Moshi supplies for ScaRequestStatus, the same type
        // ScaRequest uses.
        0 -> status = scaRequestStatusAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("status", "status", reader)
        1 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only keys that never appeared are still null at this point, so these throws report absence
    // rather than null values.
    return ScaRequestPatch(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ScaRequestPatch?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    scaRequestStatusAdapter.toJson(writer, value_.status)
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.endObject()
  }
}
