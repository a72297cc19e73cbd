/*
 * Converts DashboardVatThresholdData, a pair of optional nested DashboardVatThresholdDataValue
 * objects under "sale" and "benefit", to and from JSON. Both members are nullable with defaults.
 * fromJson records which keys appeared in a bitmask and chooses between the plain constructor and
 * a reflectively found default-arguments constructor cached in constructorRef. Nested objects are
 * parsed by whatever adapter Moshi returns for the value type.
 */
package fr.solbera.data.dashboards.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DashboardVatThresholdDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DashboardVatThresholdData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sale", "benefit")

  /**
   * One adapter serves both keys. Being nullable, it lets a JSON null through instead of failing.
   */
  private val nullableDashboardVatThresholdDataValueAdapter:
      JsonAdapter<DashboardVatThresholdDataValue?> =
      moshi.adapter(DashboardVatThresholdDataValue::class.java, emptySet(), "sale")

  @Volatile
  private var constructorRef: Constructor<DashboardVatThresholdData>? = null

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("DashboardVatThresholdData").append(')') }

  public override fun fromJson(reader: JsonReader): DashboardVatThresholdData {
    var sale: DashboardVatThresholdDataValue? = null
    var benefit: DashboardVatThresholdDataValue? = null
    // Bit 0 tracks "sale" and bit 1 tracks "benefit". Both start set, meaning "use the default".
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          sale = nullableDashboardVatThresholdDataValueAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          benefit = nullableDashboardVatThresholdDataValueAdapter.fromJson(reader)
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
    // 0xfffffffc means both low bits were cleared. Example: an empty object leaves mask0 at -1, so
    // both members take their defaults through the reflective constructor. {"sale": null} clears
    // bit 0 only, giving 0xfffffffe, so sale becomes null while benefit keeps its default.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  DashboardVatThresholdData(
          sale = sale,
          benefit = benefit
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DashboardVatThresholdData> = this.constructorRef ?:
          DashboardVatThresholdData::class.java.getDeclaredConstructor(DashboardVatThresholdDataValue::class.java,
          DashboardVatThresholdDataValue::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          sale,
          benefit,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: DashboardVatThresholdData?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are always passed to the writer. Null members are kept or dropped according to its
    // serializeNulls setting.
    writer.beginObject()
    writer.name("sale")
    nullableDashboardVatThresholdDataValueAdapter.toJson(writer, value_.sale)
    writer.name("benefit")
    nullableDashboardVatThresholdDataValueAdapter.toJson(writer, value_.benefit)
    writer.endObject()
  }
}
