/*
 * Reads and writes WalletCardDigitalizationRequestPost as a JSON object with one key,
 * "token_requestor", which maps to requestorToken through a RequestorTokenEnum adapter. That
 * property has a default value, so fromJson uses a bit mask to record whether the key was seen. If
 * it was, the normal constructor is called. If not, a cached reflective constructor is called with
 * the mask, and the class fills in its own default.
 */
package fr.solbera.data.wallet.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fr.solbera.data.wallet.models.RequestorTokenEnum
import java.lang.reflect.Constructor

public class WalletCardDigitalizationRequestPostJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WalletCardDigitalizationRequestPost>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token_requestor")

  private val requestorTokenEnumAdapter: JsonAdapter<RequestorTokenEnum> =
      moshi.adapter(RequestorTokenEnum::class.java, emptySet(), "requestorToken")

  @Volatile
  private var constructorRef: Constructor<WalletCardDigitalizationRequestPost>? = null

  public override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("WalletCardDigitalizationRequestPost").append(')') }

  public override fun fromJson(reader: JsonReader): WalletCardDigitalizationRequestPost {
    var requestorToken: RequestorTokenEnum? = null
    // Starts with all bits set, and each set bit tells the defaults constructor to use the default
    // for that parameter. Reading "token_requestor" clears bit 0, which gives 0xfffffffe.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          requestorToken = requestorTokenEnumAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("requestorToken", "token_requestor", reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equality means the key was read. A JSON null throws above, so the cast below never receives
    // null.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  WalletCardDigitalizationRequestPost(
          requestorToken = requestorToken as RequestorTokenEnum
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WalletCardDigitalizationRequestPost> =
          this.constructorRef ?:
          WalletCardDigitalizationRequestPost::class.java.getDeclaredConstructor(RequestorTokenEnum::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // For {} the mask stays -1, so requestorToken is passed as null and bit 0 makes the
      // constructor use its default instead.
      return localConstructor.newInstance(
          requestorToken,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: WalletCardDigitalizationRequestPost?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token_requestor")
    requestorTokenEnumAdapter.toJson(writer, value_.requestorToken)
    writer.endObject()
  }
}
