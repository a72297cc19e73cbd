/*
 * Converts the document-request target data, a required title and a required description, to and
 * from a JSON object. Unknown keys are skipped on read, and both keys are always written in this
 * order.
 */
package fr.solbera.data.accountantrequests.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AccountantRequestTargetData_AccountantRequestDocumentRequestTargetDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AccountantRequestTargetData.AccountantRequestDocumentRequestTargetData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "description")

  /**
   * A single non-null String adapter serves both title and description, so both properties reject
   * JSON null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  public override fun toString(): String = buildString(92) {
      append("GeneratedJsonAdapter(").append("AccountantRequestTargetData.AccountantRequestDocumentRequestTargetData").append(')')
      }

  public override fun fromJson(reader: JsonReader):
      AccountantRequestTargetData.AccountantRequestDocumentRequestTargetData {
    var title: String? = null
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        // A value that is not a string fails inside the string adapter. A null fails here with the
        // property's own name.
        1 -> description = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("description", "description", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Title is checked before description, so when both keys are absent only title is reported.
    return AccountantRequestTargetData.AccountantRequestDocumentRequestTargetData(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: AccountantRequestTargetData.AccountantRequestDocumentRequestTargetData?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}
