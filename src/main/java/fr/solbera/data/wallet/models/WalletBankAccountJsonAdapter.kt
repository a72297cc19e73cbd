/*
 * Converts WalletBankAccount to and from a JSON object with the keys id, iban, bic and balance.
 * fromJson reads the keys in any order into locals and skips unknown ones. It treats id, iban and
 * bic as required and non-null, while balance may be absent or null. mask0 records whether balance
 * was seen: if it was, the plain constructor runs; if not, the defaults constructor cached in
 * constructorRef is called with the mask. toJson writes all four keys back in a fixed order, using
 * the same per-type adapters.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fr.solbera.data.wallettransfer.models.WalletBalance
import java.lang.reflect.Constructor

public class WalletBankAccountJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WalletBankAccount>() {
  /**
   * selectName returns a key's position in this list, so the when branches in fromJson depend on
   * this exact order. Position 3 must stay balance, because its mask bit is also bit 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "iban", "bic", "balance")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  /**
   * One String adapter serves both iban and bic; the label only names the lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "iban")

  private val nullableWalletBalanceAdapter: JsonAdapter<WalletBalance?> =
      moshi.adapter(WalletBalance::class.java, emptySet(), "balance")

  /**
   * Filled on the first read that lacks balance and reused after that. If two threads make that
   * first read at the same time, each may do the lookup, which only repeats the work.
   */
  @Volatile
  private var constructorRef: Constructor<WalletBankAccount>? = null

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("WalletBankAccount").append(')') }

  public override fun fromJson(reader: JsonReader): WalletBankAccount {
    var id: Long? = null
    var iban: String? = null
    var bic: String? = null
    var balance: WalletBalance? = null
    // Bit i set means constructor parameter i should take its default. Starting from -1, every bit
    // is set until a value is seen.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> iban = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iban", "iban",
            reader)
        2 -> bic = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bic", "bic", reader)
        3 -> {
          balance = nullableWalletBalanceAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with balance present, -1 and 0xfffffff7 gives 0xfffffff7, so the plain constructor
    // runs. Without balance, mask0 stays -1, and bit 3 tells the defaults constructor to use
    // balance's declared default.
    if (mask0 == 0xfffffff7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  WalletBankAccount(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          iban = iban ?: throw Util.missingProperty("iban", "iban", reader),
          bic = bic ?: throw Util.missingProperty("bic", "bic", reader),
          balance = balance
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WalletBankAccount> = this.constructorRef ?:
          WalletBankAccount::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, String::class.java, WalletBalance::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          iban ?: throw Util.missingProperty("iban", "iban", reader),
          bic ?: throw Util.missingProperty("bic", "bic", reader),
          balance,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: WalletBankAccount?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("iban")
    stringAdapter.toJson(writer, value_.iban)
    writer.name("bic")
    stringAdapter.toJson(writer, value_.bic)
    writer.name("balance")
    nullableWalletBalanceAdapter.toJson(writer, value_.balance)
    writer.endObject()
  }
}
