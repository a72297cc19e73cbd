/*
 * Converts WalletOnboarding to and from a JSON object with the keys id, ape_code and
 * last_net_income_range. id is required in every case, while the other two may be absent and then
 * take WalletOnboarding's declared defaults. mask0 tracks which optional keys were read, and the
 * cached reflective defaults constructor is used unless both were. apeCode is looked up with the
 * SerializeNull qualifier, so Moshi uses whatever adapter is registered for that annotation on
 * ApeCode.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fr.solbera.core.data.api.moshi.SerializeNull
import java.lang.reflect.Constructor

public class WalletOnboardingJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WalletOnboarding>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "ape_code",
      "last_net_income_range")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val nullableApeCodeAtSerializeNullAdapter: JsonAdapter<ApeCode?> =
      moshi.adapter(ApeCode::class.java, setOf(SerializeNull()), "apeCode")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "lastNetIncomeRange")

  @Volatile
  private var constructorRef: Constructor<WalletOnboarding>? = null

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("WalletOnboarding").append(')') }

  public override fun fromJson(reader: JsonReader): WalletOnboarding {
    var id: Long? = null
    var apeCode: ApeCode? = null
    var lastNetIncomeRange: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // id clears no mask bit: it has no default, so only the missingProperty checks below
        // enforce it.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          apeCode = nullableApeCodeAtSerializeNullAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          lastNetIncomeRange = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 has every bit set except 1 and 2, meaning both optional keys were read. Bit 0
    // stays set, but id has no default, so that bit is not consulted. For example, an object with
    // only id 5 and ape_code null leaves 0xfffffffd, takes the reflective path, keeps apeCode null
    // and defaults lastNetIncomeRange.
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  WalletOnboarding(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          apeCode = apeCode,
          lastNetIncomeRange = lastNetIncomeRange
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WalletOnboarding> = this.constructorRef ?:
          WalletOnboarding::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          ApeCode::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          apeCode,
          lastNetIncomeRange,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: WalletOnboarding?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("ape_code")
    nullableApeCodeAtSerializeNullAdapter.toJson(writer, value_.apeCode)
    writer.name("last_net_income_range")
    nullableStringAdapter.toJson(writer, value_.lastNetIncomeRange)
    writer.endObject()
  }
}
