/*
 * Reads and writes DashboardOptions with the keys period, period_comparison, cumulated and
 * customization, all nullable with defaults, each handled by the adapter Moshi provides for its
 * type. fromJson clears bits 0 to 3 of mask0 as keys are found, in options order. Only when all
 * four appear does it call the constructor directly; otherwise it uses the reflective defaults
 * constructor cached in constructorRef. No key is required here, so an empty object is accepted.
 * The customization value is a nested object, read under every rule of its own adapter.
 */
package fr.solbera.data.dashboards.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DashboardOptionsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DashboardOptions>() {
  private val options: JsonReader.Options = JsonReader.Options.of("period", "period_comparison",
      "cumulated", "customization")

  private val nullableDashboardPeriodAdapter: JsonAdapter<DashboardPeriod?> =
      moshi.adapter(DashboardPeriod::class.java, emptySet(), "period")

  private val nullableDashboardPeriodComparisonAdapter: JsonAdapter<DashboardPeriodComparison?> =
      moshi.adapter(DashboardPeriodComparison::class.java, emptySet(), "periodComparison")

  /**
   * Boolean is requested as the boxed type so that a JSON null can be held; the same boxed type
   * appears in the reflective constructor signature.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isCumulated")

  private val nullableDashboardCustomizationAdapter: JsonAdapter<DashboardCustomization?> =
      moshi.adapter(DashboardCustomization::class.java, emptySet(), "customization")

  @Volatile
  private var constructorRef: Constructor<DashboardOptions>? = null

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("DashboardOptions").append(')') }

  public override fun fromJson(reader: JsonReader): DashboardOptions {
    var period: DashboardPeriod? = null
    var periodComparison: DashboardPeriodComparison? = null
    var isCumulated: Boolean? = null
    var customization: DashboardCustomization? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          period = nullableDashboardPeriodAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          periodComparison = nullableDashboardPeriodComparisonAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // A cumulated set to JSON null keeps null instead of the default, because the bit is
          // cleared either way.
          isCumulated = nullableBooleanAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          customization = nullableDashboardCustomizationAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 is -1 with bits 0 to 3 cleared. Example: an object with only period and cumulated
    // clears bits 0 and 2, giving 0xfffffffa, so the defaults constructor fills in
    // periodComparison and customization.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  DashboardOptions(
          period = period,
          periodComparison = periodComparison,
          isCumulated = isCumulated,
          customization = customization
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DashboardOptions> = this.constructorRef ?:
          DashboardOptions::class.java.getDeclaredConstructor(DashboardPeriod::class.java,
          DashboardPeriodComparison::class.java, Boolean::class.javaObjectType,
          DashboardCustomization::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The Class arguments given to getDeclaredConstructor must match the defaults constructor's
      // parameters in order, ending with the Int mask and the marker type; otherwise the lookup
      // throws. Absent values are passed as null placeholders and replaced by defaults according
      // to the bits still set.
      return localConstructor.newInstance(
          period,
          periodComparison,
          isCumulated,
          customization,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: DashboardOptions?): Unit {
    // Null is rejected rather than written; wrap the adapter with nullSafe() to emit JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("period")
    nullableDashboardPeriodAdapter.toJson(writer, value_.period)
    writer.name("period_comparison")
    nullableDashboardPeriodComparisonAdapter.toJson(writer, value_.periodComparison)
    writer.name("cumulated")
    nullableBooleanAdapter.toJson(writer, value_.isCumulated)
    writer.name("customization")
    // The nested customization is written by its own adapter, which rejects a null object itself,
    // so a null here reaches that adapter only through the nullable wrapper.
    nullableDashboardCustomizationAdapter.toJson(writer, value_.customization)
    writer.endObject()
  }
}
