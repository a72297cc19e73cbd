/*
 * Converts WalletCardEditLimits to and from a JSON object of five optional decimal limits. Each
 * key is read with a nullable adapter, so a JSON null is stored as null, and each key seen clears
 * its own bit in mask0. When all five keys were seen, the plain constructor runs. Otherwise the
 * cached defaults constructor receives the mask, so every unseen limit takes the class's default.
 * toJson always writes all five keys.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

public class WalletCardEditLimitsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WalletCardEditLimits>() {
  private val options: JsonReader.Options = JsonReader.Options.of("limit_atm_week",
      "limit_payment_week", "limit_payment_day", "limit_payment_month", "limit_payment_all")

  /**
   * This single nullable BigDecimal adapter serves all five limits.
   */
  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "limitAtmWeek")

  @Volatile
  private var constructorRef: Constructor<WalletCardEditLimits>? = null

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("WalletCardEditLimits").append(')') }

  public override fun fromJson(reader: JsonReader): WalletCardEditLimits {
    var limitAtmWeek: BigDecimal? = null
    var limitPaymentWeek: BigDecimal? = null
    var limitPaymentDay: BigDecimal? = null
    var limitPaymentMonth: BigDecimal? = null
    var limitPaymentAll: BigDecimal? = null
    // Bit i stands for constructor parameter i: a set bit asks for that parameter's default, and
    // -1 starts with all of them set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A key present with JSON null still clears its bit, so an explicit null overrides the
          // default, while an absent key keeps it.
          limitAtmWeek = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          limitPaymentWeek = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          limitPaymentDay = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          limitPaymentMonth = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          limitPaymentAll = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is -1 with bits 0 to 4 cleared. Example: with only limit_atm_week present, mask0
    // is 0xfffffffe, so the defaults path runs and the other four limits take their defaults.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  WalletCardEditLimits(
          limitAtmWeek = limitAtmWeek,
          limitPaymentWeek = limitPaymentWeek,
          limitPaymentDay = limitPaymentDay,
          limitPaymentMonth = limitPaymentMonth,
          limitPaymentAll = limitPaymentAll
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WalletCardEditLimits> = this.constructorRef ?:
          WalletCardEditLimits::class.java.getDeclaredConstructor(BigDecimal::class.java,
          BigDecimal::class.java, BigDecimal::class.java, BigDecimal::class.java,
          BigDecimal::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The constructor comes from constructorRef once found. Its five BigDecimal types, the Int
      // mask and the marker must mirror the class's constructor, or getDeclaredConstructor throws.
      return localConstructor.newInstance(
          limitAtmWeek,
          limitPaymentWeek,
          limitPaymentDay,
          limitPaymentMonth,
          limitPaymentAll,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Each limit is written even when null; whether the key then appears depends on the writer's
   * serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: WalletCardEditLimits?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("limit_atm_week")
    nullableBigDecimalAdapter.toJson(writer, value_.limitAtmWeek)
    writer.name("limit_payment_week")
    nullableBigDecimalAdapter.toJson(writer, value_.limitPaymentWeek)
    writer.name("limit_payment_day")
    nullableBigDecimalAdapter.toJson(writer, value_.limitPaymentDay)
    writer.name("limit_payment_month")
    nullableBigDecimalAdapter.toJson(writer, value_.limitPaymentMonth)
    writer.name("limit_payment_all")
    nullableBigDecimalAdapter.toJson(writer, value_.limitPaymentAll)
    writer.endObject()
  }
}
