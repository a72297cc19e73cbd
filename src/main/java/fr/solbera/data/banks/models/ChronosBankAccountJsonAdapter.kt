/*
 * Converts ChronosBankAccount to and from a JSON object with snake_case keys, passing each value
 * to an adapter obtained once from the Moshi instance. fromJson reads every key into a local
 * nullable and records in mask0 which parameters with defaults appeared. If all of them appeared
 * it calls the primary constructor; otherwise it calls a cached reflective constructor that fills
 * the missing ones with defaults. The bank connector is not a constructor argument: it is assigned
 * after construction, and only when its key was present. toJson writes every key in one fixed
 * order.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fr.solbera.core.data.api.moshi.SerializeDateIso
import java.lang.reflect.Constructor
import java.math.BigDecimal
import java.util.Date

public class ChronosBankAccountJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChronosBankAccount>() {
  /**
   * selectName returns a key's index in this list, so the order must match the branch numbers in
   * fromJson; for example "balance_date" is 10. A key not listed yields -1 and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "external_budgea_id",
      "iban", "disableable", "company_id", "name", "type", "enabled", "bic", "balance_amount",
      "balance_date", "balance_currency", "bank_transactions_available", "synchronization_date",
      "bank_name", "is_wallet", "authorized_balance", "closed", "pending_balance", "closurable",
      "bank")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "providerId")

  /**
   * Adapters are shared by type, and the trailing name only labels the lookup, so this one,
   * labelled "iban", also reads name, type, bic, balance_currency and bank_name.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "iban")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "canBeDisabled")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "enabled")

  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "balanceAmount")

  /**
   * Looked up with the SerializeDateIso qualifier, so the Moshi instance must resolve an adapter
   * for that qualifier or this constructor fails; both balance_date and synchronization_date use
   * it.
   */
  private val nullableDateAtSerializeDateIsoAdapter: JsonAdapter<Date?> =
      moshi.adapter(Date::class.java, setOf(SerializeDateIso()), "balanceDate")

  private val nullableConnectorAdapter: JsonAdapter<Connector?> =
      moshi.adapter(Connector::class.java, emptySet(), "bank")

  @Volatile
  private var constructorRef: Constructor<ChronosBankAccount>? = null

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ChronosBankAccount").append(')') }

  /**
   * After the loop a null local means the key was absent or was JSON null. For id, disableable and
   * closed, a JSON null throws unexpectedNull at once, and an absent key throws missingProperty
   * when the object is built. A duplicate key overwrites the earlier value.
   */
  public override fun fromJson(reader: JsonReader): ChronosBankAccount {
    var id: Long? = null
    var providerId: Long? = null
    var iban: String? = null
    var canBeDisabled: Boolean? = null
    var companyId: Long? = null
    var name: String? = null
    var type: String? = null
    var enabled: Boolean? = null
    var bic: String? = null
    var balanceAmount: BigDecimal? = null
    var balanceDate: Date? = null
    var balanceCurrency: String? = null
    var bankTransactionsAvailable: Boolean? = null
    var synchronizationDate: Date? = null
    var bankName: String? = null
    var isWallet: Boolean? = null
    var authorizedBalance: BigDecimal? = null
    var isClosed: Boolean? = null
    var pendingBalance: BigDecimal? = null
    var closurable: Boolean? = null
    var bank: Connector? = null
    var bankSet: Boolean = false
    // Bit i stands for constructor parameter i. All bits start set, and reading a defaulted
    // parameter's key clears its bit even when the value is null; a bit still set tells the
    // reflective constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          // Clears bit 1, so an explicit null for "external_budgea_id" replaces providerId's
          // default, while an absent key keeps the default.
          providerId = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        // Keys with no mask bit, such as iban, are passed on as read: an absent key and a JSON
        // null both reach the constructor as null.
        2 -> iban = nullableStringAdapter.fromJson(reader)
        3 -> canBeDisabled = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("canBeDisabled", "disableable", reader)
        4 -> {
          companyId = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          name = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> type = nullableStringAdapter.fromJson(reader)
        7 -> {
          enabled = nullableBooleanAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 7).inv()
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> bic = nullableStringAdapter.fromJson(reader)
        9 -> balanceAmount = nullableBigDecimalAdapter.fromJson(reader)
        10 -> balanceDate = nullableDateAtSerializeDateIsoAdapter.fromJson(reader)
        11 -> {
          balanceCurrency = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 11).inv()
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          bankTransactionsAvailable = nullableBooleanAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 12).inv()
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> synchronizationDate = nullableDateAtSerializeDateIsoAdapter.fromJson(reader)
        14 -> bankName = nullableStringAdapter.fromJson(reader)
        15 -> isWallet = nullableBooleanAdapter.fromJson(reader)
        16 -> authorizedBalance = nullableBigDecimalAdapter.fromJson(reader)
        17 -> isClosed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isClosed",
            "closed", reader)
        18 -> {
          pendingBalance = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 18).inv()
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> closurable = nullableBooleanAdapter.fromJson(reader)
        20 -> {
          // A null connector is stored as well; bankSet marks that the key appeared, so an absent
          // key leaves the property as the constructor set it.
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
    val result: ChronosBankAccount
    // 0xfffbe74d is -1 with bits 1, 4, 5, 7, 11, 12 and 18 cleared (2+16+32+128+2048+4096+262144 =
    // 0x418b2, inverted), meaning every defaulted key was seen. Example: JSON with only id,
    // disableable, closed and name leaves mask0 at 0xffffffdf, so the reflective branch runs.
    if (mask0 == 0xfffbe74d.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      result =  ChronosBankAccount(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          providerId = providerId,
          iban = iban,
          canBeDisabled = canBeDisabled ?: throw Util.missingProperty("canBeDisabled",
              "disableable", reader),
          companyId = companyId,
          name = name,
          type = type,
          enabled = enabled,
          bic = bic,
          balanceAmount = balanceAmount,
          balanceDate = balanceDate,
          balanceCurrency = balanceCurrency,
          bankTransactionsAvailable = bankTransactionsAvailable,
          synchronizationDate = synchronizationDate,
          bankName = bankName,
          isWallet = isWallet,
          authorizedBalance = authorizedBalance,
          isClosed = isClosed ?: throw Util.missingProperty("isClosed", "closed", reader),
          pendingBalance = pendingBalance,
          closurable = closurable
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ChronosBankAccount> = this.constructorRef ?:
          ChronosBankAccount::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          Long::class.javaObjectType, String::class.java, Boolean::class.javaPrimitiveType,
          Long::class.javaObjectType, String::class.java, String::class.java,
          Boolean::class.javaObjectType, String::class.java, BigDecimal::class.java,
          Date::class.java, String::class.java, Boolean::class.javaObjectType, Date::class.java,
          String::class.java, Boolean::class.javaObjectType, BigDecimal::class.java,
          Boolean::class.javaPrimitiveType, BigDecimal::class.java, Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The parameter types must match the primary constructor in order, followed by the Int
          // mask and the marker class; any mismatch makes getDeclaredConstructor throw
          // NoSuchMethodException.
          this.constructorRef = it }
      // Arguments follow the same order, and required values are checked before the call; the
      // trailing null fills the marker parameter.
      result = localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          providerId,
          iban,
          canBeDisabled ?: throw Util.missingProperty("canBeDisabled", "disableable", reader),
          companyId,
          name,
          type,
          enabled,
          bic,
          balanceAmount,
          balanceDate,
          balanceCurrency,
          bankTransactionsAvailable,
          synchronizationDate,
          bankName,
          isWallet,
          authorizedBalance,
          isClosed ?: throw Util.missingProperty("isClosed", "closed", reader),
          pendingBalance,
          closurable,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
    // Runs after either branch, so the parsed connector, null included, replaces the initial value
    // only when "bank" was in the input.
    if (bankSet) {
      result.bank = bank
    }
    return result
  }

  /**
   * Writes all 21 keys in options order, including bank; whether null values appear depends on the
   * writer's serializeNulls setting. A null value_ is rejected, and callers that need nulls wrap
   * the adapter with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: ChronosBankAccount?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("external_budgea_id")
    nullableLongAdapter.toJson(writer, value_.providerId)
    writer.name("iban")
    nullableStringAdapter.toJson(writer, value_.iban)
    writer.name("disableable")
    booleanAdapter.toJson(writer, value_.canBeDisabled)
    writer.name("company_id")
    nullableLongAdapter.toJson(writer, value_.companyId)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("enabled")
    nullableBooleanAdapter.toJson(writer, value_.enabled)
    writer.name("bic")
    nullableStringAdapter.toJson(writer, value_.bic)
    writer.name("balance_amount")
    nullableBigDecimalAdapter.toJson(writer, value_.balanceAmount)
    writer.name("balance_date")
    nullableDateAtSerializeDateIsoAdapter.toJson(writer, value_.balanceDate)
    writer.name("balance_currency")
    nullableStringAdapter.toJson(writer, value_.balanceCurrency)
    writer.name("bank_transactions_available")
    nullableBooleanAdapter.toJson(writer, value_.bankTransactionsAvailable)
    writer.name("synchronization_date")
    nullableDateAtSerializeDateIsoAdapter.toJson(writer, value_.synchronizationDate)
    writer.name("bank_name")
    nullableStringAdapter.toJson(writer, value_.bankName)
    writer.name("is_wallet")
    nullableBooleanAdapter.toJson(writer, value_.isWallet)
    writer.name("authorized_balance")
    nullableBigDecimalAdapter.toJson(writer, value_.authorizedBalance)
    writer.name("closed")
    booleanAdapter.toJson(writer, value_.isClosed)
    writer.name("pending_balance")
    nullableBigDecimalAdapter.toJson(writer, value_.pendingBalance)
    writer.name("closurable")
    nullableBooleanAdapter.toJson(writer, value_.closurable)
    writer.name("bank")
    nullableConnectorAdapter.toJson(writer, value_.bank)
    writer.endObject()
  }
}
