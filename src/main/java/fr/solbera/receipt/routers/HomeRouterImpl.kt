/*
 * Turns each navigation request from the home feature into an action on the MainActivity this
 * router holds. Most routes build the target screen through its newInstance factory and show it as
 * a modal on the activity's supportFragmentManager. Settings-style screens instead replace the
 * fragment in R.id.content and go on the back stack. Root tabs first select the matching tab and
 * then swap the content fragment. Invoice, customer, quotation and receipt-detail routes leave
 * this app's fragments: they build a deep link from the active company id and pass it with a
 * package name to openApplicationOrStoreAtApplicationPage. The router keeps no state of its own
 * besides the activity reference.
 */
package fr.solbera.receipt.routers

import fr.solbera.accountantrequests.home.AccountantRequestsHomeFragment
import fr.solbera.aggregation.bank.connections.BankConnectionsActivity
import fr.solbera.aggregation.bank.create.bankpicker.BankPickerFragment
import fr.solbera.aggregation.bank.create.maintenance.showBankConnectionMaintenance
import fr.solbera.aggregation.bank.create.routing.RoutingFragment
import fr.solbera.aggregation.bank.create.signature.SignaturePromptFragment
import fr.solbera.aggregation.reassurance.ConnectionReassuranceFragment
import fr.solbera.billers.form.BillerFormFragment
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.data.getUserStore
import fr.solbera.core.model.DocumentRequest
import fr.solbera.core.model.Offer
import fr.solbera.core.model.Tag
import fr.solbera.core.model.UpsellWalletRequestAppSource
import fr.solbera.core.utils.SolberaApplicationName
import fr.solbera.core.utils.openApplicationOrStoreAtApplicationPage
import fr.solbera.core.utils.replaceFragment
import fr.solbera.customers.picker.CustomerPickerFragment
import fr.solbera.customers.picker.CustomerPickerOrigin
import fr.solbera.dashboards.detailvat.DashboardVatFragment
import fr.solbera.dashboards.list.DashboardsFragment
import fr.solbera.data.banks.models.BankConnection
import fr.solbera.data.banks.models.TransactionSearchRequest
import fr.solbera.data.billers.models.BillerConnection
import fr.solbera.data.dashboards.models.VatValidationRequest
import fr.solbera.data.documents.models.Document
import fr.solbera.data.documents.models.TagPickerOrigin
import fr.solbera.data.transfer.common.Transfer
import fr.solbera.documents.detail.comment.DocumentCommentFragment
import fr.solbera.documents.detail.edit.DocumentEditFragment
import fr.solbera.documents.detail.tagpicker.TagPickerFragment
import fr.solbera.documents.list.DocumentsFragment
import fr.solbera.home.HomeRouter
import fr.solbera.home.travel.TravelEditFragment
import fr.solbera.invoices.settings.views.InvoiceFirstNumberDialog
import fr.solbera.newdocument.camera.checkCameraPermissionThenGoToCameraScreen
import fr.solbera.receipt.MainActivity
import fr.solbera.receipt.R
import fr.solbera.security.ActivateSecurityFragment
import fr.solbera.security.auth.AuthSecurityFragment
import fr.solbera.security.choosecode.firstcode.ChooseFirstSecurityCodeFragment
import fr.solbera.security.linkphone.LinkPhoneIntroFragment
import fr.solbera.security.passwordauthentication.PasswordAuthenticationFragment
import fr.solbera.settings.company.CompanyFragment
import fr.solbera.settings.main.SettingsFragment
import fr.solbera.settings.main.ShareHelper
import fr.solbera.settings.security.SecurityOverviewFragment
import fr.solbera.settings.support.ContactSupportFragment
import fr.solbera.subscription.chooseoffer.ChooseOfferFragment
import fr.solbera.subscription.upsellwalletrequest.UpsellWalletRequestFragment
import fr.solbera.transactions.detail.TransactionFragment
import fr.solbera.transactions.detail.messagingThreads.MessagingThreadsFragment
import fr.solbera.transactions.filters.TransactionFiltersFragment
import fr.solbera.transactions.list.TransactionsFragment
import fr.solbera.wallet.main.WalletFragment
import fr.solbera.wallet.manage.card.CardManagementFragment
import fr.solbera.wallet.order.OrderCardReassuranceFragment
import fr.solbera.wallet.track.TrackCardFragment
import fr.solbera.wallettransfer.beneficiaries.list.BeneficiariesFragment
import fr.solbera.wallettransfer.choosetransferkind.ChooseTransferKindFragment
import fr.solbera.wallettransfer.recap.special.SpecialTransferRecapFragment
import fr.solbera.wallettransfer.transferInitiations.list.TransferInitiationsFragment

