/*
 * Converts InvoiceReminder to and from JSON. "invoice", "client" and "company" are nested objects
 * read through the InvoiceReminderIdWrapper adapter, and "mail" goes through whatever adapter
 * Moshi provides for SendByEmailBody. Each of the six parameters is nullable and tracked in mask0,
 * so no key is required. The direct constructor runs only when all six keys appeared; otherwise
 * the cached defaults constructor runs.
 */
package fr.solbera.data.invoices.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

public class InvoiceReminderJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InvoiceReminder>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "invoice", "client",
      "company", "sent_at", "mail")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  /**
   * Property names differ from the JSON keys: invoice fills invoiceId, client fills customerId,
   * company fills companyId, and sent_at fills sentDate.
   */
  private val nullableInvoiceReminderIdWrapperAdapter: JsonAdapter<InvoiceReminderIdWrapper?> =
      moshi.adapter(InvoiceReminderIdWrapper::class.java, emptySet(), "invoiceId")

  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "sentDate")

  private val nullableSendByEmailBodyAdapter: JsonAdapter<SendByEmailBody?> =
      moshi.adapter(SendByEmailBody::class.java, emptySet(), "mail")

  @Volatile
  private var constructorRef: Constructor<InvoiceReminder>? = null

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("InvoiceReminder").append(')') }

  public override fun fromJson(reader: JsonReader): InvoiceReminder {
    var id: Long? = null
    var invoiceId: InvoiceReminderIdWrapper? = null
    var customerId: InvoiceReminderIdWrapper? = null
    var companyId: InvoiceReminderIdWrapper? = null
    var sentDate: Date? = null
    var mail: SendByEmailBody? = null
    // Here the bits match the key positions, bit 0 for "id" through bit 5 for "mail", because the
    // constructor has no extra leading parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null clears the bit too, so an explicit null replaces the default while an
          // absent key keeps it.
          id = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          invoiceId = nullableInvoiceReminderIdWrapperAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          customerId = nullableInvoiceReminderIdWrapperAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          companyId = nullableInvoiceReminderIdWrapperAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          sentDate = nullableDateAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          mail = nullableSendByEmailBodyAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0 to 5 of -1 gives 0xffffffc0, meaning all six keys appeared. Example: a body
    // with only id and mail clears bits 0 and 5, leaving 0xffffffde, so the reflective branch runs
    // and the other four take their defaults.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  InvoiceReminder(
          id = id,
          invoiceId = invoiceId,
          customerId = customerId,
          companyId = companyId,
          sentDate = sentDate,
          mail = mail
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<InvoiceReminder> = this.constructorRef ?:
          InvoiceReminder::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          InvoiceReminderIdWrapper::class.java, InvoiceReminderIdWrapper::class.java,
          InvoiceReminderIdWrapper::class.java, Date::class.java, SendByEmailBody::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Passes the six values in declaration order, then mask0 and a null marker; values whose
      // bits are still set are null here and get replaced by the constructor's defaults.
      return localConstructor.newInstance(
          id,
          invoiceId,
          customerId,
          companyId,
          sentDate,
          mail,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes the six keys with the same renaming that fromJson reads, so a read-then-write round
   * trip keeps the key names.
   */
  public override fun toJson(writer: JsonWriter, value_: InvoiceReminder?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("invoice")
    nullableInvoiceReminderIdWrapperAdapter.toJson(writer, value_.invoiceId)
    writer.name("client")
    nullableInvoiceReminderIdWrapperAdapter.toJson(writer, value_.customerId)
    writer.name("company")
    nullableInvoiceReminderIdWrapperAdapter.toJson(writer, value_.companyId)
    writer.name("sent_at")
    nullableDateAdapter.toJson(writer, value_.sentDate)
    writer.name("mail")
    nullableSendByEmailBodyAdapter.toJson(writer, value_.mail)
    writer.endObject()
  }
}
