/*
 * Converts between BudgeaConnector and a snake_case JSON object. fromJson reads keys in any order
 * into locals and requires id, uuid, name and slug. It also records in mask0 which of fields,
 * capabilities, auth_mechanism and brand were present. When all four were present it calls the
 * primary constructor. Otherwise it invokes the defaults constructor reflectively and passes the
 * mask, so the class fills in its own defaults for the absent ones. toJson writes all eight keys
 * in a fixed order.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BudgeaConnectorJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BudgeaConnector>() {
  /**
   * Each name's position is the index that selectName returns, and each option index that has a
   * default doubles as its mask bit. Inserting or reordering a name therefore shifts both the when
   * branches and the bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "uuid", "name", "fields",
      "slug", "capabilities", "auth_mechanism", "brand")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  /**
   * This adapter is shared by uuid, name and slug. The "uuid" argument only labels it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uuid")

  private val nullableListOfBudgeaFieldAdapter: JsonAdapter<List<BudgeaField>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BudgeaField::class.java),
      emptySet(), "fields")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "capabilities")

  private val nullableAuthMechanismAdapter: JsonAdapter<Connector.AuthMechanism?> =
      moshi.adapter(Connector.AuthMechanism::class.java, emptySet(), "authMechanism")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "brand")

  @Volatile
  private var constructorRef: Constructor<BudgeaConnector>? = null

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("BudgeaConnector").append(')') }

  public override fun fromJson(reader: JsonReader): BudgeaConnector {
    var id: Long? = null
    var uuid: String? = null
    var name: String? = null
    var fields: List<BudgeaField>? = null
    var slug: String? = null
    var capabilities: List<String>? = null
    var authMechanism: Connector.AuthMechanism? = null
    var brand: String? = null
    // Every bit starts set, which means "use the default". Reading a key with a default clears the
    // bit at its option index.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For required keys, a JSON null throws unexpectedNull immediately. A missing key is
        // reported only after endObject.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
            reader)
        2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        3 -> {
          // The bit is cleared when the key is present, whatever its value. An explicit "fields":
          // null therefore passes null to the constructor rather than triggering the default.
          fields = nullableListOfBudgeaFieldAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug",
            reader)
        5 -> {
          capabilities = nullableListOfStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          authMechanism = nullableAuthMechanismAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 6).inv()
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          brand = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 7).inv()
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 3, 5, 6 and 7 from -1 leaves a low byte of 255 - 8 - 32 - 64 - 128 = 23, which
    // gives 0xffffff17. No branch touches bits 0, 1, 2 and 4, so equality means all four defaulted
    // keys were read.
    if (mask0 == 0xffffff17.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  BudgeaConnector(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          fields = fields,
          slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
          capabilities = capabilities,
          authMechanism = authMechanism,
          brand = brand
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BudgeaConnector> = this.constructorRef ?:
          BudgeaConnector::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, String::class.java, List::class.java, String::class.java,
          List::class.java, Connector.AuthMechanism::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The arguments must match the parameter types listed in getDeclaredConstructor, followed by
      // the mask and a null marker. Adding, removing or reordering a property means changing both
      // lists. Example: if only id, uuid, name and slug were present, mask0 stays -1 and all four
      // optional values come from the class defaults.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          fields,
          slug ?: throw Util.missingProperty("slug", "slug", reader),
          capabilities,
          authMechanism,
          brand,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Null properties are still named here. Whether a null value actually appears in the output
   * depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: BudgeaConnector?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("fields")
    nullableListOfBudgeaFieldAdapter.toJson(writer, value_.fields)
    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)
    writer.name("capabilities")
    nullableListOfStringAdapter.toJson(writer, value_.capabilities)
    writer.name("auth_mechanism")
    nullableAuthMechanismAdapter.toJson(writer, value_.authMechanism)
    writer.name("brand")
    nullableStringAdapter.toJson(writer, value_.brand)
    writer.endObject()
  }
}
