/*
 * Converts a RemediationCompanyPatch to and from a JSON object with sixteen snake_case keys, each
 * mapped to one constructor parameter. fromJson collects every key into a nullable local and skips
 * unknown keys. After endObject it insists only on name, ape_code, is_us_person and
 * activity_outside_eu; the other twelve may be absent or null and pass through as null. Five
 * adapters cover all sixteen fields, shared by type and nullability rather than one per field, and
 * toJson writes the names in the same order as options.
 */
package fr.solbera.data.remediation.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

public class RemediationCompanyPatchJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemediationCompanyPatch>() {
  /**
   * Each name's position is the index selectName returns, so "is_us_person" is 11 and
   * "involved_sanctions" is 15. The when branches in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "legal_form", "ape_code",
      "share_capital", "annual_turnover", "net_income_range", "employee_range", "address",
      "postal_code", "city", "country", "is_us_person", "activity_outside_eu", "economic_sanctions",
      "resident_countries_sanctions", "involved_sanctions")

  /**
   * Non-null String adapter, used only for name and ape_code, the two required text fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Shared by the eight optional text fields; the "legalForm" label does not restrict it to that
   * key.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "legalForm")

  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "shareCapital")

  /**
   * Looked up with the primitive Boolean class, so a JSON null makes fromJson throw instead of
   * yielding null. Used for is_us_person and activity_outside_eu.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isUsPerson")

  /**
   * Object-type Boolean, so it accepts null. It is shared by the three sanctions keys, which stay
   * null when absent.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "haveActivityEconomicSanctionEU")

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("RemediationCompanyPatch").append(')') }

  public override fun fromJson(reader: JsonReader): RemediationCompanyPatch {
    var name: String? = null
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
    var isUsPerson: Boolean? = null
    var haveActivityOutsideEU: Boolean? = null
    var haveActivityEconomicSanctionEU: Boolean? = null
    var haveActivityCountrySanctionEU: Boolean? = null
    var haveActivityInvolvedSanctionEU: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> legalForm = nullableStringAdapter.fromJson(reader)
        // Unlike legal_form just above, ape_code reuses the non-null adapter, so "ape_code": null
        // throws here.
        2 -> apeCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("apeCode",
            "ape_code", reader)
        3 -> shareCapital = nullableBigDecimalAdapter.fromJson(reader)
        4 -> annualTurnover = nullableStringAdapter.fromJson(reader)
        5 -> netIncomeRange = nullableStringAdapter.fromJson(reader)
        6 -> employeeRange = nullableStringAdapter.fromJson(reader)
        7 -> address = nullableStringAdapter.fromJson(reader)
        8 -> postalCode = nullableStringAdapter.fromJson(reader)
        9 -> city = nullableStringAdapter.fromJson(reader)
        10 -> country = nullableStringAdapter.fromJson(reader)
        11 -> isUsPerson = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isUsPerson", "is_us_person", reader)
        12 -> haveActivityOutsideEU = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("haveActivityOutsideEU", "activity_outside_eu", reader)
        // The three sanctions answers are independent: each missing key leaves its field null, and
        // none is checked after the loop.
        13 -> haveActivityEconomicSanctionEU = nullableBooleanAdapter.fromJson(reader)
        14 -> haveActivityCountrySanctionEU = nullableBooleanAdapter.fromJson(reader)
        15 -> haveActivityInvolvedSanctionEU = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"name":"A","ape_code":"B","is_us_person":false} reaches here with
    // haveActivityOutsideEU still null. The builder then throws a missing-property error for
    // activity_outside_eu even though the other required keys are present.
    return RemediationCompanyPatch(
        name = name ?: throw Util.missingProperty("name", "name", reader),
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
        isUsPerson = isUsPerson ?: throw Util.missingProperty("isUsPerson", "is_us_person", reader),
        haveActivityOutsideEU = haveActivityOutsideEU ?:
            throw Util.missingProperty("haveActivityOutsideEU", "activity_outside_eu", reader),
        haveActivityEconomicSanctionEU = haveActivityEconomicSanctionEU,
        haveActivityCountrySanctionEU = haveActivityCountrySanctionEU,
        haveActivityInvolvedSanctionEU = haveActivityInvolvedSanctionEU
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RemediationCompanyPatch?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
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
    // The two required booleans are written as true or false, never null, since their properties
    // are non-null and their adapter is the primitive one.
    writer.name("is_us_person")
    booleanAdapter.toJson(writer, value_.isUsPerson)
    writer.name("activity_outside_eu")
    booleanAdapter.toJson(writer, value_.haveActivityOutsideEU)
    // Null sanctions answers are passed to the writer as null, and whether the key then appears
    // depends on the writer's serializeNulls setting.
    writer.name("economic_sanctions")
    nullableBooleanAdapter.toJson(writer, value_.haveActivityEconomicSanctionEU)
    writer.name("resident_countries_sanctions")
    nullableBooleanAdapter.toJson(writer, value_.haveActivityCountrySanctionEU)
    writer.name("involved_sanctions")
    nullableBooleanAdapter.toJson(writer, value_.haveActivityInvolvedSanctionEU)
    writer.endObject()
  }
}
