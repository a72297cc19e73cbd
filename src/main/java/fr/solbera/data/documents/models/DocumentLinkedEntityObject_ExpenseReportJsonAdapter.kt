/*
 * Converts DocumentLinkedEntityObject.ExpenseReport values to and from a JSON object with the keys
 * id, label, date and amount, using Moshi. One adapter per field type is fetched from the Moshi
 * instance once, when the adapter is built, and both directions hand every value to those
 * adapters. fromJson collects fields in whatever order the keys arrive and builds the object only
 * after the closing brace. If any of the four keys is missing or holds JSON null, reading throws
 * instead of returning a partial object.
 */
package fr.solbera.data.documents.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

public class DocumentLinkedEntityObject_ExpenseReportJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DocumentLinkedEntityObject.ExpenseReport>() {
  /**
   * selectName returns a key's position in this list, from 0 for "id" to 3 for "amount", or -1 for
   * an unknown key, so this order must match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "label", "date", "amount")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "label")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "date")

  private val documentLinkedEntityAmountAdapter: JsonAdapter<DocumentLinkedEntityAmount> =
      moshi.adapter(DocumentLinkedEntityAmount::class.java, emptySet(), "amount")

  /**
   * The capacity of 62 is the exact length of the result: 21 characters of prefix, 40 of type name
   * and 1 closing parenthesis.
   */
  public override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("DocumentLinkedEntityObject.ExpenseReport").append(')')
      }

  public override fun fromJson(reader: JsonReader): DocumentLinkedEntityObject.ExpenseReport {
    var id: Long? = null
    var label: String? = null
    var date: Date? = null
    var amount: DocumentLinkedEntityAmount? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected here, while an absent key is only caught after the
        // loop. If a key repeats, the later value overwrites the earlier one.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
            reader)
        2 -> date = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
            reader)
        3 -> amount = documentLinkedEntityAmountAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("amount", "amount", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume a name it fails to match, so both the name and its value
          // are skipped to keep the reader positioned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each property is required and none has a default, so one absent key is enough to raise a
    // missing-property error naming both the property and its JSON key.
    return DocumentLinkedEntityObject.ExpenseReport(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        label = label ?: throw Util.missingProperty("label", "label", reader),
        date = date ?: throw Util.missingProperty("date", "date", reader),
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DocumentLinkedEntityObject.ExpenseReport?):
      Unit {
    if (value_ == null) {
      // Callers that need to write null must wrap this adapter with nullSafe(), which writes JSON
      // null itself and never reaches this method with null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("date")
    dateAdapter.toJson(writer, value_.date)
    writer.name("amount")
    documentLinkedEntityAmountAdapter.toJson(writer, value_.amount)
    writer.endObject()
  }
}
