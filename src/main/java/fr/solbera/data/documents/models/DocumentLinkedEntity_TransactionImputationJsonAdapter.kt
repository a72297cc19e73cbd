/*
 * Handles DocumentLinkedEntity.TransactionImputation, which the JSON shows as an object with one
 * required "value" key. The content of that key is read and written by the adapter Moshi supplies
 * for DocumentLinkedEntityObject.TransactionImputation. This adapter only adds the wrapping object
 * and the null and missing-key checks around it.
 */
package fr.solbera.data.documents.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DocumentLinkedEntity_TransactionImputationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DocumentLinkedEntity.TransactionImputation>() {
  /**
   * Only "value" is recognised; selectName gives 0 for it and -1 for every other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("value")

  private val transactionImputationAdapter:
      JsonAdapter<DocumentLinkedEntityObject.TransactionImputation> =
      moshi.adapter(DocumentLinkedEntityObject.TransactionImputation::class.java, emptySet(),
      "value")

  public override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("DocumentLinkedEntity.TransactionImputation").append(')')
      }

  public override fun fromJson(reader: JsonReader): DocumentLinkedEntity.TransactionImputation {
    var value__: DocumentLinkedEntityObject.TransactionImputation? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The nested adapter consumes the whole inner object, including its own defaulting of
        // currency, before this loop continues.
        0 -> value__ = transactionImputationAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("value__", "value", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys beside "value" are dropped without error after both name and value are
          // skipped.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "value" key ends in a missing-property error that reports the property as value__
    // and the JSON key as value.
    return DocumentLinkedEntity.TransactionImputation(
        `value` = value__ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: DocumentLinkedEntity.TransactionImputation?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The nested value is never null here because the wrapper's property is non-null, so no null
    // branch is needed.
    writer.beginObject()
    writer.name("value")
    transactionImputationAdapter.toJson(writer, value_.`value`)
    writer.endObject()
  }
}
