/*
 * Converts between BudgeaField and a JSON object with nine keys. fromJson requires the strings
 * name and label and accepts null or absence for the other keys. It records in mask0 which of the
 * six keys from "required" through "auth_mechanisms" were present. When all six were seen, it
 * calls the primary constructor. Otherwise it looks up the defaults constructor, caches it in
 * constructorRef and invokes it with the mask, so the class supplies defaults for the missing
 * keys. toJson writes all nine keys in options order.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BudgeaFieldJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BudgeaField>() {
  /**
   * Each name's position is both its when branch in fromJson and, for indices 3 to 8, its mask
   * bit. Reordering the names therefore breaks the dispatch and the bit positions together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "type", "label",
      "required", "regex", "values", "input", "connector_sources", "auth_mechanisms")

  /**
   * Reused for name and label. The "name" argument only labels the adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableTypeAdapter: JsonAdapter<BudgeaField.Type?> =
      moshi.adapter(BudgeaField.Type::class.java, emptySet(), "type")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "required")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "regex")

  private val nullableListOfValueAdapter: JsonAdapter<List<BudgeaField.Value>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BudgeaField.Value::class.java),
      emptySet(), "values")

  /**
   * Shared by connector_sources and auth_mechanisms, which are both lists of strings.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "connectorSources")

  /**
   * Stores the reflective constructor the first time a decode needs defaults, so later decodes can
   * read it.
   */
  @Volatile
  private var constructorRef: Constructor<BudgeaField>? = null

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("BudgeaField").append(')') }

  public override fun fromJson(reader: JsonReader): BudgeaField {
    var name: String? = null
    var type: BudgeaField.Type? = null
    var label: String? = null
    var required: Boolean? = null
    var regex: String? = null
    var values: List<BudgeaField.Value>? = null
    var input: String? = null
    var connectorSources: List<String>? = null
    var authMechanisms: List<String>? = null
    // All bits start set, meaning "use the default". Reading a key at index 3 to 8 clears the bit
    // of that number, even when the value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        // Unlike the keys that follow, "type" clears no mask bit. When it is absent, null goes to
        // whichever constructor is called.
        1 -> type = nullableTypeAdapter.fromJson(reader)
        // A null label throws immediately, just as a null name does above.
        2 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
            reader)
        3 -> {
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
        7 -> {
          connectorSources = nullableListOfStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 7).inv()
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          // A repeated key overwrites the earlier value. Its mask bit is already clear, so the
          // mask does not change.
          authMechanisms = nullableListOfStringAdapter.fromJson(reader)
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
    // Clearing bits 3 to 8 removes 8+16+32+64+128+256 = 504 from the low nine bits (511), leaving
    // 7, which gives 0xfffffe07. Bits 0 to 2 never change, so equality means all six keys were
    // read.
    if (mask0 == 0xfffffe07.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  BudgeaField(
          name = name ?: throw Util.missingProperty("name", "name", reader),
          type = type,
          label = label ?: throw Util.missingProperty("label", "label", reader),
          required = required,
          regex = regex,
          values = values,
          input = input,
          connectorSources = connectorSources,
          authMechanisms = authMechanisms
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BudgeaField> = this.constructorRef ?:
          BudgeaField::class.java.getDeclaredConstructor(String::class.java,
          BudgeaField.Type::class.java, String::class.java, Boolean::class.javaObjectType,
          String::class.java, List::class.java, String::class.java, List::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The arguments follow the types given to getDeclaredConstructor and end with the mask and a
      // null marker. Example: an object with only name, label and regex clears bit 4 alone. The
      // class then defaults required, values, input, connectorSources and authMechanisms, while
      // regex keeps the value that was read.
      return localConstructor.newInstance(
          name ?: throw Util.missingProperty("name", "name", reader),
          type,
          label ?: throw Util.missingProperty("label", "label", reader),
          required,
          regex,
          values,
          input,
          connectorSources,
          authMechanisms,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Null input throws. Null properties go to their nullable adapters, and the writer's null
   * handling decides whether they are emitted.
   */
  public override fun toJson(writer: JsonWriter, value_: BudgeaField?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("type")
    nullableTypeAdapter.toJson(writer, value_.type)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("required")
    nullableBooleanAdapter.toJson(writer, value_.required)
    writer.name("regex")
    nullableStringAdapter.toJson(writer, value_.regex)
    writer.name("values")
    nullableListOfValueAdapter.toJson(writer, value_.values)
    writer.name("input")
    nullableStringAdapter.toJson(writer, value_.input)
    writer.name("connector_sources")
    nullableListOfStringAdapter.toJson(writer, value_.connectorSources)
    writer.name("auth_mechanisms")
    nullableListOfStringAdapter.toJson(writer, value_.authMechanisms)
    writer.endObject()
  }
}
