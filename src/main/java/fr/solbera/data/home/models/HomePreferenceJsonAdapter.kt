/*
 * Converts HomePreference to and from JSON with nine keys that carry the property names. id and
 * iconResId are required. The other seven have defaults and are tracked in mask0, so fromJson
 * calls the constructor directly only when all seven arrived. Otherwise it uses the defaults
 * constructor, found by reflection and cached in constructorRef. Both branches check the required
 * keys, and toJson writes all nine keys in option order.
 */
package fr.solbera.data.home.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class HomePreferenceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HomePreference>() {
  /**
   * Indices 0 to 8 follow this order, and for the defaulted keys 2 to 8 the index is also the mask
   * bit number.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "iconResId",
      "iconColorResId", "iconUrl", "iconIndex", "title", "titleResId", "subtitle", "isToggled")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Adapters are shared by type: intAdapter serves iconResId, nullableIntAdapter serves
   * iconColorResId, iconIndex and titleResId, and nullableStringAdapter serves iconUrl, title and
   * subtitle.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "iconResId")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "iconColorResId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "iconUrl")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isToggled")

  @Volatile
  private var constructorRef: Constructor<HomePreference>? = null

  /**
   * Capacity 36 is 21 for the prefix, plus 14 for the type name, plus 1 for ')'.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("HomePreference").append(')') }

  public override fun fromJson(reader: JsonReader): HomePreference {
    var id: String? = null
    var iconResId: Int? = null
    var iconColorResId: Int? = null
    var iconUrl: String? = null
    var iconIndex: Int? = null
    var title: String? = null
    var titleResId: Int? = null
    var subtitle: String? = null
    // The false is a placeholder, and bit 8 of mask0 decides whether it reaches the object.
    var isToggled: Boolean? = false
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // id and iconResId clear no bit because they have no default, so missingProperty catches
        // their absence after the loop.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> iconResId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconResId",
            "iconResId", reader)
        2 -> {
          // A JSON null is stored, and because the bit is cleared, it replaces the class default
          // with null.
          iconColorResId = nullableIntAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          iconUrl = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          iconIndex = nullableIntAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          title = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          titleResId = nullableIntAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 6).inv()
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          subtitle = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 7).inv()
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          // Unlike the nullable fields, an explicit null for isToggled throws.
          isToggled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isToggled",
              "isToggled", reader)
          // $mask = $mask and (1 shl 8).inv()
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffe03 is -1 with bits 2 to 8 (0x1fc) cleared, while bits 0 and 1 for the required
    // fields stay set. For example, a body with only id, iconResId and isToggled clears just bit
    // 8, giving 0xfffffeff, so the reflective branch supplies defaults for the six nullable
    // fields.
    if (mask0 == 0xfffffe03.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  HomePreference(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          iconResId = iconResId ?: throw Util.missingProperty("iconResId", "iconResId", reader),
          iconColorResId = iconColorResId,
          iconUrl = iconUrl,
          iconIndex = iconIndex,
          title = title,
          titleResId = titleResId,
          subtitle = subtitle,
          isToggled = isToggled as Boolean
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<HomePreference> = this.constructorRef ?:
          HomePreference::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaObjectType, String::class.java,
          Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
          String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The required fields are checked here too, so a missing id throws before the reflective
      // call. The argument order follows the lookup: a boxed Integer for the nullable ints, a
      // primitive int for iconResId and the mask, and a primitive boolean for isToggled.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          iconResId ?: throw Util.missingProperty("iconResId", "iconResId", reader),
          iconColorResId,
          iconUrl,
          iconIndex,
          title,
          titleResId,
          subtitle,
          isToggled,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: HomePreference?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The nullable properties are written through their nullable adapters, and for a null value
    // the writer's serializeNulls setting decides whether the key appears.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("iconResId")
    intAdapter.toJson(writer, value_.iconResId)
    writer.name("iconColorResId")
    nullableIntAdapter.toJson(writer, value_.iconColorResId)
    writer.name("iconUrl")
    nullableStringAdapter.toJson(writer, value_.iconUrl)
    writer.name("iconIndex")
    nullableIntAdapter.toJson(writer, value_.iconIndex)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("titleResId")
    nullableIntAdapter.toJson(writer, value_.titleResId)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.name("isToggled")
    booleanAdapter.toJson(writer, value_.isToggled)
    writer.endObject()
  }
}
