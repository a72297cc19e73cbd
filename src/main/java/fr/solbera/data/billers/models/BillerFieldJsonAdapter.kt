/*
 * Converts the JSON objects behind BillerField to and from the Kotlin type, using Moshi adapters
 * built once in the constructor for each field type. fromJson reads the object's keys in any order
 * into local variables. It marks which optional keys were present in a bitmask, then picks one of
 * two constructors. If every optional key was present, it calls BillerField's constructor
 * directly. Otherwise it calls the defaults constructor reflectively so that Kotlin supplies the
 * default values. toJson writes all seven keys in a fixed order, whatever was read.
 */
package fr.solbera.data.billers.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BillerFieldJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BillerField>() {
  /**
   * The position of each key here is the index that reader.selectName returns and that fromJson
   * switches on, so reordering keys means renumbering the when branches and the mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("label", "name", "type",
      "required", "regex", "values", "input")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "label")

  private val typeAdapter: JsonAdapter<BillerField.Type> =
      moshi.adapter(BillerField.Type::class.java, emptySet(), "type")

  /**
   * The boxed Boolean class is used so that a JSON null for "required" decodes to a Kotlin null
   * instead of failing.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "required")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "regex")

  private val nullableListOfValueAdapter: JsonAdapter<List<BillerField.Value>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BillerField.Value::class.java),
      emptySet(), "values")

  /**
   * Holds the reflective defaults constructor once it has been looked up. Concurrent first calls
   * may each look it up and store it, but every lookup yields the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<BillerField>? = null

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("BillerField").append(')') }

  public override fun fromJson(reader: JsonReader): BillerField {
    var label: String? = null
    var name: String? = null
    var type: BillerField.Type? = null
    var required: Boolean? = null
    var regex: String? = null
    var values: List<BillerField.Value>? = null
    var input: String? = null
    // Starts with all 32 bits set. Each optional key that is found clears the bit at its parameter
    // position (3 to 6). At the end, a set bit tells the defaults constructor to use that
    // parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // label, name and type have no null-tolerant path: an explicit JSON null fails here,
        // naming both the property and the JSON key.
        0 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
            reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        3 -> {
          // A present but null "required" still clears bit 3, so an explicit null is passed to the
          // constructor instead of the default.
          required = nullableBooleanAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          regex = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          values = nullableListOfValueAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          input = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 6).inv()
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName returns -1 for keys not in options; skipName runs first, and only then are
          // the name and its value (even a nested object or array) consumed and ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff87 is -1 with bits 3 to 6 cleared, so it matches only when required, regex, values
    // and input all appeared. For example, JSON without "regex" leaves bit 4 set, so mask0 is
    // 0xffffff97 and the reflective path defaults regex.
    if (mask0 == 0xffffff87.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  BillerField(
          label = label ?: throw Util.missingProperty("label", "label", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          type = type ?: throw Util.missingProperty("type", "type", reader),
          required = required,
          regex = regex,
          values = values,
          input = input
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BillerField> = this.constructorRef ?:
          BillerField::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          BillerField.Type::class.java, Boolean::class.javaObjectType, String::class.java,
          List::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments follow the declared parameter order, then mask0 and a null marker. A
      // parameter whose mask bit is still set gets its default, and the value passed for it is
      // ignored. Absent required keys still fail with missingProperty before the call.
      return localConstructor.newInstance(
          label ?: throw Util.missingProperty("label", "label", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          type ?: throw Util.missingProperty("type", "type", reader),
          required,
          regex,
          values,
          input,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes a key for every property, including nulls; whether a null pair appears in the output is
   * decided by the writer's serializeNulls setting. A null BillerField is refused unless the
   * adapter is wrapped with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: BillerField?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("required")
    nullableBooleanAdapter.toJson(writer, value_.required)
    writer.name("regex")
    nullableStringAdapter.toJson(writer, value_.regex)
    writer.name("values")
    nullableListOfValueAdapter.toJson(writer, value_.values)
    writer.name("input")
    nullableStringAdapter.toJson(writer, value_.input)
    writer.endObject()
  }
}
