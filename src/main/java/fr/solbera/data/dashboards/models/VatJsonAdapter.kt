/*
 * Maps a Vat entry to and from a JSON object with source, bank_logo_url, wording, date and amount,
 * translating the snake_case key to the bankLogoUrl property. Four fields are required and fail
 * the read when absent or null. bank_logo_url alone is defaulted, so the single mask bit it clears
 * decides between the direct constructor and the reflected defaults constructor.
 */
package fr.solbera.data.dashboards.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal
import java.util.Date

public class VatJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Vat>() {
  /**
   * Indexes 0 to 4 here match the branches in fromJson, with index 1 being bank_logo_url.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("source", "bank_logo_url",
      "wording", "date", "amount")

  private val vatSourceAdapter: JsonAdapter<VatSource> = moshi.adapter(VatSource::class.java,
      emptySet(), "source")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "bankLogoUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "wording")

  /**
   * Date and BigDecimal conversion is left to whatever adapters the Moshi instance provides for
   * those types; this class adds no format of its own.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "date")

  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "amount")

  @Volatile
  private var constructorRef: Constructor<Vat>? = null

  public override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("Vat").append(')') }

  public override fun fromJson(reader: JsonReader): Vat {
    var source: VatSource? = null
    var bankLogoUrl: String? = null
    var wording: String? = null
    var date: Date? = null
    var amount: BigDecimal? = null
    // Only bit 1 is ever cleared, when bank_logo_url is read, whether its value is a string or
    // null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null source throws at once, so any keys after it are never read.
        0 -> source = vatSourceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source",
            "source", reader)
        1 -> {
          bankLogoUrl = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> wording = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wording",
            "wording", reader)
        3 -> date = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
            reader)
        4 -> amount = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "amount", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped along with their whole value, nested objects included, so
          // extra keys do not break the read.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With bank_logo_url present, the mask is 0xfffffffd and the constructor is called directly.
    // If it is absent, the mask stays -1 and the reflected constructor applies Vat's default for
    // bankLogoUrl.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  Vat(
          source = source ?: throw Util.missingProperty("source", "source", reader),
          bankLogoUrl = bankLogoUrl,
          wording = wording ?: throw Util.missingProperty("wording", "wording", reader),
          date = date ?: throw Util.missingProperty("date", "date", reader),
          amount = amount ?: throw Util.missingProperty("amount", "amount", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Vat> = this.constructorRef ?:
          Vat::class.java.getDeclaredConstructor(VatSource::class.java, String::class.java,
          String::class.java, Date::class.java, BigDecimal::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Required fields are checked in argument order, so when several are missing, the error
      // names the first one: source before wording, date and amount.
      return localConstructor.newInstance(
          source ?: throw Util.missingProperty("source", "source", reader),
          bankLogoUrl,
          wording ?: throw Util.missingProperty("wording", "wording", reader),
          date ?: throw Util.missingProperty("date", "date", reader),
          amount ?: throw Util.missingProperty("amount", "amount", reader),
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * bank_logo_url is written under its JSON name, mirroring the key fromJson reads.
   */
  public override fun toJson(writer: JsonWriter, value_: Vat?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("source")
    vatSourceAdapter.toJson(writer, value_.source)
    writer.name("bank_logo_url")
    nullableStringAdapter.toJson(writer, value_.bankLogoUrl)
    writer.name("wording")
    stringAdapter.toJson(writer, value_.wording)
    writer.name("date")
    dateAdapter.toJson(writer, value_.date)
    writer.name("amount")
    bigDecimalAdapter.toJson(writer, value_.amount)
    writer.endObject()
  }
}
