/*
 * Converts FeatureValue to and from JSON objects with the keys value, limit and count, where value
 * maps to isEnabled. fromJson skips unknown keys and clears one mask bit for each known key it
 * reads. Every constructor parameter has a default, so the mask alone decides between a direct
 * constructor call and a reflective call to the synthetic defaults constructor. toJson writes all
 * three keys in a fixed order.
 */
package fr.solbera.core.model

import com.squareup.moshi.internal.Util
import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class FeatureValueJsonAdapter(moshi: Moshi) : JsonAdapter<FeatureValue>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value", "limit", "count")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isEnabled")

  /**
   * limit and count share this adapter because both are Long?.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "limit")

  @Volatile
  private var constructorRef: Constructor<FeatureValue>? = null

  /**
   * 34 is the exact length of "GeneratedJsonAdapter(FeatureValue)".
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("FeatureValue").append(')')
  }

  override fun fromJson(reader: JsonReader): FeatureValue {
    var isEnabled: Boolean? = null
    var limit: Long? = null
    var count: Long? = null
    // Bits 0, 1 and 2 stand for isEnabled, limit and count; a set bit means that parameter uses
    // its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null is accepted here and still clears the bit, so the field is set to null
          // rather than defaulted.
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
    reader.endObject()
    // 0xfffffff8 is -1 with its low three bits cleared, meaning all three keys were read; for
    // example {"value":true} leaves 0xfffffffe, so limit and count take their defaults through the
    // reflective branch.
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
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                  this.constructorRef = it }
      // The mask and a null marker fill the two extra parameters of the synthetic constructor.
      return localConstructor.newInstance(
          isEnabled,
          limit,
          count,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FeatureValue?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    nullableBooleanAdapter.toJson(writer, value_.isEnabled)
    writer.name("limit")
    nullableLongAdapter.toJson(writer, value_.limit)
    writer.name("count")
    nullableLongAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
