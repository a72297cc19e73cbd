/*
 * Shows the user's scheduled transfers and switches between loading, empty, error and list layouts
 * according to the states pushed by ScheduledTransfersViewModel. The view model is built lazily by
 * a hand-written factory from two stores obtained through StoreProvider. Its states are observed
 * for the view's lifecycle, and each one goes to a bind method that leaves exactly one of the
 * empty layout, the list or the error text visible. Pull-to-refresh asks the view model for a
 * refresh, and tapping a row routes to the transaction screen using that transfer's id.
 */
package fr.solbera.wallettransfer.scheduledtransfers

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import fr.solbera.core.navigation.AppColorNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.widget.SimpleDividerItemDecoration
import fr.solbera.wallettransfer.R
import fr.solbera.wallettransfer.getWalletTransferRouter
import fr.solbera.wallettransfer.databinding.FragmentScheduledTransfersBinding
import fr.solbera.data.wallet.WalletStore
import fr.solbera.data.wallettransfer.WalletTransferStore
import fr.solbera.core.store.StoreProvider
import javax.inject.Inject

class ScheduledTransfersFragment :
    Hilt_ScheduledTransfersFragment(R.layout.fragment_scheduled_transfers) {
    companion object {
        const val TAG = "ScheduledTransfersFragment"
        fun newInstance(): ScheduledTransfersFragment = ScheduledTransfersFragment()
    }

    @Inject
    lateinit var amountFormatter: AmountFormatter

    private val viewBinding: FragmentScheduledTransfersBinding by viewBinding(CreateMethod.BIND)

    /**
     * The factory ignores modelClass and always builds ScheduledTransfersViewModel, so the
     * unchecked cast holds only because get asks for that same class. create runs only when the
     * fragment's ViewModelStore holds no instance yet; otherwise the stored one is returned.
     */
    private val viewModel: ScheduledTransfersViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return ScheduledTransfersViewModel(
                    StoreProvider.of(requireContext().applicationContext, WalletTransferStore::class.java, null),
                    StoreProvider.of(requireContext().applicationContext, WalletStore::class.java, null),
                ) as T
            }
        }).get(ScheduledTransfersViewModel::class.java)
    }
    /**
     * The adapter is first read in onViewCreated, after amountFormatter has been injected; the
     * lateinit field would throw if the adapter were created earlier.
     */
    private val adapter: ScheduledTransferAdapter by lazy {
        ScheduledTransferAdapter(amountFormatter) { scheduledTransfer ->
            getWalletTransferRouter().routeToTransactionScreen(scheduledTransferId = scheduledTransfer.id)
        }
    }

    /**
     * The close icon in the toolbar acts exactly like the system back action.
     */
    override fun buildNavigation(): NavigationBuilder = AppColorNavigationBuilder()
        .toolbarId(R.id.toolbar)
        .toolbarTitleRes(R.string.scheduled_transfers_title)
        .withCloseNavigationIcon()
        .toolbarNavigationIconListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops the updates once the view is destroyed, so the
        // bind methods only run while the binding's views exist.
        viewModel.viewStates().observe(viewLifecycleOwner, ::bindViewState)

        // This button returns to the previous screen through the back dispatcher; it does not open
        // a new screen.
        viewBinding.btnCreateTransfer.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        viewBinding.rvScheduledTransfers.adapter = adapter
        viewBinding.rvScheduledTransfers.addItemDecoration(
            SimpleDividerItemDecoration(
                requireContext(),
                20,
                20,
                true
            )
        )

        // The view model ignores this call while a refresh is already running, and the spinner is
        // cleared by the next state that sets isRefreshing.
        viewBinding.swipeRefreshScheduledTransfers.setOnRefreshListener {
            viewModel.refreshScheduledTransfers()
        }
    }

    private fun bindViewState(viewState: ScheduledTransfersViewState) {
        when (viewState) {
            ScheduledTransfersViewState.Loading -> bindLoadingViewState()
            ScheduledTransfersViewState.NoScheduledTransfer -> bindNoScheduledTransferViewState()
            is ScheduledTransfersViewState.ScheduledTransfers -> bindScheduledTransfersViewState(
                viewState
            )
            is ScheduledTransfersViewState.Error -> bindErrorViewState()
        }.exhaustive
    }

    /**
     * Only the error text stays visible, and both loading indicators are switched off.
     */
    private fun bindErrorViewState() {
        viewBinding.noScheduledTransferLayout.isGone = true
        viewBinding.rvScheduledTransfers.isGone = true
        viewBinding.tvError.isGone = false

        bindLoading(false)
        viewBinding.swipeRefreshScheduledTransfers.isRefreshing = false
    }

    /**
     * Hides every content view; the swipe spinner's state is left unchanged here.
     */
    private fun bindLoadingViewState() {
        viewBinding.noScheduledTransferLayout.isGone = true
        viewBinding.rvScheduledTransfers.isGone = true
        viewBinding.tvError.isGone = true

        bindLoading(true)
    }

    /**
     * Shows only the empty layout and stops both the loading indicator and the swipe spinner.
     */
    private fun bindNoScheduledTransferViewState() {
        viewBinding.noScheduledTransferLayout.isGone = false
        viewBinding.rvScheduledTransfers.isGone = true
        viewBinding.tvError.isGone = true

        bindLoading(false)
        viewBinding.swipeRefreshScheduledTransfers.isRefreshing = false
    }

    private fun bindScheduledTransfersViewState(viewState: ScheduledTransfersViewState.ScheduledTransfers) {
        viewBinding.noScheduledTransferLayout.isGone = true
        viewBinding.rvScheduledTransfers.isGone = false
        viewBinding.tvError.isGone = true

        bindLoading(false)

        adapter.submitList(viewState.scheduledTransfers)
        // The spinner follows the view model's flag, so during a later reload the old list stays
        // on screen with the spinner running.
        viewBinding.swipeRefreshScheduledTransfers.isRefreshing = viewState.isRefreshing
    }
}
