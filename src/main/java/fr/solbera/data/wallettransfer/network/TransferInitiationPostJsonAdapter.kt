/*
 * Converts TransferInitiationPost to and from a JSON object whose single required key,
 * sepa_payment_initiations, holds an array of IdWrapper values. The array is parsed element by
 * element through a List adapter that Moshi builds for IdWrapper. A null or absent array throws,
 * and extra keys are skipped.
 */
package fr.solbera.data.wallettransfer.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.solbera.core.model.IdWrapper

public class TransferInitiationPostJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TransferInitiationPost>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sepa_payment_initiations")

  /**
   * Types.newParameterizedType keeps the element type, so Moshi decodes each array item as
   * IdWrapper rather than as an untyped value.
   */
  private val listOfIdWrapperAdapter: JsonAdapter<List<IdWrapper>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, IdWrapper::class.java), emptySet(),
      "transferInitiationsIds")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("TransferInitiationPost").append(')') }

  public override fun fromJson(reader: JsonReader): TransferInitiationPost {
    var transferInitiationsIds: List<IdWrapper>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array is accepted and gives an empty list; only null is rejected.
        0 -> transferInitiationsIds = listOfIdWrapperAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("transferInitiationsIds", "sepa_payment_initiations", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TransferInitiationPost(
        transferInitiationsIds = transferInitiationsIds ?:
            throw Util.missingProperty("transferInitiationsIds", "sepa_payment_initiations", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TransferInitiationPost?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sepa_payment_initiations")
    listOfIdWrapperAdapter.toJson(writer, value_.transferInitiationsIds)
    writer.endObject()
  }
}
