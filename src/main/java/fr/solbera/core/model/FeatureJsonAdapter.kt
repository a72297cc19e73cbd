/*
 * Converts Feature objects to and from JSON objects with the keys name, code, availability and
 * frequency, handing each value to a Moshi adapter obtained once in the constructor. fromJson
 * reads keys in any order, skips unknown ones, and records in a bit mask which of the defaulted
 * parameters, code and frequency, were read. If both were read, it calls the Feature constructor
 * directly. Otherwise it calls Kotlin's synthetic defaults constructor reflectively, so absent
 * fields take Feature's declared defaults.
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
class FeatureJsonAdapter(moshi: Moshi) : JsonAdapter<Feature>() {
  /**
   * The position in this list is what selectName returns, so this order must match the branches of
   * the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "code", "availability", "frequency")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  private val nullableFeatureCodeAdapter: JsonAdapter<FeatureCode?> =
      moshi.adapter(FeatureCode::class.java, emptySet(), "code")

  private val featureAvailabilityAdapter: JsonAdapter<FeatureAvailability> =
      moshi.adapter(FeatureAvailability::class.java, emptySet(), "availability")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "frequency")

  @Volatile
  private var constructorRef: Constructor<Feature>? = null

  /**
   * 29 is the exact length of "GeneratedJsonAdapter(Feature)".
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Feature").append(')')
  }

  override fun fromJson(reader: JsonReader): Feature {
    var name: String? = null
    var code: FeatureCode? = null
    var availability: FeatureAvailability? = null
    var frequency: String? = null
    // A set bit i means constructor parameter i takes its default: code is parameter 1 and
    // frequency is parameter 3, while name and availability have no default bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for name is rejected here, while an absent name key is rejected later by
        // missingProperty.
        0 ->
            name = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("name", "name", reader)
        1 -> {
          // An explicit JSON null still clears bit 1, so code stays null instead of taking its
          // default.
          code = nullableFeatureCodeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> availability = featureAvailabilityAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("availability", "availability", reader)
        3 -> {
          frequency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // -1 with bits 1 and 3 cleared is 0xfffffff5, reached only when both the code and frequency
    // keys were read; with only code present the mask is 0xfffffffd and the reflective branch
    // runs.
    if (mask0 == 0xfffffff5.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Feature(
          name = name ?: throw Util.missingProperty("name", "name", reader),
          code = code,
          availability = availability ?: throw Util.missingProperty("availability",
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
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter that sets the synthetic constructor apart
      // from the normal one.
      return localConstructor.newInstance(
          name ?: throw Util.missingProperty("name", "name", reader),
          code,
          availability ?: throw Util.missingProperty("availability", "availability", reader),
          frequency,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Feature?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // toJson writes all four keys in this fixed order, whichever keys were read.
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("code")
    nullableFeatureCodeAdapter.toJson(writer, value_.code)
    writer.name("availability")
    featureAvailabilityAdapter.toJson(writer, value_.availability)
    writer.name("frequency")
    nullableStringAdapter.toJson(writer, value_.frequency)
    writer.endObject()
  }
}
