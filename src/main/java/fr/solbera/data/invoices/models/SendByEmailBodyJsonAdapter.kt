/*
 * Converts SendByEmailBody to and from a JSON object keyed reply_to, from, to, cc, cci, subject,
 * body, extra_attachments and file_name. reply_to, to, cc and cci are required and non-null. from
 * and file_name have defaults and are the only fields tracked in mask0. subject, body and
 * extra_attachments are passed exactly as read. The direct constructor runs when both defaulted
 * keys appeared; otherwise the cached defaults constructor runs with mask0.
 */
package fr.solbera.data.invoices.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SendByEmailBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SendByEmailBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("reply_to", "from", "to", "cc",
      "cci", "subject", "body", "extra_attachments", "file_name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "replyTo")

  /**
   * Same List<String> type as the adapter below; this nullable one serves only from, while the
   * other serves to, cc and cci, where a JSON null is rejected.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "from")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "to")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "subject")

  private val nullableListOfExtraAttachmentAdapter: JsonAdapter<List<ExtraAttachment>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ExtraAttachment::class.java),
      emptySet(), "extraAttachments")

  @Volatile
  private var constructorRef: Constructor<SendByEmailBody>? = null

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("SendByEmailBody").append(')') }

  public override fun fromJson(reader: JsonReader): SendByEmailBody {
    var replyTo: String? = null
    var from: List<String>? = null
    var to: List<String>? = null
    var cc: List<String>? = null
    var cci: List<String>? = null
    var subject: String? = null
    var body: String? = null
    var extraAttachments: List<ExtraAttachment>? = null
    var fileName: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails here at once, but an absent reply_to is caught only after endObject.
        0 -> replyTo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("replyTo",
            "reply_to", reader)
        // Clearing bit 1 records that from was present, even when its value is null, so an
        // explicit null overrides the default.
        1 -> {
          from = nullableListOfStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> to = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("to", "to",
            reader)
        3 -> cc = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cc", "cc",
            reader)
        4 -> cci = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cci", "cci",
            reader)
        // subject, body and extra_attachments have no mask bit; if their keys are absent they
        // reach the constructor as null.
        5 -> subject = nullableStringAdapter.fromJson(reader)
        6 -> body = nullableStringAdapter.fromJson(reader)
        7 -> extraAttachments = nullableListOfExtraAttachmentAdapter.fromJson(reader)
        8 -> {
          fileName = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 8).inv()
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 1 and 8 from -1 gives 0xfffffefd; no other bit is ever cleared. Example: an
    // object with file_name but no from leaves 0xfffffeff, so the reflective branch supplies the
    // default for from.
    if (mask0 == 0xfffffefd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  SendByEmailBody(
          replyTo = replyTo ?: throw Util.missingProperty("replyTo", "reply_to", reader),
          from = from,
          to = to ?: throw Util.missingProperty("to", "to", reader),
          cc = cc ?: throw Util.missingProperty("cc", "cc", reader),
          cci = cci ?: throw Util.missingProperty("cci", "cci", reader),
          subject = subject,
          body = body,
          extraAttachments = extraAttachments,
          fileName = fileName
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SendByEmailBody> = this.constructorRef ?:
          SendByEmailBody::class.java.getDeclaredConstructor(String::class.java, List::class.java,
          List::class.java, List::class.java, List::class.java, String::class.java,
          String::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The required fields are checked again here in the same order, reply_to first; mask0 tells
      // the defaults constructor which of from and fileName to replace.
      return localConstructor.newInstance(
          replyTo ?: throw Util.missingProperty("replyTo", "reply_to", reader),
          from,
          to ?: throw Util.missingProperty("to", "to", reader),
          cc ?: throw Util.missingProperty("cc", "cc", reader),
          cci ?: throw Util.missingProperty("cci", "cci", reader),
          subject,
          body,
          extraAttachments,
          fileName,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes all nine keys in options order; from, subject, body, extra_attachments and file_name
   * may reach the writer as null.
   */
  public override fun toJson(writer: JsonWriter, value_: SendByEmailBody?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reply_to")
    stringAdapter.toJson(writer, value_.replyTo)
    writer.name("from")
    nullableListOfStringAdapter.toJson(writer, value_.from)
    writer.name("to")
    listOfStringAdapter.toJson(writer, value_.to)
    writer.name("cc")
    listOfStringAdapter.toJson(writer, value_.cc)
    writer.name("cci")
    listOfStringAdapter.toJson(writer, value_.cci)
    writer.name("subject")
    nullableStringAdapter.toJson(writer, value_.subject)
    writer.name("body")
    nullableStringAdapter.toJson(writer, value_.body)
    writer.name("extra_attachments")
    nullableListOfExtraAttachmentAdapter.toJson(writer, value_.extraAttachments)
    writer.name("file_name")
    nullableStringAdapter.toJson(writer, value_.fileName)
    writer.endObject()
  }
}
