/*
 * Converts between JSON and InvoicesReportPost, whose seven constructor parameters all have
 * defaults. fromJson decodes each known key with its child adapter and clears the matching bit of
 * mask0. The direct constructor runs only when every key was present. Otherwise a reflectively
 * found defaults constructor, cached in constructorRef, fills in the missing ones. toJson writes
 * the seven keys back in the same order.
 */
package fr.solbera.data.reports.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.solbera.data.invoices.models.InvoiceStatus
import java.lang.reflect.Constructor
import java.util.Date

public class InvoicesReportPostJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InvoicesReportPost>() {
  /**
   * Key order matches the constructor, so a key's index is both its case number and its mask bit,
   * from type at 0 to linked_to_bank_transaction at 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "start_date", "end_date",
      "with_attachments", "tags", "status", "linked_to_bank_transaction")

  /**
   * Used only for type, which rejects an explicit null even though omitting the key is allowed.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * Shared by start_date and end_date; the date format is whatever the supplied Moshi's Date
   * adapter uses.
   */
  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "startDate")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "exportInvoicePdf")

  private val nullableListOfLongAdapter: JsonAdapter<List<Long>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
      emptySet(), "tagsIds")

  /**
   * Each element of status is decoded by the InvoiceStatus adapter that Moshi provides; the list
   * itself may be null.
   */
  private val nullableListOfInvoiceStatusAdapter: JsonAdapter<List<InvoiceStatus>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, InvoiceStatus::class.java),
      emptySet(), "invoiceStatuses")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "linkedToBankTransaction")

  @Volatile
  private var constructorRef: Constructor<InvoicesReportPost>? = null

  /**
   * 40 is the 21-character prefix plus 18 for InvoicesReportPost plus one parenthesis.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("InvoicesReportPost").append(')') }

  /**
   * No key is required, and unknown keys are skipped. For the nullable keys an explicit null still
   * clears the bit, so null replaces the default, whereas an absent key keeps it.
   */
  public override fun fromJson(reader: JsonReader): InvoicesReportPost {
    // type stays null only when bit 0 stays set, which sends construction to the reflective
    // branch, where the constructor ignores this null.
    var type: String? = null
    var startDate: Date? = null
    var endDate: Date? = null
    // Placeholder for the primitive parameter so newInstance can unbox it when with_attachments is
    // absent.
    var exportInvoicePdf: Boolean? = false
    var tagsIds: List<Long>? = null
    var invoiceStatuses: List<InvoiceStatus>? = null
    var linkedToBankTransaction: Boolean? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          startDate = nullableDateAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          endDate = nullableDateAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          exportInvoicePdf = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("exportInvoicePdf", "with_attachments", reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          tagsIds = nullableListOfLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          invoiceStatuses = nullableListOfInvoiceStatusAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          linkedToBankTransaction = nullableBooleanAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 6).inv()
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 is -1 with bits 0 to 6 cleared, so the casts of type and exportInvoicePdf below
    // only run after both were read as non-null. Example: a body with only type and
    // with_attachments clears bits 0 and 3, leaving 0xfffffff6, and the reflective branch supplies
    // defaults for the other five.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  InvoicesReportPost(
          type = type as String,
          startDate = startDate,
          endDate = endDate,
          exportInvoicePdf = exportInvoicePdf as Boolean,
          tagsIds = tagsIds,
          invoiceStatuses = invoiceStatuses,
          linkedToBankTransaction = linkedToBankTransaction
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<InvoicesReportPost> = this.constructorRef ?:
          InvoicesReportPost::class.java.getDeclaredConstructor(String::class.java,
          Date::class.java, Date::class.java, Boolean::class.javaPrimitiveType, List::class.java,
          List::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Values are passed in constructor order, then mask0 so the constructor knows which ones to
      // replace with defaults, then the null marker.
      return localConstructor.newInstance(
          type,
          startDate,
          endDate,
          exportInvoicePdf,
          tagsIds,
          invoiceStatuses,
          linkedToBankTransaction,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes all seven properties under their JSON keys in options order; a null value_ throws
   * unless the adapter is wrapped with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: InvoicesReportPost?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("start_date")
    nullableDateAdapter.toJson(writer, value_.startDate)
    writer.name("end_date")
    nullableDateAdapter.toJson(writer, value_.endDate)
    writer.name("with_attachments")
    booleanAdapter.toJson(writer, value_.exportInvoicePdf)
    writer.name("tags")
    nullableListOfLongAdapter.toJson(writer, value_.tagsIds)
    writer.name("status")
    nullableListOfInvoiceStatusAdapter.toJson(writer, value_.invoiceStatuses)
    writer.name("linked_to_bank_transaction")
    nullableBooleanAdapter.toJson(writer, value_.linkedToBankTransaction)
    writer.endObject()
  }
}
