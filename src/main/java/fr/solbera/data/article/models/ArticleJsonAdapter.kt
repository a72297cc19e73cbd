/*
 * Maps the JSON form of an article, keyed by id, code, description, unit_amount and vat_type, to
 * Article and back. Reading stores each recognised key's value, lets a repeated key overwrite the
 * earlier one, and skips unknown keys. After the object ends, id and code must have appeared with
 * non-null values; the other three are null when absent. Writing emits all five keys in that
 * order.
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

public class ArticleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Article>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "code", "description",
      "unit_amount", "vat_type")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  /**
   * The unit amount adapter is requested with the SerializeNull qualifier. Both reading and
   * writing of this one field therefore go through whatever adapter the Moshi instance provides
   * for that qualifier, not the plain BigDecimal one.
   */
  private val nullableBigDecimalAtSerializeNullAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, setOf(SerializeNull()), "unitAmount")

  /**
   * The JSON key "vat_type" fills the Kotlin property vatCode here.
   */
  private val nullableVatCodeAdapter: JsonAdapter<VatCode?> = moshi.adapter(VatCode::class.java,
      emptySet(), "vatCode")

  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Article").append(')') }

  public override fun fromJson(reader: JsonReader): Article {
    var id: Long? = null
    var code: String? = null
    var description: String? = null
    var unitAmount: BigDecimal? = null
    var vatCode: VatCode? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null id fails at once through Util.unexpectedNull. An absent id is only reported
        // by missingProperty once the whole object has been read.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        2 -> description = nullableStringAdapter.fromJson(reader)
        3 -> unitAmount = nullableBigDecimalAtSerializeNullAdapter.fromJson(reader)
        4 -> vatCode = nullableVatCodeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Optional keys that never appeared reach the constructor as null, because no defaults
    // mechanism is used for this type.
    return Article(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        code = code ?: throw Util.missingProperty("code", "code", reader),
        description = description,
        unitAmount = unitAmount,
        vatCode = vatCode
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Article?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("unit_amount")
    nullableBigDecimalAtSerializeNullAdapter.toJson(writer, value_.unitAmount)
    writer.name("vat_type")
    nullableVatCodeAdapter.toJson(writer, value_.vatCode)
    writer.endObject()
  }
}
