/*
 * Converts a LinkedPhone to and from a JSON object of five optional string keys, each allowed to
 * be null, all read and written through one shared String? adapter. fromJson tracks which keys
 * appeared in a bit mask. If any key is missing, it builds the object through the cached
 * defaults-aware constructor so missing properties keep their defaults. toJson writes all five
 * keys in a fixed order.
 */
package fr.solbera.data.security.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class LinkedPhoneJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LinkedPhone>() {
  /**
   * Index order sets both the when branch and the mask bit for each key: activation_code 0,
   * unique_id 1, model 2, system_name 3, system_version 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("activation_code", "unique_id",
      "model", "system_name", "system_version")

  /**
   * One adapter is reused for all five keys because they share the nullable String type.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "activationCode")

  @Volatile
  private var constructorRef: Constructor<LinkedPhone>? = null

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("LinkedPhone").append(')') }

  public override fun fromJson(reader: JsonReader): LinkedPhone {
    var activationCode: String? = null
    var uniqueId: String? = null
    var model: String? = null
    var systemName: String? = null
    var systemVersion: String? = null
    // Starts with every bit set, and each key read clears its own bit, including when the value is
    // JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          activationCode = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          uniqueId = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          model = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          systemName = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          systemVersion = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means bits 0 to 4 are cleared. Example: a payload with only unique_id and model
    // clears bits 1 and 2, giving 0xfffffff9, so the reflective branch runs and activationCode,
    // systemName and systemVersion take constructor defaults.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  LinkedPhone(
          activationCode = activationCode,
          uniqueId = uniqueId,
          model = model,
          systemName = systemName,
          systemVersion = systemVersion
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<LinkedPhone> = this.constructorRef ?:
          LinkedPhone::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Argument order must match getDeclaredConstructor: the five Strings, then the int mask,
      // then null for the marker.
      return localConstructor.newInstance(
          activationCode,
          uniqueId,
          model,
          systemName,
          systemVersion,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: LinkedPhone?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five names are written on every call in the options order, with null values handed to
    // the nullable adapter.
    writer.beginObject()
    writer.name("activation_code")
    nullableStringAdapter.toJson(writer, value_.activationCode)
    writer.name("unique_id")
    nullableStringAdapter.toJson(writer, value_.uniqueId)
    writer.name("model")
    nullableStringAdapter.toJson(writer, value_.model)
    writer.name("system_name")
    nullableStringAdapter.toJson(writer, value_.systemName)
    writer.name("system_version")
    nullableStringAdapter.toJson(writer, value_.systemVersion)
    writer.endObject()
  }
}
