/*
 * Keeps the user's filter choice between list callbacks and returns it on demand. The only view
 * state is pushed once, when the view model is built. updateSelectedFilters just replaces the
 * stored list, and validateSelectedFilters emits it as a navigation event.
 */
package fr.solbera.report.reportfilters

import fr.solbera.core.BaseViewModel
import kotlin.Unit

class ReportFiltersViewModel(
    filters: List<Any>,
    selectedFilters: List<Any>?
) : BaseViewModel<
    ReportFiltersViewState,
    ReportFiltersNavigationEvent,
    Unit
    >() {

    private var selectedFilters = selectedFilters

    init {
        pushViewState(
            ReportFiltersViewState(
                filters = filters,
                selectedFilters = selectedFilters
            )
        )
    }

    fun updateSelectedFilters(selectedFilters: List<Any>?) {
        // No view state is pushed here, so the list keeps its own display.
        this.selectedFilters = selectedFilters
    }

    fun validateSelectedFilters() {
        pushNavigationEvent(ReportFiltersNavigationEvent.GoToReportScreen(selectedFilters))
    }
}
