/*
 * Hosts the card management screen in a modal: a Compose view draws whatever view state the view
 * model publishes, and user actions on that screen become view model calls or open other modals
 * directly. The view model answers through three LiveData streams bound to the view lifecycle:
 * loading flags, one-shot navigation events and one-shot action events that show snackbars. Most
 * navigation registers a fragment result listener next to the screen it opens, and that listener
 * hands the returned card or confirmation back to the view model or runs an authentication
 * callback. A flag set on back press makes the security-authentication listeners ignore the empty
 * result published while the modal closes. An argument can make the fragment open the virtual card
 * creation flow as soon as it is first created.
 */
package fr.solbera.wallet.manage.card

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.data.wallet.models.WalletCard
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.error.SolberaErrorScreen
import fr.solbera.designsystem.theme.template.initial.SolberaInitialScreen
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.wallet.R
import fr.solbera.wallet.walletRouter
import fr.solbera.wallet.limit.manage.ManageCardLimitFragment
import fr.solbera.wallet.manage.card.model.CardManagementActionItem
import fr.solbera.wallet.manage.card.model.CardManagementButtonType
import fr.solbera.wallet.manage.card.model.CardSettingsOptionsItem
import fr.solbera.wallet.manage.card.virtual.create.choice.CreateVirtualCardChoiceTypeFragment
import fr.solbera.wallet.manage.card.virtual.settings.ManageCardFragment
import fr.solbera.wallet.manage.image.CardImageFragment
import fr.solbera.wallet.oppose.OpposeCardFragment
import fr.solbera.wallet.opposevirtual.OpposeVirtualCardFragment
import fr.solbera.wallet.order.OrderCardReassuranceFragment
import fr.solbera.wallet.track.TrackCardFragment

@AndroidEntryPoint
class CardManagementFragment : Hilt_CardManagementFragment() {

    /**
     * Scoped to this fragment by viewModels(), so it outlives view recreation and keeps loaded
     * cards and pending events while the Compose view is rebuilt.
     */
    internal val viewModel: CardManagementViewModel by viewModels()

    /**
     * Read from the arguments on every access; newInstance always stores this key, so a fragment
     * built through it has a value, false by default.
     */
    private val orderVirtualCard get() = requireArguments().getBoolean(ARG_ORDER_VIRTUAL_CARD)

    /**
     * Set to true only in the back handler and never reset in this class, so after a back press
     * every security-authentication listener stays silent for the rest of this instance's life.
     */
    private var isClosingModal = false

