/*
 * Maps AccountantRequestDocumentMatching to and from a JSON object whose single required key,
 * document_ids, holds a list of longs. Other keys are skipped on read, and only that key is
 * written.
 */
package fr.solbera.data.accountantrequests.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class AccountantRequestDocumentMatchingJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AccountantRequestDocumentMatching>() {
  private val options: JsonReader.Options = JsonReader.Options.of("document_ids")

  /**
   * Long::class.javaObjectType gives the boxed Long, which is the element type a parameterized
   * List needs instead of primitive long.
   */
  private val listOfLongAdapter: JsonAdapter<List<Long>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
      emptySet(), "documentIds")

  public override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("AccountantRequestDocumentMatching").append(')') }

  public override fun fromJson(reader: JsonReader): AccountantRequestDocumentMatching {
    var documentIds: List<Long>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array is accepted, since only a null list is rejected. A repeated document_ids
        // key replaces the earlier list.
        0 -> documentIds = listOfLongAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("documentIds", "document_ids", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching this point with documentIds null means the key never appeared, which
    // missingProperty reports together with the reader's path.
    return AccountantRequestDocumentMatching(
        documentIds = documentIds ?: throw Util.missingProperty("documentIds", "document_ids",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AccountantRequestDocumentMatching?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("document_ids")
    listOfLongAdapter.toJson(writer, value_.documentIds)
    writer.endObject()
  }
}
