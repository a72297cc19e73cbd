/*
 * Converts DashboardPeriodValues, whose three members are all optional, to and from a JSON object
 * with "number_of_months", "start" and "end". While reading, a bitmask records which keys
 * appeared. If all three did, the normal constructor is called. Otherwise Kotlin's
 * default-arguments constructor is found by reflection, cached in constructorRef and given the
 * mask, so absent members take their declared defaults. Writing always passes all three keys to
 * the writer.
 */
package fr.solbera.data.dashboards.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

public class DashboardPeriodValuesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DashboardPeriodValues>() {
  private val options: JsonReader.Options = JsonReader.Options.of("number_of_months", "start",
      "end")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "numberOfMonths")

  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "start")

  @Volatile
  private var constructorRef: Constructor<DashboardPeriodValues>? = null

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("DashboardPeriodValues").append(')') }

  public override fun fromJson(reader: JsonReader): DashboardPeriodValues {
    var numberOfMonths: Int? = null
    var start: Date? = null
    var end: Date? = null
    // Starts with every bit set. Bit n stands for the n-th constructor parameter and is cleared
    // when its key is seen, so a bit still set means "use the default".
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is accepted and still clears the bit, so null replaces the
          // default instead of falling back to it.
          numberOfMonths = nullableIntAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          start = nullableDateAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          end = nullableDateAdapter.fromJson(reader)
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
    // Example: if only "start" and "end" arrive, bits 1 and 2 are cleared and mask0 is 0xfffffff9.
    // This test then fails, and numberOfMonths gets its default through the reflective path. With
    // all three keys the low three bits are clear, giving 0xfffffff8.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  DashboardPeriodValues(
          numberOfMonths = numberOfMonths,
          start = start,
          end = end
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DashboardPeriodValues> = this.constructorRef ?:
          DashboardPeriodValues::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Date::class.java, Date::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the parameter types passed to getDeclaredConstructor: the three values,
      // the int mask, then null for the DefaultConstructorMarker.
      return localConstructor.newInstance(
          numberOfMonths,
          start,
          end,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: DashboardPeriodValues?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("number_of_months")
    // Whether null members actually appear in the output depends on the writer's serializeNulls
    // setting.
    nullableIntAdapter.toJson(writer, value_.numberOfMonths)
    writer.name("start")
    nullableDateAdapter.toJson(writer, value_.start)
    writer.name("end")
    nullableDateAdapter.toJson(writer, value_.end)
    writer.endObject()
  }
}
