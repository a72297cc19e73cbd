/*
 * Reads and writes HomeBankAccounts as a JSON object holding "bank_accounts", a required list, and
 * "total_turnover_amounts", which is nullable and has a constructor default. fromJson records in a
 * bit mask whether the defaulted key arrived. It then calls either the ordinary constructor or the
 * defaults constructor, which is found by reflection and cached in constructorRef. toJson writes
 * both keys through the same nested adapters that reading uses.
 */
package fr.solbera.data.home.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class HomeBankAccountsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HomeBankAccounts>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bank_accounts",
      "total_turnover_amounts")

  private val listOfBankAccountHomeAdapter: JsonAdapter<List<BankAccountHome>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BankAccountHome::class.java),
      emptySet(), "bankAccounts")

  /**
   * Because this adapter is nullable, a JSON null becomes a null value rather than an error, and
   * the key still counts as present.
   */
  private val nullableTotalTurnoverAmountsAdapter: JsonAdapter<TotalTurnoverAmounts?> =
      moshi.adapter(TotalTurnoverAmounts::class.java, emptySet(), "totalTurnoverAmounts")

  @Volatile
  private var constructorRef: Constructor<HomeBankAccounts>? = null

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("HomeBankAccounts").append(')') }

  public override fun fromJson(reader: JsonReader): HomeBankAccounts {
    var bankAccounts: List<BankAccountHome>? = null
    var totalTurnoverAmounts: TotalTurnoverAmounts? = null
    // All bits start set, and bit 1 is cleared when total_turnover_amounts is read; bankAccounts
    // has no default, so no branch clears any other bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> bankAccounts = listOfBankAccountHomeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("bankAccounts", "bank_accounts", reader)
        1 -> {
          totalTurnoverAmounts = nullableTotalTurnoverAmountsAdapter.fromJson(reader)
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
    // 0xfffffffd is -1 with only bit 1 cleared, meaning the defaulted key was read. For example,
    // JSON without total_turnover_amounts leaves mask0 at -1 and takes the reflective branch.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  HomeBankAccounts(
          bankAccounts = bankAccounts ?: throw Util.missingProperty("bankAccounts", "bank_accounts",
              reader),
          totalTurnoverAmounts = totalTurnoverAmounts
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<HomeBankAccounts> = this.constructorRef ?:
          HomeBankAccounts::class.java.getDeclaredConstructor(List::class.java,
          TotalTurnoverAmounts::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Passing mask0 with bit 1 still set makes the constructor use the class default for
      // totalTurnoverAmounts and ignore the null passed in that slot.
      return localConstructor.newInstance(
          bankAccounts ?: throw Util.missingProperty("bankAccounts", "bank_accounts", reader),
          totalTurnoverAmounts,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: HomeBankAccounts?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bank_accounts")
    listOfBankAccountHomeAdapter.toJson(writer, value_.bankAccounts)
    writer.name("total_turnover_amounts")
    nullableTotalTurnoverAmountsAdapter.toJson(writer, value_.totalTurnoverAmounts)
    writer.endObject()
  }
}
