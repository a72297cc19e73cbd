/*
 * Wraps DocumentLinkedEntityObject.Transaction in a JSON object with a single required "value"
 * key, reading and writing the DocumentLinkedEntity.Transaction type. The inner object is handled
 * entirely by the adapter Moshi resolves for the nested type. The outer adapter only opens and
 * closes the wrapper and checks that "value" is present and not null.
 */
package fr.solbera.data.documents.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DocumentLinkedEntity_TransactionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DocumentLinkedEntity.Transaction>() {
  /**
   * selectName maps "value" to 0, and any other key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("value")

  private val transactionAdapter: JsonAdapter<DocumentLinkedEntityObject.Transaction> =
      moshi.adapter(DocumentLinkedEntityObject.Transaction::class.java, emptySet(), "value")

  public override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("DocumentLinkedEntity.Transaction").append(')') }

  public override fun fromJson(reader: JsonReader): DocumentLinkedEntity.Transaction {
    var value__: DocumentLinkedEntityObject.Transaction? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // JSON null for "value" is refused; if the key repeats, the last object read wins.
        0 -> value__ = transactionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
            "value", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Extra keys are skipped name first, then value, because selectName leaves an unmatched
          // name in the reader.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Without a "value" key the read fails instead of returning an empty wrapper.
    return DocumentLinkedEntity.Transaction(
        `value` = value__ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DocumentLinkedEntity.Transaction?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writing always produces exactly one key, which matches what fromJson expects.
    writer.beginObject()
    writer.name("value")
    transactionAdapter.toJson(writer, value_.`value`)
    writer.endObject()
  }
}
