/*
 * Converts DashboardVatDetailData to and from a JSON object with eight keys, most of them renamed,
 * such as "total_due" to totalVatAmount and "due_before" to dueDate. The five amounts are required
 * BigDecimal values sharing one adapter. The two dates and the status are nullable and have
 * defaults. fromJson clears one bit per defaulted key seen. It builds through the plain
 * constructor when all three appeared, and otherwise through the reflective default-arguments
 * constructor cached in constructorRef. toJson writes all eight keys in option order.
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

public class DashboardVatDetailDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DashboardVatDetailData>() {
  /**
   * Indices 0 to 4 are the required amounts and 5 to 7 the optional members. These indices match
   * the constructor parameter positions, which is why the mask bits used are 5, 6 and 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("total_due", "vat_collected",
      "vat_deductible", "vat_reportable", "taxes", "due_before", "sent_date", "status")

  /**
   * One adapter handles all five amounts. The field name "totalVatAmount" is only what Moshi shows
   * in lookup errors.
   */
  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "totalVatAmount")

  /**
   * Shared by dueDate and sentDate, both read from date keys that may be null.
   */
  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "dueDate")

  private val nullableDashboardVatDataStatusAdapter: JsonAdapter<DashboardVatDataStatus?> =
      moshi.adapter(DashboardVatDataStatus::class.java, emptySet(), "status")

  @Volatile
  private var constructorRef: Constructor<DashboardVatDetailData>? = null

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("DashboardVatDetailData").append(')') }

  public override fun fromJson(reader: JsonReader): DashboardVatDetailData {
    var totalVatAmount: BigDecimal? = null
    var collectedVatAmount: BigDecimal? = null
    var deductibleVatAmount: BigDecimal? = null
    var reportableVatAmount: BigDecimal? = null
    var taxesVatAmount: BigDecimal? = null
    var dueDate: Date? = null
    var sentDate: Date? = null
    var status: DashboardVatDataStatus? = null
    // Bits 0 to 4 belong to required members and are never cleared. Only bits 5, 6 and 7 change.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Each required amount rejects an explicit null at once. The error names both the member
        // and the JSON key, such as "taxesVatAmount" and "taxes".
        0 -> totalVatAmount = bigDecimalAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("totalVatAmount", "total_due", reader)
        1 -> collectedVatAmount = bigDecimalAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("collectedVatAmount", "vat_collected", reader)
        2 -> deductibleVatAmount = bigDecimalAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("deductibleVatAmount", "vat_deductible", reader)
        3 -> reportableVatAmount = bigDecimalAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("reportableVatAmount", "vat_reportable", reader)
        4 -> taxesVatAmount = bigDecimalAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("taxesVatAmount", "taxes", reader)
        5 -> {
          // A null "due_before" is accepted and still clears bit 5, so an explicit null overrides
          // the default instead of restoring it.
          dueDate = nullableDateAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          sentDate = nullableDateAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 6).inv()
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          status = nullableDashboardVatDataStatusAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 7).inv()
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff1f has bits 5, 6 and 7 clear and the rest set. Example: a payload with all amounts,
    // "due_before" and "status" but no "sent_date" leaves bit 6 set, so mask0 is 0xffffff5f.
    // sentDate then takes its default through the reflective path.
    if (mask0 == 0xffffff1f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  DashboardVatDetailData(
          totalVatAmount = totalVatAmount ?: throw Util.missingProperty("totalVatAmount",
              "total_due", reader),
          collectedVatAmount = collectedVatAmount ?:
              throw Util.missingProperty("collectedVatAmount", "vat_collected", reader),
          deductibleVatAmount = deductibleVatAmount ?:
              throw Util.missingProperty("deductibleVatAmount", "vat_deductible", reader),
          reportableVatAmount = reportableVatAmount ?:
              throw Util.missingProperty("reportableVatAmount", "vat_reportable", reader),
          taxesVatAmount = taxesVatAmount ?: throw Util.missingProperty("taxesVatAmount", "taxes",
              reader),
          dueDate = dueDate,
          sentDate = sentDate,
          status = status
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DashboardVatDetailData> = this.constructorRef ?:
          DashboardVatDetailData::class.java.getDeclaredConstructor(BigDecimal::class.java,
          BigDecimal::class.java, BigDecimal::class.java, BigDecimal::class.java,
          BigDecimal::class.java, Date::class.java, Date::class.java,
          DashboardVatDataStatus::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The argument list must match the parameter types given to getDeclaredConstructor in count
      // and order: five BigDecimals, two Dates, the status, the int mask, then null for the
      // marker. A mismatch shows up only at run time, as a reflection exception.
      return localConstructor.newInstance(
          totalVatAmount ?: throw Util.missingProperty("totalVatAmount", "total_due", reader),
          collectedVatAmount ?: throw Util.missingProperty("collectedVatAmount", "vat_collected",
              reader),
          deductibleVatAmount ?: throw Util.missingProperty("deductibleVatAmount", "vat_deductible",
              reader),
          reportableVatAmount ?: throw Util.missingProperty("reportableVatAmount", "vat_reportable",
              reader),
          taxesVatAmount ?: throw Util.missingProperty("taxesVatAmount", "taxes", reader),
          dueDate,
          sentDate,
          status,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Keys are written in the same order as options. The dates and status go through nullable
   * adapters, so a null there is handed to the writer rather than rejected.
   */
  public override fun toJson(writer: JsonWriter, value_: DashboardVatDetailData?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total_due")
    bigDecimalAdapter.toJson(writer, value_.totalVatAmount)
    writer.name("vat_collected")
    bigDecimalAdapter.toJson(writer, value_.collectedVatAmount)
    writer.name("vat_deductible")
    bigDecimalAdapter.toJson(writer, value_.deductibleVatAmount)
    writer.name("vat_reportable")
    bigDecimalAdapter.toJson(writer, value_.reportableVatAmount)
    writer.name("taxes")
    bigDecimalAdapter.toJson(writer, value_.taxesVatAmount)
    writer.name("due_before")
    nullableDateAdapter.toJson(writer, value_.dueDate)
    writer.name("sent_date")
    nullableDateAdapter.toJson(writer, value_.sentDate)
    writer.name("status")
    nullableDashboardVatDataStatusAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
