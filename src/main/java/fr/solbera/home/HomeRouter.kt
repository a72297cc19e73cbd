/*
 * Declares the navigation calls that home-area screens make to open other screens, modals and
 * dialogs. Most methods are abstract, so every implementer must provide them. The others have
 * default bodies that throw routerException, so an implementer may skip them and a call to a
 * skipped one fails at runtime. Several parameters default to null or false so callers can leave
 * them out.
 */
package fr.solbera.home

import fr.solbera.core.exceptions.RouterException
import fr.solbera.core.model.DocumentRequest
import fr.solbera.core.model.Offer
import fr.solbera.core.model.Tag
import fr.solbera.core.model.UpsellWalletRequestAppSource
import fr.solbera.data.banks.models.BankConnection
import fr.solbera.data.banks.models.TransactionSearchRequest
import fr.solbera.data.billers.models.BillerConnection
import fr.solbera.data.dashboards.models.VatValidationRequest
import fr.solbera.data.documents.models.Document
import fr.solbera.data.transfer.common.Transfer

interface HomeRouter {
    /**
     * This is a getter, so each access builds a new exception. javaClass is resolved on the
     * runtime implementer, so the message names the concrete class that lacks the override rather
     * than HomeRouter.
     */
    val routerException: RouterException
            get() = RouterException("${javaClass.simpleName} doesn't implement a used router method")

    /**
     * snackbarMessage is null by default, so callers can open the screen without a message.
     */
    fun routeToCompanySettingsScreen(snackbarMessage: String? = null)

    fun routeToChooseTransferKindScreen()

    fun routeToDocumentScreen(documentId: Long)

    /**
     * openGallery defaults to false, so only callers that pass true ask for the gallery variant.
     */
    fun routeToNewDocumentScreen(
        documentRequest: DocumentRequest,
        openGallery: Boolean = false,
    )

    fun routeToTransactionsScreen(bankAccountId: Long? = null)

    fun routeToInvoiceDetailScreen(
        invoiceId: Long,
    )

    fun routeToTransactionFiltersScreen(
        transactionSearchRequest: TransactionSearchRequest,
    )

    fun routeToTransactionScreen(transactionId: Long)

    fun routeToBankPickerModal()

    fun routeToBankConnectionsScreen()

    fun routeToChooseOfferScreen(
        offers: List<Offer>,
        currentOfferIndex: Int,
        appSource: UpsellWalletRequestAppSource,
    )

    /**
     * The two nullable codes come before appSource, which has no default, so a Kotlin caller that
     * omits them must pass appSource by name.
     */
    fun routeToUpsellWalletRequestScreen(
        previousOfferCode: String? = null,
        currentOfferCode: String? = null,
        appSource: UpsellWalletRequestAppSource,
    )

    fun routeToEditBankConnectionScreen(connection: BankConnection)

    fun routeToTravelEditScreen()

    fun routeToInvoiceEditScreen()

    fun routeToPasswordAuthenticationScreen()

    fun routeToSignaturePromptScreen()

    fun routeToSecurityAuthenticationScreen()

    fun routeToQuotationEditScreen()

    fun routeToDocumentsScreen()

    fun routeToDashboardsScreen()

    fun routeToInvoicingGeneralSettingsScreen()

    fun routeToConnectionReassuranceModal()

    fun routeToNewCustomerScreen()

    fun routeToCustomerPickerScreen(customerName: String? = null)

    fun routeToDashboardVatScreen(vatValidationRequest: VatValidationRequest, deepLinkSource: String? = null)

    fun routeToBankConnectionMaintenanceDialog(workInCompany: Boolean)

    fun routeToAccountantRequestsScreen()

    /**
     * From here on, methods with a throwing body are optional to implement: without an override,
     * any call ends in a RouterException.
     */
    fun routeToWalletScreen() { throw routerException }

    fun routeToLinkPhoneIntroScreen(isPhoneLinked: Boolean) { throw routerException }

    fun routeToTrackWalletCardScreen() { throw routerException }

    fun routeToOrderWalletCardReassuranceScreen(mustRenew: Boolean = false) { throw routerException }

    fun routeToContactSupportScreen()

    fun routeToActivateSecurityScreen()

    fun routeToChooseSecurityCodeScreen()

    fun routeToSecurityOverviewScreen()

    @Throws(RouterException::class)
    fun routeToQuotationsScreen() { throw routerException }

    fun routeToAddCommentScreen(comment: String?)

    fun routeToAdvancedExpense() { throw routerException }

    fun routeToInvoicesScreen() { throw routerException }

    fun routeToShareDialog()

    fun routeToTransferInitiationsScreen() { throw routerException }

    fun routeToDocumentEditScreen(document: Document) { throw routerException }

    fun routeToBeneficiaries() { throw routerException }

    fun routeToMessagingThreadsScreen() { throw routerException }

    fun routeToEditBillerConnectionScreen(billerConnection: BillerConnection) { throw routerException }

    fun routeToSettingsScreen()

    fun routeToTagPickerScreen(tags: List<Tag>) { throw routerException }

    fun routeToSpecialTransferRecapScreen(transfer: Transfer) { throw routerException }

    /**
     * orderVirtualCard is false by default, so plain card management is the default route.
     */
    fun routeToCardManagementScreen(orderVirtualCard: Boolean = false) { throw routerException }

    /**
     * This method starts with show rather than routeTo, but it uses the same throwing default.
     */
    fun showInvoiceFirstNumberDialog() { throw routerException }

}
