/*
 * Models the filter screen as exactly one of three states: loading, a failure carrying its
 * throwable, or loaded filters. Consumers can match on the sealed hierarchy exhaustively, so
 * adding a state forces every `when` over it to handle the new case.
 */
package fr.solbera.transactions.filters

import fr.solbera.core.model.BankTransactionOperationType
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.core.model.Tag
import fr.solbera.data.accountantrequests.models.AccountantRequestsCount
import fr.solbera.data.banks.models.ChronosBankAccount
import fr.solbera.data.banks.models.TransactionFilterRequestsType
import fr.solbera.data.banks.models.TransactionFilterThirdPartyState
import fr.solbera.data.banks.models.TransactionSearchRequest
import java.math.BigDecimal

sealed class TransactionFiltersViewState {

    /**
     * The loaded state pairs the current search request with the option lists shown for each
     * filter, plus permissions and a tags flag. Bank accounts also carry one amount and a currency
     * string.
     */
    data class Filters(
        val searchRequest: TransactionSearchRequest,
        val featuresPermissions: FeaturesPermissions,
        val requestsTypesFilters: List<TransactionFilterRequestsType>,
        val accountantRequestsCount: AccountantRequestsCount,
        val bankAccountsFilters: List<ChronosBankAccount>,
        val bankAccountsAmount: BigDecimal,
        val bankAccountsCurrency: String,
        val operationTypesFilters: List<BankTransactionOperationType>,
        val tagsFilters: List<Tag>,
        val thirdPartyStatesFilters: List<TransactionFilterThirdPartyState>,
        val featureFlagTags: Boolean,
    ) : TransactionFiltersViewState()

    data class Error(val throwable: Throwable) : TransactionFiltersViewState()

    /**
     * Loading is a singleton with no payload, so all loading states compare equal.
     */
    data object Loading : TransactionFiltersViewState()
}
