/*
 * Reads and writes the JSON object that wraps the to-do counts under the single key
 * "to_do_counts", and hands the nested object to the AccountantRequestsCount adapter that Moshi
 * provides. fromJson walks the keys. A repeated key keeps its last value and unknown keys are
 * skipped. After the object closes, the nested value must have been both present and non-null.
 * toJson writes the same key back, so a round trip keeps the shape.
 */
package fr.solbera.data.accountantrequests.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AccountantRequestsCountGetJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AccountantRequestsCountGet>() {
  private val options: JsonReader.Options = JsonReader.Options.of("to_do_counts")

  /**
   * The nested adapter is resolved once from the shared Moshi instance. The last argument only
   * labels the property if that lookup fails.
   */
  private val accountantRequestsCountAdapter: JsonAdapter<AccountantRequestsCount> =
      moshi.adapter(AccountantRequestsCount::class.java, emptySet(), "accountantRequestsCount")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("AccountantRequestsCountGet").append(')') }

  public override fun fromJson(reader: JsonReader): AccountantRequestsCountGet {
    var accountantRequestsCount: AccountantRequestsCount? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> accountantRequestsCount = accountantRequestsCountAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("accountantRequestsCount", "to_do_counts", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AccountantRequestsCountGet(
        accountantRequestsCount = accountantRequestsCount ?:
            throw Util.missingProperty("accountantRequestsCount", "to_do_counts", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AccountantRequestsCountGet?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("to_do_counts")
    accountantRequestsCountAdapter.toJson(writer, value_.accountantRequestsCount)
    writer.endObject()
  }
}
