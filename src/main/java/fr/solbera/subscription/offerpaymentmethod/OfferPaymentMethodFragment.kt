/*
 * Shows a modal Compose screen, hosted in a fragment, where the user confirms the payment method
 * for an offer. The fragment reads the offer, an optional previous offer code and the app source
 * from its arguments, and hands them to a view model built by an inline factory. View states pick
 * which composable is shown. Loading states, action events and navigation events are observed once
 * the view exists and become bindLoading calls, snackbars, dismissal or a switch to the
 * upsell-to-wallet modal. Arguments must be set through newInstance before any of this runs.
 */
package fr.solbera.subscription.offerpaymentmethod

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.core.BaseMainActivity
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.model.Offer
import fr.solbera.core.model.UpsellWalletRequestAppSource
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.showErrorSnackbar
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.banks.BankStore
import fr.solbera.core.data.UserStore
import fr.solbera.core.store.StoreProvider
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.initial.SolberaInitialScreen
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.subscription.R
import fr.solbera.subscription.upselltowallet.UpsellToWalletFragment

class OfferPaymentMethodFragment : BaseModalFragment() {
    /**
     * Lazy so the factory runs only on first access, after attachment, because requireContext and
     * requireArguments throw before that.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                // The factory ignores modelClass and always builds OfferPaymentMethodViewModel, so
                // the unchecked cast holds only while this class is the one requested.
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val userStore = StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null)
                    val bankStore = StoreProvider.of(requireContext().applicationContext, BankStore::class.java, null)
                    val analyticsManager = AnalyticsManager.getInstance(requireContext())
                    return OfferPaymentMethodViewModel(
                        userStore,
                        bankStore,
                        analyticsManager,
                        offer,
                        previousOfferCode,
                        appSource,
                        isScreenLockedOnCurrentOffer,
                    ) as T
                }
            },
        ).get(OfferPaymentMethodViewModel::class.java)
    }

    /**
     * On API 33 and up the typed getSerializable is used, and below it the deprecated untyped call
     * with a safe cast. In both cases the !! makes a missing or wrong-typed argument throw on
     * first read. The getter re-reads the bundle on every access.
     */
    private val appSource: UpsellWalletRequestAppSource
        get() =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireArguments().getSerializable(ARG_APP_SOURCE, UpsellWalletRequestAppSource::class.java)
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getSerializable(ARG_APP_SOURCE) as? UpsellWalletRequestAppSource
            }!!

    /**
     * Same version split as appSource, for the Parcelable offer; a missing offer throws here.
     */
    private val offer: Offer
        get() =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireArguments().getParcelable(ARG_OFFER, Offer::class.java)
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getParcelable(ARG_OFFER) as? Offer
            }!!

    /**
     * Null when the argument is absent or was passed as null, the newInstance default.
     */
    private val previousOfferCode: String?
        get() = requireArguments().getString(ARG_PREVIOUS_OFFER_CODE)

    /**
     * Computed on each read rather than stored; true only for the subscription card source. The
     * same value goes to the view model and to the screen.
     */
    private val isScreenLockedOnCurrentOffer: Boolean
        get() = appSource == UpsellWalletRequestAppSource.SUBSCRIPTION_CARD

    @Composable
    private fun BindInitialViewState() {
        SolberaInitialScreen(composeNavigationBuilder)
    }

    @Composable
    private fun BindPaymentMethodViewState(state: OfferPaymentMethodViewState.PaymentMethod) {
        // validateSubscription is passed as a method reference, so the screen's confirm action
        // calls the view model directly. The IBAN and address fields come from the current state.
        OfferPaymentMethodScreen(
            composeNavigationBuilder,
            offer,
            isScreenLockedOnCurrentOffer,
            state.iban,
            state.street,
            state.postalCode,
            state.city,
            viewModel::validateSubscription,
        )
    }

    @Composable
    private fun BindViewState(state: OfferPaymentMethodViewState) {
        when (state) {
            // Initial is also the default given to observeAsState, so this screen shows until the
            // view model emits a PaymentMethod state.
            OfferPaymentMethodViewState.Initial -> BindInitialViewState()
            is OfferPaymentMethodViewState.PaymentMethod -> BindPaymentMethodViewState(state)
        }.exhaustive
    }

    private fun handleActionEvent(actionEvent: OfferPaymentMethodActionEvent) {
        when (actionEvent) {
            is OfferPaymentMethodActionEvent.Error -> showErrorSnackbar(actionEvent.throwable)
            // requireView throws without a view; observing on viewLifecycleOwner keeps delivery
            // inside the view's lifetime.
            OfferPaymentMethodActionEvent.ShowLockedOfferPaymentMethodValidatedSnackbar -> {
                SolberaSimpleSnackbar(
                    requireView(),
                    getString(R.string.offer_payment_method_confirm_action_locked_snackbar),
                ).show()
            }
        }.exhaustive
    }

    private fun handleNavigationEvent(navigationEvent: OfferPaymentMethodNavigationEvent) {
        when (navigationEvent) {
            OfferPaymentMethodNavigationEvent.CloseScreen -> {
                dismissModal()
            }
            // The cast throws ClassCastException if the host activity is not a BaseMainActivity.
            // The same three arguments are forwarded so the next modal keeps this offer context.
            OfferPaymentMethodNavigationEvent.GoToUpsellToWalletScreen -> {
                (requireActivity() as BaseMainActivity).initNavigation()
                UpsellToWalletFragment.newInstance(
                    previousOfferCode,
                    offer,
                    appSource,
                ).showModal(parentFragmentManager)
            }
        }
    }

    override fun buildComposeNavigation(): ComposeNavigationBuilder =
        ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.Grey)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            .setTitle(getString(R.string.offer_payment_method_title))
            .setOnBackClicked {
                // Back is routed to the view model instead of dismissing here; the view model
                // answers with a navigation event such as CloseScreen.
                viewModel.onCloseScreenClicked()
            }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The view returned by the base class is discarded; the ComposeView below becomes this
        // fragment's view.
        super.onCreateView(inflater, container, savedInstanceState)

        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree lifecycle is destroyed, so a recreated
            // view starts a fresh one.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                SolberaTheme {
                    // Uses the scaffold type set in buildComposeNavigation, Grey here.
                    SetStatusBarColor(composeNavigationBuilder.solberaScaffoldType.statusBarColor, requireActivity())

                    val state = viewModel.viewStates().observeAsState(OfferPaymentMethodViewState.Initial)
                    BindViewState(state = state.value)
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The !! assumes loading states never carry null.
        viewModel.loadingStates().observe(viewLifecycleOwner) { bindLoading(it!!) }
        // A null LiveData value or a null contentIfNotHandled skips handling.
        viewModel.actionEvents().observe(viewLifecycleOwner) { it?.contentIfNotHandled?.let(::handleActionEvent) }
        viewModel.navigationEvents().observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.let(::handleNavigationEvent)
        }
    }

    companion object {
        // Constants
        private const val ARG_PREVIOUS_OFFER_CODE = "arg_previous_offer_code"
        private const val ARG_OFFER = "arg_offer"
        private const val ARG_APP_SOURCE = "arg_app_source"

        /**
         * previousOfferCode defaults to null so callers may omit it. offer and appSource are
         * required because their getters force-unwrap.
         */
        fun newInstance(
            previousOfferCode: String? = null,
            offer: Offer,
            appSource: UpsellWalletRequestAppSource,
        ): OfferPaymentMethodFragment =
            OfferPaymentMethodFragment().withArguments(
                ARG_PREVIOUS_OFFER_CODE to previousOfferCode,
                ARG_OFFER to offer,
                ARG_APP_SOURCE to appSource,
            )
    }
}
