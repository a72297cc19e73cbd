/*
 * Models every block the home screen can show as one closed hierarchy, so a `when` over HomeItem
 * has to handle each case. Each section (share, quick actions, tips, bank accounts, inputs needed,
 * transactions) is a sealed subclass. Most sections offer a Skeleton placeholder next to their
 * content items. Several pair a Header with a wrapper that holds a list of their own item type.
 * Items are data classes or data objects, so they compare by value. A top-level helper uses Kotlin
 * reflection on TipItem to list every tip except the skeleton.
 */
package fr.solbera.data.home.models

import fr.solbera.core.model.PendingBusinessAccessRequest
import fr.solbera.core.model.User
import fr.solbera.data.accountantrequests.models.AccountantRequestsCount
import fr.solbera.data.analytics.models.QuickAction
import fr.solbera.data.banks.models.BankTransactionList
import fr.solbera.data.banks.models.ChronosBankConnection
import fr.solbera.data.banks.models.TransactionSearchRequest
import fr.solbera.data.billers.models.BillerConnection
import fr.solbera.data.dashboards.models.VatValidationRequest
import fr.solbera.data.invoices.models.Invoice
import fr.solbera.data.wallet.models.WalletTrackCardStep
import java.math.BigDecimal
import java.util.Date

sealed class HomeItem {

    /**
     * The share section is either loading, shown as Skeleton, or ready with one message.
     */
    sealed class Share : HomeItem() {

        data object Skeleton : Share()

        data class ShareItem(val shareMessage: ShareMessage) : Share()
    }

    /**
     * Quick actions carry their own preference list in the Header, apart from the actions in
     * QuickActionItem, so the two can change independently.
     */
    sealed class QuickActions : HomeItem() {

        data class Header(val quickActionsPreferences: List<HomePreference>) : QuickActions()

        data object Skeleton : QuickActions()

        data class QuickActionItem(val quickActions: List<QuickAction>) : QuickActions()
    }

    sealed class Tip : HomeItem() {
        /**
         * Groups tips into one entry; because TipItem also extends Tip, a single tip is a Tip too.
         */
        data class Tips(val tips: List<TipItem>) : Tip()

        /**
         * Each tip has a string key and a local flag. The nine non-local keys are exactly the JSON
         * names of the HomeTips fields, while skeleton, private_mode and activate_security have no
         * HomeTips flag. Every subclass must stay an object: the helper at the end of the file
         * casts each subclass's objectInstance, which is null for a class, so the cast would fail.
         */
        sealed class TipItem(val key: String, val isLocalTip: Boolean) : Tip() {

            /**
             * Marked local so it never maps to a server flag; the all-tips helper filters it out
             * explicitly.
             */
            data object Skeleton : TipItem("skeleton", true)

            data object PrivateMode : TipItem("private_mode", true)

            data object AddCustomer : TipItem("create_client", false)

            data object CreateInvoice : TipItem("create_invoice", false)

            data object CreateQuotation : TipItem("create_quotation", false)

            data object ActivateSecurity : TipItem("activate_security", true)

            data object AddCardToGooglePay : TipItem("create_digitalized_card", false)

            data object MakeTransfer : TipItem("first_transfer", false)

            data object AddBankAccount : TipItem("multi_bank_account", false)

            data object ShootingMode : TipItem("shooting_mode", false)

            data object ProbativeValue : TipItem("receipt_certification_info", false)

            data object InvoiceFirstNumberAlterable : TipItem("invoice_first_number_alterable", false)
        }

        data object Header : Tip()
    }

    /**
     * The bank section splits into per-account tiles, the aggregated balance and a wrapper listing
     * the tiles.
     */
    sealed class BankAccount : HomeItem() {

        sealed class BankAccountItem : BankAccount() {

            data object Add : BankAccountItem()

            data object Skeleton : BankAccountItem()

            data object WalletPending : BankAccountItem()

            /**
             * Inside BankAccountItem the simple name BankAccount resolves to this data class, not
             * to the enclosing section, so code outside must use qualified names to tell them
             * apart.
             */
            data class BankAccount(val bankAccount: BankAccountHome) : BankAccountItem()

            data class Desynced(val updateNeededBankConnections: List<ChronosBankConnection>) : BankAccountItem()

            data class Turnover(val totalTurnoverAmounts: TotalTurnoverAmounts) : BankAccountItem()

