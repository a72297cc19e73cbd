/*
 * Converts Rib to and from a JSON object with the keys "id", "mime_type" and "file_name". id is
 * required, while mimeType and fileName have defaults. fromJson records in a bit mask which of
 * those two keys appeared, then picks between the direct constructor and a cached reflective
 * defaults constructor. toJson writes the three keys in a fixed order.
 */
package fr.solbera.data.wallettransfer.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RibJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Rib>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "mime_type", "file_name")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mimeType")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "fileName")

  @Volatile
  private var constructorRef: Constructor<Rib>? = null

  public override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("Rib").append(')') }

  public override fun fromJson(reader: JsonReader): Rib {
    var id: Long? = null
    var mimeType: String? = null
    var fileName: String? = null
    // Bit 1 stands for mimeType and bit 2 for fileName. Reading either key clears its bit, and a
    // bit left set asks the defaults constructor for that default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          mimeType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mimeType",
              "mime_type", reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          fileName = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 is -1 with bits 1 and 2 cleared (2 + 4 = 6). The cast of mimeType holds here
    // because its key was read, and a null value throws above.
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  Rib(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          mimeType = mimeType as String,
          fileName = fileName
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Rib> = this.constructorRef ?:
          Rib::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Example: {"id": 5} keeps the mask at -1, so mimeType and fileName go in as null and both
      // defaults apply. id is checked first, so a missing id fails before any reflection.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          mimeType,
          fileName,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Rib?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("mime_type")
    stringAdapter.toJson(writer, value_.mimeType)
    writer.name("file_name")
    nullableStringAdapter.toJson(writer, value_.fileName)
    writer.endObject()
  }
}