/**
 * The only field is the MainActivity, and every route reads the activity's fragment manager, user
 * store or tab state when it is called, so one router instance is bound to one activity instance.
 */
class HomeRouterImpl(private val activity: MainActivity) : HomeRouter {

    override fun routeToAccountantRequestsScreen() {
        val accountantRequestsFragment = AccountantRequestsHomeFragment.newInstance()
        // Uses showModal with only the fragment manager, so every other showModal argument keeps
        // its default; the password route is the one that overrides the exit and pop animations.
        accountantRequestsFragment.showModal(activity.supportFragmentManager)
    }

    override fun routeToActivateSecurityScreen() {
        val activateSecurityFragment = ActivateSecurityFragment.newInstance()
        activateSecurityFragment.showModal(activity.supportFragmentManager)
    }

    override fun routeToAddCommentScreen(comment: String?) {
        val addCommentFragment = DocumentCommentFragment.newInstance(comment)
        addCommentFragment.showModal(activity.supportFragmentManager)
    }

    override fun routeToBankConnectionMaintenanceDialog(workInCompany: Boolean) {
        // The activity and the caller's workInCompany flag are forwarded, and the third argument
        // is fixed to false for every call from this router.
        showBankConnectionMaintenance(activity, workInCompany, false)
    }

    override fun routeToBankConnectionsScreen() {
        // Opens a separate activity rather than a fragment, so this screen is not placed in
        // MainActivity's fragment manager or its R.id.content container.
        val intent = BankConnectionsActivity.newIntent(activity)
        activity.startActivity(intent)
    }

    override fun routeToBankPickerModal() {
        val bankPickerFragment = BankPickerFragment.newInstance()
        bankPickerFragment.showModal(activity.supportFragmentManager)
    }

    override fun routeToBeneficiaries() {
        val fragment = BeneficiariesFragment.newInstance()
        fragment.showModal(activity.supportFragmentManager)
    }

    override fun routeToCardManagementScreen(orderVirtualCard: Boolean) {
        // The orderVirtualCard flag is passed through unchanged; what it changes is decided inside
        // CardManagementFragment.
        val cardManagementFragment = CardManagementFragment.newInstance(orderVirtualCard)
        cardManagementFragment.showModal(activity.supportFragmentManager)
    }

    override fun routeToChooseOfferScreen(
        offers: List<Offer>,
        currentOfferIndex: Int,
        appSource: UpsellWalletRequestAppSource
    ) {
        // The offers list and currentOfferIndex reach the fragment as given; nothing here checks
        // that the index lies inside the list, so a caller must pass a valid position.
        val chooseOfferFragment = ChooseOfferFragment.newInstance(offers, currentOfferIndex, appSource)
        chooseOfferFragment.showModal(activity.supportFragmentManager)
    }

    override fun routeToChooseSecurityCodeScreen() {
        val chooseSecurityFragment = ChooseFirstSecurityCodeFragment.newInstance()
        chooseSecurityFragment.showModal(activity.supportFragmentManager)
    }

    override fun routeToChooseTransferKindScreen() {
        // Same modal presentation as the other routes, written as a single chained call without a
        // local variable.
        ChooseTransferKindFragment.newInstance().showModal(activity.supportFragmentManager)
    }

    override fun routeToCompanySettingsScreen(snackbarMessage: String?) {
        val companyFragment = CompanyFragment.newInstance(snackbarMessage)
        // Replaces the content container with addToBackStack = true, so pressing Back pops back to
        // whatever screen was there before; a null snackbarMessage is forwarded as is.
        activity.replaceFragment(companyFragment, R.id.content, addToBackStack = true)
    }

    override fun routeToConnectionReassuranceModal() {
        val connectionReassuranceFragment = ConnectionReassuranceFragment.newInstance()
        connectionReassuranceFragment.showModal(activity.supportFragmentManager)
    }

    override fun routeToContactSupportScreen() {
        val contactSupportFragment = ContactSupportFragment.newInstance()
        contactSupportFragment.showModal(activity.supportFragmentManager)
    }

