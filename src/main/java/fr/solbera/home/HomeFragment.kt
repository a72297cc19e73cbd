/*
 * Runs the home screen. It draws HomeViewState updates from HomeViewModel into the header and a
 * RecyclerView list, and turns one-shot navigation and action events into routes, modals, dialogs
 * and snackbars. Taps in the list come back through the HomeAdapter.ItemCallback built here. Each
 * tap either calls the view model or routes straight away, often after first registering a
 * fragment result listener so that the opened screen's result can start the next step. The alert
 * dialogs share one gate, dismissPreviousDialog, which uses the tag of the SolberaDialog already
 * on screen to decide whether a new dialog may appear. The activity's DocumentRequest is shared
 * state: one navigation event writes it, and several document routes read it back.
 */
package fr.solbera.home

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.components.BadgeGravity
import fr.solbera.components.extension.applyPaddingEdgeToEdge
import fr.solbera.components.extension.px
import fr.solbera.components.getBadgeDrawable
import fr.solbera.core.BaseMainActivity
import fr.solbera.core.WebViewFragment
import fr.solbera.core.model.Company
import fr.solbera.core.model.DocumentRequest
import fr.solbera.core.model.PendingBusinessAccessRequest
import fr.solbera.core.model.UpsellWebViewSource
import fr.solbera.core.navigation.AppColorNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.preference.AppSharedPreferences
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.copyTextIntoClipboard
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.isAccountsApplication
import fr.solbera.core.utils.prepareIbanText
import fr.solbera.core.utils.requireNavigationInterface
import fr.solbera.core.utils.showErrorSnackbar
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.RequestIbanDialog
import fr.solbera.core.widget.SolberaAlertSnackbar
import fr.solbera.core.widget.SolberaDialog
import fr.solbera.core.widget.SolberaDialogButtons
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.analytics.ampliinvoice.InteretCompteProMobile
import fr.solbera.data.analytics.models.QuickAction
import fr.solbera.data.banks.models.BankTransactionList
import fr.solbera.data.banks.models.ChronosBankConnection
import fr.solbera.data.banks.models.TransactionSearchRequest
import fr.solbera.data.billers.models.BillerConnection
import fr.solbera.data.dashboards.models.VatValidationRequest
import fr.solbera.data.home.models.BankAccountHome
import fr.solbera.data.home.models.BankAccountName
import fr.solbera.data.home.models.HomeItem
import fr.solbera.data.home.models.HomePreference
import fr.solbera.data.home.models.Salary
import fr.solbera.data.home.preferences.HomeSharedPreferences
import fr.solbera.data.invoices.models.Invoice
import fr.solbera.data.security.models.ScaRequest
import fr.solbera.data.security.models.ScaRequestType
import fr.solbera.data.wallettransfer.models.TransferFrequency
import fr.solbera.home.businessaccessrequest.BusinessAccessRequestFragment
import fr.solbera.home.databinding.FragmentHomeBinding
import fr.solbera.home.preferences.HomePreferencesFragment
import fr.solbera.home.preferences.HomePreferencesType
import fr.solbera.home.salary.SalaryFragment
import fr.solbera.home.taxregime.TaxRegimeFragment
import fr.solbera.pdf.newPDFActivityIntent
import java.io.Serializable
import javax.inject.Inject

/**
 * Fragment bound to the fragment_home layout. The adapter's lazy initializer reads
 * amountFormatter, so that field must already be injected when onViewCreated first touches the
 * adapter.
 */
