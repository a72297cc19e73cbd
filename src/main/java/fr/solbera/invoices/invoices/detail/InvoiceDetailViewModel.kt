/*
 * Drives an invoice detail screen: it loads one invoice together with its reminders and the global
 * invoice count, derives a title and an action set from them, and downloads the invoice file. The
 * mutable fields below are the single source of the screen, and createAndPushViewState snapshots
 * all of them after each change. Every user operation follows one pattern. It calls a store or use
 * case, sets isLoading on subscribe, and observes on the UI scheduler. On success it routes the
 * returned invoice through onInvoiceUpdated, which replaces the cached invoice, recomputes title
 * and actions, and reloads the file. Failures become Error action events, and screen changes go
 * out as navigation events. invoiceDetail and invoicesCount are lateinit and are first filled by
 * the load started in init, so methods that read them need that load to have delivered.
 */
package fr.solbera.invoices.invoices.detail

import com.google.android.material.bottomsheet.BottomSheetBehavior
import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.Company
import fr.solbera.core.model.Tag
import fr.solbera.core.model.User
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.core.utils.TagsFormatter
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.analytics.ampliaccounts.CommentaireAjoute
import fr.solbera.data.banks.models.BankTransactionShort
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import fr.solbera.data.invoices.InvoicesStore
import fr.solbera.data.invoices.models.InvoiceFull
import fr.solbera.data.invoices.models.InvoiceReminder
import fr.solbera.data.invoices.models.InvoiceSchedule
import fr.solbera.data.invoices.models.InvoiceStatus
import fr.solbera.data.invoices.models.InvoiceStatusUpdatedBy
import fr.solbera.data.invoices.models.InvoicesCount
import fr.solbera.data.invoices.models.toInvoiceTemplate
import fr.solbera.data.usecases.InvoiceMatchingUseCases
import fr.solbera.domain.invoices.AddFirstInvoiceAnalyticsUseCase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.security.InvalidParameterException
import java.util.Calendar
import java.util.Date
import timber.log.Timber

/**
 * invoiceId is a var because onInvoiceUpdated overwrites it with the id of whatever invoice an
 * operation returns, so after a duplicate or credit note creation every later call targets the
 * returned invoice. Every subscription is added to compositeDisposable from BaseViewModel, and
 * results are observed on schedulerProvider.ui(), so a different provider changes where callbacks
 * run.
 */
