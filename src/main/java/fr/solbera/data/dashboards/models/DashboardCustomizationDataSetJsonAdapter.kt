/*
 * Converts DashboardCustomizationDataSet to and from JSON with the keys title, color, reversed,
 * add and sub. add and sub are nested objects handled by the adapter Moshi provides for
 * DashboardCustomizationDataSetAddSub. title is nullable and has a default, so its presence is
 * recorded in bit 0 of mask0, while the other four properties are required and non-null. Once the
 * object closes, a present title leads to a direct constructor call; an absent one leads to the
 * cached reflective defaults constructor, which applies title's default.
 */
package fr.solbera.data.dashboards.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DashboardCustomizationDataSetJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DashboardCustomizationDataSet>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "color", "reversed",
      "add", "sub")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "color")

  /**
   * The JSON key reversed maps to the Kotlin property isReversed, in both directions.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isReversed")

  /**
   * One nested adapter serves both add and sub, so both objects are held to the same required-list
   * rules.
   */
  private val dashboardCustomizationDataSetAddSubAdapter:
      JsonAdapter<DashboardCustomizationDataSetAddSub> =
      moshi.adapter(DashboardCustomizationDataSetAddSub::class.java, emptySet(), "add")

  /**
   * Volatile, so the lazily found constructor is visible across threads; a concurrent first lookup
   * may run twice, and the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<DashboardCustomizationDataSet>? = null

  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("DashboardCustomizationDataSet").append(')') }

  public override fun fromJson(reader: JsonReader): DashboardCustomizationDataSet {
    var title: String? = null
    var color: String? = null
    var isReversed: Boolean? = null
    var add: DashboardCustomizationDataSetAddSub? = null
    var sub: DashboardCustomizationDataSetAddSub? = null
    // -1 sets every bit; reading title clears bit 0.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for title still counts as present: it clears the bit and stores
          // null rather than the default.
          title = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color",
            reader)
        2 -> isReversed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isReversed",
            "reversed", reader)
        3 -> add = dashboardCustomizationDataSetAddSubAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("add", "add", reader)
        4 -> sub = dashboardCustomizationDataSetAddSubAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("sub", "sub", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with only bit 0 cleared, the one value meaning title was read. Example: an
    // object with only color, reversed, add and sub leaves mask0 at -1 and goes to the reflective
    // branch.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  DashboardCustomizationDataSet(
          title = title,
          color = color ?: throw Util.missingProperty("color", "color", reader),
          isReversed = isReversed ?: throw Util.missingProperty("isReversed", "reversed", reader),
          add = add ?: throw Util.missingProperty("add", "add", reader),
          sub = sub ?: throw Util.missingProperty("sub", "sub", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DashboardCustomizationDataSet> = this.constructorRef ?:
          DashboardCustomizationDataSet::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType,
          DashboardCustomizationDataSetAddSub::class.java,
          DashboardCustomizationDataSetAddSub::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The getDeclaredConstructor parameter list must match the defaults constructor exactly: the
      // five properties, an Int mask, then the marker type. Required values are checked while
      // these arguments are built, so a missing color throws only after the constructor has been
      // looked up and cached.
      return localConstructor.newInstance(
          title,
          color ?: throw Util.missingProperty("color", "color", reader),
          isReversed ?: throw Util.missingProperty("isReversed", "reversed", reader),
          add ?: throw Util.missingProperty("add", "add", reader),
          sub ?: throw Util.missingProperty("sub", "sub", reader),
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: DashboardCustomizationDataSet?): Unit {
    // Null is rejected rather than written; wrap the adapter with nullSafe() to emit JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("color")
    stringAdapter.toJson(writer, value_.color)
    writer.name("reversed")
    booleanAdapter.toJson(writer, value_.isReversed)
    writer.name("add")
    dashboardCustomizationDataSetAddSubAdapter.toJson(writer, value_.add)
    writer.name("sub")
    dashboardCustomizationDataSetAddSubAdapter.toJson(writer, value_.sub)
    writer.endObject()
  }
}
