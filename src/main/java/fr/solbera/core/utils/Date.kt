/*
 * Calendar helpers that pack a date into nested numeric ids and compare a date with the current
 * day or month. yearId, monthId and dayId build on one another, and each call creates a fresh
 * Calendar in the default time zone.
 */
package fr.solbera.core.utils

import java.util.Calendar
import java.util.Date

/**
 * For example, 15 March 2024 gives 24290 * 31 + 15 = 753005. Days run from 1 to 31, so ids stay
 * distinct and in order across month boundaries.
 */
val Date.dayId: Long
    get() {
        val currentDate = toCalendar()
        // Scales monthId by 31 and adds the 1-based day of month.
        return monthId * 31 + currentDate[Calendar.DAY_OF_MONTH]
    }

val Date.monthId: Long
    get() {
        val currentDate = toCalendar()
        // Calendar.MONTH is 0-based, so months get consecutive ids: March 2024 is 2024 * 12 + 2 =
        // 24290.
        return yearId + currentDate[Calendar.MONTH]
    }

val Date.yearId: Long
    get() {
        val currentDate = toCalendar()
        return currentDate[Calendar.YEAR] * 12L
    }

/**
 * These JvmName aliases give Java callers distinct static names for the same ids.
 */
@JvmName("dayIdOf")
fun Date.getDayId(): Long = dayId

@JvmName("dayIdOfDate")
fun getDayId(date: Date): Long = date.dayId

@JvmName("monthIdOf")
fun Date.getMonthId(): Long = monthId

@JvmName("monthIdOfDate")
fun getMonthId(date: Date): Long = date.monthId

fun Date.toCalendar(): Calendar = Calendar.getInstance().also { it.time = this }

/**
 * Unlike monthId, this month number is 1-based.
 */
fun Date.month(): Int = toCalendar()[Calendar.MONTH] + 1

fun Date.year(): Int = toCalendar()[Calendar.YEAR]

@Suppress("UsePropertyAccessSyntax")
fun Date.isToday(): Boolean {
    // Only year, month and day are compared, so the time of day is ignored.
    val currentDate = Calendar.getInstance().run {
        Triple(
            get(Calendar.YEAR),
            get(Calendar.MONTH),
            get(Calendar.DAY_OF_MONTH)
        )
    }
    val selectedDate = this.toCalendar().run {
        Triple(
            get(Calendar.YEAR),
            get(Calendar.MONTH),
            get(Calendar.DAY_OF_MONTH)
        )
    }
    return currentDate == selectedDate
}


@Suppress("UsePropertyAccessSyntax")
fun Date.isCurrentMonthYear(): Boolean {
    val currentDate = Calendar.getInstance().run {
        val year = get(Calendar.YEAR)
        val month = get(Calendar.MONTH)
        Pair(year, month)
    }
    return this.toCalendar().run {
        val year = get(Calendar.YEAR)
        val month = get(Calendar.MONTH)
        Pair(year, month) == currentDate
    }
}
