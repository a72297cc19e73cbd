/*
 * Models each screen state of a transaction list as one subclass of a sealed hierarchy, so a
 * `when` over the state must handle every case. Every state carries the company, its optional logo
 * URL, the feature permissions and the current search request, so the header and filters can still
 * render in any state. The states differ in how much account and transaction data they hold,
 * ranging from none in Loading and NoAccount to a required paged list in Transactions. Because the
 * shared fields are not declared on the parent, moving from one state to another means building
 * the new subclass and passing each field across.
 */
package fr.solbera.transactions.list

import androidx.paging.PagedList
import fr.solbera.core.model.Company
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.data.banks.models.ChronosBankAccount
import fr.solbera.data.banks.models.TransactionItem
import fr.solbera.data.banks.models.TransactionSearchRequest
import java.math.BigDecimal

sealed class TransactionsViewState {
  /**
   * The only state whose transactions list is non-null; it also carries the accountant request
   * count, which NoSearchResult shares but RetrievingTransactions and NoTransaction lack.
   */
  data class Transactions(
      val bankAccounts: List<ChronosBankAccount>?,
      val bankAccountsBalance: BigDecimal,
      val bankAccountsCurrency: String,
      val accountantRequestsCount: Int,
      val transactions: PagedList<TransactionItem>,
      val companyIsInitializationInProgress: Boolean,
      val isRefreshing: Boolean,
      val company: Company,
      val companyLogoUrl: String?,
      val featuresPermissions: FeaturesPermissions,
      val searchRequest: TransactionSearchRequest,
      val featureFlagTags: Boolean,
  ) : TransactionsViewState()

  data class Loading(
      val company: Company,
      val companyLogoUrl: String?,
      val featuresPermissions: FeaturesPermissions,
      val searchRequest: TransactionSearchRequest,
      val featureFlagTags: Boolean,
  ) : TransactionsViewState()

  /**
   * Transactions may be null here, so a previously loaded list can be kept or left out while new
   * data is fetched.
   */
  data class RetrievingTransactions(
      val bankAccounts: List<ChronosBankAccount>?,
      val bankAccountsBalance: BigDecimal,
      val bankAccountsCurrency: String,
      val transactions: PagedList<TransactionItem>?,
      val companyIsInitializationInProgress: Boolean,
      val isRefreshing: Boolean,
      val company: Company,
      val companyLogoUrl: String?,
      val featuresPermissions: FeaturesPermissions,
      val searchRequest: TransactionSearchRequest,
      val featureFlagTags: Boolean,
  ) : TransactionsViewState()

  /**
   * Throwable defaults to null, so an error can be shown without a cause. This is the only state
   * without featureFlagTags.
   */
  data class Error(
      val throwable: Throwable? = null,
      val company: Company,
      val companyLogoUrl: String?,
      val featuresPermissions: FeaturesPermissions,
      val searchRequest: TransactionSearchRequest,
  ) : TransactionsViewState()

  /**
   * Unlike NoTransaction, this keeps the accountant request count alongside an empty or null
   * result for the current search request.
   */
  data class NoSearchResult(
      val bankAccounts: List<ChronosBankAccount>?,
      val bankAccountsBalance: BigDecimal,
      val bankAccountsCurrency: String,
      val accountantRequestsCount: Int,
      val transactions: PagedList<TransactionItem>?,
      val companyIsInitializationInProgress: Boolean,
      val isRefreshing: Boolean,
      val company: Company,
      val companyLogoUrl: String?,
      val featuresPermissions: FeaturesPermissions,
      val searchRequest: TransactionSearchRequest,
      val featureFlagTags: Boolean,
  ) : TransactionsViewState()

  data class NoTransaction(
      val bankAccounts: List<ChronosBankAccount>?,
      val bankAccountsBalance: BigDecimal,
      val bankAccountsCurrency: String,
      val transactions: PagedList<TransactionItem>?,
      val companyIsInitializationInProgress: Boolean,
      val isRefreshing: Boolean,
      val company: Company,
      val companyLogoUrl: String?,
      val featuresPermissions: FeaturesPermissions,
      val searchRequest: TransactionSearchRequest,
      val featureFlagTags: Boolean,
  ) : TransactionsViewState()

  data class NoAccount(
      val company: Company,
      val companyLogoUrl: String?,
      val featuresPermissions: FeaturesPermissions,
      val searchRequest: TransactionSearchRequest,
      val featureFlagTags: Boolean,
  ) : TransactionsViewState()
}
