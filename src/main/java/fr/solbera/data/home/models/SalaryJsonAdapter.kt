/*
 * Maps Salary to and from a JSON object with id, amount and date, all required and non-null.
 * fromJson collects the three values in any key order, skips unknown keys, and builds Salary only
 * after the object ends. toJson writes the same three keys through the same delegate adapters.
 */
package fr.solbera.data.home.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal
import java.util.Date

public class SalaryJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Salary>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "amount", "date")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "amount")

  /**
   * Dates are read and written by whatever adapter moshi holds for Date without a qualifier; this
   * class adds no format of its own.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "date")

  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Salary").append(')') }

  public override fun fromJson(reader: JsonReader): Salary {
    var id: Long? = null
    var amount: BigDecimal? = null
    var date: Date? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws at once through unexpectedNull. An absent key is caught only
        // after endObject, by missingProperty, so the two failures report different problems.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> amount = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "amount", reader)
        2 -> date = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If several keys are absent, the arguments are checked in order, so the error names id first,
    // then amount, then date.
    return Salary(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        date = date ?: throw Util.missingProperty("date", "date", reader)
    )
  }

  /**
   * A null Salary throws instead of writing JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: Salary?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("amount")
    bigDecimalAdapter.toJson(writer, value_.amount)
    writer.name("date")
    dateAdapter.toJson(writer, value_.date)
    writer.endObject()
  }
}
