/*
 * Maps ContractTrial to and from a JSON object with the string keys id, duration, trial_offer and
 * downsell_offer, all read through one shared string adapter. Reading matches each name by its
 * place in the options table, skips other keys, and requires all four keys with non-null values.
 * Writing emits the four keys in that fixed order, whatever order they were read in.
 */
package fr.solbera.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ContractTrialJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ContractTrial>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "duration", "trial_offer",
      "downsell_offer")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ContractTrial").append(')') }

  public override fun fromJson(reader: JsonReader): ContractTrial {
    var id: String? = null
    var duration: String? = null
    var trialOffer: String? = null
    var downsellOffer: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for id, 1 for duration, 2 for trial_offer, 3 for downsell_offer and
      // -1 for any other name. A repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        // A JSON null throws at once, naming both the property and the JSON key.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> duration = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
            "duration", reader)
        2 -> trialOffer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trialOffer",
            "trial_offer", reader)
        3 -> downsellOffer = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("downsellOffer", "downsell_offer", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key leaves its variable null, and the first missing one in argument order throws.
    // For example, {"id":"a","duration":"b"} fails on trialOffer.
    return ContractTrial(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
        trialOffer = trialOffer ?: throw Util.missingProperty("trialOffer", "trial_offer", reader),
        downsellOffer = downsellOffer ?: throw Util.missingProperty("downsellOffer",
            "downsell_offer", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ContractTrial?): Unit {
    // A null value is refused, so a nullable ContractTrial needs this adapter wrapped in nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("duration")
    stringAdapter.toJson(writer, value_.duration)
    writer.name("trial_offer")
    stringAdapter.toJson(writer, value_.trialOffer)
    writer.name("downsell_offer")
    stringAdapter.toJson(writer, value_.downsellOffer)
    writer.endObject()
  }
}
