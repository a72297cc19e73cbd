/*
 * Converts OrderVirtualCardBody objects to and from JSON with seven keys, each backed by a
 * constructor parameter that has a default. fromJson clears bit i of a mask when it reads the key
 * at position i in options, including when a nullable value is JSON null. The constructor is
 * called directly only when all seven keys appear; otherwise the mask goes to a defaults
 * constructor found by reflection once and kept in constructorRef. toJson writes all seven keys in
 * the order of options.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

public class OrderVirtualCardBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OrderVirtualCardBody>() {
  /**
   * Positions here double as mask bit numbers: virtual is bit 0, name is bit 1, limit_atm_week is
   * bit 2, and the four limit_payment keys are bits 3 to 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("virtual", "name",
      "limit_atm_week", "limit_payment_day", "limit_payment_week", "limit_payment_month",
      "limit_payment_all")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "virtual")

  /**
   * This adapter serves both name and limit_atm_week, so the ATM limit is kept as text, while the
   * four payment limits go through the BigDecimal adapter below.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "limitPaymentDay")

  @Volatile
  private var constructorRef: Constructor<OrderVirtualCardBody>? = null

  /**
   * 42 is the exact result length: a 21-character prefix, the 20-character type name and one
   * parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("OrderVirtualCardBody").append(')') }

  public override fun fromJson(reader: JsonReader): OrderVirtualCardBody {
    // virtual starts as false rather than null because the reflective constructor takes a
    // primitive boolean. When the key is absent, this placeholder is passed and then replaced by
    // the default because bit 0 stays set.
    var virtual: Boolean? = false
    var name: String? = null
    var limitAtmWeek: String? = null
    var limitPaymentDay: BigDecimal? = null
    var limitPaymentWeek: BigDecimal? = null
    var limitPaymentMonth: BigDecimal? = null
    var limitPaymentAll: BigDecimal? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          virtual = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("virtual",
              "virtual", reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // A JSON null for this or any of the limit keys still clears its bit, so null is passed
          // instead of the parameter's default.
          name = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          limitAtmWeek = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          limitPaymentDay = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          limitPaymentWeek = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          limitPaymentMonth = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          limitPaymentAll = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 6).inv()
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 has bits 0 to 6 cleared. Example: a body with only virtual and name clears bits 0
    // and 1, giving 0xfffffffc, so the reflective branch runs and all five limits take their
    // defaults.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  OrderVirtualCardBody(
          virtual = virtual as Boolean,
          name = name,
          limitAtmWeek = limitAtmWeek,
          limitPaymentDay = limitPaymentDay,
          limitPaymentWeek = limitPaymentWeek,
          limitPaymentMonth = limitPaymentMonth,
          limitPaymentAll = limitPaymentAll
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<OrderVirtualCardBody> = this.constructorRef ?:
          OrderVirtualCardBody::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          String::class.java, String::class.java, BigDecimal::class.java, BigDecimal::class.java,
          BigDecimal::class.java, BigDecimal::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The argument order must line up with the types given to getDeclaredConstructor, ending
      // with the mask and the null marker; a mismatch surfaces only at run time as an exception
      // from newInstance.
      return localConstructor.newInstance(
          virtual,
          name,
          limitAtmWeek,
          limitPaymentDay,
          limitPaymentWeek,
          limitPaymentMonth,
          limitPaymentAll,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: OrderVirtualCardBody?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("virtual")
    booleanAdapter.toJson(writer, value_.virtual)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("limit_atm_week")
    nullableStringAdapter.toJson(writer, value_.limitAtmWeek)
    writer.name("limit_payment_day")
    nullableBigDecimalAdapter.toJson(writer, value_.limitPaymentDay)
    writer.name("limit_payment_week")
    nullableBigDecimalAdapter.toJson(writer, value_.limitPaymentWeek)
    writer.name("limit_payment_month")
    nullableBigDecimalAdapter.toJson(writer, value_.limitPaymentMonth)
    writer.name("limit_payment_all")
    nullableBigDecimalAdapter.toJson(writer, value_.limitPaymentAll)
    writer.endObject()
  }
}
