/*
 * Converts TransferInitiation to and from a JSON object of eight keys that describe a transfer to
 * a beneficiary. No property has a default, so fromJson needs no mask or reflection. It collects
 * values while reading keys in any order and rejects JSON nulls as they arrive for every key
 * except "payment_wording". After endObject it rejects any required key that never appeared.
 * toJson writes all eight keys in the order of the options list.
 */
package fr.solbera.data.wallettransfer.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.solbera.data.banks.models.BankTransactionBank
import fr.solbera.data.documents.models.Document
import java.math.BigDecimal
import java.util.Date

public class TransferInitiationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TransferInitiation>() {
  /**
   * Indices 0 to 7, in this order, are the branch numbers in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "beneficiary_name",
      "beneficiary_iban", "beneficiary_bank", "amount", "execution_date", "payment_wording",
      "documents")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  /**
   * Used for both beneficiaryName and beneficiaryIban, which are read and written as plain
   * non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "beneficiaryName")

  private val bankTransactionBankAdapter: JsonAdapter<BankTransactionBank> =
      moshi.adapter(BankTransactionBank::class.java, emptySet(), "beneficiaryBank")

  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "amount")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "executionDate")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "paymentWording")

  private val listOfDocumentAdapter: JsonAdapter<List<Document>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Document::class.java), emptySet(),
      "documents")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("TransferInitiation").append(')') }

  public override fun fromJson(reader: JsonReader): TransferInitiation {
    var id: Long? = null
    var beneficiaryName: String? = null
    var beneficiaryIban: String? = null
    var beneficiaryBank: BankTransactionBank? = null
    var amount: BigDecimal? = null
    var executionDate: Date? = null
    var paymentWording: String? = null
    var documents: List<Document>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> beneficiaryName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("beneficiaryName", "beneficiary_name", reader)
        2 -> beneficiaryIban = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("beneficiaryIban", "beneficiary_iban", reader)
        3 -> beneficiaryBank = bankTransactionBankAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("beneficiaryBank", "beneficiary_bank", reader)
        4 -> amount = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "amount", reader)
        5 -> executionDate = dateAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("executionDate", "execution_date", reader)
        // paymentWording is the only optional value: an absent key and a JSON null both leave it
        // null.
        6 -> paymentWording = nullableStringAdapter.fromJson(reader)
        7 -> documents = listOfDocumentAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("documents", "documents", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in parameter order, so for an object lacking both "amount" and
    // "documents" the error names amount.
    return TransferInitiation(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        beneficiaryName = beneficiaryName ?: throw Util.missingProperty("beneficiaryName",
            "beneficiary_name", reader),
        beneficiaryIban = beneficiaryIban ?: throw Util.missingProperty("beneficiaryIban",
            "beneficiary_iban", reader),
        beneficiaryBank = beneficiaryBank ?: throw Util.missingProperty("beneficiaryBank",
            "beneficiary_bank", reader),
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        executionDate = executionDate ?: throw Util.missingProperty("executionDate",
            "execution_date", reader),
        paymentWording = paymentWording,
        documents = documents ?: throw Util.missingProperty("documents", "documents", reader)
    )
  }

  /**
   * Throws on a null value instead of writing JSON null. The message points to nullSafe(), which
   * wraps the adapter so that null is written as JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: TransferInitiation?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("beneficiary_name")
    stringAdapter.toJson(writer, value_.beneficiaryName)
    writer.name("beneficiary_iban")
    stringAdapter.toJson(writer, value_.beneficiaryIban)
    writer.name("beneficiary_bank")
    bankTransactionBankAdapter.toJson(writer, value_.beneficiaryBank)
    writer.name("amount")
    bigDecimalAdapter.toJson(writer, value_.amount)
    writer.name("execution_date")
    dateAdapter.toJson(writer, value_.executionDate)
    writer.name("payment_wording")
    nullableStringAdapter.toJson(writer, value_.paymentWording)
    writer.name("documents")
    listOfDocumentAdapter.toJson(writer, value_.documents)
    writer.endObject()
  }
}
