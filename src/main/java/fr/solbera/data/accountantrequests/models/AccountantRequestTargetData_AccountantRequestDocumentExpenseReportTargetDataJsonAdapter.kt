/*
 * Converts the expense-report target data, made of the optional properties total_amount and
 * total_distance, to and from JSON. Both properties have defaults, so fromJson tracks in mask0
 * which keys appeared. It then picks either the direct constructor, when both keys appeared, or a
 * cached reflective defaults constructor given that mask. toJson always writes both keys through
 * the nullable adapters.
 */
package fr.solbera.data.accountantrequests.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

public class
    AccountantRequestTargetData_AccountantRequestDocumentExpenseReportTargetDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AccountantRequestTargetData.AccountantRequestDocumentExpenseReportTargetData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("total_amount", "total_distance")

  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "totalAmount")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "totalDistance")

  // Filled on the first read that lacks a key and reused afterwards. @Volatile lets other threads
  // see the cached constructor.
  @Volatile
  private var constructorRef:
      Constructor<AccountantRequestTargetData.AccountantRequestDocumentExpenseReportTargetData>? =
      null

  public override fun toString(): String = buildString(98) {
      append("GeneratedJsonAdapter(").append("AccountantRequestTargetData.AccountantRequestDocumentExpenseReportTargetData").append(')')
      }

  public override fun fromJson(reader: JsonReader):
      AccountantRequestTargetData.AccountantRequestDocumentExpenseReportTargetData {
    var totalAmount: BigDecimal? = null
    var totalDistance: Long? = null
    // Bit 0 stands for total_amount and bit 1 for total_distance, following their positions in
    // options. An empty object leaves both bits set, so both properties take their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Presence, not value, clears the bit: "total_amount": null sets totalAmount to null
          // rather than to its default.
          totalAmount = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          totalDistance = nullableLongAdapter.fromJson(reader)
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
    // 0xfffffffc has bits 0 and 1 cleared, so both keys were read. Example: {"total_distance": 12}
    // leaves mask0 at 0xfffffffe with bit 0 still set. The reflective path then supplies
    // totalAmount's default while totalDistance is 12.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  AccountantRequestTargetData.AccountantRequestDocumentExpenseReportTargetData(
          totalAmount = totalAmount,
          totalDistance = totalDistance
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor:
          Constructor<AccountantRequestTargetData.AccountantRequestDocumentExpenseReportTargetData>
          = this.constructorRef ?:
          AccountantRequestTargetData.AccountantRequestDocumentExpenseReportTargetData::class.java.getDeclaredConstructor(BigDecimal::class.java,
          Long::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments follow the looked-up signature: BigDecimal, Long, the int mask, then null
      // for the marker parameter.
      return localConstructor.newInstance(
          totalAmount,
          totalDistance,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter,
      value_: AccountantRequestTargetData.AccountantRequestDocumentExpenseReportTargetData?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are written even when their values are null, in the same order fromJson accepts
    // them in any order.
    writer.beginObject()
    writer.name("total_amount")
    nullableBigDecimalAdapter.toJson(writer, value_.totalAmount)
    writer.name("total_distance")
    nullableLongAdapter.toJson(writer, value_.totalDistance)
    writer.endObject()
  }
}
