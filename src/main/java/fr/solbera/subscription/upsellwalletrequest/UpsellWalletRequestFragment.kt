/*
 * Hosts a modal phone number request screen drawn in Compose, wired to a view model that does the
 * work and reports back through events. newInstance packs two optional offer codes and a required
 * app source into the arguments, which are read back lazily and handed to the view model through a
 * custom factory. The screen's validate callback and the top bar's back action call into the view
 * model. It answers on two LiveData streams of single-use events: action events show error
 * snackbars, and navigation events dismiss the modal. Observers are bound to the view lifecycle,
 * so events are handled only while the view exists.
 */
package fr.solbera.subscription.upsellwalletrequest

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.data.UserStore
import fr.solbera.core.data.getUserStore
import fr.solbera.core.model.UpsellWalletRequestAppSource
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.subscription.R as SubscriptionResources

class UpsellWalletRequestFragment : BaseModalFragment() {

    /**
     * Uses the typed getSerializable on API 33 and later and the deprecated call with a cast
     * before that; the trailing !! throws if the argument is missing or of another type.
     */
    private val appSource: UpsellWalletRequestAppSource
        get() = requireArguments().let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(ARG_APP_SOURCE, UpsellWalletRequestAppSource::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable(ARG_APP_SOURCE) as? UpsellWalletRequestAppSource
            }
        }!!

    /**
     * Null when newInstance received no code, because null is the parameter default; passed to the
     * view model unchanged.
     */
    private val currentOfferCode get() = requireArguments().getString(ARG_CURRENT_OFFER_CODE)
    private val previousOfferCode get() = requireArguments().getString(ARG_PREVIOUS_OFFER_CODE)

    /**
     * Built on first access, which must happen after attach because the factory uses
     * requireContext and requireArguments; the factory runs only when no view model exists yet for
     * this owner.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // modelClass is ignored and this one view model is always built, so the cast
                    // holds only because it is requested as UpsellWalletRequestViewModel below.
                    @Suppress("UNCHECKED_CAST")
                    return UpsellWalletRequestViewModel(
                        userStore = StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null),
                        analyticsManager = AnalyticsManager.getInstance(requireContext()),
                        previousOfferCode = previousOfferCode,
                        currentOfferCode = currentOfferCode,
                        appSource = appSource,
                    ) as T
                }
            },
        )[UpsellWalletRequestViewModel::class.java]
    }

    /**
     * Each new subtype added to the sealed action event class needs its own branch here.
     */
    private fun handleActionEvent(event: UpsellWalletRequestActionEvent) {
        when (event) {
            is UpsellWalletRequestActionEvent.Error -> Errors.showErrorSnackbar(this, event.throwable)
        }
    }

    private fun handleNavigationEvent(event: UpsellWalletRequestNavigationEvent) {
        when (event) {
            is UpsellWalletRequestNavigationEvent.CloseScreen -> {
                // The modal is dismissed first, and the snackbar is shown through
                // requireActivityView rather than this fragment's view.
                dismissFlowModal()
                // An aborted close only dismisses; a non-aborted close also shows the confirmation
                // snackbar.
                if (!event.aborted) {
                    SolberaSimpleSnackbar(
                        view = requireActivityView(),
                        content = getString(
                            SubscriptionResources.string.upsell_wallet_request_snackbar,
                        ),
                    ).show()
                }
            }
        }
    }

    /**
     * Back is sent to the view model instead of dismissing here, so every close goes through a
     * CloseScreen navigation event.
     */
    override fun buildComposeNavigation(): ComposeNavigationBuilder {
        return ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.White)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
            .setTitle(
                title = getString(SubscriptionResources.string.upsell_wallet_request_title),
            )
            .setOnBackClicked { viewModel.onCloseScreenClicked() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The view from the base call is discarded and replaced by the ComposeView below.
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            // Ties the composition's disposal to the view tree's lifecycle rather than to window
            // detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SolberaTheme {
                    SetStatusBarColor(color = composeNavigationBuilder.solberaScaffoldType.statusBarColor, activity = requireActivity())

                    // The !! throws when the user store holds no user, so this screen needs a
                    // stored user before it opens.
                    UpsellWalletRequestScreen(
                        composeNavigationBuilder = composeNavigationBuilder,
                        userPhone = getUserStore().user!!.phone,
                        onValidateClicked = { phone -> viewModel.validatePhoneNumber(phone) },
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reading contentIfNotHandled makes an event that is delivered again to a new observer get
        // handled only once.
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleActionEvent(it) }
        }
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleNavigationEvent(it) }
        }
    }

    companion object {
        private const val ARG_CURRENT_OFFER_CODE = "arg_current_offer"
        private const val ARG_PREVIOUS_OFFER_CODE = "arg_previous_offer"
        private const val ARG_APP_SOURCE = "arg_app_source"

        /**
         * The argument keys are private, so this is the only place they are set; appSource must be
         * Serializable to survive the getSerializable read.
         */
        fun newInstance(
            previousOfferCode: String? = null,
            currentOfferCode: String? = null,
            appSource: UpsellWalletRequestAppSource,
        ) = UpsellWalletRequestFragment().withArguments(
            ARG_PREVIOUS_OFFER_CODE to previousOfferCode,
            ARG_CURRENT_OFFER_CODE to currentOfferCode,
            ARG_APP_SOURCE to appSource,
        )
    }
}
