/*
 * Maps InvoiceTagsPost to and from a JSON object with the keys "id" and "tags", using value
 * adapters taken from the Moshi instance passed to the constructor. Reading keeps both values in
 * locals and skips unknown keys. It builds the object only after the closing brace, so "tags" must
 * be present and non-null, while "id" may be absent or null.
 */
package fr.solbera.data.invoices.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.solbera.core.model.Tag

public class InvoiceTagsPostJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InvoiceTagsPost>() {
  /**
   * The position of each name here is the number the when in fromJson matches on, so the two must
   * change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "tags")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  private val listOfTagAdapter: JsonAdapter<List<Tag>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Tag::class.java), emptySet(),
      "tags")

  /**
   * The capacity 37 is the label's exact length: 21 for the prefix, 15 for the type name and 1 for
   * the closing parenthesis.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("InvoiceTagsPost").append(')') }

  public override fun fromJson(reader: JsonReader): InvoiceTagsPost {
    var id: Long? = null
    var tags: List<Tag>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableLongAdapter.fromJson(reader)
        // A JSON null for "tags" fails right here. An absent key is caught only after the loop. If
        // "tags" appears twice, the last value wins.
        1 -> tags = listOfTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent or null "id" both give id = null; the two cases cannot be told apart afterwards.
    return InvoiceTagsPost(
        id = id,
        tags = tags ?: throw Util.missingProperty("tags", "tags", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: InvoiceTagsPost?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("tags")
    listOfTagAdapter.toJson(writer, value_.tags)
    writer.endObject()
  }
}
