package fr.solbera.data.banks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Converts between BudgeaTermId and a JSON object with one required numeric key, "id_terms", which
 * Moshi's long adapter maps to idTerms.
 */
internal class BudgeaTermIdJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BudgeaTermId>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id_terms")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "idTerms")

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("BudgeaTermId").append(')') }

  public override fun fromJson(reader: JsonReader): BudgeaTermId {
    var idTerms: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws here, naming both idTerms and id_terms. A repeated key keeps the
        // last number.
        0 -> idTerms = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idTerms",
            "id_terms", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "id_terms" never appeared, missingProperty throws after endObject.
    return BudgeaTermId(
        idTerms = idTerms ?: throw Util.missingProperty("idTerms", "id_terms", reader)
    )
  }

  /**
   * Null input throws. Otherwise the single id_terms entry is written through the same long
   * adapter used for reading.
   */
  public override fun toJson(writer: JsonWriter, value_: BudgeaTermId?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id_terms")
    longAdapter.toJson(writer, value_.idTerms)
    writer.endObject()
  }
}
