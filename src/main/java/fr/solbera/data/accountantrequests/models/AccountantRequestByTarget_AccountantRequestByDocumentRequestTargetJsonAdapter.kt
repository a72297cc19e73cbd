/*
 * Reads and writes AccountantRequestByTarget.AccountantRequestByDocumentRequestTarget as a JSON
 * object holding a target id, its document-request target data and a list of accountant requests,
 * all three required. Decoding collects each value into a nullable local while accepting keys in
 * any order. After endObject it either fails on the first absent property or builds the target.
 * Encoding writes the keys in a fixed order through the same three nested adapters.
 */
package fr.solbera.data.accountantrequests.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class AccountantRequestByTarget_AccountantRequestByDocumentRequestTargetJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AccountantRequestByTarget.AccountantRequestByDocumentRequestTarget>() {
  private val options: JsonReader.Options = JsonReader.Options.of("target_entity_id", "target_data",
      "to_do_list_items")

  /**
   * The nested adapters are resolved once here and shared by every fromJson and toJson call. The
   * last argument is the property name that Moshi uses in its error messages.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "targetId")

  private val accountantRequestDocumentRequestTargetDataAdapter:
      JsonAdapter<AccountantRequestTargetData.AccountantRequestDocumentRequestTargetData> =
      moshi.adapter(AccountantRequestTargetData.AccountantRequestDocumentRequestTargetData::class.java,
      emptySet(), "targetData")

  /**
   * The list type is built with Types.newParameterizedType, so each element is decoded by the
   * adapter for AccountantRequest.
   */
  private val listOfAccountantRequestAdapter: JsonAdapter<List<AccountantRequest>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AccountantRequest::class.java),
      emptySet(), "accountantRequests")

  /**
   * 88 = 21 prefix characters + 66 for the type name + 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(88) {
      append("GeneratedJsonAdapter(").append("AccountantRequestByTarget.AccountantRequestByDocumentRequestTarget").append(')')
      }

  public override fun fromJson(reader: JsonReader):
      AccountantRequestByTarget.AccountantRequestByDocumentRequestTarget {
    var targetId: Long? = null
    var targetData: AccountantRequestTargetData.AccountantRequestDocumentRequestTargetData? = null
    var accountantRequests: List<AccountantRequest>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // JSON keys differ from property names: target_entity_id fills targetId and
        // to_do_list_items fills accountantRequests. Both error helpers take the property name
        // first and the JSON key second.
        0 -> targetId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("targetId",
            "target_entity_id", reader)
        1 -> targetData = accountantRequestDocumentRequestTargetDataAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("targetData", "target_data", reader)
        2 -> accountantRequests = listOfAccountantRequestAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("accountantRequests", "to_do_list_items", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping only the value would leave the name unread, because selectName does not
          // consume a name it cannot match.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AccountantRequestByTarget.AccountantRequestByDocumentRequestTarget(
        targetId = targetId ?: throw Util.missingProperty("targetId", "target_entity_id", reader),
        targetData = targetData ?: throw Util.missingProperty("targetData", "target_data", reader),
        accountantRequests = accountantRequests ?: throw Util.missingProperty("accountantRequests",
            "to_do_list_items", reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: AccountantRequestByTarget.AccountantRequestByDocumentRequestTarget?): Unit {
    // Null is refused rather than written. A nullSafe wrapper around this adapter handles null
    // itself, so null never reaches this method.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("target_entity_id")
    longAdapter.toJson(writer, value_.targetId)
    writer.name("target_data")
    accountantRequestDocumentRequestTargetDataAdapter.toJson(writer, value_.targetData)
    writer.name("to_do_list_items")
    listOfAccountantRequestAdapter.toJson(writer, value_.accountantRequests)
    writer.endObject()
  }
}
