/*
 * Decides where a bank connection goes next. It builds a RoutingViewModel from the bank and user
 * stores, the connection read from the arguments and a new-connection flag. It then observes view
 * states, navigation events and action events before asking the view model to route. Navigation
 * events either remove this screen, open the accounts checker, launch web authentication, or show
 * a web view whose fragment results call back into the view model. A successful web authentication
 * replaces the view model's connection and routes again, so the flow can repeat until a closing
 * event arrives.
 */
package fr.solbera.aggregation.bank.create.routing

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.aggregation.R
import fr.solbera.aggregation.bank.create.accountschecker.AccountsCheckerFragment
import fr.solbera.aggregation.bank.create.maintenance.showBankConnectionMaintenance
import fr.solbera.aggregation.webauth.WebAuthenticationActivity
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.WebViewFragment
import fr.solbera.core.data.FirebaseStore
import fr.solbera.core.data.UserStore
import fr.solbera.core.data.api.BudgeaApiException
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.NavigationInterface
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.showErrorSnackbar
import fr.solbera.core.utils.withArguments
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.BankConnection
import fr.solbera.data.banks.models.MergedBankConnection
import fr.solbera.data.banks.models.getBankConnection
import fr.solbera.data.banks.models.toBundleParameter

class RoutingFragment : BaseModalFragment(R.layout.fragment_routing) {
    /**
     * Set when a Qonto web view is shown, so later UpdateQonto events open no second one; this
     * class only ever sets it to true.
     */
    private var isQontoOpen: Boolean = false
    /**
     * Lazy, so context and arguments are read on first use after attachment; ViewModelProvider
     * keeps one instance per class for this owner, so the factory runs only when none exists yet.
     */
    private val viewModel: RoutingViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return RoutingViewModel(
                        StoreProvider.of(requireContext().applicationContext, BankStore::class.java, null),
                        StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null),
                        FirebaseStore(),
                        bankConnection,
                        isNewConnection
                    ) as T
                }
            }
        )[RoutingViewModel::class.java]
    }

    /**
     * Throws when the arguments hold no connection, so instances must come from newInstance.
     */
    internal val bankConnection: BankConnection
        get() = getBankConnection() ?: throw IllegalStateException("The bank connection is missing")

    /**
     * Bundle.getBoolean yields false when the key is absent.
     */
    internal val isNewConnection: Boolean
        get() = requireArguments().getBoolean(ARG_IS_NEW_CONNECTION)

    override fun buildNavigation(): NavigationBuilder {
        return NavigationBuilder()
    }

    override fun onBackPressed(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.viewStates().observe(viewLifecycleOwner) {
            bindViewState(it)
        }
        viewModel.navigationEvents().observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.run { handleNavigationEvent(this) }
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.run { handleActionEvent(this) }
        }
        // Observers are registered first so the states and events produced by routing reach this
        // view.
        viewModel.routeConnection()
    }

    /**
     * Registered as a property initializer so registration happens while the fragment is created,
     * before it starts, as the Activity Result API requires.
     */
    private val startActivityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A cancel without an error message closes this screen without a snackbar.
            if (it.resultCode == Activity.RESULT_CANCELED && it.data?.getStringExtra(
                    "error_message"
                ) != null
            ) {
                // The condition above already checked the extra, so orEmpty only satisfies the
                // nullable type.
                it.data?.getStringExtra("error_message").let { message ->
                    showErrorSnackbar(
                        BudgeaApiException.createBudgeaApiException("Webauth", message.orEmpty())
                    )
                }
                removeCurrentFragment()
                return@registerForActivityResult
            } else if (it.resultCode == Activity.RESULT_OK) {
                // A successful result without a connection in its extras closes this screen.
                val updatedConnection = it.data?.extras?.getBankConnection()
                updatedConnection?.let {
                    // Routing again with the refreshed connection lets the view model choose the
                    // next step from its new state.
                    viewModel.connection = it
                    viewModel.routeConnection()
                }
                if (updatedConnection == null) removeCurrentFragment()
            } else {
                // Reached for any other result, for example RESULT_CANCELED with no error_message
                // extra, which closes without a snackbar.
                removeCurrentFragment()
            }
        }

    private fun bindViewState(viewState: RoutingViewState) {
        when (viewState) {
            is RoutingViewState.Loading -> bindLoading(viewState.loading)
        }.exhaustive
    }

    private fun handleNavigationEvent(navigationEvent: RoutingNavigationEvent) {
        when (navigationEvent) {
            RoutingNavigationEvent.CloseScreen -> removeCurrentFragment()
            // Close dismisses the surrounding flow modal as well, whereas CloseScreen removes only
            // this screen.
            RoutingNavigationEvent.Close -> {
                dismissFlowModal()
                removeCurrentFragment()
            }
            is RoutingNavigationEvent.AccountChecker -> {
                // Captured before removal because parentFragmentManager throws once this fragment
                // is no longer attached to a manager.
                val fragmentManager = parentFragmentManager
                removeCurrentFragment()
                AccountsCheckerFragment.newInstance(navigationEvent.connection).showModal(fragmentManager)
            }
            is RoutingNavigationEvent.AccountCheckerQonto -> {
                val fragmentManager = parentFragmentManager
                removeCurrentFragment()
                AccountsCheckerFragment.newInstance(navigationEvent.connection).showModal(fragmentManager)
            }
            is RoutingNavigationEvent.Reconnect -> {
                (requireActivity() as? NavigationInterface)?.contentClickCatcherView?.visibility = View.GONE
                // The id is the Budgea connection id for a MergedBankConnection that has one,
                // otherwise the providerId.
                startActivityForResult.launch(
                    WebAuthenticationActivity.newIntent(
                        requireActivity(),
                        true,
                        budgeaConnectionId = (navigationEvent.connection as? MergedBankConnection)?.budgeaBankConnection?.id
                            ?: navigationEvent.connection.providerId
                    )
                )
            }

            is RoutingNavigationEvent.UpdateQonto -> {
                if (isQontoOpen) return
                isQontoOpen = true
                val fragmentManager = parentFragmentManager

                val webViewFragment: WebViewFragment = WebViewFragment.newInstance(navigationEvent.uri, navigationEvent.redirectUri)

                // Fragment result listeners are keyed per request key in the parent fragment
                // manager, where the web view is also shown; registering a key again replaces the
                // earlier listener, so the Qonto and hub branches overwrite each other's handlers.
                setFragmentResultListener("request_key_url_blocked") { _, bundle ->
                    val result = bundle.getString("arg_url")!!
                    // The blocked URL reported by the web view is handed to the view model to
                    // complete the Qonto connection.
                    viewModel.updateQontoConnection(result)
                }

                setFragmentResultListener("request_key_back") { _, _ ->
                    handleNavigationEvent(RoutingNavigationEvent.Close)
                }

                webViewFragment.showModal(fragmentManager)
            }

            is RoutingNavigationEvent.UpdateHub -> {
                // Unlike the Qonto branch there is no open guard here, and the blocked-URL bundle
                // is ignored in favour of the hub data carried by the event.
                val webViewFragment: WebViewFragment = WebViewFragment.newInstance(navigationEvent.uri, navigationEvent.redirectUri)

                setFragmentResultListener("request_key_url_blocked") { _, _ ->
                    viewModel.updateHubConnection(navigationEvent.hubBankConnectionData)
                }

                setFragmentResultListener("request_key_back") { _, _ ->
                    handleNavigationEvent(RoutingNavigationEvent.Close)
                }

                val fragmentManager = parentFragmentManager
                webViewFragment.showModal(fragmentManager)
            }

            is RoutingNavigationEvent.WebAuth -> {
                (requireActivity() as? NavigationInterface)?.contentClickCatcherView?.visibility = View.GONE
                // Same id choice as Reconnect, but the intent is built without the boolean flag
                // passed there.
                val intent = WebAuthenticationActivity.newIntent(
                    requireActivity(),
                    budgeaConnectionId = (navigationEvent.connection as? MergedBankConnection)?.budgeaBankConnection?.id
                        ?: navigationEvent.connection.providerId
                )
                startActivityForResult.launch(intent)
            }
        }.exhaustive
    }

    private fun handleActionEvent(actionEvent: RoutingActionEvent) {
        when (actionEvent) {
            is RoutingActionEvent.Error -> {
                showErrorSnackbar(actionEvent.throwable)
            }

            is RoutingActionEvent.OpenBankConnectionMaintenanceDialog -> {
                showBankConnectionMaintenance(requireActivity(), actionEvent.workInCompany, true)
            }

            is RoutingActionEvent.BankConnectionUnavailable -> {
                showErrorSnackbar(
                    BudgeaApiException.createBudgeaApiException(
                        "Unavailable",
                        getString(R.string.connection_unavailable)
                    )
                )
            }

            is RoutingActionEvent.BankConnectionError -> {
                // The localized message is wrapped in a plain Throwable so the shared snackbar
                // helper can display it.
                showErrorSnackbar(Throwable(getString(R.string.connection_in_error)))
            }
        }.exhaustive
    }

    /**
     * Every close path goes through here, so the click catcher is always hidden before this screen
     * leaves.
     */
    private fun removeCurrentFragment() {
        // Hide the activity's click catcher before removing this screen
        (requireActivity() as? NavigationInterface)?.contentClickCatcherView?.visibility = View.GONE
        // commitNow removes the fragment synchronously, so a modal shown right after, such as the
        // accounts checker, never appears alongside this screen.
        parentFragmentManager.beginTransaction().remove(this).commitNow()
    }

    companion object {
        private const val ARG_IS_NEW_CONNECTION = "is_new_connection"

        fun newInstance(connection: BankConnection, isNewConnection: Boolean = false): RoutingFragment {
            // Spreads the connection's bundle entries together with the flag; isNewConnection
            // defaults to false when omitted.
            return RoutingFragment().withArguments(*connection.toBundleParameter(), ARG_IS_NEW_CONNECTION to isNewConnection)
        }
    }
}
