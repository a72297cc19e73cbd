/*
 * Turns a JSON object with up to four integer counts into AccountantRequestsCount and back. Each
 * recognised key stores its value and clears one bit of mask0, so after the loop the bits still
 * set mark the keys that never appeared. When all four keys were seen, the public constructor is
 * called. Otherwise a constructor found by reflection receives the mask and fills the absent
 * counts from the class's defaults.
 */
package fr.solbera.data.accountantrequests.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AccountantRequestsCountJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AccountantRequestsCount>() {
  private val options: JsonReader.Options = JsonReader.Options.of("assessment", "messages",
      "documents", "information_needed")

  /**
   * One nullable adapter serves all four keys. An explicit JSON null is therefore kept as null,
   * and because it still clears its bit, it is not replaced by a default.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "balanceSheetRequestsCount")

  /**
   * Looked up on the first incomplete object and reused afterwards. Volatile makes the stored
   * reference visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<AccountantRequestsCount>? = null

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("AccountantRequestsCount").append(')') }

  public override fun fromJson(reader: JsonReader): AccountantRequestsCount {
    var balanceSheetRequestsCount: Int? = null
    var messageRequestsCount: Int? = null
    var documentRequestsCount: Int? = null
    var informationRequestsCount: Int? = null
    // All bits start set, and bit n is cleared once the key at option index n has been read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          balanceSheetRequestsCount = nullableIntAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          messageRequestsCount = nullableIntAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          documentRequestsCount = nullableIntAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          informationRequestsCount = nullableIntAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: a body with only "assessment" and "messages" leaves mask0 at 0xfffffffc, not
    // 0xfffffff0. Bits 2 and 3 stay set, so the document and information counts take their
    // defaults.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  AccountantRequestsCount(
          balanceSheetRequestsCount = balanceSheetRequestsCount,
          messageRequestsCount = messageRequestsCount,
          documentRequestsCount = documentRequestsCount,
          informationRequestsCount = informationRequestsCount
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AccountantRequestsCount> = this.constructorRef ?:
          AccountantRequestsCount::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The arguments are the four values (null where absent), then the mask, then null for the
      // marker parameter.
      return localConstructor.newInstance(
          balanceSheetRequestsCount,
          messageRequestsCount,
          documentRequestsCount,
          informationRequestsCount,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AccountantRequestsCount?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("assessment")
    // Writes all four keys in option order, nulls included; the writer's serializeNulls setting
    // decides whether a null count appears.
    nullableIntAdapter.toJson(writer, value_.balanceSheetRequestsCount)
    writer.name("messages")
    nullableIntAdapter.toJson(writer, value_.messageRequestsCount)
    writer.name("documents")
    nullableIntAdapter.toJson(writer, value_.documentRequestsCount)
    writer.name("information_needed")
    nullableIntAdapter.toJson(writer, value_.informationRequestsCount)
    writer.endObject()
  }
}
