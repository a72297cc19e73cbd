/*
 * Shows the home screen as one RecyclerView list of HomeItem sections. Data comes in through
 * submitList: it hands the list to ListAdapter for diffing and stores three display flags in
 * adapter fields. getItemViewType turns each item into an integer type, onCreateViewHolder builds
 * the holder for that type, and onBindViewHolder casts the item back to the class that holder
 * expects. These three methods must agree: an item or type missing from a mapping throws, and an
 * unknown holder is only logged. Holders report user actions through ItemCallback, which they
 * receive when they are created.
 */
package fr.solbera.home

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.core.model.PendingBusinessAccessRequest
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.data.analytics.models.QuickAction
import fr.solbera.data.banks.models.BankTransactionList
import fr.solbera.data.banks.models.ChronosBankConnection
import fr.solbera.data.banks.models.TransactionSearchRequest
import fr.solbera.data.billers.models.BillerConnection
import fr.solbera.data.dashboards.models.VatValidationRequest
import fr.solbera.data.home.models.BankAccountHome
import fr.solbera.data.home.models.BankAccountName
import fr.solbera.data.home.models.HomeItem
import fr.solbera.data.home.models.HomeItem.BankAccount
import fr.solbera.data.home.models.HomeItem.InputNeeded
import fr.solbera.data.home.models.HomeItem.QuickActions
import fr.solbera.data.home.models.HomeItem.Share
import fr.solbera.data.home.models.HomeItem.Share.ShareItem
import fr.solbera.data.home.models.HomeItem.Tip
import fr.solbera.data.home.models.HomeItem.Tip.Tips
import fr.solbera.data.home.models.HomeItem.Transactions
import fr.solbera.data.home.models.HomePreference
import fr.solbera.data.home.models.Salary
import fr.solbera.data.invoices.models.Invoice
import fr.solbera.home.viewholders.BankAccountsBalanceSkeletonViewHolder
import fr.solbera.home.viewholders.BankAccountsBalanceViewHolder
import fr.solbera.home.viewholders.HomeViewHolder
import fr.solbera.home.viewholders.InvalidHomeItemTypeException
import fr.solbera.home.viewholders.SectionHeaderViewHolder
import fr.solbera.home.viewholders.ShareSkeletonViewHolder
import fr.solbera.home.viewholders.ShareViewHolder
import fr.solbera.home.viewholders.bankaccounts.BankAccountsViewHolder
import fr.solbera.home.viewholders.inputsneeded.InputsNeededViewHolder
import fr.solbera.home.viewholders.quickactions.QuickActionsSkeletonViewHolder
import fr.solbera.home.viewholders.quickactions.QuickActionsViewHolder
import fr.solbera.home.viewholders.tips.TipsViewHolder
import fr.solbera.home.viewholders.transactions.HomeTransactionsSkeletonViewHolder
import fr.solbera.home.viewholders.transactions.HomeTransactionsViewHolder

import java.security.InvalidParameterException

import timber.log.Timber

/**
 * amountFormatter and itemCallback are passed to holders only when they are created, never on
 * bind, so every holder from this adapter shares the same two instances.
 */
