/*
 * Converts Subscription to and from JSON with Moshi. fromJson reads keys in any order, keeps each
 * value found and clears that key's bit in a mask. If all six keys were present it calls the
 * constructor directly. Otherwise it calls the Kotlin defaults constructor, looked up by
 * reflection once and cached, so absent keys get the data class defaults. toJson writes all six
 * names through the same adapters, and nulls are handed to them too.
 */
package fr.solbera.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class SubscriptionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Subscription>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "contract_id",
      "beneficiary_id", "subscriber_id", "offer", "features")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableListOfFeatureAdapter: JsonAdapter<List<Feature>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Feature::class.java), emptySet(),
      "features")

  /**
   * Shared across calls and threads; Volatile lets a constructor stored by one thread be seen by
   * others, and two threads racing only repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Subscription>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("Subscription").append(')')
    }

  override fun fromJson(reader: JsonReader): Subscription {
    var id: String? = null
    var contractId: String? = null
    var beneficiaryId: String? = null
    var subscriberId: String? = null
    var offer: String? = null
    var features: List<Feature>? = null
    // The low six bits stand for the six parameters in declaration order, and a set bit means the
    // key was absent. For example, reading only id and offer clears bits 0 and 4, leaving
    // 0xffffffee.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          // An explicit JSON null also clears the bit, since the key was present; a repeated key
          // clears it again and its last value wins.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          contractId = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          beneficiaryId = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          subscriberId = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          offer = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          features = nullableListOfFeatureAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equals -1 with the low six bits cleared, which holds only when every key appeared at least
    // once.
    if (mask == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Subscription(
          id = id,
          contractId = contractId,
          beneficiaryId = beneficiaryId,
          subscriberId = subscriberId,
          offer = offer,
          features = features
      )
    }
    val localConstructorRef = this.constructorRef
    @Suppress("SENSELESS_COMPARISON")
    val constructor: Constructor<Subscription>
    if (localConstructorRef == null)
    {
      // The signature is the six fields, then the mask and a marker passed as null; the list
      // parameter appears as MutableList because both map to java.util.List on the JVM.
      constructor = Subscription::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java,
        MutableList::class.java, Int::class.javaPrimitiveType,
        DefaultConstructorMarker::class.java)
      this.constructorRef = constructor
    } else {
      constructor = localConstructorRef
    }

    // The synthetic defaults constructor fills in every field whose bit is still set in the mask.
    return constructor.newInstance(
        id,
        contractId,
        beneficiaryId,
        subscriberId,
        offer,
        features,
        mask,
        null
    )
  }

  /**
   * A null Subscription throws instead of being written as JSON null, so callers must wrap the
   * adapter with nullSafe for nullable values.
   */
  override fun toJson(writer: JsonWriter, value_: Subscription?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("contract_id")
    nullableStringAdapter.toJson(writer, value_.contractId)
    writer.name("beneficiary_id")
    nullableStringAdapter.toJson(writer, value_.beneficiaryId)
    writer.name("subscriber_id")
    nullableStringAdapter.toJson(writer, value_.subscriberId)
    writer.name("offer")
    nullableStringAdapter.toJson(writer, value_.offer)
    writer.name("features")
    nullableListOfFeatureAdapter.toJson(writer, value_.features)
    writer.endObject()
  }
}
