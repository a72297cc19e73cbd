/*
 * Converts ChronosBankConnection to and from JSON, matching keys by their index in options and
 * passing each value to an adapter supplied by Moshi. fromJson gathers values into locals and uses
 * mask0 to track the three defaulted parameters: provider_connection_id, bank_accounts and closed.
 * When all three appeared it builds the object directly; otherwise it uses a cached reflective
 * constructor. Unlike the account, bank is a required constructor argument here. toJson writes all
 * eleven keys in a fixed order.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.solbera.data.banks.network.SerializeBankConnectionErrorType
import fr.solbera.core.model.ThirdParty
import java.lang.reflect.Constructor
import java.util.Date

public class ChronosBankConnectionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChronosBankConnection>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "provider_connection_id",
      "bank_accounts", "deletable", "closed", "third_party", "last_push_date", "status",
      "previous_status", "status_updated_at", "bank")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "providerConnectionId")

  /**
   * Elements of "bank_accounts" are decoded by whatever adapter this Moshi instance resolves for
   * ChronosBankAccount; a JSON null yields a null list rather than an empty one.
   */
  private val nullableListOfChronosBankAccountAdapter: JsonAdapter<List<ChronosBankAccount>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ChronosBankAccount::class.java),
      emptySet(), "bankAccountsWithoutBank")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isDeletable")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isClosed")

  /**
   * Non-null: a JSON null for "third_party" throws unexpectedNull, and a missing key throws
   * missingProperty.
   */
  private val thirdPartyAdapter: JsonAdapter<ThirdParty> = moshi.adapter(ThirdParty::class.java,
      emptySet(), "thirdParty")

  /**
   * Looked up without a qualifier, unlike the account's dates, so last_push_date and
   * status_updated_at use the plain Date adapter this Moshi instance provides.
   */
  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "lastPushDate")

  /**
   * A single qualified adapter decodes both "status" and "previous_status"; if no adapter is
   * registered for the SerializeBankConnectionErrorType qualifier, this constructor fails.
   */
  private val nullableBankConnectionErrorTypeAtSerializeBankConnectionErrorTypeAdapter:
      JsonAdapter<BankConnection.BankConnectionErrorType?> =
      moshi.adapter(BankConnection.BankConnectionErrorType::class.java,
      setOf(SerializeBankConnectionErrorType()), "status")

  /**
   * Non-null connector adapter: a connection without a usable "bank" is rejected, whereas an
   * account allows it to be absent or null.
   */
  private val connectorAdapter: JsonAdapter<Connector> = moshi.adapter(Connector::class.java,
      emptySet(), "bank")

  @Volatile
  private var constructorRef: Constructor<ChronosBankConnection>? = null

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ChronosBankConnection").append(')') }

  /**
   * id, deletable, third_party and bank are required. Only bits 1, 2 and 4 of mask0 are tracked;
   * other nullable keys such as status stay null when absent.
   */
  public override fun fromJson(reader: JsonReader): ChronosBankConnection {
    var id: Long? = null
    var providerConnectionId: Long? = null
    var bankAccountsWithoutBank: List<ChronosBankAccount>? = null
    var isDeletable: Boolean? = null
    var isClosed: Boolean? = null
    var thirdParty: ThirdParty? = null
    var lastPushDate: Date? = null
    var status: BankConnection.BankConnectionErrorType? = null
    var previousStatus: BankConnection.BankConnectionErrorType? = null
    var statusUpdatedAt: Date? = null
    var bank: Connector? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          providerConnectionId = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          bankAccountsWithoutBank = nullableListOfChronosBankAccountAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> isDeletable = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isDeletable", "deletable", reader)
        4 -> {
          isClosed = nullableBooleanAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> thirdParty = thirdPartyAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("thirdParty", "third_party", reader)
        6 -> lastPushDate = nullableDateAdapter.fromJson(reader)
        7 -> status =
            nullableBankConnectionErrorTypeAtSerializeBankConnectionErrorTypeAdapter.fromJson(reader)
        8 -> previousStatus =
            nullableBankConnectionErrorTypeAtSerializeBankConnectionErrorTypeAdapter.fromJson(reader)
        9 -> statusUpdatedAt = nullableDateAdapter.fromJson(reader)
        10 -> bank = connectorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bank", "bank",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe9 is -1 with bits 1, 2 and 4 cleared (2+4+16 = 0x16, inverted). Example: JSON
    // without "closed" leaves bit 4 set, mask0 is 0xfffffff9, and the reflective constructor
    // applies isClosed's default.
    if (mask0 == 0xffffffe9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  ChronosBankConnection(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          providerConnectionId = providerConnectionId,
          bankAccountsWithoutBank = bankAccountsWithoutBank,
          isDeletable = isDeletable ?: throw Util.missingProperty("isDeletable", "deletable",
              reader),
          isClosed = isClosed,
          thirdParty = thirdParty ?: throw Util.missingProperty("thirdParty", "third_party",
              reader),
          lastPushDate = lastPushDate,
          status = status,
          previousStatus = previousStatus,
          statusUpdatedAt = statusUpdatedAt,
          bank = bank ?: throw Util.missingProperty("bank", "bank", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ChronosBankConnection> = this.constructorRef ?:
          ChronosBankConnection::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          Long::class.javaObjectType, List::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaObjectType, ThirdParty::class.java, Date::class.java,
          BankConnection.BankConnectionErrorType::class.java,
          BankConnection.BankConnectionErrorType::class.java, Date::class.java,
          Connector::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow constructor order, then mask0 and a null marker; the required-field
      // checks throw before the reflective call is made.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          providerConnectionId,
          bankAccountsWithoutBank,
          isDeletable ?: throw Util.missingProperty("isDeletable", "deletable", reader),
          isClosed,
          thirdParty ?: throw Util.missingProperty("thirdParty", "third_party", reader),
          lastPushDate,
          status,
          previousStatus,
          statusUpdatedAt,
          bank ?: throw Util.missingProperty("bank", "bank", reader),
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * A null value_ throws; both status fields go through the same qualified adapter, mirroring how
   * they are read.
   */
  public override fun toJson(writer: JsonWriter, value_: ChronosBankConnection?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("provider_connection_id")
    nullableLongAdapter.toJson(writer, value_.providerConnectionId)
    writer.name("bank_accounts")
    nullableListOfChronosBankAccountAdapter.toJson(writer, value_.bankAccountsWithoutBank)
    writer.name("deletable")
    booleanAdapter.toJson(writer, value_.isDeletable)
    writer.name("closed")
    nullableBooleanAdapter.toJson(writer, value_.isClosed)
    writer.name("third_party")
    thirdPartyAdapter.toJson(writer, value_.thirdParty)
    writer.name("last_push_date")
    nullableDateAdapter.toJson(writer, value_.lastPushDate)
    writer.name("status")
    nullableBankConnectionErrorTypeAtSerializeBankConnectionErrorTypeAdapter.toJson(writer,
        value_.status)
    writer.name("previous_status")
    nullableBankConnectionErrorTypeAtSerializeBankConnectionErrorTypeAdapter.toJson(writer,
        value_.previousStatus)
    writer.name("status_updated_at")
    nullableDateAdapter.toJson(writer, value_.statusUpdatedAt)
    writer.name("bank")
    connectorAdapter.toJson(writer, value_.bank)
    writer.endObject()
  }
}