    override fun routeToCustomerPickerScreen(customerName: String?) {
        // The picker origin is fixed to TRAVEL on this route whatever the caller is, and only the
        // optional customer name varies.
        val customerPickerFragment = CustomerPickerFragment.newInstance(CustomerPickerOrigin.TRAVEL, customerName)
        customerPickerFragment.showModal(activity.supportFragmentManager)
    }

    override fun routeToDashboardVatScreen(vatValidationRequest: VatValidationRequest, deepLinkSource: String?) {
        // isValidationView is always true on this route, and the nullable deepLinkSource is forwarded
        // as is.
        val dashboardVatFragment = DashboardVatFragment.newInstance(vatValidationRequest = vatValidationRequest, isValidationView = true, deepLinkSource = deepLinkSource)
        dashboardVatFragment.showModal(activity.supportFragmentManager)
    }

    override fun routeToDashboardsScreen() {
        val dashboardsFragment = DashboardsFragment.newInstance()
        dashboardsFragment.showModal(activity.supportFragmentManager)
    }

    override fun routeToDocumentEditScreen(document: Document) {
        // The whole Document object is handed to the edit screen rather than an id, so the
        // fragment starts from the caller's copy.
        val editDocumentFragment = DocumentEditFragment.newInstance(document)
        editDocumentFragment.showModal(activity.supportFragmentManager)
    }

    override fun routeToDocumentScreen(documentId: Long) {
        // The company id is read from the user store at call time, so switching companies changes
        // the link; for example company 42 and document 7 give a path ending in
        // companies/42/receipts/7.
        val deepLink = "https://receipt.example/companies/${activity.getUserStore().getActiveCompanyId()}/receipts/${documentId}"
        // The receipt detail is reached through the accounts application's package with the link,
        // not through a fragment of this app.
        activity.openApplicationOrStoreAtApplicationPage(
            packageName = SolberaApplicationName.ACCOUNTS.packageName,
            deepLink = deepLink
        )
    }

    override fun routeToDocumentsScreen() {
        val documentsFragment = DocumentsFragment.newInstance()
        // The tab is selected before the content is replaced so the highlighted tab matches the
        // screen that appears.
        activity.setSelectedTab(R.id.navigation_documents)
        // No back stack entry is added, and the fragment is tagged "root_fragment_tag"; the
        // transactions route uses the same tag, so whichever root screen was placed last carries
        // it.
        activity.replaceFragment(documentsFragment, R.id.content, tag = "root_fragment_tag")
    }

    override fun routeToEditBankConnectionScreen(connection: BankConnection) {
        // The existing connection is given to the routing screen, so editing goes through the same
        // fragment used in the creation flow under aggregation.bank.create.
        val routingFragment = RoutingFragment.newInstance(connection)
        routingFragment.showModal(activity.supportFragmentManager)
    }

    override fun routeToEditBillerConnectionScreen(billerConnection: BillerConnection) {
        // Uses the newEditInstance factory with the existing connection instead of a blank form.
        val editBillerConnectionFragment = BillerFormFragment.newEditInstance(billerConnection)
        editBillerConnectionFragment.showModal(activity.supportFragmentManager)
    }

    override fun routeToInvoiceDetailScreen(invoiceId: Long) {
        // All invoice-app links share one host and a companies/{id} prefix; for example invoice 15
        // under company 3 ends in companies/3/invoices/15, and the routes below differ only in the
        // suffix.
        val deepLink = "https://invoice.example/companies/${activity.getUserStore().getActiveCompanyId()}/invoices/${invoiceId}"
        activity.openApplicationOrStoreAtApplicationPage(
            packageName = SolberaApplicationName.INVOICE.packageName,
            deepLink = deepLink
        )
    }

    override fun routeToInvoiceEditScreen() {
        // Suffix invoices/new, sent to the invoice application's package like the other invoice
        // routes.
        val deepLink = "https://invoice.example/companies/${activity.getUserStore().getActiveCompanyId()}/invoices/new"
        activity.openApplicationOrStoreAtApplicationPage(
            packageName = SolberaApplicationName.INVOICE.packageName,
            deepLink = deepLink
        )
    }

