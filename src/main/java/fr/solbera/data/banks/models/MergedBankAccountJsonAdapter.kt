/*
 * Reads and writes MergedBankAccount as a JSON object with chronos_bank_account,
 * budgea_bank_account and bank. The two account keys are required and non-null and go into the
 * constructor. bank is assigned to the property after construction, and only when its key
 * appeared. toJson writes the three keys in a fixed order through the nested adapters.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class MergedBankAccountJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MergedBankAccount>() {
  private val options: JsonReader.Options = JsonReader.Options.of("chronos_bank_account",
      "budgea_bank_account", "bank")

  private val chronosBankAccountAdapter: JsonAdapter<ChronosBankAccount> =
      moshi.adapter(ChronosBankAccount::class.java, emptySet(), "chronosBankAccount")

  private val budgeaBankAccountAdapter: JsonAdapter<BudgeaBankAccount> =
      moshi.adapter(BudgeaBankAccount::class.java, emptySet(), "budgeaBankAccount")

  private val nullableConnectorAdapter: JsonAdapter<Connector?> =
      moshi.adapter(Connector::class.java, emptySet(), "bank")

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("MergedBankAccount").append(')') }

  public override fun fromJson(reader: JsonReader): MergedBankAccount {
    var chronosBankAccount: ChronosBankAccount? = null
    var budgeaBankAccount: BudgeaBankAccount? = null
    var bank: Connector? = null
    // Records whether the bank key appeared at all, since a null bank alone cannot tell an absent
    // key from an explicit JSON null.
    var bankSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for a required account throws at once, while an absent key throws only
        // after the whole object is read.
        0 -> chronosBankAccount = chronosBankAccountAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("chronosBankAccount", "chronos_bank_account", reader)
        1 -> budgeaBankAccount = budgeaBankAccountAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("budgeaBankAccount", "budgea_bank_account", reader)
        2 -> {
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
    val result: MergedBankAccount
    result = MergedBankAccount(
        chronosBankAccount = chronosBankAccount ?: throw Util.missingProperty("chronosBankAccount",
            "chronos_bank_account", reader),
        budgeaBankAccount = budgeaBankAccount ?: throw Util.missingProperty("budgeaBankAccount",
            "budgea_bank_account", reader)
    )
    // When the key is absent, the property keeps whatever value MergedBankAccount gives it on
    // construction; an explicit null overwrites it with null.
    if (bankSet) {
      result.bank = bank
    }
    return result
  }

  public override fun toJson(writer: JsonWriter, value_: MergedBankAccount?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chronos_bank_account")
    chronosBankAccountAdapter.toJson(writer, value_.chronosBankAccount)
    writer.name("budgea_bank_account")
    budgeaBankAccountAdapter.toJson(writer, value_.budgeaBankAccount)
    writer.name("bank")
    nullableConnectorAdapter.toJson(writer, value_.bank)
    writer.endObject()
  }
}
