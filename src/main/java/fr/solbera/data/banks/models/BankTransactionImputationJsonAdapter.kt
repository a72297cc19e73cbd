/*
 * Reads and writes BankTransactionImputation JSON objects in which only amount is strictly
 * required. Five parameters, id, currency, countInvoices, countDocuments and comment, each clear a
 * mask bit when their key is seen. When all five appear, the constructor is called directly.
 * Otherwise the synthetic defaults constructor is found by reflection, cached in constructorRef
 * and called with the mask. The JSON key label carries the thirdParty object.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fr.solbera.core.model.ThirdParty
import java.lang.reflect.Constructor
import java.math.BigDecimal

public class BankTransactionImputationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BankTransactionImputation>() {
  /**
   * The position of each name is its branch number, and the mask bits reuse those numbers as
   * constructor parameter positions: id is bit 0, currency bit 3, and so on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "label", "amount",
      "currency", "count_invoices", "count_documents", "comment")

  /**
   * javaObjectType requests the boxed Long adapter, so a JSON null gives a null id instead of an
   * error.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  private val nullableThirdPartyAdapter: JsonAdapter<ThirdParty?> =
      moshi.adapter(ThirdParty::class.java, emptySet(), "thirdParty")

  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "amount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currency")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "countInvoices")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "comment")

  @Volatile
  private var constructorRef: Constructor<BankTransactionImputation>? = null

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("BankTransactionImputation").append(')') }

  public override fun fromJson(reader: JsonReader): BankTransactionImputation {
    var id: Long? = null
    var thirdParty: ThirdParty? = null
    var amount: BigDecimal? = null
    var currency: String? = null
    // The count locals start at 0 rather than null because their slots in the reflective call are
    // primitive ints. When a count key is absent, its mask bit stays set and the constructor uses
    // its default instead of this 0.
    var countInvoices: Int? = 0
    var countDocuments: Int? = 0
    var comment: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null also clears bit 0, so {"id": null} passes null to the constructor
        // rather than the default.
        0 -> {
          id = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> thirdParty = nullableThirdPartyAdapter.fromJson(reader)
        // amount has no mask bit and is never defaulted. Both constructor paths check that it is
        // present.
        2 -> amount = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "amount", reader)
        3 -> {
          currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
              "currency", reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          countInvoices = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countInvoices",
              "count_invoices", reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          countDocuments = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("countDocuments", "count_documents", reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          comment = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 6).inv()
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff86 is -1 with bits 0, 3, 4, 5 and 6 cleared. For example, {"amount": 1, "currency":
    // "EUR"} clears only bit 3, giving 0xfffffff7, so the reflective path runs. The casts below
    // hold because the currency branch rejects null.
    if (mask0 == 0xffffff86.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  BankTransactionImputation(
          id = id,
          thirdParty = thirdParty,
          amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
          currency = currency as String,
          countInvoices = countInvoices as Int,
          countDocuments = countDocuments as Int,
          comment = comment
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BankTransactionImputation> = this.constructorRef ?:
          BankTransactionImputation::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          ThirdParty::class.java, BigDecimal::class.java, String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // currency may be null here when its key was absent. Bit 3 is then still set, so the
      // constructor uses its default instead of the null.
      return localConstructor.newInstance(
          id,
          thirdParty,
          amount ?: throw Util.missingProperty("amount", "amount", reader),
          currency,
          countInvoices,
          countDocuments,
          comment,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * When the writer drops nulls, a null id or comment is omitted. Reading that output back then
   * gives those fields their defaults instead of null.
   */
  public override fun toJson(writer: JsonWriter, value_: BankTransactionImputation?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("label")
    nullableThirdPartyAdapter.toJson(writer, value_.thirdParty)
    writer.name("amount")
    bigDecimalAdapter.toJson(writer, value_.amount)
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("count_invoices")
    intAdapter.toJson(writer, value_.countInvoices)
    writer.name("count_documents")
    intAdapter.toJson(writer, value_.countDocuments)
    writer.name("comment")
    nullableStringAdapter.toJson(writer, value_.comment)
    writer.endObject()
  }
}
