/*
 * Converts BankTransactionCommentPost to and from a JSON object with a single nullable comment
 * key. fromJson tells an absent comment apart from an explicit null. Only an absent comment leaves
 * bit 0 of mask0 set, which routes construction through the cached defaults constructor so the
 * class's declared default applies.
 */
package fr.solbera.data.banks.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BankTransactionCommentPostJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BankTransactionCommentPost>() {
  private val options: JsonReader.Options = JsonReader.Options.of("comment")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "comment")

  @Volatile
  private var constructorRef: Constructor<BankTransactionCommentPost>? = null

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("BankTransactionCommentPost").append(')') }

  public override fun fromJson(reader: JsonReader): BankTransactionCommentPost {
    var comment: String? = null
    // Bit 0 stands for comment; -1 means the key has not been seen yet.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          comment = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with bit 0 cleared, so {"comment": null} takes this direct path and yields
    // a null comment, while {} keeps mask0 at -1.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  BankTransactionCommentPost(
          comment = comment
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BankTransactionCommentPost> = this.constructorRef ?:
          BankTransactionCommentPost::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Passes comment as null with mask0 still -1, and the set bit 0 makes the constructor
      // substitute its declared default.
      return localConstructor.newInstance(
          comment,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: BankTransactionCommentPost?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("comment")
    nullableStringAdapter.toJson(writer, value_.comment)
    writer.endObject()
  }
}
