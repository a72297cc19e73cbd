package fr.solbera.data.analytics

import android.content.Context
import fr.solbera.core.BaseApplication
import fr.solbera.core.model.Company
import fr.solbera.core.model.DocumentCategoryIdentifier
import fr.solbera.core.model.User
import fr.solbera.core.utils.ApplicationIdentifier
import fr.solbera.core.utils.isCustomerCareEmail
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
 * Fans each event out to every registered analytics sink. One public method exists per event,
 * which is why the function-count rule is suppressed. Every event method except flush is skipped
 * entirely while the current user has a customer care email.
 */
@Suppress("TooManyFunctions")
class AnalyticsManager private constructor(context: Context) {

    /**
     * Sinks receive each event in the order they were added in init: Adjust first, then the
     * Amplitude sinks, then Firebase.
     */
    private val analytics = ArrayList<AnalyticsInterface>()
    /**
     * Last email seen by setUserEmail. The login and onboarding methods compare against it so the
     * customer care check is redone only when the user actually changes.
     */
    private var userEmail: String? = null
    /**
     * Starts false, so events sent before any login or onboarding call are forwarded to every
     * sink.
     */
    private var isCustomerCareUser: Boolean = false

    companion object {
        /**
         * A single process-wide instance. The sink list and the lifecycle registration in init
         * therefore happen once, not once per caller.
         */
        private var instance: AnalyticsManager? = null
        /**
         * The first call builds the instance. Later calls return that same instance and ignore
         * their context argument.
         */
        fun getInstance(context: Context): AnalyticsManager {
            if (instance == null) {
                // Only the application context is kept, so the long-lived instance holds no
                // activity.
                instance = AnalyticsManager(context.applicationContext)
            }
            return instance!!
        }
    }

    init {
        // Throws a ClassCastException if the application class does not extend BaseApplication.
        // The Adjust key is read from it.
        val application = context.applicationContext as BaseApplication
        // The callbacks hold this instance and stay registered for the whole application lifetime.
        application.registerActivityLifecycleCallbacks(AnalyticsLifecycleCallbacks(this))
        val adjustApiKey = application.adjustApiKey
        analytics.add(AdjustAnalytics(context.applicationContext, adjustApiKey))
        // This check and the invoice check below are independent. Both Amplitude sinks are added
        // if both return true, and neither is added if both return false.
        if (ApplicationIdentifier(context).isAccountsApplication) {
            analytics.add(AmplitudeAnalyticsAccounts(context.applicationContext))
        }
        if (ApplicationIdentifier(context).isInvoiceApplication) {
            analytics.add(AmplitudeAnalyticsInvoice(context.applicationContext))
        }
        // Firebase is always added, whichever application is running.
        analytics.add(FirebaseAnalytics(context.applicationContext))
    }

    // Events of customer care accounts are not tracked
    private fun setUserEmail(userEmail: String?) {
        this.userEmail = userEmail
        // Recomputed on every email change, including the null set by logOut. Every event method
        // reads this flag to decide whether to forward anything.
        isCustomerCareUser = userEmail.isCustomerCareEmail()
    }

