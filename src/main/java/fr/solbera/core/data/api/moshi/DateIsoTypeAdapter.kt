/*
 * Moshi adapter for Date fields and lists tagged with SerializeDateIso, using a space-separated
 * timestamp with no zone. All four methods share one formatter and lock the adapter instance.
 */
package fr.solbera.core.data.api.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateIsoTypeAdapter {

    /**
     * With no zone in the pattern, text is read and written in the JVM default time zone, so one
     * string maps to different instants in different zones.
     */
    private val dateIsoFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    @Synchronized // one SimpleDateFormat, which isn't thread-safe, for every request thread
    @FromJson
    @SerializeDateIso
    fun fromJson(value: String): Date? {
        return dateIsoFormat.parse(value)
    }

    @Synchronized
    @ToJson
    fun toJson(@SerializeDateIso value: Date): String {
        return dateIsoFormat.format(value)
    }

    @Synchronized // one SimpleDateFormat, which isn't thread-safe, for every request thread
    @FromJson
    @SerializeDateIso
    fun fromJson(value: List<String>): List<Date> {
        // A null parse result becomes the epoch, keeping list positions aligned.
        return value.map { dateIsoFormat.parse(it) ?: Date(0) }
    }

    @Synchronized
    @ToJson
    fun toJson(@SerializeDateIso value: List<Date>): List<String> {
        return value.map { dateIsoFormat.format(it) }
    }
}
