/*
 * Converts InvoiceMatchingRequest to and from a JSON object holding two lists, with
 * "bank_transactions" mapped to the transactions property and "imputations" to imputations. Both
 * keys are required and non-null, unknown keys are skipped, and toJson always writes both.
 */
package fr.solbera.data.invoices.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.solbera.core.model.IdWrapper

public class InvoiceMatchingRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InvoiceMatchingRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bank_transactions",
      "imputations")

  /**
   * One adapter serves both properties because both are List<IdWrapper>; each element is handled
   * by whatever adapter Moshi resolves for IdWrapper.
   */
  private val listOfIdWrapperAdapter: JsonAdapter<List<IdWrapper>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, IdWrapper::class.java), emptySet(),
      "transactions")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("InvoiceMatchingRequest").append(')') }

  public override fun fromJson(reader: JsonReader): InvoiceMatchingRequest {
    var transactions: List<IdWrapper>? = null
    var imputations: List<IdWrapper>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> transactions = listOfIdWrapperAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("transactions", "bank_transactions", reader)
        1 -> imputations = listOfIdWrapperAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("imputations", "imputations", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With no defaults, a missing key is detected only after endObject, so missingProperty is
    // thrown here, while a null value was already rejected in the loop. An empty array is accepted
    // and gives an empty list.
    return InvoiceMatchingRequest(
        transactions = transactions ?: throw Util.missingProperty("transactions",
            "bank_transactions", reader),
        imputations = imputations ?: throw Util.missingProperty("imputations", "imputations",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: InvoiceMatchingRequest?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bank_transactions")
    listOfIdWrapperAdapter.toJson(writer, value_.transactions)
    writer.name("imputations")
    listOfIdWrapperAdapter.toJson(writer, value_.imputations)
    writer.endObject()
  }
}
