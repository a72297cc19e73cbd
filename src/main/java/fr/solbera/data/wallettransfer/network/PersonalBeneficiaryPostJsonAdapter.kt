/*
 * Converts PersonalBeneficiaryPost to and from a JSON object in which key is an optional string
 * with a default and value is a required non-null Long. fromJson clears bit 0 of mask0 when key is
 * read and uses the direct constructor only in that case. Otherwise it calls the cached
 * default-argument constructor with key left null, so the default applies.
 */
package fr.solbera.data.wallettransfer.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PersonalBeneficiaryPostJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PersonalBeneficiaryPost>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  /**
   * The reflective constructor takes value as a primitive long, so a null here must be rejected
   * before construction.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "value")

  @Volatile
  private var constructorRef: Constructor<PersonalBeneficiaryPost>? = null

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("PersonalBeneficiaryPost").append(')') }

  public override fun fromJson(reader: JsonReader): PersonalBeneficiaryPost {
    var key: String? = null
    var value__: Long? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Bit 0 is cleared only after a non-null key is stored, which is why the direct branch
          // can cast key as String.
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> value__ = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  PersonalBeneficiaryPost(
          key = key as String,
          `value` = value__ ?: throw Util.missingProperty("value__", "value", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PersonalBeneficiaryPost> = this.constructorRef ?:
          PersonalBeneficiaryPost::class.java.getDeclaredConstructor(String::class.java,
          Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // key may be null on this path; with bit 0 still set, the constructor ignores it and
      // substitutes the default. Example: {"value": 7} leaves mask0 at -1 and builds the object
      // with the default key and value 7.
      return localConstructor.newInstance(
          key,
          value__ ?: throw Util.missingProperty("value__", "value", reader),
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: PersonalBeneficiaryPost?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("value")
    longAdapter.toJson(writer, value_.`value`)
    writer.endObject()
  }
}
