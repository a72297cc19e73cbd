/*
 * Converts InvoiceSchedule to and from JSON with the keys "id", "schedule_day" and "ended_at", the
 * last mapped to the monthYear property. "schedule_day" is required and non-null. id and ended_at
 * are nullable with defaults, and they are tracked in mask0 so that the defaults constructor runs
 * when either is missing.
 */
package fr.solbera.data.invoices.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fr.solbera.core.data.api.moshi.SerializeNull
import java.lang.reflect.Constructor
import java.util.Date

public class InvoiceScheduleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InvoiceSchedule>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "schedule_day", "ended_at")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "day")

  /**
   * The Date adapter is requested with the SerializeNull qualifier, so Moshi returns whatever
   * adapter is registered for that qualifier rather than the plain Date adapter, and how ended_at
   * is read and written depends on it.
   */
  private val nullableDateAtSerializeNullAdapter: JsonAdapter<Date?> =
      moshi.adapter(Date::class.java, setOf(SerializeNull()), "monthYear")

  @Volatile
  private var constructorRef: Constructor<InvoiceSchedule>? = null

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("InvoiceSchedule").append(')') }

  public override fun fromJson(reader: JsonReader): InvoiceSchedule {
    var id: Long? = null
    var day: Int? = null
    var monthYear: Date? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // day has no default, so this branch leaves mask0 untouched and bit 1 stays set in every
        // outcome.
        1 -> day = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("day", "schedule_day",
            reader)
        2 -> {
          monthYear = nullableDateAtSerializeNullAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0 and 2 from -1 gives 0xfffffffa. Example: {"id": 1, "schedule_day": 5} clears
    // only bit 0, giving 0xfffffffe, so the reflective branch runs and monthYear takes its
    // default.
    if (mask0 == 0xfffffffa.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  InvoiceSchedule(
          id = id,
          day = day ?: throw Util.missingProperty("day", "schedule_day", reader),
          monthYear = monthYear
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<InvoiceSchedule> = this.constructorRef ?:
          InvoiceSchedule::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          Int::class.javaPrimitiveType, Date::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The missing-day check is repeated in this branch, so a missing day fails before either
      // constructor runs; reflection unboxes the boxed Int into the primitive int parameter.
      return localConstructor.newInstance(
          id,
          day ?: throw Util.missingProperty("day", "schedule_day", reader),
          monthYear,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: InvoiceSchedule?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("schedule_day")
    intAdapter.toJson(writer, value_.day)
    writer.name("ended_at")
    nullableDateAtSerializeNullAdapter.toJson(writer, value_.monthYear)
    writer.endObject()
  }
}
