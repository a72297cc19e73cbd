/*
 * Serializes BeneficiaryPost, whose name, iban and bic are all required non-null strings, to and
 * from a three-key JSON object. One string adapter handles all three fields. Reading throws for
 * any key that is null or absent, and writing emits the keys in the fixed order name, iban, bic.
 */
package fr.solbera.data.wallettransfer.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class BeneficiaryPostJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BeneficiaryPost>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "iban", "bic")

  /**
   * The label name is only passed to the lookup; this one instance reads and writes all three
   * keys.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("BeneficiaryPost").append(')') }

  public override fun fromJson(reader: JsonReader): BeneficiaryPost {
    var name: String? = null
    var iban: String? = null
    var bic: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Explicit nulls fail here, inside the loop, with unexpectedNull. Absent keys are detected
        // only after endObject.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> iban = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iban", "iban",
            reader)
        2 -> bic = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bic", "bic", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing-property checks run in parameter order, so an object that lacks both iban and bic
    // reports iban.
    return BeneficiaryPost(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        iban = iban ?: throw Util.missingProperty("iban", "iban", reader),
        bic = bic ?: throw Util.missingProperty("bic", "bic", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BeneficiaryPost?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("iban")
    stringAdapter.toJson(writer, value_.iban)
    writer.name("bic")
    stringAdapter.toJson(writer, value_.bic)
    writer.endObject()
  }
}
