/*
 * Maps InvoiceCommentPost to a JSON object with id and comment, and both are optional. Reading
 * skips unknown keys and leaves any absent or null key as null, so no key is required. Writing
 * always emits both keys in that order, passing nulls through the nullable adapters.
 */
package fr.solbera.data.invoices.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class InvoiceCommentPostJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InvoiceCommentPost>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "comment")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "comment")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("InvoiceCommentPost").append(')') }

  public override fun fromJson(reader: JsonReader): InvoiceCommentPost {
    var id: Long? = null
    var comment: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The last occurrence of a repeated key wins, and JSON null is accepted for both keys.
        0 -> id = nullableLongAdapter.fromJson(reader)
        1 -> comment = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return InvoiceCommentPost(
        id = id,
        comment = comment
    )
  }

  /**
   * A null InvoiceCommentPost is rejected; only its properties may be null.
   */
  public override fun toJson(writer: JsonWriter, value_: InvoiceCommentPost?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("comment")
    nullableStringAdapter.toJson(writer, value_.comment)
    writer.endObject()
  }
}
