/*
 * Holds the decoded set of pending input needs for the home data: bank and biller connections,
 * wallet card steps and flags, access requests, salary, invoices and similar items. Moshi's
 * generated adapter maps each JSON key named in @Json to its property, so Kotlin properties can be
 * renamed without changing the wire format. A key missing from the JSON takes the declared
 * default: false for flags, an empty list for collections and null for single objects. The class
 * only carries data and has no behavior of its own.
 */
package fr.solbera.data.home.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.model.PendingBusinessAccessRequest
import fr.solbera.data.accountantrequests.models.AccountantRequestsCount
import fr.solbera.data.banks.models.ChronosBankConnection
import fr.solbera.data.billers.models.BillerConnection
import fr.solbera.data.dashboards.models.VatValidationRequest
import fr.solbera.data.invoices.models.Invoice
import fr.solbera.data.wallet.models.WalletCardShort
import fr.solbera.data.wallet.models.WalletTrackCardStep
import fr.solbera.data.wallet.models.WalletTrackStep

/**
 * With a generated adapter, a key that is present but holds JSON null makes decoding fail for the
 * non-nullable properties rather than falling back to the default. Only the properties typed with
 * ? accept null, so waitingForFirstTransfer can be true, false or unknown.
 */
@JsonClass(generateAdapter = true)
data class HomeInputNeeded(
    @Json(name = "update_needed_bank_connections")
    val updateNeededBankConnections: List<ChronosBankConnection> = emptyList(),
    @Json(name = "can_add_promo_code")
    val canAddPromoCode: Boolean = false,
    @Json(name = "first_transfer")
    val waitingForFirstTransfer: Boolean? = null,
    @Json(name = "track_card_steps")
    val trackWalletCardSteps: List<WalletTrackCardStep> = emptyList(),
    @Json(name = "track_wallet_step")
    val trackWalletStep: WalletTrackStep? = null,
    @Json(name = "latest_card")
    val latestWalletCard: WalletCardShort? = null,
    @Json(name = "use_card")
    val useWalletCard: Boolean = false,
    @Json(name = "order_card")
    val orderWalletCard: Boolean = false,
    @Json(name = "order_first_virtual_card")
    val orderFirstVirtualCard: Boolean = false,
    @Json(name = "pin_try_exceeded")
    val walletCardPinTryExceeded: Boolean = false,
    @Json(name = "cvv_try_exceeded")
    val walletCardCvvTryExceeded: Boolean = false,
    @Json(name = "pending_business_access_requests")
    val pendingBusinessAccessRequests: List<PendingBusinessAccessRequest> = emptyList(),
    @Json(name = "pending_salary")
    val pendingSalary: Salary? = null,
    @Json(name = "has_sepa_payment_initiation_pending")
    val sepaPaymentInitiationPending: Boolean = false,
    @Json(name = "has_estimated_vat_validation_requested")
    val vatValidationRequest: VatValidationRequest? = null,
    @Json(name = "to_do_counts")
    val accountantRequestsCount: AccountantRequestsCount? = null,
    @Json(name = "scheduled_invoices")
    val validateScheduledInvoices: List<Invoice> = emptyList(),
    @Json(name = "enrollment_device")
    val linkPhone: Boolean = false,
    @Json(name = "add_siret")
    val addSiret: Boolean = false,
    @Json(name = "wrong_pass_biller_connections")
    val wrongPassBillerConnections: List<BillerConnection> = emptyList(),
    @Json(name = "bank_account_with_iban_needed")
    val bankAccountWithIbanNeeded: List<BankAccountName> = emptyList(),
    @Json(name = "add_ebics_mandate_signature")
    val addEbicsMandateSignature: Boolean = false,
    @Json(name = "request_tax_regime_card")
    val requestTaxRegime: Boolean = false,
)
