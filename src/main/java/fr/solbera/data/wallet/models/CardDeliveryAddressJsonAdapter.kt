/*
 * Converts CardDeliveryAddress objects to and from JSON objects that use the snake_case keys
 * listed in options. fromJson reads the object once and keeps each property in a local. It rejects
 * null for the required strings and records in a bit mask which of the three defaultable
 * properties appeared: additional_information1, additional_information2 and postal_code. When all
 * three appeared it calls the constructor directly; otherwise it passes the mask to a defaults
 * constructor found by reflection and cached in constructorRef, so absent properties take their
 * declared defaults. toJson writes all ten keys in a fixed order, so fromJson can read its output
 * back.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fr.solbera.core.model.Civility
import java.lang.reflect.Constructor

public class CardDeliveryAddressJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CardDeliveryAddress>() {
  /**
   * selectName returns a position in this list, and the when branches in fromJson rely on it:
   * index 0 is first_name and index 9 is country. Reordering or inserting a name here must be
   * matched in those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("first_name", "last_name",
      "civility", "street", "additional_information1", "additional_information2", "postal_code",
      "city", "country_name", "country")

  /**
   * One adapter serves every non-null String property: first name, last name, street, city,
   * country name and country code.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "firstName")

  private val nullableCivilityAdapter: JsonAdapter<Civility?> = moshi.adapter(Civility::class.java,
      emptySet(), "civility")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "additionalInformation1")

  /**
   * Caches the reflective constructor lookup so it normally runs once per adapter. Volatile makes
   * a value written by one thread visible to the others, and if two threads race on the first
   * lookup, each finds an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<CardDeliveryAddress>? = null

  /**
   * The capacity 41 is the exact result length: 21 characters of prefix, 19 for the type name and
   * 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("CardDeliveryAddress").append(')') }

  public override fun fromJson(reader: JsonReader): CardDeliveryAddress {
    var firstName: String? = null
    var lastName: String? = null
    var civility: Civility? = null
    var street: String? = null
    var additionalInformation1: String? = null
    var additionalInformation2: String? = null
    var postalCode: String? = null
    var city: String? = null
    var countryName: String? = null
    var countryIsoCode: String? = null
    // Starts with all 32 bits set. Reading a defaultable property clears the bit numbered by its
    // position in the constructor parameter list, so a bit still set means that property was
    // absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
            "first_name", reader)
        1 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName",
            "last_name", reader)
        // civility has no mask bit, so a missing key leaves the local null and null goes to the
        // constructor.
        2 -> civility = nullableCivilityAdapter.fromJson(reader)
        3 -> street = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("street",
            "street", reader)
        4 -> {
          // An explicit JSON null still clears bit 4, so the constructor receives null instead of
          // its default; only a missing key keeps the default.
          additionalInformation1 = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          additionalInformation2 = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          postalCode = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 6).inv()
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city", "city",
            reader)
        8 -> countryName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("countryName", "country_name", reader)
        9 -> countryIsoCode = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("countryIsoCode", "country", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value keeps the reader aligned on the next key, so
          // unknown keys are ignored instead of failing the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The expected value has only bits 4, 5 and 6 cleared. Example: a body with postal_code but
    // neither additional information key ends with mask 0xffffffbf. That differs, so the
    // reflective path runs, and bits 4 and 5 tell the constructor to use its defaults for those
    // two properties.
    if (mask0 == 0xffffff8f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  CardDeliveryAddress(
          firstName = firstName ?: throw Util.missingProperty("firstName", "first_name", reader),
          lastName = lastName ?: throw Util.missingProperty("lastName", "last_name", reader),
          civility = civility,
          street = street ?: throw Util.missingProperty("street", "street", reader),
          additionalInformation1 = additionalInformation1,
          additionalInformation2 = additionalInformation2,
          postalCode = postalCode,
          city = city ?: throw Util.missingProperty("city", "city", reader),
          countryName = countryName ?: throw Util.missingProperty("countryName", "country_name",
              reader),
          countryIsoCode = countryIsoCode ?: throw Util.missingProperty("countryIsoCode", "country",
              reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CardDeliveryAddress> = this.constructorRef ?:
          CardDeliveryAddress::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Civility::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Arguments are evaluated in order, so a missing required key throws through
      // Util.missingProperty before the instance is built. The trailing int is the mask, and the
      // null fills the marker parameter.
      return localConstructor.newInstance(
          firstName ?: throw Util.missingProperty("firstName", "first_name", reader),
          lastName ?: throw Util.missingProperty("lastName", "last_name", reader),
          civility,
          street ?: throw Util.missingProperty("street", "street", reader),
          additionalInformation1,
          additionalInformation2,
          postalCode,
          city ?: throw Util.missingProperty("city", "city", reader),
          countryName ?: throw Util.missingProperty("countryName", "country_name", reader),
          countryIsoCode ?: throw Util.missingProperty("countryIsoCode", "country", reader),
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: CardDeliveryAddress?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, even when it is null; the writer's serializeNulls setting decides
    // whether a null value appears or its name is dropped.
    writer.beginObject()
    writer.name("first_name")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("last_name")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("civility")
    nullableCivilityAdapter.toJson(writer, value_.civility)
    writer.name("street")
    stringAdapter.toJson(writer, value_.street)
    writer.name("additional_information1")
    nullableStringAdapter.toJson(writer, value_.additionalInformation1)
    writer.name("additional_information2")
    nullableStringAdapter.toJson(writer, value_.additionalInformation2)
    writer.name("postal_code")
    nullableStringAdapter.toJson(writer, value_.postalCode)
    writer.name("city")
    stringAdapter.toJson(writer, value_.city)
    writer.name("country_name")
    stringAdapter.toJson(writer, value_.countryName)
    writer.name("country")
    stringAdapter.toJson(writer, value_.countryIsoCode)
    writer.endObject()
  }
}
