/*
 * Reads and writes DocumentCategory as JSON with keys id, identifier, available_metadata,
 * file_policy and name. name is the one required field. The other four are nullable and defaulted,
 * and each clears a mask bit when read. After the object ends, fromJson calls the plain
 * constructor if all four were present and otherwise the reflected defaults constructor, whose
 * lookup is cached.
 */
package fr.solbera.data.documents.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.solbera.core.model.DocumentCategoryIdentifier
import java.lang.reflect.Constructor

public class DocumentCategoryJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DocumentCategory>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "identifier",
      "available_metadata", "file_policy", "name")

  /**
   * javaObjectType asks for a boxed Long, so null is a valid value, unlike the primitive long
   * adapters used for required ids elsewhere.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  private val nullableDocumentCategoryIdentifierAdapter: JsonAdapter<DocumentCategoryIdentifier?> =
      moshi.adapter(DocumentCategoryIdentifier::class.java, emptySet(), "identifier")

  private val nullableListOfDocumentMetadataAdapter: JsonAdapter<List<DocumentMetadata>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DocumentMetadata::class.java),
      emptySet(), "availableMetadata")

  private val nullableDocumentCategoryFilePolicyAdapter: JsonAdapter<DocumentCategoryFilePolicy?> =
      moshi.adapter(DocumentCategoryFilePolicy::class.java, emptySet(), "filePolicy")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Holds the defaults constructor once found, and every later partial object reuses it.
   */
  @Volatile
  private var constructorRef: Constructor<DocumentCategory>? = null

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("DocumentCategory").append(')') }

  public override fun fromJson(reader: JsonReader): DocumentCategory {
    var id: Long? = null
    var identifier: DocumentCategoryIdentifier? = null
    var availableMetadata: List<DocumentMetadata>? = null
    var filePolicy: DocumentCategoryFilePolicy? = null
    var name: String? = null
    // Bits 0 to 3 follow the parameter order id, identifier, availableMetadata and filePolicy; bit
    // 4 for name stays set.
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
          identifier = nullableDocumentCategoryIdentifierAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          availableMetadata = nullableListOfDocumentMetadataAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          filePolicy = nullableDocumentCategoryFilePolicyAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        // name must be a non-null string: a null fails here, and an absent key fails after the
        // loop.
        4 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all four defaulted keys read, -1 with bits 0 to 3 cleared is 0xfffffff0. A body holding
    // only name leaves the mask at -1, so the reflected constructor uses the defaults for id,
    // identifier, availableMetadata and filePolicy.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  DocumentCategory(
          id = id,
          identifier = identifier,
          availableMetadata = availableMetadata,
          filePolicy = filePolicy,
          name = name ?: throw Util.missingProperty("name", "name", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DocumentCategory> = this.constructorRef ?:
          DocumentCategory::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          DocumentCategoryIdentifier::class.java, List::class.java,
          DocumentCategoryFilePolicy::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The constructor was looked up with a boxed Long for id, matching its nullable parameter,
      // and a primitive int for the mask.
      return localConstructor.newInstance(
          id,
          identifier,
          availableMetadata,
          filePolicy,
          name ?: throw Util.missingProperty("name", "name", reader),
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes all five keys in order; whether null values appear in the output depends on the
   * writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: DocumentCategory?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("identifier")
    nullableDocumentCategoryIdentifierAdapter.toJson(writer, value_.identifier)
    writer.name("available_metadata")
    nullableListOfDocumentMetadataAdapter.toJson(writer, value_.availableMetadata)
    writer.name("file_policy")
    nullableDocumentCategoryFilePolicyAdapter.toJson(writer, value_.filePolicy)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
