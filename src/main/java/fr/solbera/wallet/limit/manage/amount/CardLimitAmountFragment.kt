/*
 * Hosts a Compose screen where the user edits the amount of one card limit and then returns the
 * updated card to the screen that opened it. The arguments bundle carries the limit item, the
 * wallet card id and an ephemeral flag. A lazily built view model receives these values and
 * exposes view states, loading states and one-shot navigation events. View states drive the
 * Compose content, and the validate callback sends the chosen amount back to the view model. A
 * Close event publishes the updated card and limit item as a fragment result, then dismisses the
 * modal.
 */
package fr.solbera.wallet.limit.manage.amount

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.core.data.api.ApiException
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.withArguments
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.wallet.WalletStore
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.organism.popup.SolberaPopup
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.initial.SolberaInitialScreen
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.wallet.R
import fr.solbera.wallet.limit.model.LimitViewItem
import java.math.BigDecimal
import javax.inject.Inject

@AndroidEntryPoint
class CardLimitAmountFragment : Hilt_CardLimitAmountFragment() {

    companion object {
        /**
         * Callers listen for this key; the result bundle uses ARG_WALLET_CARD and
         * ARG_LIMIT_VIEW_ITEM, so those keys are public while the id and ephemeral keys stay
         * private.
         */
        const val REQUEST_KEY_UPDATE_CARD = "request_key_update_card"

        const val ARG_LIMIT_VIEW_ITEM = "arg_limit_view_item"
        const val ARG_WALLET_CARD = "arg_wallet_card"
        private const val ARG_WALLET_CARD_ID = "arg_wallet_card_id"
        private const val ARG_IS_EPHEMERAL = "arg_is_ephemeral"

        /**
         * The getters below read back all three values, so creating the fragment without this
         * method leaves the limit item absent and crashes at its non-null assertion.
         */
        fun newInstance(limitViewItem: LimitViewItem, walletCardId: Long, isEphemeral: Boolean) =
            CardLimitAmountFragment().withArguments(
                ARG_LIMIT_VIEW_ITEM to limitViewItem,
                ARG_WALLET_CARD_ID to walletCardId,
                ARG_IS_EPHEMERAL to isEphemeral
            )
    }

