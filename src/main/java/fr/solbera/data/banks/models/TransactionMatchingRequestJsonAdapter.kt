/*
 * Maps TransactionMatchingRequest to and from a JSON object with the keys documents, label and
 * tag. documents is required and non-null. The other two are nullable and tracked in mask0, so an
 * absent key falls back to the class default through a cached reflective constructor. The JSON key
 * label is read into, and written from, the thirdPartyId property.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.solbera.core.model.IdWrapper
import fr.solbera.core.model.Tag
import java.lang.reflect.Constructor

public class TransactionMatchingRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TransactionMatchingRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("documents", "label", "tag")

  private val listOfIdWrapperAdapter: JsonAdapter<List<IdWrapper>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, IdWrapper::class.java), emptySet(),
      "documents")

  private val nullableIdWrapperAdapter: JsonAdapter<IdWrapper?> =
      moshi.adapter(IdWrapper::class.java, emptySet(), "thirdPartyId")

  private val nullableTagAdapter: JsonAdapter<Tag?> = moshi.adapter(Tag::class.java, emptySet(),
      "tag")

  @Volatile
  private var constructorRef: Constructor<TransactionMatchingRequest>? = null

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("TransactionMatchingRequest").append(')') }

  public override fun fromJson(reader: JsonReader): TransactionMatchingRequest {
    var documents: List<IdWrapper>? = null
    var thirdPartyId: IdWrapper? = null
    var tag: Tag? = null
    // Bit 1 stands for thirdPartyId and bit 2 for tag; bit 0 belongs to documents, which is
    // required, so it is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // documents must be a JSON array: null throws immediately, and leaving the key out throws
        // missingProperty after the loop.
        0 -> documents = listOfIdWrapperAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("documents", "documents", reader)
        1 -> {
          thirdPartyId = nullableIdWrapperAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          tag = nullableTagAdapter.fromJson(reader)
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
    // 0xfffffff9 is -1 with bits 1 and 2 cleared, meaning both optional keys appeared. With only
    // tag present, mask0 is 0xfffffffd, and the defaults constructor receives thirdPartyId as null
    // plus bit 1 set, so the declared default replaces it.
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  TransactionMatchingRequest(
          documents = documents ?: throw Util.missingProperty("documents", "documents", reader),
          thirdPartyId = thirdPartyId,
          tag = tag
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TransactionMatchingRequest> = this.constructorRef ?:
          TransactionMatchingRequest::class.java.getDeclaredConstructor(List::class.java,
          IdWrapper::class.java, Tag::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          documents ?: throw Util.missingProperty("documents", "documents", reader),
          thirdPartyId,
          tag,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes all three keys in options order, with thirdPartyId under label; a null value_ throws
   * instead of producing JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: TransactionMatchingRequest?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documents")
    listOfIdWrapperAdapter.toJson(writer, value_.documents)
    writer.name("label")
    nullableIdWrapperAdapter.toJson(writer, value_.thirdPartyId)
    writer.name("tag")
    nullableTagAdapter.toJson(writer, value_.tag)
    writer.endObject()
  }
}
