/*
 * Converts Customer to and from JSON across seventeen keys. Only "name" is required. "archived"
 * may be absent but cannot be null, and every other key is nullable with a Kotlin default.
 * fromJson clears one mask bit per defaulted key it reads, then calls either the plain constructor
 * or, when any defaulted key was missing, a cached reflective defaults constructor. Several
 * string, Country and Boolean fields go through adapters requested with the SerializeNull
 * qualifier, while iban, bic, the balances and id use unqualified adapters. toJson writes the keys
 * in options order with the same adapters used for reading.
 */
package fr.solbera.data.customers.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fr.solbera.core.data.api.moshi.SerializeNull
import java.lang.reflect.Constructor
import java.math.BigDecimal

public class CustomerJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Customer>() {
  /**
   * A key's position is its index in fromJson and also its mask bit: 0 is id, 1 is name (no bit
   * used) and 16 is archived.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name",
      "balance_including_taxes", "historical_balance", "email", "phone", "siren_or_siret", "iban",
      "bic", "address", "address_complement", "postal_code", "city", "country",
      "intracom_vat_number", "professional", "archived")

  /**
   * The boxed Long type lets "id" be JSON null and decode to a Kotlin null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "balanceIncludingTaxes")

  /**
   * Passing SerializeNull in the annotation set makes Moshi look up an adapter registered for that
   * qualifier, so these fields may read and write differently from nullableStringAdapter.
   */
  private val nullableStringAtSerializeNullAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, setOf(SerializeNull()), "email")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "iban")

  /**
   * Country values nest a full Country object, decoded by whatever adapter Moshi holds for Country
   * under the SerializeNull qualifier.
   */
  private val nullableCountryAtSerializeNullAdapter: JsonAdapter<Country?> =
      moshi.adapter(Country::class.java, setOf(SerializeNull()), "country")

  /**
   * Uses the boxed Boolean type with the qualifier, so "professional" can be null.
   */
  private val nullableBooleanAtSerializeNullAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, setOf(SerializeNull()), "isProfessional")

  /**
   * Uses the primitive Boolean adapter, so an explicit null "archived" is rejected.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isArchived")

  @Volatile
  private var constructorRef: Constructor<Customer>? = null

  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Customer").append(')') }

  public override fun fromJson(reader: JsonReader): Customer {
    var id: Long? = null
    var name: String? = null
    var balanceIncludingTaxes: BigDecimal? = null
    var historicalBalance: BigDecimal? = null
    var email: String? = null
    var phone: String? = null
    var sirenOrSiret: String? = null
    var iban: String? = null
    var bic: String? = null
    var address: String? = null
    var addressComplement: String? = null
    var postalCode: String? = null
    var city: String? = null
    var country: Country? = null
    var intracomVatNumber: String? = null
    var isProfessional: Boolean? = null
    // Starts as false rather than null so that the reflective call always receives a non-null
    // value for the primitive boolean parameter, even when "archived" is absent and its bit tells
    // the constructor to use the default.
    var isArchived: Boolean? = false
    // Bits 0 and 2 to 16 are cleared as their keys are read; bit 1 (name) is never touched.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A present "id", even null, clears bit 0, so an explicit null overrides id's default.
          id = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> {
          balanceIncludingTaxes = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          historicalBalance = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          email = nullableStringAtSerializeNullAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          phone = nullableStringAtSerializeNullAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          sirenOrSiret = nullableStringAtSerializeNullAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 6).inv()
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          iban = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 7).inv()
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          bic = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 8).inv()
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          address = nullableStringAtSerializeNullAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 9).inv()
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          addressComplement = nullableStringAtSerializeNullAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 10).inv()
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          postalCode = nullableStringAtSerializeNullAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 11).inv()
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          city = nullableStringAtSerializeNullAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 12).inv()
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          country = nullableCountryAtSerializeNullAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 13).inv()
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          intracomVatNumber = nullableStringAtSerializeNullAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 14).inv()
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          isProfessional = nullableBooleanAtSerializeNullAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 15).inv()
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          // The bit is cleared only after a non-null value is read, because a null throws first.
          isArchived = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isArchived",
              "archived", reader)
          // $mask = $mask and (1 shl 16).inv()
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffe0002 has bits 0 and 2 to 16 cleared and bit 1 set, which means every defaulted key was
    // present. Because bit 16 is clear, isArchived holds a value read from JSON, and the cast
    // below cannot see null. JSON with only "name" leaves mask0 at -1 and goes to the reflective
    // path.
    if (mask0 == 0xfffe0002.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  Customer(
          id = id,
          name = name ?: throw Util.missingProperty("name", "name", reader),
          balanceIncludingTaxes = balanceIncludingTaxes,
          historicalBalance = historicalBalance,
          email = email,
          phone = phone,
          sirenOrSiret = sirenOrSiret,
          iban = iban,
          bic = bic,
          address = address,
          addressComplement = addressComplement,
          postalCode = postalCode,
          city = city,
          country = country,
          intracomVatNumber = intracomVatNumber,
          isProfessional = isProfessional,
          isArchived = isArchived as Boolean
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Customer> = this.constructorRef ?:
          Customer::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          String::class.java, BigDecimal::class.java, BigDecimal::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Country::class.java, String::class.java, Boolean::class.javaObjectType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the declared order, then mask0 and a null marker. Each parameter whose
      // bit is still set gets its Kotlin default instead of the passed null or false.
      return localConstructor.newInstance(
          id,
          name ?: throw Util.missingProperty("name", "name", reader),
          balanceIncludingTaxes,
          historicalBalance,
          email,
          phone,
          sirenOrSiret,
          iban,
          bic,
          address,
          addressComplement,
          postalCode,
          city,
          country,
          intracomVatNumber,
          isProfessional,
          isArchived,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes all seventeen keys. Null handling for the SerializeNull-qualified fields is decided by
   * their own adapters, and for the others by the writer's serializeNulls setting. A null Customer
   * is refused unless the adapter is wrapped with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: Customer?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("balance_including_taxes")
    nullableBigDecimalAdapter.toJson(writer, value_.balanceIncludingTaxes)
    writer.name("historical_balance")
    nullableBigDecimalAdapter.toJson(writer, value_.historicalBalance)
    writer.name("email")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.email)
    writer.name("phone")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.phone)
    writer.name("siren_or_siret")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.sirenOrSiret)
    writer.name("iban")
    nullableStringAdapter.toJson(writer, value_.iban)
    writer.name("bic")
    nullableStringAdapter.toJson(writer, value_.bic)
    writer.name("address")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.address)
    writer.name("address_complement")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.addressComplement)
    writer.name("postal_code")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.postalCode)
    writer.name("city")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.city)
    writer.name("country")
    nullableCountryAtSerializeNullAdapter.toJson(writer, value_.country)
    writer.name("intracom_vat_number")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.intracomVatNumber)
    writer.name("professional")
    // isProfessional is read and written under the JSON key "professional", and isArchived below
    // under "archived".
    nullableBooleanAtSerializeNullAdapter.toJson(writer, value_.isProfessional)
    writer.name("archived")
    booleanAdapter.toJson(writer, value_.isArchived)
    writer.endObject()
  }
}
