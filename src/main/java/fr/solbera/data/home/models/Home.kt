/*
 * Bundles into one immutable value the data read from many sources: counts, bank accounts,
 * turnover and VAT amounts, wallet-card states, pending requests, invoices, transactions, tips and
 * a share message. It also carries a group of Boolean flags ending in Init. Every property has a
 * default, so Home() with no arguments is an empty state, and new states are built with named
 * arguments or copy(). Equality, hashCode and copy come from the data class.
 */
package fr.solbera.data.home.models

import fr.solbera.core.model.PendingBusinessAccessRequest
import fr.solbera.data.accountantrequests.models.AccountantRequestsCount
import fr.solbera.data.banks.models.BankTransactionList
import fr.solbera.data.banks.models.ChronosBankConnection
import fr.solbera.data.billers.models.BillerConnection
import fr.solbera.data.dashboards.models.VatValidationRequest
import fr.solbera.data.invoices.models.Invoice
import fr.solbera.data.wallet.models.WalletCardShort
import fr.solbera.data.wallet.models.WalletTrackCardStep
import fr.solbera.data.wallet.models.WalletTrackStep
import java.math.BigDecimal

/**
 * Default values cannot be told apart from real empty data by the fields alone: an empty list, a
 * zero count and a null object look the same either way. The Init flags are stored apart from that
 * data and nothing in this type sets them. waitingForFirstTransfer is a nullable Boolean, so it
 * has three states: true, false and null. copy() is shallow, so the MutableList in tips is shared
 * between a Home and its copies, and adding to one changes them all.
 */
data class Home(
    val unreadMessagingThreadsCount: Int = 0,
    val bankAccounts: List<BankAccountHome> = emptyList(),
    val totalTurnoverAmounts: TotalTurnoverAmounts? = null,
    val vatAmount: BigDecimal? = null,
    val updateNeededBankConnections: List<ChronosBankConnection> = emptyList(),
    val canAddPromoCode: Boolean = false,
    val waitingForFirstTransfer: Boolean? = null,
    val trackWalletCardSteps: List<WalletTrackCardStep> = emptyList(),
    val trackWalletStep: WalletTrackStep? = null,
    val latestWalletCard: WalletCardShort? = null,
    val useWalletCard: Boolean = false,
    val orderWalletCard: Boolean = false,
    val orderFirstVirtualCard: Boolean = false,
    val walletCardPinTryExceeded: Boolean = false,
    val walletCardCvvTryExceeded: Boolean = false,
    val pendingBusinessAccessRequests: List<PendingBusinessAccessRequest> = emptyList(),
    val pendingSalary: Salary? = null,
    val sepaPaymentInitiationPending: Boolean = false,
    val vatValidationRequest: VatValidationRequest? = null,
    val accountantRequestsCount: AccountantRequestsCount? = null,
    val validateScheduledInvoices: List<Invoice> = emptyList(),
    val linkPhone: Boolean = false,
    val addSiret: Boolean = false,
    val wrongPassBillerConnections: List<BillerConnection> = emptyList(),
    val bankAccountWithIbanNeeded: List<BankAccountName> = emptyList(),
    val addEbicsMandateSignature: Boolean = false,
    val uploadingDocumentsCount: Int = 0,
    val requestTaxRegime: Boolean = false,
    val transactions: List<BankTransactionList> = emptyList(),
    val tips: MutableList<HomeItem.Tip.TipItem> = ArrayList(),
    val shareMessage: ShareMessage? = null,
    val isHeaderInit: Boolean = false,
    val isBankAccountsInit: Boolean = false,
    val isInputNeededInit: Boolean = false,
    val isTransactionsInit: Boolean = false,
    val isTipsInit: Boolean = false,
    val isShareInit: Boolean = false,
)
