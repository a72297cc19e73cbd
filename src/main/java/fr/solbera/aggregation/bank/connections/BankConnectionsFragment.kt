/*
 * Shows the user's bank connections and lets them open, update, delete or add one, with a
 * `BankConnectionsViewModel` doing the work. `onViewCreated` observes three streams from the view
 * model: view states, navigation events and action events. View states pick one of four layouts in
 * `bindViewState`. Events open screens, dialogs or snackbars. Row clicks arrive through the
 * adapter `Callback` methods and are passed back to the view model, which answers with new states
 * or events. `onResume` and swipe-to-refresh both ask the view model to reload.
 */
package fr.solbera.aggregation.bank.connections

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.aggregation.AggregationSharedPreferences
import fr.solbera.aggregation.R
import fr.solbera.aggregation.bank.accounts.BankAccountsFragment
import fr.solbera.aggregation.bank.create.bankpicker.BankPickerFragment
import fr.solbera.aggregation.bank.create.maintenance.showBankConnectionMaintenance
import fr.solbera.aggregation.bank.create.routing.RoutingFragment
import fr.solbera.aggregation.databinding.FragmentBankConnectionsBinding
import fr.solbera.aggregation.databinding.ViewBankConnectionsHeaderBinding
import fr.solbera.components.recyclerview.withHeader
import fr.solbera.core.WebViewFragment
import fr.solbera.core.data.FirebaseStore
import fr.solbera.core.data.UserStore
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.replaceFragment
import fr.solbera.core.utils.setSpanExtraBold
import fr.solbera.core.utils.showErrorSnackbar
import fr.solbera.core.widget.SolberaDialog
import fr.solbera.core.widget.SolberaDialogBankItem
import fr.solbera.core.widget.SolberaDialogButtons
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.BankConnection
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

/**
 * Implements the adapter's `Callback` so every row click on the list is routed to the methods
 * below.
 */
