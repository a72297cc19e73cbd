/*
 * Converts TransferPatchDocuments to and from a JSON object with one optional documents array of
 * TransferDocumentPost items. Because documents has a default, fromJson records in bit 0 of mask0
 * whether the key appeared. If it did, the constructor is called directly, even with a null list;
 * if not, a cached reflective call to the default-argument constructor supplies the default.
 */
package fr.solbera.data.wallettransfer.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TransferPatchDocumentsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TransferPatchDocuments>() {
  private val options: JsonReader.Options = JsonReader.Options.of("documents")

  /**
   * Each array element goes through whatever adapter Moshi resolves for TransferDocumentPost, so
   * one invalid element fails the whole read.
   */
  private val nullableListOfTransferDocumentPostAdapter: JsonAdapter<List<TransferDocumentPost>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TransferDocumentPost::class.java),
      emptySet(), "documents")

  @Volatile
  private var constructorRef: Constructor<TransferPatchDocuments>? = null

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("TransferPatchDocuments").append(')') }

  public override fun fromJson(reader: JsonReader): TransferPatchDocuments {
    var documents: List<TransferDocumentPost>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          documents = nullableListOfTransferDocumentPostAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFFE is -1 with bit 0 cleared. Example: {} leaves mask0 at -1 and takes the reflective
    // path, while {"documents": null} clears the bit and yields documents = null.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  TransferPatchDocuments(
          documents = documents
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TransferPatchDocuments> = this.constructorRef ?:
          TransferPatchDocuments::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          documents,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * documents is written even when null; whether a JSON null is emitted depends on the writer's
   * serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: TransferPatchDocuments?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documents")
    nullableListOfTransferDocumentPostAdapter.toJson(writer, value_.documents)
    writer.endObject()
  }
}
