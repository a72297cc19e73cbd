/*
 * Maps MessagingThreadTransaction to and from a JSON object with id, realization_date, amount,
 * currency, wording and bank. All but bank are required and non-null. bank is nullable and has a
 * default in MessagingThreadTransaction, so fromJson tracks its presence in a bit mask. When bank
 * was present the constructor runs directly. Otherwise a reflectively found defaults constructor,
 * cached in constructorRef, receives the mask so the class supplies its default. toJson writes all
 * six keys in the order of options.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal
import java.util.Date

public class MessagingThreadTransactionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MessagingThreadTransaction>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "realization_date",
      "amount", "currency", "wording", "bank")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "realizationDate")

  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "amount")

  /**
   * One non-null String adapter serves both currency and wording, so a JSON null in either throws.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currency")

  private val nullableMessagingThreadTransactionBankAdapter:
      JsonAdapter<MessagingThreadTransactionBank?> =
      moshi.adapter(MessagingThreadTransactionBank::class.java, emptySet(), "bank")

  @Volatile
  private var constructorRef: Constructor<MessagingThreadTransaction>? = null

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("MessagingThreadTransaction").append(')') }

  public override fun fromJson(reader: JsonReader): MessagingThreadTransaction {
    var id: Long? = null
    var realizationDate: Date? = null
    var amount: BigDecimal? = null
    var currency: String? = null
    var wording: String? = null
    var bank: MessagingThreadTransactionBank? = null
    // Bit 5 matches bank, the sixth constructor parameter; -1 starts with every bit set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> realizationDate = dateAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("realizationDate", "realization_date", reader)
        2 -> amount = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "amount", reader)
        3 -> currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
            "currency", reader)
        4 -> wording = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wording",
            "wording", reader)
        5 -> {
          // The bit is cleared on any read of bank, including an explicit null, so a null bank in
          // the JSON stays null.
          bank = nullableMessagingThreadTransactionBankAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with bank present, mask0 becomes 0xffffffdf (-33) and this branch runs. With bank
    // absent, mask0 stays -1 and the else branch passes it on, so bank takes its default.
    if (mask0 == 0xffffffdf.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  MessagingThreadTransaction(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          realizationDate = realizationDate ?: throw Util.missingProperty("realizationDate",
              "realization_date", reader),
          amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
          currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
          wording = wording ?: throw Util.missingProperty("wording", "wording", reader),
          bank = bank
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<MessagingThreadTransaction> = this.constructorRef ?:
          MessagingThreadTransaction::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          Date::class.java, BigDecimal::class.java, String::class.java, String::class.java,
          MessagingThreadTransactionBank::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The lookup must match the defaults constructor exactly: a primitive long first, the five
      // object types, then the int mask and the marker class. Required keys are still checked here
      // in parameter order before the reflective call, and the final null fills the marker slot.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          realizationDate ?: throw Util.missingProperty("realizationDate", "realization_date",
              reader),
          amount ?: throw Util.missingProperty("amount", "amount", reader),
          currency ?: throw Util.missingProperty("currency", "currency", reader),
          wording ?: throw Util.missingProperty("wording", "wording", reader),
          bank,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: MessagingThreadTransaction?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The shared string adapter writes currency, then wording; bank is written last through its
    // nullable adapter.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("realization_date")
    dateAdapter.toJson(writer, value_.realizationDate)
    writer.name("amount")
    bigDecimalAdapter.toJson(writer, value_.amount)
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("wording")
    stringAdapter.toJson(writer, value_.wording)
    writer.name("bank")
    nullableMessagingThreadTransactionBankAdapter.toJson(writer, value_.bank)
    writer.endObject()
  }
}
