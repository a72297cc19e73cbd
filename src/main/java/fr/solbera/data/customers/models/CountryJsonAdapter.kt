/*
 * Converts Country to and from JSON. id, name, code and invoicing_vat_exoneration_area are
 * required and non-null, and nationality is optional with a Kotlin default. fromJson collects keys
 * in any order and clears bit 3 when "nationality" is seen. The direct constructor is chosen when
 * it was present; otherwise a reflective defaults constructor, cached in constructorRef, is used.
 * toJson writes every key in options order.
 */
package fr.solbera.data.customers.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CountryJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Country>() {
  /**
   * The indices 0 to 4 of these keys are the branches of fromJson's when, and index 3 is also the
   * mask bit for nationality.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "code",
      "nationality", "invoicing_vat_exoneration_area")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "nationality")

  /**
   * Decodes the enum-like or object value through whatever adapter Moshi holds for
   * InvoicingVatExonerationArea, and its non-null declaration makes a JSON null fail.
   */
  private val invoicingVatExonerationAreaAdapter: JsonAdapter<InvoicingVatExonerationArea> =
      moshi.adapter(InvoicingVatExonerationArea::class.java, emptySet(),
      "invoicingVatExonerationArea")

  @Volatile
  private var constructorRef: Constructor<Country>? = null

  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Country").append(')') }

  public override fun fromJson(reader: JsonReader): Country {
    var id: Long? = null
    var name: String? = null
    var code: String? = null
    var nationality: String? = null
    var invoicingVatExonerationArea: InvoicingVatExonerationArea? = null
    // Only bit 3 (nationality) is ever cleared; the other bits stay set and are ignored for
    // parameters without defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        3 -> {
          nationality = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        // A null value is reported under both invoicingVatExonerationArea and
        // invoicing_vat_exoneration_area.
        4 -> invoicingVatExonerationArea = invoicingVatExonerationAreaAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("invoicingVatExonerationArea",
            "invoicing_vat_exoneration_area", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // mask0 equals 0xfffffff7 only when "nationality" was read, even as null. If it was absent,
    // mask0 stays -1, and the reflective path applies nationality's default.
    if (mask0 == 0xfffffff7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  Country(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          code = code ?: throw Util.missingProperty("code", "code", reader),
          nationality = nationality,
          invoicingVatExonerationArea = invoicingVatExonerationArea ?:
              throw Util.missingProperty("invoicingVatExonerationArea",
              "invoicing_vat_exoneration_area", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Country> = this.constructorRef ?:
          Country::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java,
          InvoicingVatExonerationArea::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the parameter order, then mask0 and a null marker. Required keys are
      // still checked here, so a missing code or area fails before the reflective call.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          code ?: throw Util.missingProperty("code", "code", reader),
          nationality,
          invoicingVatExonerationArea ?: throw Util.missingProperty("invoicingVatExonerationArea",
              "invoicing_vat_exoneration_area", reader),
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * A null Country is refused unless the adapter is wrapped with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: Country?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("nationality")
    nullableStringAdapter.toJson(writer, value_.nationality)
    writer.name("invoicing_vat_exoneration_area")
    invoicingVatExonerationAreaAdapter.toJson(writer, value_.invoicingVatExonerationArea)
    writer.endObject()
  }
}
