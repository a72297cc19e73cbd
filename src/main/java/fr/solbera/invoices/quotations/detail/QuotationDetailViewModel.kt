/*
 * Drives the quotation detail screen: it loads a quotation and its rendered document from the
 * store, works out which actions to offer, and runs the user's edits (cancel, duplicate, status,
 * comment, tags, invoice creation). Every store call follows the same pattern: on subscribe it
 * marks a loading state and pushes, results are observed on the UI scheduler, and each
 * subscription is added to compositeDisposable. Successful edits go through onQuotationUpdated,
 * which adopts the returned quotation and reloads its document; failures reset isLoading and emit
 * an Error action event. Each field change is republished as one full view state by
 * createAndPushViewState. Methods that read quotationDetail need a prior successful detail load.
 */
package fr.solbera.invoices.quotations.detail

import com.google.android.material.bottomsheet.BottomSheetBehavior
import fr.solbera.core.BaseViewModel
import fr.solbera.core.model.Tag
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.core.utils.TagsFormatter
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.analytics.ampliaccounts.CommentaireAjoute
import fr.solbera.data.quotations.QuotationsStore
import fr.solbera.data.quotations.models.QuotationFull
import fr.solbera.data.quotations.models.QuotationStatus
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

/**
 * schedulerProvider defaults to DefaultSchedulerProvider; passing another one changes only the
 * scheduler that results are observed on, not where the store work runs.
 */
