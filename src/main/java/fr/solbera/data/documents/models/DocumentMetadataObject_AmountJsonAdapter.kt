/*
 * Converts DocumentMetadataObject.Amount values to and from a JSON object with "value" and
 * "currency". Both fields are nullable and have no defaults, so an absent key and an explicit null
 * both end as null. Both adapters are fetched with the SerializeNull qualifier, so Moshi returns
 * whatever adapters are registered for that annotation.
 */
package fr.solbera.data.documents.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import fr.solbera.core.data.api.moshi.SerializeNull
import java.math.BigDecimal

public class DocumentMetadataObject_AmountJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DocumentMetadataObject.Amount>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value", "currency")

  /**
   * Looked up with the SerializeNull qualifier, so it is the adapter registered for that
   * annotation on BigDecimal, not Moshi's plain one.
   */
  private val nullableBigDecimalAtSerializeNullAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, setOf(SerializeNull()), "value")

  private val nullableStringAtSerializeNullAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, setOf(SerializeNull()), "currency")

  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("DocumentMetadataObject.Amount").append(')') }

  public override fun fromJson(reader: JsonReader): DocumentMetadataObject.Amount {
    var value__: BigDecimal? = null
    var currency: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // No null check here: a JSON null or a missing key leaves value__ null, and a repeated key
        // keeps the last value.
        0 -> value__ = nullableBigDecimalAtSerializeNullAdapter.fromJson(reader)
        1 -> currency = nullableStringAtSerializeNullAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No required fields, so even an empty JSON object produces an Amount with both properties
    // null.
    return DocumentMetadataObject.Amount(
        `value` = value__,
        currency = currency
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DocumentMetadataObject.Amount?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are always named, and the qualified adapters decide how a null property value is
    // written.
    writer.beginObject()
    writer.name("value")
    nullableBigDecimalAtSerializeNullAdapter.toJson(writer, value_.`value`)
    writer.name("currency")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.currency)
    writer.endObject()
  }
}
