/*
 * Hosts the app's bottom-navigation shell and routes every screen change into the single
 * R.id.content container. One router per feature is built with this activity and handed out
 * through the provider interfaces. Tab taps go through navigationListener into showTab, which
 * clears the root back stack entry and swaps in a fresh root fragment; the camera item starts
 * capture instead. Deep links are first logged to analytics, then mapped to a tab, a root fragment
 * and often a modal. Shared files arrive as a Uri, are turned into pictures or a PDF on an Rx
 * chain, and open the new-document modal. onCreate must call setContentView before initNavigation,
 * because the binding wraps the view already set.
 */
package fr.solbera.receipt

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.IdRes
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationBarView.LABEL_VISIBILITY_LABELED
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.accountantrequests.AccountantRequestsRouter
import fr.solbera.accountantrequests.ActivityAccountantRequestsRouterProvider
import fr.solbera.accountantrequests.home.AccountantRequestsHomeFragment
import fr.solbera.admin.ActivityAdminRouterProvider
import fr.solbera.admin.AdminRouter
import fr.solbera.billers.ActivityBillersRouterProvider
import fr.solbera.billers.BillersRouter
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.WebViewFragment
import fr.solbera.core.data.getUserStore
import fr.solbera.core.model.NewDocumentMode
import fr.solbera.core.model.PendingBusinessAccessRequest
import fr.solbera.core.model.SolberaDeepLink
import fr.solbera.core.model.UpsellWalletRequestAppSource
import fr.solbera.core.model.UpsellWebViewSource
import fr.solbera.core.utils.replaceFragment
import fr.solbera.core.utils.withExtras
import fr.solbera.core.utils.toDefaultLowerCase
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.dashboards.ActivityDashboardsRouterProvider
import fr.solbera.dashboards.DashboardsRouter
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.analytics.ampliaccounts.DeeplinkClique
import fr.solbera.data.analytics.ampliinvoice.InteretCompteProMobile
import fr.solbera.data.newdocument.model.NewDocumentSelectionMode
import fr.solbera.documents.ActivityDocumentsRouterProvider
import fr.solbera.documents.DocumentsRouter
import fr.solbera.documents.detail.DocumentFragment
import fr.solbera.documents.list.DocumentsFragment
import fr.solbera.feedback.ActivityFeedbackRouterProvider
import fr.solbera.feedback.FeedbackRouter
import fr.solbera.feedback.showFeedbackFromTrigger
import fr.solbera.home.ActivityHomeRouterProvider
import fr.solbera.home.HomeFragment
import fr.solbera.home.HomeRouter
import fr.solbera.home.businessaccessrequest.BusinessAccessRequestFragment
import fr.solbera.home.travel.TravelEditFragment
import fr.solbera.newdocument.ActivityNewDocumentRouterProvider
import fr.solbera.newdocument.NewDocumentRouter
import fr.solbera.newdocument.PdfFilesHelper
import fr.solbera.newdocument.PictureFilesHelper
import fr.solbera.newdocument.camera.checkCameraPermissionThenGoToCameraScreen
import fr.solbera.newdocument.camera.onRequestPermissionCamera
import fr.solbera.newdocument.newdocument.NewDocumentFragment
import fr.solbera.quickactions.ActivityQuickActionsRouterProvider
import fr.solbera.quickactions.QuickActionsRouter
import fr.solbera.receipt.databinding.ActivityMainBinding
import fr.solbera.receipt.routers.AccountantRequestsRouterImpl
import fr.solbera.receipt.routers.AdminRouterImpl
import fr.solbera.receipt.routers.BillersRouterImpl
import fr.solbera.receipt.routers.DashboardsRouterImpl
import fr.solbera.receipt.routers.DocumentsRouterImpl
import fr.solbera.receipt.routers.FeedbackRouterImpl
import fr.solbera.receipt.routers.HomeRouterImpl
import fr.solbera.receipt.routers.NewDocumentRouterImpl
import fr.solbera.receipt.routers.QuickActionsRouterImpl
import fr.solbera.receipt.routers.ReportRouterImpl
import fr.solbera.receipt.routers.SecurityRouterImpl
import fr.solbera.receipt.routers.SettingsRouterImpl
import fr.solbera.receipt.routers.TransactionsRouterImpl
import fr.solbera.receipt.routers.WalletRouterImpl
import fr.solbera.receipt.routers.WalletTransferRouterImpl
import fr.solbera.report.ActivityReportRouterProvider
import fr.solbera.report.ReportRouter
import fr.solbera.security.ActivitySecurityRouterProvider
import fr.solbera.security.SecurityRouter
import fr.solbera.settings.ActivitySettingsRouterProvider
import fr.solbera.settings.SettingsRouter
import fr.solbera.settings.main.SettingsFragment
import fr.solbera.settings.security.SecurityOverviewFragment
import fr.solbera.subscription.offerpaymentmethod.OfferPaymentMethodFragment
import fr.solbera.subscription.upsellwalletrequest.UpsellWalletRequestFragment
import fr.solbera.transactions.ActivityTransactionsRouterProvider
import fr.solbera.transactions.TransactionsRouter
import fr.solbera.transactions.detail.TransactionFragment
import fr.solbera.transactions.list.TransactionsFragment
import fr.solbera.wallet.ActivityWalletRouterProvider
import fr.solbera.wallet.WalletRouter
import fr.solbera.wallet.main.WalletFragment
import fr.solbera.wallet.manage.card.CardManagementFragment
import fr.solbera.wallettransfer.ActivityWalletTransferRouterProvider
import fr.solbera.wallettransfer.WalletTransferRouter
import fr.solbera.wallettransfer.transferInitiations.list.TransferInitiationsFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import timber.log.Timber

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), ActivityAccountantRequestsRouterProvider, ActivityAdminRouterProvider,
    ActivityBillersRouterProvider, ActivityDashboardsRouterProvider, ActivityDocumentsRouterProvider,
    ActivityFeedbackRouterProvider, ActivityHomeRouterProvider, ActivityNewDocumentRouterProvider,
    ActivityQuickActionsRouterProvider, ActivityReportRouterProvider, ActivitySecurityRouterProvider,
    ActivitySettingsRouterProvider, ActivityTransactionsRouterProvider, ActivityWalletRouterProvider,
    ActivityWalletTransferRouterProvider {

    /**
     * Each router is built once, when the activity object is constructed, and receives this
     * activity; they exist before onCreate runs, so their constructors should not touch views.
     */
    override val accountantRequestsRouter: AccountantRequestsRouter = AccountantRequestsRouterImpl(this)

    /**
     * Unlike most routers, the admin and wallet routers sit in private fields and are handed out
     * through an overriding getter function rather than an overriding property.
     */
    private val adminRouter: AdminRouter = AdminRouterImpl(this)
    override fun getAdminRouter(): AdminRouter = adminRouter

    override val billersRouter: BillersRouter = BillersRouterImpl(this)

    override val dashboardsRouter: DashboardsRouter = DashboardsRouterImpl(this)

    override val documentsRouter: DocumentsRouter = DocumentsRouterImpl(this)

    override val feedbackRouter: FeedbackRouter = FeedbackRouterImpl(this)
    override val homeRouter: HomeRouter = HomeRouterImpl(this)

    override val newDocumentRouter: NewDocumentRouter = NewDocumentRouterImpl(this)

    override val quickActionsRouter: QuickActionsRouter = QuickActionsRouterImpl(this)

    override val reportRouter: ReportRouter = ReportRouterImpl(this)

    override val securityRouter: SecurityRouter = SecurityRouterImpl(this)

    override val settingsRouter: SettingsRouter = SettingsRouterImpl(this)

    override val transactionsRouter: TransactionsRouter = TransactionsRouterImpl(this)

    private val walletRouter: WalletRouter = WalletRouterImpl(this)
    override fun getWalletRouter(): WalletRouter = walletRouter

    override val walletTransferRouter: WalletTransferRouter = WalletTransferRouterImpl(this)

    /**
     * CreateMethod.BIND binds to the layout already set by setContentView instead of inflating a
     * new one, so viewBinding must not be read before that call in onCreate.
     */
    private val viewBinding: ActivityMainBinding by viewBinding(
        ActivityMainBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * Lazy, so getInstance runs on first use with the activity as context rather than during
     * construction.
     */
    private val analyticsManager: AnalyticsManager by lazy { AnalyticsManager.getInstance(this) }

    /**
     * Shared by setOnItemSelectedListener and currentNavigationListener; each tap first hides the
     * action bar up arrow, since every tab root is a top-level screen.
     */
    private val navigationListener = NavigationBarView.OnItemSelectedListener { item ->
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        if (item.itemId == R.id.navigation_camera) {
            checkCameraPermissionThenGoToCameraScreen(documentRequest = documentRequest)
            // The camera isn't a tab (but rather a cross-cutting action), so it shouldn't be selected
            false
        } else {
            // Returning true marks the tapped item as selected in the bar; showTab returns early
            // for ids it does not know, so such an item is selected without any content change.
            showTab(item.itemId)
            true
        }
    }

    /**
     * Read through the binding on each access, so it is only usable after setContentView.
     */
    override val navigationView: BottomNavigationView get() = viewBinding.navigation

    /**
     * True only when the fragment now in R.id.content is one of the three list roots;
     * HomeFragment, the wallet upsell WebViewFragment, any pushed screen or an empty container all
     * give false.
     */
    override fun isCurrentFragmentATopLevelFragmentButNotHome(): Boolean =
        when (supportFragmentManager.findFragmentById(R.id.content)) {
            is DocumentsFragment -> true
            is TransactionsFragment -> true
            is WalletFragment -> true
            else -> false
        }

    override val currentNavigationListener: NavigationBarView.OnItemSelectedListener get() = navigationListener

    override val navigationShadow: View get() = viewBinding.vNavigationShadow

    override val contentClickCatcherView: View get() = viewBinding.vContentClickCatcher

    /**
     * Darkening only toggles the visibility of the shadow view drawn over the bar; the bar itself
     * is left unchanged.
     */
    override fun darkenBottomNavigationView(isDark: Boolean) {
        viewBinding.vNavigationShadow.isVisible = isDark
    }

    /**
     * Blanks the icon and title of the menu item at position 2, then inflates camera_item_menu
     * without attaching it and adds it to the bar by hand, so the custom view covers that slot
     * while the item still delivers taps to navigationListener.
     */
    @SuppressLint("RestrictedApi")
    private fun initCameraItem() {
        viewBinding.navigation.menu.getItem(2).apply {
            icon = null
            title = ""
        }
        LayoutInflater.from(this)
            .inflate(R.layout.camera_item_menu, viewBinding.navigation, false)
            .also { viewBinding.navigation.addView(it) }
    }

    /**
     * Shows labels on every item without horizontal shifting, and a null icon tint keeps the
     * icons' own colours. The home, transactions and documents items are enabled from the user's
     * feature permissions; the wallet and camera items are not touched here, so they keep their
     * menu defaults.
     */
    override fun initNavigation() {
        viewBinding.navigation.isItemHorizontalTranslationEnabled = false
        viewBinding.navigation.labelVisibilityMode = LABEL_VISIBILITY_LABELED
        viewBinding.navigation.itemTextAppearanceActive = R.style.BottomBarActiveItem
        viewBinding.navigation.itemTextAppearanceInactive = R.style.BottomBarInactiveItem
        viewBinding.navigation.itemIconTintList = null
        viewBinding.navigation.setOnItemSelectedListener(navigationListener)
        viewBinding.navigation.menu.findItem(R.id.navigation_home).isEnabled =
            getUserStore(this).featuresPermissions.hasAccessToAccountsHomeScreen()
        viewBinding.navigation.menu.findItem(R.id.navigation_transactions).isEnabled =
            getUserStore(this).featuresPermissions.hasAccessToAccountsTransactionsScreen()
        initCameraItem()
        viewBinding.navigation.menu.findItem(R.id.navigation_documents).isEnabled =
            getUserStore(this).featuresPermissions.hasAccessToDocumentsScreen()
    }

    /**
     * Sets the activity title from the menu item, choosing a root fragment and tag for the id. An
     * id with no branch, such as the camera item, returns before any back stack change.
     */
    private fun showTab(@IdRes tabId: Int) {
        title = viewBinding.navigation.menu.findItem(tabId)?.title

        // Home is tagged "HomeFragment", while the transactions, documents and wallet roots all
        // share "root_fragment_tag", the same name later popped from the back stack.
        val (fragment, tag) = when (tabId) {
            R.id.navigation_home -> HomeFragment.newInstance() to "HomeFragment"
            R.id.navigation_transactions -> TransactionsFragment.newInstance() to "root_fragment_tag"
            R.id.navigation_documents -> DocumentsFragment.newInstance() to "root_fragment_tag"
            // Expects a signed-in user with an active company; the two !! throw if either is null.
            // Companies without a wallet get the upsell web page in place of WalletFragment.
            R.id.navigation_wallet -> if (getUserStore(this).getUser()!!.activeCompany!!.hasWallet()) {
                WalletFragment.newInstance() to "root_fragment_tag"
            } else {
                // The URL is built from the current offer read from appSharedPreferences, where
                // any null along the chain yields a null offer. The web view blocks
                // UpsellWebViewSource.REDIRECT.url and disables back.
                getUserStore(this)
                    .getUpsellUrl(
                        upsellWebViewSource = UpsellWebViewSource.WALLET,
                        currentOffer = appSharedPreferences.featuresPermissions?.subscription?.offer
                    ).let { url ->
                        WebViewFragment.newInstance(
                            url = url,
                            urlToBlock = UpsellWebViewSource.REDIRECT.url,
                            isBackEnabled = false
                        )
                    }
                    .apply {
                        // Runs when the web view reports, under request_key_url_blocked, that the
                        // blocked redirect was reached; at that moment the offer is read again
                        // from the user store, not from appSharedPreferences.
                        setFragmentResultListener("request_key_url_blocked", supportFragmentManager) { _, _ ->
                            val currentOfferCode = getUserStore(this@MainActivity)
                                .featuresPermissions
                                .subscription
                                .offer
                            // Users with access to the wallet upsell feature are tagged
                            // BUSINESS_ACCOUNT, the rest BUSINESS_ACCOUNT_LOCKED; the choice is
                            // only passed on to the request modal.
                            val upsellSource = if (getUserStore(this@MainActivity)
                                    .featuresPermissions
                                    .hasAccessToWalletUpsellFeature()
                            ) {
                                UpsellWalletRequestAppSource.BUSINESS_ACCOUNT
                            } else {
                                UpsellWalletRequestAppSource.BUSINESS_ACCOUNT_LOCKED
                            }
                            // The interest event is sent before the modal opens, with the offer
                            // code just read, which may be null.
                            analyticsManager.showInterestInWallet(
                                source = InteretCompteProMobile.ClicSourceComptePersoMobile.ITEM_COMPTE_PRO,
                                currentOffer = currentOfferCode
                            )
                            // The second argument is null; the modal opens on the activity's
                            // fragment manager, above the web view.
                            UpsellWalletRequestFragment.newInstance(
                                currentOfferCode,
                                null,
                                upsellSource
                            ).showModal(supportFragmentManager)
                        }
                    } to "root_fragment_tag"
            } // Use upsell instead

            else -> return
        }

        // Pops every back stack entry down to and including the most recent one named
        // root_fragment_tag, so screens pushed on top of a previous tab do not survive the switch;
        // with no such entry, nothing is popped.
        supportFragmentManager.popBackStack("root_fragment_tag", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        replaceFragment(fragment, R.id.content, tag = tag)
    }

    /**
     * initActivity and the snackbar run only on a fresh start, so after a configuration change the
     * restored fragments are kept and the message is not shown twice. initNavigation runs every
     * time, because the listener and enabled states are not restored with the view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        initNavigation()

        if (savedInstanceState == null) {
            initActivity()
            // A message handed over by the screen that routed here, posted so that it shows once
            // this screen is attached to its window.
            intent.getStringExtra(EXTRA_SNACKBAR_MESSAGE)?.let { message ->
                getContentView().post { SolberaSimpleSnackbar(getContentView(), message).show() }
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Only pop that back stack when the back icon in the action bar is tapped
        return if (supportFragmentManager.popBackStackImmediate()) {
            // Returning false once an entry has been popped keeps the up action from going on to
            // parent-activity navigation.
            false
        } else {
            // With nothing to pop, AppCompat's default up handling takes over.
            super.onSupportNavigateUp()
        }
    }

    override fun showBusinessAccessRequestModal(pendingBusinessAccessRequest: PendingBusinessAccessRequest) {
        BusinessAccessRequestFragment.newInstance(pendingBusinessAccessRequest).showModal(supportFragmentManager)
    }

    /**
     * Whether the feedback modal appears depends on triggerCondition; snackbarMessage is passed
     * along unchanged.
     */
    override fun showFeedbackModalFromTrigger(triggerCondition: Boolean, snackbarMessage: String?) {
        showFeedbackFromTrigger(this, triggerCondition, snackbarMessage)
    }

    /**
     * Picks the first tab the user may open, in the order home, transactions, documents, with
     * wallet as the fallback. For example, a user without home access but with transactions access
     * lands on transactions.
     */
    override fun showMainScreen() {
        val tabToShow = when {
            getUserStore(this).featuresPermissions.hasAccessToAccountsHomeScreen() -> R.id.navigation_home
            getUserStore(this).featuresPermissions.hasAccessToAccountsTransactionsScreen() -> R.id.navigation_transactions
            getUserStore(this).featuresPermissions.hasAccessToDocumentsScreen() -> R.id.navigation_documents
            else -> R.id.navigation_wallet
        }
        setSelectedTab(tabToShow)
        // The tab shown is the one the navigation bar reports as selected after the call
        // above, not tabToShow read directly.
        showTab(viewBinding.navigation.selectedItemId)
    }

    /**
     * The mime type comes from the content resolver and may be null; then, and for any type that
     * is neither an image nor exactly application/pdf, nothing happens.
     */
    override fun showNewDocumentScreenFromIntent(newDocumentUri: Uri) {
        val mimeType = contentResolver.getType(newDocumentUri)
        when {
            // Any image subtype is accepted. The single Uri becomes document pictures without
            // cropping, shown in SIMPLE selection mode. Results are observed on the main thread
            // because a modal is opened; failures are only logged.
            mimeType?.startsWith("image/") == true -> {
                PictureFilesHelper(
                    context = this
                ).createDocumentPicturesFromPicturesUri(
                    originalPictureUris = listOf(newDocumentUri), performCrop = false
                ).observeOn(AndroidSchedulers.mainThread()).subscribeBy(onSuccess = { picturesToUpload ->
                    Timber.d("Successfully created document pictures from intent")
                    NewDocumentFragment.newInstance(
                        newDocumentSelectionMode = NewDocumentSelectionMode.SIMPLE,
                        documentPictures = picturesToUpload,
                        pdfFile = null,
                        newDocumentMode = NewDocumentMode.TakeAndUploadMultipleDocuments
                    ).showModal(supportFragmentManager)
                }, onError = { error ->
                    Timber.e(error, "Failed to create document pictures from intent")
                }).addTo(compositeDisposable)
            }

            // Only the exact PDF type matches here; the file is copied into a PDF for upload and
            // shown in MULTIPAGES mode with no pictures.
            mimeType == "application/pdf" -> {
                PdfFilesHelper.fromScratch(this)
                        .createPdfFileFromPdfUri(newDocumentUri)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(onSuccess = { pdfToUpload ->
                            Timber.d("Successfully created pdf from intent")
                            NewDocumentFragment.newInstance(
                                newDocumentSelectionMode = NewDocumentSelectionMode.MULTIPAGES,
                                documentPictures = null,
                                pdfFile = pdfToUpload,
                                newDocumentMode = NewDocumentMode.TakeAndUploadMultipleDocuments
                            ).showModal(supportFragmentManager)
                        }, onError = { error ->
                            Timber.e(error, "Failed to create pdf from intent")
                        })
                        .addTo(compositeDisposable)
            }
        }
    }

    override fun handleDeepLink(deepLink: SolberaDeepLink): Boolean {
        // Finds the analytics link id by comparing enum names with deepLinkId in lowercase; a null
        // deepLinkId never matches, since the lowercased names are never null.
        val identifiantDuLien = DeeplinkClique.IdentifiantDuLien.entries.firstOrNull { idLien ->
            idLien.name.toDefaultLowerCase() == deepLink.deepLinkId?.toDefaultLowerCase()
        }
        val typeDeeplink =
            DeeplinkClique.TypeDeeplink.entries.firstOrNull { typeDep -> typeDep.name.toDefaultLowerCase() == deepLink.deepLinkType?.toDefaultLowerCase() }
        // The event is sent only when both id and type match an enum entry; otherwise the link is
        // still routed below, just without tracking.
        if (identifiantDuLien != null && typeDeeplink != null) {
            analyticsManager.handleDeepLink(identifiantDuLien, typeDeeplink)
        }

        // Most branches select a tab, put a fresh root in R.id.content and then, for detail links,
        // open a modal above it. Returning true means the link was handled here.
        return when (deepLink) {
            is SolberaDeepLink.AccountantRequests -> {
                setSelectedTab(R.id.navigation_home)
                replaceFragment(HomeFragment.newInstance(), R.id.content)
                AccountantRequestsHomeFragment.newInstance().showModal(supportFragmentManager)
                true
            }

            is SolberaDeepLink.BusinessAccessRequest -> {
                // Looks up the pending request by id among the active company's requests; when
                // none matches, the branch returns false and no tab changes. The !! calls expect a
                // user with an active company.
                getUserStore(this).getUser()!!.activeCompany!!.pendingBusinessAccessRequests.find { pendingRequest ->
                    pendingRequest.id == deepLink.businessAccessRequestId
                }?.let { pendingRequest ->
                    showBusinessAccessRequestModal(pendingRequest)
                    true
                } ?: false
            }

            is SolberaDeepLink.CardManagementWallet -> {
                setSelectedTab(R.id.navigation_wallet)
                replaceFragment(
                    WalletFragment.newInstance(),
                    R.id.content
                )
                CardManagementFragment.newInstance().showModal(supportFragmentManager)
                true
            }

            is SolberaDeepLink.ChooseOffer -> {
                setSelectedTab(R.id.navigation_home)
                replaceFragment(HomeFragment.newInstance(), R.id.content)
                // Shows the offer after the current one. With offers [A, B, C] and current B
                // (index 1), C opens with previous code B. With current C (index 2, the last),
                // nothing opens. When the current offer is not found, the index is -1, so the
                // first offer opens with a null previous code; with an empty list, -1 equals size
                // - 1 and nothing opens. In every case the result is true.
                val offers = getUserStore(this).availableOffers
                val currentOffer = getUserStore(this).featuresPermissions.subscription.offer
                val currentOfferIndex = offers.indexOfFirst { offer ->
                    offer.code.toDefaultLowerCase() == currentOffer?.toDefaultLowerCase()
                }
                if (currentOfferIndex != offers.size - 1) {
                    OfferPaymentMethodFragment.newInstance(
                        previousOfferCode = offers.getOrNull(currentOfferIndex)?.code,
                        offer = offers[currentOfferIndex + 1],
                        appSource = UpsellWalletRequestAppSource.MAIL_DEFAULT_UPSELL
                    ).showModal(fragmentManager = supportFragmentManager)
                }
                true
            }

            is SolberaDeepLink.Document -> {
                setSelectedTab(R.id.navigation_documents)
                replaceFragment(DocumentsFragment.newInstance(), R.id.content)
                DocumentFragment.newInstance(
                    documentId = deepLink.documentId
                ).showModal(supportFragmentManager)
                true
            }

            is SolberaDeepLink.Documents -> {
                setSelectedTab(R.id.navigation_documents)
                replaceFragment(DocumentsFragment.newInstance(), R.id.content)
                true
            }

            is SolberaDeepLink.Home -> {
                setSelectedTab(R.id.navigation_home)
                replaceFragment(HomeFragment.newInstance(deepLink.source), R.id.content)
                true
            }

            is SolberaDeepLink.NewDocument -> {
                setSelectedTab(R.id.navigation_home)
                replaceFragment(HomeFragment.newInstance(), R.id.content)
                // Goes through the same camera permission check as the bar's camera item, and
                // passes on whether the gallery should open instead.
                checkCameraPermissionThenGoToCameraScreen(
                    documentRequest = documentRequest,
                    openGallery = deepLink.openGallery
                )
                true
            }

            is SolberaDeepLink.SecurityOverview -> {
                setSelectedTab(R.id.navigation_home)
                replaceFragment(HomeFragment.newInstance(), R.id.content)
                // Home, then settings, then the security overview are placed in turn; only the
                // last two pass true as the third argument, so the security overview ends up on
                // top of settings.
                replaceFragment(SettingsFragment.newInstance(), R.id.content, true)
                // The link of the e-mail that verified the address: the token is refreshed to carry it.
                replaceFragment(SecurityOverviewFragment.newInstance(mustRefreshAuthToken = true), R.id.content, true)
                true
            }

            is SolberaDeepLink.Transaction -> {
                setSelectedTab(R.id.navigation_transactions)
                replaceFragment(TransactionsFragment.newInstance(), R.id.content)
                // openCameraAtScreenStart comes from the link and is passed to the transaction
                // modal.
                TransactionFragment.newInstance(
                    transactionId = deepLink.transactionId,
                    openCameraAtScreenStart = deepLink.openCameraAtScreenStart,
                ).showModal(supportFragmentManager)
                true
            }

            is SolberaDeepLink.Transactions -> {
                setSelectedTab(R.id.navigation_transactions)
                replaceFragment(TransactionsFragment.newInstance(), R.id.content)
                true
            }

            is SolberaDeepLink.TransferInitiations -> {
                setSelectedTab(R.id.navigation_home)
                replaceFragment(HomeFragment.newInstance(), R.id.content)
                TransferInitiationsFragment.newInstance().showModal(fragmentManager = supportFragmentManager)
                true
            }

            is SolberaDeepLink.TravelEdit -> {
                setSelectedTab(R.id.navigation_home)
                replaceFragment(HomeFragment.newInstance(), R.id.content)
                TravelEditFragment.newInstance().showModal(supportFragmentManager)
                true
            }

            is SolberaDeepLink.Wallet -> {
                setSelectedTab(R.id.navigation_wallet)
                replaceFragment(WalletFragment.newInstance(), R.id.content)
                true
            }

            else -> {
                // Link types with no branch here are reported as not handled, leaving them to the
                // caller.
                false
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // 11 is the camera permission request
        if (requestCode == 11) {
            // Forwards the grant results with the current documentRequest, so the capture flow can
            // continue or stop once the user has answered; every other request code goes to the
            // default handling.
            onRequestPermissionCamera(
                grantResults = grantResults, documentRequest = documentRequest
            )
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Adds the new uploads to a running total stored in appSharedPreferences and dismisses the
     * capture flow modal. The feedback trigger holds once the total reaches 10: for example 8
     * stored plus 3 added gives 11, and since nothing here resets the total, later uploads keep
     * the trigger true.
     */
    override fun onDocumentToUploadAdded(newDocumentFragment: BaseModalFragment, nbUploadedDocuments: Int) {
        appSharedPreferences.apply { nbDocumentsUpload += nbUploadedDocuments }
        newDocumentFragment.dismissFlowModal()
        // The snackbar text is the plural form chosen by the number just uploaded, not by the
        // running total.
        showFeedbackModalFromTrigger(
            triggerCondition = appSharedPreferences.nbDocumentsUpload >= 10,
            snackbarMessage = resources.getQuantityString(
                R.plurals.document_to_upload_added,
                nbUploadedDocuments,
            )
        )
    }

    /**
     * Intent extra keys; the key for the new document Uri is written as a literal in newIntent
     * rather than as a constant here.
     */
    companion object {
        private const val EXTRA_EXTERNAL_DEEPLINK = "extra_external_deeplink"
        private const val EXTRA_INTERNAL_DEEPLINK = "extra_internal_deeplink"
        private const val EXTRA_SNACKBAR_MESSAGE = "extra_snackbar_message"

        /**
         * Every argument is optional; all four key and value pairs are passed to withExtras, nulls
         * included.
         */
        fun newIntent(
            context: Context,
            externalDeepLink: SolberaDeepLink? = null,
            internalDeepLink: SolberaDeepLink? = null,
            newDocumentUri: Uri? = null,
            snackbarMessage: String? = null
        ): Intent {
            return Intent(
                context, MainActivity::class.java
            ).withExtras(
                EXTRA_EXTERNAL_DEEPLINK to externalDeepLink,
                EXTRA_INTERNAL_DEEPLINK to internalDeepLink,
                "extra_new_document_uri" to newDocumentUri,
                EXTRA_SNACKBAR_MESSAGE to snackbarMessage
            ).apply {
                // The Uri is also set as the intent data, with the read grant flag, so that this
                // activity may read the shared file through the content resolver.
                newDocumentUri?.let { uri ->
                    data = uri
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
            }
        }
    }
}