    /**
     * Builds the scaffold settings that the initial, error and management screens all receive
     * through composeNavigationBuilder, and the status bar colour in onCreateView is taken from
     * the same scaffold type.
     */
    override fun buildComposeNavigation(): ComposeNavigationBuilder {
        return ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.Gradient)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            .setOnBackClicked {
                // Publish an empty auth security result before closing the modal
                isClosingModal = true
                // Setting the flag first matters: a listener registered here on this key checks
                // isClosingModal, so this empty bundle cannot open the card image or run an
                // authentication callback.
                setFragmentResult(REQUEST_KEY_AUTH_SECURITY, bundleOf())
                dismissModal()
            }
    }

    /**
     * Chooses one screen per view state; cardState is passed only to the management screen and is
     * ignored by the initial and error branches.
     */
    @Composable
    internal fun BindViewState(state: CardManagementViewState, cardState: WalletCard?) {
        // Reading .exhaustive on the result makes the when an expression, so the compiler rejects
        // it if a new view state subtype is added without a branch here.
        when (state) {
            CardManagementViewState.Initial -> BindInitialViewState()
            is CardManagementViewState.CardManagement -> BindCardManagementViewState(state, cardState)
            is CardManagementViewState.Error -> BindErrorViewState()
        }.exhaustive
    }

    @Composable
    private fun BindInitialViewState() {
        // Shows the placeholder screen that is drawn before the view model's first emission,
        // because observeAsState starts from Initial.
        SolberaInitialScreen(composeNavigationBuilder)
    }

    @Composable
    private fun BindCardManagementViewState(state: CardManagementViewState.CardManagement, cardState: WalletCard?) {
        // Arguments are positional: a button handler, a settings toggle handler, an action
        // handler, a create-card handler, the card list, the order-virtual-card argument, whether
        // a virtual card may be ordered, the card to scroll to, and a callback that clears that
        // scroll target.
        CardManagementScreen(
            composeNavigationBuilder,
            { button, card ->
                when (button) {
                    // ActivateCard and TrackCard both lead to the same view model call, so both
                    // end up on the tracking flow.
                    CardManagementButtonType.ActivateCard -> viewModel.onTrackWalletCardClicked()
                    CardManagementButtonType.OpposeCard -> viewModel.opposeCard(card!!)
                    CardManagementButtonType.ContactSupport -> viewModel.contactSupport()
                    CardManagementButtonType.CreateCard -> viewModel.onCreateCardClicked()
                    CardManagementButtonType.DeleteCard -> card?.let { viewModel.deleteCard(it) }
                    CardManagementButtonType.LockCard -> card?.let { viewModel.lockUnlockCard(it) }
                    // Opened directly, with no view model step. The flag is true when a card is
                    // present and is either expired or about to expire; for example an unexpired
                    // card with willExpireSoon true gives false || true = true, and a null card
                    // gives false.
                    CardManagementButtonType.OrderCard -> {
                        OrderCardReassuranceFragment.newInstance(
                            card != null && card.isExpired || card != null && card.willExpireSoon
                        ).showModal(parentFragmentManager)
                    }
                    CardManagementButtonType.SeeNumbers -> card?.let { viewModel.onViewNumberClicked(it) }
                    CardManagementButtonType.TrackCard -> viewModel.onTrackWalletCardClicked()
                    CardManagementButtonType.UnlockCard -> card?.let { viewModel.onUnlockCardClicked(it) }
                    CardManagementButtonType.UnblockCard -> card?.let { viewModel.onUnblockCardClicked(it) }
                    // Unlike the neighbouring buttons, the card is passed on even when it is null,
                    // so the view model decides what a missing card means.
                    CardManagementButtonType.UpdatePin -> viewModel.editPin(card)
                    // Opens the opposition modal for this card id, then listens for its result;
                    // the result's contents are ignored and only its arrival tells the view model
                    // to remove that card id.
                    CardManagementButtonType.OpposeVirtualCard -> card?.let { walletCard ->
                        OpposeVirtualCardFragment.newInstance(walletCard.id).showModal(parentFragmentManager)
                        setFragmentResultListener("request_oppose_virtual_card") { _, _ ->
                            viewModel.onCardDeleted(walletCard.id)
                        }
                    }
                }.exhaustive
            },
            { card, enabled, option ->
                when (option) {
                    is CardSettingsOptionsItem.CashWithdrawal -> viewModel.setCashWithdrawalActivation(enabled, card)
                    is CardSettingsOptionsItem.ContactlessPayment -> viewModel.setContactlessPaymentActivation(enabled, card)
                    is CardSettingsOptionsItem.ForeignPayment -> viewModel.setForeignPaymentActivation(enabled, card)
                    is CardSettingsOptionsItem.OnlinePayment -> viewModel.setOnlinePaymentActivation(enabled, card)
                }.exhaustive
            },
            { action, card ->
                when (action) {
                    is CardManagementActionItem.GooglePaySettings -> {}
                    is CardManagementActionItem.ManageCard -> viewModel.onManageCardClicked(card)
                    is CardManagementActionItem.ManageLimits -> viewModel.manageLimitPayment(card)
                    is CardManagementActionItem.ManageEphemeralLimit -> viewModel.manageLimitPayment(card)
                }.exhaustive
            },
            { viewModel.onCreateCardClicked() },
            state.cards,
            orderVirtualCard,
            state.canOrderVirtualCard,
            cardState,
            { viewModel.resetScrollState() }
        )
    }

    @Composable
    private fun BindErrorViewState() {
        // Every error state shows the same generic message, since the Error state's own data is
        // not read here.
        SolberaErrorScreen(
            composeNavigationBuilder,
            getString(R.string.error_message_generic)
        )
    }

    /**
     * Called from onCreate for the order argument and from the GoToCardCreationScreen event. The
     * listener is registered before the modal is shown, so the created card is picked up when the
     * flow returns its result.
     */
    private fun goToCreateCardVirtualSettingsScreen() {
        val fragment = CreateVirtualCardChoiceTypeFragment.newInstance()
        setFragmentResultListener("result_key_card_created") { _, result ->
            val card = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                result.getParcelable("arg_wallet_card", WalletCard::class.java)
            } else {
                result.getParcelable<Parcelable>("arg_wallet_card") as? WalletCard
            }
            viewModel.onCardCreated(card)
        }
        // The back stack tag names this entry, which can be used to find or pop the creation flow
        // as a unit.
        fragment.showModal(
            parentFragmentManager,
            backStackTag = "CreateVirtualCardChoiceTypeFragment"
        )
    }

    /**
     * Runs at most once per event, because onViewCreated forwards only events whose
     * contentIfNotHandled is non-null.
     */
    private fun handleNavigationEvent(navigationEvent: CardManagementNavigationEvent) {
        when (navigationEvent) {
            is CardManagementNavigationEvent.GoToOpposeCardScreen -> {
                OpposeCardFragment.newInstance(navigationEvent.walletCardId)
                    .showModal(parentFragmentManager)
            }

            is CardManagementNavigationEvent.GoToCardFirstCodeScreen -> {
                // Opens the PIN intro for the given card id as its own tagged back stack entry; no
                // result listener is set, so nothing returns to this fragment from it.
                ManageCardEditPinCodeIntroFragment.newInstance(navigationEvent.walletCardId)
                    .showModal(
                        parentFragmentManager,
                        backStackTag = "ManageCardEditPinCodeIntroFragment"
                    )
            }

            is CardManagementNavigationEvent.GotoLinkPhoneIntroScreen ->
                walletRouter.routeToLinkPhoneIntroScreen(navigationEvent.isPhoneLinked)

            CardManagementNavigationEvent.GoToContactSupportScreen ->
                walletRouter.routeToContactSupportScreen()

            is CardManagementNavigationEvent.GoToCardImageCardScreen -> {
                // The card image is only shown after authentication. With security enabled, the
                // security screen's result opens it unless the modal is closing; otherwise the
                // password screen's result opens it. In both branches the listener is set before
                // the route call, so the result has a receiver when it comes back.
                if (navigationEvent.isSecurityEnabled) {
                    setFragmentResultListener(REQUEST_KEY_AUTH_SECURITY) { _, _ ->
                        if (!isClosingModal) {
                            CardImageFragment.newInstance(navigationEvent.walletCardImage)
                                .showModal(parentFragmentManager)
                        }
                    }
                    walletRouter.routeToSecurityAuthenticationScreen()
                } else {
                    setFragmentResultListener(REQUEST_KEY_PASSWORD_AUTHENTICATION) { _, _ ->
                        CardImageFragment.newInstance(navigationEvent.walletCardImage)
                            .showModal(parentFragmentManager)
                    }
                    walletRouter.routeToPasswordAuthenticationScreen()
                }
            }

            is CardManagementNavigationEvent.GoToManageCardScreen -> {
                // The edited card comes back under arg_wallet_card and is passed to
                // onManageCardReturn, which lets the list show the updated card.
                val fragment = ManageCardFragment.newInstance(navigationEvent.walletCard)
                setFragmentResultListener("request_key_update_card") { _, result ->
                    val card = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        result.getParcelable("arg_wallet_card", WalletCard::class.java)
                    } else {
                        result.getParcelable<Parcelable>("arg_wallet_card") as? WalletCard
                    }
                    viewModel.onManageCardReturn(card!!)
                }
                fragment.showModal(parentFragmentManager)
            }

            is CardManagementNavigationEvent.GoToTrackCardScreen -> {
                // The true flag is passed straight to TrackCardFragment. The listener only reacts
                // to the activation outro result, and then tells the view model that the card is
                // now active.
                TrackCardFragment.newInstance(true).showModal(
                    parentFragmentManager,
                    backStackTag = "TrackCardFragment"
                )
                setFragmentResultListener("activate_card_outro_result") { _, _ ->
                    viewModel.onActivatedCard()
                }
            }

            is CardManagementNavigationEvent.GoToCardCreationScreen -> goToCreateCardVirtualSettingsScreen()

            is CardManagementNavigationEvent.GoToManageLimitScreen -> {
                // The limit screen returns the updated card under its own key,
                // arg_wallet_card_updated, which differs from the key used by the creation and
                // edit flows.
                setFragmentResultListener(REQUEST_KEY_UPDATE_CARD_LIMIT) { _, result ->
                    val card = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        result.getParcelable("arg_wallet_card_updated", WalletCard::class.java)
                    } else {
                        result.getParcelable<Parcelable>("arg_wallet_card_updated") as? WalletCard
                    }
                    viewModel.onCardLimitUpdated(card!!)
                }
                ManageCardLimitFragment.newInstance(navigationEvent.walletCard)
                    .showModal(parentFragmentManager)
            }

            is CardManagementNavigationEvent.GoToSecurityAuthenticationScreen -> {
                // Runs the callback carried by the event, such as a protected action waiting on
                // authentication, only when the security result is not the empty one published
                // during back navigation.
                setFragmentResultListener(REQUEST_KEY_AUTH_SECURITY) { _, _ ->
                    if (!isClosingModal) {
                        navigationEvent.onAuthenticationSuccess.invoke()
                    }
                }
                walletRouter.routeToSecurityAuthenticationScreen()
            }

            is CardManagementNavigationEvent.GoToPasswordAuthenticationScreen -> {
                // The password branch has no isClosingModal check, because the back handler
                // publishes only on the security key.
                setFragmentResultListener(REQUEST_KEY_PASSWORD_AUTHENTICATION) { _, _ ->
                    navigationEvent.onAuthenticationSuccess.invoke()
                }
                walletRouter.routeToPasswordAuthenticationScreen()
            }
        }.exhaustive
    }

    /**
     * Each branch maps one view model outcome to a snackbar, except Error, which goes to the
     * shared error snackbar helper. requireView is safe to call here because these events are
     * observed with viewLifecycleOwner and so only arrive while the view exists.
     */
    private fun handleActionEvent(actionEvent: CardManagementActionEvent) {
        when (actionEvent) {
            is CardManagementActionEvent.Error -> Errors.showErrorSnackbar(this, actionEvent.error)

            // CardDeleted and ShowSnackbarCardDeleted show the same resource, so either event
            // gives the same message.
            CardManagementActionEvent.CardDeleted -> {
                SolberaSimpleSnackbar(
                    view = requireView(),
                    contentResId = R.string.card_management_card_deleted_snackbar
                )
                    .show()
            }

            is CardManagementActionEvent.ShowSnackbarCardCreated -> {
                // The order of checks sets the message priority: a reached card limit wins over
                // the ephemeral flag. For example, isLimitMaxReached = true with isEphemeral =
                // true still shows the no-card-available text.
                SolberaSimpleSnackbar(
                    view = requireView(),
                    content = when {
                        actionEvent.isLimitMaxReached -> getString(R.string.manage_card_no_card_available_snackbar)
                        actionEvent.isEphemeral -> getString(R.string.manage_card_ephemeral_virtual_card_created)
                        else -> getString(R.string.manage_card_virtual_card_created)
                    }
                )
                    .show()
            }

            CardManagementActionEvent.ShowSnackbarCardUpdated -> {
                SolberaSimpleSnackbar(
                    view = requireView(),
                    content = getString(R.string.manage_card_card_updated_snackbar)
                )
                    .show()
            }

            // The settings toggles each have an enabled and a disabled event, one pair per option:
            // contactless, online payment, cash withdrawal and foreign payment.
            CardManagementActionEvent.ShowSnackbarContactlessPaymentEnabled -> {
                SolberaSimpleSnackbar(
                    view = requireView(),
                    content = getString(R.string.card_management_contact_less_payment_enabled)
                )
                    .show()
            }

            CardManagementActionEvent.ShowSnackbarContactlessPaymentDisabled -> {
                SolberaSimpleSnackbar(
                    view = requireView(),
                    content = getString(R.string.card_management_contact_less_payment_disabled)
                )
                    .show()
            }

            CardManagementActionEvent.ShowSnackbarPaymentOnlineEnabled -> {
                SolberaSimpleSnackbar(
                    view = requireView(),
                    content = getString(R.string.card_management_payment_online_enabled)
                )
                    .show()
            }

            CardManagementActionEvent.ShowSnackbarPaymentOnlineDisabled -> {
                SolberaSimpleSnackbar(
                    view = requireView(),
                    content = getString(R.string.card_management_payment_online_disabled)
                )
                    .show()
            }

            CardManagementActionEvent.ShowSnackbarCashWithdrawalEnabled -> {
                SolberaSimpleSnackbar(
                    view = requireView(),
                    content = getString(R.string.card_management_cash_withdrawal_enabled)
                )
                    .show()
            }

            CardManagementActionEvent.ShowSnackbarCashWithdrawalDisabled -> {
                SolberaSimpleSnackbar(
                    view = requireView(),
                    content = getString(R.string.card_management_cash_withdrawal_disabled)
                )
                    .show()
            }

            CardManagementActionEvent.ShowSnackbarCardForeignPaymentEnabled -> {
                SolberaSimpleSnackbar(
                    view = requireView(),
                    content = getString(R.string.card_management_foreign_payment_enabled)
                )
                    .show()
            }

            CardManagementActionEvent.ShowSnackbarCardForeignDisabled -> {
                SolberaSimpleSnackbar(
                    view = requireView(),
                    content = getString(R.string.card_management_foreign_payment_disabled)
                )
                    .show()
            }

            CardManagementActionEvent.ShowSnackbarCardDeleted -> {
                SolberaSimpleSnackbar(
                    view = requireView(),
                    contentResId = R.string.card_management_card_deleted_snackbar
                )
                    .show()
            }

            CardManagementActionEvent.ShowSnackbarCardUnlocked -> {
                SolberaSimpleSnackbar(
                    view = requireView(),
                    content = getString(R.string.card_management_card_unlocked_snackbar)
                )
                    .show()
            }

            CardManagementActionEvent.ShowSnackbarCardUnblocked -> {
                SolberaSimpleSnackbar(
                    view = requireView(),
                    content = getString(R.string.card_management_card_unblocked_snackbar)
                )
                    .show()
            }

            CardManagementActionEvent.ShowSnackbarCardLocked -> {
                SolberaSimpleSnackbar(
                    view = requireView(),
                    content = getString(R.string.card_management_card_locked_snackbar)
                )
                    .show()
            }
        }.exhaustive
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs in onCreate, before any view exists, so the creation modal opens straight away on
        // first creation when the fragment is asked to order a virtual card.
        if (orderVirtualCard && savedInstanceState == null) {
            // The savedInstanceState check keeps the creation modal from opening a second time
            // when the fragment is recreated from saved state.
            goToCreateCardVirtualSettingsScreen()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The super call's return value is dropped; the ComposeView built below becomes the
        // fragment's view.
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view lifecycle, not the fragment lifecycle,
            // so the composition is torn down with the view while the view model survives.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                SolberaTheme {
                    // Uses the same scaffold type that buildComposeNavigation sets, so the status
                    // bar matches the gradient scaffold.
                    SetStatusBarColor(
                        color = composeNavigationBuilder.solberaScaffoldType.statusBarColor,
                        activity = requireActivity()
                    )
                    // Both states recompose BindViewState when they change; until the first
                    // emission the screen shows Initial with no scroll target.
                    val state by viewModel.viewStates().observeAsState(initial = CardManagementViewState.Initial)
                    val cardState by viewModel.scrollState.observeAsState(initial = null)
                    BindViewState(state = state, cardState)
                }
            }
        }
    }

    /**
     * All three observers use viewLifecycleOwner, so they are removed when the view is destroyed
     * and added again when it is rebuilt, without piling up duplicates.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // bindLoading receives every loading emission as is; loading is not wrapped as a one-shot
        // event, so the current value is shown again after view recreation.
        viewModel.loadingStates().observe(viewLifecycleOwner) { isLoading ->
            bindLoading(isLoading)
        }
        // Navigation and action events are wrapped so that re-observing after view recreation does
        // not replay an event that was already consumed.
        viewModel.navigationEvents().observe(viewLifecycleOwner, Observer { event ->
            event?.contentIfNotHandled?.let { handleNavigationEvent(it) }
        })
        viewModel.actionEvents().observe(viewLifecycleOwner, Observer { event ->
            event?.contentIfNotHandled?.let { handleActionEvent(it) }
        })
    }

    companion object {
        /**
         * Without an argument the fragment only shows the card list; passing true also opens the
         * virtual card creation flow on first creation.
         */
        fun newInstance(orderVirtualCard: Boolean = false): CardManagementFragment {
            return CardManagementFragment().withArguments(ARG_ORDER_VIRTUAL_CARD to orderVirtualCard)
        }

        private const val ARG_ORDER_VIRTUAL_CARD = "arg_order_virtual_card"

        /**
         * Public so the limit screen can publish its result under the same key that the
         * GoToManageLimitScreen listener uses.
         */
        const val REQUEST_KEY_UPDATE_CARD_LIMIT = "request_key_update_card_limit"
        const val REQUEST_KEY_WALLET_CONFIG = "request_key_auth_security"

        // Result request key
        private const val REQUEST_KEY_AUTH_SECURITY = "request_key_auth_security"
        /**
         * Used only for password authentication results; the back handler never publishes on this
         * key.
         */
        private const val REQUEST_KEY_PASSWORD_AUTHENTICATION = "request_key_password_authentication"
    }


}
