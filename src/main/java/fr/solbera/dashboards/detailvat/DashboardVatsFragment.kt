/*
 * Shows the VAT entries for one VAT kind, collected or deductible, using the selected data passed
 * in through the fragment arguments that newInstance sets. The view model is built lazily from
 * those arguments and a DashboardsStore. onViewCreated observes its view states and sends each one
 * to a bind method that decides which of the loading, content, no-VAT, no-search-result and error
 * views are visible. While the view model reports search mode, a search toolbar replaces the
 * normal toolbar and pushes trimmed queries to the view model. Back presses leave search mode
 * before leaving the screen, and onResume restores the search UI if search mode is still on.
 */
package fr.solbera.dashboards.detailvat

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.components.recyclerview.StickyHeadersLinearLayoutManager
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.navigation.TransparentWhiteNavigationBuilder
import fr.solbera.core.navigation.menu.MenuAction
import fr.solbera.core.navigation.menu.MenuActions
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SimpleDividerItemDecoration
import fr.solbera.core.widget.SolberaDialog
import fr.solbera.core.widget.SolberaDialogButtons
import fr.solbera.dashboards.R
import fr.solbera.dashboards.databinding.FragmentDashboardVatsBinding
import fr.solbera.data.dashboards.DashboardsStore
import fr.solbera.data.dashboards.models.DashboardVatDetailData
import fr.solbera.data.dashboards.models.VatsType
import javax.inject.Inject
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

