/*
 * Converts a bank account JSON object with twelve keys to and from BudgeaBankAccount. Eleven keys
 * feed the constructor, and only "name" is tracked in mask0 as a defaulted parameter. That mask
 * chooses between a direct constructor call and a cached reflective defaults constructor. "bank"
 * is not a constructor argument. It is assigned to the mutable bank property after construction,
 * and only if the key appeared. The disabled and deleted dates go through an adapter qualified
 * with SerializeNull, while last_update uses the plain nullable Date adapter.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fr.solbera.core.data.api.moshi.SerializeNull
import java.lang.reflect.Constructor
import java.math.BigDecimal
import java.util.Date

public class BudgeaBankAccountJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BudgeaBankAccount>() {
  /**
   * The list positions are the when-branch indices in fromJson. Position 2 ("name") is also the
   * only bit cleared in mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "original_name", "name",
      "balance", "currency", "bic", "type", "last_update", "disabled", "iban", "deleted", "bank")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "originalName")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "balance")

  /**
   * The JSON key "currency" is read into the _currency property through a nullable adapter, so an
   * absent or null currency yields null.
   */
  private val nullableBudgeaCurrencyAdapter: JsonAdapter<BudgeaCurrency?> =
      moshi.adapter(BudgeaCurrency::class.java, emptySet(), "_currency")

  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "lastUpdate")

  /**
   * Built with the SerializeNull qualifier, so Moshi looks up whatever adapter is registered for
   * that annotation rather than the plain Date adapter. Both disabled and deleted share it.
   */
  private val nullableDateAtSerializeNullAdapter: JsonAdapter<Date?> =
      moshi.adapter(Date::class.java, setOf(SerializeNull()), "disabled")

  private val nullableConnectorAdapter: JsonAdapter<Connector?> =
      moshi.adapter(Connector::class.java, emptySet(), "bank")

  @Volatile
  private var constructorRef: Constructor<BudgeaBankAccount>? = null

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("BudgeaBankAccount").append(')') }

  public override fun fromJson(reader: JsonReader): BudgeaBankAccount {
    var id: Long? = null
    var originalName: String? = null
    var name: String? = null
    var balance: BigDecimal? = null
    var _currency: BudgeaCurrency? = null
    var bic: String? = null
    var type: String? = null
    var lastUpdate: Date? = null
    var disabled: Date? = null
    var iban: String? = null
    var deleted: Date? = null
    var bank: Connector? = null
    // Separates "bank key absent" from "bank key present with null", because both leave bank null.
    var bankSet: Boolean = false
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> originalName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("originalName", "original_name", reader)
        2 -> {
          name = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> balance = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("balance",
            "balance", reader)
        4 -> _currency = nullableBudgeaCurrencyAdapter.fromJson(reader)
        5 -> bic = nullableStringAdapter.fromJson(reader)
        6 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        7 -> lastUpdate = nullableDateAdapter.fromJson(reader)
        // Both disabled and deleted are nullable and set no mask bit, so when their keys are
        // absent, null reaches the constructor.
        8 -> disabled = nullableDateAtSerializeNullAdapter.fromJson(reader)
        9 -> iban = nullableStringAdapter.fromJson(reader)
        10 -> deleted = nullableDateAtSerializeNullAdapter.fromJson(reader)
        11 -> {
          bank = nullableConnectorAdapter.fromJson(reader)
          bankSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: BudgeaBankAccount
    // Clearing bit 2 (0x4) from -1 gives 0xfffffffb, so equality means "name" was present. If it
    // is absent, the mask stays -1 and the defaults constructor supplies name.
    if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      result =  BudgeaBankAccount(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          originalName = originalName ?: throw Util.missingProperty("originalName", "original_name",
              reader),
          name = name,
          balance = balance ?: throw Util.missingProperty("balance", "balance", reader),
          _currency = _currency,
          bic = bic,
          type = type ?: throw Util.missingProperty("type", "type", reader),
          lastUpdate = lastUpdate,
          disabled = disabled,
          iban = iban,
          deleted = deleted
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BudgeaBankAccount> = this.constructorRef ?:
          BudgeaBankAccount::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, String::class.java, BigDecimal::class.java,
          BudgeaCurrency::class.java, String::class.java, String::class.java, Date::class.java,
          Date::class.java, String::class.java, Date::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The argument order is the eleven constructor values, then mask0, then a null marker.
      // Required id, originalName, balance and type are checked first, and a missing one throws
      // before reflection.
      result = localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          originalName ?: throw Util.missingProperty("originalName", "original_name", reader),
          name,
          balance ?: throw Util.missingProperty("balance", "balance", reader),
          _currency,
          bic,
          type ?: throw Util.missingProperty("type", "type", reader),
          lastUpdate,
          disabled,
          iban,
          deleted,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
    // bank is assigned only when its key was read. An explicit JSON null therefore overwrites
    // whatever the constructor set, while an absent key leaves that value untouched.
    if (bankSet) {
      result.bank = bank
    }
    return result
  }

  /**
   * A null value_ throws. All twelve keys are written, including bank, even though fromJson sets
   * bank outside the constructor.
   */
  public override fun toJson(writer: JsonWriter, value_: BudgeaBankAccount?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("original_name")
    stringAdapter.toJson(writer, value_.originalName)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("balance")
    bigDecimalAdapter.toJson(writer, value_.balance)
    writer.name("currency")
    nullableBudgeaCurrencyAdapter.toJson(writer, value_._currency)
    writer.name("bic")
    nullableStringAdapter.toJson(writer, value_.bic)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("last_update")
    nullableDateAdapter.toJson(writer, value_.lastUpdate)
    writer.name("disabled")
    // disabled and deleted are written through the SerializeNull-qualified adapter, so how a null
    // value is emitted depends on that adapter rather than on the plain Date handling used for
    // last_update.
    nullableDateAtSerializeNullAdapter.toJson(writer, value_.disabled)
    writer.name("iban")
    nullableStringAdapter.toJson(writer, value_.iban)
    writer.name("deleted")
    nullableDateAtSerializeNullAdapter.toJson(writer, value_.deleted)
    writer.name("bank")
    nullableConnectorAdapter.toJson(writer, value_.bank)
    writer.endObject()
  }
}
