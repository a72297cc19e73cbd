/*
 * Converts WalletAdviser objects to and from JSON with the keys id, first_name, email, phone and
 * photo. id is required and has no mask bit. The four strings have defaults, and fromJson clears
 * bits 1 to 4 as each one is read. When all four appear the constructor is called directly;
 * otherwise a cached reflective defaults constructor receives the mask. toJson writes all five
 * keys in that order.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WalletAdviserJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WalletAdviser>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "first_name", "email",
      "phone", "photo")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "firstName")

  @Volatile
  private var constructorRef: Constructor<WalletAdviser>? = null

  /**
   * 35 is the exact result length: a 21-character prefix, the 13-character type name and one
   * parenthesis.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("WalletAdviser").append(')') }

  public override fun fromJson(reader: JsonReader): WalletAdviser {
    var id: Long? = null
    var firstName: String? = null
    var email: String? = null
    var phone: String? = null
    var photo: String? = null
    // Bit 0 belongs to id, which has no default. The code never clears that bit, and a Kotlin
    // defaults constructor ignores the bits of parameters that have no default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null id is rejected here, while a missing id is reported only after the
        // whole object is read.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          // A JSON null for this or any of the other three strings still clears the bit, so null
          // replaces the default.
          firstName = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          email = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          phone = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          photo = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe1 leaves bit 0 set and clears bits 1 to 4. Example: a body with only id and email
    // clears just bit 2, giving 0xfffffffb, so firstName, phone and photo come from their
    // defaults.
    if (mask0 == 0xffffffe1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  WalletAdviser(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          firstName = firstName,
          email = email,
          phone = phone,
          photo = photo
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WalletAdviser> = this.constructorRef ?:
          WalletAdviser::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The id check is the first argument, so a missing id throws before newInstance builds the
      // object; the mask fills the int slot after photo.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          firstName,
          email,
          phone,
          photo,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: WalletAdviser?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("first_name")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value_.phone)
    writer.name("photo")
    nullableStringAdapter.toJson(writer, value_.photo)
    writer.endObject()
  }
}
