/*
 * Shows a modal home screen for accountant requests, drawn with Compose. A view model built by a
 * local factory exposes view states and loading states as LiveData. onCreateView renders the view
 * state, starting from Initial; onViewCreated passes loading states to bindLoading; onStart asks
 * for fresh counts each time the fragment starts. When the user picks request types, a count is
 * chosen from the current state and AccountantRequestsFragment opens as a further modal on the
 * parent fragment manager.
 */
package fr.solbera.accountantrequests.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.accountantrequests.R as AppResources
import fr.solbera.accountantrequests.list.AccountantRequestsFragment
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.exhaustive
import fr.solbera.data.accountantrequests.AccountantRequestsStore
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.error.SolberaErrorScreen
import fr.solbera.designsystem.theme.template.initial.SolberaInitialScreen
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType

class AccountantRequestsHomeFragment : BaseModalFragment() {

    /**
     * Lazy, so requireContext is only called on first use, once the fragment is attached. The
     * factory ignores modelClass and always builds this view model, hence the unchecked cast.
     */
    private val viewModel: AccountantRequestsHomeViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return AccountantRequestsHomeViewModel(
                        StoreProvider.of(requireContext().applicationContext, AccountantRequestsStore::class.java, null),
                        AnalyticsManager.getInstance(requireContext()),
                    ) as T
                }
            },
        ).get(AccountantRequestsHomeViewModel::class.java)
    }

    @Composable
    private fun BindAccountantRequestsHomeViewState(home: AccountantRequestsHomeViewState.AccountantRequestsHome) {
        // Passed to the screen, which renders it and calls the lambda below with the request types
        // the user picked.
        val accountantRequestsCount = home.accountantRequestsCount
        AccountantRequestsHomeScreen(
            composeNavigationBuilder,
            accountantRequestsCount,
            { accountantRequestTypes ->
                // The count shown is the one of the first matching request kind, in this priority order
                val documentCount = when {
                    // Example: picked types holding both a message and a document request yield
                    // messageRequestsCount. The chosen count must be non-null here, since !!
                    // throws otherwise.
                    accountantRequestTypes.any { it.isBalanceSheetRequest } -> home.accountantRequestsCount.balanceSheetRequestsCount!!
                    accountantRequestTypes.any { it.isMessageRequest } -> home.accountantRequestsCount.messageRequestsCount!!
                    accountantRequestTypes.any { it.isDocumentRequest } -> home.accountantRequestsCount.documentRequestsCount!!
                    accountantRequestTypes.any { it.isInformationRequest } -> home.accountantRequestsCount.informationRequestsCount!!
                    else -> 0
                }
                // When no type matches, the list opens with a count of 0.
                AccountantRequestsFragment.newInstance(accountantRequestTypes, documentCount)
                    .showModal(parentFragmentManager)
            },
        )
    }

    @Composable
    private fun BindErrorViewState() {
        SolberaErrorScreen(
            composeNavigationBuilder,
            stringResource(AppResources.string.accountant_requests_home_error),
        )
    }

    @Composable
    private fun BindInitialViewState() {
        SolberaInitialScreen(composeNavigationBuilder)
    }

    @Composable
    private fun BindViewState(state: AccountantRequestsHomeViewState) {
        when (state) {
            is AccountantRequestsHomeViewState.AccountantRequestsHome -> BindAccountantRequestsHomeViewState(state)
            // Error and Initial are objects, so they are matched by equality rather than by type.
            AccountantRequestsHomeViewState.Error -> BindErrorViewState()
            AccountantRequestsHomeViewState.Initial -> BindInitialViewState()
        }.exhaustive
    }

    /**
     * This builder is shared by all three screens and by the status bar colour; a back click
     * dismisses the whole modal.
     */
    override fun buildComposeNavigation(): ComposeNavigationBuilder = ComposeNavigationBuilder()
        .setSolberaScaffoldType(SolberaScaffoldType.White)
        .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
        .setTitle(getString(AppResources.string.accountant_requests_home_title))
        .setOnBackClicked { dismissModal() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view returned by super is not used; the fragment's view is the ComposeView below.
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            // Ties the composition to the view lifecycle, so it is disposed when the view is
            // destroyed and rebuilt with a new view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SolberaTheme {
                    SetStatusBarColor(composeNavigationBuilder.solberaScaffoldType.statusBarColor, requireActivity())
                    // Initial is shown until the LiveData emits its first value.
                    val state by viewModel.viewStates().observeAsState(AccountantRequestsHomeViewState.Initial)
                    BindViewState(state)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only the first, so counts are reloaded when the fragment
        // becomes visible again after being stopped.
        viewModel.refreshAccountantRequestsCount()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with viewLifecycleOwner so the observer is removed when the view is destroyed
        // and not added twice on recreation.
        viewModel.loadingStates().observe(viewLifecycleOwner) { isLoading ->
            bindLoading(isLoading)
        }
    }

    companion object {
        /**
         * Takes no arguments; all data comes from the store through the view model.
         */
        fun newInstance(): AccountantRequestsHomeFragment {
            return AccountantRequestsHomeFragment()
        }
    }
}
