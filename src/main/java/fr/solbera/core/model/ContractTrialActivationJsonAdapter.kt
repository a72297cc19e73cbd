/*
 * Converts ContractTrialActivation to and from JSON with Moshi. fromJson collects the four fields
 * by their index in options, skips unknown keys, and then calls the constructor directly because
 * no field has a default. Every field is required: an explicit null throws unexpectedNull as it is
 * read, and a key still absent after endObject throws missingProperty. toJson writes the four keys
 * in a fixed order.
 */
package fr.solbera.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class ContractTrialActivationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ContractTrialActivation>() {
  /**
   * This order fixes the selectName indexes: 0 is id, 1 is activation_date, 2 is subscription_id,
   * 3 is contract_subscription_trial_id.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "activation_date",
      "subscription_id", "contract_subscription_trial_id")

  /**
   * Shared by the three String fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Moshi has no built-in Date adapter, so the Moshi passed in must have one registered or this
   * lookup throws.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "activationDate")

  override fun fromJson(reader: JsonReader): ContractTrialActivation {
    var id: String? = null
    var activationDate: Date? = null
    var subscriptionId: String? = null
    var contractTrialId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A repeated key overwrites the value read earlier.
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          activationDate = dateAdapter.fromJson(reader)
          if (activationDate == null) {
            throw Util.unexpectedNull("activationDate", "activation_date", reader)
          }
        }
        2 -> {
          subscriptionId = stringAdapter.fromJson(reader)
          if (subscriptionId == null) {
            throw Util.unexpectedNull("subscriptionId", "subscription_id", reader)
          }
        }
        3 -> {
          contractTrialId = stringAdapter.fromJson(reader)
          if (contractTrialId == null) {
            throw Util.unexpectedNull("contractTrialId", "contract_subscription_trial_id", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No mask or reflection is needed: with no defaults, every argument must be present.
    return ContractTrialActivation(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        activationDate = activationDate ?: throw Util.missingProperty("activationDate",
            "activation_date", reader),
        subscriptionId = subscriptionId ?: throw Util.missingProperty("subscriptionId",
            "subscription_id", reader),
        contractTrialId = contractTrialId ?: throw Util.missingProperty("contractTrialId",
            "contract_subscription_trial_id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ContractTrialActivation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("activation_date")
    // The date's JSON form comes from whichever Date adapter the Moshi instance supplied.
    dateAdapter.toJson(writer, value_.activationDate)
    writer.name("subscription_id")
    stringAdapter.toJson(writer, value_.subscriptionId)
    writer.name("contract_subscription_trial_id")
    stringAdapter.toJson(writer, value_.contractTrialId)
    writer.endObject()
  }

  override fun toString(): String = buildString(45) {
    append("GeneratedJsonAdapter(").append("ContractTrialActivation").append(')')
  }
}
