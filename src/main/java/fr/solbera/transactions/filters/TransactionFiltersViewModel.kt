/*
 * Backs the transaction filters screen: it loads the option lists the screen offers, holds the
 * user's edits in a working search request, and returns a request to the caller when the screen
 * closes. On construction it combines three Lre streams (accountant request count, bank accounts,
 * document tags) and turns each combined emission into a Loading, Filters or Error view state. A
 * source that permissions or showOnlyBankAccountsFilters exclude is replaced by a single empty
 * Result. The on…Selected methods replace searchRequest with a copy, and only the date range and
 * reset methods push a new Filters state. applyFilters logs analytics against initialSearchRequest
 * and closes with the edited request, while closeScreen closes with initialSearchRequest
 * unchanged.
 */
package fr.solbera.transactions.filters

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.FirebaseStore
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.BankTransactionOperationType
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.core.model.Tag
import fr.solbera.core.utils.Lre
import fr.solbera.core.utils.TagsFormatter
import fr.solbera.data.accountantrequests.AccountantRequestsStore
import fr.solbera.data.accountantrequests.models.AccountantRequestsCount
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.analytics.ampliaccounts.FiltreTransactionsApplique
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.ChronosBankAccount
import fr.solbera.data.banks.models.TransactionFilterAmountType
import fr.solbera.data.banks.models.TransactionFilterMatchType
import fr.solbera.data.banks.models.TransactionFilterRequestsType
import fr.solbera.data.banks.models.TransactionFilterThirdPartyState
import fr.solbera.data.banks.models.TransactionSearchRequest
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.transactions.getBankAccountsBalanceAndCurrency

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo

import java.math.BigDecimal
import java.util.ArrayList
import java.util.Date

/**
 * initialSearchRequest is kept for the whole lifetime: it seeds searchRequest, is the baseline for
 * analytics in applyFilters, and is what closeScreen hands back. showOnlyBankAccountsFilters
 * empties the operation type, third-party and tag lists and skips the accountant request count.
 */
