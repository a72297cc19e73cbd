/*
 * Converts PersonalBeneficiaryGet between JSON and Kotlin: a required string key and an optional
 * value holding a whole WalletBeneficiary object, which is parsed by the adapter Moshi resolves
 * for that type. Because value has a default, fromJson tracks in mask0 whether value appeared. It
 * then picks either the direct constructor or the cached reflective default-argument constructor.
 */
package fr.solbera.data.wallettransfer.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fr.solbera.data.wallettransfer.models.WalletBeneficiary
import java.lang.reflect.Constructor

public class PersonalBeneficiaryGetJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PersonalBeneficiaryGet>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  /**
   * Nested objects under value are delegated to whatever adapter Moshi resolves for
   * WalletBeneficiary, so any failure inside that object fails this read too.
   */
  private val nullableWalletBeneficiaryAdapter: JsonAdapter<WalletBeneficiary?> =
      moshi.adapter(WalletBeneficiary::class.java, emptySet(), "value")

  @Volatile
  private var constructorRef: Constructor<PersonalBeneficiaryGet>? = null

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("PersonalBeneficiaryGet").append(')') }

  public override fun fromJson(reader: JsonReader): PersonalBeneficiaryGet {
    var key: String? = null
    var value__: WalletBeneficiary? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        1 -> {
          // A JSON null still counts as present: bit 1 is cleared, so value becomes null rather
          // than its default.
          value__ = nullableWalletBeneficiaryAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Worked value: -1 with bit 1 cleared is 0xFFFFFFFD. Any other value means value was absent,
    // and its default must come from the reflective constructor.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  PersonalBeneficiaryGet(
          key = key ?: throw Util.missingProperty("key", "key", reader),
          `value` = value__
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PersonalBeneficiaryGet> = this.constructorRef ?:
          PersonalBeneficiaryGet::class.java.getDeclaredConstructor(String::class.java,
          WalletBeneficiary::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // key is checked before the reflective call, so a missing key throws missingProperty on both
      // paths.
      return localConstructor.newInstance(
          key ?: throw Util.missingProperty("key", "key", reader),
          value__,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: PersonalBeneficiaryGet?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("value")
    nullableWalletBeneficiaryAdapter.toJson(writer, value_.`value`)
    writer.endObject()
  }
}
