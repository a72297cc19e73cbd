/*
 * Converts AccountingPeriod to and from a JSON object with start_date and end_date. Both
 * constructor parameters have defaults, so fromJson clears bit 0 or bit 1 of mask0 when it reads
 * the matching key. After endObject, the mask selects the direct constructor or a cached
 * reflective defaults constructor. toJson writes both dates through the same Date adapter.
 */
package fr.solbera.data.home.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

public class AccountingPeriodJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AccountingPeriod>() {
  private val options: JsonReader.Options = JsonReader.Options.of("start_date", "end_date")

  /**
   * The Date adapter is resolved from the Moshi instance at construction, so the date format in
   * the JSON is decided by that instance and not here.
   */
  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "startDate")

  /**
   * Filled on the first read that lacks either key, then reused by every later read.
   */
  @Volatile
  private var constructorRef: Constructor<AccountingPeriod>? = null

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AccountingPeriod").append(')') }

  public override fun fromJson(reader: JsonReader): AccountingPeriod {
    var startDate: Date? = null
    var endDate: Date? = null
    // Bit 0 tracks start_date and bit 1 tracks end_date; each bit stays set until its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null still clears the bit, so the date becomes null instead of its
          // default.
          startDate = nullableDateAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          endDate = nullableDateAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both keys were read. With only start_date present, bit 1 stays set, mask0
    // is 0xfffffffd, and endDate takes its declared default.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  AccountingPeriod(
          startDate = startDate,
          endDate = endDate
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AccountingPeriod> = this.constructorRef ?:
          AccountingPeriod::class.java.getDeclaredConstructor(Date::class.java, Date::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The mask and a null marker follow the two dates, matching the getDeclaredConstructor
      // signature above.
      return localConstructor.newInstance(
          startDate,
          endDate,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AccountingPeriod?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("start_date")
    nullableDateAdapter.toJson(writer, value_.startDate)
    writer.name("end_date")
    nullableDateAdapter.toJson(writer, value_.endDate)
    writer.endObject()
  }
}