class InvoiceDetailViewModel(
        private val userStore: UserStore,
        private val invoicesStore: InvoicesStore,
        private val globalStore: InvoiceGlobalStore,
        private val analyticsManager: AnalyticsManager,
        private val invoiceMatchingUseCases: InvoiceMatchingUseCases,
        private val tagsFormatter: TagsFormatter,
        private var invoiceId: Long,
        private val schedulerProvider: SchedulerProvider = DefaultSchedulerProvider()
) : BaseViewModel<InvoiceDetailViewState, InvoiceDetailNavigationEvent, InvoiceDetailActionEvent>() {
    /**
     * Reads userStore.user when the view model is built. The !! operators make construction throw
     * NullPointerException when there is no user or no active company. This flag only matters for
     * the registry redirect in updateInvoiceStatus.
     */
    private val isIndividual: Boolean = userStore.user!!.activeCompany!!.isIndividual()
    /**
     * Captured once at construction and handed, together with user, to
     * addFirstInvoiceAnalyticsUseCase on each successful save.
     */
    private val company: Company = userStore.user!!.activeCompany!!
    private val user: User = userStore.user!!
    /**
     * Assigned only by the refreshInvoiceDetail combiner and by onInvoiceUpdated. A public method
     * that reads it before the first load has delivered throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var invoiceDetail: InvoiceFull
    /**
     * Assigned only by the refreshInvoiceDetail combiner, never by onInvoiceUpdated, so the save
     * paths pass the count from the last full refresh.
     */
    private lateinit var invoicesCount: InvoicesCount

    /**
     * Screen-wide busy flag. Each operation sets it to true in doOnSubscribe and back to false in
     * both outcome callbacks. refreshInvoiceDetail leaves it alone and shows progress through
     * invoiceActions = Loading instead.
     */
    private var isLoading = false
    /**
     * The first entry of the reminders list from the last refresh. Operations that switch to
     * another invoice (cancelInvoice, createCreditNote, duplicateInvoice) null it, so the new
     * invoice does not show the old invoice's reminder date.
     */
    private var latestInvoiceReminder: InvoiceReminder? = null
    private var titleData: TitleData? = null
    /**
     * Kept here so every pushed state carries the sheet position. It is reset to half expanded
     * whenever the screen switches to another invoice.
     */
    private var bottomSheetState: Int = BottomSheetBehavior.STATE_HALF_EXPANDED
    /**
     * Changed only by refreshInvoiceFile: Loading while downloading, then Error or Document
     * wrapping the downloaded result.
     */
    private var documentState: DocumentState = DocumentState.Loading
    /**
     * Loading until the first combined load finishes, and set back to Loading at the start of each
     * refresh.
     */
    private var invoiceActions: InvoiceActions = InvoiceActions.Loading
    private val addFirstInvoiceAnalyticsUseCase = AddFirstInvoiceAnalyticsUseCase(analyticsManager)

    /**
     * Starting the load here means the first view state (actions Loading, document Loading) is
     * pushed during construction.
     */
    init {
        refreshInvoiceDetail()
    }

    /**
     * Builds a fresh InvoiceDetailViewState from the five fields. Each field change must be
     * followed by a call here, or the screen keeps showing the previous snapshot.
     */
    private fun createAndPushViewState() {
        pushViewState(
                InvoiceDetailViewState(
                        isLoading,
                        bottomSheetState,
                        titleData,
                        documentState,
                        invoiceActions
                )
        )
    }

    /**
     * Depends on latestInvoiceReminder as well as on the invoice, so callers set the reminder
     * first. The tags are formatted once here, and both showTagsPlaceholder and showTagsLayout come from
     * that same list.
     */
    private fun getActionsForInvoice(invoice: InvoiceFull): InvoiceActions.Actions {
        val tags: List<Tag> = tagsFormatter.formatTags(invoice.tags)
        // Example: a SENT invoice gets isStatusEditable, showResendAction, showDownloadAction, and
        // showSendReminderAction when it is an invoice rather than a credit note. A paid invoice
        // gets showSendAction, and isStatusEditable only when statusUpdatedBy is TIIMER. Create
        // and create-and-send share one rule: a draft with no schedule. The match action can be
        // shown yet disabled, because enableMatchTransactionsAction depends only on bank access.
        // isBalanceInvoice is false when advancePaymentInvoicesIds is null or empty.
        return InvoiceActions.Actions(
                invoiceId = invoiceId,
                isCreditNote = invoice.isCreditNote(),
                isEditable = invoice.isEditable(),
                status = invoice.status,
                comment = invoice.comment,
                tags = tags,
                statusUpdatedBy = invoice.statusUpdatedBy,
                isStatusEditable = invoice.isSaved() || invoice.isSent() || (invoice.isPaid() && invoice.statusUpdatedBy == InvoiceStatusUpdatedBy.TIIMER),
                isScheduledInvoiceToBeValidated = invoice.isToBeValidated(),
                schedule = invoice.schedule,
                transactions = invoice.getTransactions(),
                showCreateAction = invoice.isDraft() && invoice.schedule == null,
                showCreateAndSendAction = invoice.isDraft() && invoice.schedule == null,
                showSendAction = invoice.isSaved() || invoice.isPaid(),
                showResendAction = invoice.isSent(),
                showSendReminderAction = invoice.isInvoice() && (invoice.isSaved() || invoice.isSent()),
                showLatestReminderDate = (invoice.isSaved() || invoice.isSent() || invoice.isPaid()) && latestInvoiceReminder?.sentDate != null,
                latestReminderDate = latestInvoiceReminder?.sentDate,
                showDownloadAction = invoice.isSaved() || invoice.isSent() || invoice.isPaid() || invoice.isCancelled(),
                showMatchTransactionsAction = invoice.canBeMatchedToTransactions() && !invoice.hasTransactions(),
                enableMatchTransactionsAction = userStore.featuresPermissions.hasBankAccess(),
                showSchedulingAction = invoice.isAtLeastSaved() && invoice.isInvoice(),
                showCreateCreditNoteAction = invoice.isAtLeastSaved() && invoice.isInvoice(),
                showCancelInvoiceAction = invoice.isAtLeastSaved() && invoice.isInvoice() && invoice.creditNoteLinkedCompiledNumber == null,
                showCancelCreditNoteAction = invoice.isAtLeastSaved() && invoice.isCreditNote() && invoice.invoiceLinkedCompiledNumber == null,
                showDeleteAction = invoice.status == InvoiceStatus.DRAFT,
                isBalanceInvoice = invoice.advancePaymentInvoicesIds?.isNotEmpty() ?: false,
                showTagsPlaceholder = tags.isEmpty(),
                showTagsLayout = tags.isNotEmpty()
        )
    }

    /**
     * Shared success path for operations that return an invoice. It does not reload reminders or
     * invoicesCount, so latestInvoiceReminder keeps its old value unless the caller cleared it
     * first. It does not push state itself beyond the Loading push from refreshInvoiceFile, which
     * is why each caller pushes again right after.
     */
    private fun onInvoiceUpdated(invoice: InvoiceFull) {
        // Throws NullPointerException if the returned invoice has no id. It must run before
        // refreshInvoiceFile, which downloads by invoiceId.
        invoiceId = invoice.id!!
        invoiceDetail = invoice
        titleData = TitleData(
                isInvoice = invoiceDetail.isInvoice(),
                number = invoiceDetail.number
        )
        // Runs after any reset of latestInvoiceReminder done by the caller, so the reminder fields
        // match the invoice now shown.
        invoiceActions = getActionsForInvoice(invoiceDetail)
        refreshInvoiceFile()
    }

    /**
     * Downloads the file for the current invoiceId. It only drives documentState: a failure shows
     * DocumentState.Error and sends no action event, and isLoading is untouched. A new call does
     * not dispose a download still running, so each result sets documentState when it arrives.
     */
    private fun refreshInvoiceFile() {
        invoicesStore.downloadInvoice(invoiceId)
                .doOnSubscribe {
                    Timber.d("Refresh invoice file")
                    documentState = DocumentState.Loading
                    createAndPushViewState()
                }
                .observeOn(schedulerProvider.ui())
                .subscribeBy(
                        onError = {
                            Timber.e(it, "Refresh invoice file failed")
                            documentState = DocumentState.Error
                            createAndPushViewState()
                        },
                        onSuccess = {
                            Timber.d("Refresh invoice file successful")
                            documentState = DocumentState.Document(it)
                            createAndPushViewState()
                        }
                )
                .addTo(compositeDisposable)
    }

    /**
     * Unlike cancelInvoice, a successful cancel here keeps the reminder date and the bottom sheet
     * position.
     */
    fun cancelCreditNote() {
        invoicesStore.cancelCreditNote(invoiceId)
                .doOnSubscribe {
                    Timber.d("Cancel credit note")
                    isLoading = true
                    createAndPushViewState()
                }
                .observeOn(schedulerProvider.ui())
                .subscribeBy(
                        onError = {
                            Timber.e(it, "Cancel credit note failed")
                            isLoading = false
                            createAndPushViewState()
                            pushActionEvent(InvoiceDetailActionEvent.Error(it))
                        },
                        onSuccess = {
                            Timber.d("Cancel credit note successful")
                            isLoading = false
                            onInvoiceUpdated(it)
                            createAndPushViewState()
                        }
                )
                .addTo(compositeDisposable)
    }

    /**
     * Cancels the invoice, passing the credit note emission date. Whatever invoice the store
     * returns becomes the current one, with its reminder cleared and the sheet reset to half
     * expanded.
     */
    fun cancelInvoice(creditNoteEmissionDate: Date) {
        invoicesStore.cancelInvoice(invoiceId, creditNoteEmissionDate)
                .doOnSubscribe {
                    Timber.d("Cancel invoice")
                    isLoading = true
                    createAndPushViewState()
                }
                .observeOn(schedulerProvider.ui())
                .subscribeBy(
                        onError = {
                            Timber.e(it, "Cancel invoice failed")
                            isLoading = false
                            createAndPushViewState()
                            pushActionEvent(InvoiceDetailActionEvent.Error(it))
                        },
                        onSuccess = {
                            Timber.d("Cancel invoice successful")
                            isLoading = false
                            latestInvoiceReminder = null
                            bottomSheetState = BottomSheetBehavior.STATE_HALF_EXPANDED
                            onInvoiceUpdated(it)
                            createAndPushViewState()
                        }
                )
                .addTo(compositeDisposable)
    }

    /**
     * Saves the cached invoice, records first-invoice and creation analytics, then opens the email
     * screen. onInvoiceUpdated runs before sendInvoice, so the email screen receives the saved
     * invoice rather than the draft. On failure, a saveInvoiceError analytic is sent with the
     * cached invoice's id before the Error event.
     */
    fun createAndSendInvoice() {
        invoicesStore.saveInvoice(invoiceDetail)
                .doOnSubscribe {
                    Timber.d("Create and send invoice")
                    isLoading = true
                    createAndPushViewState()
                }
                .observeOn(schedulerProvider.ui())
                .subscribeBy(
                        onError = {
                            Timber.e(it, "Create and send invoice failed")

                            analyticsManager.saveInvoiceError(
                                    invoiceId = invoiceDetail.id,
                                    errors = arrayOf("refus_back")
                            )

                            isLoading = false
                            createAndPushViewState()
                            pushActionEvent(InvoiceDetailActionEvent.Error(it))
                        },
                        onSuccess = {
                            Timber.d("Create and send invoice successful")
                            addFirstInvoiceAnalyticsUseCase.invoke(it, invoicesCount, company, user)

                            analyticsManager.createInvoice(
                                    invoiceId = it.id!!,
                                    quotationId = it.quotation?.id,
                                    template = it.template.toInvoiceTemplate(),
                                    hasAddress = !it.clientAddress.isNullOrEmpty(),
                                    hasFreeField = !it.freeField.isNullOrEmpty() && it.freeFieldEnabled,
                                    hasAcceptanceConditions = !it.paymentCondition.isNullOrEmpty() && it.paymentConditionEnabled,
                                    hasFooter = !it.footer.isNullOrEmpty(),
                                    hasDiscount = it.globalDiscountAmount != null && it.globalDiscountEnabled,
                                    hasSiret = !it.clientSirenOrSiret.isNullOrEmpty(),
                                    hasVatNumber = !it.clientIntracomVatNumber.isNullOrEmpty(),
                                    language = it.country?.name ?: ""
                            )

                            isLoading = false
                            onInvoiceUpdated(it)
                            createAndPushViewState()
                            sendInvoice()
                        }
                )
                .addTo(compositeDisposable)
    }

    /**
     * The returned invoice replaces the current one. The reminder date is cleared and the sheet is
     * reset, as for other switches to a different invoice.
     */
    fun createCreditNote() {
        invoicesStore.createCreditNoteFromInvoice(invoiceId)
                .doOnSubscribe {
                    Timber.d("Create credit note")
                    isLoading = true
                    createAndPushViewState()
                }
                .observeOn(schedulerProvider.ui())
                .subscribeBy(
                        onError = {
                            Timber.e(it, "Create credit note failed")
                            isLoading = false
                            createAndPushViewState()
                            pushActionEvent(InvoiceDetailActionEvent.Error(it))
                        },
                        onSuccess = {
                            Timber.d("Create credit note successful")
                            isLoading = false
                            latestInvoiceReminder = null
                            bottomSheetState = BottomSheetBehavior.STATE_HALF_EXPANDED
                            onInvoiceUpdated(it)
                            createAndPushViewState()
                        }
                )
                .addTo(compositeDisposable)
    }

    /**
     * Same save and analytics as createAndSendInvoice without opening the email screen. subscribe
     * takes the success lambda first and the error lambda second.
     */
    fun createInvoice() {
        invoicesStore.saveInvoice(invoiceDetail)
                .doOnSubscribe {
                    Timber.d("Create invoice")
                    isLoading = true
                    createAndPushViewState()
                }
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    Timber.d("Create invoice successful")
                    // Uses invoicesCount from the last full refresh. It is not reloaded after this
                    // save.
                    addFirstInvoiceAnalyticsUseCase.invoke(it, invoicesCount, company, user)

                    // Each has-flag needs both non-empty text and the matching enabled switch
                    // where one exists. For example, a freeField of "x" with freeFieldEnabled
                    // false gives hasFreeField false. language becomes an empty string when
                    // country is null.
                    analyticsManager.createInvoice(
                            invoiceId = it.id!!,
                            quotationId = it.quotation?.id,
                            template = it.template.toInvoiceTemplate(),
                            hasAddress = !it.clientAddress.isNullOrEmpty(),
                            hasFreeField = !it.freeField.isNullOrEmpty() && it.freeFieldEnabled,
                            hasAcceptanceConditions = !it.paymentCondition.isNullOrEmpty() && it.paymentConditionEnabled,
                            hasFooter = !it.footer.isNullOrEmpty(),
                            hasDiscount = it.globalDiscountAmount != null && it.globalDiscountEnabled,
                            hasSiret = !it.clientSirenOrSiret.isNullOrEmpty(),
                            hasVatNumber = !it.clientIntracomVatNumber.isNullOrEmpty(),
                            language = it.country?.name ?: ""
                    )

                    isLoading = false
                    // Runs before the push so the pushed state carries the new title and actions
                    // together with isLoading false.
                    onInvoiceUpdated(it)
                    createAndPushViewState()
                }, {
                    Timber.e(it, "Create invoice failed")

                    analyticsManager.saveInvoiceError(
                            invoiceId = invoiceDetail.id,
                            errors = arrayOf("refus_back")
                    )

                    isLoading = false
                    createAndPushViewState()
                    pushActionEvent(InvoiceDetailActionEvent.Error(it))
                })
                .addTo(compositeDisposable)
    }

    /**
     * Creates a schedule when the cached invoice has no schedule or a schedule without id,
     * otherwise updates it. Both calls need a non-null invoice id. The store returns only the
     * schedule, which is merged into a copy of the cached invoice and passed through
     * onInvoiceUpdated.
     */
    fun createOrUpdateSchedule(schedule: InvoiceSchedule) {
        val observable = if (invoiceDetail.schedule?.id == null) {
            invoicesStore.createSchedule(invoiceId = invoiceDetail.id!!, schedule = schedule)
        } else {
            invoicesStore.updateSchedule(invoiceId = invoiceDetail.id!!, schedule = schedule)
        }
        observable
                .doOnSubscribe {
                    Timber.d("Create or update invoice schedule")
                    isLoading = true
                    createAndPushViewState()
                }
                .observeOn(schedulerProvider.ui())
                .subscribeBy(
                        onError = {
                            Timber.e(it, "Create or update invoice schedule failed")
                            isLoading = false
                            createAndPushViewState()
                            pushActionEvent(InvoiceDetailActionEvent.Error(it))
                        },
                        onSuccess = {
                            Timber.d("Create or update invoice schedule successful")
                            isLoading = false
                            onInvoiceUpdated(invoiceDetail.copy(schedule = it))
                            createAndPushViewState()
                        }
                )
                .addTo(compositeDisposable)
    }

    /**
     * The store call completes without a value, so the cached invoice is left as is. Success sends
     * the DeleteInvoiceSuccessful event, then navigates back.
     */
    fun deleteInvoice() {
        invoicesStore.deleteInvoice(invoiceId)
                .doOnSubscribe {
                    Timber.d("Delete invoice")
                    isLoading = true
                    createAndPushViewState()
                }
                .observeOn(schedulerProvider.ui())
                .subscribeBy(
                        onError = {
                            Timber.e(it, "Delete invoice failed")
                            isLoading = false
                            createAndPushViewState()
                            pushActionEvent(InvoiceDetailActionEvent.Error(it))
                        },
                        onComplete = {
                            Timber.d("Delete invoice successful")
                            isLoading = false
                            createAndPushViewState()
                            pushActionEvent(InvoiceDetailActionEvent.DeleteInvoiceSuccessful)
                            pushNavigationEvent(InvoiceDetailNavigationEvent.GoBack)
                        }
                )
                .addTo(compositeDisposable)
    }

    /**
     * Precondition: the cached invoice has a schedule with an id. Otherwise the !! throws here,
     * before anything is subscribed. On completion the schedule is removed locally by copying the
     * invoice with schedule = null.
     */
    fun deleteSchedule() {
        invoicesStore.deleteSchedule(invoiceDetail.schedule!!.id!!)
                .doOnSubscribe {
                    Timber.d("Delete invoice schedule")
                    isLoading = true
                    createAndPushViewState()
                }
                .observeOn(schedulerProvider.ui())
                .subscribeBy(
                        onError = {
                            Timber.e(it, "Delete invoice schedule failed")
                            isLoading = false
                            createAndPushViewState()
                            pushActionEvent(InvoiceDetailActionEvent.Error(it))
                        },
                        onComplete = {
                            Timber.d("Delete invoice schedule successful")
                            isLoading = false
                            onInvoiceUpdated(invoiceDetail.copy(schedule = null))
                            createAndPushViewState()
                        }
                )
                .addTo(compositeDisposable)
    }

    /**
     * The use case receives the whole cached invoice plus the transaction and returns the updated
     * invoice. doOnSubscribe placed after observeOn still runs at subscription time on the calling
     * thread.
     */
    fun deleteTransactionMatching(transaction: BankTransactionShort) {
        invoiceMatchingUseCases.deleteTransactionMatching(invoiceDetail, transaction)
                .observeOn(schedulerProvider.ui())
                .doOnSubscribe {
                    Timber.d("Delete transaction matching")
                    isLoading = true
                    createAndPushViewState()
                }
                .subscribeBy(
                        onError = {
                            Timber.e(it, "Delete transaction matching failed")
                            isLoading = false
                            createAndPushViewState()
                            pushActionEvent(InvoiceDetailActionEvent.Error(it))
                        },
                        onSuccess = {
                            Timber.d("Delete transaction matching successful")
                            isLoading = false
                            onInvoiceUpdated(it)
                            createAndPushViewState()
                        }
                )
                .addTo(compositeDisposable)
    }

    /**
     * Makes no network request here. It logs the download analytic, takes the PDF URL from the
     * store, and sends it with a title. Example: clientName "Dupont" and title "Works" give
     * "Dupont - Works". With a null title, the title is clientName alone, and the !! throws if
     * that is null too.
     */
    fun downloadAndShowInvoice() {
        Timber.d("Download and show invoice")
        analyticsManager.downloadInvoice(invoiceId)
        val url = invoicesStore.getInvoicePdfUrl(invoiceId)
        val title = if (invoiceDetail.title != null) {
            "${invoiceDetail.clientName} - ${invoiceDetail.title}"
        } else {
            invoiceDetail.clientName!!
        }
        pushActionEvent(InvoiceDetailActionEvent.ShowInvoiceFile(url, title))
    }

    /**
     * On success the duplicate becomes the current invoice, with the reminder cleared and the
     * sheet reset to half expanded.
     */
    fun duplicateInvoice() {
        invoicesStore.duplicateInvoice(invoiceId)
                .doOnSubscribe {
                    Timber.d("Duplicate invoice")
                    isLoading = true
                    createAndPushViewState()
                }
                .observeOn(schedulerProvider.ui())
                .subscribeBy(
                        onError = {
                            Timber.e(it, "Duplicate invoice failed")
                            isLoading = false
                            createAndPushViewState()
                            pushActionEvent(InvoiceDetailActionEvent.Error(it))
                        },
                        onSuccess = {
                            Timber.d("Duplicate invoice successful")
                            isLoading = false
                            latestInvoiceReminder = null
                            bottomSheetState = BottomSheetBehavior.STATE_HALF_EXPANDED
                            onInvoiceUpdated(it)
                            createAndPushViewState()
                        }
                )
                .addTo(compositeDisposable)
    }

    /**
     * Stores the position reported by the sheet, so later pushes keep the sheet where the user
     * left it.
     */
    fun onBottomSheetStateChanged(state: Int) {
        bottomSheetState = state
        createAndPushViewState()
    }

    /**
     * A SAVED invoice is moved to SENT; this never hits the registry redirect, which only applies
     * to PAID. A reminder triggers a full refresh so the latest reminder date is reloaded. Both
     * requests can run at the same time. The event reads isCreditNote from the cached invoice
     * before either request returns.
     */
    fun onInvoiceEmailSent(isReminder: Boolean) {
        if (invoiceDetail.isSaved()) {
            updateInvoiceStatus(InvoiceStatus.SENT)
        }

        if (isReminder) {
            refreshInvoiceDetail()
        }

        pushActionEvent(
                InvoiceDetailActionEvent.InvoiceEmailSent(isReminder, isCreditNote = invoiceDetail.isCreditNote())
        )
    }

    /**
     * Passes the current comment, which may be null, to prefill the comment screen.
     */
    fun openInvoiceCommentScreen() {
        pushNavigationEvent(
                InvoiceDetailNavigationEvent.GoToInvoiceCommentScreen(
                        comment = invoiceDetail.comment
                )
        )
    }

    /**
     * Forwards the tags given by the caller unchanged. Merging with the invoice's tags happens
     * later in updateTags.
     */
    fun openInvoiceTagPickerScreen(tags: List<Tag>) {
        pushNavigationEvent(
                InvoiceDetailNavigationEvent.GoToInvoiceTagsScreen(
                        tags = tags
                )
        )
    }

    /**
     * With no schedule, it proposes one on the emission date's day of month, read in the default
     * time zone. For example, an emission date of the 31st gives day = 31.
     */
    fun openScheduleScreen() {
        pushNavigationEvent(
                InvoiceDetailNavigationEvent.GoToScheduleScreen(
                        schedule = if (invoiceDetail.schedule != null) {
                            invoiceDetail.schedule!!
                        } else {
                            val calendar = Calendar.getInstance()
                            calendar.time = invoiceDetail.emissionDate
                            InvoiceSchedule(
                                    day = calendar.get(Calendar.DATE)
                            )
                        }
                )
        )
    }

    /**
     * The picker receives the amount including taxes to match and the transactions already linked,
     * so it can preselect them.
     */
    fun openTransactionsMatchingScreen() {
        pushNavigationEvent(
                InvoiceDetailNavigationEvent.GoToPickTransactionScreen(
                        amountToMatch = invoiceDetail.totalIncludingTaxes,
                        selectedTransactions = invoiceDetail.getTransactions()
                )
        )
    }

    /**
     * combineLatest calls the combiner only once all three sources have emitted, and it fails as a
     * whole if any source fails. All state work happens inside the combiner, so the subscriber
     * only handles errors. After an error, invoiceActions stays Loading and only the Error event
     * is sent.
     */
    fun refreshInvoiceDetail() {
        val invoiceDetailSource: Observable<InvoiceFull> = invoicesStore.getInvoiceDetails(invoiceId).toObservable().observeOn(schedulerProvider.ui())
        val invoiceRemindersSource: Observable<List<InvoiceReminder>> = invoicesStore.getInvoiceReminders(invoiceId).toObservable().observeOn(schedulerProvider.ui())
        val invoicesCountSource: Observable<InvoicesCount> = globalStore.getInvoicesCount().toObservable().observeOn(schedulerProvider.ui())

        Observable.combineLatest(
                invoiceDetailSource,
                invoiceRemindersSource,
                invoicesCountSource,
                Function3 { invoice, reminders, count ->
                    Timber.d("Retrieve invoice detail successful")
                    invoiceDetail = invoice
                    // Takes the first reminder returned, or null for an empty list, which hides
                    // the latest reminder date.
                    latestInvoiceReminder = reminders.firstOrNull()
                    titleData = TitleData(
                            isInvoice = invoiceDetail.isInvoice(),
                            number = invoiceDetail.number
                    )
                    // Computed after latestInvoiceReminder is set on the line above, as
                    // getActionsForInvoice requires.
                    invoiceActions = getActionsForInvoice(invoiceDetail)
                    invoicesCount = count
                    createAndPushViewState()
                }
        )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    Timber.d("Retrieve invoice detail")
                    // Puts the actions back to Loading before the three requests start, so stale
                    // actions are hidden during a refresh.
                    invoiceActions = InvoiceActions.Loading
                    createAndPushViewState()
                }
                .subscribeBy(
                        onError = {
                            Timber.e(it, "Retrieve invoice detail failed")
                            pushActionEvent(InvoiceDetailActionEvent.Error(it))
                        }
                )
                .addTo(compositeDisposable)

        // Starts the file download in parallel with the detail load, using the invoiceId already
        // known, without waiting for the details.
        refreshInvoiceFile()
    }

    /**
     * newEmissionDate replaces the date only in the copy that is sent. The cached invoice changes
     * only on success, through onInvoiceUpdated. Unlike createInvoice, a failure here sends no
     * saveInvoiceError analytic.
     */
    fun saveScheduledInvoice(newEmissionDate: Date? = null) {
        val invoiceToSave = newEmissionDate?.let { invoiceDetail.copy(emissionDate = it) } ?: invoiceDetail
        invoicesStore.saveInvoice(invoiceToSave)
                .doOnSubscribe {
                    Timber.d("Save scheduled invoice")
                    isLoading = true
                    createAndPushViewState()
                }
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    Timber.d("Save scheduled invoice successful")

                    // Calls the use case through its invoke operator, the same call written out as
                    // .invoke in createInvoice.
                    addFirstInvoiceAnalyticsUseCase(it, invoicesCount, company, user)

                    analyticsManager.createInvoice(
                            invoiceId = it.id!!,
                            quotationId = it.quotation?.id,
                            template = it.template.toInvoiceTemplate(),
                            hasAddress = !it.clientAddress.isNullOrEmpty(),
                            hasFreeField = !it.freeField.isNullOrEmpty() && it.freeFieldEnabled,
                            hasAcceptanceConditions = !it.paymentCondition.isNullOrEmpty() && it.paymentConditionEnabled,
                            hasFooter = !it.footer.isNullOrEmpty(),
                            hasDiscount = it.globalDiscountAmount != null && it.globalDiscountEnabled,
                            hasSiret = !it.clientSirenOrSiret.isNullOrEmpty(),
                            hasVatNumber = !it.clientIntracomVatNumber.isNullOrEmpty(),
                            language = it.country?.name ?: ""
                    )

                    isLoading = false
                    onInvoiceUpdated(it)
                    createAndPushViewState()
                }, {
                    Timber.e(it, "Save scheduled invoice failed")
                    isLoading = false
                    createAndPushViewState()
                    pushActionEvent(InvoiceDetailActionEvent.Error(it))
                })
                .addTo(compositeDisposable)
    }

    /**
     * setAsPaid picks the use case that also marks the invoice as paid. Both take the cached
     * invoice and the picked transactions, and return the updated invoice.
     */
    fun saveTransactionsMatching(transactions: List<BankTransactionShort>, setAsPaid: Boolean) {
        val useCase = if (setAsPaid) {
            invoiceMatchingUseCases.saveTransactionsMatchingAndSetAsPaid(
                    invoice = invoiceDetail,
                    transactions = transactions
            )
        } else {
            invoiceMatchingUseCases.saveTransactionsMatching(
                    invoice = invoiceDetail,
                    transactions = transactions
            )
        }
        useCase.observeOn(schedulerProvider.ui())
                .doOnSubscribe {
                    Timber.d("Save transactions matching")
                    isLoading = true
                    createAndPushViewState()
                }
                .subscribeBy(
                        onError = {
                            Timber.e(it, "Save transactions matching failed")
                            isLoading = false
                            createAndPushViewState()
                            pushActionEvent(InvoiceDetailActionEvent.Error(it))
                        },
                        onSuccess = {
                            Timber.d("Save transactions matching successful")
                            isLoading = false
                            onInvoiceUpdated(it)
                            createAndPushViewState()
                        }
                )
                .addTo(compositeDisposable)
    }

    /**
     * Opens the email screen with the cached invoice as it is now; no request is made here.
     */
    fun sendInvoice() {
        pushNavigationEvent(
                InvoiceDetailNavigationEvent.GoToSendByEmailScreen(
                        invoice = invoiceDetail
                )
        )
    }

    /**
     * Same email screen, flagged as a reminder.
     */
    fun sendInvoiceReminder() {
        pushNavigationEvent(
                InvoiceDetailNavigationEvent.GoToSendByEmailScreen(
                        invoice = invoiceDetail,
                        isReminder = true
                )
        )
    }

    /**
     * Rebuilds the whole action set just to read isBalanceInvoice. It is true only when
     * advancePaymentInvoicesIds is non-empty.
     */
    fun shouldShowBalanceInvoiceNotReady(): Boolean {
        return getActionsForInvoice(invoiceDetail).let {
            it.isBalanceInvoice
        }
    }

    /**
     * Compares against now plus 15 days, keeping the current time of day. Example: at 10:00 on the
     * 1st, the threshold is 10:00 on the 16th, so an emission date of the 16th at 09:00 gives
     * false and the 16th at 11:00 gives true.
     */
    fun shouldShowEmissionDateWarning(): Boolean {
        val fifteenDaysAfterToday = Calendar.getInstance().apply { add(Calendar.DATE, 15) }.time
        return invoiceDetail.emissionDate.after(fifteenDaysAfterToday)
    }

    /**
     * Sends a copy of the cached invoice with the new comment. A null or empty comment is passed
     * through as given.
     */
    fun updateComment(comment: String?) {
        invoicesStore.updateInvoiceComment(invoiceDetail.copy(comment = comment))
                .doOnSubscribe {
                    Timber.d("Update invoice comment")
                    isLoading = true
                    createAndPushViewState()
                }
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    // Ajout d'un commentaire
                    if (invoiceDetail.comment.isNullOrEmpty() && !comment.isNullOrEmpty()) {
                        analyticsManager.addComment(
                                source = CommentaireAjoute.CommentaireAppliqueSur.FACTURES_INVOICE
                        )
                    }

                    Timber.d("Update invoice comment successful")
                    isLoading = false
                    // Must run after the analytics check above. That check compares against the
                    // old cached comment, and once this runs invoiceDetail.comment already holds
                    // the new one, so the added-comment event could never fire.
                    onInvoiceUpdated(it)
                    createAndPushViewState()
                }, {
                    Timber.e(it, "Update invoice comment failed")
                    isLoading = false
                    createAndPushViewState()
                    pushActionEvent(InvoiceDetailActionEvent.Error(it))
                })
                .addTo(compositeDisposable)
    }

    /**
     * For an individual company, a PAID request with the flag left true opens the registry
     * creation screen and makes no store call. Passing false skips that detour.
     */
    fun updateInvoiceStatus(invoiceStatus: InvoiceStatus, showCreateRegistryScreenIfNeeded: Boolean = true) {
        if (isIndividual && invoiceStatus == InvoiceStatus.PAID && showCreateRegistryScreenIfNeeded) {
            pushNavigationEvent(
                    InvoiceDetailNavigationEvent.GoToCreateRegistryScreen(
                            invoice = invoiceDetail
                    )
            )
            return
        }

        // Only SAVED, SENT and PAID are accepted. Any other status throws
        // InvalidParameterException synchronously from this call, before isLoading is set.
        val observable = when (invoiceStatus) {
            InvoiceStatus.SAVED -> invoicesStore.updateInvoiceStatusToSaved(invoiceDetail)
            InvoiceStatus.SENT -> invoicesStore.updateInvoiceStatusToSent(invoiceDetail)
            InvoiceStatus.PAID -> invoicesStore.updateInvoiceStatusToPaid(invoiceDetail)
            else -> throw InvalidParameterException("Changing an invoice status to $invoiceStatus is not allowed")
        }

        observable
                .doOnSubscribe {
                    Timber.d("Update invoice status to $invoiceStatus")
                    isLoading = true
                    createAndPushViewState()
                }
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    Timber.d("Update invoice status successful")
                    isLoading = false
                    onInvoiceUpdated(it)
                    createAndPushViewState()
                }, {
                    Timber.e(it, "Update invoice status failed")
                    isLoading = false
                    createAndPushViewState()
                    pushActionEvent(InvoiceDetailActionEvent.Error(it))
                })
                .addTo(compositeDisposable)
    }

    /**
     * The picked tags are merged with the invoice's current tags through TagsFormatter, and the
     * merged list is sent on a copy of the cached invoice.
     */
    fun updateTags(tags: List<Tag>) {
        val newTags = tagsFormatter.mergeTags(invoiceDetail.tags, tags)
        invoicesStore.updateInvoiceTags(invoiceDetail.copy(tags = newTags))
                .doOnSubscribe {
                    Timber.d("Update invoice tags")
                    isLoading = true
                    createAndPushViewState()
                }
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    Timber.d("Update invoice tags successful")
                    isLoading = false
                    onInvoiceUpdated(it)
                    createAndPushViewState()
                }, {
                    Timber.e(it, "Update invoice tags failed")
                    isLoading = false
                    createAndPushViewState()
                    pushActionEvent(InvoiceDetailActionEvent.Error(it))
                })
                .addTo(compositeDisposable)
    }

    /**
     * Date() is the current instant, so an emission date earlier today already counts as past. In
     * that case a dialog event is sent and nothing is saved. saveScheduledInvoice accepts a
     * replacement emission date.
     */
    fun validateScheduledInvoice() {
        if (invoiceDetail.emissionDate.before(Date())) {
            Timber.d("Scheduled invoice emission date is before today")

            pushActionEvent(InvoiceDetailActionEvent.ShowValidateInvoiceEmissionDateDialog)
            return
        }

        // The emission date is today or later, so the invoice is saved with its date unchanged.
        saveScheduledInvoice()
    }
}
