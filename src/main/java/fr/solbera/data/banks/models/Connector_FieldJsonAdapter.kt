/*
 * Converts Connector.Field to and from JSON. name, label and required must be present and
 * non-null. regex and values have defaults and set bits in mask0, and type is always passed as
 * read. The primary constructor is used when both regex and values appeared; otherwise a cached
 * reflective constructor fills in their defaults.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class Connector_FieldJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Connector.Field>() {
  /**
   * Indices 0 to 5 from this list select the branches in fromJson; any other key returns -1 and
   * its value is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "type", "label",
      "required", "regex", "values")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * type has no mask bit, so an absent "type" and a JSON null both pass null to the constructor.
   */
  private val nullableTypeAdapter: JsonAdapter<Connector.Field.Type?> =
      moshi.adapter(Connector.Field.Type::class.java, emptySet(), "type")

  /**
   * Non-null: "required" must be a JSON boolean, since null fails in fromJson.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "required")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "regex")

  private val nullableListOfValueAdapter: JsonAdapter<List<Connector.Field.Value>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Connector.Field.Value::class.java),
      emptySet(), "values")

  @Volatile
  private var constructorRef: Constructor<Connector.Field>? = null

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("Connector.Field").append(')') }

  /**
   * A duplicate key overwrites the earlier value. For label and required, a JSON null throws
   * unexpectedNull during the loop and an absent key throws missingProperty when building.
   */
  public override fun fromJson(reader: JsonReader): Connector.Field {
    var name: String? = null
    var type: Connector.Field.Type? = null
    var label: String? = null
    var required: Boolean? = null
    var regex: String? = null
    var values: List<Connector.Field.Value>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> type = nullableTypeAdapter.fromJson(reader)
        2 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
            reader)
        3 -> required = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("required",
            "required", reader)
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
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffcf is -1 with bits 4 and 5 cleared (16+32 = 0x30, inverted). Example: JSON without
    // "values" leaves mask0 at 0xffffffef, so the reflective constructor applies values' default.
    if (mask0 == 0xffffffcf.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  Connector.Field(
          name = name ?: throw Util.missingProperty("name", "name", reader),
          type = type,
          label = label ?: throw Util.missingProperty("label", "label", reader),
          required = required ?: throw Util.missingProperty("required", "required", reader),
          regex = regex,
          values = values
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Connector.Field> = this.constructorRef ?:
          Connector.Field::class.java.getDeclaredConstructor(String::class.java,
          Connector.Field.Type::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Parameter order is name, type, label, required, regex, values, then mask0 and a null
      // marker, matching getDeclaredConstructor above.
      return localConstructor.newInstance(
          name ?: throw Util.missingProperty("name", "name", reader),
          type,
          label ?: throw Util.missingProperty("label", "label", reader),
          required ?: throw Util.missingProperty("required", "required", reader),
          regex,
          values,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * A null value_ throws; all six keys are written in options order.
   */
  public override fun toJson(writer: JsonWriter, value_: Connector.Field?): Unit {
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
    booleanAdapter.toJson(writer, value_.required)
    writer.name("regex")
    nullableStringAdapter.toJson(writer, value_.regex)
    writer.name("values")
    nullableListOfValueAdapter.toJson(writer, value_.values)
    writer.endObject()
  }
}
