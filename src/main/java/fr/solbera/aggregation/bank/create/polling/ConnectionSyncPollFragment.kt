/*
 * Shows a modal screen while its view model polls the bank store for the connection passed in its
 * arguments. newInstance spreads the connection's bundle parameters into the arguments, and the
 * bankConnection getter reads the connection back. onViewCreated creates the view model and
 * observes its navigation events. A GoBack event closes the whole flow modal.
 */
package fr.solbera.aggregation.bank.create.polling

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.solbera.aggregation.R
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.base.DefaultNavigationEvent
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.withArguments
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.BankConnection
import fr.solbera.data.banks.models.getBankConnection
import fr.solbera.data.banks.models.toBundleParameter

class ConnectionSyncPollFragment : BaseModalFragment(R.layout.fragment_connection_sync_poll) {

    /**
     * Built on first access, which is in onViewCreated. The factory passes the connection and a
     * BankStore obtained from the application context. ViewModelProvider reuses a stored instance
     * for this fragment, so the factory runs only when no instance exists yet.
     */
    private val viewModel: ConnectionSyncPollViewModel by lazy {
        ViewModelProvider(this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return ConnectionSyncPollViewModel(
                        bankConnection,
                        StoreProvider.of(
                            requireContext().applicationContext,
                            BankStore::class.java,
                            null
                        )
                    ) as T
                }
            }
        ).get(ConnectionSyncPollViewModel::class.java)
    }

    override fun buildNavigation(): NavigationBuilder =
        NavigationBuilder()
            .toolbarStatusBarColor(R.color.grey_n_1)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the view's lifecycle, so updates stop when the view is destroyed. An event
        // is acted on only when contentIfNotHandled gives a non-null value.
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleNavigationEvent(it) }
        }
    }

    private fun handleNavigationEvent(navigationEvent: DefaultNavigationEvent) {
        // Every other navigation event is ignored.
        if (navigationEvent is DefaultNavigationEvent.GoBack) {
            dismissFlowModal()
        }
    }

    /**
     * Throws IllegalStateException when the arguments hold no connection, which makes the view
     * model factory fail too.
     */
    private val bankConnection: BankConnection
        get() = getBankConnection() ?: error("The bank connection is missing")

    companion object {
        fun newInstance(connection: BankConnection): ConnectionSyncPollFragment =
            ConnectionSyncPollFragment().withArguments(
                *connection.toBundleParameter()
            )
    }
}
