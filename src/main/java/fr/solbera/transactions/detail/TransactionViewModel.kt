/*
 * Drives one detail screen that can show a scheduled wallet transfer, a transfer initiation, a
 * single imputation of a bank transaction, or a whole bank transaction, each turned into a
 * BankTransactionDetail held in the transaction field. Start-up picks the loader by precedence:
 * scheduledTransferId first, then transferInitiation, then transactionId. The loaders fill shared
 * mutable fields: transaction, transactionImputation, bankAccount, the matched invoice and
 * document lists, scheduledTransfer and messagingThread. Each user action calls a store, pushes a
 * loading state on subscribe, then on success updates those fields and calls
 * createAndPushViewState, which builds the view state from them, may open the camera once and
 * recomputes the snackbar. Failures are logged and sent as Error action events, and every
 * subscription is added to compositeDisposable.
 */
package fr.solbera.transactions.detail

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.core.model.Tag
import fr.solbera.core.model.ThirdParty
import fr.solbera.core.utils.Lre
import fr.solbera.core.utils.TagsFormatter
import fr.solbera.data.accountantrequests.models.AccountantRequestType
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.analytics.ampliaccounts.CommentaireAjoute
import fr.solbera.data.analytics.ampliaccounts.DocumentRelie
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.BankAccount
import fr.solbera.data.banks.models.BankTransactionDetail
import fr.solbera.data.banks.models.BankTransactionImputation
import fr.solbera.data.banks.models.BankTransactionMatching
import fr.solbera.data.banks.models.BankTransactionMatchingType
import fr.solbera.data.banks.models.BankTransactionWalletStatusCode
import fr.solbera.data.banks.models.MessagingThread
import fr.solbera.data.banks.network.BankTransactionCommentPost
import fr.solbera.data.documents.models.Document
import fr.solbera.data.invoices.InvoicesStore
import fr.solbera.data.transfer.common.ScheduledTransfer
import fr.solbera.data.transfer.common.TransferDocument
import fr.solbera.data.wallet.WalletStore
import fr.solbera.data.wallettransfer.WalletTransferStore
import fr.solbera.data.wallettransfer.models.TransferInitiation
import fr.solbera.data.wallettransfer.network.TransferDocumentPost
import fr.solbera.domain.transferinitiations.services.DeleteTransferInitiationUseCase

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import java.util.Date

import timber.log.Timber

/**
 * Constructor arguments select the mode. A non-null scheduledTransferId wins, then a non-null
 * transferInitiation; otherwise transactionId is loaded, and it must be non-null because
 * refreshTransaction applies !! to it. transactionImputationId narrows the plain transaction to
 * one of its imputations. transferInitiation is var because refreshTransferInitiation replaces it,
 * and openCameraAtScreenStart is var because createAndPushViewState clears it after its single
 * use.
 */