    override fun routeToInvoicingGeneralSettingsScreen() {
        // Suffix invoices/settings on the same company-scoped prefix.
        val deepLink = "https://invoice.example/companies/${activity.getUserStore().getActiveCompanyId()}/invoices/settings"
        activity.openApplicationOrStoreAtApplicationPage(
            packageName = SolberaApplicationName.INVOICE.packageName,
            deepLink = deepLink
        )
    }

    override fun routeToInvoicesScreen() {
        // Suffix invoices with no id, which targets the list rather than a single invoice.
        val deepLink = "https://invoice.example/companies/${activity.getUserStore().getActiveCompanyId()}/invoices"
        activity.openApplicationOrStoreAtApplicationPage(
            packageName = SolberaApplicationName.INVOICE.packageName,
            deepLink = deepLink
        )
    }

    override fun showInvoiceFirstNumberDialog() {
        // Shown through show with the dialog's own TAG instead of showModal, so it does not get
        // the modal presentation the other screens use.
        InvoiceFirstNumberDialog.newInstance().show(activity.supportFragmentManager, InvoiceFirstNumberDialog.TAG)
    }

    override fun routeToLinkPhoneIntroScreen(isPhoneLinked: Boolean) {
        // The flag is passed by name so the screen knows whether a phone is already linked.
        val phoneIntroFragment = LinkPhoneIntroFragment.newInstance(isPhoneLinked = isPhoneLinked)
        phoneIntroFragment.showModal(activity.supportFragmentManager)
    }

    override fun routeToMessagingThreadsScreen() {
        val messagingThreadsFragment = MessagingThreadsFragment.newInstance()
        messagingThreadsFragment.showModal(activity.supportFragmentManager)
    }

    override fun routeToNewCustomerScreen() {
        // Customer creation also lives in the invoice application, under customers/new.
        val deepLink = "https://invoice.example/companies/${activity.getUserStore().getActiveCompanyId()}/customers/new"
        activity.openApplicationOrStoreAtApplicationPage(
            packageName = SolberaApplicationName.INVOICE.packageName,
            deepLink = deepLink
        )
    }

    override fun routeToNewDocumentScreen(
        documentRequest: DocumentRequest,
        openGallery: Boolean
    ) {
        // No fragment is created here; the request and the gallery flag go to the activity
        // extension named for checking the camera permission before opening the camera screen.
        activity.checkCameraPermissionThenGoToCameraScreen(
            documentRequest = documentRequest,
            openGallery = openGallery
        )
    }

    override fun routeToOrderWalletCardReassuranceScreen(mustRenew: Boolean) {
        // The mustRenew flag is passed through unchanged to the order reassurance screen.
        val orderCardReassuranceFragment = OrderCardReassuranceFragment.newInstance(
            mustRenew
        )
        orderCardReassuranceFragment.showModal(activity.supportFragmentManager)
    }

    override fun routeToPasswordAuthenticationScreen() {
        val fragment = PasswordAuthenticationFragment.newInstance()
        // Exit, pop-enter and pop-exit animations are all set to modal_empty, while the enter
        // animation keeps the showModal default.
        fragment.showModal(
            fragmentManager = activity.supportFragmentManager,
            customExitAnimation = R.anim.modal_empty,
            customPopEnterAnimation = R.anim.modal_empty,
            customPopExitAnimation = R.anim.modal_empty
        )
    }

    override fun routeToQuotationEditScreen() {
        // Quotation creation uses the quotations/new suffix on the same company-scoped invoice
        // link.
        val deepLink = "https://invoice.example/companies/${activity.getUserStore().getActiveCompanyId()}/quotations/new"
        activity.openApplicationOrStoreAtApplicationPage(
            packageName = SolberaApplicationName.INVOICE.packageName,
            deepLink = deepLink
        )
    }

    override fun routeToSecurityAuthenticationScreen() {
        // This route always builds the screen with isAuthRequest set to true.
        val authSecurityFragment = AuthSecurityFragment.newInstance(isAuthRequest = true)
        authSecurityFragment.showModal(activity.supportFragmentManager)
    }

    override fun routeToSecurityOverviewScreen() {
        val securityOverviewFragment = SecurityOverviewFragment.newInstance()
        // Pushed onto the back stack like the settings and company routes, so Back returns to the
        // previous content.
        activity.replaceFragment(securityOverviewFragment, R.id.content, addToBackStack = true)
    }

