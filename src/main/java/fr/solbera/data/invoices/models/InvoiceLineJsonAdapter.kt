/*
 * Converts InvoiceLine objects to and from JSON objects with snake_case keys, handing each field
 * to a Moshi adapter built once in the constructor. fromJson reads keys in any order into local
 * variables and records in mask0 which constructor parameters it saw. If every defaultable
 * parameter was seen, it calls the constructor directly. Otherwise it looks up and caches the
 * Kotlin defaults constructor, and passes mask0 so that absent fields get their declared defaults.
 * id and vat_type are the only keys that reject a JSON null.
 */
package fr.solbera.data.invoices.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fr.solbera.data.invoiceglobal.models.InvoiceLineCategoryValue
import fr.solbera.data.invoiceglobal.models.InvoiceUnit
import fr.solbera.core.model.VatType
import java.lang.reflect.Constructor
import java.math.BigDecimal

public class InvoiceLineJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InvoiceLine>() {
  /**
   * selectName returns the position of the matched key in this list, and the when branches in
   * fromJson are keyed by those positions, so reordering or inserting a name means renumbering
   * both the branches and their mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "vat_type",
      "invoicing_category_type", "description", "unit_amount", "quantity", "invoicing_unit",
      "line_amount", "article", "discount_description", "discount_amount", "discount_percentage",
      "sequence")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val vatTypeAdapter: JsonAdapter<VatType> = moshi.adapter(VatType::class.java, emptySet(),
      "vatType")

  private val nullableInvoiceLineCategoryValueAdapter: JsonAdapter<InvoiceLineCategoryValue?> =
      moshi.adapter(InvoiceLineCategoryValue::class.java, emptySet(), "category")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "unitAmount")

  private val nullableInvoiceUnitAdapter: JsonAdapter<InvoiceUnit?> =
      moshi.adapter(InvoiceUnit::class.java, emptySet(), "unit")

  private val nullableArticleIdAdapter: JsonAdapter<ArticleId?> =
      moshi.adapter(ArticleId::class.java, emptySet(), "article")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "sequence")

  /**
   * The defaults constructor is found by reflection on the first fromJson call that needs it and
   * reused after that. The field is volatile so other threads see the stored reference. If two
   * threads race, both find the same constructor and either result works.
   */
  @Volatile
  private var constructorRef: Constructor<InvoiceLine>? = null

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("InvoiceLine").append(')') }

  public override fun fromJson(reader: JsonReader): InvoiceLine {
    // Starts at 0L rather than null because an absent id is still passed into the defaults
    // constructor's primitive long parameter, and reflection cannot unbox a null; the set bit 1
    // makes the constructor ignore this 0.
    var id: Long? = 0L
    var vatType: VatType? = null
    var category: InvoiceLineCategoryValue? = null
    var description: String? = null
    var unitAmount: BigDecimal? = null
    var quantity: BigDecimal? = null
    var unit: InvoiceUnit? = null
    var lineAmount: BigDecimal? = null
    var article: ArticleId? = null
    var discountDescription: String? = null
    var discountAmount: BigDecimal? = null
    var discountPercentage: BigDecimal? = null
    var sequence: Long? = null
    // All bits start set, and each branch clears the bit of the parameter it read. Counting starts
    // at bit 1 because bit 0 belongs to the leading localId parameter, which never comes from
    // JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for id or vat_type fails at once with the reader path in the exception,
          // while an absent key is allowed and left to the default.
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        1 -> {
          vatType = vatTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vatType",
              "vat_type", reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        2 -> {
          // An explicit null still clears the bit, so "invoicing_category_type": null gives a null
          // category, whereas omitting the key keeps the declared default; every nullable field
          // below behaves the same way.
          category = nullableInvoiceLineCategoryValueAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        3 -> {
          description = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        4 -> {
          unitAmount = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        5 -> {
          quantity = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 6).inv()
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        6 -> {
          unit = nullableInvoiceUnitAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 7).inv()
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        7 -> {
          lineAmount = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 8).inv()
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        8 -> {
          article = nullableArticleIdAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 9).inv()
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        9 -> {
          discountDescription = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 10).inv()
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        10 -> {
          discountAmount = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 11).inv()
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        11 -> {
          discountPercentage = nullableBigDecimalAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 12).inv()
          mask0 = mask0 and 0xffffefff.toInt()
        }
        12 -> {
          sequence = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 13).inv()
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested arrays and objects included, so
          // unrecognised keys never disturb later ones. Repeated known keys are not skipped; the
          // last occurrence wins.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 1 through 13 turns -1 into 0xffffc001, which is the value left only when all
    // thirteen keys were read. Bit 0 stays set for localId, which the direct call omits. The casts
    // hold because bits 1 and 2 are cleared only after non-null values were stored.
    if (mask0 == 0xffffc001.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  InvoiceLine(
          id = id as Long,
          vatType = vatType as VatType,
          category = category,
          description = description,
          unitAmount = unitAmount,
          quantity = quantity,
          unit = unit,
          lineAmount = lineAmount,
          article = article,
          discountDescription = discountDescription,
          discountAmount = discountAmount,
          discountPercentage = discountPercentage,
          sequence = sequence
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<InvoiceLine> = this.constructorRef ?:
          InvoiceLine::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          Long::class.javaPrimitiveType, VatType::class.java, InvoiceLineCategoryValue::class.java,
          String::class.java, BigDecimal::class.java, BigDecimal::class.java,
          InvoiceUnit::class.java, BigDecimal::class.java, ArticleId::class.java,
          String::class.java, BigDecimal::class.java, BigDecimal::class.java,
          Long::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the constructor's parameter order: null for localId, the thirteen fields,
      // mask0, then a null marker. Example: a body with only id and vat_type clears bits 1 and 2,
      // giving 0xfffffff9, so localId and the other eleven fields take their defaults.
      return localConstructor.newInstance(
          /* localId */ null,
          id,
          vatType,
          category,
          description,
          unitAmount,
          quantity,
          unit,
          lineAmount,
          article,
          discountDescription,
          discountAmount,
          discountPercentage,
          sequence,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Hands every property to its adapter, nulls included; whether nulls appear in the output
   * depends on the writer's serializeNulls setting. A null InvoiceLine throws, so callers needing
   * null must use nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: InvoiceLine?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("vat_type")
    vatTypeAdapter.toJson(writer, value_.vatType)
    writer.name("invoicing_category_type")
    nullableInvoiceLineCategoryValueAdapter.toJson(writer, value_.category)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("unit_amount")
    nullableBigDecimalAdapter.toJson(writer, value_.unitAmount)
    writer.name("quantity")
    nullableBigDecimalAdapter.toJson(writer, value_.quantity)
    writer.name("invoicing_unit")
    nullableInvoiceUnitAdapter.toJson(writer, value_.unit)
    writer.name("line_amount")
    nullableBigDecimalAdapter.toJson(writer, value_.lineAmount)
    writer.name("article")
    nullableArticleIdAdapter.toJson(writer, value_.article)
    writer.name("discount_description")
    nullableStringAdapter.toJson(writer, value_.discountDescription)
    writer.name("discount_amount")
    nullableBigDecimalAdapter.toJson(writer, value_.discountAmount)
    writer.name("discount_percentage")
    nullableBigDecimalAdapter.toJson(writer, value_.discountPercentage)
    writer.name("sequence")
    nullableLongAdapter.toJson(writer, value_.sequence)
    writer.endObject()
  }
}