            data class Hello(val user: User) : BankAccountItem()
        }

        sealed class Balance : BankAccount() {

            data object Skeleton : Balance()

            /**
             * Holds the summed balance together with the accounts and preferences it came from,
             * plus the private-mode and init flags the balance display depends on.
             */
            data class BalanceItem(
                val bankAccounts: List<BankAccountHome>,
                val balance: BigDecimal,
                val privateModeActivated: Boolean,
                val bankAccountsPreferences: List<HomePreference>,
                val isBankAccountsInit: Boolean,
            ) : Balance()
        }

        /**
         * Wraps the tiles as one home entry; areItemsBig is a layout flag carried with the list.
         */
        data class BankAccounts(
            val bankAccounts: List<BankAccountItem>,
            val areItemsBig: Boolean
        ) : BankAccount()
    }

    /**
     * Inputs needed follow the same pattern: single InputNeededItem cases, collected by
     * InputsNeeded and titled by Header.
     */
    sealed class InputNeeded : HomeItem() {

        sealed class InputNeededItem : InputNeeded() {

            data object Skeleton : InputNeededItem()

            data object LinkPhone : InputNeededItem()

            data object CompanySiret : InputNeededItem()

            data object PromotionCode : InputNeededItem()

            data class SalaryItem(
                val salary: Salary,
            ) : InputNeededItem()

            data class BankAccountIban(val bankAccount: BankAccountName) : InputNeededItem()

            data object TransferInitiations : InputNeededItem()

            data object BankConnectionSignature : InputNeededItem()

            data class BillerConnectionPassword(val billerConnection: BillerConnection) : InputNeededItem()

            data class UploadingDocuments(val nbUploadingDocuments: Int) : InputNeededItem()

            data object OrderWalletCard : InputNeededItem()

            data class TrackWalletCard(val trackWalletCardSteps: List<WalletTrackCardStep>) : InputNeededItem()

            data class RenewWalletCard(val expiryDate: Date) : InputNeededItem()

            data object OrderFirstVirtualCard : InputNeededItem()

            data object UseWalletCard : InputNeededItem()

            data object WalletCardBlocked : InputNeededItem()

            data object WalletCardBlockedOnlinePayments : InputNeededItem()

            data object WaitingForFirstTransfer : InputNeededItem()

            data class PendingBusinessAccessRequestItem(
                val request: PendingBusinessAccessRequest,
            ) : InputNeededItem()

            data class ValidateScheduledInvoices(
                val scheduledInvoices: List<Invoice>
            ) : InputNeededItem()

            /**
             * The brand may be null while the logo URL is always a non-null string, so callers
             * handle a missing brand but not a missing logo.
             */
            data class AccountantRequests(
                val accountantRequestsCount: AccountantRequestsCount,
                val businessUnitBrand: String?,
                val businessUnitLogoUrl: String,
                val companyIsVatAllowed: Boolean
            ) : InputNeededItem()

            data class VatValidationRequestItem(
                val businessUnitBrand: String?,
                val businessUnitLogoUrl: String,
                val vatValidationRequest: VatValidationRequest
            ) : InputNeededItem()
        }

        data object Header : InputNeeded()

        data class InputsNeeded(
            val inputsNeeded: List<InputNeededItem>
        ) : InputNeeded()
    }

    /**
     * Both Header and TransactionItem carry the same kind of search request, so the header and the
     * list can be built from one query.
     */
    sealed class Transactions : HomeItem() {

        data object Skeleton : Transactions()

        data class Header(val transactionSearchRequest: TransactionSearchRequest, val isTransactionsInit: Boolean) : Transactions()

        data class TransactionItem(val transactionSearchRequest: TransactionSearchRequest, val transactions: List<BankTransactionList>) : Transactions()
    }

    /**
     * Mirrors the count parsed by HomeHeader, which defaults to zero.
     */
    data class Header(val unreadMessagingThreadsCount: Int) : HomeItem()
}

// Collects the object instances of every TipItem subclass, skeleton placeholder excluded.
fun getHomeAllTipItemsExceptSkeleton() = HomeItem.Tip.TipItem::class.sealedSubclasses
    .map { it.objectInstance as HomeItem.Tip.TipItem }
    .filterNot { it is HomeItem.Tip.TipItem.Skeleton }
