/*
 * Maps TransferInitiationPatch to and from a JSON object with amount, execution_date and
 * payment_wording, using the adapters Moshi resolves for BigDecimal and Date. amount and
 * executionDate are required and non-null. paymentWording is nullable and has a default, so mask0
 * records whether payment_wording appeared and chooses between the direct constructor and the
 * cached reflective default-argument constructor. Writing always emits all three keys.
 */
package fr.solbera.data.wallettransfer.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal
import java.util.Date

public class TransferInitiationPatchJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TransferInitiationPatch>() {
  private val options: JsonReader.Options = JsonReader.Options.of("amount", "execution_date",
      "payment_wording")

  /**
   * The BigDecimal and Date adapters must be available from the given Moshi instance. Lookup runs
   * when this adapter is built, so a missing registration fails then, not while parsing.
   */
  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "amount")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "executionDate")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "paymentWording")

  @Volatile
  private var constructorRef: Constructor<TransferInitiationPatch>? = null

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("TransferInitiationPatch").append(')') }

  public override fun fromJson(reader: JsonReader): TransferInitiationPatch {
    var amount: BigDecimal? = null
    var executionDate: Date? = null
    var paymentWording: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> amount = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "amount", reader)
        // The accepted date text format is decided entirely by the resolved Date adapter; a null
        // result is rejected here.
        1 -> executionDate = dateAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("executionDate", "execution_date", reader)
        2 -> {
          // A JSON null also clears bit 2, so null overrides the default instead of falling back
          // to it.
          paymentWording = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFFB is -1 with bit 2 cleared. Bits 0 and 1, for the required fields, stay set on both
    // paths.
    if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  TransferInitiationPatch(
          amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
          executionDate = executionDate ?: throw Util.missingProperty("executionDate",
              "execution_date", reader),
          paymentWording = paymentWording
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TransferInitiationPatch> = this.constructorRef ?:
          TransferInitiationPatch::class.java.getDeclaredConstructor(BigDecimal::class.java,
          Date::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Required fields are checked in the order amount, then executionDate, so a body missing
      // both reports amount.
      return localConstructor.newInstance(
          amount ?: throw Util.missingProperty("amount", "amount", reader),
          executionDate ?: throw Util.missingProperty("executionDate", "execution_date", reader),
          paymentWording,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: TransferInitiationPatch?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    bigDecimalAdapter.toJson(writer, value_.amount)
    writer.name("execution_date")
    dateAdapter.toJson(writer, value_.executionDate)
    writer.name("payment_wording")
    nullableStringAdapter.toJson(writer, value_.paymentWording)
    writer.endObject()
  }
}
