/*
 * Moshi adapter for Date fields and lists tagged with SerializeDateIsoTimeSeparator, using ISO
 * 8601 timestamps with a T separator and a zone offset. All four methods share one formatter and
 * lock the adapter instance.
 */
package fr.solbera.core.data.api.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateIsoTimeSeparatorTypeAdapter {

    /**
     * XXX reads an offset such as +02:00 or Z; formatting writes the JVM default zone's offset.
     */
    private val dateIsoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)

    @Synchronized // one SimpleDateFormat, which isn't thread-safe, for every request thread
    @FromJson
    @SerializeDateIsoTimeSeparator
    fun fromJson(value: String): Date? {
        return dateIsoFormat.parse(value)
    }

    @Synchronized
    @ToJson
    fun toJson(@SerializeDateIsoTimeSeparator value: Date): String {
        return dateIsoFormat.format(value)
    }

    @Synchronized // one SimpleDateFormat, which isn't thread-safe, for every request thread
    @FromJson
    @SerializeDateIsoTimeSeparator
    fun fromJson(value: List<String>): List<Date> {
        // A null parse result becomes Date(0), the epoch, so the list keeps its length.
        return value.map { dateIsoFormat.parse(it) ?: Date(0) }
    }

    @Synchronized
    @ToJson
    fun toJson(@SerializeDateIsoTimeSeparator value: List<Date>): List<String> {
        return value.map { dateIsoFormat.format(it) }
    }
}
