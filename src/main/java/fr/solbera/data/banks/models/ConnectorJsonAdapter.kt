/*
 * Converts Connector to and from JSON, matching keys by their index in options and passing each
 * value to an adapter supplied by Moshi. Only id and name are required. Seven optional keys clear
 * their own bits in mask0; when all seven were present, fromJson calls the primary constructor,
 * and otherwise a cached reflective constructor supplies the defaults. toJson writes all ten keys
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

public class ConnectorJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Connector>() {
  /**
   * The order sets the index selectName returns, for example "auth_mechanism" is 6, and must match
   * the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "uuid", "provider_id",
      "name", "sigle", "fields", "auth_mechanism", "provider", "logo_url", "brand")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "uuid")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "providerId")

  /**
   * Non-null string used only for "name": a JSON null throws unexpectedNull instead of producing a
   * connector without a name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * The "fields" elements are decoded by whatever adapter moshi resolves for BudgeaField; a JSON
   * null leaves fields null.
   */
  private val nullableListOfBudgeaFieldAdapter: JsonAdapter<List<BudgeaField>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BudgeaField::class.java),
      emptySet(), "fields")

  private val nullableAuthMechanismAdapter: JsonAdapter<Connector.AuthMechanism?> =
      moshi.adapter(Connector.AuthMechanism::class.java, emptySet(), "authMechanism")

  private val nullableProviderAdapter: JsonAdapter<Connector.Provider?> =
      moshi.adapter(Connector.Provider::class.java, emptySet(), "provider")

  @Volatile
  private var constructorRef: Constructor<Connector>? = null

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Connector").append(')') }

  /**
   * logo_url has no mask bit, so an absent key and a JSON null both pass null. The other nullable
   * keys clear bits 1, 2, 4, 5, 6, 7 and 9, so an explicit null overrides their defaults.
   */
  public override fun fromJson(reader: JsonReader): Connector {
    var id: Long? = null
    var uuid: String? = null
    var providerId: Long? = null
    var name: String? = null
    var sigle: String? = null
    var fields: List<BudgeaField>? = null
    var authMechanism: Connector.AuthMechanism? = null
    var provider: Connector.Provider? = null
    var logoUrl: String? = null
    var brand: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          uuid = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          providerId = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        4 -> {
          sigle = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          fields = nullableListOfBudgeaFieldAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          authMechanism = nullableAuthMechanismAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 6).inv()
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          provider = nullableProviderAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 7).inv()
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> logoUrl = nullableStringAdapter.fromJson(reader)
        9 -> {
          brand = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 9).inv()
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffd09 is -1 with bits 1, 2, 4, 5, 6, 7 and 9 cleared (2+4+16+32+64+128+512 = 0x2f6,
    // inverted). Example: JSON lacking only "brand" gives 0xffffff09, so the reflective branch
    // supplies brand's default.
    if (mask0 == 0xfffffd09.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  Connector(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          uuid = uuid,
          providerId = providerId,
          name = name ?: throw Util.missingProperty("name", "name", reader),
          sigle = sigle,
          fields = fields,
          authMechanism = authMechanism,
          provider = provider,
          logoUrl = logoUrl,
          brand = brand
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Connector> = this.constructorRef ?:
          Connector::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, Long::class.javaObjectType, String::class.java, String::class.java,
          List::class.java, Connector.AuthMechanism::class.java, Connector.Provider::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments match the looked-up parameter types in order, ending with mask0 and a null
      // marker.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          uuid,
          providerId,
          name ?: throw Util.missingProperty("name", "name", reader),
          sigle,
          fields,
          authMechanism,
          provider,
          logoUrl,
          brand,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * A null value_ throws; nulls for optional keys are written or dropped according to the writer's
   * serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: Connector?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("uuid")
    nullableStringAdapter.toJson(writer, value_.uuid)
    writer.name("provider_id")
    nullableLongAdapter.toJson(writer, value_.providerId)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("sigle")
    nullableStringAdapter.toJson(writer, value_.sigle)
    writer.name("fields")
    nullableListOfBudgeaFieldAdapter.toJson(writer, value_.fields)
    writer.name("auth_mechanism")
    nullableAuthMechanismAdapter.toJson(writer, value_.authMechanism)
    writer.name("provider")
    nullableProviderAdapter.toJson(writer, value_.provider)
    writer.name("logo_url")
    nullableStringAdapter.toJson(writer, value_.logoUrl)
    writer.name("brand")
    nullableStringAdapter.toJson(writer, value_.brand)
    writer.endObject()
  }
}
