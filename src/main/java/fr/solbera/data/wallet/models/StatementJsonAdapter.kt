/*
 * Converts Statement objects to and from JSON with the required keys id and emission_date, using a
 * Long adapter and whatever Date adapter the Moshi instance supplies. fromJson rejects explicit
 * nulls while reading and missing keys after reading; toJson writes both keys in that order.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

public class StatementJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Statement>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "emission_date")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  /**
   * Moshi has no built-in adapter for java.util.Date, so the Moshi passed in must have one
   * registered; otherwise this lookup fails when the adapter is built.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "emissionDate")

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Statement").append(')') }

  public override fun fromJson(reader: JsonReader): Statement {
    var id: Long? = null
    var emissionDate: Date? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> emissionDate = dateAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("emissionDate", "emission_date", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Neither property has a default, so the constructor is called directly without a mask.
    return Statement(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        emissionDate = emissionDate ?: throw Util.missingProperty("emissionDate", "emission_date",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Statement?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("emission_date")
    dateAdapter.toJson(writer, value_.emissionDate)
    writer.endObject()
  }
}
