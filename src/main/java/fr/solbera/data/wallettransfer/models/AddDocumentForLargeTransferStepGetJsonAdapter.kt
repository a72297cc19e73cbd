/*
 * Maps AddDocumentForLargeTransferStepGet to and from JSON, where several keys differ from the
 * property names ("action_type" feeds type, "label" feeds title). The "children" key holds a list
 * of the same type, so nested steps are read and written recursively through a list adapter
 * obtained from Moshi. fromJson collects the seven values and marks in a bit mask which defaulted
 * properties were seen. It then calls either the constructor directly or a cached reflective
 * defaults constructor. action and title are required, and the rest may be null.
 */
package fr.solbera.data.wallettransfer.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.solbera.data.documents.models.DocumentCategory
import java.lang.reflect.Constructor

public class AddDocumentForLargeTransferStepGetJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AddDocumentForLargeTransferStepGet>() {
  /**
   * Indices 0 to 6 follow this order and must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("action", "action_type", "label",
      "description", "mandatory", "document_category", "children")

  private val addDocumentForLargeTransferActionKindAdapter:
      JsonAdapter<AddDocumentForLargeTransferActionKind> =
      moshi.adapter(AddDocumentForLargeTransferActionKind::class.java, emptySet(), "action")

  private val nullableAddDocumentForLargeTransferTypeAdapter:
      JsonAdapter<AddDocumentForLargeTransferType?> =
      moshi.adapter(AddDocumentForLargeTransferType::class.java, emptySet(), "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "mandatory")

  private val nullableDocumentCategoryAdapter: JsonAdapter<DocumentCategory?> =
      moshi.adapter(DocumentCategory::class.java, emptySet(), "documentCategory")

  /**
   * The element type is this same class, so each child is decoded by the adapter Moshi holds for
   * it, to whatever depth the JSON has.
   */
  private val nullableListOfAddDocumentForLargeTransferStepGetAdapter:
      JsonAdapter<List<AddDocumentForLargeTransferStepGet>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      AddDocumentForLargeTransferStepGet::class.java), emptySet(), "children")

  @Volatile
  private var constructorRef: Constructor<AddDocumentForLargeTransferStepGet>? = null

  public override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("AddDocumentForLargeTransferStepGet").append(')') }

  public override fun fromJson(reader: JsonReader): AddDocumentForLargeTransferStepGet {
    var action: AddDocumentForLargeTransferActionKind? = null
    var type: AddDocumentForLargeTransferType? = null
    var title: String? = null
    var description: String? = null
    var mandatory: Boolean? = null
    var documentCategory: DocumentCategory? = null
    var children: List<AddDocumentForLargeTransferStepGet>? = null
    // Bits 1, 3, 5 and 6 stand for type, description, documentCategory and children, the
    // parameters with defaults, and a bit left set makes the defaults constructor use that
    // default. mandatory and the required action and title have no bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> action = addDocumentForLargeTransferActionKindAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("action", "action", reader)
        1 -> {
          type = nullableAddDocumentForLargeTransferTypeAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        // title is required, so a JSON null fails at once, and the error names both the property
        // and the "label" key.
        2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "label",
            reader)
        3 -> {
          description = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        // mandatory clears no bit, so it is taken as given and stays null when the key is absent.
        4 -> mandatory = nullableBooleanAdapter.fromJson(reader)
        5 -> {
          documentCategory = nullableDocumentCategoryAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          children = nullableListOfAddDocumentForLargeTransferStepGetAdapter.fromJson(reader)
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
    // 0xffffff95 is -1 with bits 1, 3, 5 and 6 cleared (0x2 + 0x8 + 0x20 + 0x40 = 0x6A, and 0xFF -
    // 0x6A = 0x95). It is reached only when all four defaulted keys appeared, even if their values
    // were null.
    if (mask0 == 0xffffff95.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  AddDocumentForLargeTransferStepGet(
          action = action ?: throw Util.missingProperty("action", "action", reader),
          type = type,
          title = title ?: throw Util.missingProperty("title", "label", reader),
          description = description,
          mandatory = mandatory,
          documentCategory = documentCategory,
          children = children
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AddDocumentForLargeTransferStepGet> = this.constructorRef ?:
          AddDocumentForLargeTransferStepGet::class.java.getDeclaredConstructor(AddDocumentForLargeTransferActionKind::class.java,
          AddDocumentForLargeTransferType::class.java, String::class.java, String::class.java,
          Boolean::class.javaObjectType, DocumentCategory::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Example: JSON with only "action" and "label" leaves the mask at -1, so type, description,
      // documentCategory and children take their defaults while mandatory stays null. Missing
      // required values are still checked before the reflective call.
      return localConstructor.newInstance(
          action ?: throw Util.missingProperty("action", "action", reader),
          type,
          title ?: throw Util.missingProperty("title", "label", reader),
          description,
          mandatory,
          documentCategory,
          children,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes all seven keys every time, nulls included, with the same key names fromJson reads, and
   * writes children recursively.
   */
  public override fun toJson(writer: JsonWriter, value_: AddDocumentForLargeTransferStepGet?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    addDocumentForLargeTransferActionKindAdapter.toJson(writer, value_.action)
    writer.name("action_type")
    nullableAddDocumentForLargeTransferTypeAdapter.toJson(writer, value_.type)
    writer.name("label")
    stringAdapter.toJson(writer, value_.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("mandatory")
    nullableBooleanAdapter.toJson(writer, value_.mandatory)
    writer.name("document_category")
    nullableDocumentCategoryAdapter.toJson(writer, value_.documentCategory)
    writer.name("children")
    nullableListOfAddDocumentForLargeTransferStepGetAdapter.toJson(writer, value_.children)
    writer.endObject()
  }
}
