/*
 * Reads and writes InvoiceReminderIdWrapper as a JSON object whose single "id" key holds a
 * non-null number; any other key is skipped.
 */
package fr.solbera.data.invoices.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class InvoiceReminderIdWrapperJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InvoiceReminderIdWrapper>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("InvoiceReminderIdWrapper").append(')') }

  public override fun fromJson(reader: JsonReader): InvoiceReminderIdWrapper {
    var id: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without "id", such as {}, fails here only after the whole object was consumed; a
    // null "id" already failed inside the loop.
    return InvoiceReminderIdWrapper(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: InvoiceReminderIdWrapper?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