@AndroidEntryPoint
internal class DashboardVatsFragment :
    Hilt_DashboardVatsFragment(R.layout.fragment_dashboard_vats) {

    /**
     * The binding is created with the BIND method, so it attaches to the view inflated from the
     * layout passed to the superclass constructor.
     */
    private val viewBinding: FragmentDashboardVatsBinding by viewBinding(
        FragmentDashboardVatsBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * The factory only runs when the provider holds no DashboardVatsViewModel for this fragment
     * yet. It reads vatsType and selectedVatData, so the first access must come after the
     * arguments are set.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val appContext = requireContext().applicationContext
                @Suppress("UNCHECKED_CAST")
                return DashboardVatsViewModel(
                    StoreProvider.of(appContext, DashboardsStore::class.java, null),
                    vatsType,
                    selectedVatData,
                ) as T
            }
        })[DashboardVatsViewModel::class.java]
    }

    /**
     * Depends on the injected amountFormatter, so it must not be touched before field injection
     * has happened.
     */
    private val adapter by lazy {
        DashboardVatsAdapter(amountFormatter)
    }

    /**
     * The exhaustive call makes the compiler reject a view state that has no branch here.
     */
    private fun bindViewState(viewState: DashboardVatsViewState) {
        when (viewState) {
            DashboardVatsViewState.Loading -> bindLoadingViewState()
            DashboardVatsViewState.NoSearchResult -> bindNoSearchResultViewState()
            DashboardVatsViewState.NoVat -> bindNoVatViewState()
            is DashboardVatsViewState.DashboardVats -> bindDashboardVatsViewState(viewState)
            is DashboardVatsViewState.Error -> bindErrorViewState()
        }.exhaustive
    }

    /**
     * Leaves tvEmptyStateNoVat and srVats as they were, so they keep their last visibility until a
     * content state sets them again.
     */
    private fun bindLoadingViewState() {
        bindLoading(true)
        viewBinding.apply {
            vgContent.isVisible = false
            vEmptyStateNoSearchResult.root.isVisible = false
            tvError.isVisible = false
        }
    }

    /**
     * Keeps the content group visible but hides both the list and the no-VAT text. This separates
     * an empty search from a period that has no VAT at all.
     */
    private fun bindNoSearchResultViewState() {
        bindLoading(false)
        viewBinding.apply {
            vgContent.isVisible = true
            vEmptyStateNoSearchResult.root.isVisible = true
            tvEmptyStateNoVat.isVisible = false
            srVats.isVisible = false
            tvError.isVisible = false
        }
    }

    private fun bindNoVatViewState() {
        bindLoading(false)
        viewBinding.apply {
            vgContent.isVisible = true
            vEmptyStateNoSearchResult.root.isVisible = false
            tvEmptyStateNoVat.isVisible = true
            srVats.isVisible = false
            tvError.isVisible = false
        }
    }

    private fun bindDashboardVatsViewState(viewState: DashboardVatsViewState.DashboardVats) {
        bindLoading(false)
        viewBinding.apply {
            vgContent.isVisible = true
            vEmptyStateNoSearchResult.root.isVisible = false
            tvEmptyStateNoVat.isVisible = false
            srVats.isVisible = true
            tvError.isVisible = false
            // The refresh spinner follows the state, so it stops only when the view model emits a
            // state whose isRefreshing is false.
            srVats.isRefreshing = viewState.isRefreshing
        }
        adapter.submitList(viewState.vats)
    }

    /**
     * Like the loading state, this leaves tvEmptyStateNoVat and srVats untouched.
     */
    private fun bindErrorViewState() {
        bindLoading(false)
        viewBinding.apply {
            vEmptyStateNoSearchResult.root.isVisible = false
            vgContent.isVisible = false
            tvError.isVisible = true
        }
    }

    /**
     * Reads the arguments on every access, using the typed getParcelable on API 33 and above and a
     * safe cast on older versions. If the entry is missing or has the wrong type, the !! throws a
     * NullPointerException.
     */
    private val selectedVatData: DashboardVatDetailData
        get() {
            val arguments = requireArguments()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return arguments.getParcelable(ARG_SELECTED_VAT_DATA, DashboardVatDetailData::class.java)!!
            } else {
                @Suppress("DEPRECATION")
                return (arguments.getParcelable<Parcelable>(ARG_SELECTED_VAT_DATA) as? DashboardVatDetailData)!!
            }
        }

    /**
     * Same lookup as selectedVatData, so a fragment created without newInstance fails on first
     * use.
     */
    private val vatsType: VatsType
        get() {
            val arguments = requireArguments()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return arguments.getParcelable(ARG_VATS_TYPE, VatsType::class.java)!!
            } else {
                @Suppress("DEPRECATION")
                return (arguments.getParcelable<Parcelable>(ARG_VATS_TYPE) as? VatsType)!!
            }
        }

    /**
     * Puts the view model's current query back into the field, so reopening search after onResume
     * shows the earlier text.
     */
    private fun openSearchMode() {
        viewBinding.apply {
            toolbar.isVisible = false
            searchToolbar.isVisible = true
        }
        viewBinding.searchToolbar.setText(viewModel.searchQuery)
        viewBinding.searchToolbar.showKeyboard()
    }

    /**
     * The title, content and illustration are each chosen by vatsType. An illuMaxHeight of 140
     * matches the 140dp drawables.
     */
    private fun openTotalVatInfoDialog() {
        val title = getString(
            when (vatsType) {
                VatsType.COLLECTED -> R.string.dashboard_detail_vats_total_info_dialog_title_collected
                VatsType.DEDUCTIBLE -> R.string.dashboard_detail_vats_total_info_dialog_title_deductible
            }.exhaustive
        )
        val content = getString(
            when (vatsType) {
                VatsType.COLLECTED -> R.string.dashboard_detail_vats_total_info_dialog_content_collected
                VatsType.DEDUCTIBLE -> R.string.dashboard_detail_vats_total_info_dialog_content_deductible
            }.exhaustive
        )
        val drawable = when (vatsType) {
            VatsType.COLLECTED -> R.drawable.illu_collected_vat_140dp
            VatsType.DEDUCTIBLE -> R.drawable.illu_deductible_vat_140dp
        }.exhaustive
        val button = SolberaDialogButtons.GreenButton(getString(R.string.dashboard_detail_vats_total_info_dialog_button))
        val dialog = SolberaDialog.newInstance(
            SolberaDialog.SolberaDialogParameters(
                title = title,
                illu = drawable,
                illuMaxHeight = 140,
                content = content,
                primaryButton = button,
            )
        )
        // The primary button closes the dialog through the dialog's own back handling.
        dialog.callback = object : SolberaDialog.SolberaDialogCallback {
            override fun onPrimarySelected() {
                dialog.onBackPressed()
            }
        }
        dialog.show(parentFragmentManager)
    }

    /**
     * Hides the keyboard while the search toolbar still has focus, then tells the view model to
     * leave search mode. From then on, isInSearchMode governs onBackPressed and onResume.
     */
    private fun quitSearchMode() {
        hideKeyboard()
        viewBinding.apply {
            toolbar.isVisible = true
            searchToolbar.isVisible = false
        }
        viewModel.quitSearchMode()
    }

    /**
     * The toolbar title depends on vatsType.
     */
    override fun buildNavigation(): NavigationBuilder {
        val titleRes = when (vatsType) {
            VatsType.COLLECTED -> R.string.dashboard_detail_vats_collected_title
            VatsType.DEDUCTIBLE -> R.string.dashboard_detail_vats_deductible_title
        }.exhaustive
        return TransparentWhiteNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .toolbarTitleRes(titleRes)
            .withBackNavigationIcon()
            .toolbarNavigationIconListener {
                // Sends the navigation icon through onBackPressed, so in search mode it closes
                // search instead of leaving the screen.
                this@DashboardVatsFragment.onBackPressed()
            }
            .menuRes(
                res = R.menu.dashboard_vats,
                MenuActions.MenuActionItem.item(
                    id = R.id.menu_search,
                    object : MenuAction {
                        override fun execute() {
                            openSearchMode()
                        }
                    },
                )
            )
    }

    /**
     * Returning true consumes the back press while searching. Otherwise the superclass decides.
     */
    override fun onBackPressed(): Boolean {
        if (viewModel.isInSearchMode) {
            quitSearchMode()
            return true
        } else {
            return super.onBackPressed()
        }
    }

    /**
     * Views are rebuilt with default toolbar visibility, but the view model keeps search mode, so
     * the search UI is reapplied here.
     */
    override fun onResume() {
        super.onResume()
        if (viewModel.isInSearchMode) {
            openSearchMode()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops bind calls once the view is destroyed.
        viewModel.viewStates().observe(viewLifecycleOwner) { viewState ->
            bindViewState(viewState)
        }

        /* Search Handling */
        viewBinding.searchToolbar.setBackListener { quitSearchMode() }
        // Each text change scrolls the list to the top and sends the trimmed query to the view
        // model. For example, "  abc " is sent as "abc".
        viewBinding.searchToolbar.setOnTextChangedListener {
            // Scroll to top
            viewBinding.rvVats.scrollToPosition(0)
            // Transmit query to view model
            viewModel.searchQuerySubject.onNext(it.trim().toString())
        }

        /* Total vat amount */
        val totalVatAmount = when (vatsType) {
            // The header total takes the amount field that matches vatsType. With absoluteValue
            // set to true, an amount of -120 is shown as 120.
            VatsType.COLLECTED -> selectedVatData.collectedVatAmount
            VatsType.DEDUCTIBLE -> selectedVatData.deductibleVatAmount
        }.exhaustive
        viewBinding.tvTotalVatAmount.text = amountFormatter.formatBalanceAndCurrency(
            totalVatAmount,
            absoluteValue = true,
        )
        viewBinding.ivTotalVatInfo.setOnClickListener {
            openTotalVatInfoDialog()
        }

        /* Empty state */
        val emptyStateDrawable = when (vatsType) {
            // The empty-state illustration and text both follow vatsType.
            VatsType.COLLECTED -> R.drawable.illu_collected_vat_empty_state
            VatsType.DEDUCTIBLE -> R.drawable.illu_deductible_vat_empty_state
        }.exhaustive
        viewBinding.tvEmptyStateNoVat.text = when (vatsType) {
            VatsType.COLLECTED -> getString(R.string.dashboard_detail_vat_collected_empty_state)
            VatsType.DEDUCTIBLE -> getString(R.string.dashboard_detail_vat_deductible_empty_state)
        }.exhaustive
        // The drawable goes in the top slot, above the no-VAT text.
        viewBinding.tvEmptyStateNoVat.setCompoundDrawablesWithIntrinsicBounds(
            0,
            emptyStateDrawable,
            0,
            0
        )

        /* Refresh handling */
        viewBinding.srVats.setOnRefreshListener {
            // Pull-to-refresh asks the view model to reload. The spinner is then driven by
            // isRefreshing in the next DashboardVats state.
            viewModel.onRefreshVats()
        }

        /* Vats recyclerview */
        viewBinding.rvVats.adapter = adapter
        // Dividers are inset 10dp on each side, and one is also drawn after the last row.
        viewBinding.rvVats.addItemDecoration(
            SimpleDividerItemDecoration(
                context = requireContext(),
                paddingLeftInDp = 10,
                paddingRightInDp = 10,
                shouldDrawDividerAfterLastItem = true,
            )
        )
        // Uses a layout manager that keeps header rows pinned while the list scrolls.
        viewBinding.rvVats.layoutManager = StickyHeadersLinearLayoutManager(requireContext())
    }

    companion object {

        private const val ARG_VATS_TYPE = "arg_vats_type"
        private const val ARG_SELECTED_VAT_DATA = "arg_selected_vat_data"

        /**
         * The only place that sets both arguments. The vatsType and selectedVatData getters throw
         * if either one is absent.
         */
        fun newInstance(vatsType: VatsType, selectedVatData: DashboardVatDetailData): DashboardVatsFragment {
            return DashboardVatsFragment().withArguments(
                ARG_VATS_TYPE to vatsType,
                ARG_SELECTED_VAT_DATA to selectedVatData,
            )
        }
    }

    /**
     * Filled by Hilt and needed by the adapter and the total amount text.
     */
    @Inject
    lateinit var amountFormatter: AmountFormatter
}
