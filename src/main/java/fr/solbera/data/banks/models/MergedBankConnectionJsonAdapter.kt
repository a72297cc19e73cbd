/*
 * Reads and writes MergedBankConnection as a JSON object holding two nested connection objects,
 * chronos_bank_connection and budgea_bank_connection, each decoded by its own adapter from the
 * Moshi instance. Both keys are required. fromJson fills locals in any key order and builds the
 * object after endObject, and toJson writes both keys in that same fixed order.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class MergedBankConnectionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MergedBankConnection>() {
  private val options: JsonReader.Options = JsonReader.Options.of("chronos_bank_connection",
      "budgea_bank_connection")

  private val chronosBankConnectionAdapter: JsonAdapter<ChronosBankConnection> =
      moshi.adapter(ChronosBankConnection::class.java, emptySet(), "chronosBankConnection")

  private val budgeaBankConnectionAdapter: JsonAdapter<BudgeaBankConnection> =
      moshi.adapter(BudgeaBankConnection::class.java, emptySet(), "budgeaBankConnection")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MergedBankConnection").append(')') }

  public override fun fromJson(reader: JsonReader): MergedBankConnection {
    var chronosBankConnection: ChronosBankConnection? = null
    var budgeaBankConnection: BudgeaBankConnection? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys reach the -1 branch and are skipped together with their values; a repeated
      // known key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> chronosBankConnection = chronosBankConnectionAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("chronosBankConnection", "chronos_bank_connection", reader)
        1 -> budgeaBankConnection = budgeaBankConnectionAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("budgeaBankConnection", "budgea_bank_connection", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-key checks run here, after endObject, so an absent key is reported only once the
    // whole object has been consumed.
    return MergedBankConnection(
        chronosBankConnection = chronosBankConnection ?:
            throw Util.missingProperty("chronosBankConnection", "chronos_bank_connection", reader),
        budgeaBankConnection = budgeaBankConnection ?:
            throw Util.missingProperty("budgeaBankConnection", "budgea_bank_connection", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MergedBankConnection?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chronos_bank_connection")
    chronosBankConnectionAdapter.toJson(writer, value_.chronosBankConnection)
    writer.name("budgea_bank_connection")
    budgeaBankConnectionAdapter.toJson(writer, value_.budgeaBankConnection)
    writer.endObject()
  }
}
