package fr.solbera.core.model

import A4.c_2
import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.h
import com.squareup.moshi.m_2
import com.squareup.moshi.s_2
import com.squareup.moshi.v_2
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class FeatureValueJsonAdapter(moshi: v_2) : h<FeatureValue>() {
  /**
   * Index order must match the bit positions: 0 is value, 1 is limit, 2 is count.
   */
  private val options: m_2.b_2 = m_2.b_2.a("value", "limit", "count")

  private val nullableBooleanAdapter: h<Boolean?> =
      moshi.f(Boolean::class.javaObjectType, emptySet(), "isEnabled")

  /**
   * A single adapter serves both limit and count.
   */
  private val nullableLongAdapter: h<Long?> =
      moshi.f(Long::class.javaObjectType, emptySet(), "limit")

  @Volatile
  private var constructorRef: Constructor<FeatureValue>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("FeatureValue").append(')')
  }

  override fun fromJson(reader: m_2): FeatureValue {
    var isEnabled: Boolean? = null
    var limit: Long? = null
    var count: Long? = null
    // All bits start set, meaning every parameter is defaulted until its key is read.
    var mask0 = -1
    reader.b()
    while (reader.l()) {
      when (reader.X(options)) {
        -1 -> {
          reader.l0()
          reader.s0()
        }
        0 -> {
          isEnabled = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          limit = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          count = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.i()
    // 0xfffffff8 has bits 0 to 2 cleared, so all three keys appeared, explicit nulls included. If
    // "count" is missing, the mask is 0xfffffffc and the defaults path runs.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return FeatureValue(
          isEnabled = isEnabled,
          limit = limit,
          count = count
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, then copy in
      // the values from Java to apply defaults.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<FeatureValue> = this.constructorRef ?:
          FeatureValue::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
              Long::class.javaObjectType, Long::class.javaObjectType,
              Int::class.javaPrimitiveType, c_2.c).also {
                  this.constructorRef = it }
      return localConstructor.newInstance(
          isEnabled,
          limit,
          count,
          mask0,
          null
      )
    }
  }

  /**
   * The key "value" is written for isEnabled, matching the key read in fromJson.
   */
  override fun toJson(writer: s_2, value_: FeatureValue?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.f()
    writer.t("value")
    nullableBooleanAdapter.toJson(writer, value_.isEnabled)
    writer.t("limit")
    nullableLongAdapter.toJson(writer, value_.limit)
    writer.t("count")
    nullableLongAdapter.toJson(writer, value_.count)
    writer.p()
  }
}