class BankConnectionsFragment :
    NavigationFragment(R.layout.fragment_bank_connections),
    BankConnectionsAdapter.Callback {
    /**
     * Binds to the view already inflated from `R.layout.fragment_bank_connections` rather than
     * inflating a new one.
     */
    private val viewBinding: FragmentBankConnectionsBinding by
        viewBinding(FragmentBankConnectionsBinding::class.java, CreateMethod.BIND, emptyVbCallback())
    /**
     * Inflated once, with the recycler view as parent but not attached, so the header gets
     * `LayoutParams` and the later `updateLayoutParams` casts have a non-null value to work on.
     */
    private val viewBindingBankConnectionsHeader: ViewBankConnectionsHeaderBinding by lazy {
        ViewBankConnectionsHeaderBinding.inflate(layoutInflater, viewBinding.rvBankConnections, false)
    }
    /**
     * Scoped to this fragment, so the factory runs only when no instance exists yet. It ignores
     * `modelClass` and builds the stores from the application context. It must first be read after
     * attach, because it calls `requireContext`.
     */
    private val viewModel: BankConnectionsViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return BankConnectionsViewModel(
                        userStore = StoreProvider.of(requireContext().applicationContext, UserStore::class.java),
                        bankStore = StoreProvider.of(requireContext().applicationContext, BankStore::class.java),
                        firebaseStore = FirebaseStore(),
                        aggregationSharedPreferences = AggregationSharedPreferences(requireContext())
                    ) as T
                }
            }
        )[BankConnectionsViewModel::class.java]
    }
    /**
     * Created lazily with this fragment as its `Callback`; later wrapped with the header in
     * `onViewCreated`.
     */
    private val bankConnectionsAdapter: BankConnectionsAdapter by lazy { BankConnectionsAdapter(this) }

    /**
     * Asks for confirmation before deletion, showing the connection's bank logo and name in the
     * dialog.
     */
    private fun askDeleteBankConnection(bankConnection: BankConnection) {
        val dialog = SolberaDialog.newInstance(
            SolberaDialog.SolberaDialogParameters(
                title = getString(R.string.connection_form_bank_delete_bank_connection_confirmation_title),
                illu = R.drawable.illu_delete_bank_connection,
                content = getString(R.string.connection_form_bank_delete_bank_connection_confirmation_message),
                bankItem =
                SolberaDialogBankItem(
                    logoUrl = bankConnection.bank.logoUrl,
                    title = bankConnection.bank.name
                ),
                primaryButton = SolberaDialogButtons.RedN2Button(
                    text = getString(R.string.connection_form_bank_delete_bank_connection_confirmation_positive)
                ),
                secondaryButton = SolberaDialogButtons.WhiteButtonGreyN2Text(
                    text = getString(R.string.connection_form_bank_delete_bank_connection_confirmation_negative)
                )
            )
        )
        dialog.callback = (
            object : SolberaDialog.SolberaDialogCallback {
                // Confirm starts the deletion in the view model and closes the dialog. Cancel only
                // closes it. The result comes back later as an action event.
                override fun onPrimarySelected() {
                    viewModel.deleteBankConnection(bankConnection.providerId!!)
                    dialog.onBackPressed()
                }

                override fun onSecondarySelected() {
                    dialog.onBackPressed()
                }
            }
        )
        dialog.show(parentFragmentManager)
    }

    /**
     * Shows the list and the add button and hides every other layout. Each bind method sets all
     * five visibilities, so switching states leaves nothing from the previous one.
     */
    private fun bindBankConnectionsViewState(viewState: BankConnectionsViewState.BankConnections) {
        viewBinding.loading.isVisible = false
        viewBinding.swipeRefresh.isVisible = true
        viewBinding.btnAddBankAccount.isVisible = true
        viewBinding.tvError.isVisible = false
        viewBinding.vEmptyStateNoBankAccount.root.isVisible = false
        // The swipe indicator follows the state's `loading` flag, so a refresh in progress keeps
        // the current list on screen.
        viewBinding.swipeRefresh.isRefreshing = viewState.loading
        // The header stays in the adapter and is collapsed instead of removed. For example,
        // `showHeader = false` gives height 0, and `true` gives `WRAP_CONTENT`.
        viewBindingBankConnectionsHeader.root.updateLayoutParams<ViewGroup.LayoutParams> {
            height = if (viewState.showHeader) ViewGroup.LayoutParams.WRAP_CONTENT else 0
        }
        // Closing the header goes through the view model, which is expected to send back a state
        // with `showHeader` false.
        viewBindingBankConnectionsHeader.ivHeaderClose.setOnClickListener { viewModel.onHeaderClosed() }
        // Chains three `setSpanExtraBold` calls on the header content, each given a different
        // string resource.
        val text =
            SpannableString(getString(R.string.bank_connections_header_content))
                .setSpanExtraBold(requireContext(), R.string.bank_connections_header_content_bold_first)
                .setSpanExtraBold(requireContext(), R.string.bank_connections_header_content_bold_second)
                .setSpanExtraBold(requireContext(), R.string.bank_connections_header_content_bold_third)
        viewBindingBankConnectionsHeader.tvHeaderContent.text = text
        // Hands the new list to the adapter, which works out the row changes itself.
        bankConnectionsAdapter.submitList(viewState.bankConnections)
        viewBinding.btnAddBankAccount.isEnabled = true
    }

    /**
     * Error layout: only `tvError` is visible, and the header is collapsed to height 0.
     */
    private fun bindErrorViewState() {
        viewBinding.loading.isVisible = false
        viewBindingBankConnectionsHeader.root.updateLayoutParams<ViewGroup.LayoutParams> {
            height = 0
        }
        viewBinding.swipeRefresh.isVisible = false
        viewBinding.btnAddBankAccount.isVisible = false
        viewBinding.tvError.isVisible = true
        viewBinding.vEmptyStateNoBankAccount.root.isVisible = false
    }

    /**
     * Loading layout: only the progress view is visible, and the header is collapsed.
     */
    private fun bindLoadingViewState() {
        viewBinding.loading.isVisible = true
        viewBindingBankConnectionsHeader.root.updateLayoutParams<ViewGroup.LayoutParams> {
            height = 0
        }
        viewBinding.swipeRefresh.isVisible = false
        viewBinding.btnAddBankAccount.isVisible = false
        viewBinding.tvError.isVisible = false
        viewBinding.vEmptyStateNoBankAccount.root.isVisible = false
    }

    /**
     * Empty layout: shows the empty-state view, which has its own add button wired in
     * `onViewCreated`.
     */
    private fun bindNoConnectionViewState() {
        viewBinding.loading.isVisible = false
        viewBindingBankConnectionsHeader.root.updateLayoutParams<ViewGroup.LayoutParams> {
            height = 0
        }
        viewBinding.swipeRefresh.isVisible = false
        viewBinding.btnAddBankAccount.isVisible = false
        viewBinding.tvError.isVisible = false
        viewBinding.vEmptyStateNoBankAccount.root.isVisible = true
    }

    /**
     * `exhaustive` makes the `when` an expression, so adding a new view state type fails to
     * compile until it is handled here.
     */
    private fun bindViewState(viewState: BankConnectionsViewState) {
        when (viewState) {
            BankConnectionsViewState.Loading -> bindLoadingViewState()
            is BankConnectionsViewState.NoConnection -> bindNoConnectionViewState()
            is BankConnectionsViewState.BankConnections -> bindBankConnectionsViewState(viewState)
            BankConnectionsViewState.Error -> bindErrorViewState()
        }.exhaustive
    }

    private fun handleActionEvent(actionEvent: BankConnectionsActionEvent) {
        when (actionEvent) {
            is BankConnectionsActionEvent.OpenBankConnectionMaintenanceDialog -> {
                // The maintenance dialog needs the activity and two flags carried by the event.
                showBankConnectionMaintenance(activity = requireActivity(),
                    workInCompany = actionEvent.workInCompany,
                    isEditScreen = actionEvent.isEditScreen
                )
            }
            BankConnectionsActionEvent.DeleteBankConnectionSuccessful -> {
                SolberaSimpleSnackbar(
                    view = requireActivityView(),
                    contentResId = R.string.connection_form_bank_delete_bank_connexion_successful
                ).show()
            }
            is BankConnectionsActionEvent.OpenFaq -> {
                // Opens the FAQ address from the event in whatever app handles `ACTION_VIEW` for
                // it.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(actionEvent.faqUrl))
                startActivity(intent)
            }
            is BankConnectionsActionEvent.Error -> {
                showErrorSnackbar(actionEvent.throwable)
            }
        }
    }

    private fun handleNavigationEvent(navigationEvent: BankConnectionsNavigationEvent) {
        when (navigationEvent) {
            is BankConnectionsNavigationEvent.GoToBankAccountsScreen -> {
                // Pushes the accounts screen onto the back stack, so back returns to this list.
                replaceFragment(
                    fragment = BankAccountsFragment.newInstance(navigationEvent.bankConnection),
                    frameId = if (requireActivity() is BankConnectionsActivity) {
                        R.id.content
                    } else {
                        android.R.id.content
                    },
                    addToBackStack = true
                )
            }
            is BankConnectionsNavigationEvent.GoToEditBankConnectionScreen -> {
                RoutingFragment.newInstance(navigationEvent.bankConnection)
                    .showModal(parentFragmentManager)
            }
            is BankConnectionsNavigationEvent.GoToHubWebAuth -> {
                // The result listener is registered before the web view is shown. When a result
                // arrives under `request_key_url_blocked`, the hub connection is updated with the
                // data the event carried.
                WebViewFragment.newInstance(navigationEvent.uri, navigationEvent.redirectUri)
                    .also {
                        setFragmentResultListener("request_key_url_blocked") { _, _ ->
                            viewModel.updateHubConnection(navigationEvent.hubBankConnectionData)
                        }
                    }
                    .showModal(parentFragmentManager)
            }
            is BankConnectionsNavigationEvent.GoToNewBankConnectionScreen -> {
                BankPickerFragment.newInstance().showModal(parentFragmentManager)
            }
        }.exhaustive
    }

    /**
     * The toolbar back arrow matches the host check used for navigation: it finishes
     * `BankConnectionsActivity`, or otherwise pops this fragment off the parent back stack.
     */
    override fun buildNavigation(): NavigationBuilder {
        return GreyNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .toolbarTitleRes(R.string.bank_connections_title)
            .withBackNavigationIcon()
            .toolbarNavigationIconListener {
                if (requireActivity() is BankConnectionsActivity) {
                    requireActivity().finish()
                } else {
                    parentFragmentManager.popBackStack()
                }
            }
    }

    override fun onBankConnectionClick(bankConnection: BankConnection) {
        viewModel.openBankAccountsScreen(bankConnection)
    }

    /**
     * Opens the options panel titled with the connection's name. The delete listener is replaced
     * on each open, so it always captures the connection that was clicked last.
     */
    override fun onBankConnectionOptionsClick(bankConnection: BankConnection) {
        viewBinding.llOptions.isVisible = true
        viewBinding.tvOptionsTitle.text = bankConnection.name
        viewBinding.tvDeleteBankConnection.setOnClickListener {
            // Hides the panel right after the confirmation dialog is requested, so the panel does
            // not stay open behind the dialog.
            askDeleteBankConnection(bankConnection)
            viewBinding.llOptions.isVisible = false
        }
    }

    override fun onBankConnectionUpdateClick(bankConnection: BankConnection) {
        viewModel.updateBankConnection(bankConnection)
    }

    override fun onFaqClick() {
        viewModel.openFaq()
    }

    /**
     * Reloads on every resume, so the list is refreshed after returning from the modal add, edit
     * or web screens.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refreshBankConnections()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to `viewLifecycleOwner`, so they stop when the view is destroyed.
        // Because the view model outlives the view, a recreated view still receives the latest
        // state.
        viewModel.viewStates().observe(viewLifecycleOwner) { bindViewState(it) }
        // `contentIfNotHandled` hands each event out once, so re-observing after a configuration
        // change does not replay a navigation or snackbar.
        viewModel.navigationEvents().observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.let(::handleNavigationEvent)
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.let(::handleActionEvent)
        }
        viewBinding.swipeRefresh.setOnRefreshListener {
            viewModel.refreshBankConnections()
        }
        // The toolbar-area button and the empty-state button both lead to the same new-connection
        // flow.
        viewBinding.btnAddBankAccount.setOnClickListener {
            viewModel.openNewBankConnectionScreen()
        }
        viewBinding.vEmptyStateNoBankAccount.btnAddBankAccount.setOnClickListener {
            viewModel.openNewBankConnectionScreen()
        }
        // Closes the options panel without acting on the connection.
        viewBinding.tvCloseOptions.setOnClickListener {
            viewBinding.llOptions.isVisible = false
        }
        // The header view is placed in front of the connection rows through `withHeader`.
        viewBinding.rvBankConnections.adapter =
            bankConnectionsAdapter.withHeader(viewBindingBankConnectionsHeader.root)
    }

    companion object {
        /**
         * Takes no arguments; the view model loads the data itself.
         */
        fun newInstance(): BankConnectionsFragment = BankConnectionsFragment()
    }
}
