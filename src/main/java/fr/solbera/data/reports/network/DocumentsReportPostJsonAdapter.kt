/*
 * Converts between JSON and DocumentsReportPost, whose five constructor parameters all have
 * defaults. fromJson clears one mask bit per known key it reads. It calls the constructor directly
 * only when all five were present; otherwise it goes through the cached reflective defaults
 * constructor. toJson writes the same five keys back.
 */
package fr.solbera.data.reports.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DocumentsReportPostJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DocumentsReportPost>() {
  /**
   * Keys follow the constructor parameter order, so positions 0 to 4 are both the case numbers and
   * the mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("labels", "billers",
      "linked_to_bank_transaction", "export_with_receipt_files", "to_be_refunded")

  /**
   * One adapter serves both labels and billers, each a possibly null list of Long.
   */
  private val nullableListOfLongAdapter: JsonAdapter<List<Long>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
      emptySet(), "tagsIds")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "linkedToBankTransaction")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "exportDocumentFiles")

  @Volatile
  private var constructorRef: Constructor<DocumentsReportPost>? = null

  /**
   * 41 is 21 characters of prefix plus 19 for DocumentsReportPost plus one parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("DocumentsReportPost").append(')') }

  /**
   * Nothing is required. The bit is cleared even when the value read is null. An explicit null for
   * labels, billers, linked_to_bank_transaction or to_be_refunded therefore replaces the default
   * with null, while a missing key keeps the default.
   */
  public override fun fromJson(reader: JsonReader): DocumentsReportPost {
    var tagsIds: List<Long>? = null
    var billersIds: List<Long>? = null
    var linkedToBankTransaction: Boolean? = null
    // Placeholder for the primitive boolean parameter so the reflective call can unbox it; it is
    // ignored while bit 3 is set.
    var exportDocumentFiles: Boolean? = false
    var toBeRefunded: Boolean? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          tagsIds = nullableListOfLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          billersIds = nullableListOfLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          linkedToBankTransaction = nullableBooleanAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // export_with_receipt_files is the one non-null key: an explicit null throws instead of
          // falling back to the default.
          exportDocumentFiles = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("exportDocumentFiles", "export_with_receipt_files", reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          toBeRefunded = nullableBooleanAdapter.fromJson(reader)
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
    // 0xffffffe0 is -1 with bits 0 to 4 cleared, meaning all five keys appeared. An empty object
    // {} leaves mask0 at -1, so the reflective branch builds the object entirely from defaults.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  DocumentsReportPost(
          tagsIds = tagsIds,
          billersIds = billersIds,
          linkedToBankTransaction = linkedToBankTransaction,
          exportDocumentFiles = exportDocumentFiles as Boolean,
          toBeRefunded = toBeRefunded
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DocumentsReportPost> = this.constructorRef ?:
          DocumentsReportPost::class.java.getDeclaredConstructor(List::class.java, List::class.java,
          Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 tells the defaults constructor which passed values to discard; the trailing null
      // fills its marker parameter.
      return localConstructor.newInstance(
          tagsIds,
          billersIds,
          linkedToBankTransaction,
          exportDocumentFiles,
          toBeRefunded,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes all five keys in options order; a null value_ throws unless the adapter is wrapped with
   * nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: DocumentsReportPost?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("labels")
    nullableListOfLongAdapter.toJson(writer, value_.tagsIds)
    writer.name("billers")
    nullableListOfLongAdapter.toJson(writer, value_.billersIds)
    writer.name("linked_to_bank_transaction")
    nullableBooleanAdapter.toJson(writer, value_.linkedToBankTransaction)
    writer.name("export_with_receipt_files")
    booleanAdapter.toJson(writer, value_.exportDocumentFiles)
    writer.name("to_be_refunded")
    nullableBooleanAdapter.toJson(writer, value_.toBeRefunded)
    writer.endObject()
  }
}
