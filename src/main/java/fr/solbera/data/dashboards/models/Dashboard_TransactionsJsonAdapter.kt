/*
 * Converts Dashboard.Transactions to and from a JSON object with a required id and a transactions
 * list that has a declared default. fromJson clears bit 1 of mask0 once transactions is read. It
 * then calls the primary constructor, or, if transactions was absent, the reflective defaults
 * constructor cached in constructorRef, passing null for the list. toJson writes id then
 * transactions.
 */
package fr.solbera.data.dashboards.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.solbera.data.banks.models.BankTransactionList
import java.lang.reflect.Constructor

public class Dashboard_TransactionsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Dashboard.Transactions>() {
  /**
   * selectName gives 0 for id, 1 for transactions and -1 for anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "transactions")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val listOfBankTransactionListAdapter: JsonAdapter<List<BankTransactionList>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BankTransactionList::class.java),
      emptySet(), "transactions")

  /**
   * Cached after the first reflective lookup; volatile so other threads observe the stored
   * reference.
   */
  @Volatile
  private var constructorRef: Constructor<Dashboard.Transactions>? = null

  /**
   * 44 characters: the 21-character prefix, the 22-character type name and the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("Dashboard.Transactions").append(')') }

  public override fun fromJson(reader: JsonReader): Dashboard.Transactions {
    var id: Long? = null
    var transactions: List<BankTransactionList>? = null
    // Every bit starts set; only bit 1, for transactions, is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          // Bit 1 is cleared only after a non-null list is stored, so the cast in the direct
          // branch holds; an explicit null throws here.
          transactions = listOfBankTransactionListAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("transactions", "transactions", reader)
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
    // -1 with bit 1 cleared gives 0xfffffffd, meaning transactions was read.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  Dashboard.Transactions(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          transactions = transactions as List<BankTransactionList>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Dashboard.Transactions> = this.constructorRef ?:
          Dashboard.Transactions::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // transactions is null here and bit 1 is set, so the constructor substitutes the declared
      // default list; a missing id still throws first.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          transactions,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Dashboard.Transactions?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("transactions")
    listOfBankTransactionListAdapter.toJson(writer, value_.transactions)
    writer.endObject()
  }
}
