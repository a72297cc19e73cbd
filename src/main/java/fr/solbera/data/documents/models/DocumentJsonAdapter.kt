/*
 * Maps the Document model to and from a JSON object with fourteen keys. It mixes required fields
 * (id, type, ocr_status, created_at and tags) with nullable ones that simply stay null when
 * absent. Each key has its own child adapter, created once from the Moshi instance, and three
 * nullable fields are looked up with the SerializeNull qualifier. fromJson uses no bit mask or
 * reflection: it fills locals, then checks the required ones and calls the constructor directly.
 */
package fr.solbera.data.documents.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.solbera.core.data.api.moshi.SerializeNull
import fr.solbera.core.model.CompanyUser
import fr.solbera.core.model.Tag
import fr.solbera.core.model.ThirdParty
import java.util.Date

public class DocumentJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Document>() {
  /**
   * Index order drives the branches in fromJson; index 8 is the label key, which fills the
   * thirdParty property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "parent", "category",
      "type", "ocr_status", "name", "created_at", "metadata", "label", "payment_status",
      "linked_entities", "owner", "comment", "tags")

  /**
   * Non-null Long for the required id, so a null or absent id fails the read.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val nullableDocumentShortAdapter: JsonAdapter<DocumentShort?> =
      moshi.adapter(DocumentShort::class.java, emptySet(), "parent")

  private val nullableDocumentCategoryAdapter: JsonAdapter<DocumentCategory?> =
      moshi.adapter(DocumentCategory::class.java, emptySet(), "category")

  private val documentTypeAdapter: JsonAdapter<DocumentType> =
      moshi.adapter(DocumentType::class.java, emptySet(), "type")

  private val documentOcrStatusAdapter: JsonAdapter<DocumentOcrStatus> =
      moshi.adapter(DocumentOcrStatus::class.java, emptySet(), "ocrStatus")

  /**
   * Shared by name and comment, both nullable strings, so either can be null or absent.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "createdAt")

  /**
   * Requested with the SerializeNull annotation, so Moshi supplies the adapter registered for that
   * qualifier instead of the plain list adapter.
   */
  private val nullableListOfDocumentMetadataAtSerializeNullAdapter:
      JsonAdapter<List<DocumentMetadata>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DocumentMetadata::class.java),
      setOf(SerializeNull()), "metadata")

  /**
   * Its key in JSON is label, as the options list and toJson show.
   */
  private val nullableThirdPartyAtSerializeNullAdapter: JsonAdapter<ThirdParty?> =
      moshi.adapter(ThirdParty::class.java, setOf(SerializeNull()), "thirdParty")

  private val nullableDocumentPaymentStatusAtSerializeNullAdapter:
      JsonAdapter<DocumentPaymentStatus?> = moshi.adapter(DocumentPaymentStatus::class.java,
      setOf(SerializeNull()), "paymentStatus")

  private val nullableListOfDocumentLinkedEntityAdapter: JsonAdapter<List<DocumentLinkedEntity>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DocumentLinkedEntity::class.java),
      emptySet(), "linkedEntities")

  private val nullableCompanyUserAdapter: JsonAdapter<CompanyUser?> =
      moshi.adapter(CompanyUser::class.java, emptySet(), "owner")

  /**
   * tags is required: the list may be empty but must not be null or missing.
   */
  private val listOfTagAdapter: JsonAdapter<List<Tag>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Tag::class.java), emptySet(),
      "tags")

  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Document").append(')') }

  public override fun fromJson(reader: JsonReader): Document {
    var id: Long? = null
    var parent: DocumentShort? = null
    var category: DocumentCategory? = null
    var type: DocumentType? = null
    var ocrStatus: DocumentOcrStatus? = null
    var name: String? = null
    var createdAt: Date? = null
    var metadata: List<DocumentMetadata>? = null
    var thirdParty: ThirdParty? = null
    var paymentStatus: DocumentPaymentStatus? = null
    var linkedEntities: List<DocumentLinkedEntity>? = null
    var owner: CompanyUser? = null
    var comment: String? = null
    var tags: List<Tag>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Required keys reject JSON null immediately, while nullable ones, such as parent at index
        // 1, accept it.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> parent = nullableDocumentShortAdapter.fromJson(reader)
        2 -> category = nullableDocumentCategoryAdapter.fromJson(reader)
        3 -> type = documentTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
            "type", reader)
        4 -> ocrStatus = documentOcrStatusAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("ocrStatus", "ocr_status", reader)
        5 -> name = nullableStringAdapter.fromJson(reader)
        6 -> createdAt = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
            "created_at", reader)
        7 -> metadata = nullableListOfDocumentMetadataAtSerializeNullAdapter.fromJson(reader)
        // A label value becomes thirdParty, and a duplicate label key overwrites the earlier one.
        8 -> thirdParty = nullableThirdPartyAtSerializeNullAdapter.fromJson(reader)
        9 -> paymentStatus = nullableDocumentPaymentStatusAtSerializeNullAdapter.fromJson(reader)
        10 -> linkedEntities = nullableListOfDocumentLinkedEntityAdapter.fromJson(reader)
        11 -> owner = nullableCompanyUserAdapter.fromJson(reader)
        12 -> comment = nullableStringAdapter.fromJson(reader)
        13 -> tags = listOfTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader aligned for the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Nullable fields absent from the JSON reach the constructor as null, because every argument
    // is passed explicitly. A missing id, type, ocr_status, created_at or tags throws, checked in
    // that order.
    return Document(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        parent = parent,
        category = category,
        type = type ?: throw Util.missingProperty("type", "type", reader),
        ocrStatus = ocrStatus ?: throw Util.missingProperty("ocrStatus", "ocr_status", reader),
        name = name,
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
        metadata = metadata,
        thirdParty = thirdParty,
        paymentStatus = paymentStatus,
        linkedEntities = linkedEntities,
        owner = owner,
        comment = comment,
        tags = tags ?: throw Util.missingProperty("tags", "tags", reader)
    )
  }

  /**
   * Throws on a null document; nullable fields are handed to their adapters even when null.
   */
  public override fun toJson(writer: JsonWriter, value_: Document?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("parent")
    nullableDocumentShortAdapter.toJson(writer, value_.parent)
    writer.name("category")
    nullableDocumentCategoryAdapter.toJson(writer, value_.category)
    writer.name("type")
    documentTypeAdapter.toJson(writer, value_.type)
    writer.name("ocr_status")
    documentOcrStatusAdapter.toJson(writer, value_.ocrStatus)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("created_at")
    dateAdapter.toJson(writer, value_.createdAt)
    writer.name("metadata")
    nullableListOfDocumentMetadataAtSerializeNullAdapter.toJson(writer, value_.metadata)
    // thirdParty is written under label, matching the key fromJson reads it from.
    writer.name("label")
    nullableThirdPartyAtSerializeNullAdapter.toJson(writer, value_.thirdParty)
    writer.name("payment_status")
    nullableDocumentPaymentStatusAtSerializeNullAdapter.toJson(writer, value_.paymentStatus)
    writer.name("linked_entities")
    nullableListOfDocumentLinkedEntityAdapter.toJson(writer, value_.linkedEntities)
    writer.name("owner")
    nullableCompanyUserAdapter.toJson(writer, value_.owner)
    writer.name("comment")
    nullableStringAdapter.toJson(writer, value_.comment)
    writer.name("tags")
    listOfTagAdapter.toJson(writer, value_.tags)
    writer.endObject()
  }
}