internal class TransactionFiltersViewModel(
    private val userStore: UserStore,
    accountantRequestsStore: AccountantRequestsStore,
    bankStore: BankStore,
    documentsStore: DocumentsStore,
    private val analyticsManager: AnalyticsManager,
    tagsFormatter: TagsFormatter,
    private val initialSearchRequest: TransactionSearchRequest,
    showOnlyBankAccountsFilters: Boolean
) : BaseViewModel<TransactionFiltersViewState, TransactionFiltersNavigationEvent, Unit>() {
    /**
     * Only ever replaced by a copy, never mutated in place, so initialSearchRequest is not altered
     * by edits.
     */
    private var searchRequest: TransactionSearchRequest
    private val workInCompany: Boolean
    private var requestsTypesFilters: List<TransactionFilterRequestsType>
    /**
     * These cached lists and totals are written by the combined stream and read by
     * pushFiltersViewState. Until the first all-Result emission they keep the defaults set in
     * init.
     */
    private var accountantRequestsCount: AccountantRequestsCount
    private var bankAccountsFilters: List<ChronosBankAccount>
    private var bankAccountsAmount: BigDecimal
    private var bankAccountsCurrency: String
    private var operationTypesFilters: List<BankTransactionOperationType>
    private var tagsFilters: List<Tag>
    private var thirdPartyStatesFilters: List<TransactionFilterThirdPartyState>
    private val featureFlagTags: Boolean

    private val featuresPermissions: FeaturesPermissions
        get() = userStore.featuresPermissions

    init {
        searchRequest = initialSearchRequest

        // Both `!!` throw if there is no user or no active company, so the view model cannot be
        // built without them.
        val activeCompany = userStore.user!!.activeCompany!!
        workInCompany = activeCompany.workInCompany
        requestsTypesFilters = TransactionFilterRequestsType.entries
        accountantRequestsCount = AccountantRequestsCount()
        bankAccountsFilters = emptyList()
        bankAccountsAmount = BigDecimal.ZERO
        bankAccountsCurrency = "EUR"
        operationTypesFilters = if (!showOnlyBankAccountsFilters) BankTransactionOperationType.entries else emptyList()
        tagsFilters = ArrayList()
        thirdPartyStatesFilters =
            if (!showOnlyBankAccountsFilters) {
                TransactionFilterThirdPartyState.entries.drop(1).toList() /* Supprimer le premier */
            } else {
                emptyList()
            }
        featureFlagTags = userStore.companyAppConfig.featureFlagTags

        // Substituting a one-item Observable matters because combineLatest emits nothing until
        // every source has emitted at least once. Without it, an excluded source would block the
        // screen forever.
        val accountantRequestsCountObservable =
            if (featuresPermissions.hasAccessToAccountantRequestsFeature() && !showOnlyBankAccountsFilters) {
                accountantRequestsStore.accountantRequestsCountStream()
            } else {
                Observable.just<Lre<AccountantRequestsCount>>(Lre.Result(AccountantRequestsCount()))
            }

        val bankAccountsObservable =
            if (featuresPermissions.hasAccessToAllTransactions()) {
                bankStore.bankAccountsStream()
            } else {
                Observable.just<Lre<List<ChronosBankAccount>>>(Lre.Result(emptyList()))
            }

        val tagsObservable =
            if (!showOnlyBankAccountsFilters) {
                documentsStore.observeDocumentsTagsFilters()
            } else {
                Observable.just<Lre<List<Tag>>>(Lre.Result(emptyList()))
            }

        // The branch order decides which state wins. Any Loading beats any Error, so bank Error
        // with tags Loading shows Loading. Errors are reported only when no source is loading, and
        // the accountant count is checked before bank accounts, then tags. The subscription is
        // added to compositeDisposable so it is disposed along with the others held there.
        Observables.combineLatest(
            accountantRequestsCountObservable,
            bankAccountsObservable,
            tagsObservable
        ) { accountantRequestsCountResult, bankAccountsResult, tagsResult ->
            when {
                bankAccountsResult is Lre.Loading ||
                    accountantRequestsCountResult is Lre.Loading ||
                    tagsResult is Lre.Loading -> {
                    pushViewState(TransactionFiltersViewState.Loading)
                }

                bankAccountsResult is Lre.Result &&
                    accountantRequestsCountResult is Lre.Result &&
                    tagsResult is Lre.Result -> {
                    accountantRequestsCount = accountantRequestsCountResult.result

                    // sortedBy is stable and false sorts before true, so wallets move first and
                    // each group keeps its order; a null isWallet counts as non-wallet. Example:
                    // [A bank, W wallet, B null] becomes [W, A, B].
                    bankAccountsFilters =
                        bankAccountsResult.result.sortedBy { bankAccount ->
                            // Préserver l'ordre des comptes tout en plaçant les portefeuilles en tête
                            bankAccount.isWallet != true
                        }

                    // The total and currency come from the reordered list and overwrite the
                    // "EUR"/zero defaults.
                    val (totalBalance, currency) = bankAccountsFilters.getBankAccountsBalanceAndCurrency()
                    bankAccountsAmount = totalBalance
                    bankAccountsCurrency = currency

                    // Each formatted tag is copied with a leading "#" on its name, for example
                    // "travel" becomes "#travel"; the other tag fields are unchanged.
                    tagsFilters =
                        tagsFormatter.formatTags(tagsResult.result).map { tag ->
                            tag.copy(name = "#${tag.name}")
                        }

                    pushFiltersViewState()
                }

                accountantRequestsCountResult is Lre.Error -> {
                    pushViewState(TransactionFiltersViewState.Error(accountantRequestsCountResult.throwable))
                }

                bankAccountsResult is Lre.Error -> {
                    pushViewState(TransactionFiltersViewState.Error(bankAccountsResult.throwable))
                }

                tagsResult is Lre.Error -> {
                    pushViewState(TransactionFiltersViewState.Error(tagsResult.throwable))
                }
            }
        }.subscribe().addTo(compositeDisposable)
    }

    /**
     * Each filter category is logged at most once per call, and only if it is set now and was
     * unset in initialSearchRequest. Changing or clearing an already-set filter logs nothing. For
     * lists, null and empty both count as unset.
     */
    fun applyFilters() {
        if (!searchRequest.bankAccounts.isNullOrEmpty() && initialSearchRequest.bankAccounts.isNullOrEmpty()) {
            analyticsManager.applyTransactionsFilter(
                FiltreTransactionsApplique.CibleFiltre.BANQUE,
                FiltreTransactionsApplique.MethodeFiltre.MOBILE_FILTER_DROPDOWN
            )
        }
        if (!searchRequest.operationTypes.isNullOrEmpty() && initialSearchRequest.operationTypes.isNullOrEmpty()) {
            analyticsManager.applyTransactionsFilter(
                FiltreTransactionsApplique.CibleFiltre.METHODE,
                FiltreTransactionsApplique.MethodeFiltre.MOBILE_FILTER_DROPDOWN
            )
        }
        if (!searchRequest.tags.isNullOrEmpty() && initialSearchRequest.tags.isNullOrEmpty()) {
            analyticsManager.applyTransactionsFilter(
                FiltreTransactionsApplique.CibleFiltre.TAG,
                FiltreTransactionsApplique.MethodeFiltre.MOBILE_FILTER_DROPDOWN
            )
        }
        // Any third-party state other than ALL counts as set; requestsTypes and hasTag are never
        // logged.
        if (searchRequest.thirdPartyState != TransactionFilterThirdPartyState.ALL &&
            initialSearchRequest.thirdPartyState == TransactionFilterThirdPartyState.ALL
        ) {
            analyticsManager.applyTransactionsFilter(
                FiltreTransactionsApplique.CibleFiltre.LABEL,
                FiltreTransactionsApplique.MethodeFiltre.MOBILE_FILTER_DROPDOWN
            )
        }
        if (searchRequest.amountType != TransactionFilterAmountType.ALL &&
            initialSearchRequest.amountType == TransactionFilterAmountType.ALL
        ) {
            analyticsManager.applyTransactionsFilter(
                FiltreTransactionsApplique.CibleFiltre.CREDIT_DEBIT,
                FiltreTransactionsApplique.MethodeFiltre.MOBILE_FILTER_DROPDOWN
            )
        }
        if (searchRequest.matchType != TransactionFilterMatchType.ALL &&
            initialSearchRequest.matchType == TransactionFilterMatchType.ALL
        ) {
            analyticsManager.applyTransactionsFilter(
                FiltreTransactionsApplique.CibleFiltre.DOCUMENT_RELIE,
                FiltreTransactionsApplique.MethodeFiltre.MOBILE_FILTER_DROPDOWN
            )
        }
        // Dates count as set if either bound is non-null, but an event is logged only when both
        // bounds were null at the start. Example: initial dateMin set, user adds dateMax gives no
        // DATE event.
        if ((searchRequest.dateMin != null || searchRequest.dateMax != null) &&
            (initialSearchRequest.dateMin == null && initialSearchRequest.dateMax == null)
        ) {
            analyticsManager.applyTransactionsFilter(
                FiltreTransactionsApplique.CibleFiltre.DATE,
                FiltreTransactionsApplique.MethodeFiltre.MOBILE_FILTER_DROPDOWN
            )
        }
        if ((searchRequest.amountMin != null || searchRequest.amountMax != null) &&
            (initialSearchRequest.amountMin == null && initialSearchRequest.amountMax == null)
        ) {
            analyticsManager.applyTransactionsFilter(
                FiltreTransactionsApplique.CibleFiltre.MONTANT,
                FiltreTransactionsApplique.MethodeFiltre.MOBILE_FILTER_DROPDOWN
            )
        }

        // The screen closes with the edited request even when nothing differs from the initial
        // one.
        pushNavigationEvent(TransactionFiltersNavigationEvent.CloseScreen(searchRequest))
    }

    /**
     * Discards every edit made on this screen, including resets.
     */
    fun closeScreen() {
        pushNavigationEvent(TransactionFiltersNavigationEvent.CloseScreen(initialSearchRequest))
    }

    /**
     * This and the similar setters below only update searchRequest and push no view state. The
     * last pushed Filters state therefore still holds the older request until a date range change
     * or reset pushes a new one.
     */
    fun onAmountMaxFilterSelected(filterSelected: BigDecimal?) {
        searchRequest = searchRequest.copy(amountMax = filterSelected)
    }

    fun onAmountMinFilterSelected(filterSelected: BigDecimal?) {
        searchRequest = searchRequest.copy(amountMin = filterSelected)
    }

    fun onAmountTypeFilterSelected(filterSelected: TransactionFilterAmountType) {
        searchRequest = searchRequest.copy(amountType = filterSelected)
    }

    fun onBankAccountsFiltersSelected(filtersSelected: List<ChronosBankAccount>?) {
        searchRequest = searchRequest.copy(bankAccounts = filtersSelected)
    }

    /**
     * Both bounds are replaced together, so passing null for one clears that bound. The state is
     * re-pushed so the screen reflects the new range.
     */
    fun onDateRangeFilterSelected(selectedDateMin: Date?, selectedDateMax: Date?) {
        searchRequest = searchRequest.copy(dateMin = selectedDateMin, dateMax = selectedDateMax)
        pushFiltersViewState()
    }

    fun onMatchFilterSelected(filterSelected: TransactionFilterMatchType) {
        searchRequest = searchRequest.copy(matchType = filterSelected)
    }

    fun onOperationTypesFiltersSelected(filtersSelected: List<BankTransactionOperationType>?) {
        searchRequest = searchRequest.copy(operationTypes = filtersSelected)
    }

    fun onRequestsTypesFiltersSelected(filtersSelected: List<TransactionFilterRequestsType>) {
        searchRequest = searchRequest.copy(requestsTypes = filtersSelected)
    }

    fun onTagsFiltersSelected(filtersSelected: List<Tag>?) {
        searchRequest = searchRequest.copy(tags = filtersSelected)
    }

    /**
     * hasTag is null without the flag and for NEEDED or ALL. Otherwise it is true only for
     * WITH and false for every other state.
     */
    fun onThirdPartyStateFilterSelected(filterSelected: TransactionFilterThirdPartyState) {
        searchRequest =
            if (!featureFlagTags) {
                searchRequest.copy(
                    thirdPartyState = filterSelected,
                    hasTag = null
                )
            } else if (featureFlagTags &&
                (
                    filterSelected == TransactionFilterThirdPartyState.NEEDED ||
                        filterSelected == TransactionFilterThirdPartyState.ALL
                )
            ) {
                searchRequest.copy(
                    thirdPartyState = filterSelected,
                    hasTag = null
                )
            } else {
                searchRequest.copy(
                    thirdPartyState = filterSelected,
                    hasTag = filterSelected == TransactionFilterThirdPartyState.WITH
                )
            }
    }

    /**
     * A new FirebaseStore is created on each call to read the flag. The maintenance event is sent
     * when either the flag is off or the company is not in workInCompany mode, and it carries
     * workInCompany so the destination can tell which case applies.
     */
    fun openNewBankConnectionScreen() {
        val destination =
            if (FirebaseStore().featureAggregationAdd && workInCompany) {
                TransactionFiltersNavigationEvent.GoToNewBankConnectionScreen
            } else {
                TransactionFiltersNavigationEvent.GoToBankConnectionMaintenance(workInCompany)
            }

        pushNavigationEvent(destination)
    }

    /**
     * Snapshots searchRequest and every cached list into one Filters state, re-reading
     * featuresPermissions from userStore on each push. Being public, it can be called before data
     * arrives, in which case it pushes the init defaults (empty lists, zero amount, "EUR").
     */
    fun pushFiltersViewState() {
        pushViewState(
            TransactionFiltersViewState.Filters(
                searchRequest = searchRequest,
                featuresPermissions = userStore.featuresPermissions,
                requestsTypesFilters = requestsTypesFilters,
                accountantRequestsCount = accountantRequestsCount,
                bankAccountsFilters = bankAccountsFilters,
                bankAccountsAmount = bankAccountsAmount,
                bankAccountsCurrency = bankAccountsCurrency,
                operationTypesFilters = operationTypesFilters,
                tagsFilters = tagsFilters,
                thirdPartyStatesFilters = thirdPartyStatesFilters,
                featureFlagTags = featureFlagTags
            )
        )
    }

    /**
     * Clears every filter field listed here; requestsTypes becomes an empty list rather than null,
     * and any other searchRequest fields keep their values. initialSearchRequest is untouched, so
     * closeScreen still restores the old filters, and applyFilters logs no event for cleared
     * filters.
     */
    fun resetFilters() {
        searchRequest =
            searchRequest.copy(
                requestsTypes = emptyList(),
                bankAccounts = null,
                hasTag = null,
                operationTypes = null,
                tags = null,
                thirdPartyState = TransactionFilterThirdPartyState.ALL,
                amountType = TransactionFilterAmountType.ALL,
                matchType = TransactionFilterMatchType.ALL,
                dateMin = null,
                dateMax = null,
                amountMin = null,
                amountMax = null
            )
        pushFiltersViewState()
    }
}
