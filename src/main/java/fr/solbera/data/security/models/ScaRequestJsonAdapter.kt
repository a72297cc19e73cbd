/*
 * Converts a ScaRequest to and from a JSON object in which id, type, status and date are required
 * and non-null, while value is optional. Each key goes through its own delegate adapter, obtained
 * from Moshi for Long, ScaRequestType, ScaRequestStatus, ScaRequestValue and Date. No default mask
 * is used: fromJson checks every required key and then calls the constructor directly, and toJson
 * writes all five keys.
 */
package fr.solbera.data.security.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

public class ScaRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ScaRequest>() {
  /**
   * Index order matches the when branches: id 0, type 1, status 2, value 3, date 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "status", "value",
      "date")

  /**
   * The non-null delegate types for id, type, status and date mark those keys as required.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val scaRequestTypeAdapter: JsonAdapter<ScaRequestType> =
      moshi.adapter(ScaRequestType::class.java, emptySet(), "type")

  private val scaRequestStatusAdapter: JsonAdapter<ScaRequestStatus> =
      moshi.adapter(ScaRequestStatus::class.java, emptySet(), "status")

  private val nullableScaRequestValueAdapter: JsonAdapter<ScaRequestValue?> =
      moshi.adapter(ScaRequestValue::class.java, emptySet(), "value")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "date")

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ScaRequest").append(')') }

  public override fun fromJson(reader: JsonReader): ScaRequest {
    var id: Long? = null
    var type: ScaRequestType? = null
    var status: ScaRequestStatus? = null
    var value__: ScaRequestValue? = null
    var date: Date? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Each required key that arrives as JSON null fails immediately with unexpectedNull, and a
        // repeated key overwrites the earlier value.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> type = scaRequestTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
            "type", reader)
        2 -> status = scaRequestStatusAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("status", "status", reader)
        // value is the only key allowed to be absent or null. In both cases value__ stays null and
        // is passed through unchanged.
        3 -> value__ = nullableScaRequestValueAdapter.fromJson(reader)
        4 -> date = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Runs after endObject. Any required key that never appeared throws missingProperty, whereas
    // explicit nulls have already failed inside the loop.
    return ScaRequest(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        `value` = value__,
        date = date ?: throw Util.missingProperty("date", "date", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ScaRequest?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all five keys in a fixed order. Only value can be null.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("type")
    scaRequestTypeAdapter.toJson(writer, value_.type)
    writer.name("status")
    scaRequestStatusAdapter.toJson(writer, value_.status)
    writer.name("value")
    nullableScaRequestValueAdapter.toJson(writer, value_.`value`)
    writer.name("date")
    dateAdapter.toJson(writer, value_.date)
    writer.endObject()
  }
}
