/*
 * Converts Biller to and from JSON, mapping the snake_case keys "logo_url" and
 * "authentication_mechanism" onto logoUrl and authenticationMechanism. id and name are required
 * and non-null. sigle, logoUrl and color are tracked in a bitmask so that their Kotlin defaults
 * apply when absent. authenticationMechanism is nullable but has no mask bit, so when it is absent
 * it is passed as null. The direct constructor is used when every defaulted key was present;
 * otherwise a cached reflective defaults constructor is used.
 */
package fr.solbera.data.billers.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BillerJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Biller>() {
  /**
   * The order of keys fixes the indices 0 to 5 matched in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "sigle", "logo_url",
      "color", "authentication_mechanism")

  /**
   * Long::class.java gives the primitive long adapter, so a null "id" is rejected rather than
   * decoded.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "sigle")

  /**
   * A nullable adapter: a JSON null or a missing key both leave authenticationMechanism null.
   */
  private val nullableBillerAuthenticationMechanismAdapter:
      JsonAdapter<BillerAuthenticationMechanism?> =
      moshi.adapter(BillerAuthenticationMechanism::class.java, emptySet(),
      "authenticationMechanism")

  /**
   * Cache for the reflective defaults constructor; it is looked up on the first call that needs
   * it, then reused.
   */
  @Volatile
  private var constructorRef: Constructor<Biller>? = null

  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Biller").append(')') }

  public override fun fromJson(reader: JsonReader): Biller {
    var id: Long? = null
    var name: String? = null
    var sigle: String? = null
    var logoUrl: String? = null
    var color: String? = null
    var authenticationMechanism: BillerAuthenticationMechanism? = null
    // Bits 2, 3 and 4 are cleared when "sigle", "logo_url" and "color" are read, even if their
    // values are null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> {
          sigle = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          logoUrl = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          color = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        // There is no mask update here, which matches the absence of a bit for this parameter in
        // the defaults call.
        5 -> authenticationMechanism = nullableBillerAuthenticationMechanismAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe3 is -1 with bits 2 to 4 cleared. For example, JSON with id, name and sigle only
    // leaves bits 3 and 4 set, giving 0xfffffffb, so the reflective path defaults logoUrl and
    // color.
    if (mask0 == 0xffffffe3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  Biller(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          sigle = sigle,
          logoUrl = logoUrl,
          color = color,
          authenticationMechanism = authenticationMechanism
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Biller> = this.constructorRef ?:
          Biller::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          BillerAuthenticationMechanism::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments are in declaration order, then mask0 and a null marker. id is unboxed to long
      // via reflection, and missing id or name fail before the call.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          sigle,
          logoUrl,
          color,
          authenticationMechanism,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes all six keys, always naming nullable ones; the writer's serializeNulls setting decides
   * whether null pairs appear. A null Biller is refused unless the adapter is wrapped with
   * nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: Biller?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("sigle")
    nullableStringAdapter.toJson(writer, value_.sigle)
    writer.name("logo_url")
    nullableStringAdapter.toJson(writer, value_.logoUrl)
    writer.name("color")
    nullableStringAdapter.toJson(writer, value_.color)
    writer.name("authentication_mechanism")
    nullableBillerAuthenticationMechanismAdapter.toJson(writer, value_.authenticationMechanism)
    writer.endObject()
  }
}
