/*
 * Maps MessagingThreadUser to and from a JSON object keyed id, color, lastname, firstname, email,
 * phone and acronym. The Long and String sub-adapters come from the Moshi passed in, and both
 * directions reuse them. fromJson gathers values into locals while mask0 records which optional
 * fields arrived. It then picks the plain constructor or a cached reflective one that applies the
 * class defaults. toJson writes all seven keys in one fixed order.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MessagingThreadUserJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MessagingThreadUser>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "color", "lastname",
      "firstname", "email", "phone", "acronym")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "color")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "lastName")

  @Volatile
  private var constructorRef: Constructor<MessagingThreadUser>? = null

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("MessagingThreadUser").append(')') }

  public override fun fromJson(reader: JsonReader): MessagingThreadUser {
    var id: Long? = null
    var color: String? = null
    var lastName: String? = null
    var firstName: String? = null
    var email: String? = null
    var phone: String? = null
    var acronym: String? = null
    // All bits start set. A present lastname, firstname, email or phone clears bit 2, 3, 4 or 5,
    // and any bit still set tells the defaults constructor to use the declared default for that
    // parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here through unexpectedNull, whereas an absent id is caught
        // only after the loop by missingProperty; a repeated key overwrites the earlier value.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color",
            reader)
        2 -> {
          lastName = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          firstName = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          email = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          phone = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> acronym = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("acronym",
            "acronym", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc3 is -1 with bits 2 to 5 cleared, so this branch needs all four optional keys
    // present, even as null. A payload without email keeps bit 4, giving 0xffffffd3 and the
    // reflective branch.
    if (mask0 == 0xffffffc3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  MessagingThreadUser(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          color = color ?: throw Util.missingProperty("color", "color", reader),
          lastName = lastName,
          firstName = firstName,
          email = email,
          phone = phone,
          acronym = acronym ?: throw Util.missingProperty("acronym", "acronym", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<MessagingThreadUser> = this.constructorRef ?:
          MessagingThreadUser::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The two trailing arguments are the mask and the marker slot that the defaults constructor
      // declares after its seven values.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          color ?: throw Util.missingProperty("color", "color", reader),
          lastName,
          firstName,
          email,
          phone,
          acronym ?: throw Util.missingProperty("acronym", "acronym", reader),
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Rejects a null value_ instead of writing JSON null; nullable fields are still written under
   * their key, and the writer decides whether a null is emitted.
   */
  public override fun toJson(writer: JsonWriter, value_: MessagingThreadUser?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("color")
    stringAdapter.toJson(writer, value_.color)
    writer.name("lastname")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("firstname")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value_.phone)
    writer.name("acronym")
    stringAdapter.toJson(writer, value_.acronym)
    writer.endObject()
  }
}
