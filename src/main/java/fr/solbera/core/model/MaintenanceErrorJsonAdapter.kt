/*
 * Converts between MaintenanceError and JSON without requiring any key. A missing key and an
 * explicit JSON null both leave the field null, and no exception is raised for either. Unknown
 * keys are skipped, and the object is built after endObject from whatever was read. Date
 * conversion is delegated to the adapter the given Moshi instance supplies for java.util.Date.
 */
package fr.solbera.core.model

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Date

@StabilityInferred(parameters = 0)
class MaintenanceErrorJsonAdapter(moshi: Moshi) : JsonAdapter<MaintenanceError>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("estimated_recovery_date", "description")
    /**
     * The format of estimated_recovery_date is decided entirely by whichever Date adapter this
     * Moshi instance has registered.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> =
        moshi.adapter(Date::class.java, emptySet(), "estimatedRecoveryDate")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "description")

    override fun fromJson(reader: JsonReader): MaintenanceError {
        var estimatedRecoveryDate: Date? = null
        var description: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // If a key appears twice, the last occurrence wins. A null value overwrites any
                // earlier non-null one.
                0 -> estimatedRecoveryDate = nullableDateAdapter.fromJson(reader)
                1 -> description = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return MaintenanceError(
            estimatedRecoveryDate = estimatedRecoveryDate,
            description = description,
        )
    }

    override fun toJson(writer: JsonWriter, value: MaintenanceError?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("estimated_recovery_date")
        // A null field reaches the writer as a JSON null. With Moshi's default serializeNulls of
        // false, the writer then drops both the name and the value, so the key is omitted.
        nullableDateAdapter.toJson(writer, value.estimatedRecoveryDate)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("MaintenanceError").append(')')
    }
}
