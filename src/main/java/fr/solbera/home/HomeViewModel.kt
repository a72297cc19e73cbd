/*
 * Rebuilds the Home screen state whenever one of its inputs changes. The init block subscribes to
 * the home data, the uploading-documents count, active-company changes, pending SCA requests and
 * the phone-link flags, and it handles each emission on the main thread. Every change ends in
 * createAndPushViewState, which rebuilds the whole item list from the cached Home, the cached
 * transactions and the per-company preferences. User actions write preferences or call a store,
 * then report back through navigation or action events. Failures go to Timber and usually also
 * raise an Error event.
 */
package fr.solbera.home

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.FirebaseStore
import fr.solbera.core.data.UserStore
import fr.solbera.core.data.api.IntRange
import fr.solbera.core.database.UploadDocumentDao
import fr.solbera.core.login.AccountRepository
import fr.solbera.core.model.Company
import fr.solbera.core.model.DocumentCategoryIdentifier
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.core.model.PendingBusinessAccessRequestCompany
import fr.solbera.core.model.UpsellWalletRequestAppSource
import fr.solbera.core.model.UpsellWebViewSource
import fr.solbera.core.preference.AppSharedPreferences
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.ApplicationIdentifier
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.Lre
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.analytics.models.QuickAction
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.BankConnection
import fr.solbera.data.banks.models.BankTransactionList
import fr.solbera.data.banks.models.ChronosBankConnection
import fr.solbera.data.banks.models.Connector
import fr.solbera.data.banks.models.HubBankConnectionData
import fr.solbera.data.banks.models.TransactionItem
import fr.solbera.data.banks.models.TransactionSearchRequest
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.data.documents.models.Document
import fr.solbera.data.documents.models.DocumentCategory
import fr.solbera.data.documents.models.getEmptyDocument
import fr.solbera.data.home.HomeStore
import fr.solbera.data.home.models.BankAccountName
import fr.solbera.data.home.models.Home
import fr.solbera.data.home.models.HomeItem
import fr.solbera.data.home.models.HomePreference
import fr.solbera.data.home.models.Salary
import fr.solbera.data.home.preferences.HomeSharedPreferences
import fr.solbera.data.security.SecurityStore
import fr.solbera.data.security.models.ScaRequest
import fr.solbera.data.security.models.ScaRequestPatch
import fr.solbera.data.security.models.ScaRequestStatus
import fr.solbera.data.wallet.WalletStore
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import java.math.BigDecimal
import java.util.Date

/**
 * The Home tab: the latest Home from HomeStore, the company, the latest transactions of the saved
 * search and the local preferences, turned into the list of home items.
 */
