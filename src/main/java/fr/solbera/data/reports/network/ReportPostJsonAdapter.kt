/*
 * Converts a ReportPost to and from a JSON object with five keys, each optional and each allowed
 * to be null. fromJson reads every known key through a delegate adapter for its type and records
 * which keys appeared in a bit mask. If all five appeared, it calls the constructor directly.
 * Otherwise it passes the mask to the defaults-aware constructor, which is looked up by reflection
 * once and cached in constructorRef, so absent keys keep the class's default values. toJson writes
 * the five keys back in a fixed order through the same delegates.
 */
package fr.solbera.data.reports.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

public class ReportPostJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReportPost>() {
  /**
   * Names are matched by position: selectName returns the index into this list, and the when
   * branches in fromJson depend on that order, so any reorder or insertion must be mirrored there.
   * The JSON key receipts fills the documents property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("start_date", "end_date",
      "bank_transactions", "receipts", "invoices")

  /**
   * One Date adapter serves both start_date and end_date.
   */
  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "startDate")

  private val nullableTransactionsReportPostAdapter: JsonAdapter<TransactionsReportPost?> =
      moshi.adapter(TransactionsReportPost::class.java, emptySet(), "bankTransactions")

  private val nullableDocumentsReportPostAdapter: JsonAdapter<DocumentsReportPost?> =
      moshi.adapter(DocumentsReportPost::class.java, emptySet(), "documents")

  private val nullableInvoicesReportPostAdapter: JsonAdapter<InvoicesReportPost?> =
      moshi.adapter(InvoicesReportPost::class.java, emptySet(), "invoices")

  @Volatile
  private var constructorRef: Constructor<ReportPost>? = null

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ReportPost").append(')') }

  public override fun fromJson(reader: JsonReader): ReportPost {
    var startDate: Date? = null
    var endDate: Date? = null
    var bankTransactions: TransactionsReportPost? = null
    var documents: DocumentsReportPost? = null
    var invoices: InvoicesReportPost? = null
    // Starts with all 32 bits set, and each key read clears its own bit, from start_date at bit 0
    // to invoices at bit 4. A key present with JSON null still clears its bit, so an explicit null
    // replaces the default instead of falling back to it.
    var mask0 = -1
    reader.beginObject()
    // A repeated key is read again and the last value wins. A name not in options makes selectName
    // return -1, and that value is discarded.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          startDate = nullableDateAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          endDate = nullableDateAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          bankTransactions = nullableTransactionsReportPostAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          documents = nullableDocumentsReportPostAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          invoices = nullableInvoicesReportPostAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is -1 with the low five bits cleared, meaning every key was present. Example: a
    // body with only start_date and receipts clears bits 0 and 3, giving 0xfffffff6, so the
    // reflective branch runs and the constructor uses defaults for endDate, bankTransactions and
    // invoices.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  ReportPost(
          startDate = startDate,
          endDate = endDate,
          bankTransactions = bankTransactions,
          documents = documents,
          invoices = invoices
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ReportPost> = this.constructorRef ?:
          ReportPost::class.java.getDeclaredConstructor(Date::class.java, Date::class.java,
          TransactionsReportPost::class.java, DocumentsReportPost::class.java,
          InvoicesReportPost::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments must follow the parameter types given to getDeclaredConstructor: the five
      // properties, then the int mask, then null in the marker slot.
      return localConstructor.newInstance(
          startDate,
          endDate,
          bankTransactions,
          documents,
          invoices,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ReportPost?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five names are written on every call, null values included, in the same order as
    // options. Whether nulls actually appear in the output depends on the writer's serializeNulls
    // setting.
    writer.beginObject()
    writer.name("start_date")
    nullableDateAdapter.toJson(writer, value_.startDate)
    writer.name("end_date")
    nullableDateAdapter.toJson(writer, value_.endDate)
    writer.name("bank_transactions")
    nullableTransactionsReportPostAdapter.toJson(writer, value_.bankTransactions)
    writer.name("receipts")
    nullableDocumentsReportPostAdapter.toJson(writer, value_.documents)
    writer.name("invoices")
    nullableInvoicesReportPostAdapter.toJson(writer, value_.invoices)
    writer.endObject()
  }
}
