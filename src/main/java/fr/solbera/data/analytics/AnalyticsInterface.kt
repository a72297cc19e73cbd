/*
 * Declares the analytics events the app can record, one method per user action, grouped by
 * feature: login, offers, documents, accountant requests, VAT, transfers, invoices and quotations,
 * onboarding, quick actions and wallet. Every method has an empty default body, so an
 * implementation overrides only the events it forwards, and any other call does nothing. Callers
 * pass plain values or enum types from the imported event classes. Mapping these to event
 * properties is left to the implementation.
 */
package fr.solbera.data.analytics

import fr.solbera.core.model.Company
import fr.solbera.core.model.DocumentCategoryIdentifier
import fr.solbera.core.model.User
import fr.solbera.data.analytics.ampliaccounts.CommentaireAjoute
import fr.solbera.data.analytics.ampliaccounts.DeeplinkClique
import fr.solbera.data.analytics.ampliaccounts.DocumentAjoute
import fr.solbera.data.analytics.ampliaccounts.DocumentRelie
import fr.solbera.data.analytics.ampliaccounts.FiltreTransactionsApplique
import fr.solbera.data.analytics.ampliaccounts.InteretFonctionnAliteVerrouilleeMobile
import fr.solbera.data.analytics.ampliaccounts.SaisieTrajetValidee
import fr.solbera.data.analytics.ampliaccounts.TvaDetailVu
import fr.solbera.data.analytics.ampliaccounts.TvaValidee
import fr.solbera.data.analytics.ampliaccounts.ValidationTvaCommencee
import fr.solbera.data.analytics.ampliaccounts.VirementTypeSource
import fr.solbera.data.analytics.ampliinvoice.InteretCompteProMobile
import fr.solbera.data.analytics.models.QuickAction
import fr.solbera.data.documents.models.TagPickerOrigin
import fr.solbera.data.invoices.models.InvoiceTemplate
import fr.solbera.data.transfer.common.TransferOrigin

/**
 * No member is abstract, so an empty object implementing this interface compiles and records
 * nothing.
 */
interface AnalyticsInterface {
    /**
     * Takes the whole User model; which of its fields become user properties is decided by the
     * implementation.
     */
    fun identifyUser(user: User) {}
    fun doLogIn() {}
    fun logOut() {}
    fun openAppLoggedIn() {}
    fun openOffers() {}
    fun clickOnOfferCard() {}
    fun selectOffer(currentOffer: String, selectedOffer: String) {}
    fun openStatements() {}
    fun openTransactions() {}
    fun addComment(source: CommentaireAjoute.CommentaireAppliqueSur, isFromAccountantsRequests: Boolean) {}
    fun openDocument(documentCategoryIdentifier: DocumentCategoryIdentifier) {}
    fun openDocuments() {}
    fun addDocument(isFromAccountantsRequests: Boolean, type: DocumentAjoute.TypeDocument) {}
    fun importCameraFiles(cameraMode: String, filesCount: Int, importType: String) {}
    /**
     * documentCategoryIdentifier is nullable, so a send with no category is still reported, while
     * the three with-flags are always required.
     */
    fun sendCameraFiles(cameraMode: String, withComment: Boolean, withTag: Boolean, withTransaction: Boolean, documentCategoryIdentifier: DocumentCategoryIdentifier?) {}
    /**
     * Defaults to null. An override cannot declare another default, because Kotlin always takes
     * default argument values from this interface declaration.
     */
    fun editCustomer(customerId: Long? = null) {}

    // Virtual Card
    fun openVirtualCardImage() {}
    fun showNoVehicleEmptyState() {}
    fun createVirtualCard() {}
    fun validateCreationVirtualCard() {}
    fun validateVirtualCardSettings() {}
    /**
     * The default body does nothing, so an implementation that queues events has to override this
     * for flush calls to have any effect.
     */
    fun flush() {}

    // request accountant
    fun openAccountantRequestsHome() {}
    fun completeAllAccountantRequests() {}
    fun contactAccountant() {}
    fun sendMessage(isFromMessagingBox: Boolean, isFromAccountantRequests: Boolean) {}
    fun addTransactionImputations() {}
    /**
     * Uses the same TagPickerOrigin type as openTagPicker, so opening a picker and matching tags
     * from it can be reported with one origin value.
     */
    fun matchTags(tagPickerOrigin: TagPickerOrigin, isFromAccountantsRequests: Boolean) {}
    fun matchDocument(transactionHasRequests: Boolean, type: DocumentRelie.TypeDocument) {}
    fun matchThirdPartyToTransaction(isExisting: Boolean) {}
    fun applyTransactionsFilter(target: FiltreTransactionsApplique.CibleFiltre, method: FiltreTransactionsApplique.MethodeFiltre) {}
    fun openThirdPartyPickerFromTransactions() {}

    // large transfer
    fun showLargeTransferInfo() {}
    fun startLargeTransferFlow() {}
    fun validateLargeTransfer() {}
    /**
     * reason is a free String rather than an enum, so nothing here limits which values are sent.
     */
    fun validateLargeTransferReason(reason: String) {}

    // vat
    fun showVat(isCurrentPeriod: Boolean) {}
    /**
     * Unlike showVat, which only takes a boolean, this variant takes a typed detail kind.
     */
    fun showVats(vatDetailType: TvaDetailVu.TvaDetailType) {}
    fun abortVatValidation() {}
    fun startVatValidation(isFrom: ValidationTvaCommencee.ValidationTvaAcces) {}
    fun cancelVatValidation() {}
    fun validateVat(isFrom: TvaValidee.ElementDeValidation) {}

