/*
 * Decodes and encodes a Registry as a JSON object with eight keys, where "operation_type" feeds
 * paymentMethod and "registry_type" feeds invoiceLineCategory. fromJson reads each key into a
 * local and records in mask0 which of the three defaulted parameters (date, paymentMethod,
 * comment) were present. It then builds the object with the ordinary constructor, or, when any of
 * those three was absent, with Kotlin's defaults constructor found by reflection and cached in
 * constructorRef. toJson writes the eight names in a fixed order.
 */
package fr.solbera.data.registries.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fr.solbera.data.invoiceglobal.models.InvoiceLineCategoryValue
import fr.solbera.core.model.IdWrapper
import java.lang.reflect.Constructor
import java.math.BigDecimal
import java.util.Date

public class RegistryJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Registry>() {
  /**
   * Each name's position is the index selectName returns and the when branches in fromJson match.
   * Reordering these names without renumbering the branches would send values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("company", "label", "amount",
      "date", "operation_type", "registry_type", "comment", "invoice_id")

  private val idWrapperAdapter: JsonAdapter<IdWrapper> = moshi.adapter(IdWrapper::class.java,
      emptySet(), "company")

  private val registryLabelAdapter: JsonAdapter<RegistryLabel> =
      moshi.adapter(RegistryLabel::class.java, emptySet(), "label")

  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "amount")

  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "date")

  private val nullableRegistryPaymentMethodValueAdapter: JsonAdapter<RegistryPaymentMethodValue?> =
      moshi.adapter(RegistryPaymentMethodValue::class.java, emptySet(), "paymentMethod")

  private val invoiceLineCategoryValueAdapter: JsonAdapter<InvoiceLineCategoryValue> =
      moshi.adapter(InvoiceLineCategoryValue::class.java, emptySet(), "invoiceLineCategory")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "comment")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "invoiceId")

  @Volatile
  private var constructorRef: Constructor<Registry>? = null

  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Registry").append(')') }

  public override fun fromJson(reader: JsonReader): Registry {
    var company: IdWrapper? = null
    var label: RegistryLabel? = null
    var amount: BigDecimal? = null
    var date: Date? = null
    var paymentMethod: RegistryPaymentMethodValue? = null
    var invoiceLineCategory: InvoiceLineCategoryValue? = null
    var comment: String? = null
    var invoiceId: Long? = null
    // Starts with every bit set, meaning "use the default" for every parameter. Bits 3, 4 and 6
    // match the positions of date, paymentMethod and comment in the constructor and are cleared as
    // those keys are read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> company = idWrapperAdapter.fromJson(reader) ?: throw Util.unexpectedNull("company",
            "company", reader)
        1 -> label = registryLabelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
            "label", reader)
        2 -> amount = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "amount", reader)
        3 -> {
          // The bit is cleared even when the JSON value is null, so an explicit null overrides the
          // default while an absent key keeps it.
          date = nullableDateAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          paymentMethod = nullableRegistryPaymentMethodValueAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> invoiceLineCategory = invoiceLineCategoryValueAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("invoiceLineCategory", "registry_type", reader)
        6 -> {
          comment = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 6).inv()
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        // invoiceId uses the primitive long adapter, so a JSON null throws here and a missing key
        // throws once the object is built.
        7 -> invoiceId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("invoiceId",
            "invoice_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffa7 is -1 with bits 3, 4 and 6 cleared (8 + 16 + 64 = 0x58 taken from 0xff), so this
    // branch runs only when all three defaulted keys were read. Example: JSON with "date" and
    // "comment" but no "operation_type" gives 0xffffffb7, which takes the reflective branch with
    // bit 4 still set.
    if (mask0 == 0xffffffa7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  Registry(
          company = company ?: throw Util.missingProperty("company", "company", reader),
          label = label ?: throw Util.missingProperty("label", "label", reader),
          amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
          date = date,
          paymentMethod = paymentMethod,
          invoiceLineCategory = invoiceLineCategory ?:
              throw Util.missingProperty("invoiceLineCategory", "registry_type", reader),
          comment = comment,
          invoiceId = invoiceId ?: throw Util.missingProperty("invoiceId", "invoice_id", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Registry> = this.constructorRef ?:
          Registry::class.java.getDeclaredConstructor(IdWrapper::class.java,
          RegistryLabel::class.java, BigDecimal::class.java, Date::class.java,
          RegistryPaymentMethodValue::class.java, InvoiceLineCategoryValue::class.java,
          String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // For each parameter whose bit is still set, the defaults constructor ignores the null
      // passed here and uses the class's declared default. The required properties are checked
      // first as arguments, so a missing "company" throws before the constructor runs.
      return localConstructor.newInstance(
          company ?: throw Util.missingProperty("company", "company", reader),
          label ?: throw Util.missingProperty("label", "label", reader),
          amount ?: throw Util.missingProperty("amount", "amount", reader),
          date,
          paymentMethod,
          invoiceLineCategory ?: throw Util.missingProperty("invoiceLineCategory", "registry_type",
              reader),
          comment,
          invoiceId ?: throw Util.missingProperty("invoiceId", "invoice_id", reader),
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Registry?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("company")
    idWrapperAdapter.toJson(writer, value_.company)
    writer.name("label")
    registryLabelAdapter.toJson(writer, value_.label)
    writer.name("amount")
    bigDecimalAdapter.toJson(writer, value_.amount)
    writer.name("date")
    nullableDateAdapter.toJson(writer, value_.date)
    // These JSON names differ from the property names and match the options list, so a written
    // object uses the same keys fromJson expects.
    writer.name("operation_type")
    nullableRegistryPaymentMethodValueAdapter.toJson(writer, value_.paymentMethod)
    writer.name("registry_type")
    invoiceLineCategoryValueAdapter.toJson(writer, value_.invoiceLineCategory)
    writer.name("comment")
    nullableStringAdapter.toJson(writer, value_.comment)
    writer.name("invoice_id")
    longAdapter.toJson(writer, value_.invoiceId)
    writer.endObject()
  }
}
