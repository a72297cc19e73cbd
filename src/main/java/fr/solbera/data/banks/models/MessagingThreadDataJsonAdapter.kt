/*
 * Maps MessagingThreadData to and from a JSON object with the keys type and bank_transaction; the
 * latter fills the transaction property. type is required and non-null. transaction is nullable
 * and has a default in MessagingThreadData, so fromJson records in a bit mask whether
 * bank_transaction appeared. That mask chooses between the direct constructor and a cached
 * reflective one.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MessagingThreadDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MessagingThreadData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "bank_transaction")

  private val messagingThreadTypeAdapter: JsonAdapter<MessagingThreadType> =
      moshi.adapter(MessagingThreadType::class.java, emptySet(), "type")

  private val nullableMessagingThreadTransactionAdapter: JsonAdapter<MessagingThreadTransaction?> =
      moshi.adapter(MessagingThreadTransaction::class.java, emptySet(), "transaction")

  @Volatile
  private var constructorRef: Constructor<MessagingThreadData>? = null

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("MessagingThreadData").append(')') }

  public override fun fromJson(reader: JsonReader): MessagingThreadData {
    var type: MessagingThreadType? = null
    var transaction: MessagingThreadTransaction? = null
    // Bit 1 stands for transaction, the second constructor parameter. It stays set, asking for the
    // default, until bank_transaction is read, even if the value read is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = messagingThreadTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
            "type", reader)
        1 -> {
          transaction = nullableMessagingThreadTransactionAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: a body with both keys leaves mask0 at 0xfffffffd (-3) and takes this branch. A body
    // with only type leaves -1, so the else branch passes -1 and MessagingThreadData's own default
    // for transaction is used.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return  MessagingThreadData(
          type = type ?: throw Util.missingProperty("type", "type", reader),
          transaction = transaction
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<MessagingThreadData> = this.constructorRef ?:
          MessagingThreadData::class.java.getDeclaredConstructor(MessagingThreadType::class.java,
          MessagingThreadTransaction::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The lookup's parameter list must match MessagingThreadData's defaults constructor: its two
      // properties, then the int mask, then the marker, which is passed as null here.
      return localConstructor.newInstance(
          type ?: throw Util.missingProperty("type", "type", reader),
          transaction,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: MessagingThreadData?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    messagingThreadTypeAdapter.toJson(writer, value_.type)
    writer.name("bank_transaction")
    nullableMessagingThreadTransactionAdapter.toJson(writer, value_.transaction)
    writer.endObject()
  }
}