    override fun routeToSettingsScreen() {
        val settingsFragment = SettingsFragment.newInstance()
        // Replaces the content container and adds a back stack entry, unlike the root-tab routes,
        // which add none.
        activity.replaceFragment(settingsFragment, R.id.content, addToBackStack = true)
    }

    override fun routeToShareDialog() {
        // Sharing is delegated to ShareHelper with the activity as context; no fragment is created
        // by this router.
        ShareHelper.showShareDialog(activity)
    }

    override fun routeToSignaturePromptScreen() {
        val signaturePromptFragment = SignaturePromptFragment.newInstance()
        signaturePromptFragment.showModal(activity.supportFragmentManager)
    }

    override fun routeToSpecialTransferRecapScreen(transfer: Transfer) {
        // The transfer is handed over as an object by name, so the recap shows the caller's data
        // without another lookup here.
        val specialTransferRecapFragment = SpecialTransferRecapFragment.newInstance(transfer = transfer)
        specialTransferRecapFragment.showModal(activity.supportFragmentManager)
    }

    override fun routeToTagPickerScreen(tags: List<Tag>) {
        // The origin is fixed to DOCUMENT_MILEAGE_ALLOWANCE, so every tag picker opened from this
        // route is treated as coming from that flow.
        val tagPicker = TagPickerFragment.newInstance(
            tags,
            TagPickerOrigin.DOCUMENT_MILEAGE_ALLOWANCE
        )
        tagPicker.showModal(activity.supportFragmentManager)
    }

    override fun routeToTrackWalletCardScreen() {
        // This is the only route that passes a backStackTag, naming its entry "TrackCardFragment"
        // so it can be found by that name later.
        TrackCardFragment.newInstance().showModal(
            fragmentManager = activity.supportFragmentManager,
            backStackTag = "TrackCardFragment"
        )
    }

    override fun routeToTransactionFiltersScreen(transactionSearchRequest: TransactionSearchRequest) {
        // The first positional argument is always null and the third always true from this route;
        // only the search request changes between calls.
        val transactionFiltersFragment = TransactionFiltersFragment.newInstance(null, transactionSearchRequest, true)
        transactionFiltersFragment.showModal(activity.supportFragmentManager)
    }

    override fun routeToTransactionScreen(transactionId: Long) {
        // Only the id is passed, so the transaction screen loads its own data.
        val transactionFragment = TransactionFragment.newInstance(transactionId)
        transactionFragment.showModal(activity.supportFragmentManager)
    }

    override fun routeToTransactionsScreen(bankAccountId: Long?) {
        // A null bankAccountId is forwarded as is; like documents, this root tab selects its tab
        // first and then uses the shared root tag without a back stack entry.
        val transactionsFragment = TransactionsFragment.newInstance(bankAccountId)
        activity.setSelectedTab(R.id.navigation_transactions)
        activity.replaceFragment(transactionsFragment, R.id.content, tag = "root_fragment_tag")
    }

    override fun routeToTransferInitiationsScreen() {
        val transferInitiationsFragment = TransferInitiationsFragment.newInstance()
        // Transfer initiations open as a modal over the current content rather than as a root tab.
        transferInitiationsFragment.showModal(activity.supportFragmentManager)
    }

    override fun routeToTravelEditScreen() {
        val travelEditFragment = TravelEditFragment.newInstance()
        travelEditFragment.showModal(activity.supportFragmentManager)
    }

    override fun routeToUpsellWalletRequestScreen(
        previousOfferCode: String?,
        currentOfferCode: String?,
        appSource: UpsellWalletRequestAppSource
    ) {
        // Both offer codes may be null and are passed by name, so the previous and current codes
        // cannot be swapped by position.
        val upsellWalletRequestFragment = UpsellWalletRequestFragment.newInstance(
            previousOfferCode = previousOfferCode,
            currentOfferCode = currentOfferCode,
            appSource = appSource
        )
        upsellWalletRequestFragment.showModal(activity.supportFragmentManager)
    }

    override fun routeToWalletScreen() {
        // The wallet tab is selected first, for the same reason as the other root tabs.
        activity.setSelectedTab(R.id.navigation_wallet)

        val walletFragment = WalletFragment.newInstance()
        // Unlike the documents and transactions routes, no tag is given here, so this fragment
        // does not carry "root_fragment_tag".
        activity.replaceFragment(walletFragment, R.id.content)
    }
}
