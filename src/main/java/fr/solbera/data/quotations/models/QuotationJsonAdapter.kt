/*
 * Converts between a JSON object with snake_case keys and a Quotation, in both directions, using
 * field adapters fetched from Moshi once in the constructor and reused on every call. fromJson
 * reads keys in any order into nullable locals. It rejects an explicit null for a required field
 * as soon as the value is read, and it rejects a required key that never appeared once the object
 * has closed. Only the presence of tags is tracked in a bitmask. When tags is absent, the object
 * is built through Kotlin's synthetic defaults constructor, which is found by reflection and
 * cached. toJson writes the fields back under the same keys.
 */
package fr.solbera.data.quotations.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.solbera.core.model.Tag
import java.lang.reflect.Constructor
import java.math.BigDecimal
import java.util.Date

public class QuotationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Quotation>() {
  /**
   * selectName returns the position of a key in this list, or -1 for any other key, so the order
   * here fixes the branch numbers in fromJson and must stay in step with them; "tags", for
   * example, sits at position 9.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "id", "title", "number",
      "emission_date", "client_name", "total_excluding_taxes", "total_including_taxes", "comment",
      "tags")

  private val quotationStatusAdapter: JsonAdapter<QuotationStatus> =
      moshi.adapter(QuotationStatus::class.java, emptySet(), "status")

  /**
   * Shared by id and number; the last argument to moshi.adapter only names the property in Moshi's
   * error messages.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  /**
   * Shared by title and comment, the only two fields here that accept a JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "emissionDate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "clientName")

  /**
   * One instance serves both tax totals.
   */
  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "totalExcludingTaxes")

  private val listOfTagAdapter: JsonAdapter<List<Tag>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Tag::class.java), emptySet(),
      "tags")

  /**
   * Holds the reflective defaults constructor after its first lookup; two threads looking it up at
   * once only repeat the same work and store equal constructors.
   */
  @Volatile
  private var constructorRef: Constructor<Quotation>? = null

  /**
   * 31 is the exact length of the result: 21 characters of prefix, 9 for the class name and 1
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Quotation").append(')') }

  public override fun fromJson(reader: JsonReader): Quotation {
    // Each local is set only by its own branch, so a key that appears twice just overwrites the
    // earlier value.
    var status: QuotationStatus? = null
    var id: Long? = null
    var title: String? = null
    var number: Long? = null
    var emissionDate: Date? = null
    var clientName: String? = null
    var totalExcludingTaxes: BigDecimal? = null
    var totalIncludingTaxes: BigDecimal? = null
    var comment: String? = null
    var tags: List<Tag>? = null
    // One bit per constructor parameter, all set at the start, where a set bit means the parameter
    // takes its default; bit 9 matches tags, the tenth parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // unexpectedNull fires while reading, when a required key is present with a null value,
      // naming both the property and the JSON key; keys that never appear are caught only after
      // the loop.
      when (reader.selectName(options)) {
        0 -> status = quotationStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        1 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        2 -> title = nullableStringAdapter.fromJson(reader)
        3 -> number = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "number",
            reader)
        4 -> emissionDate = dateAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("emissionDate", "emission_date", reader)
        5 -> clientName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientName",
            "client_name", reader)
        6 -> totalExcludingTaxes = bigDecimalAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("totalExcludingTaxes", "total_excluding_taxes", reader)
        7 -> totalIncludingTaxes = bigDecimalAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("totalIncludingTaxes", "total_including_taxes", reader)
        8 -> comment = nullableStringAdapter.fromJson(reader)
        // Reading tags clears bit 9: -1 combined with the inverse of 512 gives 0xfffffdff, so the
        // constructor will use the value that was read and not its default.
        9 -> {
          tags = listOfTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags",
              reader)
          // $mask = $mask and (1 shl 9).inv()
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the unknown key and its whole value, however deeply nested, must be consumed
          // before the next key can be selected.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when tags was read: a document with all ten keys gives 0xfffffdff and takes the
    // direct call, where the cast of tags cannot fail because a null tags would already have
    // thrown; a document without tags leaves -1 and goes to the reflective branch.
    if (mask0 == 0xfffffdff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  Quotation(
          status = status ?: throw Util.missingProperty("status", "status", reader),
          id = id ?: throw Util.missingProperty("id", "id", reader),
          title = title,
          number = number ?: throw Util.missingProperty("number", "number", reader),
          emissionDate = emissionDate ?: throw Util.missingProperty("emissionDate", "emission_date",
              reader),
          clientName = clientName ?: throw Util.missingProperty("clientName", "client_name",
              reader),
          totalExcludingTaxes = totalExcludingTaxes ?:
              throw Util.missingProperty("totalExcludingTaxes", "total_excluding_taxes", reader),
          totalIncludingTaxes = totalIncludingTaxes ?:
              throw Util.missingProperty("totalIncludingTaxes", "total_including_taxes", reader),
          comment = comment,
          tags = tags as List<Tag>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Quotation> = this.constructorRef ?:
          Quotation::class.java.getDeclaredConstructor(QuotationStatus::class.java,
          Long::class.javaPrimitiveType, String::class.java, Long::class.javaPrimitiveType,
          Date::class.java, String::class.java, BigDecimal::class.java, BigDecimal::class.java,
          String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The type list above must follow Quotation's constructor parameters exactly, with primitive
      // long for id and number, then the int mask and the marker, or getDeclaredConstructor throws
      // NoSuchMethodException; tags is passed as null here, and bit 9 still set in mask0 makes the
      // constructor supply its default.
      return localConstructor.newInstance(
          status ?: throw Util.missingProperty("status", "status", reader),
          id ?: throw Util.missingProperty("id", "id", reader),
          title,
          number ?: throw Util.missingProperty("number", "number", reader),
          emissionDate ?: throw Util.missingProperty("emissionDate", "emission_date", reader),
          clientName ?: throw Util.missingProperty("clientName", "client_name", reader),
          totalExcludingTaxes ?: throw Util.missingProperty("totalExcludingTaxes",
              "total_excluding_taxes", reader),
          totalIncludingTaxes ?: throw Util.missingProperty("totalIncludingTaxes",
              "total_including_taxes", reader),
          comment,
          tags,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes the keys in the same order as options; a null title or comment is handed to its
   * adapter, and the writer's serializeNulls setting decides whether that key is kept.
   */
  public override fun toJson(writer: JsonWriter, value_: Quotation?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    quotationStatusAdapter.toJson(writer, value_.status)
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("number")
    longAdapter.toJson(writer, value_.number)
    writer.name("emission_date")
    dateAdapter.toJson(writer, value_.emissionDate)
    writer.name("client_name")
    stringAdapter.toJson(writer, value_.clientName)
    writer.name("total_excluding_taxes")
    bigDecimalAdapter.toJson(writer, value_.totalExcludingTaxes)
    writer.name("total_including_taxes")
    bigDecimalAdapter.toJson(writer, value_.totalIncludingTaxes)
    writer.name("comment")
    nullableStringAdapter.toJson(writer, value_.comment)
    writer.name("tags")
    listOfTagAdapter.toJson(writer, value_.tags)
    writer.endObject()
  }
}
