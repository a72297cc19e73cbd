/*
 * Converts Offer objects to and from JSON, mapping title to the key title_offer and offerData to
 * offer. fromJson collects the seven values and records in a bit mask which of the optional keys
 * icon_url, choice_button and features appeared. It fails if code, title_offer, price or offer is
 * absent or null. It calls the plain constructor when all three optional keys appeared, and
 * otherwise a reflective defaults constructor cached in constructorRef. toJson writes all seven
 * keys in a fixed order.
 */
package fr.solbera.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OfferJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Offer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "icon_url", "title_offer", "price",
      "choice_button", "offer", "features")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "iconUrl")

  private val offerDataAdapter: JsonAdapter<OfferData> = moshi.adapter(OfferData::class.java, emptySet(),
      "offerData")

  /**
   * Built from a parameterized List<OfferFeature> type, so each element is read and written by the
   * adapter that Moshi resolves for OfferFeature.
   */
  private val nullableListOfOfferFeatureAdapter: JsonAdapter<List<OfferFeature>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OfferFeature::class.java),
      emptySet(), "features")

  @Volatile
  private var constructorRef: Constructor<Offer>? = null

  override fun fromJson(reader: JsonReader): Offer {
    var code: String? = null
    var iconUrl: String? = null
    var title: String? = null
    var price: String? = null
    var choiceButton: String? = null
    var offerData: OfferData? = null
    var features: List<OfferFeature>? = null
    // Each cleared bit marks an optional parameter whose key was read: 0x2 is iconUrl (parameter
    // 1), 0x10 is choiceButton (parameter 4) and 0x40 is features (parameter 6). Every other bit
    // stays set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("code", "code", reader)
        1 -> {
          @Suppress("NAME_SHADOWING") val mask = mask0 and (0x2.inv())
          mask0 = mask
          iconUrl = nullableStringAdapter.fromJson(reader)
        }
        // title reports both names in its errors, the property title and the key title_offer. A
        // repeated key overwrites the earlier value.
        2 -> title = stringAdapter.fromJson(reader)  ?: throw Util.unexpectedNull("title", "title_offer",
            reader)
        3 -> price = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("price", "price", reader)
        4 -> {
          @Suppress("NAME_SHADOWING") val mask = mask0 and (0x10.inv())
          mask0 = mask
          choiceButton = nullableStringAdapter.fromJson(reader)
        }
        5 -> offerData = offerDataAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("offerData", "offer", reader)
        6 -> {
          @Suppress("NAME_SHADOWING") val mask = mask0 and (0x40.inv())
          mask0 = mask
          features = nullableListOfOfferFeatureAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffad equals -1 with 0x2, 0x10 and 0x40 cleared. For example, a payload with icon_url
    // and features but no choice_button leaves 0xffffffbd, so the reflective path runs with bit
    // 0x10 still set and choiceButton takes its default.
    if (mask0 == 0xffffffad.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Offer(
          code = code ?: throw Util.missingProperty("code", "code", reader),
          iconUrl = iconUrl,
          title = title ?: throw Util.missingProperty("title", "title_offer", reader),
          price = price ?: throw Util.missingProperty("price", "price", reader),
          choiceButton = choiceButton,
          offerData = offerData ?: throw Util.missingProperty("offerData", "offer", reader),
          features = features
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Offer> = this.constructorRef ?:
          Offer::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, OfferData::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // Arguments follow the looked-up signature: the seven properties, then mask0, then null for
      // the trailing marker parameter that Kotlin's defaults constructors carry.
      return localConstructor.newInstance(
          code ?: throw Util.missingProperty("code", "code", reader),
          iconUrl,
          title ?: throw Util.missingProperty("title", "title_offer", reader),
          price ?: throw Util.missingProperty("price", "price", reader),
          choiceButton,
          offerData ?: throw Util.missingProperty("offerData", "offer", reader),
          features,
          mask0,
          null
      )
    }
  }

  /**
   * Every key is written, even for null optional properties. Whether a null value and its key
   * actually appear depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: Offer?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.name("icon_url")
    nullableStringAdapter.toJson(writer, value.iconUrl)
    writer.name("title_offer")
    stringAdapter.toJson(writer, value.title)
    writer.name("price")
    stringAdapter.toJson(writer, value.price)
    writer.name("choice_button")
    nullableStringAdapter.toJson(writer, value.choiceButton)
    writer.name("offer")
    offerDataAdapter.toJson(writer, value.offerData)
    writer.name("features")
    nullableListOfOfferFeatureAdapter.toJson(writer, value.features)
    writer.endObject()
  }

  override fun toString(): String = buildString(27) {
    append("GeneratedJsonAdapter(").append("Offer").append(')')
  }
}
