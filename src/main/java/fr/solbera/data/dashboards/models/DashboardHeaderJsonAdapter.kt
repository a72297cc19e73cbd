/*
 * Reads and writes DashboardHeader, whose three properties are all nullable with defaults:
 * total_due maps to totalVatAmount, due_pending to pendingVatAmount and due_before to dueDate.
 * Nothing is required, so fromJson never throws over a missing or null key of this object. It
 * clears bits 0 to 2 of mask0 for each key seen and picks the direct constructor only when all
 * three were read. An empty JSON object therefore goes through the reflective defaults
 * constructor, with every default applied.
 */
package fr.solbera.data.dashboards.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal
import java.util.Date

public class DashboardHeaderJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DashboardHeader>() {
  private val options: JsonReader.Options = JsonReader.Options.of("total_due", "due_pending",
      "due_before")

  /**
   * Shared by total_due and due_pending.
   */
  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "totalVatAmount")

  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "dueDate")

  @Volatile
  private var constructorRef: Constructor<DashboardHeader>? = null

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("DashboardHeader").append(')') }

  public override fun fromJson(reader: JsonReader): DashboardHeader {
    var totalVatAmount: BigDecimal? = null
    var pendingVatAmount: BigDecimal? = null
    var dueDate: Date? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          totalVatAmount = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          pendingVatAmount = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          dueDate = nullableDateAdapter.fromJson(reader)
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
    // 0xfffffff8 is -1 with bits 0, 1 and 2 cleared. Example: an object holding only total_due
    // clears bit 0, giving 0xfffffffe, so the reflective branch applies the defaults for
    // pendingVatAmount and dueDate.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  DashboardHeader(
          totalVatAmount = totalVatAmount,
          pendingVatAmount = pendingVatAmount,
          dueDate = dueDate
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DashboardHeader> = this.constructorRef ?:
          DashboardHeader::class.java.getDeclaredConstructor(BigDecimal::class.java,
          BigDecimal::class.java, Date::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The constructor is looked up once and then reused from constructorRef. Absent properties
      // are passed as null placeholders, and their set bits in mask0 make the defaults constructor
      // replace them.
      return localConstructor.newInstance(
          totalVatAmount,
          pendingVatAmount,
          dueDate,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: DashboardHeader?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written under their JSON names, not the Kotlin property names, so the output
    // matches the format fromJson reads.
    writer.name("total_due")
    nullableBigDecimalAdapter.toJson(writer, value_.totalVatAmount)
    writer.name("due_pending")
    nullableBigDecimalAdapter.toJson(writer, value_.pendingVatAmount)
    writer.name("due_before")
    nullableDateAdapter.toJson(writer, value_.dueDate)
    writer.endObject()
  }
}
