/*
 * Converts DocumentLinkedEntityObject.TransactionImputation values to and from JSON. The JSON key
 * bank_transaction_id maps to parentTransactionId, and the remaining snake_case keys map to their
 * camelCase properties. Of the eight constructor parameters, only currency is treated as having a
 * default. fromJson records in a bit mask whether the currency key appeared. It then calls either
 * the ordinary constructor or Kotlin's synthetic defaults constructor, which is looked up by
 * reflection and cached in constructorRef. Every other field is required and must be non-null.
 */
package fr.solbera.data.documents.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fr.solbera.data.banks.models.BankTransactionBankAccount
import fr.solbera.core.model.BankTransactionOperationType
import java.lang.reflect.Constructor
import java.math.BigDecimal
import java.util.Date

public class DocumentLinkedEntityObject_TransactionImputationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DocumentLinkedEntityObject.TransactionImputation>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "bank_transaction_id",
      "bank_account", "operation_type", "date", "amount", "currency", "wording")

  /**
   * Shared by id and bank_transaction_id, so both keys reject null and non-integer values in the
   * same way.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val bankTransactionBankAccountAdapter: JsonAdapter<BankTransactionBankAccount> =
      moshi.adapter(BankTransactionBankAccount::class.java, emptySet(), "bankAccount")

  private val bankTransactionOperationTypeAdapter: JsonAdapter<BankTransactionOperationType> =
      moshi.adapter(BankTransactionOperationType::class.java, emptySet(), "operationType")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "date")

  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "amount")

  /**
   * The same String adapter reads and writes both currency and wording.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currency")

  @Volatile
  private var constructorRef: Constructor<DocumentLinkedEntityObject.TransactionImputation>? = null

  public override fun toString(): String = buildString(70) {
      append("GeneratedJsonAdapter(").append("DocumentLinkedEntityObject.TransactionImputation").append(')')
      }

  public override fun fromJson(reader: JsonReader):
      DocumentLinkedEntityObject.TransactionImputation {
    var id: Long? = null
    var parentTransactionId: Long? = null
    var bankAccount: BankTransactionBankAccount? = null
    var operationType: BankTransactionOperationType? = null
    var date: Date? = null
    var amount: BigDecimal? = null
    var currency: String? = null
    var wording: String? = null
    // Every bit starts set, and a bit is cleared when the key for the matching defaulted parameter
    // is read. Only bit 6 (currency, the seventh parameter) is ever cleared here.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> parentTransactionId = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("parentTransactionId", "bank_transaction_id", reader)
        2 -> bankAccount = bankTransactionBankAccountAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("bankAccount", "bank_account", reader)
        3 -> operationType = bankTransactionOperationTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("operationType", "operation_type", reader)
        4 -> date = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
            reader)
        5 -> amount = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "amount", reader)
        // Reading currency clears bit 6: 0xffffffbf is -1 minus 64, i.e. -65, marking the
        // parameter as supplied so its default will not be applied.
        6 -> {
          currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
              "currency", reader)
          // $mask = $mask and (1 shl 6).inv()
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> wording = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wording",
            "wording", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The values are equal only if the currency branch ran, which also rejected null, so the cast
    // of currency below cannot fail. Example: JSON without "currency" leaves mask0 at -1, and
    // control goes to the else branch so the class's own default is used.
    if (mask0 == 0xffffffbf.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  DocumentLinkedEntityObject.TransactionImputation(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          parentTransactionId = parentTransactionId ?:
              throw Util.missingProperty("parentTransactionId", "bank_transaction_id", reader),
          bankAccount = bankAccount ?: throw Util.missingProperty("bankAccount", "bank_account",
              reader),
          operationType = operationType ?: throw Util.missingProperty("operationType",
              "operation_type", reader),
          date = date ?: throw Util.missingProperty("date", "date", reader),
          amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
          currency = currency as String,
          wording = wording ?: throw Util.missingProperty("wording", "wording", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DocumentLinkedEntityObject.TransactionImputation> =
          this.constructorRef ?:
          DocumentLinkedEntityObject.TransactionImputation::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, BankTransactionBankAccount::class.java,
          BankTransactionOperationType::class.java, Date::class.java, BigDecimal::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the parameter list: the eight values, then mask0, whose set bit 6 makes
      // the constructor ignore the possibly null currency and use the default instead, then the
      // unused marker slot as null. Required fields are still checked before the call.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          parentTransactionId ?: throw Util.missingProperty("parentTransactionId",
              "bank_transaction_id", reader),
          bankAccount ?: throw Util.missingProperty("bankAccount", "bank_account", reader),
          operationType ?: throw Util.missingProperty("operationType", "operation_type", reader),
          date ?: throw Util.missingProperty("date", "date", reader),
          amount ?: throw Util.missingProperty("amount", "amount", reader),
          currency,
          wording ?: throw Util.missingProperty("wording", "wording", reader),
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter,
      value_: DocumentLinkedEntityObject.TransactionImputation?): Unit {
    // Null is refused here; wrapping the adapter with nullSafe() is the way to write JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All eight keys are always written, including currency, so a value that received the default
    // currency serializes it explicitly.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("bank_transaction_id")
    longAdapter.toJson(writer, value_.parentTransactionId)
    writer.name("bank_account")
    bankTransactionBankAccountAdapter.toJson(writer, value_.bankAccount)
    writer.name("operation_type")
    bankTransactionOperationTypeAdapter.toJson(writer, value_.operationType)
    writer.name("date")
    dateAdapter.toJson(writer, value_.date)
    writer.name("amount")
    bigDecimalAdapter.toJson(writer, value_.amount)
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("wording")
    stringAdapter.toJson(writer, value_.wording)
    writer.endObject()
  }
}
