/*
 * Converts between HubBankConnectionData and a JSON object with the keys connection_id and
 * webview_url. fromJson reads the keys in any order into locals, then picks a constructor: the
 * plain one when webview_url was present, otherwise a reflective defaults constructor that is
 * looked up once and cached in constructorRef. toJson writes both keys in a fixed order.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class HubBankConnectionDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HubBankConnectionData>() {
  /**
   * selectName returns a key's position in this list, so this order must match the when branches
   * in fromJson: 0 is connection_id and 1 is webview_url.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("connection_id", "webview_url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "connectionId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "url")

  @Volatile
  private var constructorRef: Constructor<HubBankConnectionData>? = null

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("HubBankConnectionData").append(')') }

  public override fun fromJson(reader: JsonReader): HubBankConnectionData {
    var connectionId: String? = null
    var url: String? = null
    // Bit i set means parameter i was not in the JSON and should take its default; starting at -1
    // sets every bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> connectionId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("connectionId", "connection_id", reader)
        1 -> {
          // An explicit JSON null still clears bit 1, so url becomes null rather than its default.
          url = nullableStringAdapter.fromJson(reader)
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
    // Example: if webview_url was read, mask0 is 0xfffffffd (-3) and the direct constructor runs;
    // if it was absent, mask0 stays -1 and the else branch runs.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  HubBankConnectionData(
          connectionId = connectionId ?: throw Util.missingProperty("connectionId", "connection_id",
              reader),
          url = url
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<HubBankConnectionData> = this.constructorRef ?:
          HubBankConnectionData::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The lookup names the defaults constructor: both properties, the int mask, then the marker
      // type. Bit 1 is still set in the mask, so url takes its default, and the marker slot gets
      // null.
      return localConstructor.newInstance(
          connectionId ?: throw Util.missingProperty("connectionId", "connection_id", reader),
          url,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: HubBankConnectionData?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("connection_id")
    stringAdapter.toJson(writer, value_.connectionId)
    writer.name("webview_url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