class HomeAdapter(
  private val amountFormatter: AmountFormatter,
  private val itemCallback: ItemCallback,
) : ListAdapter<HomeItem, HomeViewHolder<*>>(DiffCallback()) {
  /**
   * Read only in onCreateViewHolder, so a transactions holder keeps the value it was given at
   * creation even after submitList changes this field.
   */
  private var companyIsInitializationInProgress = false
  /**
   * Default-constructed until the first submitList. It is passed to transactions holders once, at
   * creation, and to the quick-actions holder on every bind, which is why a rebind of the
   * QuickActionItem is enough to show a change there.
   */
  private var featuresPermissions = FeaturesPermissions()
  /**
   * Like companyIsInitializationInProgress, this reaches only transactions holders created after
   * it changes.
   */
  private var featureFlagTags = false

  override fun onBindViewHolder(holder: HomeViewHolder<*>, position: Int) {
    // The casts depend on each holder class being paired with exactly one item class by
    // getItemViewType and onCreateViewHolder; a mismatch would throw ClassCastException here.
    // Headers are bound with the uncast item because several header classes share one holder.
    // Skeleton holders take no data. An unexpected holder is logged and not bound.
    when (holder) {
      is SectionHeaderViewHolder -> holder.bindView(getItem(position))
      is BankAccountsBalanceViewHolder -> holder.bindView(getItem(position) as BankAccount.Balance.BalanceItem)
      is BankAccountsViewHolder -> holder.bindView(getItem(position) as BankAccount.BankAccounts)
      is InputsNeededViewHolder -> holder.bindView(getItem(position) as InputNeeded.InputsNeeded)
      is QuickActionsViewHolder -> holder.bindView(getItem(position) as QuickActions.QuickActionItem, featuresPermissions)
      is HomeTransactionsViewHolder -> holder.bindView(getItem(position) as Transactions.TransactionItem)
      is TipsViewHolder -> holder.bindView(getItem(position) as Tips)
      is ShareViewHolder -> holder.bindView(getItem(position) as ShareItem)
      is BankAccountsBalanceSkeletonViewHolder -> Unit
      is QuickActionsSkeletonViewHolder -> Unit
      is HomeTransactionsSkeletonViewHolder -> Unit
      is ShareSkeletonViewHolder -> Unit
      else -> Timber.e("Unknown ViewHolder in onBindViewHolder: ${holder.javaClass}")
    }
  }

  /**
   * Each constant yields one holder class. Only values returned by getItemViewType arrive here, so
   * the else branch is reached only when the two mappings disagree.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeViewHolder<*> = when (viewType) {
    VIEW_TYPE_SECTION_HEADER -> SectionHeaderViewHolder.createViewHolder(parent, itemCallback)
    VIEW_TYPE_BANK_ACCOUNTS_BALANCE -> BankAccountsBalanceViewHolder.createViewHolder(parent, amountFormatter, itemCallback)
    VIEW_TYPE_BANK_ACCOUNTS -> BankAccountsViewHolder.createViewHolder(parent, amountFormatter, itemCallback)
    VIEW_TYPE_INPUTS_NEEDED -> InputsNeededViewHolder.createViewHolder(parent, amountFormatter, itemCallback)
    VIEW_TYPE_QUICK_ACTIONS -> QuickActionsViewHolder.createViewHolder(parent, itemCallback)
    // The three display flags are read once per holder, here, not in onBindViewHolder. A recycled
    // transactions holder keeps the values from when it was built.
    VIEW_TYPE_TRANSACTIONS -> HomeTransactionsViewHolder.createViewHolder(parent, companyIsInitializationInProgress, featuresPermissions, featureFlagTags, amountFormatter, itemCallback)
    VIEW_TYPE_TIPS -> TipsViewHolder.createViewHolder(parent, itemCallback)
    VIEW_TYPE_BANK_ACCOUNTS_BALANCE_SKELETON -> BankAccountsBalanceSkeletonViewHolder.createViewHolder(parent)
    VIEW_TYPE_QUICK_ACTIONS_SKELETON -> QuickActionsSkeletonViewHolder.createViewHolder(parent)
    VIEW_TYPE_TRANSACTIONS_SKELETON -> HomeTransactionsSkeletonViewHolder.createViewHolder(parent)

    VIEW_TYPE_SHARE_SKELETON -> ShareSkeletonViewHolder.createViewHolder(parent)
    VIEW_TYPE_SHARE -> ShareViewHolder.createViewHolder(parent, itemCallback)

    else -> {
      // No holder can be returned for an unmapped type, so the exception propagates out of
      // RecyclerView's layout pass after logging.
      Timber.e("Unknown ViewType in onCreateViewHolder: $viewType")
      throw InvalidParameterException("Unknown ViewType in onCreateViewHolder: $viewType")
    }
  }

  /**
   * Object items such as skeletons and some headers are matched by equality, and data-carrying
   * items by class with is. The headers of four sections all map to VIEW_TYPE_SECTION_HEADER and
   * share one holder class and recycling pool. Any other HomeItem subtype throws here during
   * layout.
   */
  override fun getItemViewType(position: Int): Int = when (getItem(position)) {
    // Bank accounts balance
    BankAccount.Balance.Skeleton -> VIEW_TYPE_BANK_ACCOUNTS_BALANCE_SKELETON
    is BankAccount.Balance.BalanceItem -> VIEW_TYPE_BANK_ACCOUNTS_BALANCE

    // Bank accounts
    is BankAccount.BankAccounts -> VIEW_TYPE_BANK_ACCOUNTS

    // Inputs needed
    InputNeeded.Header -> VIEW_TYPE_SECTION_HEADER
    is InputNeeded.InputsNeeded -> VIEW_TYPE_INPUTS_NEEDED

    // Quick actions
    is QuickActions.Header -> VIEW_TYPE_SECTION_HEADER
    QuickActions.Skeleton -> VIEW_TYPE_QUICK_ACTIONS_SKELETON
    is QuickActions.QuickActionItem -> VIEW_TYPE_QUICK_ACTIONS

    // Transactions
    is Transactions.Header -> VIEW_TYPE_SECTION_HEADER
    Transactions.Skeleton -> VIEW_TYPE_TRANSACTIONS_SKELETON
    is Transactions.TransactionItem -> VIEW_TYPE_TRANSACTIONS

    // Tips
    Tip.Header -> VIEW_TYPE_SECTION_HEADER
    is Tips -> VIEW_TYPE_TIPS

    is Share.Skeleton -> VIEW_TYPE_SHARE_SKELETON
    is ShareItem -> VIEW_TYPE_SHARE

    else -> throw InvalidHomeItemTypeException("HomeAdapter doesn't handle this item type")
  }

  /**
   * Use this overload when the flags may have changed, because the inherited one-argument
   * submitList leaves them as they are. The fields below are written right after the list is
   * handed off. The commit callback runs only once ListAdapter has committed the new list.
   */
  fun submitList(list: List<HomeItem>, companyIsInitializationInProgress: Boolean, featuresPermissions: FeaturesPermissions, featureFlagTags: Boolean) {
    val oldFeaturesPermissions = this.featuresPermissions
    // oldFeaturesPermissions is captured before the field is overwritten below. Inside the lambda,
    // featuresPermissions is the parameter, which shadows the field, so the check compares the
    // previous value with the incoming one.
    super.submitList(list) {
      if (oldFeaturesPermissions != featuresPermissions) {
        // ListAdapter diffs on a background thread, so the index is read once the new list is
        // committed. The index is -1 when no QuickActionItem is present.
        val quickActionIndex = currentList.indexOfFirst { homeItem -> homeItem is QuickActions.QuickActionItem }
        if (quickActionIndex >= 0) notifyItemChanged(quickActionIndex)
      }
    }
    // Nothing here rebinds or recreates transactions holders, so the new value applies only to
    // holders created from now on.
    this.companyIsInitializationInProgress = companyIsInitializationInProgress
    if (oldFeaturesPermissions != featuresPermissions) {
      this.featuresPermissions = featuresPermissions
    }
    // Same compare-then-assign as featuresPermissions, but with no rebind.
    val oldFeatureFlagTags = this.featureFlagTags
    if (oldFeatureFlagTags != featureFlagTags) {
      this.featureFlagTags = featureFlagTags
    }
  }

  /**
   * Tells ListAdapter how to match rows between the current list and the submitted one.
   */
  private class DiffCallback : DiffUtil.ItemCallback<HomeItem>() {
    /**
     * An item's identity is its class alone, so two items of the same class count as the same row
     * whatever their data. Example: old [Transactions.Header, Transactions.Skeleton] and new
     * [Transactions.Header, TransactionItem] give one match for the header, one removal for the
     * skeleton and one insertion for the transaction item.
     */
    override fun areItemsTheSame(oldItem: HomeItem, newItem: HomeItem): Boolean = oldItem::class == newItem::class
    /**
     * Always false, so every matched row is reported as changed and rebound on each submitList,
     * even when its data is equal.
     */
    override fun areContentsTheSame(oldItem: HomeItem, newItem: HomeItem): Boolean = false
  }

  /**
   * Implemented by the code that hosts the list. The adapter never calls these methods itself; it
   * only passes the callback to holders, which invoke it from their views. Most methods carry the
   * model the action concerns, such as the transaction, tip or invoices.
   */
  interface ItemCallback {
    fun onPrivateModeClicked()
    fun onPendingBusinessAccessRequestClicked(pendingBusinessAccessRequest: PendingBusinessAccessRequest)
    fun onAccountantRequestsClicked()
    fun onCompanySiretClicked()
    fun onBankAccountsBalanceClicked()
    fun onBankAccountsBalanceMoreClicked(bankAccountsPreferences: List<HomePreference>)
    fun onBankAccountWalletPendingClicked()
    fun onBankAccountClicked(bankAccount: BankAccountHome)
    fun onQuickActionClicked(quickAction: QuickAction, isEnabled: Boolean)
    fun onQuickActionsMoreClicked(quickActionsPreferences: List<HomePreference>)
    fun onBankAccountIbanClicked(bankAccountName: BankAccountName)
    fun onBankAccountDesyncedClicked(updateNeededBankConnections: List<ChronosBankConnection>)
    fun onBankConnectionSignatureClicked()
    fun onBillerConnectionPasswordClicked(billerConnection: BillerConnection)
    fun onValidateScheduledInvoicesClicked(scheduledInvoices: List<Invoice>)
    fun onWalletCardBlockedClicked()
    fun onWalletCardBlockedOnlinePaymentsClicked()
    fun onTransactionClicked(transaction: BankTransactionList)
    fun onTransactionsMoreClicked(transactionSearchRequest: TransactionSearchRequest)
    fun onOrderWalletCardClicked()
    fun onRenewWalletCardClicked()
    fun onTrackWalletCardClicked()
    fun onBankAccountAddClicked()
    fun onPromotionCodeClicked()
    fun onTransferInitiationsClicked()
    fun onVatValidationClicked(vatValidationRequest: VatValidationRequest)
    fun onLinkPhoneClicked()
    fun onWaitingForFirstTransferClicked()
    fun onOrderFirstVirtualCardClicked()
    fun onSalaryClicked(salary: Salary)
    fun onTipClicked(tip: Tip.TipItem)
    fun onTipDeleted(tip: Tip.TipItem)
    fun onShareClicked()
  }

  /**
   * Integer keys returned by getItemViewType and switched on in onCreateViewHolder. RecyclerView
   * pools holders by this value, so each must be unique within the adapter.
   */
  companion object {
    private const val VIEW_TYPE_SECTION_HEADER = 0
    private const val VIEW_TYPE_BANK_ACCOUNTS_BALANCE_SKELETON = 1
    private const val VIEW_TYPE_BANK_ACCOUNTS_BALANCE = 2
    private const val VIEW_TYPE_BANK_ACCOUNTS = 3
    private const val VIEW_TYPE_INPUTS_NEEDED = 4
    private const val VIEW_TYPE_QUICK_ACTIONS_SKELETON = 5
    private const val VIEW_TYPE_QUICK_ACTIONS = 6
    private const val VIEW_TYPE_TRANSACTIONS_SKELETON = 7
    private const val VIEW_TYPE_TRANSACTIONS = 8
    private const val VIEW_TYPE_TIPS = 9
    private const val VIEW_TYPE_SHARE_SKELETON = 10
    private const val VIEW_TYPE_SHARE = 11
  }
}
