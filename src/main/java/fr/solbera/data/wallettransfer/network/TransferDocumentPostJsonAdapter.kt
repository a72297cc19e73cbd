/*
 * Converts TransferDocumentPost between JSON and Kotlin: id is a required Long, and type is a
 * non-null string with a default. fromJson clears bit 1 of mask0 when type is read. It then uses
 * the direct constructor if type appeared, or the cached reflective default-argument constructor
 * if it did not.
 */
package fr.solbera.data.wallettransfer.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TransferDocumentPostJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TransferDocumentPost>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  @Volatile
  private var constructorRef: Constructor<TransferDocumentPost>? = null

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("TransferDocumentPost").append(')') }

  public override fun fromJson(reader: JsonReader): TransferDocumentPost {
    var id: Long? = null
    var type: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          // An explicit null type is rejected rather than treated as absent, even though absence
          // falls back to the default.
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFFD is -1 with only bit 1 cleared, meaning type was read. The bit for id (bit 0) is
    // never cleared.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  TransferDocumentPost(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          type = type as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TransferDocumentPost> = this.constructorRef ?:
          TransferDocumentPost::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // id must be non-null before reflection, because the constructor expects a primitive long.
      // type may be null here, and the still-set bit 1 makes the constructor use its default.
      // Example: {"id": 3} gives mask0 = -1 and a default type.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          type,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: TransferDocumentPost?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
