/*
 * Converts a BankTransactionDetail to and from a JSON object of twenty-one keys, fifteen of them
 * required. fromJson collects each key into a nullable local. It then chooses between calling the
 * Kotlin constructor directly and calling its synthetic defaults constructor through reflection,
 * based on a bit mask that records which defaulted list parameters were found. The reflective
 * constructor is looked up once and cached in constructorRef. The constructor also takes endDate
 * and frequency, which have no JSON key here and therefore always receive their defaults.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.solbera.data.accountantrequests.models.AccountantRequestByTargetShort
import fr.solbera.data.wallettransfer.models.TransferFrequency
import fr.solbera.data.wallettransfer.models.WalletBeneficiary
import fr.solbera.core.model.BankTransactionOperationType
import fr.solbera.core.model.BankTransactionStatus
import fr.solbera.core.model.Tag
import java.lang.reflect.Constructor
import java.math.BigDecimal
import java.util.Date

public class BankTransactionDetailJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BankTransactionDetail>() {
  /**
   * The position of each name is the branch number in fromJson: id is 0, threads is 19 and
   * to_do_list_items is 20. Several keys differ from their property names: transfer_label feeds
   * label, deletable feeds isDeletable, status_code feeds walletStatusCode and to_do_list_items
   * feeds accountantRequests.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "bank_account", "status",
      "operation_type", "realization_date", "amount", "currency", "wording", "beneficiary_name",
      "beneficiary", "transfer_label", "imputations", "imputation_in_progress", "count_invoices",
      "count_documents", "deletable", "comment", "tags", "status_code", "threads",
      "to_do_list_items")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val bankAccountTransactionAdapter: JsonAdapter<BankAccountTransaction> =
      moshi.adapter(BankAccountTransaction::class.java, emptySet(), "bankAccount")

  private val bankTransactionStatusAdapter: JsonAdapter<BankTransactionStatus> =
      moshi.adapter(BankTransactionStatus::class.java, emptySet(), "status")

  private val bankTransactionOperationTypeAdapter: JsonAdapter<BankTransactionOperationType> =
      moshi.adapter(BankTransactionOperationType::class.java, emptySet(), "operationType")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "realizationDate")

  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "amount")

  /**
   * Shared by currency, wording and beneficiary_name. Because it is non-null, a JSON null for any
   * of them throws.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currency")

  /**
   * This adapter and the other nullable ones, for label, comment and status_code, turn a JSON null
   * into a null field instead of an error.
   */
  private val nullableWalletBeneficiaryAdapter: JsonAdapter<WalletBeneficiary?> =
      moshi.adapter(WalletBeneficiary::class.java, emptySet(), "beneficiary")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "label")

  private val listOfBankTransactionImputationAdapter: JsonAdapter<List<BankTransactionImputation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      BankTransactionImputation::class.java), emptySet(), "imputations")

  /**
   * Shared by imputation_in_progress and deletable. Like intAdapter, which serves both counts, it
   * rejects null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "imputationInProgress")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "countInvoices")

  /**
   * tags must be present and non-null, but an empty array is accepted.
   */
  private val listOfTagAdapter: JsonAdapter<List<Tag>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Tag::class.java), emptySet(),
      "tags")

  private val nullableBankTransactionWalletStatusCodeAdapter:
      JsonAdapter<BankTransactionWalletStatusCode?> =
      moshi.adapter(BankTransactionWalletStatusCode::class.java, emptySet(), "walletStatusCode")

  private val listOfMessagingThreadShortAdapter: JsonAdapter<List<MessagingThreadShort>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MessagingThreadShort::class.java),
      emptySet(), "messagingThreads")

  private val listOfAccountantRequestByTargetShortAdapter:
      JsonAdapter<List<AccountantRequestByTargetShort>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      AccountantRequestByTargetShort::class.java), emptySet(), "accountantRequests")

  /**
   * Holds the defaults constructor after its first reflective lookup, so later reads skip
   * getDeclaredConstructor. Because the field is volatile, a value stored by one thread is seen by
   * the others. If two threads race, both find an equivalent constructor and the later write
   * simply replaces the earlier one.
   */
  @Volatile
  private var constructorRef: Constructor<BankTransactionDetail>? = null

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("BankTransactionDetail").append(')') }

  /**
   * Each key is read into its local, and a repeated key overwrites the earlier value. Unknown keys
   * are skipped. A JSON null for a non-null key throws when it is read, while absent required keys
   * are reported only after endObject.
   */
  public override fun fromJson(reader: JsonReader): BankTransactionDetail {
    var id: Long? = null
    var bankAccount: BankAccountTransaction? = null
    var status: BankTransactionStatus? = null
    var operationType: BankTransactionOperationType? = null
    var realizationDate: Date? = null
    var amount: BigDecimal? = null
    var currency: String? = null
    var wording: String? = null
    var beneficiaryName: String? = null
    var beneficiary: WalletBeneficiary? = null
    var label: String? = null
    var imputations: List<BankTransactionImputation>? = null
    var imputationInProgress: Boolean? = null
    var countInvoices: Int? = null
    var countDocuments: Int? = null
    var isDeletable: Boolean? = null
    var comment: String? = null
    var tags: List<Tag>? = null
    var walletStatusCode: BankTransactionWalletStatusCode? = null
    var messagingThreads: List<MessagingThreadShort>? = null
    var accountantRequests: List<AccountantRequestByTargetShort>? = null
    // Starts with every bit set, and a set bit tells the defaults constructor to use that
    // parameter's default. Only bit 21 (messagingThreads) and bit 22 (accountantRequests) are ever
    // cleared. These bits match the parameters' positions in the constructor, where endDate and
    // frequency sit at positions 11 and 12.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The local is a boxed Long, so a missing id can be told apart from an id of 0. The value
        // is unboxed only when it is passed to the constructor.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> bankAccount = bankAccountTransactionAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("bankAccount", "bank_account", reader)
        2 -> status = bankTransactionStatusAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("status", "status", reader)
        3 -> operationType = bankTransactionOperationTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("operationType", "operation_type", reader)
        4 -> realizationDate = dateAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("realizationDate", "realization_date", reader)
        5 -> amount = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "amount", reader)
        6 -> currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
            "currency", reader)
        7 -> wording = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wording",
            "wording", reader)
        8 -> beneficiaryName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("beneficiaryName", "beneficiary_name", reader)
        // For beneficiary, label, comment and walletStatusCode, an absent key and an explicit null
        // both leave the local null.
        9 -> beneficiary = nullableWalletBeneficiaryAdapter.fromJson(reader)
        10 -> label = nullableStringAdapter.fromJson(reader)
        11 -> imputations = listOfBankTransactionImputationAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("imputations", "imputations", reader)
        12 -> imputationInProgress = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("imputationInProgress", "imputation_in_progress", reader)
        13 -> countInvoices = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("countInvoices", "count_invoices", reader)
        14 -> countDocuments = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("countDocuments", "count_documents", reader)
        15 -> isDeletable = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isDeletable", "deletable", reader)
        16 -> comment = nullableStringAdapter.fromJson(reader)
        17 -> tags = listOfTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags",
            reader)
        18 -> walletStatusCode = nullableBankTransactionWalletStatusCodeAdapter.fromJson(reader)
        19 -> {
          // threads must be non-null when present, but it may be absent because messagingThreads
          // has a default. Clearing bit 21 records that the read list should be used.
          messagingThreads = listOfMessagingThreadShortAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("messagingThreads", "threads", reader)
          // $mask = $mask and (1 shl 21).inv()
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        20 -> {
          // Follows the same pattern as threads, clearing bit 22 so that the read list replaces
          // the default.
          accountantRequests = listOfAccountantRequestByTargetShortAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("accountantRequests", "to_do_list_items", reader)
          // $mask = $mask and (1 shl 22).inv()
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The missing-property checks below run only after the closing brace is consumed. They run in
    // argument order, not JSON order. For example, a body lacking both id and tags reports id.
    reader.endObject()
    // 0xff9fffff is -1 with bits 21 and 22 cleared, so this branch runs only when both threads and
    // to_do_list_items appeared. The casts on those two lists therefore cannot fail. For example,
    // a body with to_do_list_items but no threads leaves mask0 at 0xffbfffff and takes the
    // reflective path.
    if (mask0 == 0xff9fffff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  BankTransactionDetail(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          bankAccount = bankAccount ?: throw Util.missingProperty("bankAccount", "bank_account",
              reader),
          status = status ?: throw Util.missingProperty("status", "status", reader),
          operationType = operationType ?: throw Util.missingProperty("operationType",
              "operation_type", reader),
          realizationDate = realizationDate ?: throw Util.missingProperty("realizationDate",
              "realization_date", reader),
          amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
          currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
          wording = wording ?: throw Util.missingProperty("wording", "wording", reader),
          beneficiaryName = beneficiaryName ?: throw Util.missingProperty("beneficiaryName",
              "beneficiary_name", reader),
          beneficiary = beneficiary,
          label = label,
          imputations = imputations ?: throw Util.missingProperty("imputations", "imputations",
              reader),
          imputationInProgress = imputationInProgress ?:
              throw Util.missingProperty("imputationInProgress", "imputation_in_progress", reader),
          countInvoices = countInvoices ?: throw Util.missingProperty("countInvoices",
              "count_invoices", reader),
          countDocuments = countDocuments ?: throw Util.missingProperty("countDocuments",
              "count_documents", reader),
          isDeletable = isDeletable ?: throw Util.missingProperty("isDeletable", "deletable",
              reader),
          comment = comment,
          tags = tags ?: throw Util.missingProperty("tags", "tags", reader),
          walletStatusCode = walletStatusCode,
          messagingThreads = messagingThreads as List<MessagingThreadShort>,
          accountantRequests = accountantRequests as List<AccountantRequestByTargetShort>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BankTransactionDetail> = this.constructorRef ?:
          BankTransactionDetail::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          BankAccountTransaction::class.java, BankTransactionStatus::class.java,
          BankTransactionOperationType::class.java, Date::class.java, BigDecimal::class.java,
          String::class.java, String::class.java, String::class.java, WalletBeneficiary::class.java,
          String::class.java, Date::class.java, TransferFrequency::class.java, List::class.java,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
          List::class.java, BankTransactionWalletStatusCode::class.java, List::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The types listed above must follow the constructor's full signature in order:
          // primitives for the Long, Int and Boolean parameters, then the Int mask and the marker.
          // Any change to that constructor must be matched both here and in the newInstance
          // arguments.
          this.constructorRef = it }
      // Required values still throw before the call if they are missing. endDate and frequency
      // receive null with bits 11 and 12 still set, so the constructor uses their defaults. A null
      // messagingThreads or accountantRequests falls back to its default in the same way, because
      // its bit was not cleared.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          bankAccount ?: throw Util.missingProperty("bankAccount", "bank_account", reader),
          status ?: throw Util.missingProperty("status", "status", reader),
          operationType ?: throw Util.missingProperty("operationType", "operation_type", reader),
          realizationDate ?: throw Util.missingProperty("realizationDate", "realization_date",
              reader),
          amount ?: throw Util.missingProperty("amount", "amount", reader),
          currency ?: throw Util.missingProperty("currency", "currency", reader),
          wording ?: throw Util.missingProperty("wording", "wording", reader),
          beneficiaryName ?: throw Util.missingProperty("beneficiaryName", "beneficiary_name",
              reader),
          beneficiary,
          label,
          /* endDate */ null,
          /* frequency */ null,
          imputations ?: throw Util.missingProperty("imputations", "imputations", reader),
          imputationInProgress ?: throw Util.missingProperty("imputationInProgress",
              "imputation_in_progress", reader),
          countInvoices ?: throw Util.missingProperty("countInvoices", "count_invoices", reader),
          countDocuments ?: throw Util.missingProperty("countDocuments", "count_documents", reader),
          isDeletable ?: throw Util.missingProperty("isDeletable", "deletable", reader),
          comment,
          tags ?: throw Util.missingProperty("tags", "tags", reader),
          walletStatusCode,
          messagingThreads,
          accountantRequests,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes the twenty-one keys in the same order as the options table. endDate and frequency are
   * not written, so reading this output back gives them their defaults. For nullable fields, the
   * writer's serializeNulls setting decides whether a null is written or the key is dropped.
   */
  public override fun toJson(writer: JsonWriter, value_: BankTransactionDetail?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("bank_account")
    bankAccountTransactionAdapter.toJson(writer, value_.bankAccount)
    writer.name("status")
    bankTransactionStatusAdapter.toJson(writer, value_.status)
    writer.name("operation_type")
    bankTransactionOperationTypeAdapter.toJson(writer, value_.operationType)
    writer.name("realization_date")
    dateAdapter.toJson(writer, value_.realizationDate)
    writer.name("amount")
    bigDecimalAdapter.toJson(writer, value_.amount)
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("wording")
    stringAdapter.toJson(writer, value_.wording)
    writer.name("beneficiary_name")
    stringAdapter.toJson(writer, value_.beneficiaryName)
    writer.name("beneficiary")
    nullableWalletBeneficiaryAdapter.toJson(writer, value_.beneficiary)
    writer.name("transfer_label")
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("imputations")
    listOfBankTransactionImputationAdapter.toJson(writer, value_.imputations)
    writer.name("imputation_in_progress")
    booleanAdapter.toJson(writer, value_.imputationInProgress)
    writer.name("count_invoices")
    intAdapter.toJson(writer, value_.countInvoices)
    writer.name("count_documents")
    intAdapter.toJson(writer, value_.countDocuments)
    writer.name("deletable")
    booleanAdapter.toJson(writer, value_.isDeletable)
    writer.name("comment")
    nullableStringAdapter.toJson(writer, value_.comment)
    writer.name("tags")
    listOfTagAdapter.toJson(writer, value_.tags)
    writer.name("status_code")
    nullableBankTransactionWalletStatusCodeAdapter.toJson(writer, value_.walletStatusCode)
    writer.name("threads")
    listOfMessagingThreadShortAdapter.toJson(writer, value_.messagingThreads)
    writer.name("to_do_list_items")
    listOfAccountantRequestByTargetShortAdapter.toJson(writer, value_.accountantRequests)
    writer.endObject()
  }
}
