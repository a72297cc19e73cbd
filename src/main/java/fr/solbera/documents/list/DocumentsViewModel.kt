/*
 * Drives the documents list screen by turning the documents stream from DocumentsStore into
 * DocumentsViewState values and one-shot action events. User actions (filters, category, search
 * mode, debounced query text) replace searchRequest and call refreshDocuments. That method only
 * asks the store to reload; the outcome comes back later through the stream subscribed in init.
 * isRefreshing and pendingRefresh keep one refresh in flight at a time: calls made meanwhile
 * collapse into a single follow-up refresh, which uses the latest searchRequest. A separate count
 * of documents with new OCR results, taken since the last saved visit date, feeds a snackbar.
 */
package fr.solbera.documents.list

import fr.solbera.core.BaseViewModel
import fr.solbera.core.appSharedPreferences
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.Company
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.core.utils.Lre
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.data.documents.models.DocumentCategory
import fr.solbera.data.documents.models.DocumentFilterMatchType
import fr.solbera.data.documents.models.DocumentItems
import fr.solbera.data.documents.models.DocumentSearchRequest
import fr.solbera.data.documents.models.DocumentSortType
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import java.util.Calendar
import java.util.concurrent.TimeUnit

class DocumentsViewModel(
        private val documentsStore: DocumentsStore,
        private val userStore: UserStore,
        analyticsManager: AnalyticsManager
) : BaseViewModel<DocumentsViewState, Unit, DocumentsActionEvent>() {

    /**
     * Filled asynchronously by getDocumentsNewOcrCountIfNeeded, then read and reset to 0 by
     * showDocumentsNewOcrSnackbarIfNeeded.
     */
    private var documentsNewOcrCount = 0
    /**
     * null means nothing has loaded yet for the current view, which selects the Loading state and
     * the skeleton placeholders; openDocumentCategory sets it back to null.
     */
    var documents: List<DocumentItems>? = null

    private var isRefreshing = false

    /**
     * Any number of refreshDocuments calls during a refresh leave this true once, so they result
     * in exactly one extra refresh.
     */
    private var pendingRefresh = false

    var searchRequest: DocumentSearchRequest = DocumentSearchRequest()
        private set

    /**
     * Callers push each query change here; only the last value after 500 ms of silence reaches
     * searchRequest.
     */
    val searchRequestSubject: PublishSubject<DocumentSearchRequest> = PublishSubject.create()

    init {
        analyticsManager.openDocuments()
        // The store reports both loading and completion through this stream, so refreshDocuments
        // never handles results itself.
        documentsStore.documentsStream()
                .subscribeBy(
                        onError = {
                            Timber.e(it)
                            pushViewState(DocumentsViewState.Error(
                                    company = company,
                                    companyLogoUrl = companyLogoUrl,
                                    featuresPermissions = featuresPermissions,
                                    searchRequest = searchRequest
                            ))
                        },
                        onNext = {
                            when (it) {
                                is Lre.Loading -> createAndPushViewState()
                                is Lre.Result -> {
                                    documents = it.result
                                    // Cleared before building the state so that the empty-list
                                    // branches, which require !isRefreshing, can be chosen.
                                    isRefreshing = false
                                    createAndPushViewState()
                                    // The refresh that just finished may have used an older
                                    // searchRequest, so a deferred call is replayed now with the
                                    // current one.
                                    if (pendingRefresh) {
                                        pendingRefresh = false
                                        refreshDocuments()
                                    }
                                }
                                is Lre.Error -> {
                                    // An error also ends the refresh, so a later call is not stuck
                                    // being deferred forever.
                                    isRefreshing = false
                                    pushViewState(DocumentsViewState.Error(
                                            company = company,
                                            companyLogoUrl = companyLogoUrl,
                                            featuresPermissions = featuresPermissions,
                                            searchRequest = searchRequest
                                    ))
                                    if (pendingRefresh) {
                                        pendingRefresh = false
                                        refreshDocuments()
                                    }
                                }
                            }
                        }
                )
                .addTo(compositeDisposable)

        // RxJava's time-based debounce emits on the computation scheduler, so results are moved
        // back to the main thread before searchRequest is touched. For example, typing "abc"
        // within 500 ms triggers one refresh, for "abc".
        searchRequestSubject
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    searchRequest = it
                    refreshDocuments()
                }
                .addTo(compositeDisposable)

        // The first load also refreshes the available filters and the new-OCR count.
        refreshDocuments(onlyRefreshDocuments = false)
    }

    private fun createAndPushViewState() {
        val state = when (val docs = documents) {
            null -> DocumentsViewState.Loading(
                    company = company,
                    companyLogoUrl = companyLogoUrl,
                    featuresPermissions = featuresPermissions,
                    searchRequest = searchRequest
            )
            else -> {
                // An empty result is NoDocument only when the request equals a default
                // DocumentSearchRequest. For example, an empty list with a category or query set
                // becomes NoSearchResult instead.
                if (docs.isEmpty() && !isRefreshing && searchRequest.query.isNullOrBlank() && searchRequest == DocumentSearchRequest()) {
                    DocumentsViewState.NoDocument(
                            company = company,
                            companyLogoUrl = companyLogoUrl,
                            featuresPermissions = featuresPermissions,
                            searchRequest = searchRequest
                    )
                }
                else if (docs.isEmpty() && !isRefreshing) {
                    DocumentsViewState.NoSearchResult(
                            documents = docs,
                            isRefreshing = isRefreshing,
                            company = company,
                            companyLogoUrl = companyLogoUrl,
                            featuresPermissions = featuresPermissions,
                            searchRequest = searchRequest
                    )
                }
                else {
                    DocumentsViewState.Documents(
                            documents = docs,
                            isRefreshing = isRefreshing,
                            company = company,
                            companyLogoUrl = companyLogoUrl,
                            featuresPermissions = featuresPermissions,
                            searchRequest = searchRequest
                    )
                }
            }
        }

        pushViewState(state)
    }

    private val company: Company
        get() = userStore.getActiveCompany()!!

    private val companyLogoUrl: String?
        get() = if (company.logo != null) userStore.getLogoUrlForCompany(company) else null

    private val featuresPermissions: FeaturesPermissions
        get() = userStore.featuresPermissions

    private fun getDocumentsNewOcrCountIfNeeded() {
        // If a previous visit date is stored, the store counts documents with new OCR since that
        // date; on the first visit the count is 0.
        appSharedPreferences.documentsShownDate?.let {
            documentsStore.getDocumentsNewOcrCountSince(it, featuresPermissions.hasAccessToAllDocuments())
                    .subscribe(
                            { count -> documentsNewOcrCount = count },
                            { error -> Timber.e(error) }
                    )
                    .addTo(compositeDisposable)
        } ?: run { documentsNewOcrCount = 0 }

        // The date is overwritten right away; the pending query already holds the old date, so it
        // still counts from the previous visit.
        appSharedPreferences.documentsShownDate = Calendar.getInstance().time
    }

    fun refreshDocuments(onlyRefreshDocuments: Boolean = true) {
        // Calls made while a refresh is pending are deferred until that refresh completes;
        // isRefreshing goes back to false when a Result or an Error arrives from the documents stream.
        if (isRefreshing) {
            pendingRefresh = true
        }
        if (isRefreshing.not()) {
            Timber.d("Refresh documents")

            isRefreshing = true

            // If nothing is loaded yet, 20 skeleton items (indices 0 to 19) carrying the current
            // category act as placeholders. Otherwise the old list is shown, flagged as
            // refreshing. blockingGet returns immediately because range emits synchronously.
            val docs =
                    documents ?: Observable.range(0, 20).map { DocumentItems.DocumentSkeleton(it, searchRequest.category) }.toList().blockingGet()

            pushViewState(
                    DocumentsViewState.Documents(
                            documents = docs,
                            isRefreshing = isRefreshing,
                            company = company,
                            companyLogoUrl = companyLogoUrl,
                            featuresPermissions = featuresPermissions,
                            searchRequest = searchRequest
                    )
            )

            // Nothing is returned here; the reload's progress and result arrive through
            // documentsStream.
            documentsStore.refreshDocuments(searchRequest)

            // Only the init call passes false, because the default is true.
            if (!onlyRefreshDocuments) {
                documentsStore.refreshDocumentsFilters()
                getDocumentsNewOcrCountIfNeeded()
            }
        }
    }

    fun applyFilters(searchRequest: DocumentSearchRequest) {
        this.searchRequest = searchRequest
        refreshDocuments()
    }

    fun closeDocumentCategory() {
        // Unlike openDocumentCategory, the loaded documents are kept, so the previous list stays
        // visible while the reload runs.
        searchRequest = searchRequest.copy(category = null)
        refreshDocuments()
    }

    fun openDocumentCategory(documentCategory: DocumentCategory) {
        // Cleared so that skeletons for the new category replace the previous category's
        // documents.
        documents = null
        searchRequest = searchRequest.copy(category = documentCategory)
        refreshDocuments()
        // Opening a category also refreshes the new-OCR count and moves the saved visit date to
        // now.
        getDocumentsNewOcrCountIfNeeded()
    }

    fun openSearchMode() {
        // Already open: returning avoids a reload that would change nothing.
        if (searchRequest.isSearchOpen) {
            return
        }
        searchRequest = searchRequest.copy(isSearchOpen = true)
        refreshDocuments()
    }

    fun quitSearchMode() {
        // The query is dropped along with closing search, so the reload shows unsearched results.
        searchRequest = searchRequest.copy(query = null, isSearchOpen = false)
        refreshDocuments()
    }

    fun resetFilters() {
        // Resets match and sort types and clears the other optional filters; query, category,
        // the fourth field and search mode are kept
        searchRequest = searchRequest.copy(
                searchRequest.query,
                searchRequest.category,
                DocumentFilterMatchType.ALL,
                searchRequest.component4(),
                null,
                null,
                DocumentSortType.NONE,
                null,
                null,
                null,
                null,
                searchRequest.isSearchOpen
        )
        // The reload uses the reset request unless a refresh is in flight, in which case it runs
        // once that refresh ends.
        refreshDocuments()
    }

    override fun onCleared() {
        // Puts the store's search request back to a default request before this model's
        // subscriptions are disposed.
        documentsStore.searchRequest = DocumentSearchRequest()
        super.onCleared()
    }

    fun showDocumentsNewOcrSnackbarIfNeeded() {
        // The snackbar appears only for a positive count. The count is zeroed in every case, so
        // each fetched count is shown at most once.
        if (documentsNewOcrCount > 0) {
            pushActionEvent(DocumentsActionEvent.ShowDocumentsNewOcrSnackbar(documentsNewOcrCount))
        }

        documentsNewOcrCount = 0
    }
}
