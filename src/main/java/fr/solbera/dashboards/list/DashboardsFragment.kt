/*
 * Shows a modal list of dashboards and reacts to taps on them. A view model, built from the
 * dashboards, bank and documents stores, emits view states; the fragment renders each state by
 * toggling the loading, empty, list and error views and hands the dashboards to the adapter. The
 * adapter calls back into the fragment. A tap on a dashboard opens a detail modal chosen by its
 * type, and an edited dashboard goes back to the view model. A tap on a document or transaction
 * routes by id, while the "see all" actions post a fragment result and then close this modal.
 */
package fr.solbera.dashboards.list

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.exhaustive
import fr.solbera.dashboards.R
import fr.solbera.dashboards.databinding.FragmentDashboardsBinding
import fr.solbera.dashboards.detail.DashboardFragment
import fr.solbera.dashboards.detailcustompie.DashboardCustomPieFragment
import fr.solbera.dashboards.detailvat.DashboardVatFragment
import fr.solbera.dashboards.dashboardsRouter
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.BankTransactionList
import fr.solbera.data.dashboards.DashboardsStore
import fr.solbera.data.dashboards.models.Dashboard
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.data.documents.models.Document
import javax.inject.Inject
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

@AndroidEntryPoint
internal class DashboardsFragment : Hilt_DashboardsFragment(R.layout.fragment_dashboards), DashboardsAdapter.Callback {

    /**
     * Each key is used with an empty bundle, so the key alone tells a listener in the same
     * fragment manager which list the user asked for.
     */
    companion object {
        private const val REQUEST_KEY_DASHBOARDS_DOCUMENTS = "request_key_dashboards_documents"
        private const val REQUEST_KEY_DASHBOARDS_TRANSACTIONS = "request_key_dashboards_transactions"

        fun newInstance() = DashboardsFragment()
    }

    private val viewBinding: FragmentDashboardsBinding by viewBinding(
        FragmentDashboardsBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    @Inject
    lateinit var amountFormatter: AmountFormatter

    /**
     * The factory ignores modelClass and always builds a DashboardsViewModel behind an unchecked
     * cast. ViewModelProvider keeps that instance for this fragment across configuration changes.
     * The view model is first read in onViewCreated, when requireContext has a context to return.
     */
    private val viewModel: DashboardsViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return DashboardsViewModel(
                    StoreProvider.of(requireContext().applicationContext, DashboardsStore::class.java, null),
                    StoreProvider.of(requireContext().applicationContext, BankStore::class.java, null),
                    StoreProvider.of(requireContext().applicationContext, DocumentsStore::class.java, null)
                ) as T
            }
        })[DashboardsViewModel::class.java]
    }

    /**
     * Lazy, so it is built after Hilt has set amountFormatter.
     */
    private val adapter: DashboardsAdapter by lazy {
        DashboardsAdapter(this, amountFormatter = amountFormatter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle, so states stop reaching the binding once the view is
        // destroyed.
        viewModel.viewStates().observe(viewLifecycleOwner) {
            bindViewState(viewState = it)
        }

        viewBinding.btnEmptyState.setOnClickListener {
            dismissModal()
        }

        viewBinding.rvDashboards.adapter = adapter
        // Having no item animator means items in a newly submitted list are redrawn without change
        // animations.
        viewBinding.rvDashboards.itemAnimator = null
    }

    override fun buildNavigation(): NavigationBuilder = GreyNavigationBuilder()
        .toolbarId(R.id.toolbar)
        .toolbarTitleRes(R.string.dashboards_title)
        .withCloseNavigationIcon()
        .toolbarNavigationIconListener { dismissModal() }

    /**
     * Reading .exhaustive makes the when an expression, so Kotlin requires every state to be
     * handled and a new DashboardsViewState subtype fails to compile here.
     */
    private fun bindViewState(viewState: DashboardsViewState) {
        when (viewState) {
            DashboardsViewState.Loading -> bindLoadingViewState()
            is DashboardsViewState.Dashboards -> bindDashboardsViewState(viewState)
            is DashboardsViewState.Error -> bindErrorViewState()
            DashboardsViewState.NoDashboard -> bindNoDashboardViewState()
        }.exhaustive
    }

    /**
     * Each bind method sets all three views, so the last state received fully decides what is
     * visible.
     */
    private fun bindLoadingViewState() {
        bindLoading(true)

        viewBinding.vgEmptyState.isVisible = false
        viewBinding.rvDashboards.isVisible = false
        viewBinding.tvError.isVisible = false
    }

    private fun bindNoDashboardViewState() {
        bindLoading(false)

        viewBinding.vgEmptyState.isVisible = true
        viewBinding.rvDashboards.isVisible = false
        viewBinding.tvError.isVisible = false
    }

    private fun bindDashboardsViewState(viewState: DashboardsViewState.Dashboards) {
        bindLoading(false)

        viewBinding.vgEmptyState.isVisible = false
        viewBinding.rvDashboards.isVisible = true
        viewBinding.tvError.isVisible = false

        adapter.submitList(viewState.dashboards)
    }

    private fun bindErrorViewState() {
        bindLoading(false)

        viewBinding.vgEmptyState.isVisible = false
        viewBinding.rvDashboards.isVisible = false
        viewBinding.tvError.isVisible = true
    }

    /**
     * The modal type follows the dashboard subtype, and any other subtype falls back to the
     * generic DashboardFragment.
     */
    override fun onDashboardClicked(dashboard: Dashboard) {
        when (dashboard) {
            is Dashboard.CustomPie -> {
                DashboardCustomPieFragment.newInstance(dashboard).showModal(parentFragmentManager)
            }
            is Dashboard.Vat -> {
                val modalFragment = DashboardVatFragment.newInstance(dashboard)
                // The listener is registered before the modal is shown, and a new registration
                // replaces the previous one for this key. Any result posted under the key opens
                // the accountant requests screen.
                setFragmentResultListener("request_key_dashboard_vat") { _, _ ->
                    dashboardsRouter.routeToAccountantRequestsScreen()
                }
                modalFragment.showModal(parentFragmentManager)
            }
            else -> {
                val modalFragment = DashboardFragment.newInstance(dashboard)
                modalFragment.showModal(parentFragmentManager)
            }
        }
    }

    /**
     * The edited dashboard is forwarded as is, and the list redraws only when the view model emits
     * a new Dashboards state.
     */
    override fun onDashboardUpdated(dashboard: Dashboard) = viewModel.updateDashboard(
        dashboard = dashboard
    )

    override fun onDashboardDocumentsClicked() {
        // The result is posted before dismissal, so the listener receives it while this modal
        // closes.
        setFragmentResult(REQUEST_KEY_DASHBOARDS_DOCUMENTS, bundleOf())
        dismissModal()
    }

    /**
     * Routes straight to the document by id and leaves this modal open, unlike the "see all"
     * action above.
     */
    override fun onDashboardDocumentClicked(document: Document) = dashboardsRouter.routeToDocumentScreen(
        documentId = document.id
    )

    override fun onDashboardTransactionsClicked() {
        setFragmentResult(REQUEST_KEY_DASHBOARDS_TRANSACTIONS, bundleOf())
        dismissModal()
    }

    override fun onDashboardTransactionClicked(transaction: BankTransactionList) = dashboardsRouter.routeToTransactionScreen(
        transactionId = transaction.id
    )
}
