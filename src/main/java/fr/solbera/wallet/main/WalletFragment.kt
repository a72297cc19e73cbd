/*
 * Hosts the wallet screen, which is rendered by Compose inside a view-binding layout. The fragment
 * builds its WalletViewModel through a hand-written factory and observes three LiveData streams
 * from it. Loading goes to bindLoading. One-shot navigation and action events go to
 * handleNavigationEvent and handleActionEvent. View states flow through observeAsState into
 * BindViewState, which picks the Initial, Wallet or Error composable. The Wallet and Error states
 * also set the top-bar company logo and rebind the bottom navigation and quick actions.
 * Card-status dialogs and snackbars skip showing when a matching one is already present, and they
 * report dismissals back through flags on the view model.
 */
package fr.solbera.wallet.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.core.WebViewFragment
import fr.solbera.core.data.FirebaseStore
import fr.solbera.core.data.UserStore
import fr.solbera.core.data.api.NetworkFactory
import fr.solbera.core.model.BankTransactionOperationType
import fr.solbera.core.model.Company
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.EmailIntentHelper
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.copyTextIntoClipboard
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.replaceFragment
import fr.solbera.core.utils.requireNavigationInterface
import fr.solbera.core.widget.BaseSolberaSnackbar
import fr.solbera.core.widget.SolberaAlertSnackbar
import fr.solbera.core.widget.SolberaDialog
import fr.solbera.core.widget.SolberaDialogButtons
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.home.preferences.HomeSharedPreferences
import fr.solbera.data.wallet.WalletSharedPreferences
import fr.solbera.data.wallet.WalletStore
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.initial.SolberaInitialScreen
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.pdf.newPDFActivityIntent
import fr.solbera.wallet.R
import fr.solbera.wallet.databinding.FragmentWalletBinding
import fr.solbera.wallet.main.model.WalletViewAction
import fr.solbera.wallet.manage.card.CardManagementFragment
import fr.solbera.wallet.statements.StatementsFragment
import fr.solbera.wallet.walletRouter
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

/**
 * The layout id passed to the constructor is what the BIND-mode binding delegate below attaches
 * to; the binding does not inflate its own view.
 */
class WalletFragment : NavigationFragment(R.layout.fragment_wallet) {

    companion object {
        /**
         * Takes no arguments and sets no Bundle, so the fragment depends on nothing passed in at
         * creation.
         */
        fun newInstance() = WalletFragment()
    }

    /**
     * CreateMethod.BIND binds to the root view already inflated from R.layout.fragment_wallet, so
     * viewBinding is only usable while that view exists.
     */
    private val viewBinding: FragmentWalletBinding by viewBinding(FragmentWalletBinding::class.java, CreateMethod.BIND, emptyVbCallback())

