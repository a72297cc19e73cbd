/*
 * Converts WalletCardActivation to and from a JSON object with the keys id and
 * confirm_public_token. Both keys are required and non-null. fromJson throws on a JSON null as
 * soon as it is read, throws on a missing key after the object closes, and skips unknown keys.
 * toJson writes both keys in a fixed order.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WalletCardActivationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WalletCardActivation>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "confirm_public_token")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "confirmPublicToken")

  /**
   * Capacity 42 is the label's exact length: the 21-character prefix, the 20-character type name
   * and the closing parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("WalletCardActivation").append(')') }

  public override fun fromJson(reader: JsonReader): WalletCardActivation {
    var id: Long? = null
    var confirmPublicToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> confirmPublicToken = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("confirmPublicToken", "confirm_public_token", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence checks run in argument order, so when both keys are missing the error names id.
    return WalletCardActivation(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        confirmPublicToken = confirmPublicToken ?: throw Util.missingProperty("confirmPublicToken",
            "confirm_public_token", reader)
    )
  }

  /**
   * A null value is refused here; wrapping the adapter with nullSafe() makes it write JSON null
   * instead.
   */
  public override fun toJson(writer: JsonWriter, value_: WalletCardActivation?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("confirm_public_token")
    stringAdapter.toJson(writer, value_.confirmPublicToken)
    writer.endObject()
  }
}
