/*
 * Lets the user choose a bank connector and start connecting to it. The view model, built with the
 * bank store, publishes view states plus one-off navigation and action events. The fragment binds
 * and dispatches these. Web authentication runs in a separate activity, or in a modal web view
 * whose blocked-URL result calls the view model back. A finished connection closes the picker and
 * opens the routing screen in its place. Back first clears a chosen brand before leaving the
 * screen.
 */
package fr.solbera.aggregation.bank.create.bankpicker

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import fr.solbera.aggregation.R
import fr.solbera.aggregation.bank.create.budgeaterms.AcceptBudgeaTermsFragment
import fr.solbera.aggregation.bank.create.routing.RoutingFragment
import fr.solbera.aggregation.databinding.FragmentBankPickerBinding
import fr.solbera.aggregation.reassurance.ConnectionReassuranceFragment
import fr.solbera.aggregation.webauth.WebAuthenticationActivity
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.WebViewFragment
import fr.solbera.core.data.api.BudgeaApiException
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.showErrorSnackbar
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.BankConnection
import fr.solbera.data.banks.models.Connector
import fr.solbera.data.banks.models.getBankConnection

class BankPickerFragment : BaseModalFragment(R.layout.fragment_bank_picker), BankPickerAdapter.Callback {

    private val viewBinding by viewBinding(FragmentBankPickerBinding::class.java, CreateMethod.BIND)

    /**
     * Created on first use. The factory needs an attached context to fetch the bank store, so the
     * first access must come after attach; here that is onViewCreated.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return BankPickerViewModel(
                    StoreProvider.of(requireContext().applicationContext, BankStore::class.java, null)
                ) as T
            }
        })[BankPickerViewModel::class.java]
    }

    private val adapter by lazy { BankPickerAdapter(this) }

    /**
     * Mirrors whether the last view state had a selected connector. Only bindViewState writes it,
     * and it decides what back does.
     */
    private var isBrandSelected = false

