/*
 * Converts a bank connection JSON object into BudgeaBankConnection and back. It covers a nested
 * connector, the list of accounts under "all_accounts", error information and an active flag.
 * fromJson tracks whether "all_accounts" was seen in mask0, the only defaulted parameter. It then
 * calls the constructor directly or through a cached reflective defaults constructor. The error
 * value goes through an adapter qualified with SerializeBankConnectionErrorType, and toJson uses
 * that same adapter for output.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.solbera.data.banks.network.SerializeBankConnectionErrorType
import java.lang.reflect.Constructor

public class BudgeaBankConnectionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BudgeaBankConnection>() {
  /**
   * Positions 0–6 in this list are the when-branch indices in fromJson. Position 2
   * ("all_accounts") is the one bit tracked in mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "connector", "all_accounts",
      "error", "error_description", "fields", "active")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val budgeaConnectorAdapter: JsonAdapter<BudgeaConnector> =
      moshi.adapter(BudgeaConnector::class.java, emptySet(), "connector")

  /**
   * The property name bankAccountsWithoutBank differs from the JSON key all_accounts. The list
   * elements are read with whichever BudgeaBankAccount adapter Moshi resolves.
   */
  private val listOfBudgeaBankAccountAdapter: JsonAdapter<List<BudgeaBankAccount>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BudgeaBankAccount::class.java),
      emptySet(), "bankAccountsWithoutBank")

  /**
   * The SerializeBankConnectionErrorType qualifier makes Moshi use the adapter registered for that
   * annotation for the error field, in both fromJson and toJson.
   */
  private val nullableBankConnectionErrorTypeAtSerializeBankConnectionErrorTypeAdapter:
      JsonAdapter<BankConnection.BankConnectionErrorType?> =
      moshi.adapter(BankConnection.BankConnectionErrorType::class.java,
      setOf(SerializeBankConnectionErrorType()), "error")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorDescription")

  private val nullableListOfBudgeaFieldAdapter: JsonAdapter<List<BudgeaField>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BudgeaField::class.java),
      emptySet(), "fields")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "active")

  @Volatile
  private var constructorRef: Constructor<BudgeaBankConnection>? = null

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("BudgeaBankConnection").append(')') }

  public override fun fromJson(reader: JsonReader): BudgeaBankConnection {
    var id: Long? = null
    var connector: BudgeaConnector? = null
    var bankAccountsWithoutBank: List<BudgeaBankAccount>? = null
    var error: BankConnection.BankConnectionErrorType? = null
    var errorDescription: String? = null
    var fields: List<BudgeaField>? = null
    var active: Boolean? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> connector = budgeaConnectorAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("connector", "connector", reader)
        2 -> {
          // A JSON null for all_accounts throws before the bit is cleared, so a cleared bit always
          // means a non-null list was stored. This lets the direct path below cast it to a
          // non-null list.
          bankAccountsWithoutBank = listOfBudgeaBankAccountAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("bankAccountsWithoutBank", "all_accounts", reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        // error, error_description and fields are nullable and set no mask bit. When their keys
        // are absent, null is passed on.
        3 -> error =
            nullableBankConnectionErrorTypeAtSerializeBankConnectionErrorTypeAdapter.fromJson(reader)
        4 -> errorDescription = nullableStringAdapter.fromJson(reader)
        5 -> fields = nullableListOfBudgeaFieldAdapter.fromJson(reader)
        // active is a required non-null Boolean. A JSON null fails here, and an absent key fails
        // at construction.
        6 -> active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active",
            "active", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bit 2 (0x4) from -1 gives 0xfffffffb. Equality means all_accounts was present.
    // Otherwise the mask stays -1 and the defaults constructor supplies the accounts list.
    if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  BudgeaBankConnection(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          connector = connector ?: throw Util.missingProperty("connector", "connector", reader),
          bankAccountsWithoutBank = bankAccountsWithoutBank as List<BudgeaBankAccount>,
          error = error,
          errorDescription = errorDescription,
          fields = fields,
          active = active ?: throw Util.missingProperty("active", "active", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BudgeaBankConnection> = this.constructorRef ?:
          BudgeaBankConnection::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          BudgeaConnector::class.java, List::class.java,
          BankConnection.BankConnectionErrorType::class.java, String::class.java, List::class.java,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments are the seven values, then mask0, then a null marker. Required id, connector
      // and active are checked before the reflective call, so a missing one throws without
      // invoking the constructor.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          connector ?: throw Util.missingProperty("connector", "connector", reader),
          bankAccountsWithoutBank,
          error,
          errorDescription,
          fields,
          active ?: throw Util.missingProperty("active", "active", reader),
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * A null value_ throws. All seven keys are written in the order of the options list, with the
   * error value passing through the qualified adapter.
   */
  public override fun toJson(writer: JsonWriter, value_: BudgeaBankConnection?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("connector")
    budgeaConnectorAdapter.toJson(writer, value_.connector)
    writer.name("all_accounts")
    listOfBudgeaBankAccountAdapter.toJson(writer, value_.bankAccountsWithoutBank)
    writer.name("error")
    nullableBankConnectionErrorTypeAtSerializeBankConnectionErrorTypeAdapter.toJson(writer,
        value_.error)
    writer.name("error_description")
    nullableStringAdapter.toJson(writer, value_.errorDescription)
    writer.name("fields")
    nullableListOfBudgeaFieldAdapter.toJson(writer, value_.fields)
    writer.name("active")
    booleanAdapter.toJson(writer, value_.active)
    writer.endObject()
  }
}
