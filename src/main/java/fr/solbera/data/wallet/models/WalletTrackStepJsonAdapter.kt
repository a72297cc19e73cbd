/*
 * Converts a WalletTrackStep to and from a JSON object with the keys "validated" and "date", and
 * both values must be present and non-null. fromJson fills two local slots while it reads keys in
 * any order, and builds the object only after endObject. toJson writes both keys in a fixed order
 * through the two delegate adapters taken from the Moshi instance at construction.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

public class WalletTrackStepJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WalletTrackStep>() {
  /**
   * selectName returns the position of a matched key in this list (0 for "validated", 1 for
   * "date") or -1 for any other key, so the when branches in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("validated", "date")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isValidated")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "date")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("WalletTrackStep").append(')') }

  public override fun fromJson(reader: JsonReader): WalletTrackStep {
    var isValidated: Boolean? = null
    var date: Date? = null
    reader.beginObject()
    // A repeated key overwrites the value read earlier for it.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> isValidated = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isValidated", "validated", reader)
        1 -> date = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key leaves its slot null and fails here, while an explicit JSON null has already
    // failed inside the loop. For {} the error names isValidated, because it is checked first.
    return WalletTrackStep(
        isValidated = isValidated ?: throw Util.missingProperty("isValidated", "validated", reader),
        date = date ?: throw Util.missingProperty("date", "date", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: WalletTrackStep?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("validated")
    booleanAdapter.toJson(writer, value_.isValidated)
    writer.name("date")
    dateAdapter.toJson(writer, value_.date)
    writer.endObject()
  }
}
