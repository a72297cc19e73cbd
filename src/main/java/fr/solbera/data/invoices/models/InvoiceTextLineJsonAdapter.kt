/*
 * Converts InvoiceTextLine to and from JSON with the keys "id", "description" and "sequence". The
 * constructor has a leading localId parameter that JSON never sets. id may be absent but not null,
 * while description and sequence are nullable with defaults. mask0 records the keys seen and
 * decides between the direct constructor and the cached defaults constructor.
 */
package fr.solbera.data.invoices.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class InvoiceTextLineJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InvoiceTextLine>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "description", "sequence")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "sequence")

  @Volatile
  private var constructorRef: Constructor<InvoiceTextLine>? = null

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("InvoiceTextLine").append(')') }

  public override fun fromJson(reader: JsonReader): InvoiceTextLine {
    // Uses a 0L placeholder because an absent id still has to be passed into the defaults
    // constructor's primitive long parameter; the set bit 1 makes that constructor use the
    // declared default instead.
    var id: Long? = 0L
    var description: String? = null
    var sequence: Long? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        1 -> {
          description = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        2 -> {
          sequence = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bits 1 to 3 belong to id, description and sequence, offset by one because localId holds bit
    // 0; clearing all three from -1 gives 0xfffffff1. Example: {"id": 7} gives 0xfffffffd, so the
    // reflective branch defaults description and sequence.
    if (mask0 == 0xfffffff1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  InvoiceTextLine(
          id = id as Long,
          description = description,
          sequence = sequence
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<InvoiceTextLine> = this.constructorRef ?:
          InvoiceTextLine::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          Long::class.javaPrimitiveType, String::class.java, Long::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The first argument is null for localId, whose bit 0 is always set, so the constructor
      // supplies its default.
      return localConstructor.newInstance(
          /* localId */ null,
          id,
          description,
          sequence,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * id goes through the non-null adapter and is always written; description and sequence may reach
   * the writer as null.
   */
  public override fun toJson(writer: JsonWriter, value_: InvoiceTextLine?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("sequence")
    nullableLongAdapter.toJson(writer, value_.sequence)
    writer.endObject()
  }
}
