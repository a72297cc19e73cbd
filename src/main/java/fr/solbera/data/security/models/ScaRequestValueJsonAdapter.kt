/*
 * Converts a ScaRequestValue to and from a JSON object of six optional keys, each allowed to be
 * null: a beneficiary name, an IBAN, a BigDecimal amount, an end date, a recurrence and a count.
 * fromJson clears one mask bit per key it reads. Unless all six appeared, it builds the object
 * through the cached defaults-aware constructor so unread properties keep their defaults. toJson
 * writes the six keys back in a fixed order. The JSON key recurrency fills the frequency property,
 * typed with TransferFrequency from the wallet transfer models.
 */
package fr.solbera.data.security.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fr.solbera.data.wallettransfer.models.TransferFrequency
import java.lang.reflect.Constructor
import java.math.BigDecimal
import java.util.Date

public class ScaRequestValueJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ScaRequestValue>() {
  /**
   * Index order sets the when branch and the mask bit for each key: beneficiary_name 0, iban 1,
   * amount 2, end_date 3, recurrency 4, count 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("beneficiary_name", "iban",
      "amount", "end_date", "recurrency", "count")

  /**
   * Shared by beneficiary_name and iban, since both are nullable Strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "beneficiaryName")

  /**
   * amount is read through whatever BigDecimal adapter the Moshi instance provides.
   */
  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "amount")

  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "endDate")

  private val nullableTransferFrequencyAdapter: JsonAdapter<TransferFrequency?> =
      moshi.adapter(TransferFrequency::class.java, emptySet(), "frequency")

  /**
   * Uses the boxed Integer class so count can be null. The mask later uses the primitive int,
   * which is why getDeclaredConstructor lists Int in both forms.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "count")

  @Volatile
  private var constructorRef: Constructor<ScaRequestValue>? = null

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ScaRequestValue").append(')') }

  public override fun fromJson(reader: JsonReader): ScaRequestValue {
    var beneficiaryName: String? = null
    var iban: String? = null
    var amount: BigDecimal? = null
    var endDate: Date? = null
    var frequency: TransferFrequency? = null
    var count: Int? = null
    // Starts with all bits set. Each key read clears its bit, so an explicit null counts as
    // present and overrides the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          beneficiaryName = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          iban = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          amount = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          endDate = nullableDateAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          frequency = nullableTransferFrequencyAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          count = nullableIntAdapter.fromJson(reader)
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
    // 0xffffffc0 is -1 with bits 0 to 5 cleared. Example: a body with only iban and amount clears
    // bits 1 and 2, giving 0xfffffff9, so beneficiaryName, endDate, frequency and count take
    // constructor defaults through the reflective branch.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  ScaRequestValue(
          beneficiaryName = beneficiaryName,
          iban = iban,
          amount = amount,
          endDate = endDate,
          frequency = frequency,
          count = count
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ScaRequestValue> = this.constructorRef ?:
          ScaRequestValue::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          BigDecimal::class.java, Date::class.java, TransferFrequency::class.java,
          Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the lookup order: the six properties with count as a boxed Integer or
      // null, then mask0 as the int, then null for the marker.
      return localConstructor.newInstance(
          beneficiaryName,
          iban,
          amount,
          endDate,
          frequency,
          count,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ScaRequestValue?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All six names are written on every call in the options order, with recurrency carrying the
    // frequency value.
    writer.beginObject()
    writer.name("beneficiary_name")
    nullableStringAdapter.toJson(writer, value_.beneficiaryName)
    writer.name("iban")
    nullableStringAdapter.toJson(writer, value_.iban)
    writer.name("amount")
    nullableBigDecimalAdapter.toJson(writer, value_.amount)
    writer.name("end_date")
    nullableDateAdapter.toJson(writer, value_.endDate)
    writer.name("recurrency")
    nullableTransferFrequencyAdapter.toJson(writer, value_.frequency)
    writer.name("count")
    nullableIntAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
