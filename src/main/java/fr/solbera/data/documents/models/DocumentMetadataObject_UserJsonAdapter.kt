/*
 * Converts DocumentMetadataObject.User values to and from a JSON object with id, first_name,
 * last_name and email, all nullable. Reading never fails on missing keys or JSON nulls, which
 * simply leave the property null. One qualified String adapter serves the three text fields, and a
 * boxed Long adapter serves id. Both are resolved with the SerializeNull qualifier.
 */
package fr.solbera.data.documents.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import fr.solbera.core.data.api.moshi.SerializeNull

public class DocumentMetadataObject_UserJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DocumentMetadataObject.User>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "first_name", "last_name",
      "email")

  /**
   * javaObjectType requests the boxed java.lang.Long so the adapter can yield null, which the
   * primitive long type cannot hold.
   */
  private val nullableLongAtSerializeNullAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, setOf(SerializeNull()), "id")

  /**
   * Shared by first_name, last_name and email; the property name given here only labels the
   * lookup.
   */
  private val nullableStringAtSerializeNullAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, setOf(SerializeNull()), "firstName")

  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("DocumentMetadataObject.User").append(')') }

  public override fun fromJson(reader: JsonReader): DocumentMetadataObject.User {
    var id: Long? = null
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null and an absent "id" key both leave id null, since nothing
        // distinguishes them.
        0 -> id = nullableLongAtSerializeNullAdapter.fromJson(reader)
        1 -> firstName = nullableStringAtSerializeNullAdapter.fromJson(reader)
        2 -> lastName = nullableStringAtSerializeNullAdapter.fromJson(reader)
        3 -> email = nullableStringAtSerializeNullAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unknown name is not consumed by selectName, so it must be skipped before its value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The constructor is called with all four values, so any key missing from the JSON gives null,
    // never a default.
    return DocumentMetadataObject.User(
        id = id,
        firstName = firstName,
        lastName = lastName,
        email = email
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DocumentMetadataObject.User?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All four keys are always written in fixed order, even when the property is null.
    writer.beginObject()
    writer.name("id")
    nullableLongAtSerializeNullAdapter.toJson(writer, value_.id)
    writer.name("first_name")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.firstName)
    writer.name("last_name")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.lastName)
    writer.name("email")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.email)
    writer.endObject()
  }
}
