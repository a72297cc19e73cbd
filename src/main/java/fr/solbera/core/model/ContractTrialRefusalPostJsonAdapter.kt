/*
 * Reads and writes ContractTrialRefusalPost as a JSON object whose only known key,
 * default_subscription_trial_id, fills contractTrialId. fromJson walks the object once and skips
 * any other key along with its value. Both directions hand the string itself to the String adapter
 * taken from the Moshi instance.
 */
package fr.solbera.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ContractTrialRefusalPostJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ContractTrialRefusalPost>() {
  /**
   * Index 0 is the only known key; selectName returns -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("default_subscription_trial_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "contractTrialId")

  /**
   * Capacity 46 is the exact length of the result: 21 for the prefix, 24 for the class name and 1
   * for the closing parenthesis.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ContractTrialRefusalPost").append(')') }

  public override fun fromJson(reader: JsonReader): ContractTrialRefusalPost {
    var contractTrialId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once, while a key that never appears fails only after
        // endObject, in the missing-property check.
        0 -> contractTrialId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("contractTrialId", "default_subscription_trial_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ContractTrialRefusalPost(
        contractTrialId = contractTrialId ?: throw Util.missingProperty("contractTrialId",
            "default_subscription_trial_id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ContractTrialRefusalPost?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("default_subscription_trial_id")
    stringAdapter.toJson(writer, value_.contractTrialId)
    writer.endObject()
  }
}
