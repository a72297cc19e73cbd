/*
 * Shows a modal screen for opposing one wallet card and then confirms the card is opposed. The
 * card is identified by an id passed in the fragment arguments. A view model built here from the
 * user store, wallet store, account repository and card id emits view states, navigation events
 * and action events, which the fragment observes in onViewCreated. Each view state switches
 * between the oppose form and the confirmation, picks texts by whether a renewed card is already
 * ordered, and rebinds the buttons. Opposing first routes to security or password authentication,
 * and opposeCard runs only when that screen posts its result.
 */
package fr.solbera.wallet.oppose

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.base.DefaultNavigationEvent
import fr.solbera.core.data.UserStore
import fr.solbera.core.login.accountRepository
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.showErrorSnackbar
import fr.solbera.core.utils.withArguments
import fr.solbera.data.home.preferences.HomeSharedPreferences
import fr.solbera.data.wallet.WalletStore
import fr.solbera.wallet.R
import fr.solbera.wallet.databinding.FragmentOpposeCardBinding
import fr.solbera.wallet.getWalletRouter
import fr.solbera.wallet.order.OrderCardReassuranceFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class OpposeCardFragment : BaseModalFragment(R.layout.fragment_oppose_card) {
    companion object {
        private const val ARG_WALLET_CARD_ID = "arg_wallet_card_id"

        private const val REQUEST_KEY_AUTH_SECURITY = "request_key_auth_security"
        private const val REQUEST_KEY_PASSWORD_AUTHENTICATION = "request_key_password_authentication"

        /**
         * Puts the card id in the arguments so that walletCardId can read it back after the
         * fragment is recreated.
         */
        fun newInstance(walletCardId: Long): OpposeCardFragment {
            return OpposeCardFragment().withArguments(
                ARG_WALLET_CARD_ID to walletCardId
            )
        }
    }

    private val viewBinding: FragmentOpposeCardBinding by viewBinding(FragmentOpposeCardBinding::class.java, CreateMethod.BIND, emptyVbCallback())

    /**
     * Read from the arguments on every access; Bundle.getLong returns 0 when the key is absent, so
     * a fragment built without newInstance gets card id 0.
     */
    private val walletCardId: Long
        get() = requireArguments().getLong(ARG_WALLET_CARD_ID)

    /**
     * Created on first access in onViewCreated. The factory ignores modelClass and always builds
     * OpposeCardViewModel. ViewModelProvider reuses the instance it already holds for this
     * fragment, so the stores and card id are read only when no instance exists yet.
     */
    private val viewModel: OpposeCardViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val userStore = StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null)
                val walletStore = StoreProvider.of(requireContext().applicationContext, WalletStore::class.java, null)
                val accountRepository = accountRepository

                return OpposeCardViewModel(userStore, walletStore, accountRepository, walletCardId) as T
            }
        })[OpposeCardViewModel::class.java]
    }

    private val homeSharedPreferences by lazy { HomeSharedPreferences(requireContext()) }

    /**
     * Copies the latest view state so that the toolbar and back handlers, which receive no view
     * state, can choose between closing the whole flow and a single back step.
     */
    private var isCardOpposed = false

    override fun buildNavigation(): NavigationBuilder {
        return GreyNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .withCloseNavigationIcon()
            .toolbarNavigationIconListener {
                if (isCardOpposed) {
                    // Card already opposed: close the whole flow
                    dismissFlowModal()
                } else {
                    // Not yet opposed: passes the press to the activity's back dispatcher instead
                    // of closing the flow.
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
    }

    override fun onBackPressed(): Boolean {
        if (isCardOpposed) {
            // Card already opposed: close the whole flow
            dismissFlowModal()
        } else {
            // Not yet opposed: closes only this modal. Both branches return true.
            dismissModal()
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each emitted state is bound in full, including the click listeners set in bindViewState.
        viewModel.viewStates().observe(viewLifecycleOwner) {
            bindViewState(it)
        }
        viewModel.navigationEvents().observe(viewLifecycleOwner) {
            // Null events, and events whose content comes back null, are skipped.
            it?.contentIfNotHandled?.let { navigationEvent ->
                handleNavigationEvent(navigationEvent)
            }
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.let { actionEvent ->
                handleActionEvent(actionEvent)
            }
        }

        // When a renewed card is already ordered, bindViewState hides this button, so this exit is
        // reachable only before ordering.
        viewBinding.btnLater.setOnClickListener {
            dismissFlowModal()
        }
    }

    /**
     * Runs for every state, so the button listeners are replaced each time and always capture the
     * newest viewState rather than a stale one.
     */
    private fun bindViewState(viewState: OpposeCardViewState) {
        bindLoading(viewState.showLoading)

        isCardOpposed = viewState.isCardOpposed

        // The two groups are always opposites: for example, isCardOpposed true hides the oppose
        // form and shows the confirmation.
        viewBinding.vgOpposeCard.isVisible = !viewState.isCardOpposed
        viewBinding.vgCardOpposed.isVisible = viewState.isCardOpposed

        viewBinding.tvCardOpposedContent.text = getString(
            if (viewState.isRenewedCardOrdered) R.string.oppose_card_opposed_message_already_ordered_card
            else R.string.oppose_card_opposed_message
        )
        viewBinding.btnPrimary.text = getString(
            if (viewState.isRenewedCardOrdered) R.string.oppose_card_opposed_primary_button_already_ordered_card
            else R.string.oppose_card_opposed_primary_button
        )
        viewBinding.btnPrimary.setOnClickListener {
            // Both home dialog flags are set before the branch, so they are set whether the flow
            // closes or the reassurance modal opens.
            homeSharedPreferences.setShowWalletCardBlockedDialog(true)
            homeSharedPreferences.setShowWalletCardBlockedOnlinePaymentsDialog(true)

            if (viewState.isRenewedCardOrdered) {
                // User has already ordered a renewed card, no need to display the order card reassurance
                dismissFlowModal()
            } else {
                // User has not ordered a renewed card yet
                OrderCardReassuranceFragment.newInstance()
                    .showModal(parentFragmentManager)
            }
        }

        viewBinding.btnLater.isVisible = !viewState.isRenewedCardOrdered
        viewBinding.tvExplanations.text = getString(
            if (viewState.isRenewedCardOrdered) R.string.oppose_card_oppose_explanations_already_ordered_card
            else R.string.oppose_card_oppose_explanations
        )
        viewBinding.btnOpposeCard.setOnClickListener {
            // The listener is registered before routing so that the result posted by the
            // authentication screen triggers opposeCard. The key follows hasEnabledSecurity:
            // false, for example, pairs REQUEST_KEY_PASSWORD_AUTHENTICATION with the password
            // screen.
            if (viewState.hasEnabledSecurity) {
                setFragmentResultListener(REQUEST_KEY_AUTH_SECURITY) { _, _ ->
                    viewModel.opposeCard()
                }
                getWalletRouter().routeToSecurityAuthenticationScreen()
            } else {
                setFragmentResultListener(REQUEST_KEY_PASSWORD_AUTHENTICATION) { _, _ ->
                    viewModel.opposeCard()
                }
                getWalletRouter().routeToPasswordAuthenticationScreen()
            }
        }
    }

    private fun handleNavigationEvent(navigationEvent: DefaultNavigationEvent) {
        // Only NextScreen closes the flow; every other navigation event is ignored.
        when (navigationEvent) {
            is DefaultNavigationEvent.NextScreen -> dismissFlowModal()
            else -> {
            }
        }
    }

    private fun handleActionEvent(actionEvent: OpposeCardActionEvent) {
        // Because the when is the receiver of exhaustive, it is an expression, so the compiler
        // requires a branch for every OpposeCardActionEvent subtype.
        when (actionEvent) {
            is OpposeCardActionEvent.OpposeCardError -> showErrorSnackbar(actionEvent.error)
        }.exhaustive
    }
}
