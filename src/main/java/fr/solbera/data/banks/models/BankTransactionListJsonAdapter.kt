/*
 * Converts a bank transaction to and from a JSON object with sixteen keys, where most keys are
 * snake_case and map onto camelCase properties. fromJson reads the keys in any order into local
 * variables and tracks the keys that were seen in mask0. It then builds BankTransactionList in one
 * of two ways. If every parameter with a default was present, it calls the constructor directly.
 * Otherwise it uses Kotlin's defaults constructor, found once by reflection and cached in
 * constructorRef. toJson writes all sixteen keys back in a fixed order through the same per-type
 * adapters.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.solbera.data.accountantrequests.models.AccountantRequestByTargetShort
import fr.solbera.core.model.BankTransactionOperationType
import fr.solbera.core.model.BankTransactionStatus
import fr.solbera.core.model.Tag
import java.lang.reflect.Constructor
import java.math.BigDecimal
import java.util.Date

public class BankTransactionListJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BankTransactionList>() {
  /**
   * selectName returns each name's position in this list, and fromJson's when-branches and mask
   * bits use those positions. Reordering or inserting a name shifts every index after it, so
   * branches 0–15 and the mask constants must change with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "status", "operation_type",
      "wording", "amount", "currency", "imputations", "imputation_in_progress", "comment", "tags",
      "realization_date", "count_invoices", "count_documents", "short_bank_name", "threads",
      "to_do_list_items")

  /**
   * This adapter is typed as a non-null Long, but a JSON null still reaches fromJson as null, so
   * each read of a required key ends in a ?: throw. stringAdapter serves both wording and
   * currency, and intAdapter serves both count keys.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val bankTransactionStatusAdapter: JsonAdapter<BankTransactionStatus> =
      moshi.adapter(BankTransactionStatus::class.java, emptySet(), "status")

  private val bankTransactionOperationTypeAdapter: JsonAdapter<BankTransactionOperationType> =
      moshi.adapter(BankTransactionOperationType::class.java, emptySet(), "operationType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "wording")

  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "amount")

  private val nullableListOfBankTransactionImputationAdapter:
      JsonAdapter<List<BankTransactionImputation>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      BankTransactionImputation::class.java), emptySet(), "imputations")

  /**
   * javaObjectType asks for the boxed Boolean, so a JSON null for imputation_in_progress can be
   * held as null rather than failing as a primitive.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "imputationInProgress")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "comment")

  private val nullableListOfTagAdapter: JsonAdapter<List<Tag>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Tag::class.java), emptySet(),
      "tags")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "realizationDate")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "countInvoices")

  private val listOfMessagingThreadShortAdapter: JsonAdapter<List<MessagingThreadShort>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MessagingThreadShort::class.java),
      emptySet(), "messagingThreads")

  private val listOfAccountantRequestByTargetShortAdapter:
      JsonAdapter<List<AccountantRequestByTargetShort>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      AccountantRequestByTargetShort::class.java), emptySet(), "accountantRequests")

  @Volatile
  private var constructorRef: Constructor<BankTransactionList>? = null

  /**
   * The capacity 41 is the exact label length: 21 characters for the prefix, 19 for the class name
   * and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("BankTransactionList").append(')') }

  /**
   * A required key that is present with a JSON null fails as soon as it is read (unexpectedNull).
   * A required key that never appears fails only after the object ends (missingProperty). Both
   * errors name the property and the JSON key. If a key repeats, the later value wins.
   */
  public override fun fromJson(reader: JsonReader): BankTransactionList {
    var id: Long? = null
    var status: BankTransactionStatus? = null
    var operationType: BankTransactionOperationType? = null
    var wording: String? = null
    var amount: BigDecimal? = null
    var currency: String? = null
    var imputations: List<BankTransactionImputation>? = null
    var imputationInProgress: Boolean? = null
    var comment: String? = null
    var tags: List<Tag>? = null
    var realizationDate: Date? = null
    var countInvoices: Int? = null
    var countDocuments: Int? = null
    var shortBankName: String? = null
    var messagingThreads: List<MessagingThreadShort>? = null
    var accountantRequests: List<AccountantRequestByTargetShort>? = null
    // All 32 bits start set. A bit is cleared only when the key for a defaulted parameter is read,
    // and the remaining set bits later tell the defaults constructor which parameters to fill
    // itself.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Options-based matching compares against the pre-encoded names above and yields -1 for
      // anything not in the list, without consuming that name.
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> status = bankTransactionStatusAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("status", "status", reader)
        2 -> operationType = bankTransactionOperationTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("operationType", "operation_type", reader)
        3 -> wording = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wording",
            "wording", reader)
        4 -> amount = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "amount", reader)
        5 -> currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
            "currency", reader)
        6 -> {
          // The bit is cleared even when the value is JSON null. So {"imputations": null} passes
          // null to the constructor instead of letting its default apply.
          imputations = nullableListOfBankTransactionImputationAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 6).inv()
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          imputationInProgress = nullableBooleanAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 7).inv()
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        // comment and short_bank_name (branch 13) clear no mask bit. An absent key leaves the
        // local null, and that null is passed on.
        8 -> comment = nullableStringAdapter.fromJson(reader)
        9 -> {
          tags = nullableListOfTagAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 9).inv()
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> realizationDate = dateAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("realizationDate", "realization_date", reader)
        11 -> countInvoices = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("countInvoices", "count_invoices", reader)
        12 -> countDocuments = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("countDocuments", "count_documents", reader)
        13 -> shortBankName = nullableStringAdapter.fromJson(reader)
        14 -> {
          // The bit for threads is cleared only after a non-null list was read, because a null
          // throws first. This is why the direct-constructor path below can cast messagingThreads
          // to a non-null list.
          messagingThreads = listOfMessagingThreadShortAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("messagingThreads", "threads", reader)
          // $mask = $mask and (1 shl 14).inv()
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          accountantRequests = listOfAccountantRequestByTargetShortAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("accountantRequests", "to_do_list_items", reader)
          // $mask = $mask and (1 shl 15).inv()
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unknown name in place, so skipName must run before skipValue
          // discards the value, whatever its shape.
          reader.skipValue()
        }
      }
    }
    // endObject runs before any missing-property check, so an error for an absent key is reported
    // after the whole object has been consumed.
    reader.endObject()
    // Clearing bits 6, 7, 9, 14 and 15 from -1 removes 0x40+0x80+0x200+0x4000+0x8000 = 0xC2C0 from
    // the low half, giving 0xffff3d3f. Equality therefore means imputations,
    // imputation_in_progress, tags, threads and to_do_list_items were all present. If, for
    // example, tags is absent, the mask is 0xffff3f3f and the reflective path runs.
    if (mask0 == 0xffff3d3f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  BankTransactionList(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          status = status ?: throw Util.missingProperty("status", "status", reader),
          operationType = operationType ?: throw Util.missingProperty("operationType",
              "operation_type", reader),
          wording = wording ?: throw Util.missingProperty("wording", "wording", reader),
          amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
          currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
          imputations = imputations,
          imputationInProgress = imputationInProgress,
          comment = comment,
          tags = tags,
          realizationDate = realizationDate ?: throw Util.missingProperty("realizationDate",
              "realization_date", reader),
          countInvoices = countInvoices ?: throw Util.missingProperty("countInvoices",
              "count_invoices", reader),
          countDocuments = countDocuments ?: throw Util.missingProperty("countDocuments",
              "count_documents", reader),
          shortBankName = shortBankName,
          messagingThreads = messagingThreads as List<MessagingThreadShort>,
          accountantRequests = accountantRequests as List<AccountantRequestByTargetShort>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BankTransactionList> = this.constructorRef ?:
          BankTransactionList::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          BankTransactionStatus::class.java, BankTransactionOperationType::class.java,
          String::class.java, BigDecimal::class.java, String::class.java, List::class.java,
          Boolean::class.javaObjectType, String::class.java, List::class.java, Date::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
          List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments follow the declared parameter order: the sixteen values, then mask0, then a
      // null marker. The defaults constructor uses its defaults for parameters whose bits are
      // still set and ignores bits of parameters that have none. Required values are still checked
      // here, so a missing id fails before any reflection call.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          status ?: throw Util.missingProperty("status", "status", reader),
          operationType ?: throw Util.missingProperty("operationType", "operation_type", reader),
          wording ?: throw Util.missingProperty("wording", "wording", reader),
          amount ?: throw Util.missingProperty("amount", "amount", reader),
          currency ?: throw Util.missingProperty("currency", "currency", reader),
          imputations,
          imputationInProgress,
          comment,
          tags,
          realizationDate ?: throw Util.missingProperty("realizationDate", "realization_date",
              reader),
          countInvoices ?: throw Util.missingProperty("countInvoices", "count_invoices", reader),
          countDocuments ?: throw Util.missingProperty("countDocuments", "count_documents", reader),
          shortBankName,
          messagingThreads,
          accountantRequests,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * A null value is rejected; callers that need null output must wrap the adapter with nullSafe().
   * Every key is written each time, in the same order as the options list.
   */
  public override fun toJson(writer: JsonWriter, value_: BankTransactionList?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("status")
    bankTransactionStatusAdapter.toJson(writer, value_.status)
    writer.name("operation_type")
    bankTransactionOperationTypeAdapter.toJson(writer, value_.operationType)
    writer.name("wording")
    stringAdapter.toJson(writer, value_.wording)
    writer.name("amount")
    bigDecimalAdapter.toJson(writer, value_.amount)
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("imputations")
    // Nullable properties go through their nullable adapters. A null value is written as JSON
    // null, and Moshi's JsonWriter drops the key entirely unless serializeNulls is enabled.
    nullableListOfBankTransactionImputationAdapter.toJson(writer, value_.imputations)
    writer.name("imputation_in_progress")
    nullableBooleanAdapter.toJson(writer, value_.imputationInProgress)
    writer.name("comment")
    nullableStringAdapter.toJson(writer, value_.comment)
    writer.name("tags")
    nullableListOfTagAdapter.toJson(writer, value_.tags)
    writer.name("realization_date")
    dateAdapter.toJson(writer, value_.realizationDate)
    writer.name("count_invoices")
    intAdapter.toJson(writer, value_.countInvoices)
    writer.name("count_documents")
    intAdapter.toJson(writer, value_.countDocuments)
    writer.name("short_bank_name")
    nullableStringAdapter.toJson(writer, value_.shortBankName)
    writer.name("threads")
    // Non-null lists are written under the JSON names threads and to_do_list_items, which differ
    // from the property names messagingThreads and accountantRequests.
    listOfMessagingThreadShortAdapter.toJson(writer, value_.messagingThreads)
    writer.name("to_do_list_items")
    listOfAccountantRequestByTargetShortAdapter.toJson(writer, value_.accountantRequests)
    writer.endObject()
  }
}
