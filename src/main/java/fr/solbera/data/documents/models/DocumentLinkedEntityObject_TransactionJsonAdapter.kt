/*
 * Converts DocumentLinkedEntityObject.Transaction values to and from a JSON object with seven
 * required keys. Two keys are renamed on the way: "date" fills realizationDate and "label" fills
 * wording, and toJson writes them back under the same JSON names. The imputations list is handled
 * by a parameterized List<BankTransactionImputation> adapter from Moshi, which reads or writes
 * each element. No parameter has a default, so the object is always built by a direct constructor
 * call after the closing brace. A missing key or a JSON null for any key raises an error.
 */
package fr.solbera.data.documents.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.solbera.data.banks.models.BankTransactionBankAccount
import fr.solbera.data.banks.models.BankTransactionImputation
import fr.solbera.core.model.BankTransactionOperationType
import java.util.Date

public class DocumentLinkedEntityObject_TransactionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DocumentLinkedEntityObject.Transaction>() {
  /**
   * Index positions 0 to 6 here are the branch numbers in fromJson; "date" is index 3 and "label"
   * is index 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "bank_account",
      "operation_type", "date", "amount", "label", "imputations")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val bankTransactionBankAccountAdapter: JsonAdapter<BankTransactionBankAccount> =
      moshi.adapter(BankTransactionBankAccount::class.java, emptySet(), "bankAccount")

  private val bankTransactionOperationTypeAdapter: JsonAdapter<BankTransactionOperationType> =
      moshi.adapter(BankTransactionOperationType::class.java, emptySet(), "operationType")

  /**
   * The property name passed here is realizationDate even though the JSON key is "date"; Moshi
   * uses the name for lookup and error context only.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "realizationDate")

  private val documentLinkedEntityAmountAdapter: JsonAdapter<DocumentLinkedEntityAmount> =
      moshi.adapter(DocumentLinkedEntityAmount::class.java, emptySet(), "amount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "wording")

  /**
   * Types.newParameterizedType builds the List<BankTransactionImputation> type so Moshi resolves
   * an element-aware list adapter rather than a raw List one.
   */
  private val listOfBankTransactionImputationAdapter: JsonAdapter<List<BankTransactionImputation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      BankTransactionImputation::class.java), emptySet(), "imputations")

  public override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("DocumentLinkedEntityObject.Transaction").append(')') }

  /**
   * Each local stays null until its key is read, and a null left after the loop is how a missing
   * key is detected.
   */
  public override fun fromJson(reader: JsonReader): DocumentLinkedEntityObject.Transaction {
    var id: Long? = null
    var bankAccount: BankTransactionBankAccount? = null
    var operationType: BankTransactionOperationType? = null
    var realizationDate: Date? = null
    var amount: DocumentLinkedEntityAmount? = null
    var wording: String? = null
    var imputations: List<BankTransactionImputation>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> bankAccount = bankTransactionBankAccountAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("bankAccount", "bank_account", reader)
        2 -> operationType = bankTransactionOperationTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("operationType", "operation_type", reader)
        // Error messages name both sides of the rename, realizationDate and "date", to tie a JSON
        // problem to the property.
        3 -> realizationDate = dateAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("realizationDate", "date", reader)
        4 -> amount = documentLinkedEntityAmountAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("amount", "amount", reader)
        // The JSON "label" key fills wording, and toJson writes wording back under "label".
        5 -> wording = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wording",
            "label", reader)
        // A JSON null for the whole list is rejected, while an empty array is accepted and yields
        // an empty list.
        6 -> imputations = listOfBankTransactionImputationAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("imputations", "imputations", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so skipping both name and value is needed
          // before the next hasNext call.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All seven values must be present; the first absent one found in argument order is the one
    // reported.
    return DocumentLinkedEntityObject.Transaction(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        bankAccount = bankAccount ?: throw Util.missingProperty("bankAccount", "bank_account",
            reader),
        operationType = operationType ?: throw Util.missingProperty("operationType",
            "operation_type", reader),
        realizationDate = realizationDate ?: throw Util.missingProperty("realizationDate", "date",
            reader),
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        wording = wording ?: throw Util.missingProperty("wording", "label", reader),
        imputations = imputations ?: throw Util.missingProperty("imputations", "imputations",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DocumentLinkedEntityObject.Transaction?):
      Unit {
    if (value_ == null) {
      // Only non-null values are written by this method; nullSafe() wrapping is needed to emit
      // JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order and under the same JSON names that fromJson accepts, so
    // output read back by this adapter gives an equal set of values.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("bank_account")
    bankTransactionBankAccountAdapter.toJson(writer, value_.bankAccount)
    writer.name("operation_type")
    bankTransactionOperationTypeAdapter.toJson(writer, value_.operationType)
    writer.name("date")
    dateAdapter.toJson(writer, value_.realizationDate)
    writer.name("amount")
    documentLinkedEntityAmountAdapter.toJson(writer, value_.amount)
    writer.name("label")
    stringAdapter.toJson(writer, value_.wording)
    writer.name("imputations")
    listOfBankTransactionImputationAdapter.toJson(writer, value_.imputations)
    writer.endObject()
  }
}
