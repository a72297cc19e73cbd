/*
 * Converts Dashboard.Documents to and from a JSON object holding a required id and a documents
 * list that has a declared default. fromJson clears bit 1 of mask0 when documents is read. If
 * documents appeared it calls the primary constructor; otherwise it calls the cached defaults
 * constructor with a null list that the mask tells it to replace. toJson writes both keys.
 */
package fr.solbera.data.dashboards.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.solbera.data.documents.models.Document
import java.lang.reflect.Constructor

public class Dashboard_DocumentsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Dashboard.Documents>() {
  /**
   * Index 0 is id and 1 is documents; other keys give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "documents")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val listOfDocumentAdapter: JsonAdapter<List<Document>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Document::class.java), emptySet(),
      "documents")

  @Volatile
  private var constructorRef: Constructor<Dashboard.Documents>? = null

  /**
   * 41 is 21 for the prefix, 19 for the type name and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("Dashboard.Documents").append(')') }

  public override fun fromJson(reader: JsonReader): Dashboard.Documents {
    var id: Long? = null
    var documents: List<Document>? = null
    // Only bit 1 ever changes; every other bit stays set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          // Null throws here, so bit 1 is cleared only after a non-null list is stored, which is
          // what makes the cast in the direct branch hold.
          documents = listOfDocumentAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("documents", "documents", reader)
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
    // 0xfffffffd is -1 with bit 1 cleared, meaning the documents key was read.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  Dashboard.Documents(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          documents = documents as List<Document>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Dashboard.Documents> = this.constructorRef ?:
          Dashboard.Documents::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Here documents is null and bit 1 is still set, so the constructor uses its declared
      // default; a missing id still throws first.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          documents,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Dashboard.Documents?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("documents")
    listOfDocumentAdapter.toJson(writer, value_.documents)
    writer.endObject()
  }
}
