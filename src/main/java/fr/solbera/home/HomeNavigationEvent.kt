/*
 * Models every navigation request as a closed set of subtypes, so an exhaustive `when` must handle
 * each one. Destinations that need no input are `data object`s, and the rest are `data class`es
 * that carry the values the target screen needs. Every field is a constructor `val`, so an event
 * cannot be changed after it is created.
 */
package fr.solbera.home

import fr.solbera.core.model.DocumentCategoryIdentifier
import fr.solbera.core.model.Offer
import fr.solbera.core.model.UpsellWalletRequestAppSource
import fr.solbera.data.banks.models.BankConnection
import fr.solbera.data.banks.models.HubBankConnectionData
import fr.solbera.data.dashboards.models.VatValidationRequest
import fr.solbera.data.documents.models.Document
import fr.solbera.data.home.models.Salary

sealed class HomeNavigationEvent {
    data object GoToContactSupportScreen : HomeNavigationEvent()

    data object GoToBankPickerScreen : HomeNavigationEvent()

    /**
     * `bankAccountId` is nullable and defaults to null, so `GoToTransactionsScreen()` builds a
     * valid event that names no account.
     */
    data class GoToTransactionsScreen(val bankAccountId: Long? = null) : HomeNavigationEvent()

    data class GoToDocumentScreen(val documentId: Long) : HomeNavigationEvent()

    /**
     * Both parameters have defaults, so `GoToNewDocumentScreen()` means no category and
     * `openGallery = false`.
     */
    data class GoToNewDocumentScreen(
        val documentCategoryIdentifier: DocumentCategoryIdentifier? = null,
        val openGallery: Boolean = false,
    ) : HomeNavigationEvent()

    data object GoToBeneficiariesScreen : HomeNavigationEvent()

    data object GoToAccountantRequestsScreen : HomeNavigationEvent()

    data object GoToTaxRegimeScreen : HomeNavigationEvent()

    data class GoToSalaryScreen(val salary: Salary) : HomeNavigationEvent()

    data object GoToTransferInitiationsScreen : HomeNavigationEvent()

    data object GoToChooseTransferKindScreen : HomeNavigationEvent()

    data object GoToCreateCardVirtualSettingsScreen : HomeNavigationEvent()

    data object GoToCompanySettingsScreen : HomeNavigationEvent()

    /**
     * `duration` is kept as a String and is not parsed or checked here.
     */
    data class GoToContractTrialWebViewScreen(
        val contractTrialUrl: String,
        val duration: String,
    ) : HomeNavigationEvent()

    data class GoToVatValidationScreen(
        val vatValidationRequest: VatValidationRequest,
    ) : HomeNavigationEvent()

    /**
     * `currentOfferIndex` is a plain Int, and nothing here ties it to the size of `offers`.
     */
    data class GoToUpsellWebViewScreen(
        val upsellUrl: String,
        val offers: List<Offer>,
        val currentOfferIndex: Int,
        val appSource: UpsellWalletRequestAppSource,
        val nextOfferCode: String,
    ) : HomeNavigationEvent()

    /**
     * Unlike `GoToUpsellWebViewScreen`, both offer codes here are nullable, so a handler must
     * cover null for each one.
     */
    data class GoToUpsellWalletWebViewScreen(
        val upsellWalletUrl: String,
        val appSource: UpsellWalletRequestAppSource,
        val previousOfferCode: String?,
        val nextOfferCode: String?,
    ) : HomeNavigationEvent()

    data class GoToDocumentEditScreen(
        val document: Document,
    ) : HomeNavigationEvent()

    data class GoToBankConnectionMaintenance(val workInCompany: Boolean) : HomeNavigationEvent()

    data class GoToEditBankConnectionScreen(
        val bankConnection: BankConnection,
    ) : HomeNavigationEvent()

    /**
     * All four fields are required and have no defaults.
     */
    data class GoToHubWebAuth(
        val bankConnectionName: String,
        val hubBankConnectionData: HubBankConnectionData,
        val uri: String,
        val redirectUri: String,
    ) : HomeNavigationEvent()

    data class GoToLinkPhoneIntroScreen(
        val isPhoneLinked: Boolean,
    ) : HomeNavigationEvent()
}
