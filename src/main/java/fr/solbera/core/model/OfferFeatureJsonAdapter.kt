/*
 * Converts OfferFeature objects to and from JSON objects with the keys name, value, information,
 * highlight and highlight_text. fromJson reads the keys in any order into local variables and
 * checks that the required ones arrived. It then builds the object with the plain constructor when
 * highlight_text was present, and otherwise with a defaults constructor found by reflection and
 * cached in constructorRef. toJson writes every property under its key in a fixed order.
 */
package fr.solbera.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OfferFeatureJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OfferFeature>() {
  /**
   * The position of each key here is the index that selectName returns and that the when branches
   * in fromJson match, so reordering this list means changing those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "value", "information", "highlight",
      "highlight_text")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "information")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "highlight")

  @Volatile
  private var constructorRef: Constructor<OfferFeature>? = null

  override fun fromJson(reader: JsonReader): OfferFeature {
    var name: String? = null
    var value_: String? = null
    var information: String? = null
    var highlight: Boolean? = null
    var highlightText: String? = null
    // Mask passed to the defaults constructor, where a set bit means the parameter takes its
    // default. It starts with every bit set, and bit 0x10, the fifth parameter highlightText, is
    // cleared once its key is seen.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails here with unexpectedNull, while an
        // absent key fails later with missingProperty. A repeated key overwrites the earlier
        // value.
        0 -> name = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("name", "name", reader)
        1 -> value_ = stringAdapter.fromJson(reader)  ?: throw Util.unexpectedNull("value__", "value",
            reader)
        2 -> information = nullableStringAdapter.fromJson(reader)
        3 -> highlight = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("highlight", "highlight", reader)
        4 -> {
          @Suppress("NAME_SHADOWING") val mask = mask0 and (0x10.inv())
          mask0 = mask
          highlightText = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffef is -1 with bit 0x10 cleared, so this holds only when highlight_text appeared,
    // even as null.
    if (mask0 == 0xffffffef.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return OfferFeature(
          name = name ?: throw Util.missingProperty("name", "name", reader),
          value = value_ ?: throw Util.missingProperty("value__", "value", reader),
          information = information,
          highlight = highlight ?: throw Util.missingProperty("highlight", "highlight", reader),
          highlightText = highlightText)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<OfferFeature> = this.constructorRef ?:
          OfferFeature::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          name ?: throw Util.missingProperty("name", "name", reader),
          value_ ?: throw Util.missingProperty("value__", "value", reader),
          information,
          highlight ?: throw Util.missingProperty("highlight", "highlight", reader),
          highlightText,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: OfferFeature?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.name("information")
    nullableStringAdapter.toJson(writer, value.information)
    writer.name("highlight")
    booleanAdapter.toJson(writer, value.highlight)
    writer.name("highlight_text")
    nullableStringAdapter.toJson(writer, value.highlightText)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("OfferFeature").append(')')
  }
}
