package fr.solbera.core.model

import A4.c_2
import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.h
import com.squareup.moshi.m_2
import com.squareup.moshi.s_2
import com.squareup.moshi.v_2
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class FeatureJsonAdapter(moshi: v_2) : h<Feature>() {
  /**
   * Option order fixes the index matched in fromJson; index 0 to 3 must stay name, code,
   * availability, frequency.
   */
  private val options: m_2.b_2 = m_2.b_2.a("name", "code", "availability", "frequency")

  private val stringAdapter: h<String> = moshi.f(String::class.java, emptySet(), "name")

  private val nullableFeatureCodeAdapter: h<FeatureCode?> =
      moshi.f(FeatureCode::class.java, emptySet(), "code")

  private val featureAvailabilityAdapter: h<FeatureAvailability> =
      moshi.f(FeatureAvailability::class.java, emptySet(), "availability")

  private val nullableStringAdapter: h<String?> =
      moshi.f(String::class.java, emptySet(), "frequency")

  /**
   * Filled on first use. Two threads may both look it up, and each stores the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Feature>? = null

  /**
   * Capacity 29 is the length of "GeneratedJsonAdapter(Feature)".
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Feature").append(')')
  }

  override fun fromJson(reader: m_2): Feature {
    var name: String? = null
    var code: FeatureCode? = null
    var availability: FeatureAvailability? = null
    var frequency: String? = null
    // Each set bit marks a defaulted parameter by position: bit 1 is code, bit 3 is frequency.
    var mask0 = -1
    reader.b()
    while (reader.l()) {
      when (reader.X(options)) {
        -1 -> {
          reader.l0()
          reader.s0()
        }
        // An explicit null name throws here. A missing name throws only after the object is
        // closed.
        0 ->
            name = stringAdapter.fromJson(reader)
                ?: throw c_2.w("name", "name", reader)
        1 -> {
          code = nullableFeatureCodeAdapter.fromJson(reader)
          // Even an explicit null clears the bit, so null is kept rather than replaced by the
          // default.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> availability = featureAvailabilityAdapter.fromJson(reader)
                ?: throw c_2.w("availability", "availability", reader)
        3 -> {
          frequency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.i()
    // 0xfffffff5 has only bits 1 and 3 cleared, so both code and frequency were read. With
    // "frequency" absent, the mask stays 0xfffffff7 and the defaults path is taken.
    if (mask0 == 0xfffffff5.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Feature(
          name = name ?: throw c_2.o("name", "name", reader),
          code = code,
          availability = availability ?: throw c_2.o("availability",
              "availability", reader),
          frequency = frequency
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, then copy in
      // the values from Java to apply defaults.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Feature> = this.constructorRef ?:
          Feature::class.java.getDeclaredConstructor(String::class.java,
              FeatureCode::class.java, FeatureAvailability::class.java,
              String::class.java, Int::class.javaPrimitiveType,
              c_2.c).also { this.constructorRef = it }
      // The mask tells the synthetic constructor which parameters take defaults. Name and
      // availability are still required on this path.
      return localConstructor.newInstance(
          name ?: throw c_2.o("name", "name", reader),
          code,
          availability ?: throw c_2.o("availability", "availability", reader),
          frequency,
          mask0,
          null
      )
    }
  }

  /**
   * All four keys are always written in fixed order, whatever their values.
   */
  override fun toJson(writer: s_2, value_: Feature?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.f()
    writer.t("name")
    stringAdapter.toJson(writer, value_.name)
    writer.t("code")
    nullableFeatureCodeAdapter.toJson(writer, value_.code)
    writer.t("availability")
    featureAvailabilityAdapter.toJson(writer, value_.availability)
    writer.t("frequency")
    nullableStringAdapter.toJson(writer, value_.frequency)
    writer.p()
  }
}