    /**
     * The factory runs only when this fragment's ViewModelStore holds no instance yet, so it
     * survives configuration changes. It calls requireContext and reads the arguments, so the
     * first access must come after attach, as it does in onCreateView.
     */
    private val viewModel: CardLimitAmountViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    CardLimitAmountViewModel(
                        walletStore = StoreProvider.of(requireContext().applicationContext, WalletStore::class.java, null),
                        limitViewItem = limitViewItem,
                        walletCardId = walletCardId,
                        analyticsManager = AnalyticsManager.getInstance(requireContext())
                    ) as T
            }
        )[CardLimitAmountViewModel::class.java]
    }

    @Inject
    lateinit var amountFormatter: AmountFormatter

    /**
     * The arguments are re-read on every access, with no caching. On API 33 and later the typed
     * getter is used; older versions cast with as?, which gives null on a type mismatch. Either
     * null case throws at the assertion.
     */
    private val limitViewItem: LimitViewItem
        get() {
            val bundle = requireArguments()
            val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(ARG_LIMIT_VIEW_ITEM, LimitViewItem::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>(ARG_LIMIT_VIEW_ITEM) as? LimitViewItem
            }
            return parcelable!!
        }

    /**
     * getLong returns 0 when the key is absent.
     */
    private val walletCardId: Long get() = requireArguments().getLong(ARG_WALLET_CARD_ID)

    /**
     * The back button dismisses without setting a fragment result, so the caller receives nothing
     * on cancel.
     */
    override fun buildComposeNavigation() = ComposeNavigationBuilder()
        .setSolberaScaffoldType(SolberaScaffoldType.White)
        .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
        .setTitle(
            getString(if (isEphemeral()) R.string.card_amount_ephemeral_title else R.string.card_amount_title)
        )
        .setOnBackClicked { dismissModal() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base implementation is called for its side effects only; its returned view is
        // replaced by the ComposeView.
        super.onCreateView(inflater, container, savedInstanceState)

        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed,
            // matching the LiveData observers below.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))

            setContent {
                // Initial is shown until the LiveData first emits, so the first frame is
                // SolberaInitialScreen.
                val state by viewModel.viewStates().observeAsState(CardLimitAmountViewState.Initial)
                BindViewState(state)
            }
        }
    }

    /**
     * The activity window is shared, so this pairs with onResume to keep the resize mode confined
     * to the time this page is visible.
     */
    override fun onPause() {
        super.onPause()
        // Go back to panning the layout for the keyboard once the page is left
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onResume() {
        super.onResume()
        // If this page has an input field, force the adjust of the layout for the keyboard
        @Suppress("DEPRECATION")
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner removes these observers when the view is destroyed and
        // adds them again when it is recreated.
        viewModel.loadingStates().observe(viewLifecycleOwner) { bindLoading(it) }
        // Null events and events whose contentIfNotHandled is null are ignored.
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleNavigationEvent(it) }
        }
    }

    @Composable
    private fun BindViewState(state: CardLimitAmountViewState) {
        // CardLimitAmount and Error render the same composable; an error only adds a message above
        // the same screen.
        when (state) {
            CardLimitAmountViewState.Initial -> SolberaInitialScreen(composeNavigationBuilder)
            is CardLimitAmountViewState.CardLimitAmount, is CardLimitAmountViewState.Error -> BindCardLimitAmountViewState(
                state
            )
        }.exhaustive
    }

    @Composable
    private fun BindCardLimitAmountViewState(state: CardLimitAmountViewState) {
        // rememberSaveable keeps the popup open across activity recreation; both dismiss paths
        // reset it.
        var showMaxLimitAlert by rememberSaveable { mutableStateOf(false) }
        // The message is recomputed from the state on each recomposition. It is passed as a
        // MutableState so the screen always reads the current value.
        val errorMessage = remember { mutableStateOf<String?>(null) }

        if (state is CardLimitAmountViewState.Error) {
            val throwable = state.throwable
            // For example, an ApiException whose apiError has errorDescription "X" shows "X". A
            // null apiError or description, or any other throwable, falls back to the generic
            // message.
            if (throwable is ApiException) {
                errorMessage.value = throwable.apiError?.errorDescription ?: getString(R.string.error_message_generic)
            } else {
                errorMessage.value = getString(R.string.error_message_generic)
            }
        } else {
            // A non-error state clears any earlier message, so the message disappears as soon as a
            // new state arrives.
            errorMessage.value = null
        }

        if (showMaxLimitAlert) {
            SolberaPopup(
                onDismissRequest = { showMaxLimitAlert = false },
                title = stringResource(R.string.card_amount_alert_max_limit_title_payment),
                description = stringResource(R.string.card_amount_alert_max_limit_content_payment),
                drawableRes = R.drawable.illu_alert_max_limit,
            ) {
                Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing24))
                SolberaButton(
                    modifier = Modifier.width(200.dp),
                    label = stringResource(R.string.card_amount_alert_max_limit_button),
                    onClick = { showMaxLimitAlert = false }
                )
            }
        }

        // Only the amount flows back through onValidateClicked; the view model already holds the
        // card id and limit item.
        CardLimitAmountScreen(
            composeNavigationBuilder,
            amountFormatter,
            limitViewItem,
            errorMessage,
            onValidateClicked = { amount: BigDecimal -> viewModel.onAmountChanged(amount) }
        )
    }

    private fun handleNavigationEvent(navigationEvent: CardLimitAmountNavigationEvent) {
        when (navigationEvent) {
            is CardLimitAmountNavigationEvent.Close -> {
                // The result is set before dismissModal so that the listener registered on
                // REQUEST_KEY_UPDATE_CARD receives the updated card and limit item.
                setFragmentResult(
                    REQUEST_KEY_UPDATE_CARD,
                    bundleOf(
                        ARG_WALLET_CARD to navigationEvent.walletCard,
                        ARG_LIMIT_VIEW_ITEM to navigationEvent.limitViewItem
                    )
                )
                dismissModal()
            }
        }.exhaustive
    }

    /**
     * getBoolean returns false when the key is absent, which selects the non-ephemeral title.
     */
    private fun isEphemeral(): Boolean = requireArguments().getBoolean(ARG_IS_EPHEMERAL)
}
