/*
 * Converts InvoiceDiscount to and from a JSON object with "description", "percentage" and
 * "amount", all nullable and all with constructor defaults. Values go through adapters requested
 * with the SerializeNull qualifier: one for the string and one shared by both decimals. fromJson
 * tracks in a bit mask which keys appeared. Unless all three appeared, it passes that mask to
 * Kotlin's default-argument constructor, which is cached in constructorRef.
 */
package fr.solbera.data.invoices.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fr.solbera.core.data.api.moshi.SerializeNull
import java.lang.reflect.Constructor
import java.math.BigDecimal

public class InvoiceDiscountJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InvoiceDiscount>() {
  private val options: JsonReader.Options = JsonReader.Options.of("description", "percentage",
      "amount")

  /**
   * The SerializeNull qualifier makes Moshi resolve an adapter registered for that annotation
   * instead of the plain String adapter. If none matches, the lookup fails when this adapter is
   * built.
   */
  private val nullableStringAtSerializeNullAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, setOf(SerializeNull()), "description")

  /**
   * One qualified BigDecimal adapter serves both "percentage" and "amount".
   */
  private val nullableBigDecimalAtSerializeNullAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, setOf(SerializeNull()), "percentage")

  @Volatile
  private var constructorRef: Constructor<InvoiceDiscount>? = null

  /**
   * 37 is 21 + 15 + 1, the length of "GeneratedJsonAdapter(InvoiceDiscount)".
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("InvoiceDiscount").append(')') }

  public override fun fromJson(reader: JsonReader): InvoiceDiscount {
    var description: String? = null
    var percentage: BigDecimal? = null
    var amount: BigDecimal? = null
    // Bits 0, 1 and 2 stand for description, percentage and amount. A bit left set means the key
    // was absent and the class default applies.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null still clears the bit, so the property becomes null rather than
          // taking its default.
          description = nullableStringAtSerializeNullAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          percentage = nullableBigDecimalAtSerializeNullAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          amount = nullableBigDecimalAtSerializeNullAdapter.fromJson(reader)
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
    // 0xfffffff8 has only bits 0 to 2 cleared. For example, {"amount": 5} leaves mask0 at
    // 0xfffffffb, so the reflective path runs and description and percentage take their defaults;
    // {} leaves -1, so all three are defaulted.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  InvoiceDiscount(
          description = description,
          percentage = percentage,
          amount = amount
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<InvoiceDiscount> = this.constructorRef ?:
          InvoiceDiscount::class.java.getDeclaredConstructor(String::class.java,
          BigDecimal::class.java, BigDecimal::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Absent values are passed as null here, but their set bits make the constructor replace
      // those nulls with the defaults.
      return localConstructor.newInstance(
          description,
          percentage,
          amount,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * All three keys are always named. Null values go through the qualified adapters, so whether
   * null is written depends on those adapters and the writer.
   */
  public override fun toJson(writer: JsonWriter, value_: InvoiceDiscount?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.description)
    writer.name("percentage")
    nullableBigDecimalAtSerializeNullAdapter.toJson(writer, value_.percentage)
    writer.name("amount")
    nullableBigDecimalAtSerializeNullAdapter.toJson(writer, value_.amount)
    writer.endObject()
  }
}
