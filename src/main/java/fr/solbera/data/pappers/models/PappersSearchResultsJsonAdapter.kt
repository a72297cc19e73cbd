/*
 * Converts between PappersSearchResults and a JSON object with the keys resultats_nom_entreprise,
 * resultats_siren and resultats_siret, reading all three through one shared list adapter. fromJson
 * records which keys arrived in a bit mask. It then calls the primary constructor when all three
 * arrived, or a cached reflective defaults constructor that fills in the missing lists. toJson
 * writes the three keys back in the same order.
 */
package fr.solbera.data.pappers.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PappersSearchResultsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PappersSearchResults>() {
  /**
   * selectName returns a key's position in this list (0 to 2), or -1 for any other key, so the
   * when branches in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resultats_nom_entreprise",
      "resultats_siren", "resultats_siret")

  private val listOfPappersCompanyAdapter: JsonAdapter<List<PappersCompany>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PappersCompany::class.java),
      emptySet(), "nameResults")

  @Volatile
  private var constructorRef: Constructor<PappersSearchResults>? = null

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("PappersSearchResults").append(')') }

  public override fun fromJson(reader: JsonReader): PappersSearchResults {
    var nameResults: List<PappersCompany>? = null
    var sirenResults: List<PappersCompany>? = null
    var siretResults: List<PappersCompany>? = null
    // Starts with every bit set. Reading key i clears bit i, so a bit that is still set means that
    // key never appeared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected here, while an absent key is left to the
          // constructor's default.
          nameResults = listOfPappersCompanyAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("nameResults", "resultats_nom_entreprise", reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          sirenResults = listOfPappersCompanyAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("sirenResults", "resultats_siren", reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          siretResults = listOfPappersCompanyAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("siretResults", "resultats_siret", reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0 to 2 gives 0xfffffff8. With only resultats_siren present the mask is
    // 0xfffffffd and the reflective branch runs. The casts below never meet null, because a bit is
    // cleared only after a non-null list was stored.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  PappersSearchResults(
          nameResults = nameResults as List<PappersCompany>,
          sirenResults = sirenResults as List<PappersCompany>,
          siretResults = siretResults as List<PappersCompany>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PappersSearchResults> = this.constructorRef ?:
          PappersSearchResults::class.java.getDeclaredConstructor(List::class.java,
          List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Absent lists are passed as null; the constructor replaces them with defaults because their
      // bits in mask0 are still set.
      return localConstructor.newInstance(
          nameResults,
          sirenResults,
          siretResults,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: PappersSearchResults?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resultats_nom_entreprise")
    listOfPappersCompanyAdapter.toJson(writer, value_.nameResults)
    writer.name("resultats_siren")
    listOfPappersCompanyAdapter.toJson(writer, value_.sirenResults)
    writer.name("resultats_siret")
    listOfPappersCompanyAdapter.toJson(writer, value_.siretResults)
    writer.endObject()
  }
}
