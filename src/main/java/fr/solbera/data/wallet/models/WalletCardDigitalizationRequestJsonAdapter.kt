/*
 * Converts WalletCardDigitalizationRequest to and from a JSON object, mapping wallet_card,
 * token_requestor and created_at onto walletCard, requestorToken and creationDate. fromJson
 * gathers the five values and throws on a JSON null for any of them. It records in mask0 whether
 * token_requestor appeared, the only parameter that may fall back to a default. If token_requestor
 * is present, the plain constructor is called. Otherwise the defaults constructor is looked up
 * once, cached in constructorRef and invoked with the mask. toJson writes every key in declaration
 * order.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fr.solbera.core.model.IdWrapper
import java.lang.reflect.Constructor
import java.util.Date

public class WalletCardDigitalizationRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WalletCardDigitalizationRequest>() {
  /**
   * The indices here are the selectName results matched in fromJson. token_requestor's index 3
   * also equals requestorToken's constructor position, and the mask bit relies on that.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "wallet_card", "credential",
      "token_requestor", "created_at")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val idWrapperAdapter: JsonAdapter<IdWrapper> = moshi.adapter(IdWrapper::class.java,
      emptySet(), "walletCard")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "credential")

  private val requestorTokenEnumAdapter: JsonAdapter<RequestorTokenEnum> =
      moshi.adapter(RequestorTokenEnum::class.java, emptySet(), "requestorToken")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "creationDate")

  /**
   * Cached lazily by the defaults path. The types passed to getDeclaredConstructor must match the
   * class's constructor order, followed by the Int mask and the marker, or the lookup throws on
   * first use.
   */
  @Volatile
  private var constructorRef: Constructor<WalletCardDigitalizationRequest>? = null

  public override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("WalletCardDigitalizationRequest").append(')') }

  public override fun fromJson(reader: JsonReader): WalletCardDigitalizationRequest {
    var id: Long? = null
    var walletCard: IdWrapper? = null
    var credential: String? = null
    var requestorToken: RequestorTokenEnum? = null
    var creationDate: Date? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> walletCard = idWrapperAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("walletCard", "wallet_card", reader)
        2 -> credential = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("credential",
            "credential", reader)
        3 -> {
          // A JSON null is rejected here rather than treated as absent, so the mask bit is cleared
          // only after a real value was read.
          requestorToken = requestorTokenEnumAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("requestorToken", "token_requestor", reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> creationDate = dateAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("creationDate", "created_at", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A cleared bit 3 proves token_requestor held a non-null value, which is why the cast below
    // cannot fail.
    if (mask0 == 0xfffffff7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  WalletCardDigitalizationRequest(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          walletCard = walletCard ?: throw Util.missingProperty("walletCard", "wallet_card",
              reader),
          credential = credential ?: throw Util.missingProperty("credential", "credential", reader),
          requestorToken = requestorToken as RequestorTokenEnum,
          creationDate = creationDate ?: throw Util.missingProperty("creationDate", "created_at",
              reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WalletCardDigitalizationRequest> = this.constructorRef ?:
          WalletCardDigitalizationRequest::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          IdWrapper::class.java, String::class.java, RequestorTokenEnum::class.java,
          Date::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // On this path requestorToken is null and bit 3 is still set, so the constructor substitutes
      // its default. The required arguments are still checked for presence first, in argument
      // order.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          walletCard ?: throw Util.missingProperty("walletCard", "wallet_card", reader),
          credential ?: throw Util.missingProperty("credential", "credential", reader),
          requestorToken,
          creationDate ?: throw Util.missingProperty("creationDate", "created_at", reader),
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * token_requestor is written even though it is optional on read, so every serialised object
   * carries all five keys.
   */
  public override fun toJson(writer: JsonWriter, value_: WalletCardDigitalizationRequest?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("wallet_card")
    idWrapperAdapter.toJson(writer, value_.walletCard)
    writer.name("credential")
    stringAdapter.toJson(writer, value_.credential)
    writer.name("token_requestor")
    requestorTokenEnumAdapter.toJson(writer, value_.requestorToken)
    writer.name("created_at")
    dateAdapter.toJson(writer, value_.creationDate)
    writer.endObject()
  }
}
