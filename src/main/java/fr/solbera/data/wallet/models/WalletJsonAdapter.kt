/*
 * Converts Wallet to and from JSON with eight keys, several of which may be absent and then take
 * the defaults declared in Wallet. fromJson records which keys it read in the bitmask mask0. When
 * all eight were read, it calls the Wallet constructor directly. Otherwise it looks up Wallet's
 * defaults constructor by reflection once, caches it in constructorRef and passes the mask, so
 * unset parameters take their defaults. toJson always writes all eight keys in a fixed order.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WalletJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Wallet>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bank_account_wallet",
      "fatca_pending", "order_card", "track_card_steps", "track_wallet_step", "use_card",
      "first_transfer", "transfer_activated")

  private val nullableWalletBankAccountAdapter: JsonAdapter<WalletBankAccount?> =
      moshi.adapter(WalletBankAccount::class.java, emptySet(), "bankAccountWallet")

  /**
   * One boolean adapter serves all four required primitive flags; the nullable adapter below is
   * separate because first_transfer may be null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "fatcaPending")

  private val listOfWalletTrackCardStepAdapter: JsonAdapter<List<WalletTrackCardStep>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WalletTrackCardStep::class.java),
      emptySet(), "trackCardSteps")

  private val nullableWalletTrackStepAdapter: JsonAdapter<WalletTrackStep?> =
      moshi.adapter(WalletTrackStep::class.java, emptySet(), "trackWalletStep")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "waitingForFirstTransfer")

  /**
   * Caches the reflective constructor lookup; it is volatile so a value written by one thread is
   * seen by others, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Wallet>? = null

  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Wallet").append(')') }

  public override fun fromJson(reader: JsonReader): Wallet {
    var bankAccountWallet: WalletBankAccount? = null
    var fatcaPending: Boolean? = false
    var orderCard: Boolean? = false
    var trackCardSteps: List<WalletTrackCardStep>? = null
    var trackWalletStep: WalletTrackStep? = null
    var useCard: Boolean? = false
    var waitingForFirstTransfer: Boolean? = null
    var transferActivated: Boolean? = false
    // Starts with every bit set; bit n is cleared once option n is read, so a set bit marks a
    // parameter that should take its default. Reading only fatca_pending and use_card clears bits
    // 1 and 5 and leaves 0xffffffdd.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A nullable value still clears its bit, so an explicit JSON null overrides Wallet's
          // default, while an absent key keeps it.
          bankAccountWallet = nullableWalletBankAccountAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          fatcaPending = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("fatcaPending", "fatca_pending", reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          orderCard = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderCard",
              "order_card", reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // A null list is rejected, yet an absent key is allowed and leaves the list to its
          // declared default.
          trackCardSteps = listOfWalletTrackCardStepAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("trackCardSteps", "track_card_steps", reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          trackWalletStep = nullableWalletTrackStepAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          useCard = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("useCard",
              "use_card", reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          waitingForFirstTransfer = nullableBooleanAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 6).inv()
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          transferActivated = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("transferActivated", "transfer_activated", reader)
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
    // 0xffffff00 means bits 0 through 7 are all clear, that is, every key was read. Each clearing
    // branch either stored a value or, for the required fields, threw on null, so the casts below
    // hold.
    if (mask0 == 0xffffff00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  Wallet(
          bankAccountWallet = bankAccountWallet,
          fatcaPending = fatcaPending as Boolean,
          orderCard = orderCard as Boolean,
          trackCardSteps = trackCardSteps as List<WalletTrackCardStep>,
          trackWalletStep = trackWalletStep,
          useCard = useCard as Boolean,
          waitingForFirstTransfer = waitingForFirstTransfer,
          transferActivated = transferActivated as Boolean
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Wallet> = this.constructorRef ?:
          Wallet::class.java.getDeclaredConstructor(WalletBankAccount::class.java,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, List::class.java,
          WalletTrackStep::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // For each parameter with a default whose mask bit is still set, the defaults constructor
      // ignores the passed value and uses Wallet's declared default.
      return localConstructor.newInstance(
          bankAccountWallet,
          fatcaPending,
          orderCard,
          trackCardSteps,
          trackWalletStep,
          useCard,
          waitingForFirstTransfer,
          transferActivated,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Wallet?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bank_account_wallet")
    nullableWalletBankAccountAdapter.toJson(writer, value_.bankAccountWallet)
    writer.name("fatca_pending")
    booleanAdapter.toJson(writer, value_.fatcaPending)
    writer.name("order_card")
    booleanAdapter.toJson(writer, value_.orderCard)
    writer.name("track_card_steps")
    listOfWalletTrackCardStepAdapter.toJson(writer, value_.trackCardSteps)
    writer.name("track_wallet_step")
    nullableWalletTrackStepAdapter.toJson(writer, value_.trackWalletStep)
    writer.name("use_card")
    booleanAdapter.toJson(writer, value_.useCard)
    // The JSON key differs from the property name: waitingForFirstTransfer is written as
    // first_transfer, matching option 6 in fromJson.
    writer.name("first_transfer")
    nullableBooleanAdapter.toJson(writer, value_.waitingForFirstTransfer)
    writer.name("transfer_activated")
    booleanAdapter.toJson(writer, value_.transferActivated)
    writer.endObject()
  }
}
