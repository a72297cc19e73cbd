/*
 * Converts Filter to and from a JSON object whose two keys, id and name, are both required.
 * fromJson gathers both values, skips any other key, and builds the Filter directly. toJson writes
 * id and then name.
 */
package fr.solbera.data.documents.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class FilterJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Filter>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  /**
   * A present-but-null id is rejected in the read loop, while an absent id is rejected only after
   * endObject.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Filter").append(')') }

  public override fun fromJson(reader: JsonReader): Filter {
    var id: Long? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // A null name fails immediately, with the JSON name passed as well, so the error can point
        // at the offending key.
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A repeated key simply overwrites the earlier value, so the last occurrence wins.
    return Filter(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Filter?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
