/*
 * Converts WalletCardEditPin to and from a JSON object with the required string keys new_pin and
 * confirm_pin. fromJson only reads the two values and does not compare them.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WalletCardEditPinJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WalletCardEditPin>() {
  private val options: JsonReader.Options = JsonReader.Options.of("new_pin", "confirm_pin")

  /**
   * One String adapter serves both keys; the label only names the lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "newPin")

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("WalletCardEditPin").append(')') }

  public override fun fromJson(reader: JsonReader): WalletCardEditPin {
    var newPin: String? = null
    var confirmPin: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails here at once, with an error naming both the property and its JSON key.
        0 -> newPin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newPin",
            "new_pin", reader)
        1 -> confirmPin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("confirmPin",
            "confirm_pin", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked in argument order, so if both keys are missing only new_pin is reported.
    return WalletCardEditPin(
        newPin = newPin ?: throw Util.missingProperty("newPin", "new_pin", reader),
        confirmPin = confirmPin ?: throw Util.missingProperty("confirmPin", "confirm_pin", reader)
    )
  }

  /**
   * Both strings are written back under their snake_case keys, in the same order as the options
   * list.
   */
  public override fun toJson(writer: JsonWriter, value_: WalletCardEditPin?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("new_pin")
    stringAdapter.toJson(writer, value_.newPin)
    writer.name("confirm_pin")
    stringAdapter.toJson(writer, value_.confirmPin)
    writer.endObject()
  }
}
