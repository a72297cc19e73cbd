/*
 * Keeps one company's bank data in step between the screens and two remote APIs, BankService and
 * the Budgea service. Connections, accounts, latest transactions and default third parties are
 * held as Lre states in BehaviorSubjects, which replay the last state to new subscribers. Each
 * refresh emits Loading with the previous list, then a Result or an Error. Mutating calls return
 * cold Rx types subscribed on io, and on success call private on…Changed helpers. These refresh
 * the affected states and signal other stores through the injected PublishSubjects. Paged lists
 * come from the RangedSource classes at the end.
 */
package fr.solbera.data.banks

import android.net.Uri
import fr.solbera.core.baseEnvironment
import fr.solbera.core.data.RangedSource
import fr.solbera.core.data.StatefulDataSourceFactory
import fr.solbera.core.data.api.IntRange
import fr.solbera.core.data.api.RangedList
import fr.solbera.core.model.IdWrapper
import fr.solbera.core.model.Tag
import fr.solbera.core.model.ThirdParty
import fr.solbera.core.model.ThirdPartyCustomerRequest
import fr.solbera.core.model.ThirdPartyOverrideResult
import fr.solbera.core.store.Budgea
import fr.solbera.core.store.Communicator
import fr.solbera.core.store.CompanyBaseStore
import fr.solbera.core.utils.Lre
import fr.solbera.core.utils.isNegative
import fr.solbera.data.banks.models.BankAccountUpdate
import fr.solbera.data.banks.models.BankConnection
import fr.solbera.data.banks.models.BankConnectionPost
import fr.solbera.data.banks.models.BankTransactionDetail
import fr.solbera.data.banks.models.BankTransactionImputationMatchingRequest
import fr.solbera.data.banks.models.BankTransactionList
import fr.solbera.data.banks.models.BankTransactionMatching
import fr.solbera.data.banks.models.BudgeaBankAccount
import fr.solbera.data.banks.models.BudgeaBankConnection
import fr.solbera.data.banks.models.BudgeaTermId
import fr.solbera.data.banks.models.BudgeaTermSigned
import fr.solbera.data.banks.models.BudgeaTerms
import fr.solbera.data.banks.models.ChronosBankAccount
import fr.solbera.data.banks.models.ChronosBankConnection
import fr.solbera.data.banks.models.Connector
import fr.solbera.data.banks.models.HubBankConnectionData
import fr.solbera.data.banks.models.MessagingThread
import fr.solbera.data.banks.models.TransactionItem
import fr.solbera.data.banks.models.TransactionMatchingRequest
import fr.solbera.data.banks.models.TransactionSearchRequest
import fr.solbera.data.banks.network.BankAccountClosedPost
import fr.solbera.data.banks.network.BankAccountCreatePost
import fr.solbera.data.banks.network.BankAccountEnabledPost
import fr.solbera.data.banks.network.BankAccountIbanNamePatch
import fr.solbera.data.banks.network.BankService
import fr.solbera.data.banks.network.BankTransactionCommentPost
import fr.solbera.data.banks.network.BudgeaBankAccountPut
import fr.solbera.data.banks.network.BudgeaBankService
import fr.solbera.data.banks.network.MessagingThreadMessagePost
import fr.solbera.data.documents.models.DocumentMatchingRequest
import fr.solbera.data.invoices.models.InvoiceMatchingRequest
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import retrofit2.Response
import retrofit2.Retrofit
import timber.log.Timber
import java.util.Date

/**
 * Observes the bank connections, accounts, transactions, third parties and messaging threads of a
 * company, through the main backend and the Budgea aggregator.
 */
