/*
 * Picks the item class, title and labels the filter screen uses.
 */
package fr.solbera.report.reportfilters

enum class ReportFiltersType {
    BANK_ACCOUNTS,
    TAGS,
    BILLERS,
    INVOICE_STATUSES
}
