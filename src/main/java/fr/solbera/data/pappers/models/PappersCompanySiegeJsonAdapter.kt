/*
 * Maps PappersCompanySiege, the value of the "siege" key in a company, to and from a JSON object
 * with five nullable string keys. Reading clears one bit of mask0 for each key read. When all five
 * were read, the constructor is called directly. Otherwise the defaults constructor, found by
 * reflection and cached in constructorRef, receives the mask and fills the missing parameters with
 * their declared defaults.
 */
package fr.solbera.data.pappers.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PappersCompanySiegeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PappersCompanySiege>() {
  /**
   * Index n here is both the branch in fromJson and bit n in mask0; for example "ville" is index
   * 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("siret", "adresse_ligne_1",
      "code_postal", "ville", "pays")

  /**
   * One String? adapter serves all five fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "siret")

  @Volatile
  private var constructorRef: Constructor<PappersCompanySiege>? = null

  /**
   * 41 is the label's length: 21 for the prefix, 19 for the type name and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("PappersCompanySiege").append(')') }

  public override fun fromJson(reader: JsonReader): PappersCompanySiege {
    var siret: String? = null
    var street: String? = null
    var postalCode: String? = null
    var city: String? = null
    var countryName: String? = null
    // All bits start set. A key whose value is JSON null still clears its bit, so null replaces
    // the default rather than keeping it.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          siret = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          street = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          postalCode = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          city = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          countryName = nullableStringAdapter.fromJson(reader)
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
    // Five keys read leave 0xffffffe0. If only "siret" and "ville" were read, bits 0 and 3 are
    // cleared, giving 0xfffffff6, so street, postalCode and countryName take their defaults
    // through the reflective path.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  PappersCompanySiege(
          siret = siret,
          street = street,
          postalCode = postalCode,
          city = city,
          countryName = countryName
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PappersCompanySiege> = this.constructorRef ?:
          PappersCompanySiege::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The five strings, then the mask as a primitive Int, then a null marker, in the order the
      // lookup above declared.
      return localConstructor.newInstance(
          siret,
          street,
          postalCode,
          city,
          countryName,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * The five keys are written in the order of options, whether or not they were present when the
   * value was read.
   */
  public override fun toJson(writer: JsonWriter, value_: PappersCompanySiege?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("siret")
    nullableStringAdapter.toJson(writer, value_.siret)
    writer.name("adresse_ligne_1")
    nullableStringAdapter.toJson(writer, value_.street)
    writer.name("code_postal")
    nullableStringAdapter.toJson(writer, value_.postalCode)
    writer.name("ville")
    nullableStringAdapter.toJson(writer, value_.city)
    writer.name("pays")
    nullableStringAdapter.toJson(writer, value_.countryName)
    writer.endObject()
  }
}
