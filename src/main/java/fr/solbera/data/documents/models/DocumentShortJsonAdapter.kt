/*
 * Converts DocumentShort to and from a JSON object with id and name, with no defaults path
 * involved. fromJson requires id and leaves name null when it is absent or null; toJson writes
 * both keys.
 */
package fr.solbera.data.documents.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DocumentShortJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DocumentShort>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  /**
   * Bound to the primitive Long type, so a JSON null for id is reported as an unexpected null
   * instead of being stored.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("DocumentShort").append(')') }

  public override fun fromJson(reader: JsonReader): DocumentShort {
    var id: Long? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // JSON null and an absent name key both leave name null; nothing distinguishes the two
        // cases.
        1 -> name = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only id can fail at this point, with a missing-property error that carries both the property
    // name and the JSON name.
    return DocumentShort(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DocumentShort?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
