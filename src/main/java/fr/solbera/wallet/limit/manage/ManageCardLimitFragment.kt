/*
 * Shows a card's spending limits on a Compose screen hosted in a fragment, and lets the user edit
 * one limit through a modal amount dialog. The card is read from the fragment arguments and passed
 * to a view model built by a local factory. The view model's view states choose which screen is
 * composed: initial, limit list or error. When the dialog sends back an updated card and limit,
 * the fragment sets the alert state, hands the change to the view model and forwards the updated
 * card to its own caller as a fragment result. Success snackbars arrive as one-shot action events,
 * which are observed once the view exists.
 */
package fr.solbera.wallet.limit.manage

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.data.wallet.WalletStore
import fr.solbera.data.wallet.models.WalletCard
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.error.SolberaErrorScreen
import fr.solbera.designsystem.theme.template.initial.SolberaInitialScreen
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.wallet.R
import fr.solbera.wallet.limit.manage.amount.CardLimitAmountFragment
import fr.solbera.wallet.limit.model.LimitViewItem
import javax.inject.Inject

@AndroidEntryPoint
class ManageCardLimitFragment : Hilt_ManageCardLimitFragment() {
    @Inject
    lateinit var amountFormatter: AmountFormatter
    /**
     * Built lazily so that the arguments and context exist when it is first read. The factory
     * ignores modelClass and always returns a ManageVirtualCardLimitViewModel for the card read
     * through walletCard, so a missing card argument makes this throw.
     */
    internal val viewModel: ManageVirtualCardLimitViewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val card = walletCard
                val store = StoreProvider.of(requireContext().applicationContext, WalletStore::class.java, null)