class TransactionViewModel(
    private val userStore: UserStore,
    private val bankStore: BankStore,
    private val walletStore: WalletStore,
    private val walletTransferStore: WalletTransferStore,
    private val invoicesStore: InvoicesStore,
    private val analyticsManager: AnalyticsManager,
    private val tagsFormatter: TagsFormatter,
    private val transactionId: Long?,
    private val transactionImputationId: Long?,
    private var transferInitiation: TransferInitiation?,
    private val scheduledTransferId: Long?,
    private var openCameraAtScreenStart: Boolean,
    private var showTransferValidatedSnackbar: Boolean,
    private val isFromAccountantRequests: Boolean = false,
) : BaseViewModel<TransactionViewState, TransactionNavigationEvent, TransactionActionEvent>() {

    /**
     * Built once from walletTransferStore; deleteTransferInitiation calls it as a function inside
     * execute.
     */
    private val deleteTransferInitiationsUseCase = DeleteTransferInitiationUseCase(walletTransferStore)

    /**
     * Holds the last value from bankStore.refreshTransactionStream and is copied into every view
     * state built by createAndPushViewState.
     */
    private var isDocumentUploading = false
    /**
     * Public so the screen can set it; once true, refreshSnackbars stops offering the
     * add-third-party snackbar. No code in this class resets it.
     */
    var hasDismissedAddThirdPartySnackbar = false
    /**
     * Set by the screen; once true, refreshSnackbars skips the transfer-validated snackbar even
     * while showTransferValidatedSnackbar is still true.
     */
    var hasDismissedTransferValidatedSnackbar = false

    /**
     * Set by whichever loader runs first; reading it before then throws
     * UninitializedPropertyAccessException, which is why refreshSnackbars checks isInitialized
     * before using it.
     */
    private lateinit var transaction: BankTransactionDetail
    /**
     * Non-null only when transactionImputationId matches one of the loaded transaction's
     * imputations; while it is set, matching, comments and the view state all target that
     * imputation instead of the whole transaction.
     */
    private var transactionImputation: BankTransactionImputation? = null
    private var bankAccount: BankAccount? = null
    /**
     * Matchings of type INVOICE; matchTransactionDocuments and matchTransactionImputationDocuments
     * diff a new selection against these ids to count additions and removals.
     */
    private var matchedInvoices = listOf<BankTransactionMatching>()
    /**
     * Every matching that is not an INVOICE, or the documents of a scheduled transfer or transfer
     * initiation converted to matchings.
     */
    private var matchedDocuments = listOf<BankTransactionMatching>()
    /**
     * True only while a third-party request is in flight; refreshSnackbars hides the
     * add-third-party snackbar during that time.
     */
    private var isMatchingThirdParty = false
    /**
     * Set by refreshScheduledTransfer and matchScheduledTransferDocuments; once non-null it takes
     * precedence in matchDocuments, in the Rx branch of deleteTransaction and in
     * createAndPushViewState.
     */
    private var scheduledTransfer: ScheduledTransfer? = null
    private var messagingThread : MessagingThread? = null

    /**
     * Reads userStore.featuresPermissions on each call instead of keeping a copy in a field.
     */
    private fun getFeaturesPermissions(): FeaturesPermissions {
        return userStore.featuresPermissions
    }

    /**
     * Read once at construction; the two !! operators throw if the store has no user or no active
     * company, so the view model can only be built after both are set.
     */
    private val companyIsInitializationInProgress = userStore.user!!.activeCompany!!.isInitializationInProgress

    /**
     * Read once at construction and passed only into the plain Transaction view state.
     */
    private val businessUnitLogoUrl = userStore.getLogoUrlForCompanyBusinessUnit()

    /**
     * Read once at construction; it changes how addFirstTag copies the tag, blocks the
     * add-third-party snackbar and is passed into most view states.
     */
    private val featureFlagTags = userStore.companyAppConfig.featureFlagTags

    /**
     * Pushes Loading directly because createAndPushViewState reads the lateinit transaction, which
     * no loader has set yet. The branch order here matches the one in the refreshTransactionStream
     * handler below.
     */
    init {
        pushViewState(TransactionViewState.Loading)
        if (scheduledTransferId != null) {
            refreshScheduledTransfer()
        } else if (transferInitiation != null) {
            refreshTransferInitiation(transferInitiation!!)
        } else {
            refreshTransaction()
        }
        // For each emitted Boolean: true marks an upload as running and redraws from the current
        // fields; false clears the flag and reloads the current item with the same precedence as
        // start-up. The subscription is disposed with compositeDisposable.
        bankStore.refreshTransactionStream()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    pushActionEvent(TransactionActionEvent.Error(it))
                },
                onNext = {
                    isDocumentUploading = it
                    if (it) {
                        createAndPushViewState()
                    } else {
                        if (scheduledTransferId != null) {
                            refreshScheduledTransfer()
                        } else if (transferInitiation != null) {
                            refreshTransferInitiation(transferInitiation!!)
                        } else {
                            refreshTransaction()
                        }
                    }
                }
            ).addTo(compositeDisposable)
    }

    // Helpers

    private fun deleteTransferInitiation(transferInitiationId: Long) {
        // Both branches call createAndPushViewState to replace the loading state pushed by
        // deleteTransaction. On success the deleted event always reports
        // isTransferScheduledOrInitiation = true before the screen is closed.
        execute(
            request = {
                deleteTransferInitiationsUseCase(transferInitiationId)
            },
            onSuccess = {
                createAndPushViewState()
                pushActionEvent(TransactionActionEvent.TransactionDeleted(isTransferScheduledOrInitiation = true))
                pushNavigationEvent(TransactionNavigationEvent.Close)
            },
            onError = {
                createAndPushViewState()
                pushActionEvent(TransactionActionEvent.Error(it))
            }
        )
    }

    /**
     * Sends the full new document list for the scheduled transfer, with the counts computed
     * beforehand against its current documents. Example: current ids [1, 2] and new ids [2, 3]
     * give countAdded 1 (id 3) and countDeleted 1 (id 1). Every existing document is cast to
     * TransferDocument.DocumentToMatch, so any other subtype throws ClassCastException. Invoices
     * are not part of this call.
     */
    private fun matchScheduledTransferDocuments(documents: List<BankTransactionMatching>) {
        val documentIds = documents.map { it.id }
        val countAdded = documentIds.count {
            !scheduledTransfer!!.documents!!.map { (it as TransferDocument.DocumentToMatch).document.id }.contains(it)
        }
        val countDeleted =
            scheduledTransfer!!.documents!!.map { (it as TransferDocument.DocumentToMatch).document.id }
                .count { !documentIds.contains(it) }
        // The store returns the updated ScheduledTransfer. On success it replaces the field and is
        // converted again into transaction and matchedDocuments before the state is redrawn.
        walletTransferStore.editScheduledTransferDocuments(
            scheduledTransfer!!.id!!,
            documentIds.map { TransferDocumentPost(it) }
        )
            .doOnSubscribe {
                Timber.d("Match documents with ids $documentIds")
                // Runs when the request is subscribed, so the loading state shows before the
                // response arrives; the other actions below follow the same pattern.
                createAndPushViewState(true)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Match documents failed")
                    createAndPushViewState()
                    pushActionEvent(TransactionActionEvent.Error(it))
                },
                onSuccess = {
                    Timber.d("Match documents successful")
                    scheduledTransfer = it
                    transaction = scheduledTransfer!!.toBankTransactionDetail(bankAccount)
                    matchedDocuments = scheduledTransfer!!.childDocuments!!.map {
                        (it as TransferDocument.DocumentToMatch).document.toBankTransactionMatching()
                    }
                    createAndPushViewState()
                    pushActionEvent(TransactionActionEvent.DocumentsMatchSuccessful(countAdded, countDeleted))
                }
            ).addTo(compositeDisposable)
    }

    /**
     * Compares each new id list with the matched one using List equality, which is
     * order-sensitive: the same ids in another order still count as a change. Counts come from
     * differences computed after success. Example: matched invoices [10] and documents [20], new
     * invoices [10, 11] and documents []; both lists differ, so both calls run, added is 1 (id 11)
     * and removed is 1 (id 20).
     */
    private fun matchTransactionDocuments(
        invoices: List<BankTransactionMatching>,
        documents: List<BankTransactionMatching>
    ) {
        val invoicesIds = invoices.map { it.id }
        val documentsIds = documents.map { it.id }
        val matchedInvoicesIds = matchedInvoices.map { it.id }
        val matchedDocumentsIds = matchedDocuments.map { it.id }

        (when {
            // When both lists changed, andThen starts the document call only after the invoice
            // call completes; if the invoice call fails, the documents are not sent and onError
            // runs.
            invoicesIds != matchedInvoicesIds && documentsIds != matchedDocumentsIds -> bankStore.matchInvoices(
                transaction.id,
                invoicesIds
            ).andThen(bankStore.matchDocuments(transaction.id, documentsIds))
            invoicesIds != matchedInvoicesIds -> bankStore.matchInvoices(transaction.id, invoicesIds)
            // If neither list differs, the else branch returns from the method before anything
            // subscribes, so no loading state, request or event is produced.
            documentsIds != matchedDocumentsIds -> bankStore.matchDocuments(transaction.id, documentsIds)
            else -> return@matchTransactionDocuments
        })
            .doOnSubscribe {
                Timber.d("Match invoices with ids $invoicesIds and documents with ids $documentsIds")
                createAndPushViewState(true)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Match documents failed")
                    createAndPushViewState()
                    pushActionEvent(TransactionActionEvent.Error(it))
                },
                onComplete = {
                    documents.forEach {
                        // Maps the matching type to its analytics document type; any type not
                        // listed falls back to AUTRES.
                        val typeDocument = when(it.type) {
                            BankTransactionMatchingType.RECEIPT -> DocumentRelie.TypeDocument.JUSTIFICATIF
                            BankTransactionMatchingType.ADVANCED_EXPENSE -> DocumentRelie.TypeDocument.FRAIS_A_REMBOURSER
                            BankTransactionMatchingType.EXPENSE_REPORT -> DocumentRelie.TypeDocument.NOTES_FRAIS
                            BankTransactionMatchingType.EXTERNAL_INVOICE -> DocumentRelie.TypeDocument.FACTURE_VENTE
                            else -> DocumentRelie.TypeDocument.AUTRES
                        }
                        // One analytics event is sent for each document in the new selection,
                        // including documents that were already matched. The flag reads the
                        // current transaction, before refreshTransaction below reloads it.
                        analyticsManager.matchDocument(transaction.getAccountantRequests().isNotEmpty(), typeDocument)
                    }
                    Timber.d("Match documents successful")
                    refreshTransaction()
                    pushActionEvent(
                        TransactionActionEvent.DocumentsMatchSuccessful(
                            invoicesIds.count { !matchedInvoicesIds.contains(it) } + documentsIds.count { !matchedDocumentsIds.contains(it) },
                            matchedInvoicesIds.count { !invoicesIds.contains(it) } + matchedDocumentsIds.count { !documentsIds.contains(it) }
                        )
                    )
                }
            ).addTo(compositeDisposable)
    }

    /**
     * Unlike the whole-transaction path, this always sends one request with both lists, even when
     * nothing changed, and counts additions and removals before the call. It requires
     * transactionImputation and its id to be non-null. The store takes documentsIds before
     * invoicesIds.
     */
    private fun matchTransactionImputationDocuments(
        invoices: List<BankTransactionMatching>,
        documents: List<BankTransactionMatching>
    ) {
        val invoicesIds = invoices.map { it.id }
        val documentsIds = documents.map { it.id }
        val matchedInvoicesIds = matchedInvoices.map { it.id }
        val matchedDocumentsIds = matchedDocuments.map { it.id }
        // Example: matched invoices [] and documents [5, 6], new invoices [7] and documents [6]
        // give countAdded 1 (id 7) and countDeleted 1 (id 5).
        val countAdded =
            invoicesIds.count { !matchedInvoicesIds.contains(it) } + documentsIds.count { !matchedDocumentsIds.contains(it) }
        val countDeleted =
            matchedInvoicesIds.count { !invoicesIds.contains(it) } + matchedDocumentsIds.count { !documentsIds.contains(it) }
        bankStore.matchTransactionImputationDocuments(
            transaction.id,
            transactionImputation!!.id!!,
            documentsIds,
            invoicesIds
        )
            .doOnSubscribe {
                Timber.d("Match invoices with ids $invoicesIds and documents with ids $documentsIds")
                createAndPushViewState(true)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Match documents failed")
                    createAndPushViewState()
                    pushActionEvent(TransactionActionEvent.Error(it))
                },
                onComplete = {
                    Timber.d("Match documents successful")
                    refreshTransaction()
                    pushActionEvent(TransactionActionEvent.DocumentsMatchSuccessful(countAdded, countDeleted))
                }
            ).addTo(compositeDisposable)
    }

    /**
     * Fetches the scheduled transfer once, then follows bankStore.bankAccountsStream, so every
     * accounts emission rebuilds transaction and matchedDocuments from the stored transfer. The
     * account chosen is the first one flagged isWallet; a non-Result emission or a missing wallet
     * account leaves bankAccount null. Requires scheduledTransferId to be non-null.
     */
    private fun refreshScheduledTransfer() {
        walletTransferStore.getScheduledTransfer(scheduledTransferId!!)
            .flatMapObservable {
                scheduledTransfer = it
                bankStore.bankAccountsStream()
            }
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    pushActionEvent(TransactionActionEvent.Error(it))
                },
                onNext = {
                    bankAccount = (it as? Lre.Result)?.result
                        ?.find { it.isWallet == true }
                    transaction = scheduledTransfer!!.toBankTransactionDetail(bankAccount)
                    matchedDocuments = scheduledTransfer!!.childDocuments!!.map {
                        (it as TransferDocument.DocumentToMatch).document.toBankTransactionMatching()
                    }
                    createAndPushViewState()
                }
            ).addTo(compositeDisposable)
    }

    /**
     * Reloads a plain transaction in four chained steps: fetch the transaction and pick the
     * imputation, follow the bank accounts stream, fetch the messaging thread, then fetch
     * matchings and split them by type. Because the accounts source is a stream, each accounts
     * emission reruns the last two requests and redraws. Each call starts a new chain added to
     * compositeDisposable. Requires transactionId to be non-null.
     */
    fun refreshTransaction() {
        // Rx streams cannot emit null, so the optional messaging thread is wrapped
        class MessagingThreadEnvelope(val messagingThread: MessagingThread?)

        // hasAccessToAllTransactions is passed to each transaction and matching request in this
        // chain.
        bankStore.getTransaction(transactionId!!, getFeaturesPermissions().hasAccessToAllTransactions())
            .flatMapObservable {
                transaction = it
                /**
                 * Null when transactionImputationId is null or matches no imputation, which puts
                 * the screen in whole-transaction mode.
                 */
                transactionImputation = it.imputations.firstOrNull { it.id == transactionImputationId }
                bankStore.bankAccountsStream()
            }
            .flatMapSingle {
                // Picks the account whose id equals the transaction's account id; null if none
                // matches or the emission is not an Lre.Result.
                bankAccount = (it as? Lre.Result)?.result
                    ?.find { it.id == transaction.bankAccount.id }

                val activeMessagingThreadId = transaction.activeMessagingThread?.id
                // The thread is fetched only when there is both a thread id and the
                // accountant-requests permission; otherwise a null envelope keeps the chain going.
                if (activeMessagingThreadId != null && getFeaturesPermissions().hasAccessToAccountantRequestsFeature()) {
                    bankStore.getMessagingThread(activeMessagingThreadId).map { MessagingThreadEnvelope(it) }
                } else {
                    Single.just(MessagingThreadEnvelope(null))
                }
            }
            .flatMapSingle {
                // Stored even when null, which clears a thread kept from an earlier load.
                messagingThread = it.messagingThread
                when {
                    // Chooses the matching source: the whole transaction when no imputation is
                    // selected, the imputation's own matchings when one is, and an empty list when
                    // the chosen target has no documents or invoices, so both matched lists are
                    // cleared. Example: a selected imputation with no documents yields an empty
                    // list even if the transaction itself has matchings.
                    transactionImputation == null && transaction.hasDocumentsOrInvoices() -> {
                        bankStore.getTransactionMatchings(
                            transaction.id,
                            getFeaturesPermissions().hasAccessToAllTransactions()
                        )
                    }
                    transactionImputation != null && transactionImputation!!.hasDocumentsOrInvoices() -> {
                        bankStore.getTransactionImputationMatchings(
                            transaction.id,
                            transactionImputation!!.id!!,
                            getFeaturesPermissions().hasAccessToAllTransactions()
                        )
                    }
                    else -> Single.just(emptyList())
                }
            }
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    pushActionEvent(TransactionActionEvent.Error(it))
                },
                onNext = {
                    matchedInvoices = it.filter { it.type == BankTransactionMatchingType.INVOICE }
                    matchedDocuments = it.filter { it.type != BankTransactionMatchingType.INVOICE }
                    createAndPushViewState()
                }
            ).addTo(compositeDisposable)
    }

    /**
     * Creates a third party from the given name, then saves the transaction with it. In imputation
     * mode only the selected imputation gets the new third party; otherwise every existing
     * imputation is replaced by one that carries the full amount. updatedTransactionImputation is
     * captured so onSuccess can refresh transactionImputation; it stays null in whole-transaction
     * mode. isMatchingThirdParty is true from subscription until either outcome.
     */
    fun addAndMatchThirdParty(thirdPartyName: String) {
        val thirdParty = ThirdParty(label = thirdPartyName)
        var updatedTransactionImputation: BankTransactionImputation? = null
        bankStore
            .addThirdParty(thirdParty)
            .flatMap { thirdParty ->
                val imputations =
                    if (transactionImputation != null) {
                        // Copies the selected imputation with the third party returned by
                        // addThirdParty, not the local one built above.
                        updatedTransactionImputation = transactionImputation!!.copy(thirdParty = thirdParty)
                        // Swaps in the updated imputation by id and leaves the others unchanged.
                        transaction.imputations.map {
                            if (it.id == updatedTransactionImputation?.id) {
                                updatedTransactionImputation!!
                            } else {
                                it
                            }
                        }
                    } else {
                        // One imputation for the transaction's full amount, dropping any
                        // imputations it had.
                        listOf(BankTransactionImputation(amount = transaction.amount, thirdParty = thirdParty))
                    }
                bankStore.updateTransaction(
                    transaction.copy(imputations = imputations),
                    getFeaturesPermissions().hasAccessToAllTransactions()
                )
            }
            .doOnSubscribe {
                Timber.d("Add and match third party")
                // Set before the loading state is pushed, so the refreshSnackbars call inside
                // createAndPushViewState already hides the add-third-party snackbar.
                isMatchingThirdParty = true
                createAndPushViewState(true)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Add and match third party failed")
                    isMatchingThirdParty = false
                    createAndPushViewState()
                    pushActionEvent(TransactionActionEvent.Error(it))
                },
                onSuccess = {
                    Timber.d("Add and match third party successful")
                    isMatchingThirdParty = false
                    transaction = it
                    updatedTransactionImputation?.let { transactionImputation = it }
                    createAndPushViewState()
                }
            ).addTo(compositeDisposable)
    }

    /**
     * Adds one tag, then navigates to the tag list. With featureFlagTags on, the tag is copied
     * with its first two properties set positionally to null and tag.id. The loading state is
     * pushed both immediately and again on subscribe. On success only the tags of the local
     * transaction are replaced by the response, and the updated transaction is passed to the tag
     * list screen.
     */
    fun addFirstTag(tag: Tag) {
        createAndPushViewState(true)
        val tagsToAdd = listOf(
            if (featureFlagTags) {
                tag.copy(null, tag.id)
            } else {
                tag
            }
        )
        // mergeTags receives the current tags and the one new tag; its result is what gets sent.
        val tags = tagsFormatter.mergeTags(transaction.tags, tagsToAdd)
        bankStore.updateTransactionTags(
            transactionId = transaction.id,
            tags = tags,
            showAccountingImpacts = getFeaturesPermissions().hasAccessToAllTransactions(),
            experimental = true
        )
            .doOnSubscribe {
                Timber.d("Update tags")
                createAndPushViewState(true)
            }
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    createAndPushViewState()
                    pushActionEvent(TransactionActionEvent.Error(it))
                },
                onSuccess = {
                    transaction = transaction.copy(tags = it)
                    createAndPushViewState()
                    pushNavigationEvent(TransactionNavigationEvent.GoToTagListScreen(transaction))
                }
            ).addTo(compositeDisposable)
    }

    /**
     * Saves the tag list with the tag added, then clears every imputation, so the tag stands in
     * for a third party. The second request's response replaces transaction entirely.
     * isMatchingThirdParty covers both requests.
     */
    fun addTagAsThirdParty(tag: Tag) {
        createAndPushViewState(true)
        // The list passed to mergeTags already holds the current tags plus the new one, and it is
        // merged again with the current tags.
        val tags = transaction.tags + tag
        val allTags = tagsFormatter.mergeTags(transaction.tags, tags)
        bankStore.updateTransactionTags(
            transactionId = transaction.id,
            tags = allTags,
            showAccountingImpacts = getFeaturesPermissions().hasAccessToAllTransactions(),
            experimental = true
        )
            .flatMap {
                bankStore.updateTransaction(
                    transaction.copy(imputations = emptyList()),
                    getFeaturesPermissions().hasAccessToAllTransactions()
                )
            }
            .doOnSubscribe {
                Timber.d("Add tag as third party")
                isMatchingThirdParty = true
                createAndPushViewState(true)
            }
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    isMatchingThirdParty = false
                    createAndPushViewState()
                    pushActionEvent(TransactionActionEvent.Error(it))
                },
                onSuccess = {
                    isMatchingThirdParty = false
                    transaction = it
                    createAndPushViewState()
                }
            ).addTo(compositeDisposable)
    }

    /**
     * Removes the third party by sending an empty imputation list, which drops every imputation;
     * the response replaces transaction.
     */
    fun deleteThirdParty() {
        bankStore.updateTransaction(
            transaction.copy(imputations = emptyList()),
            getFeaturesPermissions().hasAccessToAllTransactions()
        )
            .doOnSubscribe {
                Timber.d("Delete third party")
                createAndPushViewState(true)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Delete third party failed")
                    createAndPushViewState()
                    pushActionEvent(TransactionActionEvent.Error(it))
                },
                onSuccess = {
                    Timber.d("Delete third party successful")
                    transaction = it
                    createAndPushViewState()
                }
            ).addTo(compositeDisposable)
    }

    /**
     * Picks what to delete by precedence: a transfer initiation goes through
     * deleteTransferInitiation, then a scheduled transfer, otherwise the bank transaction. The
     * loading state is pushed first, and both outcomes redraw to clear it. The deleted event
     * reports isTransferScheduledOrInitiation true only when a scheduled transfer was deleted.
     */
    fun deleteTransaction() {
        createAndPushViewState(true)
        if (transferInitiation != null) {
            deleteTransferInitiation(transferInitiation!!.id)
        } else {
            (if (scheduledTransfer != null) {
                walletTransferStore.deleteScheduledTransfer(scheduledTransfer!!.id!!)
            } else {
                bankStore.deleteTransaction(transaction.id)
            }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        createAndPushViewState()
                        pushActionEvent(TransactionActionEvent.TransactionDeleted(isTransferScheduledOrInitiation = scheduledTransfer != null))
                        pushNavigationEvent(TransactionNavigationEvent.Close)
                    },
                    {
                        createAndPushViewState()
                        pushActionEvent(TransactionActionEvent.Error(it))
                    }
                ).addTo(compositeDisposable)
        }
    }

    /**
     * Clears all imputations and shows the full Loading state instead of a loading flag. On
     * success no view state is rebuilt; the screen is asked to close with
     * CloseAfterTransactionImputationDeleted. On failure the state is rebuilt from the unchanged
     * fields.
     */
    fun deleteTransactionImputations() {
        bankStore.updateTransaction(
            transaction.copy(imputations = emptyList()),
            getFeaturesPermissions().hasAccessToAllTransactions()
        )
            .doOnSubscribe { pushViewState(TransactionViewState.Loading) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    createAndPushViewState()
                    pushActionEvent(TransactionActionEvent.Error(it))
                },
                onSuccess = {
                    pushNavigationEvent(TransactionNavigationEvent.CloseAfterTransactionImputationDeleted)
                }
            ).addTo(compositeDisposable)
    }

    /**
     * Routes the user according to why a wallet transaction was refused. The PIN branch needs
     * walletStore.wallet.bankAccountWallet to be non-null, or !! throws. Codes not listed do
     * nothing.
     */
    fun doRefusedAction() {
        when (transaction.walletStatusCode) {
            BankTransactionWalletStatusCode.ALLOWABLE_NUMBER_OF_PIN_TRIES_EXCEEDED -> {
                pushNavigationEvent(
                    TransactionNavigationEvent.GoToManageCardEditPinCodeIntroScreen(
                        walletStore.wallet.bankAccountWallet!!.id
                    )
                )
            }
            BankTransactionWalletStatusCode.CAPTURE_CARD_CAPTURE, BankTransactionWalletStatusCode.CARD_DESTROYED -> {
                pushNavigationEvent(TransactionNavigationEvent.GoToWalletScreen)
            }
            BankTransactionWalletStatusCode.CARD_NOT_YET_ACTIVATED, BankTransactionWalletStatusCode.EXCEEDS_WITHDRAWAL_AMOUT_LIMIT, BankTransactionWalletStatusCode.TRANSACTION_NOT_PERMITTED_TO_CARDHOLDER, BankTransactionWalletStatusCode.UNKNOWN -> {
                pushNavigationEvent(TransactionNavigationEvent.GoToManageCardScreen)
            }
            else -> {
            }
        }
    }

    /**
     * Dispatches by mode: a scheduled transfer first, then a selected imputation, else the whole
     * transaction. For a scheduled transfer the invoices argument is ignored.
     */
    fun matchDocuments(invoices: List<BankTransactionMatching>, documents: List<BankTransactionMatching>) {
        when {
            scheduledTransfer != null -> {
                matchScheduledTransferDocuments(documents)
            }
            transactionImputation != null -> {
                matchTransactionImputationDocuments(invoices, documents)
            }
            else -> {
                matchTransactionDocuments(invoices, documents)
            }
        }
    }

    /**
     * Same update as addAndMatchThirdParty but with an existing third party, so there is no
     * creation step. In imputation mode only the selected imputation changes; otherwise one
     * full-amount imputation replaces the list.
     */
    fun matchThirdParty(thirdParty: ThirdParty) {
        var updatedTransactionImputation: BankTransactionImputation? = null
        val imputations =
            if (transactionImputation != null) {
                updatedTransactionImputation = transactionImputation!!.copy(thirdParty = thirdParty)
                transaction.imputations.map {
                    if (it.id == updatedTransactionImputation.id) {
                        updatedTransactionImputation
                    } else {
                        it
                    }
                }
            } else {
                listOf(BankTransactionImputation(amount = transaction.amount, thirdParty = thirdParty))
            }
        bankStore.updateTransaction(
            transaction.copy(imputations = imputations),
            getFeaturesPermissions().hasAccessToAllTransactions()
        )
            .doOnSubscribe {
                Timber.d("Match third party")
                isMatchingThirdParty = true
                createAndPushViewState(true)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Match third party failed")
                    isMatchingThirdParty = false
                    createAndPushViewState()
                    pushActionEvent(TransactionActionEvent.Error(it))
                },
                onSuccess = {
                    Timber.d("Match third party successful")
                    isMatchingThirdParty = false
                    transaction = it
                    updatedTransactionImputation?.let { transactionImputation = it }
                    createAndPushViewState()
                }
            ).addTo(compositeDisposable)
    }

    /**
     * Passes the ids the camera screen needs. It reads transaction.id, so a loaded transaction is
     * required. The scheduled transfer fields are null unless a scheduled transfer is loaded, and
     * its documents are cast to DocumentToMatch.
     */
    fun openCameraScreen() {
        pushNavigationEvent(
            TransactionNavigationEvent.OpenCameraScreen(
                transactionId = transaction.id,
                transactionImputationId = transactionImputation?.id,
                scheduledTransferId = scheduledTransfer?.id,
                scheduledTransferDocumentsIds = scheduledTransfer?.childDocuments?.map {
                    (it as TransferDocument.DocumentToMatch).document.id
                }
            )
        )
    }

    /**
     * Gets the PDF url from invoicesStore using the matching's id and passes the matching's name
     * along.
     */
    fun openInvoicePdf(invoice: BankTransactionMatching) {
        pushNavigationEvent(
            TransactionNavigationEvent.OpenInvoicePdf(
                url = invoicesStore.getInvoicePdfUrl(invoice.id),
                name = invoice.name
            )
        )
    }

    /**
     * Matches one document to the whole transaction with an optional third party or tag, then
     * reloads it. The snackbar depends only on thirdParty: non-null shows the third-party message;
     * otherwise the tag message is shown, even when tag is also null.
     */
    fun overrideThirdPartyOrTag(document: Document, thirdParty: ThirdParty?, tag: Tag?) {
        bankStore.matchDocuments(transaction.id, listOf(document.id), thirdParty, tag)
            .doOnSubscribe {
                Timber.d("Match document with id ${document.id}")
                createAndPushViewState(true)
            }
            .subscribeBy(
                onError = {
                    Timber.e(it, "Updating transactions matching failed")
                    createAndPushViewState()
                    pushActionEvent(TransactionActionEvent.Error(it))
                },
                onComplete = {
                    Timber.d("Match documents successful")
                    refreshTransaction()
                    pushActionEvent(
                        if (thirdParty != null) {
                            TransactionActionEvent.ShowDocumentsMatchedAndThirdPartyOverriddenSnackBar
                        } else {
                            TransactionActionEvent.ShowDocumentsMatchedAndTagOverriddenSnackBar
                        }
                    )
                }
            ).addTo(compositeDisposable)
    }

    /**
     * Branches are checked top to bottom and the first match wins. Example: a refused transaction
     * with showTransferValidatedSnackbar true still gets DismissSnackbar, because the refused
     * branch comes first. The add-third-party snackbar needs a plain transaction with no
     * imputations, no company initialization, no imputation in progress, the match permission, no
     * dismissal, no third-party request running and featureFlagTags off. This runs after every
     * view state push, so the event is re-sent on each redraw.
     */
    fun refreshSnackbars() {
        val snackbarActionEvent = when {
            ::transaction.isInitialized.not() -> TransactionActionEvent.DismissSnackbar
            transaction.status.isRefused() || transactionImputation != null -> TransactionActionEvent.DismissSnackbar
            showTransferValidatedSnackbar && !hasDismissedTransferValidatedSnackbar -> TransactionActionEvent.ShowTransferValidatedSnackbar(
                scheduledTransfer, featureFlagTags,
            )
            transaction.imputations.isEmpty() && scheduledTransfer == null && transferInitiation == null && !companyIsInitializationInProgress -> when {
                !transaction.imputationInProgress
                        && getFeaturesPermissions().hasAccessToTransactionMatchFeature()
                        && !hasDismissedAddThirdPartySnackbar
                        && !isMatchingThirdParty && !featureFlagTags -> TransactionActionEvent.ShowAddThirdPartySnackbar(
                    transaction
                )
                else -> TransactionActionEvent.DismissSnackbar
            }
            else -> TransactionActionEvent.DismissSnackbar
        }
        pushActionEvent(snackbarActionEvent)
    }

    /**
     * Replaces the stored transfer initiation, then follows the bank accounts stream and, on each
     * emission, rebuilds transaction and matchedDocuments from it with the first wallet account.
     * Each call starts another subscription added to compositeDisposable.
     */
    fun refreshTransferInitiation(transferInitiation: TransferInitiation) {
        this.transferInitiation = transferInitiation
        bankStore.bankAccountsStream()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    pushActionEvent(TransactionActionEvent.Error(it))
                },
                onNext = {
                    bankAccount = (it as? Lre.Result)?.result
                        ?.find { it.isWallet == true }
                    transaction = transferInitiation.toBankTransactionDetail(bankAccount)
                    matchedDocuments = transferInitiation.documents.map { it.toBankTransactionMatching() }
                    createAndPushViewState()
                }
            ).addTo(compositeDisposable)
    }

    /**
     * Changes only local state; no store call is made. Receipt requests whose targetId equals the
     * imputation id, or the transaction id when no imputation id was given, get answeredDate set
     * to now. A later refreshTransaction replaces them with server data. Example:
     * transactionImputationId 42 marks only receipt requests that target 42.
     */
    fun setAccountantRequestDocumentUnavailable() {
        // The imputation id takes priority; if both ids are null, no request is changed.
        val idRequest = if (transactionImputationId != null) transactionImputationId else transactionId
        transaction = transaction.copy(
            accountantRequests = transaction.accountantRequests.map {
                if (idRequest != null &&
                    it.targetId == idRequest &&
                    it.type == AccountantRequestType.ACCOUNTANT_DETAIL_REQUEST_RECEIPT
                ) it.copy(answeredDate = Date()) else it
            }
        )
        createAndPushViewState()
    }

    /**
     * In imputation mode the whole transaction is saved with the selected imputation's comment
     * replaced; otherwise the dedicated comment call is used. oldComment is captured first so the
     * analytics event fires only when a comment goes from null or empty to non-empty: null to ok
     * fires, while a to b or a to null does not.
     */
    fun updateComment(comment: String?) {
        createAndPushViewState(true)
        val commentUpdatedSingle: Single<BankTransactionDetail>
        val oldComment: String?
        if (transactionImputation != null) {
            oldComment = transactionImputation?.comment
            val updatedBankTransactionImputation = transactionImputation!!.copy(comment = comment)
            val imputations = transaction.imputations
                .map {
                    if (it.id == updatedBankTransactionImputation.id) updatedBankTransactionImputation else it
                }
            commentUpdatedSingle = bankStore.updateTransaction(
                transaction.copy(imputations = imputations),
                getFeaturesPermissions().hasAccessToAllTransactions()
            )
        } else {
            oldComment = transaction.comment
            commentUpdatedSingle = bankStore.updateTransactionComment(
                transaction.id,
                BankTransactionCommentPost(comment),
                getFeaturesPermissions().hasAccessToAllTransactions()
            )
        }
        commentUpdatedSingle
            .doOnSubscribe {
                Timber.d("Update comment")
                createAndPushViewState(true)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    createAndPushViewState()
                    pushActionEvent(TransactionActionEvent.Error(it))
                },
                onSuccess = {
                    if (oldComment.isNullOrEmpty() && !comment.isNullOrEmpty()) {
                        analyticsManager.addComment(
                            CommentaireAjoute.CommentaireAppliqueSur.TRANSACTIONS,
                            isFromAccountantRequests
                        )
                    }
                    transaction = it
                    var actualTransactionImputation = transactionImputation
                    if (actualTransactionImputation != null) {
                        // Re-reads the imputation from the response by id; if the response no
                        // longer has it, transactionImputation becomes null and the screen falls
                        // back to whole-transaction mode.
                        transactionImputation =
                            it.imputations.firstOrNull { it.id == actualTransactionImputation?.id }
                    }
                    createAndPushViewState()
                }
            ).addTo(compositeDisposable)
    }

    /**
     * Merges the given tags with the current ones before saving; on success only the tags of the
     * local transaction are replaced by the returned list.
     */
    fun updateTags(tags: List<Tag>) {
        createAndPushViewState(true)
        val allTags = tagsFormatter.mergeTags(transaction.tags, tags)
        bankStore.updateTransactionTags(
            transactionId = transaction.id,
            tags = allTags,
            showAccountingImpacts = getFeaturesPermissions().hasAccessToAllTransactions(),
            experimental = true
        )
            .doOnSubscribe {
                Timber.d("Update tags")
                createAndPushViewState(true)
            }
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    createAndPushViewState()
                    pushActionEvent(TransactionActionEvent.Error(it))
                },
                onSuccess = {
                    transaction = transaction.copy(tags = it)
                    createAndPushViewState()
                }
            ).addTo(compositeDisposable)

    }

    // View State

    private fun createAndPushViewState(showLoading: Boolean = false) {
        // Mode precedence here is scheduled transfer, then imputation, then transfer initiation,
        // then plain transaction. Only the plain Transaction state carries messagingThread,
        // companyIsInitializationInProgress and businessUnitLogoUrl, and the imputation state
        // omits featureFlagTags. showLoading defaults to false, so callers pass true while a
        // request runs and call without it afterwards.
        when {
            scheduledTransfer != null -> {
                pushViewState(
                    TransactionViewState.ScheduledTransfer(
                        transaction = transaction,
                        bankAccount = bankAccount,
                        scheduledTransfer = scheduledTransfer!!,
                        matchedInvoices = matchedInvoices,
                        matchedDocuments = matchedDocuments,
                        isDocumentUploading = isDocumentUploading,
                        featuresPermissions = getFeaturesPermissions(),
                        featureFlagTags = featureFlagTags,
                        showLoading = showLoading
                    )
                )
            }
            transactionImputation != null -> {
                pushViewState(
                    TransactionViewState.TransactionImputation(
                        transaction = transaction,
                        bankAccount = bankAccount,
                        transactionImputation = transactionImputation!!,
                        matchedInvoices = matchedInvoices,
                        matchedDocuments = matchedDocuments,
                        isDocumentUploading = isDocumentUploading,
                        featuresPermissions = getFeaturesPermissions(),
                        showLoading = showLoading
                    )
                )
            }
            transferInitiation != null -> {
                pushViewState(
                    TransactionViewState.TransferInitiation(
                        transaction = transaction,
                        bankAccount = bankAccount,
                        transferInitiation = transferInitiation!!,
                        matchedInvoices = matchedInvoices,
                        matchedDocuments = matchedDocuments,
                        featuresPermissions = getFeaturesPermissions(),
                        isDocumentUploading = isDocumentUploading,
                        showLoading = showLoading,
                        featureFlagTags = featureFlagTags
                    )
                )
            }
            else -> {
                pushViewState(
                    TransactionViewState.Transaction(
                        transaction = transaction,
                        bankAccount = bankAccount,
                        messagingThread = messagingThread,
                        matchedInvoices = matchedInvoices,
                        matchedDocuments = matchedDocuments,
                        isDocumentUploading = isDocumentUploading,
                        companyIsInitializationInProgress = companyIsInitializationInProgress,
                        featuresPermissions = getFeaturesPermissions(),
                        featureFlagTags = featureFlagTags,
                        businessUnitLogoUrl = businessUnitLogoUrl,
                        showLoading = showLoading
                    )
                )
            }
        }
        // Opens the camera once, on the first call that reaches this point, whichever path makes
        // it; the flag is cleared first so later redraws do not open it again.
        if (openCameraAtScreenStart) {
            openCameraAtScreenStart = false
            openCameraScreen()
        }
        // Recomputes the snackbar after every state push, so snackbar events follow the latest
        // fields.
        refreshSnackbars()
    }

}
