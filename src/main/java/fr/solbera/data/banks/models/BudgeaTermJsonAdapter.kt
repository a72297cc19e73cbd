package fr.solbera.data.banks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Converts between BudgeaTerm and a JSON object with three required keys: the numbers "id" and
 * "id_file" and the string "version". All three must be present and non-null, or decoding fails.
 */
internal class BudgeaTermJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BudgeaTerm>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "version", "id_file")

  /**
   * Shared by id and id_file. The "id" argument only labels the adapter.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "version")

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("BudgeaTerm").append(')') }

  public override fun fromJson(reader: JsonReader): BudgeaTerm {
    var id: Long? = null
    var version: String? = null
    var idFile: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Each branch throws on an explicit null straight away. Absent keys are checked only in
        // the constructor call.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
            "version", reader)
        2 -> idFile = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idFile", "id_file",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in argument order, so when several keys are missing, only the first of id,
    // version and idFile is reported.
    return BudgeaTerm(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        version = version ?: throw Util.missingProperty("version", "version", reader),
        idFile = idFile ?: throw Util.missingProperty("idFile", "id_file", reader)
    )
  }

  /**
   * Null input throws. The three keys are written in options order, with id_file reusing the
   * adapter used for id.
   */
  public override fun toJson(writer: JsonWriter, value_: BudgeaTerm?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("version")
    stringAdapter.toJson(writer, value_.version)
    writer.name("id_file")
    longAdapter.toJson(writer, value_.idFile)
    writer.endObject()
  }
}