                return ManageVirtualCardLimitViewModel(
                    walletCard = card,
                    walletStore = store
                ) as T
            }
        }
        ViewModelProvider(this, factory).get(ManageVirtualCardLimitViewModel::class.java)
    }

    @Composable
    internal fun BindViewState(state: ManageCardLimitViewState) {
        // Picks one screen per view state; the Initial screen is also what shows before the view
        // model emits anything.
        when (state) {
            ManageCardLimitViewState.Initial -> {
                SolberaInitialScreen(composeNavigationBuilder)
            }

            is ManageCardLimitViewState.ManageCardLimit -> {
                BindManageCardLimitViewState(state)
            }

            is ManageCardLimitViewState.Error -> {
                BindErrorViewState()
            }
        }.exhaustive
    }

    @Composable
    private fun BindManageCardLimitViewState(limit: ManageCardLimitViewState.ManageCardLimit) {
        // The alert's visibility and its title and text resources live in saveable state, so they
        // survive recreation. The dialog's result callback writes into these same holders, which
        // is how a result from the modal reaches the composed screen. Until a result replaces
        // them, the texts default to the payment max-limit strings.
        val showAlertMaxLimit = rememberSaveable { mutableStateOf(false) }
        val titleAlert =
            rememberSaveable { mutableIntStateOf(R.string.card_amount_alert_max_limit_title_payment) }
        val descriptionAlert =
            rememberSaveable { mutableIntStateOf(R.string.card_amount_alert_max_limit_content_payment) }

        ManageCardLimitScreen(
            composeNavigationBuilder = composeNavigationBuilder,
            amountFormatter = amountFormatter,
            limitItems = limit.limitItems,
            showAlert = showAlertMaxLimit.value,
            alertTitleRes = titleAlert.intValue,
            alertTextRes = descriptionAlert.intValue,
            onEditLimitClicked = { limitItemView ->
                openCardLimitAmountDialog(
                    limitItemView,
                    titleAlert,
                    descriptionAlert,
                    showAlertMaxLimit
                )
            },
            onDismissAlert = {
                showAlertMaxLimit.value = false
            }
        )
    }

    @Composable
    private fun BindErrorViewState() {
        SolberaErrorScreen(
            composeNavigationBuilder = composeNavigationBuilder,
            error = getString(R.string.error_message_generic)
        )
    }

    private fun handleActionEvent(actionEvent: ManageCardLimitActionEvent) {
        // The only event handled is the success snackbar. Its message resource from the limit item
        // is filled with the new limit, formatted with its currency and with fraction digits
        // dropped when there are none.
        when (actionEvent) {
            is ManageCardLimitActionEvent.ShowSnackbarSuccess -> {
                SolberaSimpleSnackbar(
                    view = requireView(),
                    content = getString(
                        actionEvent.limitViewItem.successMessage,
                        amountFormatter.formatBalanceAndCurrency(
                            actionEvent.limitViewItem.limit,
                            hideFractionDigitsIfNone = true
                        )
                    )
                ).show()
            }
        }.exhaustive
    }

    private fun openCardLimitAmountDialog(
        limitItemView: LimitViewItem,
        titleAlert: MutableIntState,
        descriptionAlert: MutableIntState,
        showAlertMaxLimit: MutableState<Boolean>
    ) {
        // The listener for "request_key_update_card" is registered on this fragment before the
        // modal is shown. It therefore handles results the dialog posts under that key, carrying
        // the card under ARG_WALLET_CARD and the limit under "arg_limit_view_item".
        CardLimitAmountFragment.newInstance(limitItemView, walletCard.id, walletCard.isEphemeral)
            .apply {
                // Applies the card and limit sent back by the amount dialog
                this@ManageCardLimitFragment.setFragmentResultListener(
                    "request_key_update_card"
                ) { _, bundle ->
                    val cardParcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelable(ARG_WALLET_CARD, WalletCard::class.java)
                    } else {
                        bundle.getParcelable<Parcelable>(ARG_WALLET_CARD) as? WalletCard
                    }
                    // Throws if the result bundle has no card or holds another type under that
                    // key, because the safe cast turns a wrong type into null.
                    val walletCard = cardParcelable!!
                    val limitParcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelable("arg_limit_view_item", LimitViewItem::class.java)
                    } else {
                        bundle.getParcelable<Parcelable>("arg_limit_view_item") as? LimitViewItem
                    }
                    val limit = limitParcelable!!
                    // Every returned limit must carry an alertViewItem, or this throws. The title
                    // and text are set even when no alert is due, so they are already in place
                    // whenever shouldShowAlert returns true.
                    titleAlert.intValue = limit.alertViewItem!!.title
                    descriptionAlert.intValue = limit.alertViewItem!!.description
                    showAlertMaxLimit.value = limit.shouldShowAlert()

                    viewModel.onLimitChanged(
                        walletCard = walletCard,
                        limitViewItem = limit
                    )

                    // Passes the updated card on under a separate key and argument name, so
                    // whoever opened this screen can refresh its copy of the card.
                    this@ManageCardLimitFragment.setFragmentResult(
                        "request_key_update_card_limit",
                        Bundle().apply {
                            putParcelable(ARG_WALLET_CARD_UPDATED, walletCard)
                        }
                    )
                }
            }.also {
                it.showModal(parentFragmentManager)
            }
    }

    /**
     * The title switches to the ephemeral-card wording when the card is ephemeral, and Back closes
     * the modal.
     */
    override fun buildComposeNavigation(): ComposeNavigationBuilder {
        return ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.Grey)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            .setTitle(
                getString(
                    if (walletCard.isEphemeral) R.string.manage_card_limit_ephemeral_title
                    else R.string.manage_card_limit_title
                )
            )
            .setOnBackClicked {
                dismissModal()
            }
    }

    /**
     * Read again from the arguments on each access, with no caching. It throws if the argument is
     * absent, so it is only valid once newInstance has set the arguments.
     */
    internal val walletCard: WalletCard
        get() {
            val arguments = requireArguments()
            // From API 33 the typed getParcelable overload is used. Older versions use the untyped
            // call with a safe cast, which gives null for a wrong type.
            val walletCard = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getParcelable(ARG_WALLET_CARD, WalletCard::class.java)
            } else {
                arguments.getParcelable<Parcelable>(ARG_WALLET_CARD) as? WalletCard
            }
            return walletCard!!
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        return ComposeView(requireContext()).apply {
            // Ties the composition to the view lifecycle, so it is disposed when the view is
            // destroyed even if the fragment itself lives on.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                SolberaTheme {
                    SetStatusBarColor(composeNavigationBuilder.solberaScaffoldType.statusBarColor,
                        requireActivity())
                    // Starts from Initial until the view model's LiveData delivers a state.
                    val uiState by viewModel.viewStates().observeAsState(ManageCardLimitViewState.Initial)
                    BindViewState(uiState)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with viewLifecycleOwner so the observers are dropped with each view and
        // registered afresh when a new view is created.
        viewModel.loadingStates()
            .observe(viewLifecycleOwner) { isLoading ->
                bindLoading(isLoading)
            }

        // contentIfNotHandled gives the content only once, so a redelivered event after
        // re-observation does not show the snackbar again.
        viewModel.actionEvents().observe(viewLifecycleOwner) { oneShotEvent ->
            oneShotEvent?.contentIfNotHandled?.let(this::handleActionEvent)
        }
    }

    companion object {
        const val ARG_WALLET_CARD = "arg_wallet_card"
        const val ARG_WALLET_CARD_UPDATED = "arg_wallet_card_updated"

        /**
         * Stores the card under ARG_WALLET_CARD, which is the key walletCard reads back.
         */
        fun newInstance(walletCard: WalletCard): ManageCardLimitFragment {
            return ManageCardLimitFragment().withArguments(
                ARG_WALLET_CARD to walletCard
            )
        }
    }
}
