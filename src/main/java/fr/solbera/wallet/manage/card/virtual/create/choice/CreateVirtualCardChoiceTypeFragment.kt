/*
 * Shows a modal Compose screen where the user picks a virtual card type, then drives the creation
 * flow from the view model's LiveData events. A classic choice asks the view model for security
 * navigation straight away; any other type first opens the limit amount modal, whose result is fed
 * back into security navigation along with the chosen limit. The security and password screens are
 * reached through walletRouter. Before routing, a fragment result listener is registered, so a
 * returned result triggers card creation. When the view model reports a created card, the card is
 * published to the caller under REQUEST_KEY_CARD_CREATED and the flow modal is closed.
 */
package fr.solbera.wallet.manage.card.virtual.create.choice

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.login.accountRepository
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.showErrorSnackbar
import fr.solbera.core.utils.withArguments
import fr.solbera.data.home.HomeStore
import fr.solbera.data.wallet.WalletStore
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.wallet.R
import fr.solbera.wallet.limit.create.amount.CreateVirtualCardLimitAmountFragment
import fr.solbera.wallet.limit.model.LimitViewItem
import fr.solbera.wallet.manage.card.model.VirtualCardType
import fr.solbera.wallet.walletRouter

class CreateVirtualCardChoiceTypeFragment : BaseModalFragment() {

    /**
     * Builds the scaffold settings that the Compose screen and the status bar colour both read.
     * Back closes only this modal through dismissModal, whereas the created-card path calls
     * dismissFlowModal.
     */
    override fun buildComposeNavigation(): ComposeNavigationBuilder =
        ComposeNavigationBuilder().apply {
            setSolberaScaffoldType(SolberaScaffoldType.Grey)
            setOnBackClicked { dismissModal() }
            setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            setTitle(getString(R.string.virtual_card_type_choice_toolbar_title))
        }

    companion object {

        const val TAG = "CreateVirtualCardChoiceTypeFragment"

        /**
         * Keys on which this fragment waits for the auth screens. The listeners ignore the bundle
         * and treat the arrival of any result as success.
         */
        private const val REQUEST_KEY_AUTH_SECURITY = "request_key_auth_security"
        private const val REQUEST_KEY_PASSWORD_AUTHENTICATION = "request_key_password_authentication"

        /**
         * Public so the caller can listen for the created card, which is carried in the bundle
         * under ARG_WALLET_CARD.
         */
        const val REQUEST_KEY_CARD_CREATED = "result_key_card_created"
        const val ARG_WALLET_CARD = "arg_wallet_card"

        fun newInstance(): CreateVirtualCardChoiceTypeFragment =
            CreateVirtualCardChoiceTypeFragment().withArguments()
    }

    /**
     * Lazy, so requireContext is only read on first use, after the fragment is attached. The
     * provider is scoped to this fragment, so the factory runs only when no instance is stored
     * yet. Both stores come from StoreProvider with the application context.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val accountRepository = accountRepository
                val walletStore = StoreProvider.of(requireContext().applicationContext, WalletStore::class.java, null)
                val homeStore = StoreProvider.of(requireContext().applicationContext, HomeStore::class.java, null)

                return CreateVirtualCardChoiceTypeViewModel(accountRepository, walletStore, homeStore) as T
            }
        }).get(CreateVirtualCardChoiceTypeViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by super is discarded; this fragment's view is the ComposeView built
        // below.
        super.onCreateView(inflater, container, savedInstanceState)

        val requireContext = requireContext()
        val composeView = ComposeView(requireContext)

        // Set-up strategy for composition and inflates it into the fragment view hierarchy
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
        composeView.setContent {
            SolberaTheme {
                // The colour follows the scaffold type set in buildComposeNavigation, which is
                // Grey here.
                SetStatusBarColor(composeNavigationBuilder.solberaScaffoldType.statusBarColor, requireActivity())

                CreateVirtualCardChoiceTypeFragmentScreen(
                    composeNavigationBuilder = composeNavigationBuilder,
                    onNextClicked = { cardType ->
                        if (cardType == VirtualCardType.CLASSIC) {
                            viewModel.authSecurityNavigation()
                        } else {
                            viewModel.navigateToAmountScreen()
                        }
                    }
                )
            }
        }
        return composeView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Display loading state
        viewModel.loadingStates().observe(viewLifecycleOwner) {
            bindLoading(it)
        }

        // Observe navigation event
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleNavigationEvent(it) }
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleActionEvent(it) }
        }
    }

    private fun handleNavigationEvent(event: CreateVirtualCardChoiceTypeNavigationEvent) {
        when (event) {
            is CreateVirtualCardChoiceTypeNavigationEvent.GoToAuthSecurityScreen -> {
                // Listen result from Auth Security screen.
                setFragmentResultListener(REQUEST_KEY_AUTH_SECURITY) { _, _ ->
                    // If there is a result, create the wallet card.
                    viewModel.createCard(event.limitViewItem)
                }
                walletRouter.routeToSecurityAuthenticationScreen()
            }
            is CreateVirtualCardChoiceTypeNavigationEvent.GoToCardManagementScreen -> {
                // The result is set before dismissal, so the caller's listener receives the card
                // as the flow closes.
                setFragmentResult(REQUEST_KEY_CARD_CREATED, bundleOf(ARG_WALLET_CARD to event.walletCard))
                dismissFlowModal()
            }
            is CreateVirtualCardChoiceTypeNavigationEvent.GoToPasswordAuthenticationScreen -> {
                // Listen result from Password Authentication screen.
                setFragmentResultListener(REQUEST_KEY_PASSWORD_AUTHENTICATION) { _, _ ->
                    // If there is a result, create the wallet card.
                    viewModel.createCard(event.limitViewItem)
                }
                walletRouter.routeToPasswordAuthenticationScreen()
            }
            is CreateVirtualCardChoiceTypeNavigationEvent.GoToAmountScreen -> {
                CreateVirtualCardLimitAmountFragment
                    .newInstance(event.limitViewItem)
                    .also {
                        // Registered on this fragment's manager under the amount screen's request
                        // key. The returned limit is sent to authSecurityNavigation, so
                        // non-classic types reach the same security step with a limit attached.
                        setFragmentResultListener("request_limit_view_item_update") { _, bundle ->
                            val limitViewItem: LimitViewItem? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                bundle.getParcelable("arg_limit_view_item", LimitViewItem::class.java)
                            } else {
                                @Suppress("DEPRECATION")
                                bundle.getParcelable<Parcelable>("arg_limit_view_item") as? LimitViewItem
                            }
                            viewModel.authSecurityNavigation(limitViewItem!!)
                        }
                    }
                    .showModal(parentFragmentManager)
            }
        }
    }

    /**
     * ShowErrorSnackbar is currently the only action event, shown with the throwable carried by
     * the event.
     */
    private fun handleActionEvent(event: CreateVirtualCardChoiceTypeActionEvent) {
        when (event) {
            is CreateVirtualCardChoiceTypeActionEvent.ShowErrorSnackbar -> showErrorSnackbar(event.throwable)
        }
    }
}