class BankStore(
    retrofit: Retrofit,
    @Budgea
    budgeaRetrofit: Retrofit,
    companyId: Long,
    @Communicator(name = "BankStoreToHomeStore")
    val bankStoreToHomeStorePublish: PublishSubject<Unit>,
    @Communicator(name = "BankStoreToAccountantRequestsStore")
    val bankStoreToAccountantRequestsStorePublish: PublishSubject<Unit>,
    @Communicator(name = "BankStoreToDocumentsStore")
    val bankStoreToDocumentsStorePublish: PublishSubject<Unit>,
    @Communicator(name = "DocumentsStoreToBankStore")
    val documentsStoreToBankStoreObservable: Observable<Boolean>,
    @Communicator(name = "WalletTransferStoreToBankStore")
    val walletTransferStoreToBankStoreObservable: Observable<Unit>
) : CompanyBaseStore<BankService>(companyId) {

    /**
     * Each service is built from its own Retrofit instance. The Budgea one comes from the
     * qualified instance, so its requests follow that instance's setup.
     */
    override val service = retrofit.create(BankService::class.java)
    private val budgeaService = budgeaRetrofit.create(BudgeaBankService::class.java)

    /**
     * Stored only as a description of the call. Each subscriber starts its own request on io, and
     * nothing caches the result.
     */
    val bankConnectors: Observable<List<Connector>> =
        service.bankConnectors.subscribeOn(Schedulers.io()).toObservable()
    val popularBankConnectors: Observable<List<Connector>> =
        service.popularBankConnectors.subscribeOn(Schedulers.io()).toObservable()
    /**
     * The same holds for the Budgea terms and the signed-terms state: each subscription makes a
     * new request.
     */
    val budgeaTerms: Single<BudgeaTerms> = budgeaService.getTerms().subscribeOn(Schedulers.io())
    val budgeaTermSigned: Single<BudgeaTermSigned> = budgeaService.getTermSigned().subscribeOn(Schedulers.io())

    /**
     * Last successful account list. It is written only on success, so after an error the next
     * Loading still carries the older list.
     */
    private var bankAccounts: List<ChronosBankAccount>? = null
    /**
     * Replays the latest state to each new subscriber. Loading wraps the cached list, which is
     * null before the first success.
     */
    private val bankAccountsSubject: BehaviorSubject<Lre<List<ChronosBankAccount>>> = BehaviorSubject.create()
    private var bankConnections: List<BankConnection>? = null
    private val bankConnectionsSubject: BehaviorSubject<Lre<List<BankConnection>>> = BehaviorSubject.create()
    /**
     * Same pairing of last good list and state subject as for accounts and connections.
     */
    private var defaultThirdParties: List<ThirdParty>? = null
    private val defaultThirdPartiesSubject: BehaviorSubject<Lre<List<ThirdParty>>> = BehaviorSubject.create()
    /**
     * Filled only by refreshLatestTransactions, on success.
     */
    private var latestTransactions: List<BankTransactionList>? = null
    private val latestTransactionsSubject: BehaviorSubject<Lre<List<BankTransactionList>>> = BehaviorSubject.create()
    /**
     * A signal without replay: only subscribers present when refreshTransactions runs see it, and
     * the paged transaction lists reload on it.
     */
    private val refreshTransactionsSubject: PublishSubject<Unit> = PublishSubject.create()
    /**
     * Carries the upload flag from the documents store: true while an upload runs, false when it
     * ends.
     */
    private val refreshTransactionSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val refreshMessagingThreadsSubject: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Emits on each refreshMessagingThreads call.
     */
    val refreshMessagingThreadsStream: Observable<Unit> = refreshMessagingThreadsSubject.hide()

    /**
     * Both subscriptions start in the constructor and are added to compositeDisposable, so they
     * last as long as that container.
     */
    init {
        // A document upload starting or ending changes the transaction's documents: the open
        // transaction is told whether an upload runs, and the lists reload once it ends.
        documentsStoreToBankStoreObservable
            .subscribeBy { isDocumentUploading ->
                refreshTransactionSubject.onNext(isDocumentUploading)
                // Example: true then false gives two events on the upload stream but only one
                // reload, when the false arrives.
                if (!isDocumentUploading) refreshTransactions()
            }
            .addTo(compositeDisposable)

        // A transfer adds or changes transactions and balances.
        walletTransferStoreToBankStoreObservable
            .subscribeBy {
                // Transactions reload before accounts, but each call starts its own request, so
                // the two results may arrive in either order.
                refreshTransactions()
                refreshBankAccounts()
            }
            .addTo(compositeDisposable)
    }

    // region Bank connections

    fun bankConnectionsStream(): Observable<Lre<List<BankConnection>>> =
        bankConnectionsSubject
            .hide()
            .doOnSubscribe {
                // Checked on every subscription. A held Loading or Result means a request is
                // running or done, so only a subscriber that finds nothing, or an Error, triggers
                // a fetch. A second screen arriving while Loading is held starts no new request.
                if (!bankConnectionsSubject.hasValue() || bankConnectionsSubject.value is Lre.Error) {
                    refreshBankConnections()
                }
            }

    /**
     * Merges the Budgea connections with the backend ones, so each Budgea connection known to the
     * backend shows once.
     */
    fun refreshBankConnections() {
        // Both requests must succeed to produce a Result. If either fails, Error is emitted and
        // bankConnections keeps its earlier list. How the two lists combine is up to
        // BankConnectionMerger.
        Single.zip(
            budgeaService.getCompanyBankConnections().map { it.connections },
            service.getBankConnections(companyId),
            BankConnectionMerger<List<BudgeaBankConnection>, List<ChronosBankConnection>, List<BankConnection>>()
        )
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                // This doOnSubscribe sits below subscribeOn, so it runs on the calling thread when
                // subscribeBy is called, before either request starts.
                Timber.d("Refresh bank connections")
                bankConnectionsSubject.onNext(Lre.Loading(bankConnections))
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    Timber.d("Refresh bank connections successful. Retrieved ${it.size} connections")
                    bankConnections = it
                    bankConnectionsSubject.onNext(Lre.Result(it))
                },
                onError = {
                    Timber.e(it, "Refresh bank connections failed")
                    bankConnectionsSubject.onNext(Lre.Error(it))
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Lookups like this one and the next two touch no cached state and deliver on an io thread, so
     * callers must switch to the main thread themselves.
     */
    fun getBankConnection(connectionId: Long): Single<ChronosBankConnection> =
        service.getCompanyBankConnection(companyId, connectionId)
            .subscribeOn(Schedulers.io())

    fun getBudgeaBankConnection(budgeaConnectionId: Long): Single<BudgeaBankConnection> =
        budgeaService.getBankConnection(budgeaConnectionId)
            .subscribeOn(Schedulers.io())

    /**
     * A Maybe, so it can complete with no date at all, which callers handle apart from an error.
     */
    fun getBankConnectionLastPushDateWithBudgeaId(budgeaConnectionId: Long): Maybe<Date> =
        service.getBankConnectionLastPushDateWithBudgeaId(companyId, budgeaConnectionId)
            .subscribeOn(Schedulers.io())

    /**
     * Null values are dropped from providerData before sending, so the !! cannot fail. For
     * example, {"a" to 1, "b" to null} is sent as {"a": 1}. On success, connections, accounts and
     * the home store are refreshed.
     */
    fun createBankConnection(bankUuid: String, providerData: Map<String, Any?>): Single<ChronosBankConnection> =
        service.createBankConnection(companyId, BankConnectionPost(bankUuid, providerData.filterValues { it != null }.mapValues { it.value!! }))
            .subscribeOn(Schedulers.io())
            .doOnSuccess { onBankConnectionsChanged() }

    /**
     * Registers a connection made on Budgea with the backend, with the accounts it keeps.
     */
    fun createBudgeaBankConnection(budgeaBankConnection: BudgeaBankConnection): Single<ChronosBankConnection> =
        service.createBankConnection(
            companyId,
            BankConnectionPost(
                bankUuid = checkNotNull(budgeaBankConnection.bank.uuid),
                providerData = mapOf(
                    "connection_id" to budgeaBankConnection.id,
                    "bank_accounts" to budgeaBankConnection.bankAccounts.map { it.id }
                )
            )
        )
            .subscribeOn(Schedulers.io())
            .doOnSuccess { onBankConnectionsChanged() }

    /**
     * Same null filtering as creation. This overload targets the backend connection and refreshes
     * afterwards, whereas the two-argument overload below sends its values to Budgea and refreshes
     * nothing.
     */
    fun updateBankConnection(connectionId: Long, bankUuid: String, providerData: Map<String, Any?>): Single<ChronosBankConnection> =
        service.updateBankConnection(companyId, connectionId, BankConnectionPost(bankUuid, providerData.filterValues { it != null }.mapValues { it.value!! }))
            .subscribeOn(Schedulers.io())
            .doOnSuccess { onBankConnectionsChanged() }

    /**
     * The map type already forbids null values. Cached states are left unchanged, so callers that
     * need fresh lists must refresh them.
     */
    fun updateBankConnection(budgeaConnectionId: Long, values: Map<String, Any>): Single<BudgeaBankConnection> =
        budgeaService.updateCompanyBankConnection(budgeaConnectionId, values)
            .subscribeOn(Schedulers.io())

    /**
     * Deletes the connection on Budgea, which the backend follows.
     */
    fun deleteBankConnection(budgeaConnectionId: Long?): Completable =
        budgeaService.deleteBankConnection(checkNotNull(budgeaConnectionId))
            .subscribeOn(Schedulers.io())
            .doOnComplete { onBankConnectionsChanged() }

    /**
     * The return URL is passed to the backend with the company and connection ids; no cached state
     * changes.
     */
    fun getHubBankConnectionData(returnUrl: String, connectionId: Long): Single<HubBankConnectionData> =
        service.getHubBankConnectionData(returnUrl, companyId, connectionId)
            .subscribeOn(Schedulers.io())

    /**
     * The same, for a bank identified by bankId rather than an existing connection.
     */
    fun createHubBankConnectionData(bankId: Long, returnUrl: String): Single<HubBankConnectionData> =
        service.createHubBankConnectionData(returnUrl, companyId, bankId)
            .subscribeOn(Schedulers.io())

    /**
     * Completion reloads connections and accounts and signals the home store.
     */
    fun updateHubBankConnection(hubBankConnectionData: HubBankConnectionData): Completable =
        service.updateHubBankConnection(companyId, hubBankConnectionData)
            .subscribeOn(Schedulers.io())
            .doOnComplete { onBankConnectionsChanged() }

    /**
     * Only the id of the accepted terms is sent to Budgea; no state is refreshed.
     */
    fun postBudgeaTerms(budgeaTermsId: Long): Completable =
        budgeaService.registerTerm(BudgeaTermId(budgeaTermsId))
            .subscribeOn(Schedulers.io())

    /**
     * Builds the Budgea webview address that connects a new bank (connector id) or reconnects an
     * existing connection, with a temporary token of the company.
     */
    fun getBudgeaRedirectUri(isReconnection: Boolean, connectorId: Long?, budgeaConnectionId: Long?): Single<String> =
        service.getBudgeaTemporaryToken(companyId)
            .map { temporaryToken ->
                Uri.Builder()
                    .scheme("https")
                    .encodedAuthority(baseEnvironment.budgeaDomain)
                    .appendEncodedPath(if (isReconnection) "auth/webview/fr/reconnect" else "auth/webview/fr/connect")
                    .appendQueryParameter("client_id", baseEnvironment.budgeaClientId)
                    .appendQueryParameter("redirect_uri", BUDGEA_REDIRECT_URI)
                    .appendQueryParameter("code", temporaryToken.token)
                    .apply {
                        // The URI is built only after the temporary token request succeeds; a
                        // failure of that request reaches the caller as the Single's error.
                        // Optional ids are appended after the fixed parameters and only when
                        // non-null. Example: connecting with connectorId 12 uses the connect path
                        // with client_id, redirect_uri, code and then connector_ids=12.
                        connectorId?.let { appendQueryParameter("connector_ids", it.toString()) }
                        // The path depends only on isReconnection; each id is appended
                        // independently of it.
                        budgeaConnectionId?.let { appendQueryParameter("connection_id", it.toString()) }
                    }
                    .build()
                    .toString()
            }
            .subscribeOn(Schedulers.io())

    /**
     * A connection change can alter accounts, so both states reload, each first emitting Loading.
     * This runs on the thread that finished the request, typically an io thread.
     */
    private fun onBankConnectionsChanged() {
        refreshBankConnections()
        refreshBankAccounts()
        bankStoreToHomeStorePublish.onNext(Unit)
    }

    // endregion

    // region Bank accounts

    fun bankAccountsStream(): Observable<Lre<List<ChronosBankAccount>>> =
        bankAccountsSubject
            .hide()
            .doOnSubscribe {
                // Same fetch rule as for connections: only when no state or an Error is held.
                if (!bankAccountsSubject.hasValue() || bankAccountsSubject.value is Lre.Error) {
                    refreshBankAccounts()
                }
            }

    fun refreshBankAccounts() {
        service.getBankAccounts(companyId)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                // The outer subscribeOn moves the subscription, and with it this Loading emission,
                // to the main thread. The inner one, nearer the source, keeps the request on io.
                Timber.d("Refresh bank accounts")
                bankAccountsSubject.onNext(Lre.Loading(bankAccounts))
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    Timber.d("Refresh bank accounts successful. Retrieved ${it.size} accounts")
                    bankAccounts = it
                    bankAccountsSubject.onNext(Lre.Result(it))
                },
                onError = {
                    Timber.e(it, "Refresh bank accounts failed")
                    bankAccountsSubject.onNext(Lre.Error(it))
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * The account must be a BudgeaBankAccount. The cast runs while the request body is built, when
     * this method is called, so any other type throws ClassCastException right away instead of
     * failing the Single. providerId is that account's id.
     */
    fun createBankAccount(connectionId: Long, bankAccountUpdate: BankAccountUpdate): Single<ChronosBankAccount> =
        service.createBankAccount(
            companyId,
            connectionId,
            BankAccountCreatePost(
                name = bankAccountUpdate.name,
                balance = bankAccountUpdate.bankAccount.balance,
                currency = bankAccountUpdate.bankAccount.currency,
                type = (bankAccountUpdate.bankAccount as BudgeaBankAccount).type,
                providerId = bankAccountUpdate.bankAccount.id,
                enabled = bankAccountUpdate.enabled,
                closed = bankAccountUpdate.closed,
                iban = bankAccountUpdate.iban,
            )
        )
            .subscribeOn(Schedulers.io())
            .doOnSuccess { refreshBankAccounts() }

    /**
     * This and the next two account updates reload the account list once the backend confirms;
     * connections are left untouched.
     */
    fun updateBankAccountActivate(bankAccountId: Long, enabled: Boolean): Completable =
        service.updateBankAccountActivation(companyId, bankAccountId, BankAccountEnabledPost(enabled))
            .subscribeOn(Schedulers.io())
            .doOnComplete { refreshBankAccounts() }

    fun updateBankAccountClosure(bankAccountId: Long, closed: Boolean): Completable =
        service.updateBankAccountClosure(companyId, bankAccountId, BankAccountClosedPost(closed))
            .subscribeOn(Schedulers.io())
            .doOnComplete { refreshBankAccounts() }

    fun updateBankAccountIbanAndName(bankAccountId: Long, iban: String?, name: String?): Completable =
        service.updateBankAccountIbanAndName(companyId, bankAccountId, BankAccountIbanNamePatch(iban, name))
            .subscribeOn(Schedulers.io())
            .doOnComplete { refreshBankAccounts() }

    /**
     * Budgea takes the account ids joined in one path segment; an empty list sends nothing.
     */
    fun enableOrDisableBudgeaBankAccounts(budgeaBankAccountIds: List<Long>, enable: Boolean): Completable =
        if (budgeaBankAccountIds.isEmpty()) {
            // An empty id list completes without any request.
            Completable.complete()
        } else {
            // One endpoint serves both directions. Ids [4, 7] with enable true become the segment
            // "4,7" with disabled = false. Cached accounts are not refreshed here.
            budgeaService.disableBankAccounts(budgeaBankAccountIds.joinToString(","), BudgeaBankAccountPut(disabled = !enable))
                .subscribeOn(Schedulers.io())
        }

    // endregion

    // region Transactions

    fun createTransactionsDataSourceFactory(
        hasAccessToAllTransactions: Boolean,
        hideRefusedTransactions: Boolean = false,
        tagsEnabled: Boolean = false,
    ): StatefulDataSourceFactory<Int, TransactionItem, TransactionsSource> =
        StatefulDataSourceFactory {
            // Each call of the factory lambda makes a new source, with the flags fixed when the
            // factory was created.
            TransactionsSource(service, companyId, hasAccessToAllTransactions, hideRefusedTransactions, tagsEnabled)
        }

    /**
     * The search source receives hasFlagTagsAppConf as its tagsEnabled. Without an explicit value,
     * it equals tagsEnabled.
     */
    fun createTransactionsSearchDataSourceFactory(
        transactionSearchRequest: TransactionSearchRequest,
        hasAccessToAllTransactions: Boolean,
        hideRefusedTransactions: Boolean = false,
        tagsEnabled: Boolean = false,
        withOnlyDebitLine: Boolean = false,
        hasFlagTagsAppConf: Boolean = tagsEnabled,
    ): StatefulDataSourceFactory<Int, TransactionItem, TransactionsSearchSource> =
        StatefulDataSourceFactory {
            // Arguments follow the constructor order, with hasFlagTagsAppConf before
            // withOnlyDebitLine.
            TransactionsSearchSource(
                service,
                companyId,
                transactionSearchRequest,
                hasAccessToAllTransactions,
                hideRefusedTransactions,
                hasFlagTagsAppConf,
                withOnlyDebitLine
            )
        }

    /**
     * Effects run in order: the paged lists are signalled, the latest transactions reload, then
     * the accountant requests store is told. The first and last are synchronous emissions to
     * current subscribers only.
     */
    fun refreshTransactions() {
        refreshTransactionsSubject.onNext(Unit)
        refreshLatestTransactions()
        bankStoreToAccountantRequestsStorePublish.onNext(Unit)
    }

    /**
     * Emits each time the transaction lists must reload.
     */
    fun refreshTransactionsStream(): Observable<Unit> = refreshTransactionsSubject.hide()

    /**
     * Emits whether a document upload is running, each time one starts or ends.
     */
    fun refreshTransactionStream(): Observable<Boolean> = refreshTransactionSubject.hide()

    /**
     * Unlike the other cached streams, subscribing does not fetch. States appear only once
     * refreshLatestTransactions runs, directly or through refreshTransactions.
     */
    fun latestTransactionsStream(): Observable<Lre<List<BankTransactionList>>> = latestTransactionsSubject.hide()

    fun refreshLatestTransactions() {
        // Requests one fixed range of the list, given in the project's IntRange; full pages go
        // through the sources below.
        service.getTransactions(companyId, range = IntRange(0, 3))
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                Timber.d("Refresh latest transactions")
                latestTransactionsSubject.onNext(Lre.Loading(latestTransactions))
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    Timber.d("Refresh latest transactions successful")
                    latestTransactions = it
                    latestTransactionsSubject.onNext(Lre.Result(it))
                },
                onError = {
                    Timber.e(it, "Refresh latest transactions failed")
                    latestTransactionsSubject.onNext(Lre.Error(it))
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * hasAccessToAllTransactions picks the company-wide endpoint or the user-scoped one. The same
     * choice recurs in the update, comment and matching calls below.
     */
    fun getTransaction(transactionId: Long, hasAccessToAllTransactions: Boolean): Single<BankTransactionDetail> =
        if (hasAccessToAllTransactions) {
            service.getTransaction(companyId, transactionId)
        } else {
            service.getUserTransaction(companyId, transactionId)
        }.subscribeOn(Schedulers.io())

    /**
     * Saving refreshes the lists and also signals the documents and home stores.
     */
    fun updateTransaction(transaction: BankTransactionDetail, hasAccessToAllTransactions: Boolean): Single<BankTransactionDetail> =
        if (hasAccessToAllTransactions) {
            service.updateTransaction(companyId, transaction.id, transaction)
        } else {
            service.updateUserTransaction(companyId, transaction.id, transaction)
        }
            .subscribeOn(Schedulers.io())
            .doOnSuccess { onTransactionsChanged() }

    /**
     * Comment updates refresh the transaction lists and the accountant requests store only; the
     * documents and home stores are not signalled.
     */
    fun updateTransactionComment(
        transactionId: Long,
        comment: BankTransactionCommentPost,
        hasAccessToAllTransactions: Boolean
    ): Single<BankTransactionDetail> =
        if (hasAccessToAllTransactions) {
            service.updateTransactionComment(companyId, transactionId, comment)
        } else {
            service.updateUserTransactionComment(companyId, transactionId, comment)
        }
            .subscribeOn(Schedulers.io())
            .doOnSuccess { refreshTransactions() }

    /**
     * With experimental set, the transaction lists and the documents reload once the tags are
     * saved.
     */
    fun updateTransactionTags(
        transactionId: Long,
        tags: List<Tag>,
        showAccountingImpacts: Boolean,
        experimental: Boolean = false,
    ): Single<List<Tag>> =
        if (showAccountingImpacts) {
            // Here the endpoint depends on showAccountingImpacts rather than on access to all
            // transactions.
            service.updateTransactionTags(companyId, transactionId, tags)
        } else {
            service.updateUserTransactionTags(companyId, transactionId, tags)
        }
            .subscribeOn(Schedulers.io())
            .doOnSuccess { if (experimental) onTransactionsChanged() }

    /**
     * Deletion has a single company-scoped endpoint, and success notifies the same listeners as a
     * saved transaction.
     */
    fun deleteTransaction(transactionId: Long): Completable =
        service.deleteTransaction(companyId, transactionId)
            .subscribeOn(Schedulers.io())
            .doOnComplete { onTransactionsChanged() }

    /**
     * Only the matchings list of the response reaches the caller.
     */
    fun getTransactionMatchings(transactionId: Long, hasAccessToAllTransactions: Boolean): Single<List<BankTransactionMatching>> =
        if (hasAccessToAllTransactions) {
            service.getTransactionMatchings(companyId, transactionId)
        } else {
            service.getUserTransactionMatchings(companyId, transactionId)
        }
            .map { it.matchings }
            .subscribeOn(Schedulers.io())

    /**
     * The same, for one imputation of the transaction.
     */
    fun getTransactionImputationMatchings(
        transactionId: Long,
        transactionImputationId: Long,
        hasAccessToAllTransactions: Boolean
    ): Single<List<BankTransactionMatching>> =
        if (hasAccessToAllTransactions) {
            service.getTransactionImputationMatchings(companyId, transactionId, transactionImputationId)
        } else {
            service.getUserTransactionImputationMatchings(companyId, transactionId, transactionImputationId)
        }
            .map { it.matchings }
            .subscribeOn(Schedulers.io())

    /**
     * Each document id is wrapped in IdWrapper. The third party is sent as its wrapped id, or null
     * when there is none or its id is null. The tag is sent as it is.
     */
    fun matchDocuments(
        transactionId: Long,
        documentsIds: List<Long>,
        thirdParty: ThirdParty? = null,
        tag: Tag? = null
    ): Completable =
        service.matchDocuments(
            companyId,
            transactionId,
            TransactionMatchingRequest(documentsIds.map { IdWrapper(it) }, thirdParty?.id?.let { IdWrapper(it) }, tag)
        )
            .subscribeOn(Schedulers.io())
            .doOnComplete { onTransactionsChanged() }

    /**
     * Invoice matches refresh the transaction lists only, unlike document matches, which also
     * signal the documents and home stores.
     */
    fun matchInvoices(transactionId: Long, invoicesIds: List<Long>): Completable =
        service.matchInvoices(companyId, transactionId, invoicesIds.map { IdWrapper(it) })
            .subscribeOn(Schedulers.io())
            .doOnComplete { refreshTransactions() }

    /**
     * Document and invoice ids travel in two separate wrapped lists for one imputation.
     */
    fun matchTransactionImputationDocuments(
        transactionId: Long,
        transactionImputationId: Long,
        documentsIds: List<Long>,
        invoicesIds: List<Long>
    ): Completable =
        service.matchTransactionImputationDocuments(
            companyId,
            transactionId,
            transactionImputationId,
            BankTransactionImputationMatchingRequest(documentsIds.map { IdWrapper(it) }, invoicesIds.map { IdWrapper(it) })
        )
            .subscribeOn(Schedulers.io())
            .doOnComplete { onTransactionsChanged() }

    /**
     * Links transactions and imputations to an invoice; only the transaction lists reload.
     */
    fun updateTransactionsToInvoiceMatching(invoiceId: Long, bankTransactions: List<Long>, imputations: List<Long>): Completable =
        service.updateTransactionsToInvoiceMatching(
            companyId,
            invoiceId,
            InvoiceMatchingRequest(bankTransactions.map { IdWrapper(it) }, imputations.map { IdWrapper(it) })
        )
            .subscribeOn(Schedulers.io())
            .doOnComplete { refreshTransactions() }

    /**
     * Named arguments fill DocumentMatchingRequest. The change reaches the documents and home
     * stores as well as the lists.
     */
    fun updateTransactionsToDocumentMatching(
        documentId: Long,
        bankTransactions: List<Long>,
        imputations: List<Long>,
        thirdParty: ThirdParty? = null,
        tag: Tag? = null
    ): Completable =
        service.updateTransactionsToDocumentMatching(
            companyId,
            documentId,
            DocumentMatchingRequest(
                thirdPartyId = thirdParty?.id?.let { IdWrapper(it) },
                tag = tag,
                transactions = bankTransactions.map { IdWrapper(it) },
                imputations = imputations.map { IdWrapper(it) }
            )
        )
            .subscribeOn(Schedulers.io())
            .doOnComplete { onTransactionsChanged() }

    /**
     * The lists reload and the stores that show transactions' documents are told.
     */
    private fun onTransactionsChanged() {
        // Together these reach, in order: the paged lists, the latest transactions, the accountant
        // requests store, then the documents and home stores.
        refreshTransactions()
        bankStoreToDocumentsStorePublish.onNext(Unit)
        bankStoreToHomeStorePublish.onNext(Unit)
    }

    // endregion

    // region Third parties

    fun addThirdParty(thirdParty: ThirdParty): Single<ThirdParty> =
        service.addThirdParty(companyId, thirdParty)
            .subscribeOn(Schedulers.io())

    /**
     * Third-party calls return backend results directly and update no cached state.
     */
    fun addThirdPartyCustomer(customerName: String): Single<ThirdParty> =
        service.addThirdPartyCustomer(companyId, ThirdPartyCustomerRequest(customerName))
            .subscribeOn(Schedulers.io())

    /**
     * The service takes hasCustomer before query, the reverse of this method's parameters.
     */
    fun getThirdParties(query: String?, hasCustomer: Boolean? = null): Single<List<ThirdParty>> =
        service.getThirdParties(companyId, hasCustomer, query)
            .subscribeOn(Schedulers.io())

    fun getThirdPartySuggestionsForTransaction(transactionId: Long): Single<List<ThirdParty>> =
        service.getThirdPartySuggestionsForTransaction(companyId, transactionId)
            .subscribeOn(Schedulers.io())

    fun getThirdPartySuggestionsForDocument(documentId: Long): Single<List<ThirdParty>> =
        service.getThirdPartySuggestionsForDocument(companyId, documentId)
            .subscribeOn(Schedulers.io())

    /**
     * The result comes straight from the backend for the given transaction and document pair.
     */
    fun getOverrideThirdPartyStatus(transactionId: Long, documentId: Long): Single<ThirdPartyOverrideResult> =
        service.getOverrideThirdPartyStatus(companyId, transactionId, documentId)
            .subscribeOn(Schedulers.io())

    /**
     * Same fetch rule as the other streams. The refresh is private and called only here, so once a
     * Result is held, this store never refetches the list.
     */
    fun defaultThirdPartiesStream(): Observable<Lre<List<ThirdParty>>> =
        defaultThirdPartiesSubject
            .hide()
            .doOnSubscribe {
                if (!defaultThirdPartiesSubject.hasValue() || defaultThirdPartiesSubject.value is Lre.Error) {
                    refreshDefaultThirdParties()
                }
            }

    private fun refreshDefaultThirdParties() {
        // Unlike the other refreshes, this one logs only failures.
        service.getDefaultThirdParties(companyId)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { defaultThirdPartiesSubject.onNext(Lre.Loading(defaultThirdParties)) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    defaultThirdParties = it
                    defaultThirdPartiesSubject.onNext(Lre.Result(it))
                },
                onError = {
                    Timber.e(it, "Refresh default third parties failed")
                    defaultThirdPartiesSubject.onNext(Lre.Error(it))
                }
            )
            .addTo(compositeDisposable)
    }

    // endregion

    // region Messaging threads

    fun createMessagingThreadsDataSourceFactory(): StatefulDataSourceFactory<Int, MessagingThread, MessagingThreadsSource> =
        StatefulDataSourceFactory { MessagingThreadsSource(service, companyId) }

    /**
     * Only emits a signal; the paged thread sources reload through whoever listens to
     * refreshMessagingThreadsStream.
     */
    fun refreshMessagingThreads() {
        refreshMessagingThreadsSubject.onNext(Unit)
    }

    fun getMessagingThread(messagingThreadId: Long): Single<MessagingThread> =
        service.getMessagingThread(companyId, messagingThreadId)
            .subscribeOn(Schedulers.io())

    /**
     * Marking as read, and each message change below, ends in onMessagingThreadsChanged.
     */
    fun markMessagingThreadAsRead(messagingThreadId: Long): Completable =
        service.markMessagingThreadAsRead(companyId, messagingThreadId)
            .subscribeOn(Schedulers.io())
            .doOnComplete { onMessagingThreadsChanged() }

    fun addMessageToMessagingThread(messagingThreadId: Long, message: String): Completable =
        service.addMessageToMessagingThread(companyId, messagingThreadId, MessagingThreadMessagePost(message))
            .subscribeOn(Schedulers.io())
            .doOnComplete { onMessagingThreadsChanged() }

    fun updateMessagingThreadMessage(messagingThreadId: Long, messageId: Long, message: String): Completable =
        service.updateMessagingThreadMessage(companyId, messagingThreadId, messageId, MessagingThreadMessagePost(message))
            .subscribeOn(Schedulers.io())
            .doOnComplete { onMessagingThreadsChanged() }

    fun deleteMessagingThreadMessage(messagingThreadId: Long, messageId: Long): Completable =
        service.deleteMessagingThreadMessage(companyId, messagingThreadId, messageId)
            .subscribeOn(Schedulers.io())
            .doOnComplete { onMessagingThreadsChanged() }

    /**
     * Thread changes also reload transactions, which tells the accountant requests store too; the
     * home store is signalled last.
     */
    private fun onMessagingThreadsChanged() {
        refreshMessagingThreads()
        refreshTransactions()
        bankStoreToHomeStorePublish.onNext(Unit)
    }

    // endregion

    class TransactionsSource(
        private val service: BankService,
        private val companyId: Long,
        private val hasAccessToAllTransactions: Boolean,
        private val hideRefusedTransactions: Boolean,
        private val tagsEnabled: Boolean,
    ) : RangedSource<TransactionItem>() {
        /**
         * Chooses the endpoint by access as elsewhere, sends the refused-transaction flag and the
         * page range, and converts without the debit-only filter.
         */
        override fun getItems(range: IntRange): Maybe<RangedList<TransactionItem>> =
            if (hasAccessToAllTransactions) {
                service.getTransactionsRanged(companyId, hideRefusedTransactions, range = range)
            } else {
                service.getUserTransactionsRanged(companyId, hideRefusedTransactions, range = range)
            }
                .map { it.toTransactionItems(tagsEnabled, false) }
                .subscribeOn(Schedulers.io())
    }

    /**
     * Holds one search request for its lifetime; a new filter needs a new factory and source.
     */
    class TransactionsSearchSource(
        private val service: BankService,
        private val companyId: Long,
        private val searchRequest: TransactionSearchRequest,
        private val hasAccessToAllTransactions: Boolean,
        private val hideRefusedTransactions: Boolean,
        private val tagsEnabled: Boolean,
        private val withOnlyDebitLine: Boolean,
    ) : RangedSource<TransactionItem>() {
        /**
         * Every filter of the search request is passed by position, so the order must match the
         * BankService signature. Both branches pass identical arguments.
         */
        override fun getItems(range: IntRange): Maybe<RangedList<TransactionItem>> =
            if (hasAccessToAllTransactions) {
                service.getTransactionsRanged(
                    companyId,
                    hideRefusedTransactions,
                    searchRequest.query,
                    searchRequest.getRequestsTypesFormatted(),
                    searchRequest.getBankAccountsFormatted(),
                    searchRequest.getOperationTypesFormatted(),
                    searchRequest.getTagsFormatted(),
                    searchRequest.hasTag,
                    searchRequest.thirdPartyState.key,
                    searchRequest.amountType.sign,
                    searchRequest.matchType.isMatched,
                    searchRequest.getDateFormatted(),
                    searchRequest.getAmountFormatted(),
                    range
                )
            } else {
                service.getUserTransactionsRanged(
                    companyId,
                    hideRefusedTransactions,
                    searchRequest.query,
                    searchRequest.getRequestsTypesFormatted(),
                    searchRequest.getBankAccountsFormatted(),
                    searchRequest.getOperationTypesFormatted(),
                    searchRequest.getTagsFormatted(),
                    searchRequest.hasTag,
                    searchRequest.thirdPartyState.key,
                    searchRequest.amountType.sign,
                    searchRequest.matchType.isMatched,
                    searchRequest.getDateFormatted(),
                    searchRequest.getAmountFormatted(),
                    range
                )
            }
                .map { it.toTransactionItems(tagsEnabled, withOnlyDebitLine) }
                .subscribeOn(Schedulers.io())
    }

    /**
     * Pages messaging threads with no filters beyond the company.
     */
    class MessagingThreadsSource(
        private val service: BankService,
        private val companyId: Long
    ) : RangedSource<MessagingThread>() {
        /**
         * Keeps the raw response's headers beside its body. Response.body() is null for an
         * unsuccessful response, and that null is what RangedList receives.
         */
        override fun getItems(range: IntRange): Maybe<RangedList<MessagingThread>> =
            service.getMessagingThreads(companyId, range)
                .map { RangedList(it.headers(), it.body()) }
                .subscribeOn(Schedulers.io())
    }

    companion object {
        /**
         * Sent as redirect_uri when the Budgea webview address is built.
         */
        const val BUDGEA_REDIRECT_URI = "https://apps.routing.example/redirect/budgea"
    }
}

/**
 * A transaction whose amount is split over several imputations gives one item per imputation,
 * unless tags replace imputations. With onlyDebitLines, only debit lines are kept.
 */
private fun List<BankTransactionList>.toTransactionItems(tagsEnabled: Boolean, onlyDebitLines: Boolean): List<TransactionItem> =
    flatMap { transaction ->
        val imputations = transaction.imputations.orEmpty()
        // Worked case with tags off and onlyDebitLines on: a transaction with imputations of -30
        // and 10, where isNegative holds only for -30, yields one TransactionImputation. A
        // transaction with a single imputation and an amount failing isNegative yields nothing.
        // With tags on, each transaction is one item, subject to the same debit check.
        if (!tagsEnabled && imputations.size > 1) {
            imputations
                .filter { !onlyDebitLines || it.amount.isNegative() }
                .map { TransactionItem.TransactionImputation(transaction, it) }
        } else if (!onlyDebitLines || transaction.amount.isNegative()) {
            listOf(TransactionItem.Transaction(transaction))
        } else {
            emptyList()
        }
    }

/**
 * A null body stays null here instead of becoming an empty list.
 */
private fun Response<List<BankTransactionList>>.toTransactionItems(tagsEnabled: Boolean, onlyDebitLines: Boolean) =
    RangedList(headers(), body()?.toTransactionItems(tagsEnabled, onlyDebitLines))
