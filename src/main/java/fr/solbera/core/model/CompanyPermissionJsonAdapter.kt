/*
 * Converts a CompanyPermission to and from a JSON object with the keys product, name and permit.
 * fromJson matches each key to an index in the fixed options table and reads its value with the
 * shared String or Boolean adapter. It builds the object only after the closing brace, so the
 * order of keys in the input does not matter.
 */
package fr.solbera.core.model

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import kotlin.collections.emptySet

public class CompanyPermissionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CompanyPermission>() {
  /**
   * The index order here must match the when branches in fromJson: 0 is product, 1 is name and 2
   * is permit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("product", "name", "permit")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "product")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "permit")

  override fun fromJson(reader: JsonReader): CompanyPermission {
    var product: String? = null
    var name: String? = null
    var permit: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A JSON null for any field throws at once. A key that is absent from the object is caught
      // later, as a missing property.
      when (reader.selectName(options)) {
        0 -> product = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("product",
            "product", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> permit = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("permit",
            "permit", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Duplicate keys are accepted, and the last value read for a key wins.
    return CompanyPermission(
        product = product ?: throw Util.missingProperty("product", "product", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        permit = permit ?: throw Util.missingProperty("permit", "permit", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CompanyPermission?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("product")
    stringAdapter.toJson(writer, value_.product)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("permit")
    booleanAdapter.toJson(writer, value_.permit)
    writer.endObject()
  }

  /**
   * Capacity 39 is the exact length of GeneratedJsonAdapter(CompanyPermission).
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CompanyPermission").append(')') }
}
