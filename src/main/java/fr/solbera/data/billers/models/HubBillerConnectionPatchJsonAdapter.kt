/*
 * Converts HubBillerConnectionPatch, three required strings under the keys "state",
 * "authorization_code" and "redirect_uri", to and from JSON. Reading fails on an explicit null or
 * a missing key and skips unknown keys. Because nothing has a default, the constructor is called
 * directly.
 */
package fr.solbera.data.billers.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class HubBillerConnectionPatchJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HubBillerConnectionPatch>() {
  /**
   * The indices follow this order: 0 is state, 1 is authorization_code and 2 is redirect_uri.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("state", "authorization_code",
      "redirect_uri")

  /**
   * One String adapter is reused for all three properties; the "state" name only labels it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "state")

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("HubBillerConnectionPatch").append(')') }

  public override fun fromJson(reader: JsonReader): HubBillerConnectionPatch {
    var state: String? = null
    var authorizationCode: String? = null
    var redirectUri: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
            reader)
        // Null errors report the Kotlin property name first and the snake_case JSON key second.
        1 -> authorizationCode = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("authorizationCode", "authorization_code", reader)
        2 -> redirectUri = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("redirectUri", "redirect_uri", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All three presence checks run after endObject. The first missing one, in argument order, is
    // the one reported.
    return HubBillerConnectionPatch(
        state = state ?: throw Util.missingProperty("state", "state", reader),
        authorizationCode = authorizationCode ?: throw Util.missingProperty("authorizationCode",
            "authorization_code", reader),
        redirectUri = redirectUri ?: throw Util.missingProperty("redirectUri", "redirect_uri",
            reader)
    )
  }

  /**
   * Writes the keys in options order. A null patch is refused unless the adapter is wrapped with
   * nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: HubBillerConnectionPatch?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("state")
    stringAdapter.toJson(writer, value_.state)
    writer.name("authorization_code")
    stringAdapter.toJson(writer, value_.authorizationCode)
    writer.name("redirect_uri")
    stringAdapter.toJson(writer, value_.redirectUri)
    writer.endObject()
  }
}
