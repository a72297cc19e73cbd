/*
 * Maps MessagingThreadTransactionBank to and from a JSON object with a required numeric id and a
 * logo_url that may be absent or null. fromJson builds the object once the object ends, and toJson
 * writes both keys back.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class MessagingThreadTransactionBankJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MessagingThreadTransactionBank>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "logo_url")

  /**
   * The Long adapter can yield null for a JSON null, which the branch below turns into an error,
   * so id is never null in the result.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "logoUrl")

  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("MessagingThreadTransactionBank").append(')') }

  public override fun fromJson(reader: JsonReader): MessagingThreadTransactionBank {
    var id: Long? = null
    var logoUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // Absent and null logo_url both give a null logoUrl.
        1 -> logoUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject runs before the missing-id check, so the reader has consumed the whole object when
    // that error is thrown.
    reader.endObject()
    return MessagingThreadTransactionBank(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        logoUrl = logoUrl
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MessagingThreadTransactionBank?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("logo_url")
    nullableStringAdapter.toJson(writer, value_.logoUrl)
    writer.endObject()
  }
}
