/*
 * Converts DocumentMetadata.Str to and from a JSON object with the keys key, priority, label,
 * display_value, value, editable and error. Reading passes over the object once. It matches each
 * name against a fixed option table, stores the value in a local, and clears a bit in mask0 for
 * each of the four defaulted keys it meets. Once the object ends, the mask decides between the
 * plain constructor and a reflective call to the defaults constructor, whose lookup is cached in
 * constructorRef. Writing emits all seven keys in a fixed order through the same field adapters.
 */
package fr.solbera.data.documents.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fr.solbera.core.data.api.moshi.SerializeNull
import java.lang.reflect.Constructor

public class DocumentMetadata_StrJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DocumentMetadata.Str>() {
  /**
   * The order of this list matters, because selectName returns a position in it and the when
   * branches in fromJson are numbered to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "priority", "label",
      "display_value", "value", "editable", "error")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "priority")

  /**
   * This adapter serves both display_value and value. It is requested with the SerializeNull
   * qualifier, so Moshi resolves whatever adapter is registered for that annotation on String.
   */
  private val nullableStringAtSerializeNullAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, setOf(SerializeNull()), "displayValue")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isEditable")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "error")

  @Volatile
  private var constructorRef: Constructor<DocumentMetadata.Str>? = null

  /**
   * The capacity of 42 is the exact length of the result: 21 characters of prefix, 20 of the class
   * name and the closing parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("DocumentMetadata.Str").append(')') }

  public override fun fromJson(reader: JsonReader): DocumentMetadata.Str {
    var key: String? = null
    var priority: Int? = null
    var label: String? = null
    var displayValue: String? = null
    var value__: String? = null
    var isEditable: Boolean? = null
    var error: String? = null
    // All bits start set. Bits 3 to 6 track the constructor parameters that have defaults, and
    // each is cleared when its key is read, even if the value is JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present but null fails here, while an absent key is caught later by
        // missingProperty, so the two errors stay distinct.
        0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        1 -> priority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority",
            "priority", reader)
        2 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
            reader)
        3 -> {
          displayValue = nullableStringAtSerializeNullAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          value__ = nullableStringAtSerializeNullAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          isEditable = nullableBooleanAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          error = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 6).inv()
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 3 to 6 of all-ones gives 0xffffff87, which means every defaulted key appeared.
    // If only error is absent, bit 6 stays set and mask0 is 0xffffffc7, so the reflective branch
    // runs and error takes its declared default instead of null.
    if (mask0 == 0xffffff87.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  DocumentMetadata.Str(
          key = key ?: throw Util.missingProperty("key", "key", reader),
          priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
          label = label ?: throw Util.missingProperty("label", "label", reader),
          displayValue = displayValue,
          `value` = value__,
          isEditable = isEditable,
          error = error
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DocumentMetadata.Str> = this.constructorRef ?:
          DocumentMetadata.Str::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
          Boolean::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Kotlin's defaults constructor treats each set bit in the passed mask as "use the default".
      // The required arguments are evaluated first, so a missing key, priority or label throws
      // before any instance is built.
      return localConstructor.newInstance(
          key ?: throw Util.missingProperty("key", "key", reader),
          priority ?: throw Util.missingProperty("priority", "priority", reader),
          label ?: throw Util.missingProperty("label", "label", reader),
          displayValue,
          value__,
          isEditable,
          error,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * A null value is rejected rather than written; callers that need a nullable value must wrap
   * this adapter with nullSafe.
   */
  public override fun toJson(writer: JsonWriter, value_: DocumentMetadata.Str?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("priority")
    intAdapter.toJson(writer, value_.priority)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("display_value")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.displayValue)
    writer.name("value")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.`value`)
    writer.name("editable")
    nullableBooleanAdapter.toJson(writer, value_.isEditable)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