    fun abortVatValidation() {
        // The same guard wraps every event method. A customer care user sends nothing to any sink,
        // not even the first sink in the list.
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.abortVatValidation()
            }
        }
    }

    /**
     * isFromAccountantsRequests defaults to false, so callers outside the accountant requests flow
     * can omit it.
     */
    fun addComment(source: CommentaireAjoute.CommentaireAppliqueSur, isFromAccountantsRequests: Boolean = false) {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.addComment(source, isFromAccountantsRequests)
            }
        }
    }

    fun addDocument(type: DocumentAjoute.TypeDocument, isFromAccountantsRequests: Boolean = false) {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                // The sink method takes its arguments in the reverse order from this method: the
                // flag comes first, then the type.
                analytic.addDocument(isFromAccountantsRequests, type)
            }
        }
    }

    fun addTransactionImputations() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.addTransactionImputations()
            }
        }
    }

    fun addTransactionThirdParty() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.addTransactionThirdParty()
            }
        }
    }

    fun applyTransactionsFilter(target: FiltreTransactionsApplique.CibleFiltre, method: FiltreTransactionsApplique.MethodeFiltre) {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.applyTransactionsFilter(target, method)
            }
        }
    }

    fun cancelVatValidation() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.cancelVatValidation()
            }
        }
    }

    fun chooseTransferDocumentSource(source: VirementTypeSource.VirementSource) {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.chooseTransferDocumentSource(source)
            }
        }
    }

    fun clickOnDisabledQuickAction(quickActionName: InteretFonctionnAliteVerrouilleeMobile.NomActionRapide, currentOffer: String, isMicro: Boolean) {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.clickOnDisabledQuickAction(quickActionName, currentOffer, isMicro)
            }
        }
    }

    fun clickOnOfferCard() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.clickOnOfferCard()
            }
        }
    }

    fun closeQuickActions() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.closeQuickActions()
            }
        }
    }

    fun completeAllAccountantRequests() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.completeAllAccountantRequests()
            }
        }
    }

    fun contactAccountant() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.contactAccountant()
            }
        }
    }

    fun copyWalletIban() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.copyWalletIban()
            }
        }
    }

    fun createCustomer(customerId: Long, isProfessional: Boolean) {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.createCustomer(customerId, isProfessional)
            }
        }
    }

    fun createFirstInvoice() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.createFirstInvoice()
            }
        }
    }

    fun createFirstInvoiceMicro() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.createFirstInvoiceMicro()
            }
        }
    }

    fun createFirstInvoiceOther() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.createFirstInvoiceOther()
            }
        }
    }

    fun createFirstInvoiceYoungCompany() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.createFirstInvoiceYoungCompany()
            }
        }
    }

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
        language: String
    ) {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.createInvoice(invoiceId,
                                       quotationId,
                                       template,
                                       hasAddress,
                                       hasFreeField,
                                       hasFooter,
                                       hasAcceptanceConditions,
                                       hasDiscount,
                                       hasSiret,
                                       hasVatNumber,
                                       language)
            }
        }
    }

    fun createOnboardingCompany(company: Company) {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.createOnboardingCompany(company)
            }
        }
    }

    fun createOnboardingUser(user: User) {
        // The email is refreshed before the guard below, so the customer care check applies to the
        // user being onboarded rather than the previous one.
        if (user.email != userEmail) {
            setUserEmail(user.email)
        }
        // A customer care user is neither identified nor tracked here.
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                // Every sink identifies the user before any sink receives the event, so the event
                // is attributed to this user everywhere.
                analytic.identifyUser(user)
            }
            // A second loop, so identification has finished on all sinks before the first event
            // call.
            for (analytic in analytics) {
                analytic.createOnboardingUser()
            }
        }
    }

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
        language: String
    ) {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.createQuotation(quotationId,
                                         template,
                                         hasAddress,
                                         hasFreeField,
                                         hasFooter,
                                         hasAcceptanceConditions,
                                         hasDiscount,
                                         hasSiret,
                                         hasVatNumber,
                                         language)
            }
        }
    }

    fun createTravel(mode: SaisieTrajetValidee.ModeDeSaisieTrajet) {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.createTravel(mode)
            }
        }
    }

    fun createVirtualCard() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.createVirtualCard()
            }
        }
    }

    fun discoverWallet() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.discoverWallet()
            }
        }
    }

    /**
     * email may be null. Unlike openAppLoggedIn, this method updates the customer care flag but
     * does not identify the user with the sinks.
     */
    fun doLogIn(email: String?) {
        // Skips recomputing the flag when the same email logs in again.
        if (email != userEmail) {
            setUserEmail(email)
        }
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.doLogIn()
            }
        }
    }

    fun downloadInvoice(invoiceId: Long) {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.downloadInvoice(invoiceId)
            }
        }
    }

    fun downloadQuotation(quotationId: Long) {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.downloadQuotation(quotationId)
            }
        }
    }

    /**
     * Defaults to null when no customer id is available. The null is forwarded to every sink as
     * is.
     */
    fun editCustomer(customerId: Long? = null) {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.editCustomer(customerId)
            }
        }
    }

    /**
     * Either id, or both, may be null. Both are forwarded unchanged.
     */
    fun editInvoice(invoiceId: Long? = null, quotationId: Long? = null) {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.editInvoice(invoiceId, quotationId)
            }
        }
    }

    fun editQuotation(quotationId: Long? = null) {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.editQuotation(quotationId)
            }
        }
    }

    fun editTravel() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.editTravel()
            }
        }
    }

    fun finishOnboarding() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.finishOnboarding()
            }
        }
    }

    fun finishOnboardingMicro() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.finishOnboardingMicro()
            }
        }
    }

    fun finishOnboardingOther() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.finishOnboardingOther()
            }
        }
    }

    fun finishOnboardingYoungCompany() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.finishOnboardingYoungCompany()
            }
        }
    }

    /**
     * Not gated by the customer care flag: it records no new event and only asks each sink to send
     * what it already holds.
     */
    fun flush() {
        for (analytic in analytics) {
            analytic.flush()
        }
    }

    fun handleDeepLink(deepLinkId: DeeplinkClique.IdentifiantDuLien, deeLinkType: DeeplinkClique.TypeDeeplink) {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.handleDeepLink(deepLinkId, deeLinkType)
            }
        }
    }

    fun importCameraFiles(cameraMode: String, filesCount: Int, importType: String) {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.importCameraFiles(cameraMode, filesCount, importType)
            }
        }
    }

    fun logOut() {
        // Pending events are pushed before the sinks log out, while they are still tied to the
        // current user.
        flush()
        // This guard still reflects the user who is logging out, because the email is cleared only
        // afterwards.
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.logOut()
            }
        }
        // Cleared last. The next login or onboarding call recomputes the flag from the new email.
        setUserEmail(null)
    }

    fun matchDocument(transactionHasRequests: Boolean, type: DocumentRelie.TypeDocument) {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.matchDocument(transactionHasRequests, type)
            }
        }
    }

    fun matchTags(tagPickerOrigin: TagPickerOrigin, isFromAccountantsRequests: Boolean) {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.matchTags(tagPickerOrigin, isFromAccountantsRequests)
            }
        }
    }

    fun matchThirdPartyToTransaction(isExisting: Boolean) {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.matchThirdPartyToTransaction(isExisting)
            }
        }
    }

    fun onboardingAccountantSelected() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.onboardingAccountantSelected()
            }
        }
    }

    fun onboardingCompanyAlreadyCreated() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.onboardingCompanyAlreadyCreated()
            }
        }
    }

    fun onboardingCompanyCreationInProgress() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.onboardingCompanyCreationInProgress()
            }
        }
    }

    fun onboardingCompanyManuallyCreated() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.onboardingCompanyManuallyCreated()
            }
        }
    }

    fun onboardingCompanyManuallyCreatedWithCreationInProgress() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.onboardingCompanyManuallyCreatedWithCreationInProgress()
            }
        }
    }

    fun onboardingCompanyNotAlreadyCreated() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.onboardingCompanyNotAlreadyCreated()
            }
        }
    }

    fun onboardingCompanySelected() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.onboardingCompanySelected()
            }
        }
    }

    fun onboardingContactMe() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.onboardingContactMe()
            }
        }
    }

    fun openAccountantRequestsHome() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.openAccountantRequestsHome()
            }
        }
    }

    /**
     * Same sequence as createOnboardingUser. The email is refreshed first, then all sinks identify
     * the user, then all sinks receive the event.
     */
    fun openAppLoggedIn(user: User) {
        // Skips the customer care recomputation when the same user reopens the app.
        if (user.email != userEmail) {
            setUserEmail(user.email)
        }
        // Identification is skipped as well for a customer care user.
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.identifyUser(user)
            }
            // Kept in a separate loop so every sink has the user identified before any sink
            // records the app opening.
            for (analytic in analytics) {
                analytic.openAppLoggedIn()
            }
        }
    }

    fun openDocument(documentCategoryIdentifier: DocumentCategoryIdentifier) {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.openDocument(documentCategoryIdentifier)
            }
        }
    }

    fun openDocuments() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.openDocuments()
            }
        }
    }

    fun openHome() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.openHome()
            }
        }
    }

    fun openHomeQuickAction(quickAction: QuickAction) {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.openHomeQuickAction(quickAction)
            }
        }
    }

    fun openHomeQuickActionsPreferences() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.openHomeQuickActionsPreferences()
            }
        }
    }

    fun openOfferPaymentMethod() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.openOfferPaymentMethod()
            }
        }
    }

    fun openOffers() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.openOffers()
            }
        }
    }

    fun openOnboarding() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.openOnboarding()
            }
        }
    }

    fun openOnboardingStep2() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.openOnboardingStep2()
            }
        }
    }

    fun openQuickAction(quickAction: QuickAction) {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.openQuickAction(quickAction)
            }
        }
    }

    fun openQuickActions() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.openQuickActions()
            }
        }
    }

    fun openSettings() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.openSettings()
            }
        }
    }

    fun openStatements() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.openStatements()
            }
        }
    }

    fun openTagPicker(tagPickerOrigin: TagPickerOrigin) {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.openTagPicker(tagPickerOrigin)
            }
        }
    }

    fun openThirdPartyPickerFromTransactions() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.openThirdPartyPickerFromTransactions()
            }
        }
    }

    fun openTransactions() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.openTransactions()
            }
        }
    }

    fun openTransferFeature(transferOrigin: TransferOrigin) {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.openTransferFeature(transferOrigin)
            }
        }
    }

    fun openUpsellToWallet() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.openUpsellToWallet()
            }
        }
    }

    fun openUpsellWalletRequest() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.openUpsellWalletRequest()
            }
        }
    }

    fun openVirtualCardImage() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.openVirtualCardImage()
            }
        }
    }

    fun openWallet() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.openWallet()
            }
        }
    }

    fun openWalletAdviserEmail() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.openWalletAdviserEmail()
            }
        }
    }

    fun openWalletAdviserPhoneCall() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.openWalletAdviserPhoneCall()
            }
        }
    }

    fun openWalletRib() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.openWalletRib()
            }
        }
    }

    fun quitUpsellToWalletFlow() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.quitUpsellToWalletFlow()
            }
        }
    }

    fun requestUpsellWallet() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.requestUpsellWallet()
            }
        }
    }

    fun saveHomeQuickActionsPreferences() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.saveHomeQuickActionsPreferences()
            }
        }
    }

    fun saveInvoiceDraft(invoiceId: Long, isNewDraft: Boolean) {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.saveInvoiceDraft(invoiceId, isNewDraft)
            }
        }
    }

    /**
     * invoiceId may be null. The errors array is handed to the sinks as is, including when it is
     * empty.
     */
    fun saveInvoiceError(invoiceId: Long?, errors: Array<String>) {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.saveInvoiceError(invoiceId, errors)
            }
        }
    }

    fun selectOffer(currentOffer: String, selectedOffer: String) {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.selectOffer(currentOffer, selectedOffer)
            }
        }
    }

    /**
     * documentCategoryIdentifier is nullable and is forwarded unchanged, null included.
     */
    fun sendCameraFiles(
        cameraMode: String,
        withComment: Boolean,
        withTag: Boolean,
        withTransaction: Boolean,
        documentCategoryIdentifier: DocumentCategoryIdentifier?
    ) {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.sendCameraFiles(cameraMode, withComment, withTag, withTransaction, documentCategoryIdentifier)
            }
        }
    }

    fun sendInvoice(invoiceId: Long) {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.sendInvoice(invoiceId)
            }
        }
    }

    fun sendMessage(isFromMessagingBox: Boolean, isFromAccountantRequests: Boolean) {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.sendMessage(isFromMessagingBox, isFromAccountantRequests)
            }
        }
    }

    fun sendQuotation(quotationId: Long) {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.sendQuotation(quotationId)
            }
        }
    }

    /**
     * currentOffer defaults to null for callers that have no offer to report.
     */
    fun showInterestInWallet(
        source: InteretCompteProMobile.ClicSourceComptePersoMobile,
        currentOffer: String? = null
    ) {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.showInterestInWallet(source, currentOffer)
            }
        }
    }

    fun showLargeTransferInfo() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.showLargeTransferInfo()
            }
        }
    }

    fun showNoVehicleEmptyState() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.showNoVehicleEmptyState()
            }
        }
    }

    fun showVat(isCurrentPeriod: Boolean) {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.showVat(isCurrentPeriod)
            }
        }
    }

    fun showVats(vatDetailType: TvaDetailVu.TvaDetailType) {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.showVats(vatDetailType)
            }
        }
    }

    fun startLargeTransferFlow() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.startLargeTransferFlow()
            }
        }
    }

    fun startVatValidation(isFrom: ValidationTvaCommencee.ValidationTvaAcces) {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.startVatValidation(isFrom)
            }
        }
    }

    fun subscribeToOffer() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.subscribeToOffer()
            }
        }
    }

    fun subscribeToOfferError() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.subscribeToOfferError()
            }
        }
    }

    /**
     * invoiceId may be null, while customerId is always required.
     */
    fun updateInvoiceCustomer(invoiceId: Long?, customerId: Long) {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.updateInvoiceCustomer(invoiceId, customerId)
            }
        }
    }

    fun validateCreationVirtualCard() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.validateCreationVirtualCard()
            }
        }
    }

    fun validateLargeTransfer() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.validateLargeTransfer()
            }
        }
    }

    fun validateLargeTransferReason(reason: String) {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.validateLargeTransferReason(reason)
            }
        }
    }

    fun validateTransfer() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.validateTransfer()
            }
        }
    }

    fun validateVat(isFrom: TvaValidee.ElementDeValidation) {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.validateVat(isFrom)
            }
        }
    }

    fun validateVirtualCardSettings() {
        if (!isCustomerCareUser) {
            for (analytic in analytics) {
                analytic.validateVirtualCardSettings()
            }
        }
    }
}
