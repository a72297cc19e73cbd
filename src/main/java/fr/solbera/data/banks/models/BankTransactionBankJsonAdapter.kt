/*
 * Maps BankTransactionBank to and from a JSON object in which name and brand are required strings,
 * while sigle and logo_url may be null or absent. The two String adapters come from the same Moshi
 * lookup but differ in nullability. That split decides which keys throw on null.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class BankTransactionBankJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BankTransactionBank>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "brand", "sigle",
      "logo_url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Used only for sigle and logo_url. A JSON null or a missing key leaves the field null without
   * any error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "sigle")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("BankTransactionBank").append(')') }

  /**
   * For example, {"name":"A","brand":"B"} gives null sigle and logoUrl. {"name":"A"} throws for
   * brand only after the object has been fully read, and {"name":null} throws as soon as that
   * value is read.
   */
  public override fun fromJson(reader: JsonReader): BankTransactionBank {
    var name: String? = null
    var brand: String? = null
    var sigle: String? = null
    var logoUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> brand = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand", "brand",
            reader)
        2 -> sigle = nullableStringAdapter.fromJson(reader)
        3 -> logoUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BankTransactionBank(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        brand = brand ?: throw Util.missingProperty("brand", "brand", reader),
        sigle = sigle,
        logoUrl = logoUrl
    )
  }

  /**
   * All four keys are written in a fixed order. For sigle and logo_url, the writer's
   * serializeNulls setting decides whether a null value comes out as an explicit null or the key
   * is dropped.
   */
  public override fun toJson(writer: JsonWriter, value_: BankTransactionBank?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("brand")
    stringAdapter.toJson(writer, value_.brand)
    writer.name("sigle")
    nullableStringAdapter.toJson(writer, value_.sigle)
    writer.name("logo_url")
    nullableStringAdapter.toJson(writer, value_.logoUrl)
    writer.endObject()
  }
}
