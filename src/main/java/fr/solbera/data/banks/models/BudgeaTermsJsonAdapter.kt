package fr.solbera.data.banks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Converts between BudgeaTerms and a JSON object with two required keys: the string "content" and
 * the nested object "terms". The nested object is decoded and encoded by whatever adapter Moshi
 * resolves for BudgeaTerm when this adapter is constructed.
 */
internal class BudgeaTermsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BudgeaTerms>() {
  private val options: JsonReader.Options = JsonReader.Options.of("content", "terms")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "content")

  /**
   * Any error that the nested adapter raises while decoding "terms" propagates out of fromJson
   * unchanged.
   */
  private val budgeaTermAdapter: JsonAdapter<BudgeaTerm> = moshi.adapter(BudgeaTerm::class.java,
      emptySet(), "terms")

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("BudgeaTerms").append(')') }

  public override fun fromJson(reader: JsonReader): BudgeaTerms {
    var content: String? = null
    var terms: BudgeaTerm? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)
        // A JSON null for "terms" throws here without reaching the nested adapter's object
        // parsing. A repeated key replaces the earlier term.
        1 -> terms = budgeaTermAdapter.fromJson(reader) ?: throw Util.unexpectedNull("terms",
            "terms", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked after endObject, with content checked before terms.
    return BudgeaTerms(
        content = content ?: throw Util.missingProperty("content", "content", reader),
        terms = terms ?: throw Util.missingProperty("terms", "terms", reader)
    )
  }

  /**
   * Null input throws. The nested term is written as an object under "terms" by the resolved
   * BudgeaTerm adapter.
   */
  public override fun toJson(writer: JsonWriter, value_: BudgeaTerms?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("terms")
    budgeaTermAdapter.toJson(writer, value_.terms)
    writer.endObject()
  }
}
