/*
 * Reads and writes WalletBalance as a JSON object with "current_balance", "authorized_balance" and
 * "currency", all nullable and all with defaults. fromJson clears one mask bit for each key it
 * sees. If all three appeared it calls the constructor directly; otherwise it calls a cached
 * reflective defaults constructor that substitutes defaults for the absent ones. No key is
 * required, so {} yields an object built from defaults alone.
 */
package fr.solbera.data.wallettransfer.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

public class WalletBalanceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WalletBalance>() {
  private val options: JsonReader.Options = JsonReader.Options.of("current_balance",
      "authorized_balance", "currency")

  /**
   * One adapter serves both balance fields.
   */
  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "currentBalance")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "currency")

  @Volatile
  private var constructorRef: Constructor<WalletBalance>? = null

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("WalletBalance").append(')') }

  public override fun fromJson(reader: JsonReader): WalletBalance {
    var currentBalance: BigDecimal? = null
    var authorizedBalance: BigDecimal? = null
    var currency: String? = null
    // Bits 0, 1 and 2 map to currentBalance, authorizedBalance and currency, in option order.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          currentBalance = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          authorizedBalance = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          currency = nullableStringAdapter.fromJson(reader)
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
    // 0xfffffff8 is -1 with bits 0 to 2 cleared. A key present with a JSON null still clears its
    // bit, so that null is kept rather than replaced by the default.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  WalletBalance(
          currentBalance = currentBalance,
          authorizedBalance = authorizedBalance,
          currency = currency
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WalletBalance> = this.constructorRef ?:
          WalletBalance::class.java.getDeclaredConstructor(BigDecimal::class.java,
          BigDecimal::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Example: {"currency": null} gives the mask 0xfffffffb, so both balances take their
      // defaults and currency stays null.
      return localConstructor.newInstance(
          currentBalance,
          authorizedBalance,
          currency,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes all three keys in the same order as the options list and passes nulls to the nullable
   * adapters.
   */
  public override fun toJson(writer: JsonWriter, value_: WalletBalance?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("current_balance")
    nullableBigDecimalAdapter.toJson(writer, value_.currentBalance)
    writer.name("authorized_balance")
    nullableBigDecimalAdapter.toJson(writer, value_.authorizedBalance)
    writer.name("currency")
    nullableStringAdapter.toJson(writer, value_.currency)
    writer.endObject()
  }
}
