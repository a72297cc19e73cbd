/*
 * Converts a WalletTransferBankAccount to and from JSON. iban is optional and may be null; name
 * may be absent but never null. fromJson records each key it reads in a bit mask. With both keys
 * present it calls the constructor directly; otherwise the cached defaults-aware constructor fills
 * in whichever is missing. toJson writes iban then name.
 */
package fr.solbera.data.transfer.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WalletTransferBankAccountJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WalletTransferBankAccount>() {
  private val options: JsonReader.Options = JsonReader.Options.of("iban", "name")

  /**
   * The two String adapters differ only in nullability: this one lets iban accept JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "iban")

  /**
   * The non-null adapter makes an explicit null for name an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  @Volatile
  private var constructorRef: Constructor<WalletTransferBankAccount>? = null

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("WalletTransferBankAccount").append(')') }

  public override fun fromJson(reader: JsonReader): WalletTransferBankAccount {
    var iban: String? = null
    var name: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          iban = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // An explicit null for name throws at once, while an absent name only leaves bit 1 set.
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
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
    // 0xfffffffc means both bits are cleared, which proves name was assigned a non-null value, so
    // the cast below holds. Example: a body with only iban clears bit 0, giving 0xfffffffd, so the
    // reflective branch passes name as null with bit 1 set for the constructor default.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  WalletTransferBankAccount(
          iban = iban,
          name = name as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WalletTransferBankAccount> = this.constructorRef ?:
          WalletTransferBankAccount::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Arguments follow the lookup: iban, name, the int mask, then null for the marker.
      return localConstructor.newInstance(
          iban,
          name,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: WalletTransferBankAccount?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both names are always written, iban possibly as null.
    writer.beginObject()
    writer.name("iban")
    nullableStringAdapter.toJson(writer, value_.iban)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
