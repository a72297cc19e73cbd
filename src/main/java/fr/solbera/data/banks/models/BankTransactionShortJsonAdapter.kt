/*
 * Maps a compact bank transaction between JSON and BankTransactionShort. The object has seven
 * keys, and "bank_account" holds a nested BankTransactionShortBankName object. fromJson uses mask0
 * to record whether the two defaulted parameters, parentTransactionId and imputations, were
 * present. It builds the object directly when both were seen and otherwise through a reflectively
 * found defaults constructor cached in constructorRef. toJson writes all seven keys in the same
 * order as the options list.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal
import java.util.Date

public class BankTransactionShortJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BankTransactionShort>() {
  /**
   * The list positions 0–6 are the when-branch indices in fromJson and also the bit positions used
   * in mask0. Unlike most keys here, parentTransactionId is matched in camelCase.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "parentTransactionId",
      "wording", "amount", "imputations", "realization_date", "bank_account")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  /**
   * The boxed Long type lets parentTransactionId hold JSON null, while longAdapter above stays in
   * use for the required id.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "parentTransactionId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "wording")

  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "amount")

  private val nullableListOfBankTransactionImputationAdapter:
      JsonAdapter<List<BankTransactionImputation>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      BankTransactionImputation::class.java), emptySet(), "imputations")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "realizationDate")

  private val nullableBankTransactionShortBankNameAdapter:
      JsonAdapter<BankTransactionShortBankName?> =
      moshi.adapter(BankTransactionShortBankName::class.java, emptySet(), "bankAccount")

  /**
   * Holds the defaults constructor after its first lookup, so only the first object that lacks a
   * defaulted key pays the reflection cost.
   */
  @Volatile
  private var constructorRef: Constructor<BankTransactionShort>? = null

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("BankTransactionShort").append(')') }

  public override fun fromJson(reader: JsonReader): BankTransactionShort {
    var id: Long? = null
    var parentTransactionId: Long? = null
    var wording: String? = null
    var amount: BigDecimal? = null
    var imputations: List<BankTransactionImputation>? = null
    var realizationDate: Date? = null
    var bankAccount: BankTransactionShortBankName? = null
    // All bits start set. Only bits 1 and 4 are ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          // The bit is cleared whenever the key appears, even with a JSON null, so an explicit
          // null overrides the constructor's default.
          parentTransactionId = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> wording = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wording",
            "wording", reader)
        3 -> amount = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "amount", reader)
        4 -> {
          imputations = nullableListOfBankTransactionImputationAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> realizationDate = dateAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("realizationDate", "realization_date", reader)
        // bankAccount is nullable and touches no mask bit, so when bank_account is absent, null is
        // passed on instead of a default.
        6 -> bankAccount = nullableBankTransactionShortBankNameAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bit 1 (0x2) and bit 4 (0x10) from -1 gives 0xffffffed. Equality means both
    // parentTransactionId and imputations were present. If only imputations is missing, the mask
    // is 0xfffffffd and the reflective constructor fills imputations from its default.
    if (mask0 == 0xffffffed.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  BankTransactionShort(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          parentTransactionId = parentTransactionId,
          wording = wording ?: throw Util.missingProperty("wording", "wording", reader),
          amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
          imputations = imputations,
          realizationDate = realizationDate ?: throw Util.missingProperty("realizationDate",
              "realization_date", reader),
          bankAccount = bankAccount
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BankTransactionShort> = this.constructorRef ?:
          BankTransactionShort::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          Long::class.javaObjectType, String::class.java, BigDecimal::class.java, List::class.java,
          Date::class.java, BankTransactionShortBankName::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The argument order is the seven values, then mask0, then a null marker, which matches the
      // parameter types passed to getDeclaredConstructor. id, wording, amount and realizationDate
      // are still checked for absence before the call.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          parentTransactionId,
          wording ?: throw Util.missingProperty("wording", "wording", reader),
          amount ?: throw Util.missingProperty("amount", "amount", reader),
          imputations,
          realizationDate ?: throw Util.missingProperty("realizationDate", "realization_date",
              reader),
          bankAccount,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * A null value_ throws. Otherwise all seven keys are written, and the nested bank_account object
   * goes through its own adapter.
   */
  public override fun toJson(writer: JsonWriter, value_: BankTransactionShort?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("parentTransactionId")
    nullableLongAdapter.toJson(writer, value_.parentTransactionId)
    writer.name("wording")
    stringAdapter.toJson(writer, value_.wording)
    writer.name("amount")
    bigDecimalAdapter.toJson(writer, value_.amount)
    writer.name("imputations")
    nullableListOfBankTransactionImputationAdapter.toJson(writer, value_.imputations)
    writer.name("realization_date")
    dateAdapter.toJson(writer, value_.realizationDate)
    writer.name("bank_account")
    nullableBankTransactionShortBankNameAdapter.toJson(writer, value_.bankAccount)
    writer.endObject()
  }
}
