/*
 * Converts one InvoiceLinePost to and from a JSON object of twelve keys, in which vat_type is the
 * only required one and the rest may be absent or null. Adapters are created once per distinct
 * type and qualifier set. The five BigDecimal fields share one adapter, the two string fields
 * share another, and id and sequence share the Long adapter. Every field except id, vat_type and
 * sequence goes through adapters requested with the SerializeNull qualifier. The constructor is
 * always called directly, because absent optional keys simply pass null.
 */
package fr.solbera.data.invoices.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fr.solbera.data.invoiceglobal.models.InvoiceLineCategoryValue
import fr.solbera.data.invoiceglobal.models.InvoiceUnit
import fr.solbera.core.data.api.moshi.SerializeNull
import java.math.BigDecimal

public class InvoiceLinePostJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InvoiceLinePost>() {
  /**
   * Order matters: selectName returns the index in this list, and the fromJson branches 0 to 11
   * depend on it. Two keys differ from their Kotlin names: category is read from
   * invoicing_category_type and unit from invoicing_unit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "vat_type",
      "invoicing_category_type", "description", "unit_amount", "quantity", "invoicing_unit",
      "line_amount", "discount_description", "discount_amount", "discount_percentage", "sequence")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  private val vatTypePostAdapter: JsonAdapter<VatTypePost> = moshi.adapter(VatTypePost::class.java,
      emptySet(), "vatType")

  /**
   * Requesting the adapter with the SerializeNull qualifier makes Moshi resolve it through
   * whatever factory the Moshi instance has for that annotation, not through the plain adapter for
   * the type.
   */
  private val nullableInvoiceLineCategoryValueAtSerializeNullAdapter:
      JsonAdapter<InvoiceLineCategoryValue?> = moshi.adapter(InvoiceLineCategoryValue::class.java,
      setOf(SerializeNull()), "category")

  private val nullableStringAtSerializeNullAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, setOf(SerializeNull()), "description")

  private val nullableBigDecimalAtSerializeNullAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, setOf(SerializeNull()), "unitAmount")

  private val nullableInvoiceUnitAtSerializeNullAdapter: JsonAdapter<InvoiceUnit?> =
      moshi.adapter(InvoiceUnit::class.java, setOf(SerializeNull()), "unit")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("InvoiceLinePost").append(')') }

  /**
   * Each local starts null, so after the loop a null optional value means either an absent key or
   * an explicit JSON null; the two cases are not distinguished.
   */
  public override fun fromJson(reader: JsonReader): InvoiceLinePost {
    var id: Long? = null
    var vatType: VatTypePost? = null
    var category: InvoiceLineCategoryValue? = null
    var description: String? = null
    var unitAmount: BigDecimal? = null
    var quantity: BigDecimal? = null
    var unit: InvoiceUnit? = null
    var lineAmount: BigDecimal? = null
    var discountDescription: String? = null
    var discountAmount: BigDecimal? = null
    var discountPercentage: BigDecimal? = null
    var sequence: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableLongAdapter.fromJson(reader)
        // vat_type is the only key whose JSON null throws during reading; every other branch
        // stores null as read.
        1 -> vatType = vatTypePostAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vatType",
            "vat_type", reader)
        2 -> category = nullableInvoiceLineCategoryValueAtSerializeNullAdapter.fromJson(reader)
        3 -> description = nullableStringAtSerializeNullAdapter.fromJson(reader)
        4 -> unitAmount = nullableBigDecimalAtSerializeNullAdapter.fromJson(reader)
        5 -> quantity = nullableBigDecimalAtSerializeNullAdapter.fromJson(reader)
        6 -> unit = nullableInvoiceUnitAtSerializeNullAdapter.fromJson(reader)
        7 -> lineAmount = nullableBigDecimalAtSerializeNullAdapter.fromJson(reader)
        8 -> discountDescription = nullableStringAtSerializeNullAdapter.fromJson(reader)
        9 -> discountAmount = nullableBigDecimalAtSerializeNullAdapter.fromJson(reader)
        10 -> discountPercentage = nullableBigDecimalAtSerializeNullAdapter.fromJson(reader)
        11 -> sequence = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value has to be skipped as well as the name, or the next hasNext and selectName
          // would land on that value instead of the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A vat_type that never appeared is reported only after the whole object has been consumed.
    // The other eleven values are passed through as read.
    return InvoiceLinePost(
        id = id,
        vatType = vatType ?: throw Util.missingProperty("vatType", "vat_type", reader),
        category = category,
        description = description,
        unitAmount = unitAmount,
        quantity = quantity,
        unit = unit,
        lineAmount = lineAmount,
        discountDescription = discountDescription,
        discountAmount = discountAmount,
        discountPercentage = discountPercentage,
        sequence = sequence
    )
  }

  /**
   * Writes all twelve keys in the same order as options, each through the adapter its fromJson
   * branch uses. Whether a null optional value actually appears in the output depends on the
   * writer's serializeNulls setting and on what the SerializeNull-qualified adapters do with null.
   */
  public override fun toJson(writer: JsonWriter, value_: InvoiceLinePost?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("vat_type")
    vatTypePostAdapter.toJson(writer, value_.vatType)
    writer.name("invoicing_category_type")
    nullableInvoiceLineCategoryValueAtSerializeNullAdapter.toJson(writer, value_.category)
    writer.name("description")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.description)
    writer.name("unit_amount")
    nullableBigDecimalAtSerializeNullAdapter.toJson(writer, value_.unitAmount)
    writer.name("quantity")
    nullableBigDecimalAtSerializeNullAdapter.toJson(writer, value_.quantity)
    writer.name("invoicing_unit")
    nullableInvoiceUnitAtSerializeNullAdapter.toJson(writer, value_.unit)
    writer.name("line_amount")
    nullableBigDecimalAtSerializeNullAdapter.toJson(writer, value_.lineAmount)
    writer.name("discount_description")
    nullableStringAtSerializeNullAdapter.toJson(writer, value_.discountDescription)
    writer.name("discount_amount")
    nullableBigDecimalAtSerializeNullAdapter.toJson(writer, value_.discountAmount)
    writer.name("discount_percentage")
    nullableBigDecimalAtSerializeNullAdapter.toJson(writer, value_.discountPercentage)
    writer.name("sequence")
    nullableLongAdapter.toJson(writer, value_.sequence)
    writer.endObject()
  }
}
