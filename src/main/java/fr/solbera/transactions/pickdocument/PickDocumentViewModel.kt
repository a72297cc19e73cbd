package fr.solbera.transactions.pickdocument

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.paging.toLiveData

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.State
import fr.solbera.core.data.StatefulDataSourceFactory
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.ThirdPartyOverrideStatus
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.BankTransactionMatching
import fr.solbera.data.banks.models.BankTransactionMatchingType
import fr.solbera.data.banks.models.BankTransactionShort
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.data.documents.models.Document
import fr.solbera.data.documents.models.DocumentSearchRequest
import fr.solbera.data.invoices.InvoicesStore
import fr.solbera.data.invoices.models.Invoice
import fr.solbera.data.transactions.PickDocumentMode

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

import java.math.BigDecimal
import java.util.concurrent.TimeUnit

import timber.log.Timber

@StabilityInferred(parameters = 0)
class PickDocumentViewModel(
    private val userStore: UserStore,
    private val invoiceStore: InvoicesStore,
    private val documentsStore: DocumentsStore,
    private val bankStore: BankStore,
    amountToMatch: BigDecimal?,
    private var selectedInvoices: List<BankTransactionMatching>,
    private var selectedDocuments: List<BankTransactionMatching>,
    private val transaction: BankTransactionShort?,
    pickDocumentMode: PickDocumentMode,
) : BaseViewModel<PickDocumentViewState, PickDocumentNavigationEvent, PickDocumentActionEvent>() {
    /**
     * Single and multiple document modes always open on documents. Other modes open on invoices
     * only when there is a strictly positive amount to match.
     */
    private var selectedDocumentType: PickDocumentType = when (pickDocumentMode) {
        PickDocumentMode.SINGLE_DOCUMENT -> PickDocumentType.DOCUMENTS
        PickDocumentMode.MULTIPLE_DOCUMENTS -> PickDocumentType.DOCUMENTS
        else -> {
            if (amountToMatch != null && amountToMatch > BigDecimal.ZERO) {
                PickDocumentType.INVOICES
            } else {
                PickDocumentType.DOCUMENTS
            }
        }
    }
    /**
     * With placeholders off, a PagedList's size counts only loaded items, so isEmpty() means
     * nothing came back.
     */
    private val defaultPagedListConfig = PagedList.Config.Builder()
        .setPageSize(20)
        .setEnablePlaceholders(false)
        .build()
    /**
     * Read once at construction; a later config change is not seen by this screen.
     */
    private val featureFlagTags = userStore.companyAppConfig.featureFlagTags

    var searchQuery = ""
    val searchQuerySubject = PublishSubject.create<String>()
    private var isRefreshing = false

    private val invoicesDataSourceFactory =
        invoiceStore.createPickInvoicesDataSourceFactory(null)

    /**
     * Only Failure needs a push here. Success and Loading are rendered when the paged list itself
     * is delivered to invoicesObserver.
     */
    private val invoicesDataSourceFactoryStateObserver = Observer { state: State ->
        if (state is State.Failure) {
            createAndPushViewState()
        }
    }
    private var invoices: PagedList<Invoice>? = null

    /**
     * Paging starts at key 0.
     */
    private val invoicesLiveData = invoicesDataSourceFactory.toLiveData(defaultPagedListConfig, 0)

    private val invoicesObserver = Observer { pagedList: PagedList<Invoice> ->
        invoices = pagedList
        createAndPushViewState()
    }

    private var invoicesSearch: PagedList<Invoice>? = null
    private var invoicesSearchDataSourceFactory:
        StatefulDataSourceFactory<Int, Invoice, InvoicesStore.PickInvoicesSource>? = null

    private var invoicesSearchDataSourceFactoryStateObserver: Observer<State>? = null
    private var invoicesSearchLiveData: LiveData<PagedList<Invoice>>? = null
    private var invoicesSearchObserver: Observer<PagedList<Invoice>>? = null

    /**
     * Although lazy, this is first touched in init, so it is created together with the view model.
     */
    private val documentsDataSourceFactory by lazy {
        documentsStore.createDocumentsDataSourceFactory(
            DocumentSearchRequest(hasBeenPaid = true),
        )
    }

    private val documentsDataSourceFactoryStateObserver = Observer { state: State ->
        if (state is State.Failure) {
            createAndPushViewState()
        }
    }
    private var documents: PagedList<Document>? = null

    private val documentsLiveData by lazy {
        documentsDataSourceFactory.toLiveData(defaultPagedListConfig, 0)
    }

    private val documentsObserver = Observer { pagedList: PagedList<Document> ->
        documents = pagedList
        createAndPushViewState()
    }

    private var documentsSearch: PagedList<Document>? = null
    private var documentsSearchDataSourceFactory:
        StatefulDataSourceFactory<Int, Document, DocumentsStore.DocumentsSource>? = null

    private var documentsSearchDataSourceFactoryStateObserver: Observer<State>? = null
    private var documentsSearchLiveData: LiveData<PagedList<Document>>? = null
    private var documentsSearchObserver: Observer<PagedList<Document>>? = null

    init {
        invoicesDataSourceFactory.state.observeForever(
            invoicesDataSourceFactoryStateObserver,
        )
        invoicesLiveData.observeForever(invoicesObserver)

        documentsDataSourceFactory.state.observeForever(documentsDataSourceFactoryStateObserver)
        documentsLiveData.observeForever(documentsObserver)

        // Keystrokes are debounced by 500 ms and repeats are dropped, so a search runs only once
        // typing pauses on a new query. The subscriber runs on the main thread because it touches
        // LiveData observers.
        searchQuerySubject
            .debounce(500, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                searchQuery = it

                // An empty query re-renders from the unfiltered lists already loaded. The last
                // search factories stay registered until the next search or onCleared.
                if (searchQuery.isEmpty()) {
                    createAndPushViewState()
                } else {
                    searchInvoices()
                    searchDocuments()
                }
            }.addTo(compositeDisposable)
    }

    /**
     * Every observer was added with observeForever and is not tied to a lifecycle, so each must be
     * removed here. The search observers are non-null whenever their factory or LiveData is set.
     */
    override fun onCleared() {
        super.onCleared()
        invoicesDataSourceFactory.state.removeObserver(
            invoicesDataSourceFactoryStateObserver,
        )
        invoicesLiveData.removeObserver(invoicesObserver)

        invoicesSearchDataSourceFactory?.state?.removeObserver(
            invoicesSearchDataSourceFactoryStateObserver!!,
        )
        invoicesSearchLiveData?.removeObserver(invoicesSearchObserver!!)

        documentsDataSourceFactory.state.removeObserver(
            documentsDataSourceFactoryStateObserver,
        )
        documentsLiveData.removeObserver(documentsObserver)

        documentsSearchDataSourceFactory?.state?.removeObserver(
            documentsSearchDataSourceFactoryStateObserver!!,
        )
        documentsSearchLiveData?.removeObserver(documentsSearchObserver!!)
    }

    fun quitSearchMode() {
        Timber.d("Quit search mode")
        searchQuery = ""
        // searchQuery is cleared immediately, so any push before the debounced empty value arrives
        // already uses the unfiltered lists.
        searchQuerySubject.onNext("")
    }

    /**
     * The flag blocks overlapping refreshes and is cleared only when a tab render sees Success or
     * Failure. The state is pushed before invalidating so the refresh indicator shows at once.
     */
    fun refreshDocuments() {
        if (isRefreshing) return
        Timber.d("Refresh documents")

        isRefreshing = true
        createAndPushViewState()

        // Only the lists backing the current mode are reloaded. Invalidating the current source
        // makes the factory create a fresh one.
        if (isInSearchMode()) {
            invoicesSearchDataSourceFactory?.currentSource?.invalidate()
            documentsSearchDataSourceFactory?.currentSource?.invalidate()
        } else {
            invoicesDataSourceFactory.currentSource?.invalidate()
            documentsDataSourceFactory.currentSource?.invalidate()
        }
    }

    /**
     * Re-selecting the current tab is a no-op and pushes no state.
     */
    fun switchToDocuments() {
        if (selectedDocumentType == PickDocumentType.DOCUMENTS) return
        selectedDocumentType = PickDocumentType.DOCUMENTS
        createAndPushViewState()
    }
    fun switchToInvoices() {
        if (selectedDocumentType == PickDocumentType.INVOICES) return
        selectedDocumentType = PickDocumentType.INVOICES
        createAndPushViewState()
    }

    private fun createAndPushInvoicesViewState() {
        val invoices = when {
            isInSearchMode() -> invoicesSearch
            else -> invoices
        }
        // Before the factory reports any state, the tab is treated as loading.
        val state = when {
            isInSearchMode() -> invoicesSearchDataSourceFactory?.state?.value
            else -> invoicesDataSourceFactory.state.value
        } ?: State.Loading
        // Sum of the selected amounts, or null when none of them is known
        val amount = selectedInvoices.sumOf { it.amount ?: BigDecimal.ZERO }.takeIf {
            // For example, amounts of 12.50, null and 7.50 give 20.00, while all-null or an empty
            // selection gives null.
            selectedInvoices.isNotEmpty() && selectedInvoices.any { it.amount != null }
        }

        // A failure ends any refresh in progress so the indicator stops and refreshDocuments can
        // run again.
        if (state is State.Failure) {
            Timber.e(state.exception)
            isRefreshing = false
            pushViewState(
                PickDocumentViewState.Documents(
                    selectedDocumentType,
                    DocumentViewState.InvoicesViewState.Error,
                    isRefreshing,
                ),
            )
        }
        if (state is State.Success) {
            isRefreshing = false
            if (isInSearchMode()) {
                // In search mode an empty result is reported as no match rather than as having no
                // invoices at all.
                if (invoices == null || invoices.isEmpty()) {
                    pushViewState(
                        PickDocumentViewState.Documents(
                            selectedDocumentType,
                            DocumentViewState.InvoicesViewState.NoSearchResult,
                            isRefreshing,
                        ),
                    )
                } else {
                    pushViewState(
                        PickDocumentViewState.Documents(
                            selectedDocumentType,
                            DocumentViewState.InvoicesViewState.Invoices(invoices, amount),
                            isRefreshing,
                        ),
                    )
                }
            } else {
                if (invoices == null || invoices.isEmpty()) {
                    pushViewState(
                        PickDocumentViewState.Documents(
                            selectedDocumentType,
                            DocumentViewState.InvoicesViewState.NoInvoice,
                            isRefreshing,
                        ),
                    )
                } else {
                    pushViewState(
                        PickDocumentViewState.Documents(
                            selectedDocumentType,
                            DocumentViewState.InvoicesViewState.Invoices(invoices, amount),
                            isRefreshing,
                        ),
                    )
                }
            }
        }

        // While loading, any list already held stays on screen, so a refresh or a next-page load
        // does not blank it.
        if (state is State.Loading) {
            if (invoices != null && invoices.isNotEmpty()) {
                pushViewState(
                    PickDocumentViewState.Documents(
                        selectedDocumentType,
                        DocumentViewState.InvoicesViewState.Invoices(invoices, amount),
                        isRefreshing,
                    ),
                )
            } else {
                pushViewState(
                    PickDocumentViewState.Documents(
                        selectedDocumentType,
                        DocumentViewState.InvoicesViewState.Loading,
                        isRefreshing,
                    ),
                )
            }
        }
    }

    private fun createAndPushDocumentsViewState() {
        val documents = when {
            isInSearchMode() -> documentsSearch
            else -> documents
        }
        val state = when {
            isInSearchMode() -> documentsSearchDataSourceFactory?.state?.value
            else -> documentsDataSourceFactory.state.value
        } ?: State.Loading

        // Sum of the selected amounts, or null when none of them is known
        val amount = selectedDocuments.sumOf { it.amount ?: BigDecimal.ZERO }.takeIf {
            selectedDocuments.isNotEmpty() && selectedDocuments.any { it.amount != null }
        }
        if (state is State.Failure) {
            Timber.e(state.exception)
            isRefreshing = false
            pushViewState(
                PickDocumentViewState.Documents(
                    selectedDocumentType,
                    DocumentViewState.InvoicesViewState.Error,
                    isRefreshing,
                ),
            )
        }
        if (state is State.Success) {
            isRefreshing = false
            if (isInSearchMode()) {
                if (documents == null || documents.isEmpty()) {
                    pushViewState(
                        PickDocumentViewState.Documents(
                            selectedDocumentType,
                            DocumentViewState.DocumentsViewState.NoSearchResult,
                            isRefreshing,
                        ),
                    )
                } else {
                    pushViewState(
                        PickDocumentViewState.Documents(
                            selectedDocumentType,
                            DocumentViewState.DocumentsViewState.Documents(documents, amount),
                            isRefreshing,
                        ),
                    )
                }
            } else {
                if (documents == null || documents.isEmpty()) {
                    pushViewState(
                        PickDocumentViewState.Documents(
                            selectedDocumentType,
                            DocumentViewState.DocumentsViewState.NoDocument,
                            isRefreshing,
                        ),
                    )
                } else {
                    pushViewState(
                        PickDocumentViewState.Documents(
                            selectedDocumentType,
                            DocumentViewState.DocumentsViewState.Documents(documents, amount),
                            isRefreshing,
                        ),
                    )
                }
            }
        }

        if (state is State.Loading) {
            if (documents != null && documents.isNotEmpty()) {
                pushViewState(
                    PickDocumentViewState.Documents(
                        selectedDocumentType,
                        DocumentViewState.DocumentsViewState.Documents(documents, amount),
                        isRefreshing,
                    ),
                )
            } else {
                pushViewState(
                    PickDocumentViewState.Documents(
                        selectedDocumentType,
                        DocumentViewState.DocumentsViewState.Loading,
                        isRefreshing,
                    ),
                )
            }
        }
    }

    private fun createAndPushViewState() {
        // When both unfiltered lists have loaded successfully and are empty, this whole-screen
        // empty state wins over either tab. It is checked against the unfiltered factories even
        // while a search is active.
        if (invoicesDataSourceFactory.state.value == State.Success &&
            invoices != null && invoices?.isEmpty() == true &&
            documentsDataSourceFactory.state.value == State.Success &&
            documents != null && documents?.isEmpty() == true
        ) {
            pushViewState(PickDocumentViewState.NoDocument)
            return
        }
        when (selectedDocumentType) {
            PickDocumentType.INVOICES -> createAndPushInvoicesViewState()
            PickDocumentType.DOCUMENTS -> createAndPushDocumentsViewState()
        }
    }

    private fun isInSearchMode(): Boolean {
        return searchQuery.isNotEmpty()
    }

    fun onInvoicesSelectedUpdated(selectedInvoices: List<BankTransactionMatching>) {
        this.selectedInvoices = selectedInvoices
        createAndPushViewState()
    }

    fun onDocumentsSelectedUpdated(selectedDocuments: List<BankTransactionMatching>) {
        this.selectedDocuments = selectedDocuments
        createAndPushViewState()
    }

    fun onValidate() {
        // The third-party check runs only when exactly one document and no invoice is selected, a
        // transaction exists, the document is not an expense report and the transaction is not an
        // imputation. Every other case closes right away.
        if (selectedInvoices.isEmpty() && selectedDocuments.size == 1 && transaction != null && selectedDocuments.first().type != BankTransactionMatchingType.EXPENSE_REPORT && !transaction.isImputation()) {
            bankStore.getOverrideThirdPartyStatus(
                transaction.id,
                selectedDocuments.first().id,
            ).observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    // The override screen is offered only when the status is AVAILABLE and
                    // featureFlagTags is false. Otherwise validation just closes.
                    if (it.thirdPartyOverrideStatus == ThirdPartyOverrideStatus.AVAILABLE && !featureFlagTags) {
                        pushNavigationEvent(
                            PickDocumentNavigationEvent.GoToOverrideThirdPartyScreen(
                                transaction,
                                selectedDocuments.first().id,
                            ),
                        )
                    } else {
                        pushNavigationEvent(PickDocumentNavigationEvent.Close)
                    }
                },
                {
                    // On error the screen stays open, so the user can retry validation after the
                    // snackbar.
                    Timber.e(it)
                    pushActionEvent(PickDocumentActionEvent.ShowErrorSnackBar(it))
                },
            ).addTo(compositeDisposable)
        } else {
            pushNavigationEvent(PickDocumentNavigationEvent.Close)
        }
    }

    /**
     * The previous query's observers are detached first so its late results cannot overwrite this
     * query's state. The `!!` holds because each observer is assigned in the same call as its
     * factory and LiveData.
     */
    private fun searchInvoices() {
        invoicesSearchDataSourceFactory?.state?.removeObserver(
            invoicesSearchDataSourceFactoryStateObserver!!,
        )
        invoicesSearchLiveData?.removeObserver(invoicesSearchObserver!!)

        // Dropping the old results makes the tab show Loading rather than stale matches until the
        // new list arrives.
        invoicesSearch = null

        invoicesSearchDataSourceFactory =
            invoiceStore.createPickInvoicesDataSourceFactory(searchQuery)

        // Unlike the unfiltered state observers, which react only to Failure, this one re-renders
        // on every state change.
        invoicesSearchDataSourceFactoryStateObserver = Observer {
            createAndPushViewState()
        }

        invoicesSearchLiveData =
            invoicesSearchDataSourceFactory!!.toLiveData(defaultPagedListConfig, 0)

        invoicesSearchObserver = Observer { pagedList: PagedList<Invoice> ->
            invoicesSearch = pagedList
            createAndPushViewState()
        }

        invoicesSearchDataSourceFactory?.state?.observeForever(
            invoicesSearchDataSourceFactoryStateObserver!!,
        )
        invoicesSearchLiveData?.observeForever(invoicesSearchObserver!!)
    }

    private fun searchDocuments() {
        documentsSearchDataSourceFactory?.state?.removeObserver(
            documentsSearchDataSourceFactoryStateObserver!!,
        )
        documentsSearchLiveData?.removeObserver(documentsSearchObserver!!)

        documentsSearch = null

        documentsSearchDataSourceFactory =
            documentsStore.createDocumentsDataSourceFactory(DocumentSearchRequest(searchQuery, hasBeenPaid = true))

        documentsSearchDataSourceFactoryStateObserver = Observer {
            createAndPushViewState()
        }

        documentsSearchLiveData =
            documentsSearchDataSourceFactory!!.toLiveData(defaultPagedListConfig, 0)

        documentsSearchObserver = Observer { pagedList: PagedList<Document> ->
            documentsSearch = pagedList
            createAndPushViewState()
        }

        documentsSearchDataSourceFactory?.state?.observeForever(
            documentsSearchDataSourceFactoryStateObserver!!,
        )
        documentsSearchLiveData?.observeForever(documentsSearchObserver!!)
    }

    /**
     * Returns the query as last applied: cleared at once by quitSearchMode, otherwise set only
     * after the debounce.
     */
    fun getSearchQuery(): String {
        return searchQuery
    }
}
