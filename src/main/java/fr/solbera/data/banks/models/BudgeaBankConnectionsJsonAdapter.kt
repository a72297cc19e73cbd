/*
 * Converts between BudgeaBankConnections and a JSON object whose one required key, "connections",
 * holds an array. Each element of that array is handled by the list adapter that Moshi resolves
 * once, when this adapter is constructed.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class BudgeaBankConnectionsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BudgeaBankConnections>() {
  private val options: JsonReader.Options = JsonReader.Options.of("connections")

  private val listOfBudgeaBankConnectionAdapter: JsonAdapter<List<BudgeaBankConnection>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BudgeaBankConnection::class.java),
      emptySet(), "connections")

  /**
   * The capacity 43 is the exact result length: 21 characters of prefix, 21 of the type name and
   * one closing parenthesis.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("BudgeaBankConnections").append(')') }

  public override fun fromJson(reader: JsonReader): BudgeaBankConnections {
    var connections: List<BudgeaBankConnection>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails here at once. A repeated key just replaces the earlier list.
        0 -> connections = listOfBudgeaBankConnectionAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("connections", "connections", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When the key never appeared, the local is still null, so this error is raised only after the
    // whole object has been consumed.
    return BudgeaBankConnections(
        connections = connections ?: throw Util.missingProperty("connections", "connections",
            reader)
    )
  }

  /**
   * Null input throws. Callers that need null handling must wrap this adapter with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: BudgeaBankConnections?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("connections")
    listOfBudgeaBankConnectionAdapter.toJson(writer, value_.connections)
    writer.endObject()
  }
}