@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment(R.layout.fragment_home) {

    /**
     * Formats amounts in two places: inside the list rows, through the adapter, and in the pending
     * SCA transfer text built in showPendingScaRequestDialog.
     */
    @Inject
    lateinit var amountFormatter: AmountFormatter

    @Inject
    lateinit var appSharedPreferences: AppSharedPreferences

    /**
     * CreateMethod.BIND binds to the view the superclass already inflated instead of inflating a
     * new one. Every view access in this class goes through this binding.
     */
    private val viewBinding: FragmentHomeBinding by viewBinding(CreateMethod.BIND)

    /**
     * Built on first access with a factory that receives this fragment. The lazy holder then
     * returns that same instance for the fragment's whole life, across view recreations, so the
     * view model's state is kept when only the view is rebuilt.
     */
    internal val viewModel by lazy {
        ViewModelProvider(this, HomeViewModelFactory(this))[HomeViewModel::class.java]
    }

    /**
     * Belongs to the fragment rather than to one view, so it survives onDestroyView and is
     * reattached to each new RecyclerView. The item callback inside it is created once and keeps
     * calling into this fragment.
     */
    private val homeAdapter: HomeAdapter by lazy {
        HomeAdapter(amountFormatter, getHomeAdapterItemCallback())
    }

    /**
     * The observer registered for the current view only. It is kept so that onDestroyView can
     * unregister exactly that instance, and it is null while no view exists.
     */
    private var homeAdapterDataObserver: RecyclerView.AdapterDataObserver? = null

    /**
     * Built lazily from requireContext(), so its first use must happen while the fragment is
     * attached. After that the same instance is reused.
     */
    internal val homeSharedPreferences: HomeSharedPreferences by lazy {
        HomeSharedPreferences(requireContext())
    }

    /**
     * Same lazy pattern as the preferences above: requireContext() throws if the first access
     * happens while the fragment is detached.
     */
    internal val analyticsManager: AnalyticsManager by lazy {
        AnalyticsManager.getInstance(requireContext())
    }

    /**
     * Read from the arguments on every access rather than cached. It is null when newInstance was
     * called without a source. It is forwarded to both VAT dashboard routes.
     */
    private val deepLinkSource: String?
        get() = requireArguments().getString(ARG_DEEP_LINK_SOURCE)

    override fun buildNavigation(): NavigationBuilder {
        return AppColorNavigationBuilder()
    }

    /**
     * Each time the fragment becomes visible, the home data is refreshed, but only when
     * isRefreshable allows it. isStarted is set after that decision.
     */
    override fun onStart() {
        super.onStart()
        if (this.isRefreshable) {
            viewModel.refreshHome()
        }
        this.isStarted = true
    }

    override fun onStop() {
        super.onStop()
        // While the screen is stopped, the view model is told not to update the home shared
        // preferences.
        viewModel.setAreHomeSharedPreferencesUpdatable(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // contentIfNotHandled returns content once, so a re-created view observing again does
        // not replay an event already handled.
        viewModel.viewStates().observe(viewLifecycleOwner) { viewState -> bindViewState(viewState) }
        // Both event streams are observed with viewLifecycleOwner, so the observers end with the
        // view and are registered again for each new view.
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleNavigationEvent(it) }
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleActionEvent(it) }
        }

        // Applies edge-to-edge padding to the header only while the fragment is attached, using
        // the flags (true, false).
        if (isAdded) {
            viewBinding.vgHeader.applyPaddingEdgeToEdge(true, false)
        }

        // The logo and the company name lead to the same settings screen.
        viewBinding.clvLogo.setOnClickListener {
            homeRouter.routeToSettingsScreen()
        }
        viewBinding.tvCompanyName.setOnClickListener {
            homeRouter.routeToSettingsScreen()
        }
        viewBinding.ivDashboards.setOnClickListener {
            // Both listeners are registered before routing, so a result sent back by the
            // dashboards screen already has a handler. One key opens transactions and the other
            // opens documents; which one runs depends on the key that screen sends.
            setFragmentResultListener(REQUEST_KEY_DASHBOARDS_TRANSACTIONS) { _, _ ->
                homeRouter.routeToTransactionsScreen()
            }
            setFragmentResultListener(REQUEST_KEY_DASHBOARDS_DOCUMENTS) { _, _ ->
                homeRouter.routeToDocumentsScreen()
            }
            homeRouter.routeToDashboardsScreen()
        }
        viewBinding.ivMessagingThreads.setOnClickListener {
            homeRouter.routeToMessagingThreadsScreen()
        }
        // Pull-to-refresh asks for the same refresh as onStart, but without the isRefreshable
        // check. The spinner is stopped in bindViewState once the next state arrives.
        viewBinding.srHomeItems.setOnRefreshListener {
            viewModel.refreshHome()
        }
        viewBinding.rvHomeItems.adapter = homeAdapter
        viewBinding.rvHomeItems.itemAnimator = null
        // Whatever positions an insert or a removal touched, the list jumps back to row 0
        // afterwards. Changes that only update rows in place do not reach these two methods and do
        // not scroll.
        homeAdapterDataObserver = object : RecyclerView.AdapterDataObserver() {

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                viewBinding.rvHomeItems.scrollToPosition(0)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                viewBinding.rvHomeItems.scrollToPosition(0)
            }
        }.also { homeAdapter.registerAdapterDataObserver(it) }

        // Each time the view is created, the host's bottom navigation is shown again.
        requireNavigationInterface().showBottomNavigationView()
    }

    /**
     * The observer is unregistered before super. homeAdapter outlives the view, so without this it
     * would keep calling scrollToPosition through the binding of a destroyed view, and every new
     * view would stack one more observer.
     */
    override fun onDestroyView() {
        homeAdapterDataObserver?.let { homeAdapter.unregisterAdapterDataObserver(it) }
        homeAdapterDataObserver = null
        super.onDestroyView()
    }

    /**
     * Redraws loading, header and list from one complete state. The suppression covers the full
     * notifyDataSetChanged call below.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun bindViewState(viewState: HomeViewState) {
        bindLoading(viewState.showLoading)
        bindHeader(
            company = viewState.company,
            companyLogoUrl = viewState.companyLogoUrl,
            companyHasBankAccess = viewState.companyHasBankAccess,
            unreadMessagingThreadsCount = viewState.unreadMessagingThreadsCount,
        )
        // Any new state ends a swipe-refresh animation, even if the state did not come from the
        // refresh the swipe started.
        viewBinding.srHomeItems.isRefreshing = false
        // toMutableList passes a new list, so the adapter never holds the view state's own list
        // instance. The initialisation flag, permissions and feature tags travel with the items.
        homeAdapter.submitList(
            viewState.items.toMutableList(),
            viewState.companyIsInitializationInProgress,
            viewState.featuresPermissions,
            viewState.featureFlagTags,
        )
        // When the view model sets notifyItemsChanged, every row is rebound, even if the submitted
        // items are the same as before.
        if (viewState.notifyItemsChanged) {
            homeAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Draws the company logo and name, shows the messaging entry only when the company has bank
     * access, and shows the unread badge only when the count is above zero.
     */
    private fun bindHeader(
        company: Company,
        companyLogoUrl: String?,
        companyHasBankAccess: Boolean,
        unreadMessagingThreadsCount: Int,
    ) {
        viewBinding.clvLogo.loadLogo(companyLogoUrl, company.acronym, company.color)
        viewBinding.clvLogo.showOutline(true)
        viewBinding.tvCompanyName.text = company.name
        viewBinding.vgMessagingThreads.isVisible = companyHasBankAccess
        // With a count of 0 the badge view is hidden, but the code below still builds and sets a
        // drawable for it.
        viewBinding.ivMessagingThreadsBadge.isVisible = unreadMessagingThreadsCount > 0
        // The badge drawable needs the view's measured size
        if (viewBinding.ivMessagingThreadsBadge.isLaidOut && !viewBinding.ivMessagingThreadsBadge.isLayoutRequested) {
            viewBinding.ivMessagingThreadsBadge.setImageDrawable(
                getBadgeDrawable(
                    viewBinding.ivMessagingThreadsBadge,
                    BadgeGravity.TOP_END,
                    14f.px,
                    10f.px,
                    unreadMessagingThreadsCount,
                )
            )
        } else {
            // The listener fires on the badge view's next layout, when its size is known. It uses
            // the count captured from this call.
            viewBinding.ivMessagingThreadsBadge.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        // The listener removes itself first, so this state's badge is drawn only
                        // once. Later layouts would otherwise redraw the badge with this captured
                        // count, even after a newer state.
                        view.removeOnLayoutChangeListener(this)
                        viewBinding.ivMessagingThreadsBadge.setImageDrawable(
                            getBadgeDrawable(
                                view,
                                BadgeGravity.TOP_END,
                                14f.px,
                                10f.px,
                                unreadMessagingThreadsCount,
                            )
                        )
                    }
                }
            )
        }
    }

    /**
     * Turns each navigation event into exactly one screen opening. Most go through homeRouter. Web
     * views and a few modals are built here, with their result listeners registered in also before
     * showModal, so a result cannot arrive before its handler exists.
     */
    private fun handleNavigationEvent(event: HomeNavigationEvent) {
        // exhaustive makes this when an expression, so every event type needs its own branch. The
        // if branches end in else Unit so they stay valid expressions when the dialog gate says
        // no.
        when (event) {
            HomeNavigationEvent.GoToTaxRegimeScreen -> {
                // With no tag passed, an untagged SolberaDialog already shown blocks this modal.
                if (dismissPreviousDialog()) {
                    TaxRegimeFragment.newInstance()
                        .showModal(parentFragmentManager)
                } else Unit
            }
            is HomeNavigationEvent.GoToTransactionsScreen -> {
                homeRouter.routeToTransactionsScreen(event.bankAccountId)
            }
            is HomeNavigationEvent.GoToBankPickerScreen -> {
                homeRouter.routeToBankPickerModal()
            }
            is HomeNavigationEvent.GoToBankConnectionMaintenance -> {
                homeRouter.routeToBankConnectionMaintenanceDialog(event.workInCompany)
            }
            HomeNavigationEvent.GoToContactSupportScreen -> {
                homeRouter.routeToContactSupportScreen()
            }
            is HomeNavigationEvent.GoToHubWebAuth -> {
                // Opens the hub authentication page in a web view modal and passes it the redirect
                // URI. When the web view sends the url-blocked result, the view model updates the
                // hub connection with the connection name and data captured from this event.
                WebViewFragment
                    .newInstance(
                        event.uri,
                        event.redirectUri,
                    )
                    .also {
                        setFragmentResultListener("request_key_url_blocked") { _, _ ->
                            viewModel.updateHubConnection(
                                event.bankConnectionName,
                                event.hubBankConnectionData,
                            )
                        }
                    }
                    .showModal(parentFragmentManager)
            }
            is HomeNavigationEvent.GoToEditBankConnectionScreen -> {
                homeRouter.routeToEditBankConnectionScreen(event.bankConnection)
            }
            is HomeNavigationEvent.GoToBeneficiariesScreen -> {
                homeRouter.routeToBeneficiaries()
            }
            is HomeNavigationEvent.GoToSalaryScreen -> {
                // The salary carried by the event is handed to the modal directly; the view model
                // is not involved.
                SalaryFragment
                    .newInstance(
                        event.salary
                    )
                    .showModal(parentFragmentManager)
            }
            is HomeNavigationEvent.GoToLinkPhoneIntroScreen -> {
                homeRouter.routeToLinkPhoneIntroScreen(event.isPhoneLinked)
            }
            is HomeNavigationEvent.GoToTransferInitiationsScreen -> {
                homeRouter.routeToTransferInitiationsScreen()
            }
            HomeNavigationEvent.GoToChooseTransferKindScreen -> {
                homeRouter.routeToChooseTransferKindScreen()
            }
            HomeNavigationEvent.GoToCompanySettingsScreen -> {
                // The company settings screen receives the SIRET success text, so it can show it
                // on arrival.
                homeRouter.routeToCompanySettingsScreen(getString(R.string.home_siret_dialog_success))
            }
            is HomeNavigationEvent.GoToNewDocumentScreen -> {
                (requireActivity() as BaseMainActivity).documentRequest =
                    DocumentRequest(
                        documentCategoryIdentifier = event.documentCategoryIdentifier
                    )
                // The request was stored on the activity just above, and this route reads it back
                // from there. The ShootingMode tip, the DOCUMENT quick action and the advanced
                // expense dialog later route with this same stored request.
                homeRouter.routeToNewDocumentScreen(
                    (requireActivity() as BaseMainActivity).documentRequest,
                    event.openGallery,
                )
            }
            is HomeNavigationEvent.GoToDocumentEditScreen -> {
                homeRouter.routeToDocumentEditScreen(
                    event.document
                )
            }
            is HomeNavigationEvent.GoToDocumentScreen -> {
                homeRouter.routeToDocumentScreen(
                    event.documentId
                )
            }
            is HomeNavigationEvent.GoToVatValidationScreen -> {
                // Routes only if dismissPreviousDialog lets it through. The VAT validation
                // preference flag is switched off only in that case, so an event blocked by a
                // pending SCA dialog leaves the flag unchanged.
                if (dismissPreviousDialog()) {
                    homeSharedPreferences.setShowVatValidationRequestDialog(false)
                    homeRouter.routeToDashboardVatScreen(
                        event.vatValidationRequest,
                        deepLinkSource,
                    )
                } else Unit
            }
            HomeNavigationEvent.GoToAccountantRequestsScreen -> {
                homeRouter.routeToAccountantRequestsScreen()
            }
            HomeNavigationEvent.GoToCreateCardVirtualSettingsScreen -> {
                // Passes true, unlike the other card management routes in this class, which use
                // the default argument.
                homeRouter.routeToCardManagementScreen(true)
            }
            is HomeNavigationEvent.GoToUpsellWalletWebViewScreen -> {
                // Opens the wallet upsell page in a web view, with the REDIRECT source as its
                // redirect URL. On a url-blocked result, the interest is first recorded in
                // analytics with the previous offer code, and then the wallet request screen opens
                // with that code. The back result instead reports a dismissal to the view model
                // with the next offer code.
                WebViewFragment
                    .newInstance(
                        event.upsellWalletUrl,
                        UpsellWebViewSource.REDIRECT.url,
                    )
                    .also {
                        setFragmentResultListener("request_key_url_blocked") { _, _ ->
                            analyticsManager.showInterestInWallet(
                                InteretCompteProMobile.ClicSourceComptePersoMobile.ITEM_COMPTE_PRO,
                                event.previousOfferCode,
                            )
                            homeRouter.routeToUpsellWalletRequestScreen(
                                event.previousOfferCode,
                                appSource = event.appSource,
                            )
                        }
                        setFragmentResultListener("request_key_back") { _, _ ->
                            viewModel.onUpsellWebViewDismiss(event.appSource, event.nextOfferCode)
                        }
                    }
                    .showModal(parentFragmentManager)
            }
            is HomeNavigationEvent.GoToUpsellWebViewScreen -> {
                // Same web view pattern as the wallet upsell. Here the url-blocked result opens
                // the offer chooser at currentOfferIndex, using the offer list and app source from
                // the event.
                WebViewFragment
                    .newInstance(
                        event.upsellUrl,
                        UpsellWebViewSource.REDIRECT.url,
                    )
                    .also {
                        setFragmentResultListener("request_key_url_blocked") { _, _ ->
                            homeRouter.routeToChooseOfferScreen(
                                event.offers,
                                event.currentOfferIndex,
                                event.appSource,
                            )
                        }
                        setFragmentResultListener("request_key_back") { _, _ ->
                            viewModel.onUpsellWebViewDismiss(event.appSource, event.nextOfferCode)
                        }
                    }
                    .showModal(parentFragmentManager)
            }
            is HomeNavigationEvent.GoToContractTrialWebViewScreen -> {
                // Back is disabled, so the user leaves through one of the two buttons. The event's
                // duration is formatted into the primary button label.
                WebViewFragment
                    .newInstance(
                        event.contractTrialUrl,
                        isBackEnabled = false,
                        title = getString(R.string.home_contract_trial_title),
                        primaryButtonText = getString(R.string.home_contract_trial_primary_button, event.duration),
                        secondaryButtonText = getString(R.string.home_contract_trial_secondary_button),
                    )
                    .also {
                        // The primary button accepts the trial and the secondary button refuses
                        // it. Both choices are handled only by the view model.
                        setFragmentResultListener("request_key_primary_button") { _, _ ->
                            viewModel.activateContractTrial()
                        }
                        setFragmentResultListener("request_key_secondary_button") { _, _ ->
                            viewModel.refuseContractTrial()
                        }
                    }
                    .showModal(parentFragmentManager)
            }
        }.exhaustive
    }

    /**
     * Gives feedback for one-shot outcomes: snackbars, dialogs, the PDF viewer, the clipboard, or
     * an authentication screen whose success runs a callback carried by the event.
     */
    private fun handleActionEvent(event: HomeActionEvent) {
        when (event) {
            is HomeActionEvent.Error -> {
                showErrorSnackbar(event.throwable)
            }
            is HomeActionEvent.AddPromotionCodeSuccess -> {
                SolberaSimpleSnackbar(
                    requireView(),
                    getString(R.string.home_promotion_code_dialog_success),
                ).show()
            }
            HomeActionEvent.AddPromotionCodeFail -> {
                SolberaAlertSnackbar(
                    requireView(),
                    getString(R.string.home_promotion_code_dialog_fail),
                ).show()
            }
            is HomeActionEvent.OpenWalletRib -> {
                // Opens the RIB PDF from the URL in the event inside the PDF activity, titled with
                // the quick-action label.
                startActivity(
                    requireContext().newPDFActivityIntent(
                        getString(R.string.quick_actions_wallet_rib_title),
                        event.ribPdfUrl,
                    )
                )
            }
            is HomeActionEvent.CopyWalletIban -> {
                // Copies the IBAN under the quick-action IBAN title as the clip label, then
                // confirms the copy with a snackbar.
                requireContext().copyTextIntoClipboard(
                    getString(R.string.quick_actions_wallet_iban_title),
                    event.iban,
                )
                SolberaSimpleSnackbar(
                    requireView(),
                    getString(R.string.home_quick_actions_wallet_iban_copied),
                ).show()
            }
            is HomeActionEvent.TipDeleted -> {
                // A grey snackbar with two controls. Its action restores the tip captured from
                // this event and then hides the snackbar; its close icon only hides it.
                TipDeletedSnackbar(requireView()).apply {
                    val drawableBackground = requireContext().let {
                        ContextCompat.getDrawable(it, R.drawable.bg_snackbar_solbera_grey)
                    }
                    setBackground(drawableBackground)
                    findViewById<TextView>(R.id.tvAction).setOnClickListener {
                        viewModel.restoreTip(event.tip)
                        hide()
                    }
                    findViewById<ImageView>(R.id.ivClose).setOnClickListener {
                        hide()
                    }

                }.show()
            }
            is HomeActionEvent.ShowWalletCardBlockedDialog -> {
                showWalletCardBlockedDialog()
            }
            is HomeActionEvent.ShowWalletCardBlockedOnlinePaymentsDialog -> {
                showWalletCardBlockedOnlinePaymentsCardDialog()
            }
            is HomeActionEvent.ShowPendingScaRequestDialog -> {
                showPendingScaRequestDialog(event.pendingScaRequest)
            }
            is HomeActionEvent.AuthenticateWithPassword -> {
                // The listener is registered before routing. When the password screen sends its
                // result, the callback stored in the event runs.
                setFragmentResultListener(REQUEST_KEY_PASSWORD_AUTHENTICATION) { _, _ ->
                    event.onAuthenticationSuccessfulCallback.invoke()
                }
                homeRouter.routeToPasswordAuthenticationScreen()
            }
            is HomeActionEvent.AuthenticateWithSecurity -> {
                // Same order as the password branch, but with the security authentication screen
                // and its own result key.
                setFragmentResultListener(REQUEST_KEY_AUTH_SECURITY) { _, _ ->
                    event.onAuthenticationSuccessfulCallback.invoke()
                }
                homeRouter.routeToSecurityAuthenticationScreen()
            }
            is HomeActionEvent.UpdatedScaRequestSuccessfully -> {
                // isValidated chooses the message: true gives the validated text and false gives
                // the refused text.
                val snackbarMessage = getString(
                    if (event.isValidated) {
                        R.string.home_pending_sca_request_validated
                    } else {
                        R.string.home_pending_sca_request_refused
                    }
                )
                SolberaSimpleSnackbar(
                    requireView(),
                    snackbarMessage,
                ).show()
            }
            HomeActionEvent.UpdatedScaRequestFailed -> {
                SolberaAlertSnackbar(
                    requireView(),
                    R.string.home_pending_sca_request_failed,
                ).show()
            }
            is HomeActionEvent.UpdateBankConnectionSuccessfully -> {
                SolberaSimpleSnackbar(
                    requireView(),
                    getString(R.string.home_update_bank_connection_success, event.bankConnectionName),
                ).show()
            }
            HomeActionEvent.ShowQuickActionDisabledSnackbar -> {
                SolberaSimpleSnackbar(
                    requireView(),
                    getString(R.string.home_quick_actions_disabled_error),
                ).show()
            }
            // A change of the current offer makes the activity rebuild its navigation.
            HomeActionEvent.CurrentOfferUpdated -> {
                (requireActivity() as BaseMainActivity).initNavigation()
            }
            HomeActionEvent.ContractTrialActivated -> {
                SolberaSimpleSnackbar(
                    requireView(),
                    R.string.home_contract_trial_activated,
                ).show()
            }
        }.exhaustive
    }

    /**
     * Built once for the adapter, and it captures this fragment. Each handler routes, opens a
     * dialog, or passes work to the view model.
     */
    private fun getHomeAdapterItemCallback() = object : HomeAdapter.ItemCallback {
        override fun onCompanySiretClicked() {
            // SIRET entry dialog with a numeric keyboard. It is shown untagged on the parent
            // manager.
            val dialog = SolberaDialog.newInstance(
                SolberaDialog.SolberaDialogParameters(
                    title = getString(R.string.home_siret_dialog_title),
                    inputHint = getString(R.string.home_siret_dialog_hint),
                    inputType = InputType.TYPE_CLASS_NUMBER,
                    primaryButton = SolberaDialogButtons.GreenButton(
                        getString(R.string.home_siret_dialog_primary_button),
                    ),
                    secondaryButton = SolberaDialogButtons.NoBorderButton(
                        getString(R.string.home_siret_dialog_secondary_button),
                    ),
                )
            )
            dialog.callback = object : SolberaDialog.SolberaDialogCallback {
                // Closes the dialog first, then passes the raw input to the view model. By then
                // the input has passed the length check set below.
                override fun onPrimarySelectedWithInput(input: String) {
                    dialog.forceOnBackPressed()
                    viewModel.updateCompanySiret(input)
                }

                override fun onSecondarySelected() {
                    dialog.forceOnBackPressed()
                }
            }
            // A SIRET is made of 14 digits
            dialog.inputValidatedCondition = { input -> input.length == 14 }
            dialog.show(parentFragmentManager)
        }

        override fun onPendingBusinessAccessRequestClicked(
            pendingBusinessAccessRequest: PendingBusinessAccessRequest,
        ) {
            BusinessAccessRequestFragment.newInstance(pendingBusinessAccessRequest)
                .showModal(parentFragmentManager)
        }

        override fun onAccountantRequestsClicked() {
            viewModel.openAccountantRequestsScreen()
        }

        override fun onVatValidationClicked(vatValidationRequest: VatValidationRequest) {
            // When the VAT dashboard sends its result, the accountant requests screen opens
            // through the view model. Unlike GoToVatValidationScreen, this path neither checks
            // dismissPreviousDialog nor touches the preference flag.
            setFragmentResultListener(REQUEST_KEY_DASHBOARD_VAT) { _, _ ->
                viewModel.openAccountantRequestsScreen()
            }
            homeRouter.routeToDashboardVatScreen(
                vatValidationRequest,
                deepLinkSource,
            )
        }

        override fun onShareClicked() {
            homeRouter.routeToShareDialog()
        }

        override fun onTipClicked(tip: HomeItem.Tip.TipItem) {
            handleTipClick(tip)
        }

        override fun onTipDeleted(tip: HomeItem.Tip.TipItem) {
            viewModel.deleteTip(tip)
        }

        override fun onSalaryClicked(salary: Salary) {
            viewModel.onSalaryItemClicked(salary)
        }

        override fun onTransferInitiationsClicked() {
            viewModel.onTransferInitiationsItemClicked()
        }

        override fun onBankConnectionSignatureClicked() {
            homeRouter.routeToSignaturePromptScreen()
        }

        override fun onBankAccountClicked(bankAccount: BankAccountHome) {
            viewModel.openTransactionsScreen(bankAccount.id)
        }

        override fun onBankAccountIbanClicked(bankAccountName: BankAccountName) {
            showRequestIbanDialog(bankAccountName)
        }

        override fun onBankAccountWalletPendingClicked() {
            openBankAccountWalletPendingDialog()
        }

        override fun onBankAccountAddClicked() {
            viewModel.openBankConnectionReassuranceScreen()
        }

        // With more than one connection to update, the list of connections opens. With exactly
        // one, that connection is updated directly. The list must not be empty here, since first()
        // throws on an empty list.
        override fun onBankAccountDesyncedClicked(updateNeededBankConnections: List<ChronosBankConnection>) {
            if (updateNeededBankConnections.size > 1) {
                homeRouter.routeToBankConnectionsScreen()
            } else {
                viewModel.updateBankConnection(updateNeededBankConnections.first())
            }
        }

        override fun onBankAccountsBalanceClicked() {
            viewModel.openTransactionsScreen()
        }

        // Opens the preferences modal for bank accounts. Its result replaces the bank accounts
        // preferences in the view model.
        override fun onBankAccountsBalanceMoreClicked(bankAccountsPreferences: List<HomePreference>) {
            HomePreferencesFragment
                .newInstance(
                    bankAccountsPreferences,
                    HomePreferencesType.BankAccounts(),
                )
                .also {
                    // From Android 13 (TIRAMISU) on, the typed getSerializable overload is used;
                    // older versions fall back to the deprecated untyped call. The quick actions
                    // screen below uses the same request and argument keys.
                    setFragmentResultListener("request_key_home_preferences") { _, bundle ->
                        val serializable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            bundle.getSerializable("arg_home_preferences", Serializable::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            bundle.getSerializable("arg_home_preferences")
                        }
                        // The !! throws if the result carries no list, and the unchecked cast
                        // trusts the sender to put a List of HomePreference there.
                        @Suppress("UNCHECKED_CAST")
                        val homePreferences = serializable!! as List<HomePreference>
                        viewModel.onBankAccountsPreferencesUpdated(homePreferences)
                    }
                }
                .showModal(parentFragmentManager)
        }

        override fun onTransactionClicked(transaction: BankTransactionList) {
            homeRouter.routeToTransactionScreen(transaction.id)
        }

        override fun onTransactionsMoreClicked(transactionSearchRequest: TransactionSearchRequest) {
            // The filters screen sends back an updated search request, which replaces the one the
            // view model holds. The !! after the version check throws if the bundle has no
            // TransactionSearchRequest under ARG_SEARCH_REQUEST.
            setFragmentResultListener(REQUEST_KEY_TRANSACTION_FILTERS) { _, bundle ->
                val transactionSearchRequestUpdated = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(ARG_SEARCH_REQUEST, TransactionSearchRequest::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<Parcelable>(ARG_SEARCH_REQUEST) as? TransactionSearchRequest
                }!!
                viewModel.onTransactionSearchRequestUpdated(transactionSearchRequestUpdated)
            }
            homeRouter.routeToTransactionFiltersScreen(transactionSearchRequest)
        }

        override fun onOrderFirstVirtualCardClicked() {
            viewModel.onOrderFirstVirtualCardClicked()
        }

        override fun onBillerConnectionPasswordClicked(billerConnection: BillerConnection) {
            homeRouter.routeToEditBillerConnectionScreen(billerConnection)
        }

        override fun onOrderWalletCardClicked() {
            homeRouter.routeToOrderWalletCardReassuranceScreen()
        }

        override fun onRenewWalletCardClicked() {
            // true marks a renewal. The order route above uses the default argument.
            homeRouter.routeToOrderWalletCardReassuranceScreen(true)
        }

        override fun onLinkPhoneClicked() {
            // Always opens the intro with false, while the navigation event passes its own
            // isPhoneLinked value.
            homeRouter.routeToLinkPhoneIntroScreen(false)
        }

        override fun onQuickActionsMoreClicked(quickActionsPreferences: List<HomePreference>) {
            // The preferences opening is logged before the modal is shown. The result handling
            // matches the bank accounts branch but updates the quick actions preferences.
            analyticsManager.openHomeQuickActionsPreferences()
            HomePreferencesFragment
                .newInstance(
                    quickActionsPreferences,
                    HomePreferencesType.QuickActions(),
                )
                .also {
                    setFragmentResultListener("request_key_home_preferences") { _, bundle ->
                        val serializable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            bundle.getSerializable("arg_home_preferences", Serializable::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            bundle.getSerializable("arg_home_preferences")
                        }
                        @Suppress("UNCHECKED_CAST")
                        val homePreferences = serializable!! as List<HomePreference>
                        viewModel.onQuickActionsPreferencesUpdated(homePreferences)
                    }
                }
                .showModal(parentFragmentManager)
        }

        override fun onQuickActionClicked(quickAction: QuickAction, isEnabled: Boolean) {
            handleQuickActionClick(quickAction, isEnabled)
        }

        override fun onPromotionCodeClicked() {
            showPromotionCodeDialog()
        }

        override fun onPrivateModeClicked() {
            viewModel.activateOrDeactivatePrivateMode()
        }

        override fun onTrackWalletCardClicked() {
            homeRouter.routeToTrackWalletCardScreen()
        }

        // Exactly one scheduled invoice opens its detail, for example a list of 1 opens the detail
        // of that invoice's id. A list of 0, 2 or more opens the invoice list instead.
        override fun onValidateScheduledInvoicesClicked(scheduledInvoices: List<Invoice>) {
            if (scheduledInvoices.size == 1) {
                homeRouter.routeToInvoiceDetailScreen(scheduledInvoices.first().id)
            } else {
                homeRouter.routeToInvoicesScreen()
            }
        }

        override fun onWalletCardBlockedClicked() {
            homeRouter.routeToCardManagementScreen()
        }

        override fun onWalletCardBlockedOnlinePaymentsClicked() {
            viewModel.contactSupport()
        }

        override fun onWaitingForFirstTransferClicked() {
            homeRouter.routeToWalletScreen()
        }
    }

    /**
     * Maps each tip to a screen. A few tips go through the view model instead, so that it can emit
     * the navigation event itself.
     */
    private fun handleTipClick(tip: HomeItem.Tip.TipItem) {
        when (tip) {
            HomeItem.Tip.TipItem.AddCardToGooglePay -> {
                homeRouter.routeToCardManagementScreen()
            }
            HomeItem.Tip.TipItem.AddBankAccount -> {
                viewModel.openBankConnectionReassuranceScreen()
            }
            HomeItem.Tip.TipItem.ActivateSecurity -> {
                // Two chained steps. The activate-security result registers the listener for the
                // first code and then routes to code choice. That second result then opens the
                // security overview.
                setFragmentResultListener(REQUEST_KEY_ACTIVATE_SECURITY) { _, _ ->
                    setFragmentResultListener(REQUEST_KEY_CHOOSE_FIRST_SECURITY_CODE) { _, _ ->
                        homeRouter.routeToSecurityOverviewScreen()
                    }
                    homeRouter.routeToChooseSecurityCodeScreen()
                }
                homeRouter.routeToActivateSecurityScreen()
            }
            HomeItem.Tip.TipItem.PrivateMode -> {
                homeRouter.routeToSecurityOverviewScreen()
            }
            HomeItem.Tip.TipItem.MakeTransfer -> {
                viewModel.openChooseTransferKindScreen()
            }
            // Routes with the DocumentRequest that the activity holds at that moment, as last set
            // by GoToNewDocumentScreen.
            HomeItem.Tip.TipItem.ShootingMode -> {
                homeRouter.routeToNewDocumentScreen(
                    (requireActivity() as BaseMainActivity).documentRequest,
                )
            }
            HomeItem.Tip.TipItem.ProbativeValue -> {
                // Shown on the activity's supportFragmentManager rather than on
                // parentFragmentManager.
                ProbativeValueFragment.newInstance().showModal(requireActivity().supportFragmentManager)
            }
            HomeItem.Tip.TipItem.CreateInvoice -> {
                homeRouter.routeToInvoiceEditScreen()
            }
            HomeItem.Tip.TipItem.CreateQuotation -> {
                homeRouter.routeToQuotationEditScreen()
            }
            HomeItem.Tip.TipItem.AddCustomer -> {
                homeRouter.routeToNewCustomerScreen()
            }
            HomeItem.Tip.TipItem.InvoiceFirstNumberAlterable -> {
                homeRouter.showInvoiceFirstNumberDialog()
            }
            // The skeleton tip does nothing when tapped.
            HomeItem.Tip.TipItem.Skeleton -> {
                Unit
            }
        }.exhaustive
    }

    /**
     * Handles a quick action tap. A disabled action is reported to the view model and stops there;
     * an enabled one opens its flow.
     */
    private fun handleQuickActionClick(
        quickAction: QuickAction,
        isEnabled: Boolean,
    ) {
        // Logged for every tap, before the enabled check, so taps on disabled actions are counted
        // too.
        analyticsManager.openHomeQuickAction(quickAction)
        if (!isEnabled) {
            viewModel.onDisabledQuickActionClicked(quickAction)
            return
        }
        when (quickAction) {
            QuickAction.TRANSFER -> {
                // In the accounts application, the view model handles the transfer choice;
                // otherwise the route opens directly.
                if (requireContext().isAccountsApplication()) {
                    viewModel.openChooseTransferKindScreen()
                } else {
                    homeRouter.routeToChooseTransferKindScreen()
                }
            }
            // true goes into the same position that GoToNewDocumentScreen fills with
            // event.openGallery.
            QuickAction.DOCUMENT -> {
                homeRouter.routeToNewDocumentScreen(
                    (requireActivity() as BaseMainActivity).documentRequest,
                    true,
                )
            }
            QuickAction.ADVANCED_EXPENSE -> {
                // In the accounts application, the user first chooses between a photo and a manual
                // entry in a dialog; otherwise the manual screen opens directly.
                if (requireContext().isAccountsApplication()) {
                    showAdvancedExpenseDialog()
                } else {
                    homeRouter.routeToAdvancedExpense()
                }
            }
            QuickAction.TRAVEL -> {
                homeRouter.routeToTravelEditScreen()
            }
            QuickAction.INVOICE -> {
                homeRouter.routeToInvoiceEditScreen()
            }
            QuickAction.QUOTATION -> {
                homeRouter.routeToQuotationEditScreen()
            }
            QuickAction.CUSTOMER -> {
                homeRouter.routeToNewCustomerScreen()
            }
            QuickAction.INVOICE_SETTINGS -> {
                homeRouter.routeToInvoicingGeneralSettingsScreen()
            }
            QuickAction.WALLET_RIB -> {
                viewModel.openWalletRib()
            }
            QuickAction.WALLET_IBAN -> {
                viewModel.copyWalletIban()
            }
        }
    }

    /**
     * Offers three choices: photo goes to the new document screen with the stored request, manual
     * goes to the advanced expense screen, and cancel only closes. Each choice closes the dialog
     * first.
     */
    private fun showAdvancedExpenseDialog() {
        val parameters = SolberaDialog.SolberaDialogParameters(
            title = requireContext().getString(R.string.home_quick_actions_advanced_expense_question),
            illu = R.drawable.illu_quick_action_advanced_expense_dialog,
            primaryButton = SolberaDialogButtons.GreenButton(requireContext().getString(R.string.home_quick_actions_advanced_expense_photo)),
            secondaryButton = SolberaDialogButtons.WhiteButtonGreenText(requireContext().getString(R.string.home_quick_actions_advanced_expense_manual)),
            tertiaryButton = SolberaDialogButtons.NoBorderButton(requireContext().getString(R.string.home_quick_actions_advanced_expense_cancel)),
        )
        val dialog = SolberaDialog.newInstance(parameters)
        dialog.callback = object : SolberaDialog.SolberaDialogCallback {
            override fun onPrimarySelected() {
                dialog.forceOnBackPressed()
                homeRouter.routeToNewDocumentScreen((requireActivity() as BaseMainActivity).documentRequest)
            }

            override fun onSecondarySelected() {
                dialog.forceOnBackPressed()
                homeRouter.routeToAdvancedExpense()
            }

            override fun onTertiarySelected() {
                dialog.forceOnBackPressed()
            }
        }
        // Shown on the activity's manager, unlike the other SolberaDialogs in this class.
        dialog.show(requireActivity().supportFragmentManager)
    }

    /**
     * Builds a non-cancelable dialog for one pending SCA request, with an icon, a title and a text
     * chosen by type. It is shown only when no modal fragment is open and dismissPreviousDialog
     * agrees.
     */
    private fun showPendingScaRequestDialog(pendingScaRequest: ScaRequest) {
        // Because of the tag arbitration, a second pending SCA request closes the dialog already
        // on screen and replaces it. A wallet card dialog on screen is closed to make room.
        if (isModalFragmentOpened.not() && dismissPreviousDialog(HomeDialogs.PENDING_SCA_REQUEST_DIALOG.name)) {
            // Every ScaRequestType has an icon: the transfer icon for two types, the security icon
            // for whitelisted beneficiaries, and the lock icon for the other five.
            val image = when (pendingScaRequest.type) {
                ScaRequestType.NEW_BANK_TRANSACTION -> R.drawable.ic_transfer_grey_n_1_n_3_24dp
                ScaRequestType.UPDATE_PIN_CARD -> R.drawable.ic_lock_grey_n_1_n_3
                ScaRequestType.NEW_WHITELISTED_BENEFICIARY -> R.drawable.ic_security_grey_n_1_n_4
                ScaRequestType.UNLOCK_CARD -> R.drawable.ic_lock_grey_n_1_n_3
                ScaRequestType.CONFIRM_PAYMENT_INITIATIONS -> R.drawable.ic_transfer_grey_n_1_n_3_24dp
                ScaRequestType.CREATE_VIRTUAL_CARD -> R.drawable.ic_lock_grey_n_1_n_3
                ScaRequestType.GET_CARD_IMAGE -> R.drawable.ic_lock_grey_n_1_n_3
                ScaRequestType.UNBLOCK_CARD_PIN -> R.drawable.ic_lock_grey_n_1_n_3
            }
            val title = when (pendingScaRequest.type) {
                ScaRequestType.NEW_BANK_TRANSACTION -> {
                    getString(
                        when (pendingScaRequest.value?.frequency?.isFrequent()) {
                            true -> R.string.home_pending_sca_request_type_scheduled_transfer_title
                            else -> R.string.home_pending_sca_request_type_transfer_title
                        }
                    )
                }
                ScaRequestType.UPDATE_PIN_CARD -> {
                    getString(R.string.home_pending_sca_request_type_pin_title)
                }
                ScaRequestType.NEW_WHITELISTED_BENEFICIARY -> {
                    getString(R.string.home_pending_sca_request_type_whitelist_beneficiary_title)
                }
                ScaRequestType.UNLOCK_CARD -> {
                    getString(R.string.home_pending_sca_request_type_unlock_card_title)
                }
                ScaRequestType.CONFIRM_PAYMENT_INITIATIONS -> {
                    getString(R.string.home_pending_sca_request_type_confirm_payment_initiations_title)
                }
                ScaRequestType.CREATE_VIRTUAL_CARD -> {
                    getString(R.string.home_pending_sca_request_type_create_virtual_card_title)
                }
                ScaRequestType.GET_CARD_IMAGE -> {
                    getString(R.string.home_pending_sca_request_type_get_card_image_title)
                }
                ScaRequestType.UNBLOCK_CARD_PIN -> {
                    getString(R.string.home_pending_sca_request_type_unblock_card_pin_title)
                }
            }.exhaustive
            val content = when (pendingScaRequest.type) {
                ScaRequestType.NEW_BANK_TRANSACTION -> {
                    // This type requires an amount and a beneficiary name; the !! throws if either
                    // is missing.
                    val formattedTransferAmount = amountFormatter.formatBalanceAndCurrency(pendingScaRequest.value?.amount!!)
                    val beneficiaryName = pendingScaRequest.value?.beneficiaryName!!
                    // WEEKLY gives the weekly wording. Any other frequency, including null, gives
                    // the monthly wording, which is used only when isFrequent() is true.
                    val scheduledTransferFrequency = when (pendingScaRequest.value?.frequency) {
                        TransferFrequency.WEEKLY -> getString(R.string.home_pending_sca_request_type_scheduled_transfer_subtitle_weekly)
                        else -> getString(R.string.home_pending_sca_request_type_scheduled_transfer_subtitle_monthly)
                    }

                    // Non-null only for a frequent transfer with no end date, for example a weekly
                    // transfer of 50 with endDate null.
                    val scheduledTransferIndefinitely =
                        when (pendingScaRequest.value?.frequency?.isFrequent() == true && pendingScaRequest.value?.endDate == null) {
                            true -> getString(
                                R.string.home_pending_sca_request_type_scheduled_indefinitely_transfer_subtitle,
                                formattedTransferAmount,
                                beneficiaryName,
                                scheduledTransferFrequency,
                            )
                            else -> null
                        }
                    // Non-null only for a frequent transfer that has an end date, and it formats
                    // that date with slashes. The !! cannot fail here, because a null endDate was
                    // already taken by the branch above.
                    val scheduledTransfer =
                        when (scheduledTransferIndefinitely == null && pendingScaRequest.value?.frequency?.isFrequent() == true) {
                            true -> getString(
                                R.string.home_pending_sca_request_type_scheduled_transfer_subtitle,
                                formattedTransferAmount,
                                beneficiaryName,
                                scheduledTransferFrequency,
                                Formats.dateFormatWithSlashes.format(pendingScaRequest.value?.endDate!!),
                            )
                            else -> null
                        }
                    // The plain text is always built and is never null.
                    val transfer = getString(
                        R.string.home_pending_sca_request_type_transfer_subtitle,
                        formattedTransferAmount,
                        beneficiaryName,
                    )
                    // Takes the first non-null text. A frequent transfer with no end date gives
                    // the indefinite text, a frequent one with an end date gives the dated text,
                    // and any other gives the plain text. Because the plain text is never null,
                    // first() always finds one.
                    listOfNotNull(
                        scheduledTransferIndefinitely,
                        scheduledTransfer,
                        transfer,
                    ).first()
                }
                ScaRequestType.UPDATE_PIN_CARD -> {
                    getString(R.string.home_pending_sca_request_type_pin_subtitle)
                }
                ScaRequestType.NEW_WHITELISTED_BENEFICIARY -> {
                    // The beneficiary name may be null here, but the IBAN must be present: the !!
                    // throws before prepareIbanText runs.
                    getString(
                        R.string.home_pending_sca_request_type_whitelist_beneficiary_subtitle,
                        pendingScaRequest.value?.beneficiaryName,
                        pendingScaRequest.value?.iban!!.prepareIbanText(),
                    )
                }
                ScaRequestType.UNLOCK_CARD -> {
                    getString(R.string.home_pending_sca_request_type_unlock_card_subtitle)
                }
                ScaRequestType.CONFIRM_PAYMENT_INITIATIONS -> {
                    // count is used twice: once to choose the plural form and once as the number
                    // in the text. For example, 3 selects the form for 3 and prints 3. The !!
                    // requires a count.
                    resources.getQuantityString(
                        R.plurals.home_pending_sca_request_type_confirm_payment_initiations_subtitle,
                        pendingScaRequest.value?.count!!,
                        pendingScaRequest.value?.count!!,
                    )
                }
                ScaRequestType.CREATE_VIRTUAL_CARD -> {
                    getString(R.string.home_pending_sca_request_type_create_virtual_card_subtitle)
                }
                ScaRequestType.GET_CARD_IMAGE -> {
                    getString(R.string.home_pending_sca_request_type_get_card_image_subtitle)
                }
                ScaRequestType.UNBLOCK_CARD_PIN -> {
                    getString(R.string.home_pending_sca_request_type_unblock_card_pin_subtitle)
                }
            }.exhaustive

            // isCancelable is false, so the dialog closes only through the forceOnBackPressed
            // calls in its buttons.
            val parameters = SolberaDialog.SolberaDialogParameters(
                title = getString(R.string.home_pending_sca_request_title),
                content = getString(R.string.home_pending_sca_request_content),
                cardDrawable = image,
                cardTitle = title,
                cardContent = content,
                primaryButton = SolberaDialogButtons.GreenButton(getString(R.string.home_pending_sca_request_primary_button)),
                secondaryButton = SolberaDialogButtons.WhiteButtonOrangeText(getString(R.string.home_pending_sca_request_secondary_button)),
                isCancelable = false,
            )
            val dialog = SolberaDialog.newInstance(parameters)
            dialog.callback = object : SolberaDialog.SolberaDialogCallback {
                // Validation needs authentication first. Only after it succeeds is the dialog
                // closed and the request sent as validated. The view check skips everything once
                // the fragment's view is gone.
                override fun onPrimarySelected() {
                    if (view != null) {
                        viewModel.authenticate {
                            dialog.forceOnBackPressed()
                            viewModel.updatePendingScaRequest(
                                pendingScaRequest,
                                true,
                            )
                        }
                    }
                }

                // Refusing closes the dialog at once and needs no authentication. The request is
                // sent as refused only if the view still exists.
                override fun onSecondarySelected() {
                    dialog.forceOnBackPressed()
                    if (view != null) {
                        viewModel.updatePendingScaRequest(
                            pendingScaRequest,
                            false,
                        )
                    }
                }
            }
            // The tag lets dismissPreviousDialog recognise this dialog later.
            dialog.show(parentFragmentManager, HomeDialogs.PENDING_SCA_REQUEST_DIALOG.name)
        }
    }

    /**
     * An information dialog whose single button only closes it. It is shown untagged, so the
     * dialog gate never checks before showing it.
     */
    private fun openBankAccountWalletPendingDialog() {
        val parameters = SolberaDialog.SolberaDialogParameters(
            title = getString(R.string.home_bank_account_wallet_pending_dialog_title),
            illu = R.drawable.illu_bank_account_wallet_pending_dialog,
            illuMaxHeight = 140,
            content = getString(R.string.home_bank_account_wallet_pending_dialog_content),
            primaryButton = SolberaDialogButtons.GreenButton(getString(R.string.home_bank_account_wallet_pending_dialog_button)),
        )
        val dialog = SolberaDialog.newInstance(parameters)
        dialog.callback = object : SolberaDialog.SolberaDialogCallback {
            override fun onPrimarySelected() {
                dialog.forceOnBackPressed()
            }
        }
        dialog.show(parentFragmentManager)
    }

    /**
     * Any text may be submitted, since no input check is set. The dialog closes before the code
     * goes to the view model.
     */
    private fun showPromotionCodeDialog() {
        val parameters = SolberaDialog.SolberaDialogParameters(
            title = getString(R.string.home_promotion_code_dialog_title),
            inputHint = getString(R.string.home_promotion_code_dialog_input_hint),
            primaryButton = SolberaDialogButtons.GreenButton(getString(R.string.home_promotion_code_dialog_primary_button)),
            secondaryButton = SolberaDialogButtons.NoBorderButton(getString(R.string.home_promotion_code_dialog_secondary_button)),
        )
        val dialog = SolberaDialog.newInstance(parameters)
        dialog.callback = object : SolberaDialog.SolberaDialogCallback {
            override fun onPrimarySelectedWithInput(input: String) {
                dialog.forceOnBackPressed()
                viewModel.addPromotionCode(input)
            }

            override fun onSecondarySelected() {
                dialog.forceOnBackPressed()
            }
        }
        dialog.show(parentFragmentManager)
    }

    private fun showWalletCardBlockedDialog() {
        // The two conditions are the same as for the SCA dialog. A second card-blocked dialog with
        // the same tag is refused, so it never shows twice.
        if (isModalFragmentOpened.not() && dismissPreviousDialog(HomeDialogs.WALLET_CARD_BLOCKED_DIALOG.name)) {
            val parameters = SolberaDialog.SolberaDialogParameters(
                title = getString(R.string.home_wallet_card_blocked_dialog_title),
                illu = R.drawable.illu_wallet_card_blocked_dialog,
                content = getString(R.string.home_wallet_card_blocked_dialog_content),
                primaryButton = SolberaDialogButtons.GreenButton(getString(R.string.home_wallet_card_blocked_dialog_primary_button)),
                secondaryButton = SolberaDialogButtons.WhiteButtonGreyText(getString(R.string.home_wallet_card_blocked_dialog_secondary_button)),
                isCancelable = false,
            )
            val dialog = SolberaDialog.newInstance(parameters)
            dialog.callback = object : SolberaDialog.SolberaDialogCallback {
                override fun onPrimarySelected() {
                    // Closes the dialog before routing to card management.
                    dialog.forceOnBackPressed()
                    homeRouter.routeToCardManagementScreen()
                }

                override fun onSecondarySelected() {
                    dialog.forceOnBackPressed()
                }
            }
            dialog.show(parentFragmentManager, HomeDialogs.WALLET_CARD_BLOCKED_DIALOG.name)
        }
    }

    private fun showWalletCardBlockedOnlinePaymentsCardDialog() {
        // Same gate as above, under its own tag. Its secondary button reuses the label string of
        // the card-blocked dialog.
        if (isModalFragmentOpened.not() && dismissPreviousDialog(HomeDialogs.WALLET_CARD_BLOCKED_ONLINE_PAYMENTS_DIALOG.name)) {
            val parameters = SolberaDialog.SolberaDialogParameters(
                title = getString(R.string.home_wallet_card_blocked_online_payments_dialog_title),
                illu = R.drawable.illu_wallet_card_blocked,
                content = getString(R.string.home_wallet_card_blocked_online_payments_dialog_content),
                primaryButton = SolberaDialogButtons.GreenButton(getString(R.string.home_wallet_card_blocked_online_payments_dialog_primary_button)),
                secondaryButton = SolberaDialogButtons.WhiteButtonGreyText(getString(R.string.home_wallet_card_blocked_dialog_secondary_button)),
                isCancelable = false,
            )
            val dialog = SolberaDialog.newInstance(parameters)
            dialog.callback = object : SolberaDialog.SolberaDialogCallback {
                override fun onPrimarySelected() {
                    dialog.forceOnBackPressed()
                    // Closes the dialog before asking the view model to contact support.
                    viewModel.contactSupport()
                }

                override fun onSecondarySelected() {
                    dialog.forceOnBackPressed()
                }
            }
            dialog.show(parentFragmentManager, HomeDialogs.WALLET_CARD_BLOCKED_ONLINE_PAYMENTS_DIALOG.name)
        }
    }

    /**
     * Asks for an IBAN and passes it to the view model together with the account. The dialog goes
     * on childFragmentManager, so dismissPreviousDialog, which searches parentFragmentManager,
     * never sees it. "SolberaDialog" here is only its tag.
     */
    private fun showRequestIbanDialog(bankAccount: BankAccountName) {
        val dialog = RequestIbanDialog.newInstance(
            bankAccount.name,
        )
        dialog.callback =
            object : RequestIbanDialog.RequestIbanCallback {
                override fun onIbanGiven(iban: String) {
                    viewModel.updateBankAccountIban(bankAccount, iban)
                }
            }
        dialog.show(childFragmentManager, "SolberaDialog")
    }

    /**
     * Decides whether a new dialog may be shown, closing the current one when needed. Only a
     * SolberaDialog in android.R.id.content of the parent manager counts. With none there, true is
     * returned. Callers show their dialog only on true.
     */
    private fun dismissPreviousDialog(newDialogTag: String? = null): Boolean {
        // Only the fragment in the android.R.id.content container is checked. Anything there that
        // is not a SolberaDialog becomes null and counts as no dialog.
        val dialog = parentFragmentManager.findFragmentById(android.R.id.content) as? SolberaDialog
        return when {
            dialog == null -> {
                true
            }
            // A pending SCA dialog is closed and replaced only when the new dialog is also a
            // pending SCA dialog.
            dialog.tag == HomeDialogs.PENDING_SCA_REQUEST_DIALOG.name && dialog.tag == newDialogTag -> {
                dialog.forceOnBackPressed()
                true
            }
            dialog.tag == HomeDialogs.PENDING_SCA_REQUEST_DIALOG.name -> {
                // A pending SCA request dialog is never replaced by another dialog
                false
            }
            // When the tags are the same, the dialog is already on screen, so the new one is
            // refused rather than shown twice. An untagged dialog also matches a null newDialogTag
            // here.
            dialog.tag == newDialogTag -> {
                false
            }
            else -> {
                // Any other SolberaDialog is closed to make room for the new one.
                dialog.forceOnBackPressed()
                true
            }
        }
    }

    companion object {

        /**
         * Public, so other code can refer to this fragment by this string.
         */
        const val TAG = "HomeFragment"

        /**
         * Each key must be the same string the opened screen uses when it sets its result; with
         * any other string, the listener never runs.
         */
        private const val REQUEST_KEY_PASSWORD_AUTHENTICATION = "request_key_password_authentication"
        private const val REQUEST_KEY_AUTH_SECURITY = "request_key_auth_security"
        private const val REQUEST_KEY_ACTIVATE_SECURITY = "request_key_activate_security"
        private const val REQUEST_KEY_CHOOSE_FIRST_SECURITY_CODE = "request_key_choose_first_security_code"
        private const val REQUEST_KEY_DASHBOARDS_TRANSACTIONS = "request_key_dashboards_transactions"
        private const val REQUEST_KEY_DASHBOARDS_DOCUMENTS = "request_key_dashboards_documents"
        private const val REQUEST_KEY_DASHBOARD_VAT = "request_key_dashboard_vat"
        private const val REQUEST_KEY_TRANSACTION_FILTERS = "request_key_transaction_filters"
        private const val REQUEST_KEY_DOCUMENT_EDIT = "request_key_document_edit"
        /**
         * Bundle key under which the filters screen returns the updated TransactionSearchRequest.
         */
        private const val ARG_SEARCH_REQUEST = "arg_search_request"
        /**
         * Argument key written by newInstance and read by the deepLinkSource getter.
         */
        private const val ARG_DEEP_LINK_SOURCE = "arg_deep_link_source"
        private const val ARG_DOCUMENT = "arg_document"

        /**
         * Creates the fragment and stores an optional deep-link source in its arguments. A null
         * source is stored as is and read back as null.
         */
        fun newInstance(
            deepLinkSource: String? = null,
        ): HomeFragment {
            return HomeFragment().withArguments(
                ARG_DEEP_LINK_SOURCE to deepLinkSource,
            )
        }
    }

    /**
     * The names of these values are used as fragment tags, so dismissPreviousDialog compares
     * strings, not enum values. Renaming a value changes its tag.
     */
    private enum class HomeDialogs {
        WALLET_CARD_BLOCKED_DIALOG,
        WALLET_CARD_BLOCKED_ONLINE_PAYMENTS_DIALOG,
        PENDING_SCA_REQUEST_DIALOG,
    }
}
