/*
 * Converts ThirdPartyCustomer to and from a JSON object with one optional id key. Reading notes in
 * a bit mask whether id appeared. If it did, the constructor is called directly; if not, a cached
 * reflective constructor lets the class apply its own default.
 */
package fr.solbera.core.model

import com.squareup.moshi.internal.Util
import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
internal class ThirdPartyCustomerJsonAdapter(moshi: Moshi) : JsonAdapter<ThirdPartyCustomer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")


  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "id")


  /**
   * Set on the first reflective build and reused afterwards; it is volatile so a reference stored
   * by one thread is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<ThirdPartyCustomer>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ThirdPartyCustomer").append(')')
    }


  override fun fromJson(reader: JsonReader): ThirdPartyCustomer {
    reader.beginObject()
    var id: Long? = null
    // Bit 0 is cleared whenever id is read, even when its value is JSON null, so an explicit null
    // yields a null id rather than the default.
    var mask0 = -1

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableLongAdapter.fromJson(reader)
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

    // Example: {"id":5} leaves 0xfffffffe and takes the direct path, while {} keeps -1, and the
    // set bit 0 in that mask makes the defaults constructor fill id.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ThirdPartyCustomer(
          id = id
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ThirdPartyCustomer::class.java.getDeclaredConstructor(
          Long::class.javaObjectType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      return localConstructor.newInstance(
          id,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ThirdPartyCustomer?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)

    writer.endObject()
  }
}
