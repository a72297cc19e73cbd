/*
 * Converts between JSON objects and Remediation.RemediationCompany using child adapters that Moshi
 * supplies once, when the instance is created. fromJson reads keys in any order and maps each one
 * through options to a case number. It decodes the value with the adapter for its type and clears
 * a bit in mask0 for each defaulted constructor parameter it reads. Once the object closes, the
 * mask decides between calling the constructor directly and calling a reflective defaults
 * constructor cached in constructorRef. remediationFinished is not a constructor argument, so it
 * is assigned to the built object afterwards, and toJson writes the 24 keys back in options order.
 */
package fr.solbera.data.remediation.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

public class Remediation_RemediationCompanyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Remediation.RemediationCompany>() {
  /**
   * selectName returns a key's position in this list, and that position is the case number in
   * fromJson, so inserting or reordering a key shifts every later case. For the first 23 keys the
   * position also equals the constructor parameter position whose mask bit fromJson clears; for
   * example, is_us_person is both case 15 and bit 15.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type",
      "is_individual_business", "name", "siret", "legal_form", "ape_code", "share_capital",
      "annual_turnover", "net_income_range", "employee_range", "address", "postal_code", "city",
      "country", "is_us_person", "activity_outside_eu", "economic_sanctions",
      "resident_countries_sanctions", "involved_sanctions", "users", "isFinished",
      "canPostPoneRemediation", "remediationFinished")

  /**
   * The third argument only labels the property in lookup error messages. One adapter per type
   * serves every property of that type, so stringAdapter also handles apeCode and booleanAdapter
   * covers every non-null flag.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val remediationTypeEnumAdapter: JsonAdapter<RemediationTypeEnum> =
      moshi.adapter(RemediationTypeEnum::class.java, emptySet(), "type")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isIndividualBusiness")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "siret")

  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "shareCapital")

  /**
   * Resolved from the boxed Boolean class so the three sanction answers can decode and encode as
   * null, while booleanAdapter stays for flags that must hold a value.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "haveActivityEconomicSanctionEU")

  private val listOfRemediationUserAdapter: JsonAdapter<List<Remediation.RemediationUser>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Remediation.RemediationUser::class.java), emptySet(), "remediationUserList")

  @Volatile
  private var constructorRef: Constructor<Remediation.RemediationCompany>? = null

  /**
   * 52 is the exact length of the result: 21 characters of prefix, 30 for
   * Remediation.RemediationCompany and one closing parenthesis.
   */
  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("Remediation.RemediationCompany").append(')') }

  /**
   * Reads exactly one JSON object. id, name, ape_code, activity_outside_eu and users have no
   * default and throw missingProperty when absent. Every non-null key throws unexpectedNull on an
   * explicit null, while nullable keys keep null as given. Unknown keys are skipped, and a
   * repeated key keeps the last value read.
   */
  public override fun fromJson(reader: JsonReader): Remediation.RemediationCompany {
    var id: Long? = null
    var type: RemediationTypeEnum? = null
    // This false, like the one on each other defaulted flag, is only a placeholder. The reflective
    // branch passes it into a primitive boolean parameter, which cannot take null, and the
    // constructor replaces it with its own default while the mask bit is set.
    var isIndividualBusiness: Boolean? = false
    var name: String? = null
    var siret: String? = null
    var legalForm: String? = null
    var apeCode: String? = null
    var shareCapital: BigDecimal? = null
    var annualTurnover: String? = null
    var netIncomeRange: String? = null
    var employeeRange: String? = null
    var address: String? = null
    var postalCode: String? = null
    var city: String? = null
    var country: String? = null
    var isUsPerson: Boolean? = false
    // Starts null, unlike the defaulted flags, because this parameter has no default; a null left
    // here makes construction throw missingProperty.
    var haveActivityOutsideEU: Boolean? = null
    var haveActivityEconomicSanctionEU: Boolean? = null
    var haveActivityCountrySanctionEU: Boolean? = null
    var haveActivityInvolvedSanctionEU: Boolean? = null
    var remediationUserList: List<Remediation.RemediationUser>? = null
    var isFinished: Boolean? = false
    var canPostPoneRemediation: Boolean? = false
    // Null means the key was absent, which lets the assignment after construction keep the
    // object's own value.
    var remediationFinished: Boolean? = null
    // All 32 bits start set. Reading a defaulted parameter clears the bit at its constructor
    // position, so after the loop a set bit means the constructor must use that parameter's
    // default; bits for parameters without defaults are never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // No mask update here: id has no default, so its absence is checked only when the object
        // is built.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          type = remediationTypeEnumAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
              "type", reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          isIndividualBusiness = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isIndividualBusiness", "is_individual_business", reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        // Nullable strings take the adapter's result as is. An explicit null and a missing key
        // both leave null, and neither touches the mask.
        4 -> siret = nullableStringAdapter.fromJson(reader)
        5 -> legalForm = nullableStringAdapter.fromJson(reader)
        6 -> apeCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("apeCode",
            "ape_code", reader)
        7 -> shareCapital = nullableBigDecimalAdapter.fromJson(reader)
        8 -> annualTurnover = nullableStringAdapter.fromJson(reader)
        9 -> netIncomeRange = nullableStringAdapter.fromJson(reader)
        10 -> employeeRange = nullableStringAdapter.fromJson(reader)
        11 -> address = nullableStringAdapter.fromJson(reader)
        12 -> postalCode = nullableStringAdapter.fromJson(reader)
        13 -> city = nullableStringAdapter.fromJson(reader)
        14 -> country = nullableStringAdapter.fromJson(reader)
        15 -> {
          isUsPerson = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isUsPerson",
              "is_us_person", reader)
          // $mask = $mask and (1 shl 15).inv()
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> haveActivityOutsideEU = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("haveActivityOutsideEU", "activity_outside_eu", reader)
        17 -> haveActivityEconomicSanctionEU = nullableBooleanAdapter.fromJson(reader)
        18 -> haveActivityCountrySanctionEU = nullableBooleanAdapter.fromJson(reader)
        19 -> haveActivityInvolvedSanctionEU = nullableBooleanAdapter.fromJson(reader)
        20 -> remediationUserList = listOfRemediationUserAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("remediationUserList", "users", reader)
        21 -> {
          isFinished = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFinished",
              "isFinished", reader)
          // $mask = $mask and (1 shl 21).inv()
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          canPostPoneRemediation = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("canPostPoneRemediation", "canPostPoneRemediation", reader)
          // $mask = $mask and (1 shl 22).inv()
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        // Decoded with the non-null adapter, so an explicit null throws here and only an absent
        // key leaves the local null. No mask bit is cleared because this value never reaches a
        // constructor.
        23 -> remediationFinished = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("remediationFinished", "remediationFinished", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: Remediation.RemediationCompany
    // 0xff9f7ff9 is -1 with bits 1, 2, 15, 21 and 22 cleared, one for each defaulted parameter, so
    // equality means each was read and the casts below hold. Example: a payload lacking
    // is_individual_business keeps bit 2 set, so mask0 ends as 0xff9f7ffd and the else branch lets
    // the constructor supply the default.
    if (mask0 == 0xff9f7ff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      result =  Remediation.RemediationCompany(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          type = type as RemediationTypeEnum,
          isIndividualBusiness = isIndividualBusiness as Boolean,
          name = name ?: throw Util.missingProperty("name", "name", reader),
          siret = siret,
          legalForm = legalForm,
          apeCode = apeCode ?: throw Util.missingProperty("apeCode", "ape_code", reader),
          shareCapital = shareCapital,
          annualTurnover = annualTurnover,
          netIncomeRange = netIncomeRange,
          employeeRange = employeeRange,
          address = address,
          postalCode = postalCode,
          city = city,
          country = country,
          isUsPerson = isUsPerson as Boolean,
          haveActivityOutsideEU = haveActivityOutsideEU ?:
              throw Util.missingProperty("haveActivityOutsideEU", "activity_outside_eu", reader),
          haveActivityEconomicSanctionEU = haveActivityEconomicSanctionEU,
          haveActivityCountrySanctionEU = haveActivityCountrySanctionEU,
          haveActivityInvolvedSanctionEU = haveActivityInvolvedSanctionEU,
          remediationUserList = remediationUserList ?:
              throw Util.missingProperty("remediationUserList", "users", reader),
          isFinished = isFinished as Boolean,
          canPostPoneRemediation = canPostPoneRemediation as Boolean
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Remediation.RemediationCompany> = this.constructorRef ?:
          Remediation.RemediationCompany::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          RemediationTypeEnum::class.java, Boolean::class.javaPrimitiveType, String::class.java,
          String::class.java, String::class.java, String::class.java, BigDecimal::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, List::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the constructor's parameter order, then the mask and a null marker.
      // Required values are still checked with missingProperty here, while defaulted slots whose
      // bit is set carry placeholders, such as a null type, that the constructor discards.
      result = localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          type,
          isIndividualBusiness,
          name ?: throw Util.missingProperty("name", "name", reader),
          siret,
          legalForm,
          apeCode ?: throw Util.missingProperty("apeCode", "ape_code", reader),
          shareCapital,
          annualTurnover,
          netIncomeRange,
          employeeRange,
          address,
          postalCode,
          city,
          country,
          isUsPerson,
          haveActivityOutsideEU ?: throw Util.missingProperty("haveActivityOutsideEU",
              "activity_outside_eu", reader),
          haveActivityEconomicSanctionEU,
          haveActivityCountrySanctionEU,
          haveActivityInvolvedSanctionEU,
          remediationUserList ?: throw Util.missingProperty("remediationUserList", "users", reader),
          isFinished,
          canPostPoneRemediation,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
    // Runs on both branches: a value read from JSON overwrites the property, and when the key was
    // absent the value the constructor gave the object is written back unchanged.
    result.remediationFinished = remediationFinished ?: result.remediationFinished
    return result
  }

  /**
   * Writes every property under its JSON key in options order, so fromJson reads the output under
   * the same names. Passing null throws; writing a nullable company needs the nullSafe() wrapper
   * of this adapter.
   */
  public override fun toJson(writer: JsonWriter, value_: Remediation.RemediationCompany?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("type")
    remediationTypeEnumAdapter.toJson(writer, value_.type)
    writer.name("is_individual_business")
    booleanAdapter.toJson(writer, value_.isIndividualBusiness)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("siret")
    nullableStringAdapter.toJson(writer, value_.siret)
    writer.name("legal_form")
    nullableStringAdapter.toJson(writer, value_.legalForm)
    writer.name("ape_code")
    stringAdapter.toJson(writer, value_.apeCode)
    writer.name("share_capital")
    nullableBigDecimalAdapter.toJson(writer, value_.shareCapital)
    writer.name("annual_turnover")
    nullableStringAdapter.toJson(writer, value_.annualTurnover)
    writer.name("net_income_range")
    nullableStringAdapter.toJson(writer, value_.netIncomeRange)
    writer.name("employee_range")
    nullableStringAdapter.toJson(writer, value_.employeeRange)
    writer.name("address")
    nullableStringAdapter.toJson(writer, value_.address)
    writer.name("postal_code")
    nullableStringAdapter.toJson(writer, value_.postalCode)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value_.city)
    writer.name("country")
    nullableStringAdapter.toJson(writer, value_.country)
    writer.name("is_us_person")
    booleanAdapter.toJson(writer, value_.isUsPerson)
    writer.name("activity_outside_eu")
    booleanAdapter.toJson(writer, value_.haveActivityOutsideEU)
    writer.name("economic_sanctions")
    nullableBooleanAdapter.toJson(writer, value_.haveActivityEconomicSanctionEU)
    writer.name("resident_countries_sanctions")
    nullableBooleanAdapter.toJson(writer, value_.haveActivityCountrySanctionEU)
    writer.name("involved_sanctions")
    nullableBooleanAdapter.toJson(writer, value_.haveActivityInvolvedSanctionEU)
    writer.name("users")
    listOfRemediationUserAdapter.toJson(writer, value_.remediationUserList)
    writer.name("isFinished")
    booleanAdapter.toJson(writer, value_.isFinished)
    writer.name("canPostPoneRemediation")
    booleanAdapter.toJson(writer, value_.canPostPoneRemediation)
    writer.name("remediationFinished")
    booleanAdapter.toJson(writer, value_.remediationFinished)
    writer.endObject()
  }
}
