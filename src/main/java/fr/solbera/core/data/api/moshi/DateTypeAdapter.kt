/*
 * Unqualified Moshi adapter that turns every plain Date into a day-only string, sharing one
 * formatter under the instance lock.
 */
package fr.solbera.core.data.api.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateTypeAdapter {

    /**
     * Writing drops the time of day, and reading yields midnight in the JVM default zone.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    @Synchronized // one SimpleDateFormat, which isn't thread-safe, for every request thread
    @FromJson
    fun fromJson(value: String): Date? {
        return dateFormat.parse(value)
    }

    @Synchronized
    @ToJson
    fun toJson(value: Date): String {
        return dateFormat.format(value)
    }
}
