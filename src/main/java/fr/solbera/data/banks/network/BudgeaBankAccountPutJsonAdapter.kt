/*
 * Converts BudgeaBankAccountPut to and from a JSON object with a single boolean disabled key. When
 * the key is absent, mask0 keeps bit 0 set, and fromJson builds the object through a cached
 * reflective defaults constructor so the class default applies. When the key is present, the
 * parsed value goes to the plain constructor.
 */
package fr.solbera.data.banks.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BudgeaBankAccountPutJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BudgeaBankAccountPut>() {
  private val options: JsonReader.Options = JsonReader.Options.of("disabled")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "disabled")

  @Volatile
  private var constructorRef: Constructor<BudgeaBankAccountPut>? = null

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("BudgeaBankAccountPut").append(')') }

  public override fun fromJson(reader: JsonReader): BudgeaBankAccountPut {
    // Starts as false rather than null because the defaults constructor takes a primitive boolean,
    // and reflection cannot unbox a null into it. The false is ignored when bit 0 tells the
    // constructor to use the default.
    var disabled: Boolean? = false
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          disabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("disabled",
              "disabled", reader)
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
    // Only a present disabled key clears bit 0, and its value was already checked for null, so the
    // cast succeeds.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  BudgeaBankAccountPut(
          disabled = disabled as Boolean
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BudgeaBankAccountPut> = this.constructorRef ?:
          BudgeaBankAccountPut::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // For an empty object the call is newInstance(false, -1, null).
      return localConstructor.newInstance(
          disabled,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: BudgeaBankAccountPut?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("disabled")
    booleanAdapter.toJson(writer, value_.disabled)
    writer.endObject()
  }
}
