/*
 * Converts ThirdPartyOverrideResult to and from a JSON object with the required key
 * label_overload_status. The status is decoded by whatever adapter Moshi supplies for
 * ThirdPartyOverrideStatus, so that adapter decides which strings are accepted. Unknown keys are
 * skipped, and the result is built only after endObject.
 */
package fr.solbera.core.model

import com.squareup.moshi.internal.Util
import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@StabilityInferred(parameters = 0)
class ThirdPartyOverrideResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<ThirdPartyOverrideResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("label_overload_status")

  private val thirdPartyOverrideStatusAdapter: JsonAdapter<ThirdPartyOverrideStatus> =
      moshi.adapter(ThirdPartyOverrideStatus::class.java, emptySet(), "thirdPartyOverrideStatus")

  public override fun fromJson(reader: JsonReader): ThirdPartyOverrideResult {
    reader.beginObject()
    var thirdPartyOverrideStatus: ThirdPartyOverrideStatus? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for the status throws at once, and a repeated key keeps the last value read.
        0 -> thirdPartyOverrideStatus = thirdPartyOverrideStatusAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("thirdPartyOverrideStatus", "label_overload_status",
            reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object lacking the key, such as {}, throws a missing-property error here.
    return ThirdPartyOverrideResult(
        thirdPartyOverrideStatus = thirdPartyOverrideStatus ?: throw Util.missingProperty("thirdPartyOverrideStatus",
            "label_overload_status", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ThirdPartyOverrideResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label_overload_status")
    thirdPartyOverrideStatusAdapter.toJson(writer, value_.thirdPartyOverrideStatus)
    writer.endObject()
  }

  /**
   * The capacity 46 matches the length of the finished text.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ThirdPartyOverrideResult").append(')')
    }
}
