/*
 * Converts Invoice objects to and from JSON objects with snake_case keys such as emission_date and
 * total_including_taxes. Each property is handed to a per-type adapter obtained from the Moshi
 * instance at construction. fromJson reads keys in any order into local variables and records in
 * an int bitmask which of schedule, tags, bankTransactions and imputations appeared. It then
 * builds the Invoice either through the normal constructor or, when any of those were absent,
 * through Kotlin's synthetic defaults constructor, found by reflection and cached in
 * constructorRef. toJson writes all thirteen keys in a fixed order.
 */
package fr.solbera.data.invoices.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.solbera.data.documents.models.DocumentLinkedEntity
import fr.solbera.core.model.IdWrapper
import fr.solbera.core.model.Tag
import java.lang.reflect.Constructor
import java.math.BigDecimal
import java.util.Date

public class InvoiceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Invoice>() {
  /**
   * The index of each name here is the value selectName returns in fromJson, so this order must
   * match the when branches; inserting or reordering a name shifts every branch after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "status", "title", "number",
      "emission_date", "invoice_schedule", "client_name", "total_excluding_taxes",
      "total_including_taxes", "comment", "tags", "bank_transactions", "imputations")

  /**
   * The last argument only labels Moshi's error message if no adapter can be found; it has no
   * effect on parsing.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val invoiceStatusAdapter: JsonAdapter<InvoiceStatus> =
      moshi.adapter(InvoiceStatus::class.java, emptySet(), "status")

  /**
   * Shared by title, clientName and comment, despite the "title" label.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "number")

  /**
   * Moshi has no built-in Date adapter, so the Moshi passed in must have one registered or this
   * lookup throws when the adapter is created.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "emissionDate")

  private val nullableInvoiceScheduleAdapter: JsonAdapter<InvoiceSchedule?> =
      moshi.adapter(InvoiceSchedule::class.java, emptySet(), "schedule")

  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "totalExcludingTaxes")

  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "totalIncludingTaxes")

  /**
   * Unlike the two list adapters below, a JSON null here is accepted and stored.
   */
  private val nullableListOfTagAdapter: JsonAdapter<List<Tag>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Tag::class.java), emptySet(),
      "tags")

  private val listOfIdWrapperAdapter: JsonAdapter<List<IdWrapper>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, IdWrapper::class.java), emptySet(),
      "bankTransactions")

  private val listOfTransactionImputationAdapter:
      JsonAdapter<List<DocumentLinkedEntity.TransactionImputation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      DocumentLinkedEntity.TransactionImputation::class.java), emptySet(), "imputations")

  /**
   * Filled by the first fromJson call that needs the defaults constructor and reused afterwards;
   * concurrent first calls may each look it up, and the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<Invoice>? = null

  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Invoice").append(')') }

  /**
   * When reading ends, a null local means the key was absent, or was explicitly null for a
   * property that accepts null.
   */
  public override fun fromJson(reader: JsonReader): Invoice {
    var id: Long? = null
    var status: InvoiceStatus? = null
    var title: String? = null
    var number: Long? = null
    var emissionDate: Date? = null
    var schedule: InvoiceSchedule? = null
    var clientName: String? = null
    var totalExcludingTaxes: BigDecimal? = null
    var totalIncludingTaxes: BigDecimal? = null
    var comment: String? = null
    var tags: List<Tag>? = null
    var bankTransactions: List<IdWrapper>? = null
    var imputations: List<DocumentLinkedEntity.TransactionImputation>? = null
    // Starts with all 32 bits set. Bits 5, 10, 11 and 12 are cleared when schedule, tags,
    // bankTransactions and imputations are read, which matches their parameter positions in
    // Invoice's constructor. A bit that is still set tells the defaults constructor to use that
    // parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A required key holding an explicit JSON null fails here, while an absent one is caught
        // after the loop by missingProperty. A repeated key just overwrites the earlier value, and
        // clearing a mask bit twice changes nothing.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> status = invoiceStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        2 -> title = nullableStringAdapter.fromJson(reader)
        3 -> number = nullableLongAdapter.fromJson(reader)
        4 -> emissionDate = dateAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("emissionDate", "emission_date", reader)
        5 -> {
          // An explicit null still clears bit 5, so the constructor receives null rather than its
          // default.
          schedule = nullableInvoiceScheduleAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> clientName = nullableStringAdapter.fromJson(reader)
        7 -> totalExcludingTaxes = nullableBigDecimalAdapter.fromJson(reader)
        8 -> totalIncludingTaxes = bigDecimalAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("totalIncludingTaxes", "total_including_taxes", reader)
        9 -> comment = nullableStringAdapter.fromJson(reader)
        10 -> {
          tags = nullableListOfTagAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 10).inv()
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          // Null is rejected before bit 11 is cleared, so a cleared bit always means a non-null
          // list; the casts in the direct constructor call rely on this.
          bankTransactions = listOfIdWrapperAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("bankTransactions", "bank_transactions", reader)
          // $mask = $mask and (1 shl 11).inv()
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          imputations = listOfTransactionImputationAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("imputations", "imputations", reader)
          // $mask = $mask and (1 shl 12).inv()
          mask0 = mask0 and 0xffffefff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its whole value, including any nested object or array, are consumed
          // so the loop stays aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffe3df is -1 with exactly bits 5, 10, 11 and 12 cleared. Example: JSON without "tags"
    // leaves bit 10 set, mask0 becomes 0xffffe7df, and the reflective branch runs so that Invoice
    // applies its own default for tags.
    if (mask0 == 0xffffe3df.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  Invoice(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          status = status ?: throw Util.missingProperty("status", "status", reader),
          title = title,
          number = number,
          emissionDate = emissionDate ?: throw Util.missingProperty("emissionDate", "emission_date",
              reader),
          schedule = schedule,
          clientName = clientName,
          totalExcludingTaxes = totalExcludingTaxes,
          totalIncludingTaxes = totalIncludingTaxes ?:
              throw Util.missingProperty("totalIncludingTaxes", "total_including_taxes", reader),
          comment = comment,
          tags = tags,
          bankTransactions = bankTransactions as List<IdWrapper>,
          imputations = imputations as List<DocumentLinkedEntity.TransactionImputation>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Invoice> = this.constructorRef ?:
          Invoice::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          InvoiceStatus::class.java, String::class.java, Long::class.javaObjectType,
          Date::class.java, InvoiceSchedule::class.java, String::class.java, BigDecimal::class.java,
          BigDecimal::class.java, String::class.java, List::class.java, List::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The arguments follow the constructor parameter order, then the mask, then null for the
      // marker parameter. Absent defaulted values are passed as null, and the constructor replaces
      // them according to the set bits. Required properties are still checked for absence before
      // the call.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          status ?: throw Util.missingProperty("status", "status", reader),
          title,
          number,
          emissionDate ?: throw Util.missingProperty("emissionDate", "emission_date", reader),
          schedule,
          clientName,
          totalExcludingTaxes,
          totalIncludingTaxes ?: throw Util.missingProperty("totalIncludingTaxes",
              "total_including_taxes", reader),
          comment,
          tags,
          bankTransactions,
          imputations,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Throws on a null Invoice instead of writing a JSON null; an adapter wrapped with nullSafe
   * handles that case.
   */
  public override fun toJson(writer: JsonWriter, value_: Invoice?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written in the same order as the options list. Whether keys with null values
    // appear in the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("status")
    invoiceStatusAdapter.toJson(writer, value_.status)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("number")
    nullableLongAdapter.toJson(writer, value_.number)
    writer.name("emission_date")
    dateAdapter.toJson(writer, value_.emissionDate)
    writer.name("invoice_schedule")
    nullableInvoiceScheduleAdapter.toJson(writer, value_.schedule)
    writer.name("client_name")
    nullableStringAdapter.toJson(writer, value_.clientName)
    writer.name("total_excluding_taxes")
    nullableBigDecimalAdapter.toJson(writer, value_.totalExcludingTaxes)
    writer.name("total_including_taxes")
    bigDecimalAdapter.toJson(writer, value_.totalIncludingTaxes)
    writer.name("comment")
    nullableStringAdapter.toJson(writer, value_.comment)
    writer.name("tags")
    nullableListOfTagAdapter.toJson(writer, value_.tags)
    writer.name("bank_transactions")
    listOfIdWrapperAdapter.toJson(writer, value_.bankTransactions)
    writer.name("imputations")
    listOfTransactionImputationAdapter.toJson(writer, value_.imputations)
    writer.endObject()
  }
}
