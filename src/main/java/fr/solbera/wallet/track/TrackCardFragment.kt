/*
 * Shows a card-tracking screen as a modal whose Compose content follows a TrackCardViewModel built
 * over the wallet store. View states from the view model decide whether the screen renders with or
 * without tracking items. Loading states, navigation events and action events are observed on the
 * view lifecycle and become a loading display, new modals, routing or a dialog. Event wrappers are
 * unpacked through contentIfNotHandled, and nulls at either level are skipped. The boolean
 * argument set by newInstance is read only when the activation screen is opened.
 */
package fr.solbera.wallet.track

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.showErrorSnackbar
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaDialog
import fr.solbera.core.widget.SolberaDialogButtons
import fr.solbera.data.wallet.WalletStore
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.wallet.R
import fr.solbera.wallet.activation.ActivateCardIntroFragment
import fr.solbera.wallet.getWalletRouter
import fr.solbera.core.BaseModalFragment

class TrackCardFragment : BaseModalFragment() {
    /**
     * Lazy so that requireContext runs only on first use, after attachment. The factory ignores
     * modelClass and always builds a TrackCardViewModel, which is why the unchecked cast is
     * suppressed. Because the provider is keyed on this fragment, the same view model is returned
     * across configuration changes.
     */
    private val viewModel: TrackCardViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                TrackCardViewModel(
                    StoreProvider.of(
                        requireContext().applicationContext,
                        WalletStore::class.java,
                        null
                    )
                ) as T
        }).get(TrackCardViewModel::class.java)
    }

    /**
     * Renders the loaded state with the card's items. Both click handlers only forward to the view
     * model, which answers through the events observed in onViewCreated.
     */
    @Composable
    private fun BindTrackCardState(card: TrackCardViewState.TrackCard) {
        TrackCardScreen(
            composeNavigationBuilder = composeNavigationBuilder,
            trackCardItems = card.trackCardItems,
            onCardReceivedClicked = { viewModel.onCardReceivedClicked() },
            onReportIssueClicked = { viewModel.openSupport() }
        )
    }

    /**
     * Same screen with null items, shown until the view model emits its first state, because
     * observeAsState starts from Initial.
     */
    @Composable
    fun BindInitialViewState() {
        TrackCardScreen(
            composeNavigationBuilder = composeNavigationBuilder,
            trackCardItems = null,
            onCardReceivedClicked = { viewModel.onCardReceivedClicked() },
            onReportIssueClicked = { viewModel.openSupport() }
        )
    }

    @Composable
    fun BindViewState(viewState: TrackCardViewState) {
        // Initial is matched by equality and TrackCard by type, so each state maps to exactly one
        // screen binding.
        when (viewState) {
            TrackCardViewState.Initial -> BindInitialViewState()
            is TrackCardViewState.TrackCard -> BindTrackCardState(card = viewState)
        }.exhaustive
    }

    /**
     * A close button and a back action that both dismiss the modal rather than stepping back
     * inside it.
     */
    override fun buildComposeNavigation(): ComposeNavigationBuilder {
        return ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.TransparentWhite)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
            .setTitle(getString(R.string.track_card_title))
            .setOnBackClicked {
                dismissModal()
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class result is not used, and the ComposeView below is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)

        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree lifecycle, so the composition does
            // not outlive the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SolberaTheme {
                    // The colour comes from the scaffold type set in buildComposeNavigation.
                    SetStatusBarColor(
                        color = composeNavigationBuilder.solberaScaffoldType.statusBarColor,
                        activity = requireActivity()
                    )

                    // Until the LiveData emits, the screen renders the Initial state.
                    val scaffoldViewState by viewModel.viewStates()
                        .observeAsState(TrackCardViewState.Initial)
                    BindViewState(viewState = scaffoldViewState)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view does not register duplicates.
        viewModel.loadingStates().observe(viewLifecycleOwner) {
            bindLoading(it)
        }

        viewModel.navigationEvents().observe(viewLifecycleOwner) {
            // Both a null event and a null contentIfNotHandled are skipped, so nothing is
            // dispatched in either case.
            it?.contentIfNotHandled?.let(::handleNavigationEvent)
        }

        viewModel.actionEvents().observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.let(::handleActionEvent)
        }
    }

    /**
     * Throws if the fragment has no arguments bundle. newInstance always sets one, and getBoolean
     * falls back to false if the key is missing.
     */
    private fun isFromManageCard(): Boolean =
        requireArguments().getBoolean(ARG_IS_FROM_MANAGE_CARD)

    private fun handleActionEvent(actionEvent: TrackCardActionEvent) {
        when (actionEvent) {
            is TrackCardActionEvent.Error -> showErrorSnackbar(actionEvent.throwable)
            is TrackCardActionEvent.ShowWalletPendingDialog -> {
                // The dialog is not cancelable, so it can only be left through its single green
                // button.
                val solberaBottomSheet = SolberaDialog.newInstance(
                    SolberaDialog.SolberaDialogParameters(
                        illu = R.drawable.illu_card_to_activated,
                        title = getString(R.string.track_card_wallet_pending_dialog_title),
                        content = getString(R.string.track_card_wallet_pending_dialog_content),
                        primaryButton = SolberaDialogButtons.GreenButton(
                            text = getString(
                                R.string.track_card_wallet_pending_dialog_button
                            )
                        ),
                        isCancelable = false,
                    )
                ).apply {
                    callback = (object : SolberaDialog.SolberaDialogCallback {
                        override fun onPrimarySelected() {
                            // Pressing the primary button runs this fragment's back handling.
                            onBackPressed()
                        }
                    })
                }
                solberaBottomSheet.show(parentFragmentManager)
            }
        }.exhaustive
    }

    private fun handleNavigationEvent(navigationEvent: TrackCardNavigationEvent) {
        when (navigationEvent) {
            TrackCardNavigationEvent.GoToActivateCardScreen -> {
                // The activation modal receives the same from-manage-card flag this screen was
                // opened with.
                ActivateCardIntroFragment.newInstance(isFromManageCard())
                    .showModal(parentFragmentManager)
            }

            TrackCardNavigationEvent.GoToContactSupportScreen -> {
                getWalletRouter().routeToContactSupportScreen()
            }

            TrackCardNavigationEvent.CloseScreen -> dismissModal()
        }.exhaustive
    }

    companion object {
        private const val ARG_IS_FROM_MANAGE_CARD = "is_from_manage_card"

        /**
         * The flag defaults to false and is stored in the arguments, so it survives fragment
         * recreation.
         */
        fun newInstance(isFromManageCard: Boolean = false) =
            TrackCardFragment().withArguments(ARG_IS_FROM_MANAGE_CARD to isFromManageCard)
    }
}
