/*
 * Converts between JSON objects and Remediation.RemediationUser. options maps each key to a case
 * number, and mask0 records which of the three defaulted parameters (type, shares, isFinished)
 * were read. The mask then selects either the direct constructor or a reflective defaults
 * constructor cached in constructorRef. remediationFinished is applied to the result after
 * construction, and toJson writes all 18 keys in options order.
 */
package fr.solbera.data.remediation.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

public class Remediation_RemediationUserJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Remediation.RemediationUser>() {
  /**
   * A key's index here equals its case number in fromJson. For type, shares and isFinished it is
   * also the mask bit (1, 15, 16), because those positions match the constructor parameters.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "first_name",
      "last_name", "civility", "birth_date", "birth_city", "birth_country", "nationality",
      "address", "postal_code", "city", "country", "monthly_income_range", "occupation_category",
      "shares", "isFinished", "remediationFinished")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val remediationTypeEnumAdapter: JsonAdapter<RemediationTypeEnum> =
      moshi.adapter(RemediationTypeEnum::class.java, emptySet(), "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "firstName")

  /**
   * Decodes through whatever Date adapter the supplied Moshi provides; this class adds no date
   * format of its own.
   */
  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "birthDate")

  /**
   * Non-null Int adapter: shares must hold a number when present, and an explicit null throws.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "shares")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isFinished")

  @Volatile
  private var constructorRef: Constructor<Remediation.RemediationUser>? = null

  /**
   * 49 is the exact result length: 21 for the prefix, 27 for Remediation.RemediationUser and one
   * for the parenthesis.
   */
  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("Remediation.RemediationUser").append(')') }

  /**
   * Only id is required. type, shares and isFinished fall back to constructor defaults, the
   * nullable text and date fields treat null and absence alike, and unknown keys are skipped.
   */
  public override fun fromJson(reader: JsonReader): Remediation.RemediationUser {
    var id: Long? = null
    var type: RemediationTypeEnum? = null
    var firstName: String? = null
    var lastName: String? = null
    var civility: String? = null
    var birthDate: Date? = null
    var birthCity: String? = null
    var birthCountry: String? = null
    var nationality: String? = null
    var address: String? = null
    var postalCode: String? = null
    var city: String? = null
    var country: String? = null
    var monthlyIncomeRange: String? = null
    var occupationCategory: String? = null
    // 0 and false are placeholders for primitive parameters, so the reflective call can unbox them
    // when the key is absent. The constructor overrides them with its defaults while the bit stays
    // set.
    var shares: Int? = 0
    var isFinished: Boolean? = false
    var remediationFinished: Boolean? = null
    // Starts with all bits set. Only cases 1, 15 and 16 clear a bit, each at that parameter's
    // constructor position.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // No mask bit: id has no default and is checked with missingProperty when the object is
        // built.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          type = remediationTypeEnumAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
              "type", reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> firstName = nullableStringAdapter.fromJson(reader)
        3 -> lastName = nullableStringAdapter.fromJson(reader)
        4 -> civility = nullableStringAdapter.fromJson(reader)
        5 -> birthDate = nullableDateAdapter.fromJson(reader)
        6 -> birthCity = nullableStringAdapter.fromJson(reader)
        7 -> birthCountry = nullableStringAdapter.fromJson(reader)
        8 -> nationality = nullableStringAdapter.fromJson(reader)
        9 -> address = nullableStringAdapter.fromJson(reader)
        10 -> postalCode = nullableStringAdapter.fromJson(reader)
        11 -> city = nullableStringAdapter.fromJson(reader)
        12 -> country = nullableStringAdapter.fromJson(reader)
        13 -> monthlyIncomeRange = nullableStringAdapter.fromJson(reader)
        14 -> occupationCategory = nullableStringAdapter.fromJson(reader)
        15 -> {
          shares = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shares", "shares",
              reader)
          // $mask = $mask and (1 shl 15).inv()
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          isFinished = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFinished",
              "isFinished", reader)
          // $mask = $mask and (1 shl 16).inv()
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        // The non-null adapter makes an explicit null throw, so only a missing key leaves null. No
        // bit is cleared because this value is applied after construction.
        17 -> remediationFinished = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("remediationFinished", "remediationFinished", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: Remediation.RemediationUser
    // 0xfffe7ffd is -1 with bits 1, 15 and 16 cleared. Example: without a shares key bit 15 stays
    // set, mask0 is 0xfffefffd, and the else branch lets the constructor supply the default share
    // count.
    if (mask0 == 0xfffe7ffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      result =  Remediation.RemediationUser(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          type = type as RemediationTypeEnum,
          firstName = firstName,
          lastName = lastName,
          civility = civility,
          birthDate = birthDate,
          birthCity = birthCity,
          birthCountry = birthCountry,
          nationality = nationality,
          address = address,
          postalCode = postalCode,
          city = city,
          country = country,
          monthlyIncomeRange = monthlyIncomeRange,
          occupationCategory = occupationCategory,
          shares = shares as Int,
          isFinished = isFinished as Boolean
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Remediation.RemediationUser> = this.constructorRef ?:
          Remediation.RemediationUser::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          RemediationTypeEnum::class.java, String::class.java, String::class.java,
          String::class.java, Date::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Passes placeholders for absent defaulted fields, then mask0 and the null marker the
      // defaults constructor expects last.
      result = localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          type,
          firstName,
          lastName,
          civility,
          birthDate,
          birthCity,
          birthCountry,
          nationality,
          address,
          postalCode,
          city,
          country,
          monthlyIncomeRange,
          occupationCategory,
          shares,
          isFinished,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
    // Overwrites remediationFinished only when the JSON supplied it; otherwise the constructor's
    // value is reassigned unchanged.
    result.remediationFinished = remediationFinished ?: result.remediationFinished
    return result
  }

  /**
   * Emits every key in options order, handing null properties to the nullable adapters. A null
   * user throws unless the adapter is wrapped with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: Remediation.RemediationUser?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("type")
    remediationTypeEnumAdapter.toJson(writer, value_.type)
    writer.name("first_name")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("last_name")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("civility")
    nullableStringAdapter.toJson(writer, value_.civility)
    writer.name("birth_date")
    nullableDateAdapter.toJson(writer, value_.birthDate)
    writer.name("birth_city")
    nullableStringAdapter.toJson(writer, value_.birthCity)
    writer.name("birth_country")
    nullableStringAdapter.toJson(writer, value_.birthCountry)
    writer.name("nationality")
    nullableStringAdapter.toJson(writer, value_.nationality)
    writer.name("address")
    nullableStringAdapter.toJson(writer, value_.address)
    writer.name("postal_code")
    nullableStringAdapter.toJson(writer, value_.postalCode)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value_.city)
    writer.name("country")
    nullableStringAdapter.toJson(writer, value_.country)
    writer.name("monthly_income_range")
    nullableStringAdapter.toJson(writer, value_.monthlyIncomeRange)
    writer.name("occupation_category")
    nullableStringAdapter.toJson(writer, value_.occupationCategory)
    writer.name("shares")
    intAdapter.toJson(writer, value_.shares)
    writer.name("isFinished")
    booleanAdapter.toJson(writer, value_.isFinished)
    writer.name("remediationFinished")
    booleanAdapter.toJson(writer, value_.remediationFinished)
    writer.endObject()
  }
}
