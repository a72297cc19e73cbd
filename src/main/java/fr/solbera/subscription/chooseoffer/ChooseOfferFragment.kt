/*
 * Shows a modal where the user picks a subscription offer, then opens the payment-method modal for
 * the chosen offer. The offers, the current offer's index and the app source come from the
 * fragment arguments and are re-read from the bundle on every access. The view model supplies view
 * states, loading states and one-shot error events. Compose renders an initial screen until a
 * ChooseOffer state arrives with the current offer's discount. When opened from the subscription
 * card, the list shrinks to the current offer and the title names it.
 */
package fr.solbera.subscription.chooseoffer

import android.os.Build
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
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.Offer
import fr.solbera.core.model.UpsellWalletRequestAppSource
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.withArguments
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.initial.SolberaInitialScreen
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.subscription.R as SubscriptionResources
import fr.solbera.subscription.offerpaymentmethod.OfferPaymentMethodFragment
import java.io.Serializable

class ChooseOfferFragment : BaseModalFragment() {

    /**
     * On API 33 and above the typed getSerializable overload is used, otherwise the untyped one. A
     * missing argument throws at the !!, and the cast to List<Offer> does not check the element
     * types.
     */
    private val offers: List<Offer>
        get() {
            val bundle = requireArguments()
            val serializable = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getSerializable(ARG_OFFERS, Serializable::class.java)
            } else {
                bundle.getSerializable(ARG_OFFERS)
            }
            @Suppress("UNCHECKED_CAST")
            return serializable!! as List<Offer>
        }

    /**
     * getInt returns 0 when the key is absent. The other code indexes offers with this value, so
     * it must be a valid position in that list.
     */
    private val currentOfferIndex: Int
        get() = requireArguments().getInt(ARG_CURRENT_OFFER_INDEX)

    private val appSource: UpsellWalletRequestAppSource
        get() {
            val bundle = requireArguments()
            val serializable = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getSerializable(ARG_APP_SOURCE, UpsellWalletRequestAppSource::class.java)
            } else {
                // The safe cast turns a value of another type into null, so that case also fails
                // at the !! below rather than with a ClassCastException.
                bundle.getSerializable(ARG_APP_SOURCE) as? UpsellWalletRequestAppSource
            }
            return serializable!!
        }

    /**
     * Created on first use, which must happen while the fragment is attached because
     * requireContext throws otherwise.
     */
    private val analyticsManager: AnalyticsManager by lazy {
        AnalyticsManager.getInstance(requireContext())
    }

    /**
     * With this fragment as owner, the provider returns the same view model across configuration
     * changes, and the factory only runs when none exists yet. The factory ignores modelClass and
     * always builds ChooseOfferViewModel.
     */
    private val viewModel: ChooseOfferViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return ChooseOfferViewModel(
                        userStore = StoreProvider
                            .of(requireContext().applicationContext, UserStore::class.java, null),
                        analyticsManager = analyticsManager
                    ) as T
                }
            }
        )[ChooseOfferViewModel::class.java]
    }

    override fun buildComposeNavigation(): ComposeNavigationBuilder {
        return ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.White)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
            .setTitle(
                if (isScreenLockedOnCurrentOffer) {
                    // In the locked case the title names the current offer, read from the full
                    // argument list.
                    getString(
                        SubscriptionResources.string.choose_offer_title_locked,
                        offers[currentOfferIndex].offerData.name
                    )
                } else {
                    getString(SubscriptionResources.string.choose_offer_title)
                }
            )
            .setOnBackClicked { dismissModal() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The base implementation is still called, but its returned view is discarded in favour of
        // the ComposeView.
        super.onCreateView(inflater, container, savedInstanceState)

        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle, so it is torn down
            // with the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SolberaTheme {
                    SetStatusBarColor(
                        color = composeNavigationBuilder.solberaScaffoldType.statusBarColor,
                        activity = requireActivity()
                    )

                    // Initial is shown until the LiveData has emitted a value.
                    val viewState by viewModel.viewStates().observeAsState(ChooseOfferViewState.Initial)
                    BindViewState(viewState = viewState)
                }
            }
        }
    }

    @Composable
    internal fun BindViewState(viewState: ChooseOfferViewState) {
        // exhaustive makes the when an expression, so a new view state that is not handled here
        // fails to compile.
        when (viewState) {
            ChooseOfferViewState.Initial -> BindInitialViewState()
            is ChooseOfferViewState.ChooseOffer -> BindChooseOfferViewState(viewState)
        }.exhaustive
    }

    @Composable
    private fun BindInitialViewState() {
        SolberaInitialScreen(composeNavigationBuilder = composeNavigationBuilder)
    }

    @Composable
    private fun BindChooseOfferViewState(viewState: ChooseOfferViewState.ChooseOffer) {
        // Analytics and previousOfferCode always use offers[currentOfferIndex] from the full list,
        // whichever list the screen shows.
        ChooseOfferScreen(
            composeNavigationBuilder = composeNavigationBuilder,
            offers = if (isScreenLockedOnCurrentOffer) {
                // Example: with three offers, index 2 and the locked source, the screen gets
                // listOf(offers[2]) and index 0, so the highlighted item is still offer 2.
                listOf(offers[currentOfferIndex])
            } else {
                offers
            },
            currentOfferIndex = if (isScreenLockedOnCurrentOffer) {
                0
            } else {
                currentOfferIndex
            },
            currentOfferDiscount = viewState.currentOfferDiscount,
            onChooseOfferClicked = { selectedOffer ->
                analyticsManager.selectOffer(
                    currentOffer = offers[currentOfferIndex].code,
                    selectedOffer = selectedOffer.code
                )
                OfferPaymentMethodFragment.newInstance(
                    previousOfferCode = offers[currentOfferIndex].code,
                    offer = selectedOffer,
                    appSource = appSource
                ).showModal(parentFragmentManager)
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers use viewLifecycleOwner so they are removed when the view is destroyed, even if
        // the fragment lives on.
        viewModel.loadingStates().observe(viewLifecycleOwner, ::bindLoading)
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let(::handleActionEvent)
        }
    }

    /**
     * Error events show a snackbar built from the carried throwable; exhaustive forces every event
     * type to be handled here.
     */
    private fun handleActionEvent(actionEvent: ChooseOfferActionEvent) {
        when (actionEvent) {
            is ChooseOfferActionEvent.Error -> {
                Errors.showErrorSnackbar(this, actionEvent.throwable)
            }
        }.exhaustive
    }

    // Opened from the subscription card, the screen only shows the current offer.
    private val isScreenLockedOnCurrentOffer: Boolean
        get() = appSource == UpsellWalletRequestAppSource.SUBSCRIPTION_CARD

    companion object {
        private const val ARG_OFFERS = "arg_offers"
        private const val ARG_CURRENT_OFFER_INDEX = "arg_current_offer_index"
        private const val ARG_APP_SOURCE = "arg_app_source"

        /**
         * Packs the three values under the keys that the getters above read. currentOfferIndex
         * must be a valid position in offers.
         */
        fun newInstance(
            offers: List<Offer>,
            currentOfferIndex: Int,
            appSource: UpsellWalletRequestAppSource
        ) = ChooseOfferFragment().withArguments(
            ARG_OFFERS to offers,
            ARG_CURRENT_OFFER_INDEX to currentOfferIndex,
            ARG_APP_SOURCE to appSource
        )
    }
}
