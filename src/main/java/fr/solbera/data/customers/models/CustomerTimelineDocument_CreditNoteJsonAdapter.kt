/*
 * Converts CustomerTimelineDocument.CreditNote to and from a JSON object with nine keys. fromJson
 * maps each matched key to a nullable local, rejecting explicit nulls for required fields as it
 * reads them. After the object closes it reports any absent required key and calls the plain
 * constructor. title and number alone may be null or missing, and toJson writes all nine keys back
 * in the same order.
 */
package fr.solbera.data.customers.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fr.solbera.data.invoices.models.InvoiceStatus
import java.math.BigDecimal
import java.util.Date

public class CustomerTimelineDocument_CreditNoteJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CustomerTimelineDocument.CreditNote>() {
  /**
   * Position in this list is the index handled by fromJson's when, so the two must change
   * together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "direction", "date",
      "amount", "balance_amount", "matched", "title", "number", "status")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val customerTimelineDocumentDirectionAdapter:
      JsonAdapter<CustomerTimelineDocumentDirection> =
      moshi.adapter(CustomerTimelineDocumentDirection::class.java, emptySet(), "direction")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "date")

  /**
   * One non-null adapter covers both amount and balance_amount.
   */
  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "amount")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isMatched")

  /**
   * The nullable adapter, used only for title and number.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val invoiceStatusAdapter: JsonAdapter<InvoiceStatus> =
      moshi.adapter(InvoiceStatus::class.java, emptySet(), "status")

  /**
   * The capacity of 57 matches the length of the finished text.
   */
  public override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("CustomerTimelineDocument.CreditNote").append(')') }

  public override fun fromJson(reader: JsonReader): CustomerTimelineDocument.CreditNote {
    var id: Long? = null
    var direction: CustomerTimelineDocumentDirection? = null
    var date: Date? = null
    var amount: BigDecimal? = null
    var balanceAmount: BigDecimal? = null
    var isMatched: Boolean? = null
    var title: String? = null
    var number: String? = null
    var status: InvoiceStatus? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys return -1 and are skipped along with their values; a key repeated in the
      // input keeps its later value.
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> direction = customerTimelineDocumentDirectionAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("direction", "direction", reader)
        2 -> date = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
            reader)
        3 -> amount = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "amount", reader)
        4 -> balanceAmount = bigDecimalAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("balanceAmount", "balance_amount", reader)
        5 -> isMatched = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isMatched",
            "matched", reader)
        // No null check here, so a missing title or number and an explicit null one give the same
        // result.
        6 -> title = nullableStringAdapter.fromJson(reader)
        7 -> number = nullableStringAdapter.fromJson(reader)
        8 -> status = invoiceStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys that never appeared throw missingProperty here, and the first absent one in
    // this argument order is the one named.
    return CustomerTimelineDocument.CreditNote(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        direction = direction ?: throw Util.missingProperty("direction", "direction", reader),
        date = date ?: throw Util.missingProperty("date", "date", reader),
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        balanceAmount = balanceAmount ?: throw Util.missingProperty("balanceAmount",
            "balance_amount", reader),
        isMatched = isMatched ?: throw Util.missingProperty("isMatched", "matched", reader),
        title = title,
        number = number,
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CustomerTimelineDocument.CreditNote?):
      Unit {
    // Null values are refused; the adapter must be wrapped with nullSafe() to handle them.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("direction")
    customerTimelineDocumentDirectionAdapter.toJson(writer, value_.direction)
    writer.name("date")
    dateAdapter.toJson(writer, value_.date)
    writer.name("amount")
    bigDecimalAdapter.toJson(writer, value_.amount)
    writer.name("balance_amount")
    bigDecimalAdapter.toJson(writer, value_.balanceAmount)
    writer.name("matched")
    booleanAdapter.toJson(writer, value_.isMatched)
    // The writer's serializeNulls setting decides whether a null title or number appears as null
    // or the name is omitted.
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("number")
    nullableStringAdapter.toJson(writer, value_.number)
    writer.name("status")
    invoiceStatusAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
