/*
 * Converts BankTransactionImputationMatchingRequest to and from a JSON object holding two required
 * lists of IdWrapper, documents and invoices. A single list adapter serves both keys because they
 * share an element type.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.solbera.core.model.IdWrapper

public class BankTransactionImputationMatchingRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BankTransactionImputationMatchingRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("documents", "invoices")

  private val listOfIdWrapperAdapter: JsonAdapter<List<IdWrapper>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, IdWrapper::class.java), emptySet(),
      "documents")

  /**
   * The capacity of 62 equals the label's full length (21 + 40 + 1), so the builder never has to
   * grow.
   */
  public override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("BankTransactionImputationMatchingRequest").append(')')
      }

  /**
   * Both lists must be present and non-null, though either may be empty. {"documents": [],
   * "invoices": []} is accepted, while omitting invoices throws after the object is read, and an
   * explicit null throws at once.
   */
  public override fun fromJson(reader: JsonReader): BankTransactionImputationMatchingRequest {
    var documents: List<IdWrapper>? = null
    var invoices: List<IdWrapper>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> documents = listOfIdWrapperAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("documents", "documents", reader)
        1 -> invoices = listOfIdWrapperAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("invoices", "invoices", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BankTransactionImputationMatchingRequest(
        documents = documents ?: throw Util.missingProperty("documents", "documents", reader),
        invoices = invoices ?: throw Util.missingProperty("invoices", "invoices", reader)
    )
  }

  /**
   * documents is written before invoices. The null guard means a nullable request must go through
   * nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: BankTransactionImputationMatchingRequest?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documents")
    listOfIdWrapperAdapter.toJson(writer, value_.documents)
    writer.name("invoices")
    listOfIdWrapperAdapter.toJson(writer, value_.invoices)
    writer.endObject()
  }
}
