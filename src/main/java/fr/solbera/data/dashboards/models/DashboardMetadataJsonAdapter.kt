/*
 * Converts DashboardMetadata, which holds a single nullable header with a default, to and from a
 * JSON object with one header key. The value of that key is read and written by the adapter Moshi
 * supplies for DashboardHeader. fromJson records in bit 0 of mask0 whether header appeared. If it
 * did, the constructor gets the value read, even a null one; if not, the reflective defaults
 * constructor cached in constructorRef supplies the default. Any other key is skipped.
 */
package fr.solbera.data.dashboards.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DashboardMetadataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DashboardMetadata>() {
  private val options: JsonReader.Options = JsonReader.Options.of("header")

  private val nullableDashboardHeaderAdapter: JsonAdapter<DashboardHeader?> =
      moshi.adapter(DashboardHeader::class.java, emptySet(), "header")

  @Volatile
  private var constructorRef: Constructor<DashboardMetadata>? = null

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("DashboardMetadata").append(')') }

  public override fun fromJson(reader: JsonReader): DashboardMetadata {
    var header_: DashboardHeader? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          header_ = nullableDashboardHeaderAdapter.fromJson(reader)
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
    // 0xfffffffe means bit 0 was cleared, i.e. the header key was read. Example: an empty object
    // leaves mask0 at -1 and goes to the reflective branch.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  DashboardMetadata(
          `header` = header_
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DashboardMetadata> = this.constructorRef ?:
          DashboardMetadata::class.java.getDeclaredConstructor(DashboardHeader::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // header_ is null on this path and is replaced by the default because bit 0 is still set.
      return localConstructor.newInstance(
          header_,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: DashboardMetadata?): Unit {
    // Null is rejected rather than written; wrap the adapter with nullSafe() to emit JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("header")
    nullableDashboardHeaderAdapter.toJson(writer, value_.`header`)
    writer.endObject()
  }
}
