/*
 * Maps PappersCompany to and from a JSON object with French keys such as "nom_entreprise" and
 * "siege", where every value is nullable. While reading, each recognised key clears one bit of
 * mask0, so after the object closes the mask shows which constructor parameters received a value.
 * When all eight did, the constructor is called directly. Otherwise the defaults constructor is
 * looked up by reflection, cached in constructorRef, and given the mask so that parameters whose
 * bit is still set take their declared defaults. Writing walks the same eight keys in the same
 * order.
 */
package fr.solbera.data.pappers.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

public class PappersCompanyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PappersCompany>() {
  /**
   * The index of each name is both its branch in fromJson and the bit it clears in mask0; for
   * example "siren" is index 3 and clears bit 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("date_creation", "nom_entreprise",
      "categorie_juridique", "siren", "siege", "capital", "diffusable", "entreprise_cessee")

  /**
   * One String? adapter serves all four text fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "createdAt")

  /**
   * The nested "siege" object is read and written by whatever adapter the Moshi instance resolves
   * for PappersCompanySiege.
   */
  private val nullablePappersCompanySiegeAdapter: JsonAdapter<PappersCompanySiege?> =
      moshi.adapter(PappersCompanySiege::class.java, emptySet(), "siege")

  /**
   * shareCapital is read with whatever adapter the Moshi instance holds for BigDecimal.
   */
  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "shareCapital")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isPublishable")

  /**
   * "entreprise_cessee" is read as a nullable Int, not as a Boolean like "diffusable", so a JSON
   * true or false there makes reading fail.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "isClosed")

  @Volatile
  private var constructorRef: Constructor<PappersCompany>? = null

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PappersCompany").append(')') }

  public override fun fromJson(reader: JsonReader): PappersCompany {
    var createdAt: String? = null
    var name: String? = null
    var legalForm: String? = null
    var siren: String? = null
    var siege: PappersCompanySiege? = null
    var shareCapital: BigDecimal? = null
    var isPublishable: Boolean? = null
    var isClosed: Int? = null
    // Starts with all 32 bits set. Bit n is cleared when the key at options index n is read, even
    // if its value is JSON null, so an explicit null overrides a default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          createdAt = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          legalForm = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          siren = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          siege = nullablePappersCompanySiegeAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          shareCapital = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          isPublishable = nullableBooleanAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 6).inv()
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          isClosed = nullableIntAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 7).inv()
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading all eight keys leaves only the upper 24 bits set, which is 0xffffff00. If only
    // "siren" and "capital" were read, bits 3 and 5 are cleared, giving 0xffffffd7, so the
    // reflective path runs and the other six parameters get defaults.
    if (mask0 == 0xffffff00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  PappersCompany(
          createdAt = createdAt,
          name = name,
          legalForm = legalForm,
          siren = siren,
          siege = siege,
          shareCapital = shareCapital,
          isPublishable = isPublishable,
          isClosed = isClosed
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PappersCompany> = this.constructorRef ?:
          PappersCompany::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, PappersCompanySiege::class.java,
          BigDecimal::class.java, Boolean::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The arguments must match the lookup above: eight field values, the mask as a primitive Int
      // and a null marker. If the class's parameters change, the lookup or this call fails.
      return localConstructor.newInstance(
          createdAt,
          name,
          legalForm,
          siren,
          siege,
          shareCapital,
          isPublishable,
          isClosed,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Every property is written under its JSON key, whichever keys were present when the value was
   * read.
   */
  public override fun toJson(writer: JsonWriter, value_: PappersCompany?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date_creation")
    nullableStringAdapter.toJson(writer, value_.createdAt)
    writer.name("nom_entreprise")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("categorie_juridique")
    nullableStringAdapter.toJson(writer, value_.legalForm)
    writer.name("siren")
    nullableStringAdapter.toJson(writer, value_.siren)
    writer.name("siege")
    nullablePappersCompanySiegeAdapter.toJson(writer, value_.siege)
    writer.name("capital")
    nullableBigDecimalAdapter.toJson(writer, value_.shareCapital)
    writer.name("diffusable")
    nullableBooleanAdapter.toJson(writer, value_.isPublishable)
    writer.name("entreprise_cessee")
    nullableIntAdapter.toJson(writer, value_.isClosed)
    writer.endObject()
  }
}
