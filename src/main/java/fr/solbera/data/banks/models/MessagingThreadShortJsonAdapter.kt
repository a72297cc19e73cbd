/*
 * Maps MessagingThreadShort to and from a JSON object with id, closed_at, archived_at,
 * read_by_user and last_answer_by. id, read_by_user and last_answer_by must be present and
 * non-null. The two dates are optional and are left null when absent or null. fromJson builds the
 * object directly once the whole object is read, and toJson writes the five keys in the order
 * listed in options.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

public class MessagingThreadShortJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MessagingThreadShort>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "closed_at", "archived_at",
      "read_by_user", "last_answer_by")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  /**
   * Shared by closed_at and archived_at.
   */
  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "closedAt")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "readByUser")

  private val messagingThreadUserAnsweredAdapter: JsonAdapter<MessagingThreadUserAnswered> =
      moshi.adapter(MessagingThreadUserAnswered::class.java, emptySet(), "lastAnswerBy")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MessagingThreadShort").append(')') }

  public override fun fromJson(reader: JsonReader): MessagingThreadShort {
    var id: Long? = null
    var closedAt: Date? = null
    var archivedAt: Date? = null
    // Boxed so that null can mean the key has not been seen; the missing-property check below
    // turns that into an error.
    var readByUser: Boolean? = null
    var lastAnswerBy: MessagingThreadUserAnswered? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Keys may come in any order. A repeated key replaces the earlier value, and unknown keys
        // are skipped along with their values.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> closedAt = nullableDateAdapter.fromJson(reader)
        2 -> archivedAt = nullableDateAdapter.fromJson(reader)
        3 -> readByUser = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readByUser",
            "read_by_user", reader)
        4 -> lastAnswerBy = messagingThreadUserAnsweredAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("lastAnswerBy", "last_answer_by", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {'id':7,'read_by_user':true} has no last_answer_by, so the loop finishes normally
    // and construction throws for lastAnswerBy.
    return MessagingThreadShort(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        closedAt = closedAt,
        archivedAt = archivedAt,
        readByUser = readByUser ?: throw Util.missingProperty("readByUser", "read_by_user", reader),
        lastAnswerBy = lastAnswerBy ?: throw Util.missingProperty("lastAnswerBy", "last_answer_by",
            reader)
    )
  }

  /**
   * A null value throws instead of writing JSON null; nullSafe() adds that handling around this
   * adapter.
   */
  public override fun toJson(writer: JsonWriter, value_: MessagingThreadShort?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("closed_at")
    nullableDateAdapter.toJson(writer, value_.closedAt)
    writer.name("archived_at")
    nullableDateAdapter.toJson(writer, value_.archivedAt)
    writer.name("read_by_user")
    booleanAdapter.toJson(writer, value_.readByUser)
    writer.name("last_answer_by")
    messagingThreadUserAnsweredAdapter.toJson(writer, value_.lastAnswerBy)
    writer.endObject()
  }
}
