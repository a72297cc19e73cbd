/*
 * Shows the details of one subscription offer in a Compose screen hosted by a Hilt fragment. The
 * offer, an optional discount and a paid-by-partner flag are passed in the fragment arguments, and
 * the offer is also given to the view model through a creation callback. onCreateView observes the
 * view model's states, starting from Initial, and BindViewState picks the loading, error or offer
 * screen. The offer screen's callbacks use settingsRouter to open the choose-offer and
 * payment-method screens. Its web view also opens the choose-offer screen when a fragment result
 * arrives under the blocked-URL request key.
 */
package fr.solbera.settings.offer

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
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import fr.solbera.core.data.getUserStore
import fr.solbera.core.model.Discount
import fr.solbera.core.model.Offer
import fr.solbera.core.model.UpsellWalletRequestAppSource
import fr.solbera.core.model.UpsellWebViewSource
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.initWebView
import fr.solbera.core.utils.withArguments
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.error.SolberaErrorScreen
import fr.solbera.designsystem.theme.template.initial.SolberaInitialScreen
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.settings.R
import fr.solbera.settings.settingsRouter

@AndroidEntryPoint
class OfferFragment : Hilt_OfferFragment() {
    companion object {
        private const val ARG_DISCOUNT = "arg_discount"
        private const val ARG_IS_PAID_BY_PARTNER = "arg_is_paid_by_partner"
        private const val ARG_OFFER = "arg_offer"

        /**
         * The three values are stored in the argument bundle, and the getters below read them back
         * on every access, so they work only once arguments are set; requireArguments throws
         * otherwise.
         */
        fun newInstance(
            offer: Offer,
            discount: Discount?,
            isPaidByPartner: Boolean,
        ) = OfferFragment().withArguments(
            ARG_OFFER to offer,
            ARG_DISCOUNT to discount,
            ARG_IS_PAID_BY_PARTNER to isPaidByPartner,
        )
    }

    private val discount: Discount?
        get() {
            val bundle = requireArguments()
            // From API 33 the typed getParcelable overload is used. Older versions use the untyped
            // call with a safe cast, so a value of another type gives null instead of throwing.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(ARG_DISCOUNT, Discount::class.java)
            } else {
                // A null discount means no discount, and the price falls back to the offer's
                // customer price when the screen is built.
                bundle.getParcelable<Parcelable>(ARG_DISCOUNT) as? Discount
            }
        }

    private val offer: Offer
        get() {
            val bundle = requireArguments()
            val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(ARG_OFFER, Offer::class.java)
            } else {
                bundle.getParcelable<Parcelable>(ARG_OFFER) as? Offer
            }
            // The offer is mandatory: if it is missing or of another type, the !! throws a
            // NullPointerException.
            return parcelable!!
        }

    private val isPaidByPartner: Boolean
        get() = requireArguments().getBoolean(ARG_IS_PAID_BY_PARTNER)

    /**
     * The offer is read lazily, when the view model is first created, and is passed to
     * OfferViewModelFactory.create.
     */
    internal val viewModel by viewModels<OfferViewModel>(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<OfferViewModel.OfferViewModelFactory> { factory ->
                factory.create(offer)
            }
        },
    )

    override fun buildComposeNavigation() =
        ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.Grey)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            .setTitle(getString(R.string.settings_offer_detail_title))
            .setOnBackClicked {
                dismissModal()
            }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The view returned by super is discarded; only the ComposeView below becomes the
        // fragment's view.
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, so it
            // does not outlive the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SolberaTheme {
                    SetStatusBarColor(
                        composeNavigationBuilder.solberaScaffoldType.statusBarColor,
                        requireActivity(),
                    )
                    // observeAsState yields Initial until the LiveData emits, so the initial
                    // screen shows first.
                    val viewState by viewModel.viewStates().observeAsState(OfferViewState.Initial)
                    BindViewState(viewState)
                }
            }
        }
    }

    @Composable
    internal fun BindViewState(state: OfferViewState) {
        when (state) {
            OfferViewState.Initial -> BindInitialViewState()
            is OfferViewState.Offer -> BindAccountantRequestsViewState(state)
            OfferViewState.Error -> BindErrorViewState()
        }.exhaustive
    }

    @Composable
    private fun BindErrorViewState() {
        SolberaErrorScreen(
            composeNavigationBuilder = composeNavigationBuilder,
            error = stringResource(R.string.error_message_generic),
        )
    }

    @Composable
    private fun BindInitialViewState() {
        SolberaInitialScreen(
            composeNavigationBuilder = composeNavigationBuilder,
        )
    }

    /**
     * For the payment-method route, the previous offer is looked up at currentOfferIndex - 1 with
     * getOrNull. For example, index 2 passes the code of availableOffers[1], while index 0 gives a
     * null code. onWebViewInit registers the blocked-URL listener, loads the upsell URL for the
     * current offer code into the given web view, and returns that same view.
     */
    @Composable
    private fun BindAccountantRequestsViewState(viewState: OfferViewState.Offer) {
        // A discount's priceAfterDiscount takes precedence. With a discount of 9 on an offer whose
        // customer price is 12, the screen shows 9; without a discount it shows 12.
        val priceAfterDiscount = discount?.priceAfterDiscount ?: offer.offerData.price.customer.value
        OfferScreen(
            composeNavigationBuilder = composeNavigationBuilder,
            offer = offer,
            price = priceAfterDiscount,
            isPaidByPartner = isPaidByPartner,
            billingInformationIban = viewState.billingInformationIban,
            onChooseOfferClicked = {
                settingsRouter.routeToChooseOfferScreen(viewState.availableOffers, viewState.currentOfferIndex, UpsellWalletRequestAppSource.SUBSCRIPTION_CARD)
            },
            onOfferPaymentMethodClicked = {
                settingsRouter.routeToOfferPaymentMethodScreen(viewState.availableOffers.getOrNull(viewState.currentOfferIndex - 1)?.code, offer, UpsellWalletRequestAppSource.SUBSCRIPTION_CARD)
            },
            onWebViewInit = {
                setFragmentResultListener("request_key_url_blocked") { _, _ ->
                    settingsRouter.routeToChooseOfferScreen(viewState.availableOffers, viewState.currentOfferIndex, UpsellWalletRequestAppSource.SUBSCRIPTION_PAGE)
                }
                it.initWebView(this, getUserStore().getUpsellUrl(UpsellWebViewSource.OFFER, currentOffer = offer.code), UpsellWebViewSource.REDIRECT.url)
                it
            },
        )
    }
}
