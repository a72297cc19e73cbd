/*
 * Reads and writes SalaryTransferPost as a JSON object with one required numeric beneficiary key,
 * decoded as a non-null Long. Other keys are skipped, and a null or absent beneficiary throws.
 */
package fr.solbera.data.wallettransfer.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SalaryTransferPostJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SalaryTransferPost>() {
  private val options: JsonReader.Options = JsonReader.Options.of("beneficiary")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "beneficiary")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SalaryTransferPost").append(')') }

  public override fun fromJson(reader: JsonReader): SalaryTransferPost {
    var beneficiary: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // JSON null fails here with unexpectedNull, while a missing key fails later in
        // missingProperty, so the two cases produce different errors.
        0 -> beneficiary = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("beneficiary",
            "beneficiary", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SalaryTransferPost(
        beneficiary = beneficiary ?: throw Util.missingProperty("beneficiary", "beneficiary",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SalaryTransferPost?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("beneficiary")
    // The property is written unconditionally, so every serialized object carries beneficiary.
    longAdapter.toJson(writer, value_.beneficiary)
    writer.endObject()
  }
}