    // home
    fun chooseTransferDocumentSource(source: VirementTypeSource.VirementSource) {}
    fun openTransferFeature(transferOrigin: TransferOrigin) {}
    fun addTransactionThirdParty() {}
    fun validateTransfer() {}

    fun downloadInvoice(invoiceId: Long) {}
    fun sendInvoice(invoiceId: Long) {}
    fun openOfferPaymentMethod() {}
    fun subscribeToOffer() {}
    fun subscribeToOfferError() {}

    fun openTagPicker(tagPickerOrigin: TagPickerOrigin) {}

    // First Invoice
    fun saveInvoiceDraft(invoiceId: Long, isNewDraft: Boolean) {}

    /**
     * invoiceId is nullable, so an error can be reported without an id; errors is passed as given
     * and may be empty.
     */
    fun saveInvoiceError(invoiceId: Long?, errors: Array<String>) {}

    fun downloadQuotation(quotationId: Long) {}
    fun sendQuotation(quotationId: Long) {}
    /**
     * Defaults to null, under the same interface-default rule as editCustomer.
     */
    fun editQuotation(quotationId: Long? = null) {}

    // Onboarding
    fun openOnboarding() {}
    fun openOnboardingStep2() {}
    fun onboardingCompanyCreationInProgress() {}
    fun onboardingCompanySelected() {}
    fun onboardingCompanyNotAlreadyCreated() {}
    fun onboardingCompanyAlreadyCreated() {}
    fun onboardingAccountantSelected() {}
    fun onboardingCompanyManuallyCreated() {}
    fun onboardingContactMe() {}
    fun onboardingCompanyManuallyCreatedWithCreationInProgress() {}
    fun createOnboardingUser() {}
    /**
     * Takes the full Company model rather than an id, so the implementation chooses which company
     * fields to send.
     */
    fun createOnboardingCompany(company: Company) {}
    fun finishOnboarding() {}

    /**
     * Each onboarding path (Other, Micro, YoungCompany) has its own create and finish pair,
     * separate from the generic createFirstInvoice and finishOnboarding, so callers must pick the
     * variant themselves.
     */
    fun createFirstInvoiceOther() {}
    fun finishOnboardingOther() {}
    fun createFirstInvoiceMicro() {}
    fun finishOnboardingMicro() {}
    fun createFirstInvoiceYoungCompany() {}
    fun finishOnboardingYoungCompany() {}

    fun editTravel() {}
    fun createTravel(mode: SaisieTrajetValidee.ModeDeSaisieTrajet) {}

    fun openQuickAction(quickAction: QuickAction) {}
    fun openQuickActions() {}
    fun closeQuickActions() {}
    /**
     * currentOffer is non-null here, whereas showInterestInWallet lets it default to null.
     */
    fun clickOnDisabledQuickAction(quickActionName: InteretFonctionnAliteVerrouilleeMobile.NomActionRapide, currentOffer: String, isMicro: Boolean) {}

    fun openSettings() {}
    fun openHome() {}

    fun openHomeQuickAction(quickAction: QuickAction) {}
    fun openHomeQuickActionsPreferences() {}
    fun saveHomeQuickActionsPreferences() {}

    fun updateInvoiceCustomer(invoiceId: Long?, customerId: Long) {}
    /**
     * Both ids are nullable, so an edit can be reported with only one of them, or with neither.
     */
    fun editInvoice(invoiceId: Long?, quotationId: Long?) {}

    fun createFirstInvoice() {}
    /**
     * invoiceId is required but quotationId is nullable, so an invoice can be reported with or
     * without a quotation id. The boolean flags and language are passed as separate arguments
     * rather than as one object.
     */
    fun createInvoice(
        invoiceId: Long,
        quotationId: Long?,
        template: InvoiceTemplate,
        hasAddress: Boolean,
        hasFreeField: Boolean,
        hasFooter: Boolean,
        hasAcceptanceConditions: Boolean,
        hasDiscount: Boolean,
        hasSiret: Boolean,
        hasVatNumber: Boolean,
        language: String,
    ) {}
    /**
     * Takes the same template, flags and language as createInvoice, minus the invoice id and the
     * optional quotation link.
     */
    fun createQuotation(
        quotationId: Long,
        template: InvoiceTemplate,
        hasAddress: Boolean,
        hasFreeField: Boolean,
        hasFooter: Boolean,
        hasAcceptanceConditions: Boolean,
        hasDiscount: Boolean,
        hasSiret: Boolean,
        hasVatNumber: Boolean,
        language: String,
    ) {}

    fun createCustomer(customerId: Long, isProfessional: Boolean) {}

    /**
     * The second parameter is spelled deeLinkType, and callers using named arguments must use that
     * exact spelling.
     */
    fun handleDeepLink(deepLinkId: DeeplinkClique.IdentifiantDuLien, deeLinkType: DeeplinkClique.TypeDeeplink) {}

    // Wallet
    fun openWallet() {}
    fun discoverWallet() {}
    /**
     * currentOffer defaults to null, so callers that have no offer value can omit it.
     */
    fun showInterestInWallet(source: InteretCompteProMobile.ClicSourceComptePersoMobile, currentOffer: String? = null) {}
    fun openWalletRib() {}
    fun copyWalletIban() {}
    fun openWalletAdviserPhoneCall() {}
    fun openWalletAdviserEmail() {}
    fun openUpsellToWallet() {}
    fun openUpsellWalletRequest() {}
    fun requestUpsellWallet() {}
    fun quitUpsellToWalletFlow() {}
}
