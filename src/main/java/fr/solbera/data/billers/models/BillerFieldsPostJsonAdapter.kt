/*
 * Converts BillerFieldsPost, a wrapper holding a single "fields" array, to and from JSON. Each
 * array element is decoded and encoded through the BillerFieldShort adapter that Moshi resolves
 * for the list's element type.
 */
package fr.solbera.data.billers.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class BillerFieldsPostJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BillerFieldsPost>() {
  private val options: JsonReader.Options = JsonReader.Options.of("fields")

  /**
   * The list type is built with Types.newParameterizedType so that Moshi can find the element
   * adapter, because generic type arguments are lost on List::class.java.
   */
  private val listOfBillerFieldShortAdapter: JsonAdapter<List<BillerFieldShort>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BillerFieldShort::class.java),
      emptySet(), "fields")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("BillerFieldsPost").append(')') }

  public override fun fromJson(reader: JsonReader): BillerFieldsPost {
    var fields: List<BillerFieldShort>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null array fails, but an empty array is accepted as an empty list.
        0 -> fields = listOfBillerFieldShortAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("fields", "fields", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BillerFieldsPost(
        fields = fields ?: throw Util.missingProperty("fields", "fields", reader)
    )
  }

  /**
   * Writes only "fields". A null BillerFieldsPost is refused unless the adapter is wrapped with
   * nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: BillerFieldsPost?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fields")
    listOfBillerFieldShortAdapter.toJson(writer, value_.fields)
    writer.endObject()
  }
}
