/*
 * Maps MessagingThread to and from a JSON object of twelve keys, decoding nested users, thread
 * data, dates and lists through adapters taken from the Moshi instance at construction. fromJson
 * requires id, entity, created_at, creator, interlocutors, read_by_user and last_answer_by. It
 * accepts null or absence for the closed, archived and messages fields. Only messages has a
 * default, so a one-bit mask decides between the direct constructor and a reflective defaults
 * constructor cached in constructorRef. toJson writes all twelve keys in the order of options.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

public class MessagingThreadJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MessagingThread>() {
  /**
   * Indices 0 to 11 here are the branch numbers in fromJson, so inserting or reordering a key
   * means renumbering those branches. The key entity feeds the data property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "entity", "created_at",
      "closed_at", "closed_by", "archived_at", "archived_by", "creator", "interlocutors",
      "read_by_user", "last_answer_by", "messages")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val messagingThreadDataAdapter: JsonAdapter<MessagingThreadData> =
      moshi.adapter(MessagingThreadData::class.java, emptySet(), "data")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "createdAt")

  /**
   * Shared by closed_at and archived_at; the nullable variant lets an explicit JSON null through
   * instead of throwing.
   */
  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "closedAt")

  private val nullableMessagingThreadUserAdapter: JsonAdapter<MessagingThreadUser?> =
      moshi.adapter(MessagingThreadUser::class.java, emptySet(), "closedBy")

  /**
   * creator uses the non-null adapter type, whereas closed_by and archived_by share the nullable
   * one above.
   */
  private val messagingThreadUserAdapter: JsonAdapter<MessagingThreadUser> =
      moshi.adapter(MessagingThreadUser::class.java, emptySet(), "creator")

  /**
   * Built from a parameterized List type so that the element type MessagingThreadUser is known
   * when decoding interlocutors.
   */
  private val listOfMessagingThreadUserAdapter: JsonAdapter<List<MessagingThreadUser>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MessagingThreadUser::class.java),
      emptySet(), "interlocutors")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "readByUser")

  private val messagingThreadUserAnsweredAdapter: JsonAdapter<MessagingThreadUserAnswered> =
      moshi.adapter(MessagingThreadUserAnswered::class.java, emptySet(), "lastAnswerBy")

  private val nullableListOfMessagingThreadMessageAdapter:
      JsonAdapter<List<MessagingThreadMessage>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      MessagingThreadMessage::class.java), emptySet(), "messages")

  @Volatile
  private var constructorRef: Constructor<MessagingThread>? = null

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("MessagingThread").append(')') }

  public override fun fromJson(reader: JsonReader): MessagingThread {
    var id: Long? = null
    var data_: MessagingThreadData? = null
    var createdAt: Date? = null
    var closedAt: Date? = null
    var closedBy: MessagingThreadUser? = null
    var archivedAt: Date? = null
    var archivedBy: MessagingThreadUser? = null
    var creator: MessagingThreadUser? = null
    var interlocutors: List<MessagingThreadUser>? = null
    var readByUser: Boolean? = null
    var lastAnswerBy: MessagingThreadUserAnswered? = null
    var messages: List<MessagingThreadMessage>? = null
    // Bit 11 matches messages, the twelfth constructor parameter; every bit starts set, meaning
    // use the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> data_ = messagingThreadDataAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("data_", "entity", reader)
        2 -> createdAt = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
            "created_at", reader)
        // The nullable fields have no presence tracking: absent and null both leave the local at
        // null, and it is passed through as null.
        3 -> closedAt = nullableDateAdapter.fromJson(reader)
        4 -> closedBy = nullableMessagingThreadUserAdapter.fromJson(reader)
        5 -> archivedAt = nullableDateAdapter.fromJson(reader)
        6 -> archivedBy = nullableMessagingThreadUserAdapter.fromJson(reader)
        7 -> creator = messagingThreadUserAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("creator", "creator", reader)
        8 -> interlocutors = listOfMessagingThreadUserAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("interlocutors", "interlocutors", reader)
        // readByUser is held boxed so that null can mean not yet seen; it is unboxed when passed
        // to the constructor.
        9 -> readByUser = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readByUser",
            "read_by_user", reader)
        10 -> lastAnswerBy = messagingThreadUserAnsweredAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("lastAnswerBy", "last_answer_by", reader)
        11 -> {
          // Bit 11 is cleared even when messages is null, so an explicit null is kept instead of
          // being replaced by the default.
          messages = nullableListOfMessagingThreadMessageAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 11).inv()
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with messages present, mask0 is 0xfffff7ff (-2049) and the direct constructor runs.
    // Otherwise mask0 stays -1, and the defaults constructor uses MessagingThread's default for
    // messages.
    if (mask0 == 0xfffff7ff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  MessagingThread(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          `data` = data_ ?: throw Util.missingProperty("data_", "entity", reader),
          createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
          closedAt = closedAt,
          closedBy = closedBy,
          archivedAt = archivedAt,
          archivedBy = archivedBy,
          creator = creator ?: throw Util.missingProperty("creator", "creator", reader),
          interlocutors = interlocutors ?: throw Util.missingProperty("interlocutors",
              "interlocutors", reader),
          readByUser = readByUser ?: throw Util.missingProperty("readByUser", "read_by_user",
              reader),
          lastAnswerBy = lastAnswerBy ?: throw Util.missingProperty("lastAnswerBy",
              "last_answer_by", reader),
          messages = messages
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<MessagingThread> = this.constructorRef ?:
          MessagingThread::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          MessagingThreadData::class.java, Date::class.java, Date::class.java,
          MessagingThreadUser::class.java, Date::class.java, MessagingThreadUser::class.java,
          MessagingThreadUser::class.java, List::class.java, Boolean::class.javaPrimitiveType,
          MessagingThreadUserAnswered::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The lookup above must list MessagingThread's defaults constructor exactly: long and
      // boolean as primitives, both lists as raw List, then the int mask and the marker. The
      // arguments here follow that order, and required values are checked in it, so the first
      // missing key in parameter order is the one reported.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          data_ ?: throw Util.missingProperty("data_", "entity", reader),
          createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
          closedAt,
          closedBy,
          archivedAt,
          archivedBy,
          creator ?: throw Util.missingProperty("creator", "creator", reader),
          interlocutors ?: throw Util.missingProperty("interlocutors", "interlocutors", reader),
          readByUser ?: throw Util.missingProperty("readByUser", "read_by_user", reader),
          lastAnswerBy ?: throw Util.missingProperty("lastAnswerBy", "last_answer_by", reader),
          messages,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: MessagingThread?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, including the nullable ones; whether a null value actually appears
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("entity")
    messagingThreadDataAdapter.toJson(writer, value_.`data`)
    writer.name("created_at")
    dateAdapter.toJson(writer, value_.createdAt)
    writer.name("closed_at")
    nullableDateAdapter.toJson(writer, value_.closedAt)
    writer.name("closed_by")
    nullableMessagingThreadUserAdapter.toJson(writer, value_.closedBy)
    writer.name("archived_at")
    nullableDateAdapter.toJson(writer, value_.archivedAt)
    writer.name("archived_by")
    nullableMessagingThreadUserAdapter.toJson(writer, value_.archivedBy)
    writer.name("creator")
    messagingThreadUserAdapter.toJson(writer, value_.creator)
    writer.name("interlocutors")
    listOfMessagingThreadUserAdapter.toJson(writer, value_.interlocutors)
    writer.name("read_by_user")
    booleanAdapter.toJson(writer, value_.readByUser)
    writer.name("last_answer_by")
    messagingThreadUserAnsweredAdapter.toJson(writer, value_.lastAnswerBy)
    writer.name("messages")
    nullableListOfMessagingThreadMessageAdapter.toJson(writer, value_.messages)
    writer.endObject()
  }
}
