/*
 * Converts WalletCardEnvelope to and from a JSON object that wraps one optional wallet_card
 * object. The inner object is handled by whatever adapter moshi supplies for WalletCard. No key is
 * required, so an empty object yields an envelope whose walletCard is null.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class WalletCardEnvelopeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WalletCardEnvelope>() {
  private val options: JsonReader.Options = JsonReader.Options.of("wallet_card")

  /**
   * The nullable form lets a JSON null for wallet_card pass through as null instead of throwing.
   */
  private val nullableWalletCardAdapter: JsonAdapter<WalletCard?> =
      moshi.adapter(WalletCard::class.java, emptySet(), "walletCard")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("WalletCardEnvelope").append(')') }

  public override fun fromJson(reader: JsonReader): WalletCardEnvelope {
    var walletCard: WalletCard? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null and an absent key both leave walletCard null; a repeated key keeps the last
        // value.
        0 -> walletCard = nullableWalletCardAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WalletCardEnvelope(
        walletCard = walletCard
    )
  }

  public override fun toJson(writer: JsonWriter, value_: WalletCardEnvelope?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("wallet_card")
    nullableWalletCardAdapter.toJson(writer, value_.walletCard)
    writer.endObject()
  }
}
