/*
 * Maps TravelAddress to and from a JSON object with street, postal_code, city and country strings.
 * street and postalCode are tracked in mask0. If either key is absent, fromJson builds the object
 * by reflection through the default-argument constructor cached in constructorRef. city and
 * country are required in both branches, and toJson always writes all four keys.
 */
package fr.solbera.data.home.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TravelAddressJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TravelAddress>() {
  private val options: JsonReader.Options = JsonReader.Options.of("street", "postal_code", "city",
      "country")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "street")

  /**
   * Filled on the first input lacking street or postal_code and reused afterwards; a race between
   * threads only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TravelAddress>? = null

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("TravelAddress").append(')') }

  public override fun fromJson(reader: JsonReader): TravelAddress {
    var street: String? = null
    var postalCode: String? = null
    var city: String? = null
    var country: String? = null
    // Only bits 0 and 1 are ever cleared, for street and postalCode. city and country take no
    // default and are checked with missingProperty instead.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          street = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("street", "street",
              reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          postalCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postalCode",
              "postal_code", reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        // No mask update here: a missing city is an error, not a default.
        2 -> city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city", "city",
            reader)
        3 -> country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country",
            "country", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with bits 0 and 1 cleared, so both street and postal_code were read. An
    // input holding only city and country leaves mask0 at -1 and takes the reflective branch.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  TravelAddress(
          street = street as String,
          postalCode = postalCode as String,
          city = city ?: throw Util.missingProperty("city", "city", reader),
          country = country ?: throw Util.missingProperty("country", "country", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TravelAddress> = this.constructorRef ?:
          TravelAddress::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // street and postalCode may still be null here. Their set mask bits make the defaults
      // constructor use the declared defaults instead of these nulls. city and country are checked
      // before the call.
      return localConstructor.newInstance(
          street,
          postalCode,
          city ?: throw Util.missingProperty("city", "city", reader),
          country ?: throw Util.missingProperty("country", "country", reader),
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Null input throws; use nullSafe for a nullable TravelAddress.
   */
  public override fun toJson(writer: JsonWriter, value_: TravelAddress?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("street")
    stringAdapter.toJson(writer, value_.street)
    writer.name("postal_code")
    stringAdapter.toJson(writer, value_.postalCode)
    writer.name("city")
    stringAdapter.toJson(writer, value_.city)
    writer.name("country")
    stringAdapter.toJson(writer, value_.country)
    writer.endObject()
  }
}
