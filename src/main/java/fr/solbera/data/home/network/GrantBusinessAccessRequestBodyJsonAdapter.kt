/*
 * Reads and writes GrantBusinessAccessRequestBody as a JSON object with a "status" string. Because
 * status has a default value in the class, fromJson records in a bit mask whether the key
 * appeared. If it did, the plain constructor is called. If it did not, a cached reflective handle
 * to Kotlin's synthetic defaults constructor is used, so the class's own default fills status.
 * toJson always writes "status".
 */
package fr.solbera.data.home.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GrantBusinessAccessRequestBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GrantBusinessAccessRequestBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  /**
   * Looked up on the first read that lacks "status" and reused after that. Volatile makes the
   * stored handle visible to other threads, and threads that race on the first lookup only repeat
   * the same work.
   */
  @Volatile
  private var constructorRef: Constructor<GrantBusinessAccessRequestBody>? = null

  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("GrantBusinessAccessRequestBody").append(')') }

  public override fun fromJson(reader: JsonReader): GrantBusinessAccessRequestBody {
    var status: String? = null
    // All 32 bits start set. Clearing bit 0 marks status as read, so a value of -1 after the loop
    // means the key was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"status":"x"} leaves mask0 at 0xfffffffe and takes the direct path, while {}
    // leaves -1 and goes to the reflective path.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  GrantBusinessAccessRequestBody(
          status = status as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<GrantBusinessAccessRequestBody> = this.constructorRef ?:
          GrantBusinessAccessRequestBody::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The defaults constructor applies the class default to each parameter whose mask bit is
      // still set, here bit 0, so the null status passed alongside is replaced.
      return localConstructor.newInstance(
          status,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: GrantBusinessAccessRequestBody?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
