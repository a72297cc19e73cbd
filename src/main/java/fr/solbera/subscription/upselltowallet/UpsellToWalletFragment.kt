/*
 * Shows a closable modal whose Compose screen presents an offer alongside a web view loaded with
 * the user's upsell URL for the upsell-to-wallet source. The values passed to newInstance are
 * stored as arguments and read back through getters on each access. Confirming logs an interest
 * event and then opens the wallet request modal with the previous offer code, the current offer
 * code and the app source. Analytics records opening the modal in onViewCreated, and quitting it
 * when the close button is pressed.
 */
package fr.solbera.subscription.upselltowallet

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.data.getUserStore
import fr.solbera.core.model.Offer
import fr.solbera.core.model.UpsellWalletRequestAppSource
import fr.solbera.core.model.UpsellWebViewSource
import fr.solbera.core.utils.initWebView
import fr.solbera.core.utils.withArguments
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.analytics.ampliinvoice.InteretCompteProMobile
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.subscription.R
import fr.solbera.subscription.upsellwalletrequest.UpsellWalletRequestFragment

class UpsellToWalletFragment : BaseModalFragment() {
	/**
	 * Lazy so that requireContext is only called once the fragment is attached, on first use.
	 */
	private val analyticsManager: AnalyticsManager by lazy {
		AnalyticsManager.getInstance(requireContext())
	}

	/**
	 * Null when newInstance was called without a previous offer code.
	 */
	private val previousOfferCode: String?
		get() = requireArguments().getString(ARG_PREVIOUS_OFFER_CODE)

	/**
	 * Re-read from the arguments on every access; the !! throws when no Offer is stored under
	 * ARG_OFFER.
	 */
	private val offer: Offer
		get() {
			val bundle = requireArguments()
			// The typed getter is only available from API 33
			val parcelable =
				if (Build.VERSION.SDK_INT >= 33) {
					bundle.getParcelable(ARG_OFFER, Offer::class.java)
				} else {
					@Suppress("DEPRECATION")
					bundle.getParcelable<Parcelable>(ARG_OFFER) as? Offer
				}
			return parcelable!!
		}

	/**
	 * Like offer, this throws when the argument is missing or is not an
	 * UpsellWalletRequestAppSource.
	 */
	private val appSource: UpsellWalletRequestAppSource
		get() {
			val bundle = requireArguments()
			// The typed getter is only available from API 33
			val serializable =
				if (Build.VERSION.SDK_INT >= 33) {
					bundle.getSerializable(ARG_APP_SOURCE, UpsellWalletRequestAppSource::class.java)
				} else {
					@Suppress("DEPRECATION")
					bundle.getSerializable(ARG_APP_SOURCE) as? UpsellWalletRequestAppSource
				}
			return serializable!!
		}

	override fun buildComposeNavigation(): ComposeNavigationBuilder = ComposeNavigationBuilder()
		.setSolberaScaffoldType(SolberaScaffoldType.White)
		.setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
		.setTitle(getString(R.string.upsell_to_wallet_title))
		.setOnBackClicked {
			analyticsManager.quitUpsellToWalletFlow()
			dismissFlowModal()
		}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		// The view returned by super is not used; the ComposeView below is returned instead.
		super.onCreateView(inflater, container, savedInstanceState)
		val view = ComposeView(requireContext())
		// Ties disposal of the composition to the lifecycle of the view tree rather than of the
		// fragment.
		view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
		// Named reference to the fragment, passed to initWebView and used for the user store
		// lookup inside the lambdas.
		val fragment = this
		view.setContent {
			SolberaTheme {
				SetStatusBarColor(
					color = composeNavigationBuilder.solberaScaffoldType.statusBarColor,
					activity = requireActivity(),
				)
				// onWebViewInit configures the given web view with the upsell URL and then returns
				// that same view.
				UpsellToWalletScreen(
					composeNavigationBuilder = composeNavigationBuilder,
					offer = offer,
					onWebViewInit = { webView ->
						webView.initWebView(
							fragment = fragment,
							url = fragment.getUserStore().getUpsellUrl(UpsellWebViewSource.UPSELL_TO_WALLET),
						)
						webView
					},
					onConfirmClicked = {
						analyticsManager.showInterestInWallet(
							source =
								when (appSource) {
									// Both business-account sources report the business-account
									// item as the click source; every other app source reports
									// upsell.
									UpsellWalletRequestAppSource.BUSINESS_ACCOUNT,
									UpsellWalletRequestAppSource.BUSINESS_ACCOUNT_LOCKED,
									-> InteretCompteProMobile.ClicSourceComptePersoMobile.ITEM_COMPTE_PRO

									else -> InteretCompteProMobile.ClicSourceComptePersoMobile.UPSELL
								},
							currentOffer = offer.code,
						)
						val modal =
							UpsellWalletRequestFragment.newInstance(
								previousOfferCode = previousOfferCode,
								currentOfferCode = offer.code,
								appSource = appSource,
							)
						modal.showModal(parentFragmentManager)
					},
				)
			}
		}
		return view
	}

	override fun onViewCreated(
		view: View,
		savedInstanceState: Bundle?,
	) {
		super.onViewCreated(view, savedInstanceState)
		// Runs on each view creation, so the open event is logged again whenever the view is
		// recreated.
		analyticsManager.openUpsellToWallet()
	}

	companion object {
		private const val ARG_PREVIOUS_OFFER_CODE = "arg_previous_offer_code"

		private const val ARG_OFFER = "arg_offer"

		private const val ARG_APP_SOURCE = "arg_app_source"

		/**
		 * The three values are stored under the keys above and read back by the getters;
		 * previousOfferCode can be omitted.
		 */
		fun newInstance(
			previousOfferCode: String? = null,
			offer: Offer,
			appSource: UpsellWalletRequestAppSource,
		) =
			UpsellToWalletFragment().withArguments(
				ARG_PREVIOUS_OFFER_CODE to previousOfferCode,
				ARG_OFFER to offer,
				ARG_APP_SOURCE to appSource,
			)
	}
}
