/*
 * Converts DashboardData to and from JSON. Only date is required; amount, balance, in, out and
 * status are nullable with defaults, and the keys in and out map to transactionsIn and
 * transactionsOut. For each defaulted key it meets, fromJson clears one bit of mask0, bits 1 to 5
 * in options order. After the object closes, it calls the constructor directly only when all five
 * keys were present; otherwise it uses the reflective defaults constructor cached in
 * constructorRef, so that defaults fill in the absent properties.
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

public class DashboardDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DashboardData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("date", "amount", "balance", "in",
      "out", "status")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "date")

  /**
   * One nullable BigDecimal adapter reads and writes amount, balance, in and out.
   */
  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "amount")

  private val nullableDashboardDataStatusAdapter: JsonAdapter<DashboardDataStatus?> =
      moshi.adapter(DashboardDataStatus::class.java, emptySet(), "status")

  @Volatile
  private var constructorRef: Constructor<DashboardData>? = null

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("DashboardData").append(')') }

  public override fun fromJson(reader: JsonReader): DashboardData {
    var date: Date? = null
    var amount: BigDecimal? = null
    var balance: BigDecimal? = null
    var transactionsIn: BigDecimal? = null
    var transactionsOut: BigDecimal? = null
    var status: DashboardDataStatus? = null
    // Bit 0 stays set because date has no default; bits 1 to 5 track the five defaulted
    // parameters.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // date is the only property whose JSON null is rejected during the read.
        0 -> date = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
            reader)
        1 -> {
          // An explicit JSON null is kept as null and marks amount as present, so its default is
          // not applied.
          amount = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          balance = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          transactionsIn = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          transactionsOut = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          status = nullableDashboardDataStatusAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc1 is -1 with bits 1 to 5 cleared, that is, with 0x3e removed. Example: an object
    // with date, amount and status but no balance, in or out gives -1 and not 0x22, which is
    // 0xffffffdd. That differs, so the reflective branch runs, and defaults are supplied for
    // balance, transactionsIn and transactionsOut.
    if (mask0 == 0xffffffc1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  DashboardData(
          date = date ?: throw Util.missingProperty("date", "date", reader),
          amount = amount,
          balance = balance,
          transactionsIn = transactionsIn,
          transactionsOut = transactionsOut,
          status = status
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DashboardData> = this.constructorRef ?:
          DashboardData::class.java.getDeclaredConstructor(Date::class.java, BigDecimal::class.java,
          BigDecimal::class.java, BigDecimal::class.java, BigDecimal::class.java,
          DashboardDataStatus::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // date is checked while the arguments are built; the absent properties are passed as null,
      // and the bits still set in mask0 make the constructor use their defaults instead.
      return localConstructor.newInstance(
          date ?: throw Util.missingProperty("date", "date", reader),
          amount,
          balance,
          transactionsIn,
          transactionsOut,
          status,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: DashboardData?): Unit {
    // Null is rejected rather than written; wrap the adapter with nullSafe() to emit JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date")
    dateAdapter.toJson(writer, value_.date)
    writer.name("amount")
    // All six keys are always written. Null values go through the nullable adapters, and the
    // writer's serializeNulls setting decides whether they appear.
    nullableBigDecimalAdapter.toJson(writer, value_.amount)
    writer.name("balance")
    nullableBigDecimalAdapter.toJson(writer, value_.balance)
    writer.name("in")
    nullableBigDecimalAdapter.toJson(writer, value_.transactionsIn)
    writer.name("out")
    nullableBigDecimalAdapter.toJson(writer, value_.transactionsOut)
    writer.name("status")
    nullableDashboardDataStatusAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
