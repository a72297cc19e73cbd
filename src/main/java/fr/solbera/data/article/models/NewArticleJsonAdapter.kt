/*
 * Converts the JSON of an article to create (code, description, unit_amount and vat_type, with no
 * id) into NewArticle and back. Unknown keys are skipped and a repeated key keeps its last value.
 * code and vat_type are required: a JSON null for either fails as soon as it is read, while an
 * absent key fails only after the object closes. description and the unit amount may be null or
 * missing.
 */
package fr.solbera.data.article.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fr.solbera.data.invoiceglobal.models.VatCode
import fr.solbera.core.data.api.moshi.SerializeNull
import java.math.BigDecimal

public class NewArticleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NewArticle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "description",
      "unit_amount", "vat_type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  /**
   * Requested the same way as in the Article adapter, so unit amounts go through the same
   * qualified adapter when reading and writing both types.
   */
  private val nullableBigDecimalAtSerializeNullAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, setOf(SerializeNull()), "unitAmount")

  /**
   * Unlike in Article, vat_type is non-null here and feeds the property named vatType.
   */
  private val vatCodeAdapter: JsonAdapter<VatCode> = moshi.adapter(VatCode::class.java, emptySet(),
      "vatType")

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("NewArticle").append(')') }

  public override fun fromJson(reader: JsonReader): NewArticle {
    var code: String? = null
    var description: String? = null
    var unitAmount: BigDecimal? = null
    var vatType: VatCode? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        1 -> description = nullableStringAdapter.fromJson(reader)
        2 -> unitAmount = nullableBigDecimalAtSerializeNullAdapter.fromJson(reader)
        3 -> vatType = vatCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vatType",
            "vat_type", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NewArticle(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        description = description,
        unitAmount = unitAmount,
        vatType = vatType ?: throw Util.missingProperty("vatType", "vat_type", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NewArticle?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("unit_amount")
    nullableBigDecimalAtSerializeNullAdapter.toJson(writer, value_.unitAmount)
    writer.name("vat_type")
    // vat_type is always written with a value, since value_.vatType cannot be null.
    vatCodeAdapter.toJson(writer, value_.vatType)
    writer.endObject()
  }
}
