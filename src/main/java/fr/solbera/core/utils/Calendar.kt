/*
 * Moves a Calendar in place to the first or last instant of its current month, keeping its year
 * and month.
 */
package fr.solbera.core.utils

import java.util.Calendar

/**
 * Day 1 with hour 0 and minute, second and millisecond cleared gives 00:00:00.000.
 */
fun Calendar.initAtFirstDayOfMonth() {
    set(Calendar.DAY_OF_MONTH, 1)
    set(Calendar.HOUR_OF_DAY, 0)
    clear(Calendar.MINUTE)
    clear(Calendar.SECOND)
    clear(Calendar.MILLISECOND)
}

fun Calendar.initAtLastDayOfMonth() {
    set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
    set(Calendar.HOUR_OF_DAY, 23)
    set(Calendar.MINUTE, 59)
    set(Calendar.SECOND, 59)
    set(Calendar.MILLISECOND, 999)
}
