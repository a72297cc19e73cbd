/*
 * Converts AccountantRequest to and from JSON. Only to_do_type is required, and the four other
 * properties have Kotlin default values. While reading, mask0 records which of the defaulted
 * properties were present. After endObject, the plain constructor is used when all four appeared.
 * Otherwise a reflectively found defaults constructor receives the mask, so the absent properties
 * take their defaults, and this constructor is cached in constructorRef. toJson writes all five
 * keys and hands null values to the nullable adapters.
 */
package fr.solbera.data.accountantrequests.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

public class AccountantRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AccountantRequest>() {
  /**
   * Indexes 0 to 4 here are both the when branches and the bit numbers used in mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("to_do_type", "completed_at",
      "accountant_detail_request_receipt_id", "requested_document_type",
      "document_declared_unavailable_at")

  private val accountantRequestTypeAdapter: JsonAdapter<AccountantRequestType> =
      moshi.adapter(AccountantRequestType::class.java, emptySet(), "type")

  /**
   * One nullable Date adapter serves both completed_at and document_declared_unavailable_at.
   */
  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "answeredDate")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "documentRequestId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "documentRequestType")

  @Volatile
  private var constructorRef: Constructor<AccountantRequest>? = null

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AccountantRequest").append(')') }

  public override fun fromJson(reader: JsonReader): AccountantRequest {
    var type: AccountantRequestType? = null
    var answeredDate: Date? = null
    var documentRequestId: Long? = null
    var documentRequestType: String? = null
    var documentRequestUnavailableDate: Date? = null
    // Starts with every bit set, and each optional key found clears its own bit. Bit 0 belongs to
    // the required type and is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = accountantRequestTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("type", "to_do_type", reader)
        1 -> {
          // A present key clears its bit even when its value is JSON null. An explicit null
          // therefore yields null, while an absent key yields the property's default.
          answeredDate = nullableDateAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          documentRequestId = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          documentRequestType = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          documentRequestUnavailableDate = nullableDateAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe1 is -1 with bits 1 through 4 cleared, which means all four optional keys appeared.
    // Example: a body with only to_do_type and completed_at leaves mask0 at 0xfffffffd. The
    // reflective branch then runs and the three absent properties get their defaults.
    if (mask0 == 0xffffffe1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  AccountantRequest(
          type = type ?: throw Util.missingProperty("type", "to_do_type", reader),
          answeredDate = answeredDate,
          documentRequestId = documentRequestId,
          documentRequestType = documentRequestType,
          documentRequestUnavailableDate = documentRequestUnavailableDate
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AccountantRequest> = this.constructorRef ?:
          AccountantRequest::class.java.getDeclaredConstructor(AccountantRequestType::class.java,
          Date::class.java, Long::class.javaObjectType, String::class.java, Date::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The parameter types in the lookup must match the constructor's order exactly, followed by
      // the int mask and the marker. Adding a property means updating that list, options, the mask
      // constants and these arguments together. Set bits in mask0 tell the constructor which
      // arguments to replace with defaults.
      return localConstructor.newInstance(
          type ?: throw Util.missingProperty("type", "to_do_type", reader),
          answeredDate,
          documentRequestId,
          documentRequestType,
          documentRequestUnavailableDate,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AccountantRequest?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, nullable ones included. Whether a null property emits its key
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("to_do_type")
    accountantRequestTypeAdapter.toJson(writer, value_.type)
    writer.name("completed_at")
    nullableDateAdapter.toJson(writer, value_.answeredDate)
    writer.name("accountant_detail_request_receipt_id")
    nullableLongAdapter.toJson(writer, value_.documentRequestId)
    writer.name("requested_document_type")
    nullableStringAdapter.toJson(writer, value_.documentRequestType)
    writer.name("document_declared_unavailable_at")
    nullableDateAdapter.toJson(writer, value_.documentRequestUnavailableDate)
    writer.endObject()
  }
}
