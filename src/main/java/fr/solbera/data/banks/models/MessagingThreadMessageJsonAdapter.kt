/*
 * Maps MessagingThreadMessage to and from a JSON object with six keys. created_by carries the
 * creator, and content_updated_at and content_deleted_at carry updatedAt and deletedAt. id,
 * created_at and created_by are required and non-null; content and the two later dates may be
 * absent or null and then end up null. With no defaults to track, fromJson calls the constructor
 * directly once the object is read.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

public class MessagingThreadMessageJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MessagingThreadMessage>() {
  /**
   * This order defines the indices 0 to 5 tested in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "created_at", "created_by",
      "content", "content_updated_at", "content_deleted_at")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "createdAt")

  private val messagingThreadUserAdapter: JsonAdapter<MessagingThreadUser> =
      moshi.adapter(MessagingThreadUser::class.java, emptySet(), "creator")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "content")

  /**
   * One nullable date adapter serves both content_updated_at and content_deleted_at.
   */
  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "updatedAt")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("MessagingThreadMessage").append(')') }

  public override fun fromJson(reader: JsonReader): MessagingThreadMessage {
    var id: Long? = null
    var createdAt: Date? = null
    var creator: MessagingThreadUser? = null
    var content: String? = null
    var updatedAt: Date? = null
    var deletedAt: Date? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for id, created_at or created_by throws here, naming both the property and
        // the JSON key, rather than being stored as null.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> createdAt = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
            "created_at", reader)
        2 -> creator = messagingThreadUserAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("creator", "created_by", reader)
        3 -> content = nullableStringAdapter.fromJson(reader)
        4 -> updatedAt = nullableDateAdapter.fromJson(reader)
        5 -> deletedAt = nullableDateAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked in constructor order after endObject, so an absent id is
    // reported before an absent created_at.
    return MessagingThreadMessage(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
        creator = creator ?: throw Util.missingProperty("creator", "created_by", reader),
        content = content,
        updatedAt = updatedAt,
        deletedAt = deletedAt
    )
  }

  /**
   * Writes the six keys in the same order as options, with the same adapters fromJson uses, so a
   * written message reads back under the same keys.
   */
  public override fun toJson(writer: JsonWriter, value_: MessagingThreadMessage?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("created_at")
    dateAdapter.toJson(writer, value_.createdAt)
    writer.name("created_by")
    messagingThreadUserAdapter.toJson(writer, value_.creator)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.name("content_updated_at")
    nullableDateAdapter.toJson(writer, value_.updatedAt)
    writer.name("content_deleted_at")
    nullableDateAdapter.toJson(writer, value_.deletedAt)
    writer.endObject()
  }
}
