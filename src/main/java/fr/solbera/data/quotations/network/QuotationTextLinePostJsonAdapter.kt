/*
 * Maps a QuotationTextLinePost to and from a JSON object with "id", "description" and "sequence".
 * All three are optional and may be null, so fromJson never throws for a missing property. The two
 * Long fields share one adapter, and description goes through the String adapter registered for
 * the SerializeNull qualifier.
 */
package fr.solbera.data.quotations.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import fr.solbera.core.data.api.moshi.SerializeNull

public class QuotationTextLinePostJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<QuotationTextLinePost>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "description", "sequence")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  /**
   * Looked up with a SerializeNull instance as qualifier. The adapter used therefore depends on
   * what the supplied Moshi has registered for that annotation, not on the plain String adapter.
   */
  private val nullableStringAtSerializeNullAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, setOf(SerializeNull()), "description")

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("QuotationTextLinePost").append(')') }

  public override fun fromJson(reader: JsonReader): QuotationTextLinePost {
    var id: Long? = null
    var description: String? = null
    var sequence: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableLongAdapter.fromJson(reader)
        1 -> description = nullableStringAtSerializeNullAdapter.fromJson(reader)
        // Reuses the adapter created for "id"; the name given when it was created does not tie it
        // to one key.
        2 -> sequence = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return QuotationTextLinePost(
        id = id,
        description = description,
        sequence = sequence
    )
  }

  public override fun toJson(writer: JsonWriter, value_: QuotationTextLinePost?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("description")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.description)
    writer.name("sequence")
    nullableLongAdapter.toJson(writer, value_.sequence)
    writer.endObject()
  }
}
