/*
 * Converts WalletCardStatusPost to and from a JSON object holding one required key, status, whose
 * value is handled by whatever adapter Moshi supplies for WalletCardStatus. Reading fails if
 * status is absent or null, and writing always emits it.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WalletCardStatusPostJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WalletCardStatusPost>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status")

  private val walletCardStatusAdapter: JsonAdapter<WalletCardStatus> =
      moshi.adapter(WalletCardStatus::class.java, emptySet(), "status")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("WalletCardStatusPost").append(')') }

  public override fun fromJson(reader: JsonReader): WalletCardStatusPost {
    var status: WalletCardStatus? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Only the status key matches; any other key is skipped whole, nested values included, so
      // extra fields in the input do not break parsing.
      when (reader.selectName(options)) {
        0 -> status = walletCardStatusAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("status", "status", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WalletCardStatusPost(
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: WalletCardStatusPost?): Unit {
    // Null input is refused here rather than written as JSON null; callers that need null must use
    // the nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    walletCardStatusAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
