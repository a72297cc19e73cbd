/*
 * Converts ThirdPartyCustomerRequest to and from a JSON object whose only required key is
 * client_name. Reading fails if that key is absent or holds null, and skips any other key. Writing
 * emits that single key.
 */
package fr.solbera.core.model

import com.squareup.moshi.internal.Util
import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@StabilityInferred(parameters = 0)
class ThirdPartyCustomerRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<ThirdPartyCustomerRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("client_name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "customerName")

  public override fun fromJson(reader: JsonReader): ThirdPartyCustomerRequest {
    reader.beginObject()
    var customerName: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws at once instead of waiting for the end of the object, and a
        // repeated key keeps the last value read.
        0 -> customerName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("customerName", "client_name", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching this point without ever seeing client_name throws a missing-property error that
    // names both the Kotlin and the JSON names.
    return ThirdPartyCustomerRequest(
        customerName = customerName ?: throw Util.missingProperty("customerName", "client_name",
            reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ThirdPartyCustomerRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("client_name")
    stringAdapter.toJson(writer, value_.customerName)
    writer.endObject()
  }

  /**
   * The capacity 47 equals the length of the finished text.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ThirdPartyCustomerRequest").append(')')
    }
}
