/*
 * Shows the wallet's statements as a sectioned list with sticky headers and opens a chosen
 * statement as a PDF. onViewCreated subscribes to three streams from StatementsViewModel. View
 * states switch between loading, the list and an empty view; navigation events start the PDF
 * activity; action events drive the pull-to-refresh spinner and error snackbars. Input flows the
 * other way: pull-to-refresh calls refreshStatements, and row clicks, received through
 * StatementsAdapter.Callback, call openStatement. The view model outlives recreations of the view,
 * while the binding and observers follow the view's lifecycle.
 */
package fr.solbera.wallet.statements

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.components.recyclerview.SectionedAdapter
import fr.solbera.components.recyclerview.StickyHeadersLinearLayoutManager
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.navigation.WhiteNavigationBuilder
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.capitalized
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.widget.SimpleDividerItemDecoration
import fr.solbera.data.wallet.WalletStore
import fr.solbera.data.wallet.models.Statement
import fr.solbera.pdf.newPDFActivityIntent
import fr.solbera.wallet.R
import fr.solbera.wallet.databinding.FragmentStatementsBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class StatementsFragment : NavigationFragment(R.layout.fragment_statements), StatementsAdapter.Callback {
    companion object {
        fun newInstance() = StatementsFragment()
    }

    /**
     * CreateMethod.BIND binds to the view already inflated from the layout given to the superclass
     * constructor, rather than inflating a new one.
     */
    private val viewBinding: FragmentStatementsBinding by viewBinding(FragmentStatementsBinding::class.java, CreateMethod.BIND, emptyVbCallback())

    /**
     * Built lazily on first access, in onViewCreated. A ViewModelProvider keyed to this fragment
     * returns a surviving instance if there is one. So the factory, and the first load started in
     * the view model's init, run only when no instance exists.
     */
    private val viewModel: StatementsViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Passes the application context, whose lifetime is not tied to the activity the
                // view model may outlive.
                return StatementsViewModel(StoreProvider.of(requireContext().applicationContext, WalletStore::class.java, null),) as T
            }
        }).get(StatementsViewModel::class.java)
    }

    /**
     * Gets this fragment as its Callback, so row clicks reach onStatementClick.
     */
    private val adapter: StatementsAdapter by lazy {
        StatementsAdapter(this@StatementsFragment)
    }

    /**
     * Each branch sets the loading indicator and the visibility of both the list and the empty
     * view, so every state fully replaces the previous one on screen.
     */
    private fun bindViewState(viewState: StatementsViewState) {
        when (viewState) {
            is StatementsViewState.Loading -> bindLoadingViewState()
            is StatementsViewState.Statements -> bindStatementsViewState(viewState)
            StatementsViewState.NoStatement -> bindNoStatementViewState()
        }.exhaustive
    }

    private fun bindLoadingViewState() {
        bindLoading(true)
        viewBinding.rvStatements.visibility = View.GONE
        viewBinding.noStatementStateView.visibility = View.GONE
    }

    private fun bindNoStatementViewState() {
        bindLoading(false)
        viewBinding.rvStatements.visibility = View.GONE
        viewBinding.noStatementStateView.visibility = View.VISIBLE
        // The empty view's button leaves this screen by popping the back stack.
        viewBinding.noStatementStateView.setButtonOnClickListener {
            parentFragmentManager.popBackStack()
        }
    }

    private fun bindStatementsViewState(viewState: StatementsViewState.Statements) {
        bindLoading(false)
        viewBinding.rvStatements.visibility = View.VISIBLE
        viewBinding.noStatementStateView.visibility = View.GONE
        // The list goes to the inner adapter; the RecyclerView holds the SectionedAdapter wrapping
        // it, set in onViewCreated.
        adapter.submitList(viewState.statements)
    }

    private fun handleNavigationEvents(navigationEvent: StatementsNavigationEvent) {
        when (navigationEvent) {
            is StatementsNavigationEvent.OpenStatement -> {
                // The title is statements_statement_detail_title filled with the emission date,
                // formatted by the capitalized month-year format.
                startActivity(
                        requireContext().newPDFActivityIntent(
                                name = getString(R.string.statements_statement_detail_title, Formats.monthYearFormat.capitalized().format(navigationEvent.emissionDate)),
                                url = navigationEvent.url,
                                isFromChronos = true,
                        ),
                )
            }
        }.exhaustive
    }

    private fun handleActionEvent(actionEvent: StatementsActionEvent) {
        when (actionEvent) {
            // Ends the spinner and the first load's progress too, since a Loading(false) posted
            // right after the error would replace it before delivery.
            is StatementsActionEvent.Error -> {
                bindLoading(false)
                viewBinding.swipeRefresh.isRefreshing = false
                Errors.showErrorSnackbar(this, actionEvent.error)
            }
            is StatementsActionEvent.Loading -> viewBinding.swipeRefresh.isRefreshing = actionEvent.loading
        }.exhaustive
    }

    /**
     * The navigation icon forwards to the activity's back dispatcher, so it acts like a system
     * back press.
     */
    override fun buildNavigation(): NavigationBuilder {
        return WhiteNavigationBuilder()
                .toolbarId(R.id.toolbar)
                .toolbarTitleRes(R.string.statements_title)
                .withBackNavigationIcon()
                .toolbarNavigationIconListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner detaches when the view is destroyed. A new view
        // reattaches and LiveData redelivers the latest view state.
        viewModel.viewStates().observe(viewLifecycleOwner, this::bindViewState)

        viewModel.navigationEvents().observe(viewLifecycleOwner) {
            // Each emission is read through contentIfNotHandled; a null event or null content is
            // skipped.
            it?.contentIfNotHandled?.let { navEvent ->
                handleNavigationEvents(navEvent)
            }
        }

        viewModel.actionEvents().observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.let { actionEvent ->
                handleActionEvent(actionEvent)
            }
        }

        // The wrapper is paired with StickyHeadersLinearLayoutManager below for the sectioned
        // layout.
        viewBinding.rvStatements.adapter = SectionedAdapter.wrap(adapter)

        viewBinding.rvStatements.layoutManager = StickyHeadersLinearLayoutManager(requireContext())

        viewBinding.rvStatements.addItemDecoration(
                SimpleDividerItemDecoration(
                        requireContext(),
                        10,
                        10,
                        true,
                )
        )


        // Pull-to-refresh keeps the current screen and only shows the spinner, through the
        // Loading(true) action event pushed by refreshStatements.
        viewBinding.swipeRefresh.setOnRefreshListener {
            viewModel.refreshStatements()
        }
    }

    override fun onStatementClick(statement: Statement) {
        viewModel.openStatement(statement)
    }

}
