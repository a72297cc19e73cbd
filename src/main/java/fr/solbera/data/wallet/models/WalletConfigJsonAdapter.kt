/*
 * Converts WalletConfig to and from a JSON object whose company and user keys map to companyWallet
 * and userWallet. Both properties are optional: a missing key and an explicit null both leave the
 * property null, and there is no required-field check. Nested objects are delegated to the
 * adapters Moshi supplies for CompanyWallet and UserWallet.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class WalletConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WalletConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("company", "user")

  private val nullableCompanyWalletAdapter: JsonAdapter<CompanyWallet?> =
      moshi.adapter(CompanyWallet::class.java, emptySet(), "companyWallet")

  private val nullableUserWalletAdapter: JsonAdapter<UserWallet?> =
      moshi.adapter(UserWallet::class.java, emptySet(), "userWallet")

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("WalletConfig").append(')') }

  public override fun fromJson(reader: JsonReader): WalletConfig {
    var companyWallet: CompanyWallet? = null
    var userWallet: UserWallet? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There is no null check here, unlike for required fields, because the property type
        // accepts null.
        0 -> companyWallet = nullableCompanyWalletAdapter.fromJson(reader)
        1 -> userWallet = nullableUserWalletAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WalletConfig(
        companyWallet = companyWallet,
        userWallet = userWallet
    )
  }

  public override fun toJson(writer: JsonWriter, value_: WalletConfig?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Both names are always written; whether a null value keeps its key in the output depends on
    // the writer's serializeNulls setting.
    writer.name("company")
    nullableCompanyWalletAdapter.toJson(writer, value_.companyWallet)
    writer.name("user")
    nullableUserWalletAdapter.toJson(writer, value_.userWallet)
    writer.endObject()
  }
}
