/*
 * Converts an ApeCode to and from a JSON object with one optional boolean key,
 * embargo_questionnaire_needed, which may be null and fills the isFatcaOutsideEuMandatory
 * property. fromJson clears bit 0 of a mask when that key is read. If the key was never read, the
 * object is built through the cached defaults-aware constructor so the property keeps its default.
 * toJson writes the single key back.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ApeCodeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApeCode>() {
  /**
   * The only accepted name, index 0. Any other key is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("embargo_questionnaire_needed")

  /**
   * Uses the boxed Boolean class, matching the nullable property type.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isFatcaOutsideEuMandatory")

  /**
   * Looked up on the first read where the key is absent and reused afterwards.
   */
  @Volatile
  private var constructorRef: Constructor<ApeCode>? = null

  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("ApeCode").append(')') }

  public override fun fromJson(reader: JsonReader): ApeCode {
    var isFatcaOutsideEuMandatory: Boolean? = null
    // With a single parameter, mask0 ends as either -1, when the key is absent, or 0xfffffffe,
    // when the key was read, even as null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          isFatcaOutsideEuMandatory = nullableBooleanAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {} leaves mask0 at -1, so the reflective branch runs and the property takes its
    // default. A body with embargo_questionnaire_needed set to null clears bit 0 and sets the
    // property to null directly.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  ApeCode(
          isFatcaOutsideEuMandatory = isFatcaOutsideEuMandatory
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ApeCode> = this.constructorRef ?:
          ApeCode::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Arguments: the Boolean or null, then the int mask, then null in the marker slot.
      return localConstructor.newInstance(
          isFatcaOutsideEuMandatory,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ApeCode?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The key is written on every call, with a null value passed through as null.
    writer.beginObject()
    writer.name("embargo_questionnaire_needed")
    nullableBooleanAdapter.toJson(writer, value_.isFatcaOutsideEuMandatory)
    writer.endObject()
  }
}
