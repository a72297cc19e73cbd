/*
 * Converts a TransactionsReportPost to and from a JSON object with three optional keys:
 * bank_accounts, a list of longs, and two booleans, linked_to_receipt and linked_to_invoice.
 * fromJson clears one mask bit per key it reads. If any key is left unread, the object is built
 * through the cached reflective constructor so that property keeps its default. toJson writes all
 * three keys back in a fixed order.
 */
package fr.solbera.data.reports.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class TransactionsReportPostJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TransactionsReportPost>() {
  /**
   * The index order here drives the when branches and the mask bits: bank_accounts is 0,
   * linked_to_receipt is 1 and linked_to_invoice is 2. linked_to_receipt fills the
   * linkedToDocument property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bank_accounts",
      "linked_to_receipt", "linked_to_invoice")

  /**
   * Asks Moshi for a parameterized List<Long> with boxed Long elements, because a generic type
   * argument needs the object class rather than the primitive long.
   */
  private val nullableListOfLongAdapter: JsonAdapter<List<Long>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
      emptySet(), "bankAccountsIds")

  /**
   * One boxed-Boolean adapter serves both linked_to_ keys. Its Boolean? type lets either key hold
   * null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "linkedToDocument")

  @Volatile
  private var constructorRef: Constructor<TransactionsReportPost>? = null

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("TransactionsReportPost").append(')') }

  public override fun fromJson(reader: JsonReader): TransactionsReportPost {
    var bankAccountsIds: List<Long>? = null
    var linkedToDocument: Boolean? = null
    var linkedToInvoice: Boolean? = null
    // Bits 0 to 2 track the three keys. Reading a key clears its bit even when the value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          bankAccountsIds = nullableListOfLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          linkedToDocument = nullableBooleanAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          linkedToInvoice = nullableBooleanAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0 to 2 are all cleared. Example: a body with only bank_accounts clears
    // just bit 0, giving 0xfffffffe, so linkedToDocument and linkedToInvoice come from the
    // constructor defaults through the reflective branch.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  TransactionsReportPost(
          bankAccountsIds = bankAccountsIds,
          linkedToDocument = linkedToDocument,
          linkedToInvoice = linkedToInvoice
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TransactionsReportPost> = this.constructorRef ?:
          TransactionsReportPost::class.java.getDeclaredConstructor(List::class.java,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Argument order must match the lookup: the list, the two Booleans, the int mask, then null
      // for the marker.
      return localConstructor.newInstance(
          bankAccountsIds,
          linkedToDocument,
          linkedToInvoice,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: TransactionsReportPost?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The three names are always written in a fixed order, with nullable values passed through as
    // they are.
    writer.beginObject()
    writer.name("bank_accounts")
    nullableListOfLongAdapter.toJson(writer, value_.bankAccountsIds)
    writer.name("linked_to_receipt")
    nullableBooleanAdapter.toJson(writer, value_.linkedToDocument)
    writer.name("linked_to_invoice")
    nullableBooleanAdapter.toJson(writer, value_.linkedToInvoice)
    writer.endObject()
  }
}
