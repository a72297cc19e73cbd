/*
 * Shows the user's biller connections on one screen and switches between loading, list, empty and
 * error layouts as the view model emits states. In onViewCreated the fragment observes three
 * view-model streams. View states go to bindViewState, while navigation and action events are read
 * through contentIfNotHandled. User input flows back the other way: pull-to-refresh,
 * swipe-to-delete, the add and empty-state buttons, and the adapter callbacks each call a
 * view-model method. The toolbar style depends on whether any connections exist, and it is rebuilt
 * on each state only while no modal fragment sits in android.R.id.content.
 */
package fr.solbera.billers.connections

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import fr.solbera.billers.R
import fr.solbera.billers.getBillersRouter
import fr.solbera.billers.billers.BillersFragment
import fr.solbera.billers.connections.BillerConnectionsActionEvent.ShowBillerConnectionDeletedSuccessfullySnackbar
import fr.solbera.billers.connections.BillerConnectionsActionEvent.ShowErrorSnackbar
import fr.solbera.billers.connections.BillerConnectionsNavigationEvent.GoToBillersModal
import fr.solbera.billers.connections.BillerConnectionsNavigationEvent.GoToBillersReassuranceModal
import fr.solbera.billers.connections.BillerConnectionsNavigationEvent.GoToEditBillerConnectionScreen
import fr.solbera.billers.connections.BillerConnectionsViewState.BillerConnections
import fr.solbera.billers.connections.BillerConnectionsViewState.Error
import fr.solbera.billers.connections.BillerConnectionsViewState.Loading
import fr.solbera.billers.databinding.FragmentBillerConnectionsBinding
import fr.solbera.billers.form.BillerFormFragment
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.navigation.WhiteNavigationBuilder
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.requireNavigationInterface
import fr.solbera.core.widget.SwipeToDeleteHandler
import fr.solbera.core.widget.SolberaDialog
import fr.solbera.core.widget.SolberaDialogButtons
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.core.store.StoreProvider
import fr.solbera.data.billers.BillersStore
import fr.solbera.data.billers.models.BillerConnection
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

