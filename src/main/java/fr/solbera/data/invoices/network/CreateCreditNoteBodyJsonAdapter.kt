/*
 * Reads and writes CreateCreditNoteBody as a JSON object with emission_date and cancel_invoice,
 * and records in a bit mask which of the two keys actually appeared. When both keys appeared, the
 * regular constructor is called. Otherwise the constructor that takes a defaults mask is found by
 * reflection, cached in constructorRef and invoked, so that absent properties take the class's own
 * defaults. Writing always emits both keys.
 */
package fr.solbera.data.invoices.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

public class CreateCreditNoteBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreateCreditNoteBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("emission_date", "cancel_invoice")

  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "emissionDate")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "cancelInvoice")

  /**
   * Cached across calls and volatile so a constructor stored by one thread is seen by others; two
   * threads racing here only repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<CreateCreditNoteBody>? = null

  /**
   * The capacity 42 is the label's exact length: 21 characters for the prefix, 20 for
   * CreateCreditNoteBody and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CreateCreditNoteBody").append(')') }

  public override fun fromJson(reader: JsonReader): CreateCreditNoteBody {
    var emissionDate: Date? = null
    // Starts at false rather than null because this value is passed to a primitive boolean
    // parameter even when the key is absent; the set mask bit then makes the constructor replace
    // it with its default.
    var cancelInvoice: Boolean? = false
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is kept and still clears bit 0, so it reaches the object as null
          // instead of being replaced by the default.
          emissionDate = nullableDateAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          cancelInvoice = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("cancelInvoice", "cancel_invoice", reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both bits cleared: -1 and 0xfffffffe gives 0xfffffffe, then and 0xfffffffd gives 0xfffffffc.
    // If cancel_invoice was absent the mask stays 0xfffffffe with bit 1 set, so the reflective
    // branch runs.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  CreateCreditNoteBody(
          emissionDate = emissionDate,
          cancelInvoice = cancelInvoice as Boolean
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CreateCreditNoteBody> = this.constructorRef ?:
          CreateCreditNoteBody::class.java.getDeclaredConstructor(Date::class.java,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          emissionDate,
          cancelInvoice,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: CreateCreditNoteBody?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("emission_date")
    nullableDateAdapter.toJson(writer, value_.emissionDate)
    writer.name("cancel_invoice")
    booleanAdapter.toJson(writer, value_.cancelInvoice)
    writer.endObject()
  }
}