class HomeViewModel(
    private val bankStore: BankStore,
    private val homeStore: HomeStore,
    private val userStore: UserStore,
    private val securityStore: SecurityStore,
    private val documentsStore: DocumentsStore,
    private val walletStore: WalletStore,
    private val firebaseStore: FirebaseStore,
    uploadDocumentDao: UploadDocumentDao,
    private val appSharedPreferences: AppSharedPreferences,
    private val homeSharedPreferences: HomeSharedPreferences,
    private val applicationIdentifier: ApplicationIdentifier,
    private val accountRepository: AccountRepository,
    private val analyticsManager: AnalyticsManager,
    private val amountFormatter: AmountFormatter,
) : BaseViewModel<HomeViewState, HomeNavigationEvent, HomeActionEvent>() {

    /**
     * Starts from the store's current Home, so the first view state has data before homeStream
     * emits. uploadingDocumentsCount is owned locally; see the homeStream handler.
     */
    private var home: Home = homeStore.getHome()
    /**
     * Holds at most HOME_TRANSACTIONS_COUNT transactions, replaced as a whole by each finished
     * search.
     */
    private var transactions: List<BankTransactionList> = emptyList()
    /**
     * While false the transactions section shows a skeleton. It is set back to false when the
     * saved search changes.
     */
    private var isTransactionsInit = false
    /**
     * The search currently running, kept so that a newer search can cancel it.
     */
    private var transactionsDisposable: Disposable? = null
    /**
     * Written only by setLoading and copied into each view state.
     */
    private var showLoading = false
    /**
     * Both flags are written by the combineLatest subscription in init and read by
     * openChooseTransferKindScreen. They stay false until both source streams have emitted.
     */
    private var isPhoneLinked = false
    private var isCurrentPhoneLinked = false

    /**
     * The one-off screens and dialogs below are opened, and their flags written, only while this is
     * true. HomeFragment clears it when it stops.
     */
    private var areHomeSharedPreferencesUpdatable = true
    /**
     * In-memory only, so the contract trial screen opens at most once per ViewModel instance.
     */
    private var isContractTrialShown = false
    /**
     * In-memory guard for the VAT validation screen, on top of its preference flag.
     */
    private var isVatValidationRequestShown = false

    /**
     * Throws if there is no user or no active company. createAndPushViewState reads the user
     * itself, so it can return quietly in that case.
     */
    private val company: Company
        get() = userStore.user?.activeCompany!!

    private val featuresPermissions: FeaturesPermissions
        get() = userStore.featuresPermissions

    /**
     * Looked up by the active company's id. A company with no saved search gets a default
     * TransactionSearchRequest().
     */
    private val transactionSearchRequest: TransactionSearchRequest
        get() = homeSharedPreferences.transactionSearchRequestPerCompany[company.id!!] ?: TransactionSearchRequest()

    init {
        analyticsManager.openHome()

        homeStore.homeStream()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { lre ->
                when (lre) {
                    is Lre.Loading -> Unit
                    is Lre.Result -> {
                        // The count comes from the upload DAO, not from the fetched Home, so it is
                        // carried over. Without the copy, each home emission would reset it.
                        home = lre.result.copy(uploadingDocumentsCount = home.uploadingDocumentsCount)
                        createAndPushViewState()
                        // Pending screens are checked on each new Home result only, never on
                        // loading or errors.
                        openPendingScreens()
                    }
                    is Lre.Error -> {
                        // The last known Home is kept and rendered again before the error is
                        // reported.
                        createAndPushViewState()
                        pushActionEvent(HomeActionEvent.Error(lre.throwable))
                    }
                }
            }, onError = { Timber.e(it, "Failed to observe home") })
            .addTo(compositeDisposable)

        // Each emission replaces only the count. createInputsNeeded shows an UploadingDocuments
        // item while the count is above zero.
        uploadDocumentDao.getCountItem()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { count ->
                home = home.copy(uploadingDocumentsCount = count)
                createAndPushViewState()
            }, onError = { Timber.e(it, "Failed to count uploading documents") })
            .addTo(compositeDisposable)

        // A company switch changes the preference keys, the permissions and the saved search, so
        // both the items and the transactions are rebuilt.
        userStore.activeCompanyObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                createAndPushViewState()
                refreshTransactions()
            }, onError = { Timber.e(it) })
            .addTo(compositeDisposable)

        securityStore.pendingScaRequestsStream()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { lre ->
                if (lre is Lre.Result) {
                    // Only the first request still PENDING opens the dialog. Any others wait for a
                    // later emission, for example after updatePendingScaRequest refreshes the
                    // list.
                    lre.result.firstOrNull { it.status == ScaRequestStatus.PENDING }?.let {
                        pushActionEvent(HomeActionEvent.ShowPendingScaRequestDialog(it))
                    }
                }
            }, onError = { Timber.e(it, "Failed to observe pending SCA requests") })
            .addTo(compositeDisposable)

        // A phone counts as linked only for a result with a non-null uniqueId, so loading and
        // error states count as unlinked. The combiner just stores both flags, and the subscriber
        // has no onNext.
        Observables.combineLatest(
            securityStore.linkedPhoneStream().map { it is Lre.Result && it.result.uniqueId != null },
            securityStore.isCurrentPhoneLinkedStream()
        ) { linkedPhone, currentPhoneLinked ->
            isPhoneLinked = linkedPhone
            isCurrentPhoneLinked = currentPhoneLinked
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { Timber.e(it, "Failed to retrieve linked phone or current phone linked") })
            .addTo(compositeDisposable)

        // Pushed right away from the cached Home. The fresh data that refreshHome requests arrives
        // later through homeStream.
        createAndPushViewState()
        refreshHome()
    }

    fun refreshHome() {
        // The new Home arrives through the homeStream subscription in init, not as a result of
        // this call.
        homeStore.refreshHomeData()
        refreshTransactions()
    }

    fun setAreHomeSharedPreferencesUpdatable(areHomeSharedPreferencesUpdatable: Boolean) {
        // Only gates openPendingScreens; building the items ignores this flag.
        this.areHomeSharedPreferencesUpdatable = areHomeSharedPreferencesUpdatable
    }

    /**
     * The first five transactions of the saved search, read from the same source as the
     * transactions list. A transaction split into imputations appears once.
     */
    private fun refreshTransactions() {
        // The cast expects the factory to build a TransactionsSearchSource. Any other type would
        // throw ClassCastException.
        val source = bankStore.createTransactionsSearchDataSourceFactory(
            transactionSearchRequest = transactionSearchRequest,
            hasAccessToAllTransactions = featuresPermissions.hasAccessToAllTransactions(),
            tagsEnabled = userStore.companyAppConfig.featureFlagTags,
        ).create() as BankStore.TransactionsSearchSource
        // Cancels a search that may still be running for an older request or company, so a late
        // result cannot overwrite this one.
        transactionsDisposable?.dispose()
        // The range asks for positions 0 to 4, which is five rows. Both item kinds are unwrapped
        // to their transaction, then distinctBy keeps the first row of each id, so two imputations
        // of transaction 7 plus transaction 9 give [7, 9]. An empty result becomes an empty list,
        // and an error still marks the transactions as loaded so the skeleton goes away.
        transactionsDisposable = source.getItems(IntRange(0, HOME_TRANSACTIONS_COUNT - 1))
            .map { rangedList ->
                rangedList.list.orEmpty().map { item ->
                    when (item) {
                        is TransactionItem.Transaction -> item.transaction
                        is TransactionItem.TransactionImputation -> item.transaction
                    }
                }.distinctBy { it.id }
            }
            .toSingle(emptyList())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onSuccess = {
                transactions = it
                isTransactionsInit = true
                createAndPushViewState()
            }, onError = {
                Timber.e(it, "Failed to retrieve home transactions")
                isTransactionsInit = true
                createAndPushViewState()
            })
            .addTo(compositeDisposable)
    }

    /**
     * Returns without pushing when there is no user or no active company. Only the private mode
     * toggle passes notifyItemsChanged = true.
     */
    private fun createAndPushViewState(notifyItemsChanged: Boolean = false) {
        val company = userStore.user?.activeCompany ?: return
        pushViewState(
            HomeViewState(
                company = company,
                companyLogoUrl = company.logo?.let { userStore.getLogoUrlForCompany(company) },
                companyHasBankAccess = company.hasBankAccess,
                companyIsInitializationInProgress = company.isInitializationInProgress,
                featuresPermissions = featuresPermissions,
                featureFlagTags = userStore.companyAppConfig.featureFlagTags,
                unreadMessagingThreadsCount = home.unreadMessagingThreadsCount,
                items = createHomeItems(company),
                notifyItemsChanged = notifyItemsChanged,
                showLoading = showLoading,
            )
        )
    }

    /**
     * Sections come in a fixed order: bank accounts, inputs needed, quick actions, transactions,
     * tips, then share. Each optional section adds its header before its content and is left out
     * when a permission is missing or its list is empty.
     */
    private fun createHomeItems(company: Company): List<HomeItem> {
        val items = mutableListOf<HomeItem>()
        if (featuresPermissions.hasBankAccess()) {
            items += createBankAccountsItems(company)
        }
        // Before the inputs load, createInputsNeeded returns a single skeleton, so this section
        // disappears only once data has loaded and nothing is needed.
        createInputsNeeded(company).takeIf { it.isNotEmpty() }?.let {
            items += HomeItem.InputNeeded.Header
            items += HomeItem.InputNeeded.InputsNeeded(it)
        }
        val quickActions = getAvailableQuickActions(company)
        if (quickActions.isNotEmpty()) {
            // With six available actions and no saved choice, the first four are toggled. A saved
            // choice keeps the available order and drops names that are no longer offered.
            val toggledQuickActions = getToggledQuickActions(company, quickActions)
            // The header carries every available action with its toggle state. The content row
            // holds only the toggled actions.
            items += HomeItem.QuickActions.Header(quickActions.map { it.getHomePreference(it in toggledQuickActions) })
            // Quick actions wait on isInputNeededInit, since the Home has no separate flag for
            // them.
            items += if (home.isInputNeededInit) HomeItem.QuickActions.QuickActionItem(toggledQuickActions) else HomeItem.QuickActions.Skeleton
        }
        if (featuresPermissions.hasBankAccess()) {
            // The header gets the same search request as the rows, so both describe one filter.
            items += HomeItem.Transactions.Header(transactionSearchRequest, isTransactionsInit)
            items += if (isTransactionsInit) {
                HomeItem.Transactions.TransactionItem(transactionSearchRequest, transactions)
            } else {
                HomeItem.Transactions.Skeleton
            }
        }
        // createTips returns a one-skeleton list until the tips load, which keeps the header
        // visible meanwhile.
        val tips = createTips()
        if (tips.isNotEmpty()) {
            items += HomeItem.Tip.Header
            items += HomeItem.Tip.Tips(tips)
        }
        // Always the last item: a skeleton until the Home carries a shareMessage.
        items += home.shareMessage?.let { HomeItem.Share.ShareItem(it) } ?: HomeItem.Share.Skeleton
        return items
    }

    private fun createBankAccountsItems(company: Company): List<HomeItem> {
        // Until the accounts load, this shows a balance skeleton and two placeholder account
        // cards.
        if (!home.isBankAccountsInit) {
            return listOf(
                HomeItem.BankAccount.Balance.Skeleton,
                HomeItem.BankAccount.BankAccounts(
                    listOf(HomeItem.BankAccount.BankAccountItem.Skeleton, HomeItem.BankAccount.BankAccountItem.Skeleton),
                    false,
                ),
            )
        }
        val bankAccounts = home.bankAccounts
        // Without a saved choice every account is shown.
        val toggledIds = homeSharedPreferences.bankAccountsToggledPerCompany[company.id!!]
        // Saved ids [1, 3] with accounts 1, 2 and 3 show accounts 1 and 3. An empty saved set
        // hides every account, while no saved set shows them all.
        val toggledBankAccounts = bankAccounts.filter { toggledIds == null || it.id in toggledIds }
        val bankAccountItems = mutableListOf<HomeItem.BankAccount.BankAccountItem>()
        // A single card listing the connections that need an update leads the carousel.
        if (home.updateNeededBankConnections.isNotEmpty()) {
            bankAccountItems += HomeItem.BankAccount.BankAccountItem.Desynced(home.updateNeededBankConnections)
        }
        // With no accounts, a greeting (when a user exists) and an Add card take the place of the
        // account cards.
        if (bankAccounts.isEmpty()) {
            userStore.user?.let { bankAccountItems += HomeItem.BankAccount.BankAccountItem.Hello(it) }
            bankAccountItems += HomeItem.BankAccount.BankAccountItem.Add
        } else {
            toggledBankAccounts.forEach { bankAccountItems += HomeItem.BankAccount.BankAccountItem.BankAccount(it) }
        }
        // A company that has a wallet but no wallet account among its accounts gets a pending
        // card.
        if (company.hasWallet() && bankAccounts.none { it.isWallet }) {
            bankAccountItems += HomeItem.BankAccount.BankAccountItem.WalletPending
        }
        // Turnover, when present, is the last card.
        home.totalTurnoverAmounts?.let { bankAccountItems += HomeItem.BankAccount.BankAccountItem.Turnover(it) }

        // The balance sums only the toggled accounts and counts a null balance as zero, so 120.50,
        // null and 30 give 150.50. The preference list covers every account, so hidden accounts
        // can be switched back on.
        return listOf(
            HomeItem.BankAccount.Balance.BalanceItem(
                bankAccounts = toggledBankAccounts,
                balance = toggledBankAccounts.sumOf { it.balance ?: BigDecimal.ZERO },
                privateModeActivated = appSharedPreferences.privateModeActivated,
                bankAccountsPreferences = bankAccounts.map {
                    it.getHomePreference(it.getIndex(bankAccounts), amountFormatter, it in toggledBankAccounts)
                },
                isBankAccountsInit = home.isBankAccountsInit,
            ),
            HomeItem.BankAccount.BankAccounts(bankAccountItems, bankAccounts.isEmpty()),
        )
    }

    /**
     * The order of the adds below is the display order.
     */
    private fun createInputsNeeded(company: Company): List<HomeItem.InputNeeded.InputNeededItem> {
        if (!home.isInputNeededInit) {
            return listOf(HomeItem.InputNeeded.InputNeededItem.Skeleton)
        }
        val businessUnitBrand = userStore.companyBusinessUnit.brand
        val businessUnitLogoUrl = userStore.getLogoUrlForCompanyBusinessUnit()
        return buildList {
            home.pendingBusinessAccessRequests.forEach {
                // Each request object from the current Home is given the active company's id and
                // name in place. Either one being null throws.
                it.company = PendingBusinessAccessRequestCompany(id = company.id!!, name = company.name!!)
                add(HomeItem.InputNeeded.InputNeededItem.PendingBusinessAccessRequestItem(it))
            }
            home.vatValidationRequest?.let { add(HomeItem.InputNeeded.InputNeededItem.VatValidationRequestItem(businessUnitBrand, businessUnitLogoUrl, it)) }
            // Shown only when at least one request is open and the permissions allow the
            // accountant requests feature.
            home.accountantRequestsCount
                ?.takeIf { it.totalRequestsCount > 0 && featuresPermissions.hasAccessToAccountantRequestsFeature() }
                ?.let { add(HomeItem.InputNeeded.InputNeededItem.AccountantRequests(it, businessUnitBrand, businessUnitLogoUrl, company.isVatAllowed)) }
            home.pendingSalary?.let { add(HomeItem.InputNeeded.InputNeededItem.SalaryItem(it)) }
            if (home.sepaPaymentInitiationPending) add(HomeItem.InputNeeded.InputNeededItem.TransferInitiations)
            if (home.walletCardPinTryExceeded) add(HomeItem.InputNeeded.InputNeededItem.WalletCardBlocked)
            if (home.walletCardCvvTryExceeded) add(HomeItem.InputNeeded.InputNeededItem.WalletCardBlockedOnlinePayments)
            if (home.trackWalletCardSteps.isNotEmpty()) add(HomeItem.InputNeeded.InputNeededItem.TrackWalletCard(home.trackWalletCardSteps))
            // Only a latest card flagged willExpireSoon gets a renew item, which carries its
            // expiry date.
            home.latestWalletCard?.takeIf { it.willExpireSoon }?.let { add(HomeItem.InputNeeded.InputNeededItem.RenewWalletCard(it.expiryDate)) }
            if (home.orderWalletCard) add(HomeItem.InputNeeded.InputNeededItem.OrderWalletCard)
            if (home.orderFirstVirtualCard) add(HomeItem.InputNeeded.InputNeededItem.OrderFirstVirtualCard)
            if (home.useWalletCard) add(HomeItem.InputNeeded.InputNeededItem.UseWalletCard)
            // The flag is nullable, and null counts as false.
            if (home.waitingForFirstTransfer == true) add(HomeItem.InputNeeded.InputNeededItem.WaitingForFirstTransfer)
            if (home.linkPhone) add(HomeItem.InputNeeded.InputNeededItem.LinkPhone)
            if (home.addSiret) add(HomeItem.InputNeeded.InputNeededItem.CompanySiret)
            // One item per account that still needs an IBAN.
            home.bankAccountWithIbanNeeded.forEach { add(HomeItem.InputNeeded.InputNeededItem.BankAccountIban(it)) }
            if (home.addEbicsMandateSignature) add(HomeItem.InputNeeded.InputNeededItem.BankConnectionSignature)
            // One item per biller connection with a wrong password.
            home.wrongPassBillerConnections.forEach { add(HomeItem.InputNeeded.InputNeededItem.BillerConnectionPassword(it)) }
            if (home.uploadingDocumentsCount > 0) add(HomeItem.InputNeeded.InputNeededItem.UploadingDocuments(home.uploadingDocumentsCount))
            if (home.validateScheduledInvoices.isNotEmpty()) add(HomeItem.InputNeeded.InputNeededItem.ValidateScheduledInvoices(home.validateScheduledInvoices))
            if (home.canAddPromoCode) add(HomeItem.InputNeeded.InputNeededItem.PromotionCode)
        }
    }

    /**
     * In the accounts app, document, advanced expense and travel are always offered, while
     * transfer, RIB and IBAN need a wallet, so a company without a wallet gets three actions.
     * Other apps get four fixed actions.
     */
    private fun getAvailableQuickActions(company: Company): List<QuickAction> =
        if (applicationIdentifier.isAccountsApplication) {
            listOfNotNull(
                QuickAction.TRANSFER.takeIf { company.hasWallet() },
                QuickAction.DOCUMENT,
                QuickAction.ADVANCED_EXPENSE,
                QuickAction.TRAVEL,
                QuickAction.WALLET_RIB.takeIf { company.hasWallet() },
                QuickAction.WALLET_IBAN.takeIf { company.hasWallet() },
            )
        } else {
            listOf(QuickAction.INVOICE, QuickAction.QUOTATION, QuickAction.CUSTOMER, QuickAction.INVOICE_SETTINGS)
        }

    /**
     * Without a saved choice the first actions, up to the preferences limit, are shown.
     */
    private fun getToggledQuickActions(company: Company, quickActions: List<QuickAction>): List<QuickAction> =
        homeSharedPreferences.quickActionsToggledPerCompany[company.id!!]
            ?.let { names -> quickActions.filter { it.name in names } }
            ?: quickActions.take(QUICK_ACTIONS_TOGGLED_LIMIT)

    /**
     * Returns a single skeleton until the Home's tips are loaded.
     */
    private fun createTips(): List<HomeItem.Tip.TipItem> {
        if (!home.isTipsInit) {
            return listOf(HomeItem.Tip.TipItem.Skeleton)
        }
        val localTips = listOfNotNull(
            HomeItem.Tip.TipItem.ActivateSecurity.takeIf {
                // Offered while no security code is set and the user has not dismissed this tip.
                accountRepository.securityCode == null && !homeSharedPreferences.isActivateSecurityTipDeleted
            },
            HomeItem.Tip.TipItem.PrivateMode.takeIf {
                // Offered while private mode is off and the tip has not been dismissed.
                !appSharedPreferences.privateModeActivated && !homeSharedPreferences.isPrivateModeTipDeleted
            },
        )
        // Local tips are listed before the Home's tips.
        return localTips + home.tips
    }

    /**
     * Screens and dialogs the latest Home asks for, each opened once and then remembered in the
     * home preferences.
     */
    private fun openPendingScreens() {
        // Skipped while the fragment has stopped or before the inputs load, so no screen opens in
        // the background. The next homeStream result checks again.
        if (!areHomeSharedPreferencesUpdatable || !home.isInputNeededInit) {
            return
        }
        when {
            // The when runs only its first matching branch, so at most one screen or dialog opens
            // per Home result. Branches that clear their preference flag never fire again, and the
            // next result falls through to the next branch.
            home.requestTaxRegime && homeSharedPreferences.showTaxRegimeScreen -> {
                homeSharedPreferences.setShowTaxRegimeScreen(false)
                pushNavigationEvent(HomeNavigationEvent.GoToTaxRegimeScreen)
            }
            // The VAT preference flag is not cleared here, so after the ViewModel is recreated the
            // screen can open once more.
            home.vatValidationRequest != null && homeSharedPreferences.showVatValidationRequestDialog && !isVatValidationRequestShown -> {
                isVatValidationRequestShown = true
                pushNavigationEvent(HomeNavigationEvent.GoToVatValidationScreen(home.vatValidationRequest!!))
            }
            home.walletCardPinTryExceeded && homeSharedPreferences.showWalletCardBlockedDialog -> {
                homeSharedPreferences.setShowWalletCardBlockedDialog(false)
                pushActionEvent(HomeActionEvent.ShowWalletCardBlockedDialog)
            }
            home.walletCardCvvTryExceeded && homeSharedPreferences.showWalletCardBlockedOnlinePaymentsDialog -> {
                homeSharedPreferences.setShowWalletCardBlockedOnlinePaymentsDialog(false)
                pushActionEvent(HomeActionEvent.ShowWalletCardBlockedOnlinePaymentsDialog)
            }
            // Reads userStore.contractTrial, which activateContractTrial and refuseContractTrial
            // set to null.
            userStore.contractTrial != null && !isContractTrialShown -> {
                isContractTrialShown = true
                val contractTrial = userStore.contractTrial!!
                pushNavigationEvent(
                    HomeNavigationEvent.GoToContractTrialWebViewScreen(
                        userStore.getUpsellUrl(
                            UpsellWebViewSource.HOME_CONTRACT_TRIAL,
                            code = contractTrial.trialOffer,
                            day = contractTrial.duration,
                            currentOffer = featuresPermissions.subscription.offer,
                        ),
                        contractTrial.duration,
                    )
                )
            }
        }
    }

    /**
     * On success the cached trial is dropped, the user is refreshed, and two events are pushed in
     * order.
     */
    fun activateContractTrial() {
        userStore.activateContractTrial()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onComplete = {
                userStore.contractTrial = null
                pushActionEvent(HomeActionEvent.ContractTrialActivated)
                userStore.refreshUser()
                pushActionEvent(HomeActionEvent.CurrentOfferUpdated)
            }, onError = {
                Timber.e(it, "Failed to activate contract trial")
                pushActionEvent(HomeActionEvent.Error(it))
            })
            .addTo(compositeDisposable)
    }

    /**
     * Success only drops the cached trial, with no event. Failure reports an error.
     */
    fun refuseContractTrial() {
        userStore.refuseContractTrial()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onComplete = {
                userStore.contractTrial = null
            }, onError = {
                Timber.e(it, "Failed to refuse contract trial")
                pushActionEvent(HomeActionEvent.Error(it))
            })
            .addTo(compositeDisposable)
    }

    /**
     * Sends the previous offer and the one chosen in the web view. Errors become events, while
     * success is only logged.
     */
    fun onUpsellWebViewDismiss(appSource: UpsellWalletRequestAppSource, nextOfferCode: String?) {
        userStore
            .postUpsellWalletRequest(
                previousOfferCode = featuresPermissions.subscription.offer,
                currentOfferCode = nextOfferCode,
                appSource = appSource,
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { pushActionEvent(HomeActionEvent.Error(it)) },
                onComplete = { Timber.d("Successful post upsell wallet request") }
            )
            .addTo(compositeDisposable)
    }

    fun onDisabledQuickActionClicked(quickAction: QuickAction) {
        val currentOfferCode = featuresPermissions.subscription.offer
        val offers = userStore.availableOffers
        // indexOfFirst gives -1 when the current offer is not listed, so the next offer becomes
        // the first one. With offers [A, B, C] and current B, the next offer is C; with current C
        // there is none.
        val currentOfferIndex = offers.indexOfFirst { it.code == currentOfferCode }
        val nextOfferCode = offers.getOrNull(currentOfferIndex + 1)?.code
        when (quickAction) {
            // Wallet actions always open the wallet upsell. The source is the locked variant when
            // the wallet upsell feature is not allowed.
            QuickAction.TRANSFER, QuickAction.WALLET_RIB, QuickAction.WALLET_IBAN -> pushNavigationEvent(
                HomeNavigationEvent.GoToUpsellWalletWebViewScreen(
                    userStore.getUpsellUrl(UpsellWebViewSource.HOME_QUICK_ACTIONS_WALLET, currentOffer = currentOfferCode),
                    if (featuresPermissions.hasAccessToWalletUpsellFeature()) {
                        UpsellWalletRequestAppSource.BUSINESS_ACCOUNT
                    } else {
                        UpsellWalletRequestAppSource.BUSINESS_ACCOUNT_LOCKED
                    },
                    currentOfferCode,
                    nextOfferCode,
                )
            )
            // Without a higher offer there is nothing to upsell, so a snackbar is shown instead.
            QuickAction.ADVANCED_EXPENSE, QuickAction.TRAVEL -> if (nextOfferCode != null) {
                pushNavigationEvent(
                    HomeNavigationEvent.GoToUpsellWebViewScreen(
                        userStore.getUpsellUrl(UpsellWebViewSource.HOME_QUICK_ACTIONS, code = nextOfferCode, currentOffer = currentOfferCode),
                        offers,
                        currentOfferIndex,
                        if (quickAction == QuickAction.TRAVEL) {
                            UpsellWalletRequestAppSource.TRAVEL_QUICK_ACTION
                        } else {
                            UpsellWalletRequestAppSource.ADVANCED_EXPENSE_QUICK_ACTION
                        },
                        nextOfferCode,
                    )
                )
            } else {
                pushActionEvent(HomeActionEvent.ShowQuickActionDisabledSnackbar)
            }
            else -> pushActionEvent(HomeActionEvent.ShowQuickActionDisabledSnackbar)
        }
    }

    fun onBankAccountsPreferencesUpdated(homePreferences: List<HomePreference>) {
        // Ids are converted to Long to match the account ids checked in createBankAccountsItems.
        // Saving no toggled entries stores an empty set, which hides every account.
        homeSharedPreferences.updateBankAccountsToggledForCompany(
            company.id!!,
            homePreferences.filter { it.isToggled }.map { it.id.toLong() },
        )
        createAndPushViewState()
    }

    fun onQuickActionsPreferencesUpdated(homePreferences: List<HomePreference>) {
        analyticsManager.saveHomeQuickActionsPreferences()
        // The stored ids are later compared with QuickAction.name in getToggledQuickActions.
        homeSharedPreferences.updateQuickActionsToggledForCompany(
            company.id!!,
            homePreferences.filter { it.isToggled }.map { it.id },
        )
        createAndPushViewState()
    }

    fun onTransactionSearchRequestUpdated(transactionSearchRequest: TransactionSearchRequest) {
        homeSharedPreferences.updateTransactionSearchRequestForCompany(company.id!!, transactionSearchRequest)
        // Reset so the section shows a skeleton until the new search answers. The search is stored
        // first because refreshTransactions reads it back from the preferences.
        isTransactionsInit = false
        createAndPushViewState()
        refreshTransactions()
    }

    fun activateOrDeactivatePrivateMode() {
        appSharedPreferences.privateModeActivated = !appSharedPreferences.privateModeActivated
        // The only caller that pushes notifyItemsChanged = true.
        createAndPushViewState(notifyItemsChanged = true)
    }

    fun deleteTip(tip: HomeItem.Tip.TipItem) {
        // The two local tips are hidden through preference flags, and every other tip goes to
        // homeStore. The event is pushed before the new state.
        when (tip) {
            HomeItem.Tip.TipItem.ActivateSecurity -> homeSharedPreferences.isActivateSecurityTipDeleted = true
            HomeItem.Tip.TipItem.PrivateMode -> homeSharedPreferences.isPrivateModeTipDeleted = true
            else -> homeStore.deleteTip(tip)
        }
        pushActionEvent(HomeActionEvent.TipDeleted(tip))
        createAndPushViewState()
    }

    fun restoreTip(tip: HomeItem.Tip.TipItem) {
        // Mirrors deleteTip, but pushes no event.
        when (tip) {
            HomeItem.Tip.TipItem.ActivateSecurity -> homeSharedPreferences.isActivateSecurityTipDeleted = false
            HomeItem.Tip.TipItem.PrivateMode -> homeSharedPreferences.isPrivateModeTipDeleted = false
            else -> homeStore.restoreTip(tip)
        }
        createAndPushViewState()
    }

    fun addPromotionCode(code: String) {
        // Loading starts on subscribe and is cleared on both outcomes. On success the Home is
        // refreshed so it reflects the code.
        homeStore.addPromotionCode(code)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { setLoading(true) }
            .subscribeBy(onComplete = {
                setLoading(false)
                pushActionEvent(HomeActionEvent.AddPromotionCodeSuccess)
                homeStore.refreshHomeData()
            }, onError = {
                Timber.e(it, "Failed to add promotion code")
                setLoading(false)
                pushActionEvent(HomeActionEvent.AddPromotionCodeFail)
            })
            .addTo(compositeDisposable)
    }

    fun updateCompanySiret(siret: String) {
        // Failure opens the company settings screen instead of raising an error event.
        userStore.updateCompany(company.copy(siret = siret))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { setLoading(true) }
            .subscribeBy(onSuccess = {
                setLoading(false)
                homeStore.refreshHomeData()
            }, onError = {
                Timber.e(it, "Failed to update company siret")
                setLoading(false)
                pushNavigationEvent(HomeNavigationEvent.GoToCompanySettingsScreen)
            })
            .addTo(compositeDisposable)
    }

    /**
     * Same request as updateCompanySiret.
     */
    fun updateCompanyWithSiret(siret: String) = updateCompanySiret(siret)

    fun updateBankAccountIban(bankAccount: BankAccountName, iban: String) {
        // On success the Home is refreshed. Failure raises an error event.
        bankStore.updateBankAccountIbanAndName(bankAccount.id, iban, null)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { setLoading(true) }
            .subscribeBy(onComplete = {
                setLoading(false)
                homeStore.refreshHomeData()
            }, onError = {
                Timber.e(it, "Failed to update bank account iban")
                setLoading(false)
                pushActionEvent(HomeActionEvent.Error(it))
            })
            .addTo(compositeDisposable)
    }

    /**
     * Hub connections that need an action go through the hub's web authentication; other
     * desynced connections open the edit screen.
     */
    fun updateBankConnection(bankConnection: ChronosBankConnection) {
        // Both conditions must hold; any other error or provider goes to the edit screen. The web
        // auth URL is the hub URL with the redirect URI appended as a redirect_uri query
        // parameter, unencoded.
        if (bankConnection.error == BankConnection.BankConnectionErrorType.ACTION_NEEDED && bankConnection.bank.provider == Connector.Provider.HUB) {
            bankStore.getHubBankConnectionData(HUB_REDIRECT_URI, bankConnection.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onSuccess = { hubBankConnectionData ->
                    pushNavigationEvent(
                        HomeNavigationEvent.GoToHubWebAuth(
                            bankConnection.name,
                            hubBankConnectionData,
                            "${hubBankConnectionData.url}?redirect_uri=$HUB_REDIRECT_URI",
                            HUB_REDIRECT_URI,
                        )
                    )
                }, onError = {
                    Timber.e(it, "Failed to retrieve redirect url")
                    pushActionEvent(HomeActionEvent.Error(it))
                })
                .addTo(compositeDisposable)
        } else {
            pushNavigationEvent(HomeNavigationEvent.GoToEditBankConnectionScreen(bankConnection))
        }
    }

    fun updateHubConnection(bankConnectionName: String, hubBankConnectionData: HubBankConnectionData) {
        // After the update succeeds, refreshHome reloads both the Home and the transactions.
        bankStore.updateHubBankConnection(hubBankConnectionData)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onComplete = {
                pushActionEvent(HomeActionEvent.UpdateBankConnectionSuccessfully(bankConnectionName))
                refreshHome()
            }, onError = {
                Timber.e(it, "Failed to update hub bank connection")
                pushActionEvent(HomeActionEvent.Error(it))
            })
            .addTo(compositeDisposable)
    }

    /**
     * The caller shows the dialog; the matching authentication screen runs the callback once it
     * succeeds.
     */
    fun authenticate(onAuthenticationSuccessfulCallback: () -> Unit) {
        // A saved security code selects the code prompt; otherwise the password prompt is used.
        pushActionEvent(
            if (accountRepository.securityCode != null) {
                HomeActionEvent.AuthenticateWithSecurity(onAuthenticationSuccessfulCallback)
            } else {
                HomeActionEvent.AuthenticateWithPassword(onAuthenticationSuccessfulCallback)
            }
        )
    }

    fun updatePendingScaRequest(scaRequest: ScaRequest, isValidated: Boolean) {
        // The decision is sent with this device's id. After success the SCA requests are
        // refreshed, which can surface the next pending one through the stream in init.
        securityStore.updateScaRequest(
            scaRequest.id,
            ScaRequestPatch(
                if (isValidated) ScaRequestStatus.VALIDATED else ScaRequestStatus.REFUSED,
                accountRepository.getOrPutDeviceId(),
            )
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onComplete = {
                pushActionEvent(HomeActionEvent.UpdatedScaRequestSuccessfully(isValidated))
                securityStore.refreshScaRequests()
            }, onError = {
                Timber.e(it, "Failed to update SCA request ${scaRequest.id}")
                pushActionEvent(HomeActionEvent.UpdatedScaRequestFailed)
            })
            .addTo(compositeDisposable)
    }

    fun openWalletRib() {
        analyticsManager.openWalletRib()
        pushActionEvent(HomeActionEvent.OpenWalletRib(walletStore.getRibPdfUrl()))
    }

    fun copyWalletIban() {
        // Does nothing, not even the analytics call, when the wallet has no bank account or no
        // IBAN.
        walletStore.wallet.bankAccountWallet?.iban?.let {
            analyticsManager.copyWalletIban()
            pushActionEvent(HomeActionEvent.CopyWalletIban(it))
        }
    }

    fun contactSupport() = pushNavigationEvent(HomeNavigationEvent.GoToContactSupportScreen)

    fun openAccountantRequestsScreen() = pushNavigationEvent(HomeNavigationEvent.GoToAccountantRequestsScreen)

    fun openTransactionsScreen(bankAccountId: Long? = null) =
        pushNavigationEvent(HomeNavigationEvent.GoToTransactionsScreen(bankAccountId))

    fun onSalaryItemClicked(salary: Salary) = pushNavigationEvent(HomeNavigationEvent.GoToSalaryScreen(salary))

    fun onTransferInitiationsItemClicked() = pushNavigationEvent(HomeNavigationEvent.GoToTransferInitiationsScreen)

    fun onOrderFirstVirtualCardClicked() = pushNavigationEvent(HomeNavigationEvent.GoToCreateCardVirtualSettingsScreen)

    fun openBankConnectionReassuranceScreen() {
        pushNavigationEvent(
            // A new bank connection needs the AggregationAdd flag and a user working in the company
            if (!firebaseStore.featureAggregationAdd || !company.workInCompany) {
                HomeNavigationEvent.GoToBankConnectionMaintenance(company.workInCompany)
            } else {
                HomeNavigationEvent.GoToBankPickerScreen
            }
        )
    }

    fun openChooseTransferKindScreen() {
        // Relies on the flags filled by combineLatest in init. The intro screen is told whether
        // some phone is already linked.
        if (isCurrentPhoneLinked) {
            pushNavigationEvent(HomeNavigationEvent.GoToChooseTransferKindScreen)
        } else {
            pushNavigationEvent(HomeNavigationEvent.GoToLinkPhoneIntroScreen(isPhoneLinked))
        }
    }

    fun openAdvancedExpenseNewDocumentScreen() {
        // Both advanced expense entries share the category lookup below, and nothing opens if it
        // fails.
        retrieveAdvancedExpenseDocumentCategory {
            pushNavigationEvent(HomeNavigationEvent.GoToNewDocumentScreen(it.identifier))
        }
    }

    fun openAdvancedExpenseNewDocumentEditScreen() {
        retrieveAdvancedExpenseDocumentCategory {
            pushNavigationEvent(HomeNavigationEvent.GoToDocumentEditScreen(getEmptyDocument(it)))
        }
    }

    fun addDocumentManuallyToCategory(document: Document) {
        // A document without a name is named after today's date, as in the quick actions.
        val documentWithName = if (document.name.isNullOrEmpty()) {
            document.copy(name = "frais_${Formats.yearMonthDayFormat.format(Date())}")
        } else {
            document
        }
        // A category without an id is created first, and the created category is used for the
        // document.
        val documentCategoryRequest = if (document.category?.id == null) {
            documentsStore.createDocumentCategory(document.category!!.name)
        } else {
            Single.just(document.category!!)
        }
        // The document is added only once its category exists. Success opens the new document by
        // its id.
        documentCategoryRequest.flatMap {
            documentsStore.addDocumentManuallyToCategory(documentWithName.copy(category = it))
        }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { setLoading(true) }
            .subscribeBy(onSuccess = {
                setLoading(false)
                pushNavigationEvent(HomeNavigationEvent.GoToDocumentScreen(it.id))
            }, onError = {
                Timber.e(it, "Failed to add document manually to category")
                setLoading(false)
                pushActionEvent(HomeActionEvent.Error(it))
            })
            .addTo(compositeDisposable)
    }

    /**
     * A successful response without an advanced expense category is reported as an error event,
     * just like a failed call.
     */
    private fun retrieveAdvancedExpenseDocumentCategory(onSuccessCallback: (DocumentCategory) -> Unit) {
        documentsStore.getDocumentsCategories()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { setLoading(true) }
            .subscribeBy(onSuccess = { documentCategories ->
                setLoading(false)
                documentCategories
                    .firstOrNull { it.identifier == DocumentCategoryIdentifier.ADVANCED_EXPENSE }
                    ?.let(onSuccessCallback)
                    ?: pushActionEvent(HomeActionEvent.Error(Throwable("Failed to retrieve advanced expense document category")))
            }, onError = {
                Timber.e(it, "Failed to retrieve advanced expense document category")
                setLoading(false)
                pushActionEvent(HomeActionEvent.Error(it))
            })
            .addTo(compositeDisposable)
    }

    private fun setLoading(showLoading: Boolean) {
        // Each change of the loading flag re-renders the whole state.
        this.showLoading = showLoading
        createAndPushViewState()
    }

    companion object {
        /**
         * Rows on the home; the search range ends at this count minus one.
         */
        private const val HOME_TRANSACTIONS_COUNT = 5
        /**
         * How many quick actions are toggled when no choice is saved.
         */
        private const val QUICK_ACTIONS_TOGGLED_LIMIT = 4
        /**
         * Sent with the hub data request and appended to the hub's web auth URL.
         */
        private const val HUB_REDIRECT_URI = "https://apps.company.example/redirect/hub"
    }
}
