/*
 * Converts WalletTrackCardStep to and from a JSON object with four required keys: name, date,
 * description and is_checked. fromJson collects them in any order into nullable locals and builds
 * the step only after the object closes. It fails with a missing-property error when a key is
 * absent and an unexpected-null error when its value is null. toJson writes all four keys in that
 * fixed order.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

public class WalletTrackCardStepJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WalletTrackCardStep>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "date", "description",
      "is_checked")

  /**
   * Shared by name and description, both of which are non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Moshi has no built-in adapter for java.util.Date, so the Moshi passed in must have one
   * registered for this lookup to succeed; that adapter decides the date format.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "date")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isChecked")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("WalletTrackCardStep").append(')') }

  public override fun fromJson(reader: JsonReader): WalletTrackCardStep {
    var name: String? = null
    var date: Date? = null
    var description: String? = null
    var isChecked: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> date = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
            reader)
        2 -> description = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("description", "description", reader)
        3 -> isChecked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isChecked",
            "is_checked", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject comes before the missing-property checks so the whole object is consumed first; a
    // missing key is reported only after all fields have been scanned.
    reader.endObject()
    return WalletTrackCardStep(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        date = date ?: throw Util.missingProperty("date", "date", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        isChecked = isChecked ?: throw Util.missingProperty("isChecked", "is_checked", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: WalletTrackCardStep?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("date")
    dateAdapter.toJson(writer, value_.date)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("is_checked")
    booleanAdapter.toJson(writer, value_.isChecked)
    writer.endObject()
  }
}
