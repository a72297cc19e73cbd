/*
 * Converts Contract to and from JSON with Moshi, using per-type adapters resolved once at
 * construction. fromJson matches keys by their index in options and records in a bit mask whether
 * the optional trial key appeared. If it did, the primary constructor is called. If not, a cached
 * reflective default-argument constructor lets Kotlin supply trial's default.
 */
package fr.solbera.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContractJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Contract>() {
  /**
   * Indexes returned by selectName: 0 is id, 1 is available_subscriptions_offers, 2 is
   * default_subscription_trial.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "available_subscriptions_offers", "default_subscription_trial")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "availableOffers")

  private val nullableContractTrialAdapter: JsonAdapter<ContractTrial?> =
      moshi.adapter(ContractTrial::class.java, emptySet(), "trial")

  /**
   * Reflected default-argument constructor, looked up on first need and then reused.
   */
  @Volatile
  private var constructorRef: Constructor<Contract>? = null

  override fun fromJson(reader: JsonReader): Contract {
    var id: String? = null
    var availableOffers: List<String>? = null
    var trial: ContractTrial? = null
    // All bits start set; bit 2 (value 4) is cleared once the trial key is read, even when its
    // value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader)
          // An explicit null fails here, while a missing key fails after endObject via
          // missingProperty.
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          availableOffers = listOfStringAdapter.fromJson(reader)
          if (availableOffers == null) {
            throw Util.unexpectedNull("availableOffers", "available_subscriptions_offers", reader)
          }
        }
        2 -> {
          trial = nullableContractTrialAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The value -5 means trial was present. For example, JSON without default_subscription_trial
    // leaves mask0 at -1 and takes the else branch.
    return if (mask0 == 0xfffffffb.toInt()) {
      Contract(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          availableOffers = availableOffers ?: throw
              Util.missingProperty("availableOffers", "available_subscriptions_offers", reader),
          trial = trial
      )
    } else {
      // With bit 2 still set, Kotlin's synthetic constructor substitutes the declared default null
      // for trial.
      val localConstructorRef = constructorRef
          ?: Contract::class.java.getDeclaredConstructor(String::class.java,
              List::class.java, ContractTrial::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructorRef.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          availableOffers ?: throw
              Util.missingProperty("availableOffers", "available_subscriptions_offers", reader),
          trial,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Contract?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("available_subscriptions_offers")
    listOfStringAdapter.toJson(writer, value_.availableOffers)
    writer.name("default_subscription_trial")
    // Whether a null trial is written as a null value depends on the writer's serializeNulls
    // setting.
    nullableContractTrialAdapter.toJson(writer, value_.trial)
    writer.endObject()
  }

  override fun toString(): String = buildString(30) {
    append("GeneratedJsonAdapter(").append("Contract").append(')')
  }
}
