/*
 * Converts WalletCardDigitalized to and from a JSON object with nine keys, all required and
 * non-null. fromJson reads the keys in any order, skips unknown ones and throws as soon as a known
 * key carries JSON null. After the object closes, missing keys are checked in constructor order,
 * so only the first absent one is named. No parameter takes a default, so the plain constructor is
 * always used and no mask is kept. toJson writes the nine keys in the same order as the options
 * list.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fr.solbera.core.model.IdWrapper
import java.util.Date

public class WalletCardDigitalizedJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WalletCardDigitalized>() {
  /**
   * The when branches in fromJson match on these positions, so inserting a key shifts every later
   * index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "wallet_card", "status",
      "token_requestor", "created_at", "card_digitalization_external_id", "device_name",
      "expiration_date", "token_id")

  /**
   * Shared by id and card_digitalization_external_id; the label only names the lookup.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val idWrapperAdapter: JsonAdapter<IdWrapper> = moshi.adapter(IdWrapper::class.java,
      emptySet(), "walletCard")

  private val walletCardDigitalizedStatusAdapter: JsonAdapter<WalletCardDigitalizedStatus> =
      moshi.adapter(WalletCardDigitalizedStatus::class.java, emptySet(), "status")

  private val requestorTokenEnumAdapter: JsonAdapter<RequestorTokenEnum> =
      moshi.adapter(RequestorTokenEnum::class.java, emptySet(), "requestorToken")

  /**
   * Reused for both created_at and expiration_date, so both dates go through the same Date adapter
   * obtained from moshi.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "creationDate")

  /**
   * Serves device_name and token_id alike; the label only names the lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deviceName")

  /**
   * Capacity 43 equals the 21-character prefix, the 21-character type name and the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("WalletCardDigitalized").append(')') }

  public override fun fromJson(reader: JsonReader): WalletCardDigitalized {
    var id: Long? = null
    var walletCard: IdWrapper? = null
    var status: WalletCardDigitalizedStatus? = null
    var requestorToken: RequestorTokenEnum? = null
    var creationDate: Date? = null
    var cardDigitalizationExternalId: Long? = null
    var deviceName: String? = null
    var expirationDate: Date? = null
    var tokenId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> walletCard = idWrapperAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("walletCard", "wallet_card", reader)
        2 -> status = walletCardDigitalizedStatusAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("status", "status", reader)
        3 -> requestorToken = requestorTokenEnumAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("requestorToken", "token_requestor", reader)
        4 -> creationDate = dateAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("creationDate", "created_at", reader)
        // Read with the same Long adapter as id, so this key must hold a whole number that fits a
        // Long.
        5 -> cardDigitalizationExternalId = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("cardDigitalizationExternalId",
            "card_digitalization_external_id", reader)
        6 -> deviceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceName",
            "device_name", reader)
        7 -> expirationDate = dateAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("expirationDate", "expiration_date", reader)
        8 -> tokenId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenId",
            "token_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The object is closed before the presence checks, so a malformed object fails as a reader
    // error before any missing key is reported.
    reader.endObject()
    // Example: a body with every key except token_id passes the loop, then throws a
    // missing-property error naming tokenId and token_id.
    return WalletCardDigitalized(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        walletCard = walletCard ?: throw Util.missingProperty("walletCard", "wallet_card", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        requestorToken = requestorToken ?: throw Util.missingProperty("requestorToken",
            "token_requestor", reader),
        creationDate = creationDate ?: throw Util.missingProperty("creationDate", "created_at",
            reader),
        cardDigitalizationExternalId = cardDigitalizationExternalId ?:
            throw Util.missingProperty("cardDigitalizationExternalId",
            "card_digitalization_external_id", reader),
        deviceName = deviceName ?: throw Util.missingProperty("deviceName", "device_name", reader),
        expirationDate = expirationDate ?: throw Util.missingProperty("expirationDate",
            "expiration_date", reader),
        tokenId = tokenId ?: throw Util.missingProperty("tokenId", "token_id", reader)
    )
  }

  /**
   * Null is refused; the nullSafe() wrapper writes JSON null instead.
   */
  public override fun toJson(writer: JsonWriter, value_: WalletCardDigitalized?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("wallet_card")
    idWrapperAdapter.toJson(writer, value_.walletCard)
    writer.name("status")
    walletCardDigitalizedStatusAdapter.toJson(writer, value_.status)
    writer.name("token_requestor")
    requestorTokenEnumAdapter.toJson(writer, value_.requestorToken)
    writer.name("created_at")
    dateAdapter.toJson(writer, value_.creationDate)
    writer.name("card_digitalization_external_id")
    longAdapter.toJson(writer, value_.cardDigitalizationExternalId)
    writer.name("device_name")
    stringAdapter.toJson(writer, value_.deviceName)
    writer.name("expiration_date")
    dateAdapter.toJson(writer, value_.expirationDate)
    writer.name("token_id")
    stringAdapter.toJson(writer, value_.tokenId)
    writer.endObject()
  }
}