    /**
     * A connection made in the web authentication goes on to the routing of a new connection; a
     * cancel with an error message shows it.
     */
    private val startActivityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The activity result launcher is registered as a field because the Activity Result
            // API must be registered before the fragment is started. A cancel without an error
            // message does nothing. An OK result whose extras carry no connection also does
            // nothing.
            if (it.resultCode == Activity.RESULT_CANCELED && it.data?.getStringExtra("error_message") != null) {
                showErrorSnackbar(BudgeaApiException.createBudgeaApiException("Webauth", it.data?.getStringExtra("error_message")!!))
            } else if (it.resultCode == Activity.RESULT_OK) {
                it.data?.extras?.getBankConnection()?.let { connection -> goToConnectionResult(connection) }
            }
        }

    override fun buildNavigation(): NavigationBuilder = GreyNavigationBuilder()
        .toolbarId(R.id.toolbar)
        .toolbarTitleRes(R.string.bank_picker_title)
        .toolbarNavigationDrawableResId(R.drawable.ic_cross)
        .toolbarNavigationIconListener { onBackPressed() }

    override fun onBackPressed(): Boolean {
        // Back first leaves the chosen brand and goes back to the whole list.
        return if (isBrandSelected) {
            // Clearing the selection here lets the next view state reset isBrandSelected and show
            // the whole list again.
            viewModel.onConnectorSelected(null)
            true
        } else {
            super.onBackPressed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.viewStates().observe(viewLifecycleOwner) { bindViewState(it) }
        // Only a non-null event content is handled; a null event or content is skipped.
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleNavigationEvent(it) }
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleActionEvent(it) }
        }

        viewBinding.rvBankConnectors.adapter = adapter
        viewBinding.etFilter.addOnTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // A null text filters with an empty string.
                adapter.filter.filter(s?.toString().orEmpty())
            }
        })
        viewBinding.btnSecuredConnection.setOnClickListener {
            ConnectionReassuranceFragment.newInstance().showModal(parentFragmentManager)
        }

        // The terms screen returns the connector the user accepted for. API 33 and above read it
        // with the typed getParcelable, and older versions use the deprecated call with a safe
        // cast. A missing connector starts nothing.
        setFragmentResultListener(AcceptBudgeaTermsFragment.REQUEST_KEY_ADD_BUDGEA_TERMS) { _, bundle ->
            val connector = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(AcceptBudgeaTermsFragment.ARG_CONNECTOR, Connector::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable(AcceptBudgeaTermsFragment.ARG_CONNECTOR) as? Connector
            }
            connector?.let { goToWebAuth(it) }
        }
    }

    private fun bindViewState(viewState: BankPickerViewState) = with(viewBinding) {
        isBrandSelected = viewState.selectedBankConnector != null
        progressLayout.isVisible = viewState.isLoading
        tvProgress.isVisible = viewState.isLoading
        lavProgress.isVisible = viewState.isLoading
        // The list is hidden while loading and shown once loading ends.
        rvBankConnectors.isVisible = !viewState.isLoading
        adapter.popularBankConnectors = viewState.popularBankConnectors
        adapter.selectedBrand = viewState.selectedBankConnector?.brand
        // The popular connectors and the selected brand are set before the list is submitted.
        // toMutableList passes a new list object each time, so the adapter compares it with the
        // current one instead of ignoring an identical instance.
        adapter.submitList(viewState.bankConnectors.toMutableList())
    }

    private fun handleNavigationEvent(navigationEvent: BankPickerNavigationEvent) {
        when (navigationEvent) {
            is BankPickerNavigationEvent.GoToWebAuth -> goToWebAuth(navigationEvent.bankConnector)
            is BankPickerNavigationEvent.GoToHubWebAuth -> {
                // Both web flows listen on the same request key, and registering again replaces
                // the earlier listener. This flow ignores the result bundle and creates the
                // connection from the event's own data.
                setFragmentResultListener("request_key_url_blocked") { _, _ ->
                    viewModel.createHubConnection(navigationEvent.connector, navigationEvent.hubBankConnectionData)
                }
                WebViewFragment.newInstance(navigationEvent.uri, navigationEvent.redirectUri).showModal(parentFragmentManager)
            }
            is BankPickerNavigationEvent.GoToQontoWebAuth -> {
                // This flow needs the "arg_url" string from the result. A bundle without it makes
                // the !! throw.
                setFragmentResultListener("request_key_url_blocked") { _, bundle ->
                    viewModel.createQontoConnection(navigationEvent.connector, bundle.getString("arg_url")!!)
                }
                WebViewFragment.newInstance(navigationEvent.uri, navigationEvent.redirectUri).showModal(parentFragmentManager)
            }
            is BankPickerNavigationEvent.GoToConnectionResult -> goToConnectionResult(navigationEvent.bankConnection)
            is BankPickerNavigationEvent.GoToAcceptBudgeaTerms ->
                AcceptBudgeaTermsFragment.newInstance(navigationEvent.budgeaTerms, navigationEvent.bankConnector)
                    .showModal(parentFragmentManager)
        }.exhaustive
    }

    private fun handleActionEvent(actionEvent: BankPickerActionEvent) {
        when (actionEvent) {
            is BankPickerActionEvent.Error -> showErrorSnackbar(actionEvent.throwable)
        }.exhaustive
    }

    /**
     * Only the connector's id is passed to the web authentication activity.
     */
    private fun goToWebAuth(connector: Connector) {
        startActivityForResult.launch(WebAuthenticationActivity.newIntent(requireActivity(), connectorId = connector.id))
    }

    /**
     * The picker closes and the new connection is routed in its place.
     */
    private fun goToConnectionResult(bankConnection: BankConnection) {
        // The manager is read before dismissModal, so it is still in hand if dismissing detaches
        // the fragment. RoutingFragment is then shown on it.
        val fragmentManager = parentFragmentManager
        dismissModal()
        RoutingFragment.newInstance(bankConnection, isNewConnection = true).showModal(fragmentManager)
    }

    override fun onConnectorSelected(connector: Connector) {
        viewModel.onConnectorSelected(connector)
    }

    /**
     * Called by the adapter after filtering, to show or hide the empty search state.
     */
    override fun toggleNoResult(noResult: Boolean) {
        viewBinding.vEmptyStateNoSearchResult.root.isVisible = noResult
    }

    companion object {
        fun newInstance() = BankPickerFragment()
    }
}
