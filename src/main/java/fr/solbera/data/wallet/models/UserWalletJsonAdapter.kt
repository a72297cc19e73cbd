/*
 * Converts UserWallet objects to and from JSON with ten keys about cards, each backed by a
 * constructor parameter that has a default. fromJson clears mask bit i when it reads the key at
 * position i of options. The int and boolean properties refuse a JSON null, while type and the
 * five limits accept one. With all ten keys present the constructor is called directly; otherwise
 * the mask goes to a defaults constructor found by reflection and cached in constructorRef. toJson
 * writes all ten keys in the order of options, so its output parses back.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

public class UserWalletJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserWallet>() {
  /**
   * A key's position is its mask bit. type is bit 0, cards_count bit 1, cards_order_physical bit
   * 2, cards_order_virtual bit 3 and cards_available_virtual bit 4; the five cards_limit keys are
   * bits 5 to 9. The key cards_available_virtual maps to the property cardsNumberAvailableVirtual.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "cards_count",
      "cards_order_physical", "cards_order_virtual", "cards_available_virtual",
      "cards_limit_atm_week", "cards_limit_payment_day", "cards_limit_payment_week",
      "cards_limit_payment_month", "cards_limit_payment_all")

  private val nullableUserWalletTypeAdapter: JsonAdapter<UserWalletType?> =
      moshi.adapter(UserWalletType::class.java, emptySet(), "type")

  /**
   * One int adapter serves both cardsCount and cardsNumberAvailableVirtual, and the boolean
   * adapter below serves both order flags.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "cardsCount")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "cardsOrderPhysical")

  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "cardsLimitAtmWeek")

  @Volatile
  private var constructorRef: Constructor<UserWallet>? = null

  /**
   * 32 is the exact result length: a 21-character prefix, the 10-character type name and one
   * parenthesis.
   */
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("UserWallet").append(')') }

  public override fun fromJson(reader: JsonReader): UserWallet {
    var type: UserWalletType? = null
    // The int and boolean locals start as 0 and false rather than null because those constructor
    // parameters are primitives. When a key is absent, its placeholder is passed and then replaced
    // by the default because its bit stays set.
    var cardsCount: Int? = 0
    var cardsOrderPhysical: Boolean? = false
    var cardsOrderVirtual: Boolean? = false
    var cardsNumberAvailableVirtual: Int? = 0
    var cardsLimitAtmWeek: BigDecimal? = null
    var cardsLimitPaymentDay: BigDecimal? = null
    var cardsLimitPaymentWeek: BigDecimal? = null
    var cardsLimitPaymentMonth: BigDecimal? = null
    var cardsLimitPaymentAll: BigDecimal? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // type has a default, so an explicit JSON null clears bit 0 and replaces that default
          // with null, while a missing key keeps the default.
          type = nullableUserWalletTypeAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          cardsCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardsCount",
              "cards_count", reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          cardsOrderPhysical = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("cardsOrderPhysical", "cards_order_physical", reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          cardsOrderVirtual = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("cardsOrderVirtual", "cards_order_virtual", reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // The property name and the JSON key differ here, and the error names both, so either
          // one can be searched for.
          cardsNumberAvailableVirtual = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("cardsNumberAvailableVirtual", "cards_available_virtual",
              reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          cardsLimitAtmWeek = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          cardsLimitPaymentDay = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 6).inv()
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          cardsLimitPaymentWeek = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 7).inv()
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          cardsLimitPaymentMonth = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 8).inv()
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          cardsLimitPaymentAll = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 9).inv()
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffc00 has exactly the low ten bits cleared, one per key. Example: a response with only
    // type and cards_count clears bits 0 and 1, giving 0xfffffffc, so the reflective path fills
    // the other eight properties from their defaults.
    if (mask0 == 0xfffffc00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  UserWallet(
          type = type,
          cardsCount = cardsCount as Int,
          cardsOrderPhysical = cardsOrderPhysical as Boolean,
          cardsOrderVirtual = cardsOrderVirtual as Boolean,
          cardsNumberAvailableVirtual = cardsNumberAvailableVirtual as Int,
          cardsLimitAtmWeek = cardsLimitAtmWeek,
          cardsLimitPaymentDay = cardsLimitPaymentDay,
          cardsLimitPaymentWeek = cardsLimitPaymentWeek,
          cardsLimitPaymentMonth = cardsLimitPaymentMonth,
          cardsLimitPaymentAll = cardsLimitPaymentAll
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<UserWallet> = this.constructorRef ?:
          UserWallet::class.java.getDeclaredConstructor(UserWalletType::class.java,
          Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, BigDecimal::class.java,
          BigDecimal::class.java, BigDecimal::class.java, BigDecimal::class.java,
          BigDecimal::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The argument order must line up with the types given to getDeclaredConstructor, with the
      // mask and the null marker last.
      return localConstructor.newInstance(
          type,
          cardsCount,
          cardsOrderPhysical,
          cardsOrderVirtual,
          cardsNumberAvailableVirtual,
          cardsLimitAtmWeek,
          cardsLimitPaymentDay,
          cardsLimitPaymentWeek,
          cardsLimitPaymentMonth,
          cardsLimitPaymentAll,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: UserWallet?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    // A null type or a null limit goes to its nullable adapter; the writer's serializeNulls
    // setting decides whether it appears as null or its name is dropped.
    nullableUserWalletTypeAdapter.toJson(writer, value_.type)
    writer.name("cards_count")
    intAdapter.toJson(writer, value_.cardsCount)
    writer.name("cards_order_physical")
    booleanAdapter.toJson(writer, value_.cardsOrderPhysical)
    writer.name("cards_order_virtual")
    booleanAdapter.toJson(writer, value_.cardsOrderVirtual)
    writer.name("cards_available_virtual")
    intAdapter.toJson(writer, value_.cardsNumberAvailableVirtual)
    writer.name("cards_limit_atm_week")
    nullableBigDecimalAdapter.toJson(writer, value_.cardsLimitAtmWeek)
    writer.name("cards_limit_payment_day")
    nullableBigDecimalAdapter.toJson(writer, value_.cardsLimitPaymentDay)
    writer.name("cards_limit_payment_week")
    nullableBigDecimalAdapter.toJson(writer, value_.cardsLimitPaymentWeek)
    writer.name("cards_limit_payment_month")
    nullableBigDecimalAdapter.toJson(writer, value_.cardsLimitPaymentMonth)
    writer.name("cards_limit_payment_all")
    nullableBigDecimalAdapter.toJson(writer, value_.cardsLimitPaymentAll)
    writer.endObject()
  }
}
