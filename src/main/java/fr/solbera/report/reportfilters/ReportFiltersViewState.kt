/*
 * Holds every available filter and the current selection, null if none.
 */
package fr.solbera.report.reportfilters

class ReportFiltersViewState(
    val filters: List<Any>,
    val selectedFilters: List<Any>?
) {}
