/*
 * Converts BankAccountUpdate objects to and from JSON, with two groups of keys: bank_account and
 * the underscore-prefixed keys become constructor arguments, while closed, enabled, iban and name
 * are assigned as properties after construction. fromJson records which of the four optional
 * constructor parameters were present in a bit mask. When all four appear it calls the constructor
 * directly; otherwise it calls the Kotlin defaults constructor reflectively with that mask so
 * absent parameters take their defaults. The looked-up constructor is cached in constructorRef and
 * reused across calls.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BankAccountUpdateJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BankAccountUpdate>() {
  /**
   * Index order drives the when in fromJson: 0 bank_account, 1 to 4 _name, _iban, _enabled,
   * _closed, then 5 closed, 6 enabled, 7 iban, 8 name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bank_account", "_name", "_iban",
      "_enabled", "_closed", "closed", "enabled", "iban", "name")

  private val bankAccountAdapter: JsonAdapter<BankAccount> = moshi.adapter(BankAccount::class.java,
      emptySet(), "bankAccount")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "_name")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "_enabled")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "closed")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "iban")

  @Volatile
  private var constructorRef: Constructor<BankAccountUpdate>? = null

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("BankAccountUpdate").append(')') }

  public override fun fromJson(reader: JsonReader): BankAccountUpdate {
    var bankAccount: BankAccount? = null
    var _name: String? = null
    var _iban: String? = null
    var _enabled: Boolean? = null
    var _closed: Boolean? = null
    var closed: Boolean? = null
    var enabled: Boolean? = null
    // enabled accepts null, so this flag is what separates an explicit JSON null from an absent
    // key.
    var enabledSet: Boolean = false
    var iban: String? = null
    var name: String? = null
    // Starts with every bit set; reading _name, _iban, _enabled or _closed clears bit 1, 2, 3 or
    // 4. A bit still set tells the defaults constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // bank_account must be non-null; a JSON null throws at once, and absence is caught later
        // when the object is built.
        0 -> bankAccount = bankAccountAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("bankAccount", "bank_account", reader)
        1 -> {
          _name = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          _iban = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          _enabled = nullableBooleanAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          _closed = nullableBooleanAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> closed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("closed",
            "closed", reader)
        6 -> {
          enabled = nullableBooleanAdapter.fromJson(reader)
          enabledSet = true
        }
        7 -> iban = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iban", "iban",
            reader)
        8 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: BankAccountUpdate
    // 0xffffffe1 is -1 with bits 1 to 4 cleared, reached only when all four underscore keys were
    // read, even with null values. Example: a payload with bank_account and only _name gives
    // 0xfffffffd, which takes the reflective path.
    if (mask0 == 0xffffffe1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      result =  BankAccountUpdate(
          bankAccount = bankAccount ?: throw Util.missingProperty("bankAccount", "bank_account",
              reader),
          _name = _name,
          _iban = _iban,
          _enabled = _enabled,
          _closed = _closed
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BankAccountUpdate> = this.constructorRef ?:
          BankAccountUpdate::class.java.getDeclaredConstructor(BankAccount::class.java,
          String::class.java, String::class.java, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 is passed as the trailing int so the constructor substitutes defaults for parameters
      // whose bit is still set; a missing bank_account throws before the call.
      result = localConstructor.newInstance(
          bankAccount ?: throw Util.missingProperty("bankAccount", "bank_account", reader),
          _name,
          _iban,
          _enabled,
          _closed,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
    // closed, iban and name reject JSON null when read, so a null local means the key was absent
    // and the constructed value is kept. enabled is overwritten whenever its key appeared,
    // including with null.
    result.closed = closed ?: result.closed
    if (enabledSet) {
      result.enabled = enabled
    }
    result.iban = iban ?: result.iban
    result.name = name ?: result.name
    return result
  }

  public override fun toJson(writer: JsonWriter, value_: BankAccountUpdate?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bank_account")
    bankAccountAdapter.toJson(writer, value_.bankAccount)
    writer.name("_name")
    nullableStringAdapter.toJson(writer, value_._name)
    writer.name("_iban")
    nullableStringAdapter.toJson(writer, value_._iban)
    writer.name("_enabled")
    nullableBooleanAdapter.toJson(writer, value_._enabled)
    writer.name("_closed")
    nullableBooleanAdapter.toJson(writer, value_._closed)
    writer.name("closed")
    // closed, iban and name go through non-null adapters, matching the non-null reads in fromJson.
    booleanAdapter.toJson(writer, value_.closed)
    writer.name("enabled")
    nullableBooleanAdapter.toJson(writer, value_.enabled)
    writer.name("iban")
    stringAdapter.toJson(writer, value_.iban)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
