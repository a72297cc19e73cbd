/*
 * Converts Dashboard.Sales to and from a JSON object with id, data as a list of lists of
 * DashboardData, and optional options and metadata. Nested adapters come from Moshi once, at
 * construction. fromJson reads the keys in any order and tracks in a bitmask whether options and
 * metadata were present. It uses the primary constructor when both were present and otherwise the
 * reflective defaults constructor cached in constructorRef. toJson writes all four keys.
 */
package fr.solbera.data.dashboards.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class Dashboard_SalesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Dashboard.Sales>() {
  /**
   * The position of each name is the index selectName returns: 0 for id, 1 for data, 2 for options
   * and 3 for metadata; unknown names give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "data", "options",
      "metadata")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val listOfListOfDashboardDataAdapter: JsonAdapter<List<List<DashboardData>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(List::class.java, DashboardData::class.java)), emptySet(), "data")

  private val nullableDashboardOptionsAdapter: JsonAdapter<DashboardOptions?> =
      moshi.adapter(DashboardOptions::class.java, emptySet(), "options")

  private val nullableDashboardMetadataAdapter: JsonAdapter<DashboardMetadata?> =
      moshi.adapter(DashboardMetadata::class.java, emptySet(), "metadata")

  /**
   * Holds the defaults constructor after its first lookup; volatile publishes it across threads,
   * and at worst two threads both look it up.
   */
  @Volatile
  private var constructorRef: Constructor<Dashboard.Sales>? = null

  /**
   * 37 equals 21 prefix characters, 15 for the type name and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("Dashboard.Sales").append(')') }

  public override fun fromJson(reader: JsonReader): Dashboard.Sales {
    var id: Long? = null
    var data_: List<List<DashboardData>>? = null
    var options_: DashboardOptions? = null
    var metadata: DashboardMetadata? = null
    // Starts with all bits set; bit 2 tracks options and bit 3 tracks metadata, each cleared once
    // its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Required fields throw on an explicit null here; when they are absent, missingProperty
        // throws after endObject. A duplicate key keeps the last value.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> data_ = listOfListOfDashboardDataAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("data_", "data", reader)
        2 -> {
          // A null value is stored as given and still marks options as present.
          options_ = nullableDashboardOptionsAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          metadata = nullableDashboardMetadataAdapter.fromJson(reader)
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
    // Matches -1 with only bits 2 and 3 cleared, so both optional keys were in the object.
    if (mask0 == 0xfffffff3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  Dashboard.Sales(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          `data` = data_ ?: throw Util.missingProperty("data_", "data", reader),
          options = options_,
          metadata = metadata
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Dashboard.Sales> = this.constructorRef ?:
          Dashboard.Sales::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          List::class.java, DashboardOptions::class.java, DashboardMetadata::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // With neither optional key present, mask0 is still -1, so both options and metadata take
      // their declared defaults.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          data_ ?: throw Util.missingProperty("data_", "data", reader),
          options_,
          metadata,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Dashboard.Sales?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("data")
    listOfListOfDashboardDataAdapter.toJson(writer, value_.`data`)
    writer.name("options")
    nullableDashboardOptionsAdapter.toJson(writer, value_.options)
    writer.name("metadata")
    nullableDashboardMetadataAdapter.toJson(writer, value_.metadata)
    writer.endObject()
  }
}