    /**
     * Lazy, so the factory runs only on first access, and that access must happen while the
     * fragment is attached because requireContext throws otherwise. ViewModelProvider keyed on
     * this fragment hands back the stored WalletViewModel if one exists, so the factory builds the
     * dependencies only once per owner. The unchecked `as T` cast holds because
     * WalletViewModel::class.java is the only class ever requested.
     */
    internal val viewModel: WalletViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The two stores receive the application context, while the analytics manager and
                // both preference wrappers receive the fragment's context.
                val context = requireContext().applicationContext
                val walletStore = StoreProvider.of(context, WalletStore::class.java, null)
                val userStore = StoreProvider.of(context, UserStore::class.java, null)
                val firebaseStore = FirebaseStore()
                val analyticsManager = AnalyticsManager.getInstance(requireContext())
                val homeSharedPreferences = HomeSharedPreferences(requireContext())
                val walletSharedPreferences = WalletSharedPreferences(requireContext())
                return WalletViewModel(
                        walletStore,
                        userStore,
                        firebaseStore,
                        analyticsManager,
                        homeSharedPreferences,
                        walletSharedPreferences
                ) as T
            }
        })[WalletViewModel::class.java]
    }

    /**
     * The top-bar back action routes to the settings screen instead of leaving it to the default
     * back handling.
     */
    override fun buildComposeNavigation(): ComposeNavigationBuilder =
            ComposeNavigationBuilder()
                    .setSolberaScaffoldType(SolberaScaffoldType.White)
                    .setTitle(getString(R.string.wallet_title))
                    .setOnBackClicked { walletRouter.routeToSettingsScreen() }

    override fun onBackPressed(): Boolean {
        // When the quick-actions container is open, back closes it and the event is consumed. Only
        // a closed container lets the parent class handle back.
        if (viewBinding.fcvQuickActions.visibility == View.VISIBLE) {
            // Passing false as the last argument drives the quick actions out of their open state,
            // using the same views that initQuickActions received in onViewCreated.
            walletRouter.showQuickActions(
                    this,
                    viewBinding.fcvQuickActions,
                    viewBinding.ivQuickActions,
                    viewBinding.lavQuickActions,
                    false
            )
            // Returning true tells the caller that back was handled here, so the fragment stays on
            // screen.
            return true
        }

        return super.onBackPressed()
    }

    @Composable
    private fun BindErrorViewState(errorState: WalletViewState.Error) {
        // Even on error, the top bar shows the company logo loaded through the shared OkHttp
        // client, along with the company's acronym and colour, so the header matches the normal
        // wallet state.
        composeNavigationBuilder.setSolberaTopBarBackButtonType(
            SolberaTopBarBackButtonType.CompanyLogo(
                okHttpClient = NetworkFactory.getChronosMainOkHttpClient(requireContext()),
                logoUrl = errorState.companyLogoUrl,
                acronym = errorState.company.acronym,
                backgroundColor = errorState.company.color
            )
        )
        WalletErrorScreen(
            composeNavigationBuilder = composeNavigationBuilder
        )
        // No visibility argument is passed, so the default of true leaves the quick-actions
        // container visible in the error state. This call sits in the composable body and runs on
        // every recomposition of this state.
        bindNavigationComponents(errorState.featuresPermissions, errorState.company)
    }

    @Composable
    private fun BindInitialViewState() {
        // This state is what appears before viewStates has emitted anything, because
        // observeAsState is seeded with WalletViewState.Initial.
        SolberaInitialScreen(composeNavigationBuilder)
    }

    @Composable
    private fun BindWalletViewState(wallet: WalletViewState.Wallet) {
        composeNavigationBuilder.setSolberaTopBarBackButtonType(
            SolberaTopBarBackButtonType.CompanyLogo(
                okHttpClient = NetworkFactory.getChronosMainOkHttpClient(requireContext()),
                logoUrl = wallet.companyLogoUrl,
                acronym = wallet.walletViewItem.company.acronym,
                backgroundColor = wallet.walletViewItem.company.color
            )
        )
        // Each WalletViewAction lambda does one of three things. Some call the view model, whose
        // answer comes back as an action or navigation event. Some route directly through
        // walletRouter. Card taps go through goToCardManagementScreen.
        WalletScreen(
            composeNavigationBuilder = composeNavigationBuilder,
            walletViewItem = wallet.walletViewItem,
            walletViewAction = WalletViewAction(
                onPhoneCallClicked = { viewModel.openAdviserPhoneCall(it) },
                onEmailClicked = { mail, subject -> viewModel.openAdviserEmail(mail, subject) },
                onShareClicked = { viewModel.openRib() },
                onCopyClicked = { viewModel.copyIban() },
                onWalletCardClicked = { goToCardManagementScreen() },
                onStatementsClicked = { viewModel.openStatements() },
                onBeneficiariesClicked = { walletRouter.routeToBeneficiariesScreen() },
                onScheduledTransferClicked = { walletRouter.routeToScheduledTransfersScreen() },
                onTransfersHistoryClicked = { viewModel.openTransfersHistory() },
                onHideTransferRefusedCheckedChange = { viewModel.setHideRefusedActivated(it) },
                onFAQUrlClicked = { viewModel.showWebViewFAQ() },
                onScrollStateChanged = {
                    viewBinding.efabTransfer.run {
                        // The scroll flag toggles the transfer FAB: true shrinks it to its icon,
                        // and false extends it back to show its label.
                        if (it) shrink() else extend()
                    }
                },
            ),
        )
        // The visibility of the quick-actions group comes from the wallet item, unlike the error
        // state, which always uses the default of true.
        bindNavigationComponents(
            wallet.featuresPermissions,
            wallet.walletViewItem.company,
            wallet.walletViewItem.isQuickActionsVisible
        )
    }

    private fun bindBottomNavigationViewVisibility(
        featuresPermissions: FeaturesPermissions
    ) {
        // The bottom bar is shown when any one of the three permissions is granted. For example, a
        // user with only the documents permission still sees it. It is hidden only when all three
        // are missing.
        if (
            featuresPermissions.hasAccessToAccountsHomeScreen() ||
            featuresPermissions.hasAccessToAccountsTransactionsScreen() ||
            featuresPermissions.hasAccessToDocumentsScreen()
        ) {
            requireNavigationInterface().showBottomNavigationView()
        } else {
            requireNavigationInterface().hideBottomNavigationView()
        }
    }

    private fun bindNavigationComponents(
        featuresPermissions: FeaturesPermissions,
        company: Company,
        isQuickActionsVisible: Boolean = true,
    ) {
        bindBottomNavigationViewVisibility(featuresPermissions)
        // Quick actions are rebound with the current company and permissions every time a state is
        // bound, so a change in either is reflected on the next emission.
        walletRouter.bindQuickActions(
            this,
            company,
            featuresPermissions,
            viewBinding.vgQuickActions,
            viewBinding.lavQuickActions
        )
        // Visibility is applied after the binding call, so the caller's flag decides the final
        // visibility of vgQuickActions.
        viewBinding.vgQuickActions.isVisible = isQuickActionsVisible
    }

    @Composable
    internal fun BindViewState(state: WalletViewState) {
        // The three branches map one-to-one onto the state types, and each one delegates to its
        // own composable.
        when (state) {
            is WalletViewState.Initial -> {
                BindInitialViewState()
            }
            is WalletViewState.Wallet -> {
                BindWalletViewState(state)
            }
            is WalletViewState.Error -> {
                BindErrorViewState(state)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The wallet is refreshed on each start only while the inherited isRefreshable flag holds.
        // isStarted is set after that check, so during the check it still holds its value from
        // before this start.
        if (isRefreshable) {
            viewModel.refreshWallet()
        }
        isStarted = true
    }

    private fun goToCardManagementScreen() {
        // The modal is attached to the parent manager. The result listener is registered on that
        // same manager under a fixed key, and registering it again replaces the earlier listener
        // for that key, so repeated taps do not stack reloads.
        CardManagementFragment.newInstance().showModal(parentFragmentManager)
        // Reload the wallet configuration once the card security flow reports back
        setFragmentResultListener("request_key_auth_security") { _, _ -> viewModel.refreshWalletConfig() }
    }

    private fun handleActionEvent(actionEvent: WalletActionEvent) {
        // Using the when as the receiver of .exhaustive makes it an expression, so Kotlin refuses
        // to compile if an event type has no branch.
        when (actionEvent) {
            is WalletActionEvent.OpenRib -> {
                // The RIB PDF opens in a separate PDF activity titled with the IBAN title string.
                // The URL comes straight from the event.
                startActivity(
                    requireContext().newPDFActivityIntent(
                        name = getString(R.string.wallet_iban_title),
                        url = actionEvent.ribPdfUrl
                    )
                )
            }
            is WalletActionEvent.CopyIban -> {
                // The same IBAN title string is used as the clipboard label. The confirmation
                // snackbar is shown only after the copy call returns.
                requireContext().copyTextIntoClipboard(
                    label = getString(R.string.wallet_iban_title),
                    text = actionEvent.iban
                )
                SolberaSimpleSnackbar(
                    view = requireView(), content = getString(R.string.wallet_iban_copied)
                ).show()
            }
            is WalletActionEvent.ShowWalletCardBlockedSnackbar -> showWalletCardBlockedSnackbar()
            is WalletActionEvent.ShowWalletCardBlockedOnlinePaymentsSnackbar -> {
                showWalletCardBlockedPaymentsSnackbar()
            }
            is WalletActionEvent.ShowWalletCardLockedByManagerDialog -> {
                showWalletCardLockedByManagerDialog()
            }
            is WalletActionEvent.ShowWalletCardBlockedDialog -> showWalletCardBlockedDialog()
            is WalletActionEvent.ShowWalletCardBlockedOnlinePaymentsDialog -> {
                showWalletCardBlockedPaymentsDialog()
            }
            is WalletActionEvent.ShowWalletCardDestroyedByManagerDialog -> {
                showWalletCardDestroyedByManagerDialog()
            }
            is WalletActionEvent.OpenWebView -> {
                // The web view is opened as a modal on the parent manager with the event's URL, so
                // closing it returns to the wallet.
                WebViewFragment.newInstance(
                    url = actionEvent.url,
                ).showModal(parentFragmentManager)
            }
            is WalletActionEvent.Error -> Errors.showErrorSnackbar(
                fragment = this,
                error = actionEvent.throwable
            )
        }.exhaustive
    }

    private fun handleNavigationEvent(navigationEvent: WalletNavigationEvent) {
        when (navigationEvent) {
            is WalletNavigationEvent.GoToTransactionsScreen -> {
                walletRouter.routeToTransactionsScreen(
                    bankAccountId = navigationEvent.bankAccountId,
                    operationTypes = listOf(BankTransactionOperationType.TRANSFER)
                )
            }
            // This branch matches without `is`, so GoToStatementsScreen is a single object
            // compared by equality rather than a class carrying data.
            WalletNavigationEvent.GoToStatementsScreen -> {
                // The statements screen replaces the content frame and is added to the back stack,
                // so back returns to the wallet.
                replaceFragment(
                    fragment = StatementsFragment.newInstance(),
                    frameId = R.id.content,
                    addToBackStack = true
                )
            }
            is WalletNavigationEvent.GoToPhoneCallScreen -> {
                val intent = Intent(Intent.ACTION_DIAL).apply {
                    // Spaces are stripped before building the URI. For example, "01 23 45 67 89"
                    // becomes "tel:0123456789". ACTION_DIAL only pre-fills the dialer and does not
                    // place the call.
                    data = Uri.parse("tel:${navigationEvent.phone?.replace(" ", "")}")
                }
                startActivity(intent)
            }
            is WalletNavigationEvent.GoToEmailScreen -> {
                // When no app can handle the email intent, the callback shows an alert snackbar on
                // this fragment's view instead of failing silently.
                EmailIntentHelper.createAndOpenEmailIntent(
                    context = requireContext(),
                    recipientEmail = navigationEvent.email,
                    mailSubject = navigationEvent.emailSubject,
                    noEmailIntentCallback = {
                        SolberaAlertSnackbar(
                            view = requireView(),
                            contentResId = R.string.error_message_no_email_intent
                        ).show()
                    }
                )
            }
            is WalletNavigationEvent.GoToContactSupportScreen -> {
                // Contact support is reached both from this event and from the primary button of
                // the online-payments dialog through viewModel.contactSupport().
                walletRouter.routeToContactSupportScreen()
            }
        }
    }

    private fun showWalletCardBlockedDialog() {
        // All four card-status dialogs share the "SolberaDialog" tag. If one is already attached,
        // this call does nothing, so at most one such dialog is ever stacked on the parent
        // manager.
        val currentDialog = parentFragmentManager.findFragmentByTag("SolberaDialog")
        if (currentDialog != null && currentDialog is SolberaDialog) {
            return
        }
        val fragment = SolberaDialog.newInstance(parameters = SolberaDialog.SolberaDialogParameters(
            title = getString(R.string.wallet_card_blocked_dialog_title),
            content = getString(R.string.wallet_card_blocked_dialog_content),
            illu = R.drawable.illu_card_blocked_snackbar,
            primaryButton = SolberaDialogButtons.GreenButton(
                text = getString(R.string.wallet_card_blocked_dialog_button)
            )
        ))
        // The primary button only closes the dialog. Cancelling sets
        // hasDismissedWalletCardStatusDialog on the view model, the same flag that all four
        // card-status dialogs set.
        fragment.callback = (object : SolberaDialog.SolberaDialogCallback {
            override fun onPrimarySelected() {
                fragment.onBackPressed()
            }

            override fun onCanceled() {
                viewModel.hasDismissedWalletCardStatusDialog = true
            }
        })
        fragment.show(parentFragmentManager)
    }

    /**
     * Follows the same tag check and callback pattern as showWalletCardBlockedDialog, but with two
     * buttons.
     */
    private fun showWalletCardBlockedPaymentsDialog() {
        val currentDialog = parentFragmentManager.findFragmentByTag("SolberaDialog")
        if (currentDialog != null && currentDialog is SolberaDialog) {
            return
        }
        val fragment = SolberaDialog.newInstance(parameters = SolberaDialog.SolberaDialogParameters(
                title = getString(R.string.wallet_card_blocked_online_payments_dialog_title),
                content = getString(R.string.wallet_card_blocked_online_payments_dialog_content),
                illu = R.drawable.illu_card_blocked_snackbar,
                primaryButton = SolberaDialogButtons.GreenButton(
                        text = getString(R.string.wallet_card_blocked_online_payments_dialog_primary_button)
                ),
                secondaryButton = SolberaDialogButtons.WhiteButtonGreyText(
                        text = getString(R.string.wallet_card_blocked_online_payments_dialog_secondary_button)
                )
        ))
        fragment.callback = (object : SolberaDialog.SolberaDialogCallback {
            override fun onPrimarySelected() {
                // Support is requested from the view model before the dialog closes itself. The
                // secondary button only closes.
                viewModel.contactSupport()
                fragment.onBackPressed()
            }

            override fun onSecondarySelected() {
                fragment.onBackPressed()
            }

            override fun onCanceled() {
                viewModel.hasDismissedWalletCardStatusDialog = true
            }
        })
        fragment.show(parentFragmentManager)
    }

    private fun showWalletCardBlockedPaymentsSnackbar() {
        // Duplicate prevention looks in the parent ViewGroup of this fragment's root view for a
        // view tagged "snackbar". It returns early only when that view is a
        // WalletCardBlockedSnackbar, so another kind of snackbar does not block this one.
        val currentSnackbar: BaseSolberaSnackbar? = (requireView().parent as ViewGroup).findViewWithTag("snackbar")
        if (currentSnackbar != null && currentSnackbar is WalletCardBlockedSnackbar) {
            return
        }
        // This snackbar has no button. Its main callback asks the view model to contact support,
        // and the "do not show again" choice is stored in its own flag, separate from the one used
        // by the card-blocked snackbar.
        WalletCardBlockedSnackbar(
            view = requireView(),
            titleResId = R.string.wallet_card_blocked_online_payments_card_snackbar_title,
            showButton = false
        ).bind().show(
            callback = { viewModel.contactSupport() },
            booleanCallback = { doNotShowAgain ->
                if (doNotShowAgain) {
                    viewModel.hasDismissedWalletCardBlockedOnlinePaymentsSnackbar = true
                }
            },
            false,
        )
    }

    private fun showWalletCardBlockedSnackbar() {
        val currentSnackbar: BaseSolberaSnackbar? = (requireView().parent as ViewGroup).findViewWithTag("snackbar")
        if (currentSnackbar != null && currentSnackbar is WalletCardBlockedSnackbar) {
            return
        }
        // The button is shown here. The boolean callback stores the "do not show again" choice and
        // otherwise opens card management.
        WalletCardBlockedSnackbar(
            view = requireView(),
            titleResId = R.string.wallet_card_blocked_card_snackbar_title,
            showButton = true
        ).bind().show(
            booleanCallback = { doNotShowAgain ->
                if (doNotShowAgain) {
                    viewModel.hasDismissedWalletCardBlockedSnackbar = true
                } else {
                    // This opens the same modal as goToCardManagementScreen, but without
                    // registering the result listener, so closing it from here does not trigger
                    // refreshWalletConfig.
                    CardManagementFragment.newInstance().showModal(parentFragmentManager)
                }
            },
            hasTimer = false,
        )
    }

    /**
     * Differs from showWalletCardBlockedDialog only in its strings. It uses the same tag check,
     * the same close-on-primary behaviour and the same dismissal flag.
     */
    private fun showWalletCardDestroyedByManagerDialog() {
        val currentDialog = parentFragmentManager.findFragmentByTag("SolberaDialog")
        if (currentDialog != null && currentDialog is SolberaDialog) {
            return
        }
        val fragment = SolberaDialog.newInstance(parameters = SolberaDialog.SolberaDialogParameters(
            title = getString(R.string.wallet_card_destroyed_by_manager_dialog_title),
            content = getString(R.string.wallet_card_destroyed_by_manager_dialog_content),
            illu = R.drawable.illu_card_blocked_snackbar,
            primaryButton = SolberaDialogButtons.GreenButton(
                text = getString(R.string.wallet_card_destroyed_by_manager_dialog_button)
            )
        ))
        fragment.callback = (object : SolberaDialog.SolberaDialogCallback {
            override fun onPrimarySelected() {
                fragment.onBackPressed()
            }

            override fun onCanceled() {
                viewModel.hasDismissedWalletCardStatusDialog = true
            }
        })
        fragment.show(parentFragmentManager)
    }

    /**
     * Same structure as the other single-button card dialogs, with the locked-by-manager strings.
     */
    private fun showWalletCardLockedByManagerDialog() {
        val currentDialog = parentFragmentManager.findFragmentByTag("SolberaDialog")
        if (currentDialog != null && currentDialog is SolberaDialog) {
            return
        }
        val fragment = SolberaDialog.newInstance(parameters = SolberaDialog.SolberaDialogParameters(
            title = getString(R.string.wallet_card_locked_by_manager_dialog_title),
            content = getString(R.string.wallet_card_locked_by_manager_dialog_content),
            illu = R.drawable.illu_card_blocked_snackbar,
            primaryButton = SolberaDialogButtons.GreenButton(
                text = getString(R.string.wallet_card_locked_by_manager_dialog_button)
            )
        ))
        fragment.callback = (object : SolberaDialog.SolberaDialogCallback {
            override fun onPrimarySelected() {
                fragment.onBackPressed()
            }

            override fun onCanceled() {
                viewModel.hasDismissedWalletCardStatusDialog = true
            }
        })
        fragment.show(parentFragmentManager)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All three observers are bound to viewLifecycleOwner, so they stop when the view is
        // destroyed and are registered again, not added twice, when the view is recreated.
        viewModel.loadingStates().observe(viewLifecycleOwner) {
            bindLoading(it)
        }
        // Only a non-null contentIfNotHandled is dispatched. Null wrappers and those returning
        // null content are skipped.
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.let {
                it.contentIfNotHandled?.let { navigationEvent ->
                    handleNavigationEvent(navigationEvent)
                }
            }
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.let {
                it.contentIfNotHandled?.let { actionEvent ->
                    handleActionEvent(actionEvent)
                }
            }
        }

        // Quick actions are initialised once per view, with the FAB and the container views,
        // before the Compose content starts. Later calls to bindQuickActions and showQuickActions
        // work on these same views.
        walletRouter.initQuickActions(
            this,
            viewBinding.efabTransfer,
            viewBinding.fcvQuickActions,
            viewBinding.ivQuickActions,
            viewBinding.lavQuickActions
        )
        with(viewBinding.cvWallet) {
            // The composition is disposed when the view tree lifecycle, which here is the
            // fragment's view lifecycle, is destroyed. It survives while the view exists and is
            // released when the view is torn down.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SolberaTheme {
                    // The status bar colour comes from the builder's scaffold type, which
                    // buildComposeNavigation sets to White.
                    SetStatusBarColor(
                        color = composeNavigationBuilder.solberaScaffoldType.statusBarColor,
                        activity = requireActivity()
                    )
                    // Initial is the value used until the first emission. Each new state then
                    // recomposes BindViewState with that state.
                    val viewState by viewModel.viewStates().observeAsState(WalletViewState.Initial)
                    BindViewState(state = viewState)
                }
            }
        }
    }
}
