/*
 * Lists the twelve months in calendar order, so each ordinal equals the zero-based Calendar.MONTH,
 * with a short French label as value.
 */
package fr.solbera.invoices.invoices.schedule

enum class InvoiceScheduleCalendarMonth(val value: String) {
    JANUARY("Janv"),
    FEBRUARY("Fév"),
    MARCH("Mars"),
    APRIL("Avril"),
    MAY("Mai"),
    JUNE("Juin"),
    JULY("Juil"),
    AUGUST("Août"),
    SEPTEMBER("Sept"),
    OCTOBER("Oct"),
    NOVEMBER("Nov"),
    DECEMBER("Déc");
}
