/*
 * Converts BankAccountInvoice to and from a JSON object with the keys id, name, bank, iban and
 * bic. Only id is required and non-null; the other four accept JSON null or absence and end up
 * null. No property has a default, so fromJson calls the constructor directly once the object is
 * closed, and toJson writes all five keys in a fixed order.
 */
package fr.solbera.data.invoiceglobal.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fr.solbera.data.banks.models.Connector

public class BankAccountInvoiceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BankAccountInvoice>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "bank", "iban",
      "bic")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * Connector values are handed to whatever adapter the Moshi instance resolves for that type, so
   * the nested bank object follows that adapter's rules.
   */
  private val nullableConnectorAdapter: JsonAdapter<Connector?> =
      moshi.adapter(Connector::class.java, emptySet(), "bank")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("BankAccountInvoice").append(')') }

  public override fun fromJson(reader: JsonReader): BankAccountInvoice {
    var id: Long? = null
    var name: String? = null
    var bank: Connector? = null
    var iban: String? = null
    var bic: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null id fails immediately. A missing id is only detected after the loop, when the
        // constructor arguments are built.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> bank = nullableConnectorAdapter.fromJson(reader)
        // One nullable String adapter serves name, iban and bic, and a key that repeats overwrites
        // the earlier value.
        3 -> iban = nullableStringAdapter.fromJson(reader)
        4 -> bic = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BankAccountInvoice(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name,
        bank = bank,
        iban = iban,
        bic = bic
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BankAccountInvoice?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    // A null name, bank, iban or bic is written through writer.nullValue, so whether the key
    // appears in the output depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("bank")
    nullableConnectorAdapter.toJson(writer, value_.bank)
    writer.name("iban")
    nullableStringAdapter.toJson(writer, value_.iban)
    writer.name("bic")
    nullableStringAdapter.toJson(writer, value_.bic)
    writer.endObject()
  }
}
