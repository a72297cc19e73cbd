/*
 * Carries the applied selection, possibly null, back to the fragment.
 */
package fr.solbera.report.reportfilters

sealed class ReportFiltersNavigationEvent {

    data class GoToReportScreen(
        val selectedFilters: List<Any>?
    ) : ReportFiltersNavigationEvent()
}