class QuotationDetailViewModel(
    quotationId: Long,
    private val quotationsStore: QuotationsStore,
    private val analyticsManager: AnalyticsManager,
    private val tagsFormatter: TagsFormatter,
    private val schedulerProvider: SchedulerProvider = DefaultSchedulerProvider()
) : BaseViewModel<QuotationDetailViewState, QuotationDetailNavigationEvent, QuotationDetailActionEvent>() {
    /**
     * Shadows the constructor argument so it can be reassigned. onQuotationUpdated sets it to the
     * returned quotation's id, so after a duplicate every later call (file download, status,
     * invoice creation, PDF URL) targets the copy.
     */
    private var quotationId: Long = quotationId

    /**
     * Reset to half expanded after a duplicate or an invoice creation succeeds; otherwise it only
     * follows what onBottomSheetStateChanged reports.
     */
    private var bottomSheetState = BottomSheetBehavior.STATE_HALF_EXPANDED
    /**
     * Stays Loading until a detail load succeeds, and goes back to Loading each time
     * refreshQuotationDetail subscribes; a failed load leaves it Loading.
     */
    private var quotationActions: QuotationActions = QuotationActions.Loading
    /**
     * Unset until the first successful load or update; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var quotationDetail: QuotationFull
    private var quotationNumber: Long? = null

    /**
     * Only refreshQuotationFile changes this, moving it from Loading to Document or Error.
     */
    private var documentState: DocumentState = DocumentState.Loading
    /**
     * Set only by the edit operations, not by the detail or file loads, which show their own
     * Loading states instead.
     */
    private var isLoading = false

    init {
        // Starts the detail and document requests as soon as the ViewModel is built, so the first
        // view states are pushed during construction.
        refreshQuotationDetail()
    }

    /**
     * Rebuilds the whole state from the five fields on each call, so a push never carries a
     * partial update. Each handler changes its fields first and then calls this.
     */
    private fun createAndPushViewState() {
        pushViewState(
            QuotationDetailViewState(
                isLoading = isLoading,
                bottomSheetState = bottomSheetState,
                quotationNumber = quotationNumber,
                documentState = documentState,
                quotationActions = quotationActions
            )
        )
    }

    private fun getActionsForQuotation(quotation: QuotationFull): QuotationActions.Actions {
        // Formatted once so showTagsPlaceholder and showTagsLayout are always opposite.
        val tags = tagsFormatter.formatTags(quotation.tags)
        // Uses the field quotationId, not quotation.id. The flags follow the status booleans: a
        // saved quotation shows send, download, duplicate, cancel and create-invoice; an accepted
        // one shows send, duplicate and cancel only; any other shows none of these. status must be
        // non-null here.
        return QuotationActions.Actions(
            quotationId = quotationId,
            comment = quotation.comment,
            tags = tags,
            associatedInvoiceId = quotation.invoiceId,
            isEditable = quotation.isEditable,
            status = quotation.status!!,
            showSendAction = quotation.isSaved || quotation.isAccepted,
            showDownloadAction = quotation.isSaved,
            showDuplicateAction = quotation.isSaved || quotation.isAccepted,
            showCancelAction = quotation.isSaved || quotation.isAccepted,
            showDataToButtonsSeparator = true,
            showTagsPlaceholder = tags.isEmpty(),
            showTagsLayout = tags.isNotEmpty(),
            showCreateInvoiceAction = quotation.isSaved
        )
    }

    /**
     * Shared success path for cancel, duplicate, comment, status and tag updates. It does not push
     * a view state itself; the caller pushes afterwards.
     */
    private fun onQuotationUpdated(quotation: QuotationFull) {
        // Must run before refreshQuotationFile, which downloads by this id. Otherwise a duplicate
        // would reload the original's document.
        quotationId = quotation.id!!
        quotationDetail = quotation
        quotationNumber = quotation.number!!
        quotationActions = getActionsForQuotation(quotationDetail)
        // Reloads the document because the quotation just changed. Its doOnSubscribe pushes a
        // state with documentState set back to Loading.
        refreshQuotationFile()
    }

    private fun refreshQuotationFile() {
        quotationsStore.downloadQuotation(quotationId)
            .doOnSubscribe {
                Timber.d("Refresh quotation file")
                // doOnSubscribe comes before observeOn, so this runs on the thread that
                // subscribes, not on the UI scheduler.
                documentState = DocumentState.Loading
                createAndPushViewState()
            }
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onSuccess = {
                    Timber.d("Refresh quotation file successful")
                    documentState = DocumentState.Document(it)
                    createAndPushViewState()
                },
                onError = {
                    Timber.e(it, "Refresh quotation file failed")
                    documentState = DocumentState.Error
                    createAndPushViewState()
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Sends a copy of the loaded quotation with status CANCELLED, so it needs quotationDetail to
     * be loaded. On error the local quotation and actions are left unchanged.
     */
    fun cancelQuotation() {
        quotationsStore.updateQuotation(quotationDetail.copy(status = QuotationStatus.CANCELLED))
            .doOnSubscribe {
                Timber.d("Cancel quotation")
                isLoading = true
                createAndPushViewState()
            }
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onSuccess = {
                    Timber.d("Cancel quotation successful")
                    isLoading = false
                    onQuotationUpdated(it)
                    createAndPushViewState()
                },
                onError = {
                    Timber.e(it, "Cancel quotation failed")
                    isLoading = false
                    createAndPushViewState()
                    pushActionEvent(QuotationDetailActionEvent.Error(it))
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * The success value is the new invoice, so its id drives navigation. This quotation is then
     * reloaded through refreshQuotationDetail rather than through onQuotationUpdated.
     */
    fun createInvoiceFromQuotation() {
        quotationsStore.createInvoiceFromQuotation(quotationId)
            .doOnSubscribe {
                Timber.d("Create invoice from quotation")
                isLoading = true
                createAndPushViewState()
            }
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onSuccess = {
                    Timber.d("Create invoice from quotation successful")
                    isLoading = false
                    bottomSheetState = BottomSheetBehavior.STATE_HALF_EXPANDED
                    createAndPushViewState()
                    pushNavigationEvent(QuotationDetailNavigationEvent.GoToInvoiceDetailScreen(it.id!!))
                    refreshQuotationDetail()
                },
                onError = {
                    Timber.e(it, "Create invoice from quotation failed")
                    isLoading = false
                    createAndPushViewState()
                    pushActionEvent(QuotationDetailActionEvent.Error(it))
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Pushes the PDF URL and a display title without waiting for documentState. For example,
     * client "Dupont" with title "Kitchen" gives "Dupont - Kitchen"; with no title the title is
     * just "Dupont", and a null clientName then throws.
     */
    fun downloadAndShowQuotation() {
        Timber.d("Download and show quotation")
        analyticsManager.downloadQuotation(quotationId)
        pushActionEvent(
            QuotationDetailActionEvent.ShowQuotationFile(
                quotationsStore.getQuotationPdfUrl(quotationId),
                if (quotationDetail.title != null) {
                    "${quotationDetail.clientName} - ${quotationDetail.title}"
                } else {
                    // Reached only when title is null, so clientName alone must be present.
                    quotationDetail.clientName!!
                }
            )
        )
    }

    /**
     * On success the screen switches to the returned copy: quotationId, number, actions and
     * document all follow it.
     */
    fun duplicateQuotation() {
        quotationsStore.duplicateQuotation(quotationId)
            .doOnSubscribe {
                Timber.d("Duplicate quotation")
                isLoading = true
                createAndPushViewState()
            }
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onSuccess = {
                    Timber.d("Duplicate quotation successful")
                    isLoading = false
                    bottomSheetState = BottomSheetBehavior.STATE_HALF_EXPANDED
                    onQuotationUpdated(it)
                    createAndPushViewState()
                },
                onError = {
                    Timber.e(it, "Duplicate quotation failed")
                    isLoading = false
                    createAndPushViewState()
                    pushActionEvent(QuotationDetailActionEvent.Error(it))
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Stores the sheet state reported by the view so that later pushes keep it instead of snapping
     * back.
     */
    fun onBottomSheetStateChanged(state: Int) {
        bottomSheetState = state
        createAndPushViewState()
    }

    fun openQuotationCommentScreen() {
        pushNavigationEvent(QuotationDetailNavigationEvent.GoToQuotationCommentScreen(quotationDetail.comment))
    }

    /**
     * Forwards the tags given by the caller, not quotationDetail.tags.
     */
    fun openQuotationTagPickerScreen(tags: List<Tag>) {
        pushNavigationEvent(QuotationDetailNavigationEvent.GoToQuotationTagsScreen(tags))
    }

    /**
     * Starts the detail request and the document request together; the document request does not
     * wait for the detail to succeed. A failed detail load only emits an Error event and leaves
     * actions Loading. Unlike onQuotationUpdated, it never changes quotationId.
     */
    fun refreshQuotationDetail() {
        quotationsStore.getQuotationDetail(quotationId)
            .doOnSubscribe {
                Timber.d("Retrieve quotation detail")
                quotationActions = QuotationActions.Loading
                createAndPushViewState()
            }
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onSuccess = {
                    Timber.d("Retrieve quotation detail successful")
                    quotationDetail = it
                    quotationNumber = it.number!!
                    quotationActions = getActionsForQuotation(quotationDetail)
                    createAndPushViewState()
                },
                onError = {
                    Timber.e(it, "Retrieve quotation detail failed")
                    pushActionEvent(QuotationDetailActionEvent.Error(it))
                }
            )
            .addTo(compositeDisposable)

        // Downloads the file for the current quotationId, even if the detail request above later
        // fails.
        refreshQuotationFile()
    }

    /**
     * Delegates to the store and pushes no state change here.
     */
    fun refreshQuotations() {
        quotationsStore.refreshQuotations()
    }

    fun sendQuotation() {
        // Passes the whole loaded quotation, so it needs a prior successful load.
        pushNavigationEvent(QuotationDetailNavigationEvent.GoToSendByEmailScreen(quotationDetail))
    }

    /**
     * Sends a copy of the loaded quotation with the new comment. The comment-added analytics event
     * fires only when the old comment was null or empty and the new one is not: "" to "Urgent"
     * logs it, "A" to "B" does not.
     */
    fun updateComment(comment: String?) {
        quotationsStore.updateQuotationComment(quotationDetail.copy(comment = comment))
            .doOnSubscribe {
                Timber.d("Update quotation comment")
                isLoading = true
                createAndPushViewState()
            }
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { quotation ->
                    // test si on a ajouté un commentaire
                    if (quotationDetail.comment.isNullOrEmpty() && !comment.isNullOrEmpty()) {
                        analyticsManager.addComment(source = CommentaireAjoute.CommentaireAppliqueSur.DEVIS)
                    }
                    Timber.d("Update quotation comment successful")
                    isLoading = false
                    // This replaces quotationDetail, so the old-comment check above has to run
                    // before it.
                    onQuotationUpdated(quotation)
                    createAndPushViewState()
                },
                {
                    Timber.e(it, "Update quotation comment failed")
                    isLoading = false
                    createAndPushViewState()
                    pushActionEvent(QuotationDetailActionEvent.Error(it))
                }
            )
            .addTo(compositeDisposable)
    }

    fun updateQuotationStatus(quotationStatus: QuotationStatus) {
        // Unlike cancelQuotation, this sends only the id and the target status, not a modified
        // copy of quotationDetail.
        quotationsStore.updateQuotationStatus(quotationId, quotationStatus)
            .doOnSubscribe {
                Timber.d("Update quotation status to $quotationStatus")
                isLoading = true
                createAndPushViewState()
            }
            .observeOn(schedulerProvider.ui())
            .subscribe(
                {
                    Timber.d("Update invoice status successful")
                    isLoading = false
                    onQuotationUpdated(it)
                    createAndPushViewState()
                },
                {
                    Timber.e(it, "Update invoice status failed")
                    isLoading = false
                    createAndPushViewState()
                    pushActionEvent(QuotationDetailActionEvent.Error(it))
                }
            )
            .addTo(compositeDisposable)
    }

    fun updateTags(tags: List<Tag>) {
        // Combines the current tags with the picked ones through tagsFormatter, and the merged
        // list is what gets saved.
        val mergedTags = tagsFormatter.mergeTags(quotationDetail.tags, tags)
        quotationsStore.updateQuotationTags(quotationDetail.copy(tags = mergedTags))
            .doOnSubscribe {
                Timber.d("Update quotation tags")
                isLoading = true
                createAndPushViewState()
            }
            .observeOn(schedulerProvider.ui())
            .subscribe(
                {
                    Timber.d("Update quotation tags successful")
                    isLoading = false
                    onQuotationUpdated(it)
                    createAndPushViewState()
                },
                {
                    Timber.e(it, "Update quotation tags failed")
                    isLoading = false
                    createAndPushViewState()
                    pushActionEvent(QuotationDetailActionEvent.Error(it))
                }
            )
            .addTo(compositeDisposable)
    }
}