internal class BillerConnectionsFragment :
    NavigationFragment(R.layout.fragment_biller_connections),
    BillerConnectionsAdapter.Callback {
    private val viewBinding: FragmentBillerConnectionsBinding by viewBinding(
        FragmentBillerConnectionsBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * The anonymous factory ignores modelClass and always builds a BillerConnectionsViewModel
     * around the billers store. The unchecked cast holds because get only ever asks for that
     * class.
     */
    private val viewModel: BillerConnectionsViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val store = StoreProvider.of(requireContext().applicationContext, BillersStore::class.java, null)
                return BillerConnectionsViewModel(store) as T
            }
        }).get(BillerConnectionsViewModel::class.java)
    }

    private val adapter: BillerConnectionsAdapter by lazy {
        BillerConnectionsAdapter(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered again when it is recreated.
        viewModel.viewStates().observe(viewLifecycleOwner) { viewState ->
            bindViewState(viewState)
        }

        // An event is handled only when contentIfNotHandled yields a value. A null event or null
        // content does nothing.
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleNavigationEvent(it) }
        }

        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleActionEvent(it) }
        }

        viewBinding.billerConnectionsLayout.setOnRefreshListener {
            viewModel.refreshBillerConnections()
        }

        viewBinding.rvBillerConnections.adapter = adapter

        // A swiped row's view holder is passed to adapter.removeItem. ItemTouchHelper then
        // attaches this swipe behaviour to the list.
        val callback = SwipeToDeleteHandler<BillerConnectionsViewHolder>(requireContext()) { viewHolder ->
            adapter.removeItem(viewHolder)
        }
        ItemTouchHelper(callback).attachToRecyclerView(viewBinding.rvBillerConnections)

        viewBinding.btnAddBiller.setOnClickListener {
            viewModel.openBillersScreen()
        }
        viewBinding.btnEmptystateButton.setOnClickListener {
            viewModel.openBillersReassuranceScreen()
        }
        // The bottom navigation bar is hidden each time this view is created.
        requireNavigationInterface().hideBottomNavigationView()
    }

    /**
     * This path passes no argument, so hasBillerConnections is false and the white style is used
     * until a state with connections rebuilds the toolbar.
     */
    override fun buildNavigation(): NavigationBuilder {
        return buildNavigationDependingOnState()
    }

    override fun onBillerConnectionSelected(billerConnection: BillerConnection) {
        viewModel.onBillerConnectionSelected(billerConnection)
    }

    override fun onBillerConnectionDeleted(billerConnection: BillerConnection) {
        // The variable is declared lateinit so the callback object below can refer to the dialog
        // it belongs to and close it.
        lateinit var dialog: SolberaDialog

        dialog = SolberaDialog.newInstance(
            SolberaDialog.SolberaDialogParameters(
                title = getString(R.string.biller_connection_delete_dialog_title),
                illu = R.drawable.illu_delete_biller_connection,
                illuMaxHeight = 105,
                primaryButton = SolberaDialogButtons.RedButton(
                    getString(R.string.biller_connection_delete_dialog_primary_button)
                ),
                secondaryButton = SolberaDialogButtons.WhiteButtonGreyText(
                    getString(R.string.biller_connection_delete_dialog_secondary_button)
                ),
            )
        )

        dialog.callback = object : SolberaDialog.SolberaDialogCallback {
            override fun onPrimarySelected() {
                viewModel.deleteBillerConnection(billerConnection)
                dialog.onBackPressed()
            }

            // On cancel, pushBillersViewState is called and the dialog closes; no deletion request
            // is made.
            override fun onSecondarySelected() {
                viewModel.pushBillersViewState()
                dialog.onBackPressed()
            }
        }

        dialog.show(parentFragmentManager)
    }

    /* view state */

    private fun bindViewState(viewState: BillerConnectionsViewState) {
        // exhaustive makes this when an expression, so adding a view-state subtype without a
        // branch fails to compile. Error is matched by equality, not by type.
        when (viewState) {
            is Loading -> bindLoadingViewState()
            is BillerConnections -> bindBillerConnectionsViewState(viewState)
            Error -> bindErrorViewState()
        }.exhaustive
    }

    /**
     * Each bind method sets all three layouts, so exactly one of loading, list, empty state or
     * error text is shown.
     */
    private fun bindLoadingViewState() {
        invalidateNavigationIfNoModalOpened()

        bindLoading(true)
        viewBinding.emptyStateLayout.isVisible = false
        viewBinding.billerConnectionsLayout.isVisible = false
        viewBinding.tvError.isVisible = false
    }

    private fun bindBillerConnectionsViewState(viewState: BillerConnections) {
        // The list size picks the toolbar style. For example, 3 connections give the grey toolbar
        // and show the list, while 0 give the white toolbar and show the empty-state layout.
        invalidateNavigationIfNoModalOpened(hasBillerConnections = viewState.billerConnections.isNotEmpty())

        bindLoading(false)
        viewBinding.emptyStateLayout.isVisible = viewState.billerConnections.isEmpty()
        viewBinding.billerConnectionsLayout.isVisible = viewState.billerConnections.isNotEmpty()
        viewBinding.tvError.isVisible = false
        // The refresh spinner follows the state's flag, so it stops only when the view model
        // reports the refresh as finished.
        viewBinding.billerConnectionsLayout.isRefreshing = viewState.isRefreshing
        // toMutableList hands the adapter a new list, so changes on the adapter's side leave the
        // list held by the view state untouched.
        adapter.submitList(viewState.billerConnections.toMutableList())
    }

    private fun bindErrorViewState() {
        invalidateNavigationIfNoModalOpened()

        bindLoading(false)
        viewBinding.emptyStateLayout.isVisible = false
        viewBinding.billerConnectionsLayout.isVisible = false
        viewBinding.tvError.isVisible = true
    }

    /* action events */

    private fun handleActionEvent(actionEvent: BillerConnectionsActionEvent) {
        when (actionEvent) {
            // The snackbar is attached to this fragment's root view, so requireView throws if no
            // view exists when the event arrives.
            ShowBillerConnectionDeletedSuccessfullySnackbar -> (
                SolberaSimpleSnackbar(
                    view = requireView(),
                    content = getString(R.string.biller_connection_deleted_snackbar)
                ).show()
                )
            is ShowErrorSnackbar -> Errors.showErrorSnackbar(this, actionEvent.throwable)
        }.exhaustive
    }

    /* navigation event */

    private fun handleNavigationEvent(navigationEvent: BillerConnectionsNavigationEvent) {
        when (navigationEvent) {
            is GoToBillersModal -> BillersFragment.newInstance().showModal(parentFragmentManager)
            is GoToEditBillerConnectionScreen -> BillerFormFragment.newEditInstance(navigationEvent.billerConnection)
                .showModal(parentFragmentManager)
            GoToBillersReassuranceModal -> {
                // The result listener is registered before the route call, so a result posted
                // under this key opens the billers modal. Both the key and the bundle are ignored,
                // so any result triggers it.
                setFragmentResultListener(REQUEST_KEY_CONNECTION_REASSURANCE_ACTION) { _, _ ->
                    BillersFragment.newInstance().showModal(parentFragmentManager)
                }
                getBillersRouter().routeToConnectionReassuranceModal()
            }
        }.exhaustive
    }

    /* navigation */

    private fun invalidateNavigationIfNoModalOpened(hasBillerConnections: Boolean = false) {
        // When the fragment on top of android.R.id.content is a modal, the toolbar is left alone
        // so the modal's navigation is not overwritten. Loading and error states pass the default
        // false, which gives the white style.
        if (parentFragmentManager.findFragmentById(android.R.id.content) !is BaseModalFragment) {
            invalidateNavigation(buildNavigationDependingOnState(hasBillerConnections))
        }
    }

    private fun buildNavigationDependingOnState(hasBillerConnections: Boolean = false): NavigationBuilder {
        // true selects the grey builder and false the white one. Both get the same toolbar id,
        // title and back icon.
        return when (hasBillerConnections) {
            true -> GreyNavigationBuilder()
            else -> WhiteNavigationBuilder()
        }
            .toolbarId(R.id.toolbar)
            .toolbarTitleRes(R.string.biller_connections_title)
            .withBackNavigationIcon()
            .toolbarNavigationIconListener {
                // The back icon goes through the activity's back-press dispatcher, so it is
                // handled exactly like a system back press.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
    }

    companion object {
        const val TAG: String = "BillerConnectionsFragment"
        /**
         * This key links the listener set above to the result the reassurance modal posts. The two
         * must match for the billers modal to open.
         */
        private const val REQUEST_KEY_CONNECTION_REASSURANCE_ACTION = "request_key_connection_reassurance_action"

        fun newInstance(): BillerConnectionsFragment {
            return BillerConnectionsFragment()
        }
    }
}
