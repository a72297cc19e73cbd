/*
 * Reads and writes AccountantRequestByTargetShort as a JSON object with six snake_case keys,
 * handing each value to a Moshi adapter for its type. fromJson matches keys by their index in
 * options and records in a bit mask which optional keys appeared. It then calls the constructor
 * directly, or, when an optional key was absent, calls a reflective constructor that takes the
 * mask so the class's defaults fill the gaps. toJson writes the same keys in the same order.
 */
package fr.solbera.data.accountantrequests.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

public class AccountantRequestByTargetShortJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AccountantRequestByTargetShort>() {
  /**
   * The order here is the index selectName returns, so it must match the when branches 0 to 5 in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("target_entity_id",
      "target_entity_class", "to_do_type", "completed_at", "thread_bank_transaction_id",
      "accountant_detail_request_receipt_id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "targetId")

  private val accountantRequestTargetEntityAdapter: JsonAdapter<AccountantRequestTargetEntity> =
      moshi.adapter(AccountantRequestTargetEntity::class.java, emptySet(), "targetEntity")

  private val accountantRequestTypeAdapter: JsonAdapter<AccountantRequestType> =
      moshi.adapter(AccountantRequestType::class.java, emptySet(), "type")

  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "answeredDate")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "messagingThreadId")

  /**
   * Cached defaults constructor. It is volatile so a lookup on one thread is seen by others; a
   * race only means it is looked up twice.
   */
  @Volatile
  private var constructorRef: Constructor<AccountantRequestByTargetShort>? = null

  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("AccountantRequestByTargetShort").append(')') }

  public override fun fromJson(reader: JsonReader): AccountantRequestByTargetShort {
    var targetId: Long? = null
    var targetEntity: AccountantRequestTargetEntity? = null
    var type: AccountantRequestType? = null
    var answeredDate: Date? = null
    var messagingThreadId: Long? = null
    var documentRequestId: Long? = null
    // All 32 bits start set. The branches for keys 3, 4 and 5 clear bits 3, 4 and 5, so a bit
    // still set means that optional key was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required key fails at once with unexpectedNull, while an
        // absent key is caught after the loop by missingProperty. A repeated key overwrites the
        // earlier value.
        0 -> targetId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("targetId",
            "target_entity_id", reader)
        1 -> targetEntity = accountantRequestTargetEntityAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("targetEntity", "target_entity_class", reader)
        2 -> type = accountantRequestTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("type", "to_do_type", reader)
        3 -> {
          // A present key clears its bit even when its value is null, so a JSON null is passed on
          // as null rather than replaced by the default.
          answeredDate = nullableDateAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          messagingThreadId = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          documentRequestId = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc7 is -1 with bits 3, 4 and 5 (0x38) cleared. This branch therefore runs only when
    // completed_at, thread_bank_transaction_id and accountant_detail_request_receipt_id all
    // appeared.
    if (mask0 == 0xffffffc7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  AccountantRequestByTargetShort(
          targetId = targetId ?: throw Util.missingProperty("targetId", "target_entity_id", reader),
          targetEntity = targetEntity ?: throw Util.missingProperty("targetEntity",
              "target_entity_class", reader),
          type = type ?: throw Util.missingProperty("type", "to_do_type", reader),
          answeredDate = answeredDate,
          messagingThreadId = messagingThreadId,
          documentRequestId = documentRequestId
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AccountantRequestByTargetShort> = this.constructorRef ?:
          AccountantRequestByTargetShort::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          AccountantRequestTargetEntity::class.java, AccountantRequestType::class.java,
          Date::class.java, Long::class.javaObjectType, Long::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // For example, with completed_at missing the mask is 0xffffffcf. Bit 3 tells the constructor
      // to use the default for answeredDate, while the other two parameters take the values read.
      return localConstructor.newInstance(
          targetId ?: throw Util.missingProperty("targetId", "target_entity_id", reader),
          targetEntity ?: throw Util.missingProperty("targetEntity", "target_entity_class", reader),
          type ?: throw Util.missingProperty("type", "to_do_type", reader),
          answeredDate,
          messagingThreadId,
          documentRequestId,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AccountantRequestByTargetShort?): Unit {
    // A null object throws rather than writing JSON null; nullSafe() must wrap the adapter to
    // allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("target_entity_id")
    longAdapter.toJson(writer, value_.targetId)
    writer.name("target_entity_class")
    accountantRequestTargetEntityAdapter.toJson(writer, value_.targetEntity)
    writer.name("to_do_type")
    accountantRequestTypeAdapter.toJson(writer, value_.type)
    writer.name("completed_at")
    // Null optional values reach the writer as null; the writer's serializeNulls setting decides
    // whether the key is kept.
    nullableDateAdapter.toJson(writer, value_.answeredDate)
    writer.name("thread_bank_transaction_id")
    nullableLongAdapter.toJson(writer, value_.messagingThreadId)
    writer.name("accountant_detail_request_receipt_id")
    nullableLongAdapter.toJson(writer, value_.documentRequestId)
    writer.endObject()
  }
}
