/*
 * Converts DocumentMatchingRequest values to and from JSON with keys label, tag, bank_transactions
 * and imputations. The "label" key is read into and written from thirdPartyId. The first two
 * parameters accept null and have defaults, and the two lists are required. fromJson clears a mask
 * bit for each defaulted key it sees. If both keys were present it calls the constructor directly;
 * otherwise it calls the reflective defaults constructor cached in constructorRef, so the class's
 * defaults fill what the JSON left out.
 */
package fr.solbera.data.documents.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.solbera.core.model.IdWrapper
import fr.solbera.core.model.Tag
import java.lang.reflect.Constructor

public class DocumentMatchingRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DocumentMatchingRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("label", "tag",
      "bank_transactions", "imputations")

  /**
   * Registered under property name thirdPartyId but bound to the JSON key "label" by the options
   * and by toJson.
   */
  private val nullableIdWrapperAdapter: JsonAdapter<IdWrapper?> =
      moshi.adapter(IdWrapper::class.java, emptySet(), "thirdPartyId")

  private val nullableTagAdapter: JsonAdapter<Tag?> = moshi.adapter(Tag::class.java, emptySet(),
      "tag")

  /**
   * One list adapter serves both bank_transactions and imputations, since both are
   * List<IdWrapper>.
   */
  private val listOfIdWrapperAdapter: JsonAdapter<List<IdWrapper>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, IdWrapper::class.java), emptySet(),
      "transactions")

  @Volatile
  private var constructorRef: Constructor<DocumentMatchingRequest>? = null

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("DocumentMatchingRequest").append(')') }

  public override fun fromJson(reader: JsonReader): DocumentMatchingRequest {
    var thirdPartyId: IdWrapper? = null
    var tag: Tag? = null
    var transactions: List<IdWrapper>? = null
    var imputations: List<IdWrapper>? = null
    // Bit 0 stands for thirdPartyId and bit 1 for tag; a cleared bit means the key was present in
    // the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is accepted and still counts as present, so thirdPartyId becomes
          // null rather than its default.
          thirdPartyId = nullableIdWrapperAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // Like label, a JSON null for tag clears bit 1 and yields null rather than the default.
          tag = nullableTagAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        // Unlike the first two keys, a null list is rejected; an empty array is accepted.
        2 -> transactions = listOfIdWrapperAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("transactions", "bank_transactions", reader)
        3 -> imputations = listOfIdWrapperAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("imputations", "imputations", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with bits 0 and 1 cleared, i.e. -4, reached only when both label and tag
    // were read. Example: JSON with "tag" but no "label" leaves 0xfffffffd (-3), so the reflective
    // path applies thirdPartyId's default.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  DocumentMatchingRequest(
          thirdPartyId = thirdPartyId,
          tag = tag,
          transactions = transactions ?: throw Util.missingProperty("transactions",
              "bank_transactions", reader),
          imputations = imputations ?: throw Util.missingProperty("imputations", "imputations",
              reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DocumentMatchingRequest> = this.constructorRef ?:
          DocumentMatchingRequest::class.java.getDeclaredConstructor(IdWrapper::class.java,
          Tag::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The set bits in mask0 tell the synthetic constructor which of thirdPartyId and tag to
      // replace with defaults; the values passed for those parameters are then ignored.
      return localConstructor.newInstance(
          thirdPartyId,
          tag,
          transactions ?: throw Util.missingProperty("transactions", "bank_transactions", reader),
          imputations ?: throw Util.missingProperty("imputations", "imputations", reader),
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: DocumentMatchingRequest?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    // label and tag are always written, as JSON null when absent, through the nullable adapters.
    nullableIdWrapperAdapter.toJson(writer, value_.thirdPartyId)
    writer.name("tag")
    nullableTagAdapter.toJson(writer, value_.tag)
    writer.name("bank_transactions")
    listOfIdWrapperAdapter.toJson(writer, value_.transactions)
    writer.name("imputations")
    listOfIdWrapperAdapter.toJson(writer, value_.imputations)
    writer.endObject()
  }
}
