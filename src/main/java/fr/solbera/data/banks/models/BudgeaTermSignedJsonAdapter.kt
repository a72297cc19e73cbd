package fr.solbera.data.banks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Converts between BudgeaTermSigned and a JSON object with one optional boolean key, "to_sign".
 * Because the value is nullable, no decode path here raises a missing or null error.
 */
internal class BudgeaTermSignedJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BudgeaTermSigned>() {
  private val options: JsonReader.Options = JsonReader.Options.of("to_sign")

  /**
   * Uses the boxed Boolean type so that null can be represented.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "toSign")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("BudgeaTermSigned").append(')') }

  public override fun fromJson(reader: JsonReader): BudgeaTermSigned {
    var toSign: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null is stored as null without error, and a repeated key keeps its last value.
        0 -> toSign = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent "to_sign" and an explicit null both produce toSign = null.
    return BudgeaTermSigned(
        toSign = toSign
    )
  }

  /**
   * Null input still throws. A null toSign is passed to the boolean adapter, and the writer
   * decides whether to emit it.
   */
  public override fun toJson(writer: JsonWriter, value_: BudgeaTermSigned?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("to_sign")
    nullableBooleanAdapter.toJson(writer, value_.toSign)
    writer.endObject()
  }
}
