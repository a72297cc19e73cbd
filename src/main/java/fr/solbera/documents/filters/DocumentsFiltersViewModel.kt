/*
 * Keeps the filter choices being edited on the documents filters screen and publishes them as view
 * states. On creation it pairs the store's billers and tags filter streams and turns each pair
 * into a loading, error or filters state. Setter methods replace a working copy of the search
 * request, but only the date-range setter and the reset redraw the screen. Applying returns the
 * edited request through a close event, while closing returns the request the screen started with.
 */
package fr.solbera.documents.filters

import fr.solbera.core.BaseViewModel
import fr.solbera.core.utils.Lre
import fr.solbera.core.utils.TagsFormatter
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.data.documents.models.DocumentFilterMatchType
import fr.solbera.data.documents.models.DocumentSearchRequest
import fr.solbera.data.documents.models.DocumentSortType
import fr.solbera.data.documents.models.Filter
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import java.math.BigDecimal
import java.util.Date

class DocumentsFiltersViewModel(
    documentsStore: DocumentsStore,
    tagsFormatter: TagsFormatter,
    private val initialSearchRequest: DocumentSearchRequest
) : BaseViewModel<DocumentsFiltersViewState, DocumentsFiltersNavigationEvent, Unit>() {

    /**
     * Working copy that every setter replaces through copy; the initial request stays untouched so
     * closeScreen can discard edits.
     */
    private var searchRequest: DocumentSearchRequest = initialSearchRequest
    /**
     * Empty until both filter streams deliver results, so a filters state pushed earlier shows no
     * billers or tags.
     */
    private var billersFilters: List<Filter> = mutableListOf()
    private var tagsFilters: List<Filter> = mutableListOf()
    /**
     * Every sort type in declaration order, offered to the view unchanged.
     */
    private var sortTypeFilters: List<DocumentSortType> = DocumentSortType.values().toList()

    init {
        // zip pairs the n-th emission of each stream, so a new state comes only once both streams
        // have emitted again.
        Observable.zip(
            documentsStore.observeDocumentsBillersFilters(),
            documentsStore.observeDocumentsTagsFilters(),
            BiFunction { filtersByDocumentBillers, filtersByDocumentTags ->
                when {
                    // Loading wins over everything, even when the other stream has already failed.
                    filtersByDocumentBillers is Lre.Loading || filtersByDocumentTags is Lre.Loading -> pushViewState(DocumentsFiltersViewState.Loading)

                    // Only a pair of results reaches here; one result with one error falls through
                    // to the error branches below.
                    filtersByDocumentBillers is Lre.Result && filtersByDocumentTags is Lre.Result -> {
                        billersFilters = filtersByDocumentBillers.result

                        val tagsFormatted = tagsFormatter.formatTags(filtersByDocumentTags.result)
                        // Each formatted tag must carry a non-null id, since !! throws otherwise;
                        // names gain a leading "#", so a tag "rent" shows as "#rent".
                        tagsFilters = tagsFormatted.map { Filter(it.id!!, "#" + it.name) }

                        pushFiltersViewState()
                    }

                    // Checked before the tags error, so when both fail only the billers error is
                    // shown.
                    filtersByDocumentBillers is Lre.Error -> pushViewState(DocumentsFiltersViewState.Error(filtersByDocumentBillers.throwable))

                    filtersByDocumentTags is Lre.Error -> pushViewState(DocumentsFiltersViewState.Error(filtersByDocumentTags.throwable))
                }
            }
        ).subscribe().addTo(compositeDisposable)
    }

    fun applyFilters() {
        pushNavigationEvent(DocumentsFiltersNavigationEvent.CloseScreen(searchRequest))
    }

    /**
     * Discards all edits by returning the request the screen was opened with.
     */
    fun closeScreen() {
        pushNavigationEvent(DocumentsFiltersNavigationEvent.CloseScreen(initialSearchRequest))
    }

    fun onAmountMaxFilterSelected(filterSelected: BigDecimal?) {
        searchRequest = searchRequest.copy(amountMax = filterSelected)
    }

    fun onAmountMinFilterSelected(filterSelected: BigDecimal?) {
        searchRequest = searchRequest.copy(amountMin = filterSelected)
    }

    fun onBillersFiltersSelected(filtersSelected: List<Filter>?) {
        searchRequest = searchRequest.copy(billers = filtersSelected)
    }

    /**
     * Unlike the other setters, this one redraws the screen after updating the request.
     */
    fun onDateRangeFilterSelected(selectedDateMin: Date?, selectedDateMax: Date?) {
        searchRequest = searchRequest.copy(dateMin = selectedDateMin, dateMax = selectedDateMax)
        pushFiltersViewState()
    }

    fun onMatchTypeFilterSelected(filterSelected: DocumentFilterMatchType) {
        searchRequest = searchRequest.copy(matchType = filterSelected)
    }

    fun onSortTypeSelected(filterSelected: DocumentSortType) {
        searchRequest = searchRequest.copy(sortType = filterSelected)
    }

    fun onTagsFiltersSelected(filtersSelected: List<Filter>?) {
        searchRequest = searchRequest.copy(tags = filtersSelected)
    }

    fun pushFiltersViewState() {
        pushViewState(DocumentsFiltersViewState.Filters(searchRequest, billersFilters, tagsFilters, sortTypeFilters))
    }

    /**
     * Resets only the listed fields; any other fields of the request keep their current values.
     */
    fun resetFilters() {
        searchRequest = searchRequest.copy(
            matchType = DocumentFilterMatchType.ALL,
            billers = null,
            tags = null,
            sortType = DocumentSortType.NONE,
            dateMin = null,
            dateMax = null,
            amountMin = null,
            amountMax = null
        )

        pushFiltersViewState()
    }
}
