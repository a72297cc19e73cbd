/*
 * Converts DocumentPost to and from JSON with eight keys. Several JSON names differ from the
 * Kotlin properties: shooting_mode, bank_transaction_id, imputation_id and document_request_id map
 * to selectionMode, transactionId, transactionImputationId and accountantRequestId. Every
 * constructor parameter has a default, so fromJson clears one bit in mask0 per key read, bits 0 to
 * 7 in option order. The final mask picks either the ordinary constructor or a reflective defaults
 * constructor that is looked up once and cached in constructorRef. toJson always writes all eight
 * keys in option order.
 */
package fr.solbera.data.documents.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.solbera.core.model.Tag
import java.lang.reflect.Constructor

public class DocumentPostJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DocumentPost>() {
  /**
   * Index i in this list is the key whose read clears bit i of mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "source", "comment", "tags",
      "shooting_mode", "bank_transaction_id", "imputation_id", "document_request_id")

  /**
   * This one adapter reads id and all three linked ids, and it accepts JSON null for each of them.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  /**
   * Shared by source and comment, both of which must be non-null strings whenever their key is
   * present.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "source")

  /**
   * A parameterized List<Tag> type is needed so that Moshi resolves an element adapter for Tag
   * rather than an untyped list.
   */
  private val listOfTagAdapter: JsonAdapter<List<Tag>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Tag::class.java), emptySet(),
      "tags")

  /**
   * Reads and writes shooting_mode into selectionMode; a JSON null is accepted and stored as null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "selectionMode")

  @Volatile
  private var constructorRef: Constructor<DocumentPost>? = null

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("DocumentPost").append(')') }

  public override fun fromJson(reader: JsonReader): DocumentPost {
    var id: Long? = null
    var source: String? = null
    var comment: String? = null
    var tags: List<Tag>? = null
    var selectionMode: String? = null
    var transactionId: Long? = null
    var transactionImputationId: Long? = null
    var accountantRequestId: Long? = null
    // Starts at all ones; each bit that is still set after the loop tells the defaults constructor
    // to fill that parameter itself.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // When the value is null this throws before the bit is cleared, so a cleared bit always
          // means source holds a non-null string.
          source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source",
              reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          comment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comment",
              "comment", reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          tags = listOfTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags",
              reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          selectionMode = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          transactionId = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          transactionImputationId = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 6).inv()
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          accountantRequestId = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 7).inv()
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff00 means all eight keys were read. In that case the casts of source, comment and
    // tags cannot fail, because each of their branches throws on null. Sending only source,
    // comment and tags leaves bits 0, 4, 5, 6 and 7 set, giving 0xfffffff1, and the reflective
    // branch fills id, selectionMode and the three link ids from their defaults.
    if (mask0 == 0xffffff00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  DocumentPost(
          id = id,
          source = source as String,
          comment = comment as String,
          tags = tags as List<Tag>,
          selectionMode = selectionMode,
          transactionId = transactionId,
          transactionImputationId = transactionImputationId,
          accountantRequestId = accountantRequestId
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DocumentPost> = this.constructorRef ?:
          DocumentPost::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          String::class.java, String::class.java, List::class.java, String::class.java,
          Long::class.javaObjectType, Long::class.javaObjectType, Long::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Absent source, comment or tags arrive here as null with their bits still set, so the
      // defaults constructor replaces them and no missing-property error is raised for them.
      return localConstructor.newInstance(
          id,
          source,
          comment,
          tags,
          selectionMode,
          transactionId,
          transactionImputationId,
          accountantRequestId,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes the mapped JSON names, so the output keys match what fromJson accepts.
   */
  public override fun toJson(writer: JsonWriter, value_: DocumentPost?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("source")
    stringAdapter.toJson(writer, value_.source)
    writer.name("comment")
    stringAdapter.toJson(writer, value_.comment)
    writer.name("tags")
    listOfTagAdapter.toJson(writer, value_.tags)
    writer.name("shooting_mode")
    nullableStringAdapter.toJson(writer, value_.selectionMode)
    writer.name("bank_transaction_id")
    nullableLongAdapter.toJson(writer, value_.transactionId)
    writer.name("imputation_id")
    nullableLongAdapter.toJson(writer, value_.transactionImputationId)
    writer.name("document_request_id")
    nullableLongAdapter.toJson(writer, value_.accountantRequestId)
    writer.endObject()
  }
}
