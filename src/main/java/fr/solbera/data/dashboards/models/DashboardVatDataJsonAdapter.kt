/*
 * Converts DashboardVatData to and from a JSON object with "vat_declaration_id", "date", "amount"
 * and "status". Only "date" is required. The other three are nullable, and the mask handling shows
 * their constructor parameters have defaults. fromJson tracks which defaulted keys were seen in a
 * bitmask. It then either calls the constructor directly or looks up the default-arguments
 * constructor reflectively, caching it in constructorRef. The JSON key "vat_declaration_id" fills
 * the member id.
 */
package fr.solbera.data.dashboards.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal
import java.util.Date

public class DashboardVatDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DashboardVatData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("vat_declaration_id", "date",
      "amount", "status")

  /**
   * Fills id although the JSON key is "vat_declaration_id". The "id" argument is only the name
   * Moshi uses in lookup errors.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "date")

  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "amount")

  private val nullableDashboardVatDataStatusAdapter: JsonAdapter<DashboardVatDataStatus?> =
      moshi.adapter(DashboardVatDataStatus::class.java, emptySet(), "status")

  @Volatile
  private var constructorRef: Constructor<DashboardVatData>? = null

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("DashboardVatData").append(')') }

  public override fun fromJson(reader: JsonReader): DashboardVatData {
    var id: Long? = null
    var date: Date? = null
    var amount: BigDecimal? = null
    var status: DashboardVatDataStatus? = null
    // Bits follow constructor parameter positions: 0 for id, 1 for date, 2 for amount, 3 for
    // status. Bit 1 is never cleared because date is checked separately instead.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // date is the only required member, so unlike its neighbours this branch leaves mask0
        // untouched and rejects null outright.
        1 -> date = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
            reader)
        2 -> {
          amount = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          status = nullableDashboardVatDataStatusAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff2 is every bit set except 0, 2 and 3, meaning every defaulted key was present.
    // Example: if "status" is absent, bit 3 stays set and mask0 is 0xfffffffa. The reflective path
    // then lets status take its default.
    if (mask0 == 0xfffffff2.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  DashboardVatData(
          id = id,
          date = date ?: throw Util.missingProperty("date", "date", reader),
          amount = amount,
          status = status
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DashboardVatData> = this.constructorRef ?:
          DashboardVatData::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          Date::class.java, BigDecimal::class.java, DashboardVatDataStatus::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          id,
          date ?: throw Util.missingProperty("date", "date", reader),
          amount,
          status,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: DashboardVatData?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vat_declaration_id")
    // Nullable members are written as a name followed by null. Whether such pairs survive depends
    // on the writer's serializeNulls setting.
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("date")
    dateAdapter.toJson(writer, value_.date)
    writer.name("amount")
    nullableBigDecimalAdapter.toJson(writer, value_.amount)
    writer.name("status")
    nullableDashboardVatDataStatusAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
