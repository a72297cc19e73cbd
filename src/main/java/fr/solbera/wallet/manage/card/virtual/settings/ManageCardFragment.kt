/*
 * Shows a modal screen for renaming a wallet card and hands the updated card back through a
 * fragment result. The card comes in as a Parcelable argument set by newInstance and is read once,
 * when the lazy view model is first built. The Compose content renders the view model's view
 * states, while onViewCreated observes its loading, navigation and action streams. A
 * ManageCardUpdated event publishes the card under REQUEST_KEY_UPDATE_CARD and dismisses the
 * modal, and an action event shows an error snackbar. The window's soft-input mode is set to
 * resize while resumed and back to pan on pause.
 */
package fr.solbera.wallet.manage.card.virtual.settings

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.withArguments
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.wallet.WalletStore
import fr.solbera.data.wallet.models.WalletCard
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.initial.SolberaInitialScreen
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.wallet.R as AppResources
import fr.solbera.wallet.manage.card.virtual.settings.ManageCardActionEvent.ShowErrorSnackBar
import fr.solbera.wallet.manage.card.virtual.settings.ManageCardNavigationEvent.ManageCardUpdated
import fr.solbera.wallet.manage.card.virtual.settings.ManageCardViewState.Initial
import fr.solbera.wallet.manage.card.virtual.settings.ManageCardViewState.ManageCard

class ManageCardFragment : BaseModalFragment() {

    @Composable
    private fun BindCardVirtualSettingsViewState(card: ManageCard) {
        ManageCardScreen(
            composeNavigationBuilder = composeNavigationBuilder,
            walletCard = card.walletCard,
            onValidateClicked = { viewModel.updateWalletCardName(it) }
        )
    }

    @Composable
    internal fun BindViewState(state: ManageCardViewState) {
        // Calling .exhaustive on the when makes it an expression, so the compiler rejects the code
        // if a ManageCardViewState case is left unhandled.
        when (state) {
            Initial -> SolberaInitialScreen(composeNavigationBuilder)
            is ManageCard -> BindCardVirtualSettingsViewState(state)
        }.exhaustive
    }

    override fun buildComposeNavigation(): ComposeNavigationBuilder {
        // Extends the base builder with a title, a back arrow and the grey scaffold. Back clicks
        // go through the activity's dispatcher, so they run the same path as a system back press.
        return super.buildComposeNavigation()
            .setTitle(getString(AppResources.string.card_virtual_settings_topbar_title))
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            .setSolberaScaffoldType(SolberaScaffoldType.Grey)
            .setOnBackClicked {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // super is still called for the base class's setup, but the view it returns is ignored in
        // favour of a ComposeView.
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            setContent {
                SolberaTheme {
                    // Initial is rendered until the view model's LiveData emits its first state.
                    val state = viewModel.viewStates().observeAsState(Initial)

                    // The status bar colour follows the scaffold type chosen in
                    // buildComposeNavigation, which is Grey here.
                    SetStatusBarColor(
                        color = composeNavigationBuilder.solberaScaffoldType.statusBarColor,
                        activity = requireActivity()
                    )

                    BindViewState(state.value)
                }
            }
        }
    }

    /**
     * The window belongs to the hosting activity, so the pan mode is restored once this screen is
     * no longer in front.
     */
    override fun onPause() {
        super.onPause()
        requireActivity().window.setSoftInputMode(SOFT_INPUT_ADJUST_PAN)
    }

    override fun onResume() {
        super.onResume()
        // Resize while visible lets the keyboard shrink the layout instead of panning it over the
        // content.
        requireActivity().window.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)
    }

    /**
     * Built lazily on first access, so requireArguments and requireContext run only after the
     * fragment is attached. ViewModelProvider keeps one instance per fragment, so the factory runs
     * only when no instance is stored yet.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val arguments = requireArguments()
                    // API 33 added the type-safe getParcelable overload, and older versions use
                    // the deprecated one with a safe cast. A missing or wrongly typed argument
                    // gives null, and the cast below then throws, so the fragment must be created
                    // through newInstance.
                    val walletCard = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        arguments.getParcelable(ARG_WALLET_CARD, WalletCard::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        arguments.getParcelable<Parcelable>(ARG_WALLET_CARD) as? WalletCard
                    }
                    // The unchecked cast to T holds because this factory is only used with
                    // get(ManageCardViewModel::class.java).
                    return ManageCardViewModel(
                        walletCard = walletCard as WalletCard,
                        walletStore = StoreProvider.of(requireContext().applicationContext, WalletStore::class.java, null),
                        analyticsManager = AnalyticsManager.getInstance(requireContext())
                    ) as T
                }
            }
        )
            .get(ManageCardViewModel::class.java)
    }

    @Suppress("DuplicatedCode")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner removes the observers when the view is destroyed, so a
        // recreated view does not register them twice.
        viewModel.loadingStates().observe(viewLifecycleOwner) { isLoading ->
            bindLoading(isLoading)
        }
        // A null event, or a null contentIfNotHandled, is ignored. Only content that is still
        // returned reaches the handlers.
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { navigationEvent ->
                handleNavigationEvent(navigationEvent)
            }
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { actionEvent ->
                handleActionEvent(actionEvent)
            }
        }
    }

    private fun handleActionEvent(actionEvent: ManageCardActionEvent) {
        when (actionEvent) {
            is ShowErrorSnackBar -> {
                // The throwable goes to the shared Errors helper, with this fragment as the host.
                Errors.showErrorSnackbar(this, actionEvent.throwable)
            }
        }.exhaustive
    }

    private fun handleNavigationEvent(navigationEvent: ManageCardNavigationEvent) {
        when (navigationEvent) {
            is ManageCardUpdated -> {
                // The bundle stores the card under ARG_WALLET_CARD, the same key used to pass it
                // in, so a listener on REQUEST_KEY_UPDATE_CARD reads it with that key. The modal
                // is dismissed only after the result is set.
                setFragmentResult(
                    REQUEST_KEY_UPDATE_CARD,
                    bundleOf(ARG_WALLET_CARD to navigationEvent.walletCard)
                )

                dismissModal()
            }
        }.exhaustive
    }

    companion object {

        /**
         * This key is used both for the input argument and for the card inside the result bundle.
         */
        const val ARG_WALLET_CARD = "arg_wallet_card"
        const val REQUEST_KEY_UPDATE_CARD = "request_key_update_card"

        /**
         * This is the way to create the fragment, because the view model factory requires the card
         * argument.
         */
        fun newInstance(walletCard: WalletCard) =
            ManageCardFragment()
                .withArguments(ARG_WALLET_CARD to walletCard)
    }
}
