/*
 * Converts InvoiceUnitTranslation to and from a JSON object whose keys "lang", "singular" and
 * "plurals" map to the properties language, singular and plurals. All three are required non-null
 * strings and none has a default, so fromJson calls the constructor directly once the object ends.
 * toJson writes the three keys in the same order as options.
 */
package fr.solbera.data.invoiceglobal.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class InvoiceUnitTranslationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InvoiceUnitTranslation>() {
  /**
   * Indexes 0, 1 and 2 select the matching branches in fromJson. Note that "lang" is the key for
   * the language property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lang", "singular", "plurals")

  /**
   * One String adapter serves all three properties because they share the same type and
   * annotations.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "language")

  /**
   * 44 is 21 + 22 + 1, the length of "GeneratedJsonAdapter(InvoiceUnitTranslation)".
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("InvoiceUnitTranslation").append(')') }

  public override fun fromJson(reader: JsonReader): InvoiceUnitTranslation {
    var language: String? = null
    var singular: String? = null
    var plurals: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key repeated in the input overwrites the earlier value. An explicit null throws
      // unexpectedNull naming both the property and the JSON key.
      when (reader.selectName(options)) {
        0 -> language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
            "lang", reader)
        1 -> singular = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("singular",
            "singular", reader)
        2 -> plurals = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plurals",
            "plurals", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key throws missingProperty. Checks run in parameter order, so if several keys are
    // absent, language is reported first.
    return InvoiceUnitTranslation(
        language = language ?: throw Util.missingProperty("language", "lang", reader),
        singular = singular ?: throw Util.missingProperty("singular", "singular", reader),
        plurals = plurals ?: throw Util.missingProperty("plurals", "plurals", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: InvoiceUnitTranslation?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lang")
    stringAdapter.toJson(writer, value_.language)
    writer.name("singular")
    stringAdapter.toJson(writer, value_.singular)
    writer.name("plurals")
    stringAdapter.toJson(writer, value_.plurals)
    writer.endObject()
  }
}
