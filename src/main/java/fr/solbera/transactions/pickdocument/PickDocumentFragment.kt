package fr.solbera.transactions.pickdocument

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.components.recyclerview.SectionedAdapter
import fr.solbera.components.recyclerview.StickyHeadersLinearLayoutManager
import fr.solbera.core.data.UserStore
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.WhiteNavigationBuilder
import fr.solbera.core.navigation.menu.MenuAction
import fr.solbera.core.navigation.menu.MenuActions
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.showErrorSnackbar
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.withArguments
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.BankTransactionMatching
import fr.solbera.data.banks.models.BankTransactionShort
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.data.invoices.InvoicesStore
import fr.solbera.data.transactions.PickDocumentMode
import fr.solbera.transactions.R
import fr.solbera.transactions.databinding.FragmentPickDocumentBinding
import fr.solbera.transactions.overridethirdparty.OverrideThirdPartyFragment
import java.math.BigDecimal
import javax.inject.Inject

/**
 * Modal screen for choosing invoices or documents to match against an amount or a bank
 * transaction. The selection is returned as a fragment result under `REQUEST_KEY_PICK_DOCUMENT`.
 */
@AndroidEntryPoint
class PickDocumentFragment : Hilt_PickDocumentFragment(R.layout.fragment_pick_document) {

    /**
     * Instance variables
     */

    @Inject
    lateinit var amountFormatter: AmountFormatter

    /**
     * `BIND` binds to the view already inflated from the layout passed to the constructor.
     */
    private val viewBinding: FragmentPickDocumentBinding by viewBinding(CreateMethod.BIND)

    /**
     * The factory runs only when the provider holds no `PickDocumentViewModel` for this fragment
     * yet. It ignores `modelClass` and always builds this view model, so the unchecked cast holds
     * only for that class. Arguments are read once, at creation.
     */
    private val viewModel: PickDocumentViewModel by lazy {
        ViewModelProvider(
            this@PickDocumentFragment,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return PickDocumentViewModel(
                        StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null),
                        StoreProvider.of(requireContext().applicationContext, InvoicesStore::class.java, null),
                        StoreProvider.of(requireContext().applicationContext, DocumentsStore::class.java, null),
                        StoreProvider.of(requireContext().applicationContext, BankStore::class.java, null),
                        amountToMatch,
                        initiallySelectedInvoices,
                        initiallySelectedDocuments,
                        transaction,
                        pickDocumentMode
                    ) as T
                }
            }
        )[PickDocumentViewModel::class.java]
    }

    /**
     * The adapter is seeded with the initially selected invoices and keeps the selection that
     * `Close` returns. Every change is forwarded to the view model so the match button's amount
     * can follow it.
     */
    private val selectableInvoiceAdapter: SelectableInvoiceAdapter by lazy {
        SelectableInvoiceAdapter(
            amountFormatter,
            transaction,
            initiallySelectedInvoices,
            { viewModel.onInvoicesSelectedUpdated(it) }
        )
    }

    /**
     * Same as the invoice adapter: the initial selection comes from the arguments, and the
     * adapter's selection is what `Close` returns.
     */
    private val selectableDocumentAdapter: SelectableDocumentAdapter by lazy {
        SelectableDocumentAdapter(
            amountFormatter,
            transaction,
            initiallySelectedDocuments,
            { viewModel.onDocumentsSelectedUpdated(it) }
        )
    }

    /**
     * UI render methods
     */

    private fun bindViewState(viewState: PickDocumentViewState) {
        // Every branch sets the visibility of every top-level container. That way no view from the
        // previous state stays on screen, whatever the order of states.
        when (viewState) {
            PickDocumentViewState.NoDocument -> {
                viewBinding.vgLoading.visibility = View.GONE
                viewBinding.vEmptyStateNoDocument.visibility = View.VISIBLE
                viewBinding.vgDocumentType.visibility = View.GONE
                viewBinding.vgInvoices.root.visibility = View.GONE
                viewBinding.vgDocuments.root.visibility = View.GONE
                viewBinding.tvError.visibility = View.GONE
            }
            is PickDocumentViewState.Documents -> {
                // Both list containers start hidden. `bindDocuments` then shows only the one
                // matching the selected type.
                viewBinding.vgLoading.visibility = View.GONE
                viewBinding.vEmptyStateNoDocument.visibility = View.GONE
                viewBinding.vgDocumentType.visibility = View.VISIBLE
                viewBinding.vgInvoices.root.visibility = View.GONE
                viewBinding.vgDocuments.root.visibility = View.GONE
                viewBinding.tvError.visibility = View.GONE

                viewBinding.btnInvoices.isChecked = viewState.selectedDocumentType == PickDocumentType.INVOICES
                viewBinding.btnDocuments.isChecked = viewState.selectedDocumentType == PickDocumentType.DOCUMENTS

                bindDocuments(viewState)
            }
            PickDocumentViewState.Error -> {
                viewBinding.vgLoading.visibility = View.GONE
                viewBinding.vEmptyStateNoDocument.visibility = View.GONE
                viewBinding.vgDocumentType.visibility = View.GONE
                viewBinding.vgInvoices.root.visibility = View.GONE
                viewBinding.vgDocuments.root.visibility = View.GONE
                viewBinding.tvError.visibility = View.VISIBLE
            }
        }
    }

    private fun bindDocuments(viewState: PickDocumentViewState.Documents) {
        when (viewState.selectedDocumentType) {
            PickDocumentType.INVOICES -> {
                viewBinding.btnInvoices.isChecked = true
                viewBinding.btnDocuments.isChecked = false
            }
            PickDocumentType.DOCUMENTS -> {
                viewBinding.btnInvoices.isChecked = false
                viewBinding.btnDocuments.isChecked = true
            }
        }

        when (viewState.documentViewState) {
            is DocumentViewState.InvoicesViewState -> {
                viewBinding.vgInvoices.root.visibility = View.VISIBLE

                bindInvoices(viewState.documentViewState)
            }
            is DocumentViewState.DocumentsViewState -> {
                viewBinding.vgDocuments.root.visibility = View.VISIBLE

                // This call resolves to the `DocumentsViewState` overload below by parameter type,
                // so it is not recursion.
                bindDocuments(viewState.documentViewState)
            }
        }

        // The refresh indicator follows the view state, so it also stops when a refresh ends in
        // any state.
        viewBinding.swipeRefreshDocuments.isRefreshing = viewState.isRefreshing
    }

    private fun bindInvoices(viewState: DocumentViewState.InvoicesViewState) {
        when (viewState) {
            // As at the top level, each invoice state sets every child's visibility explicitly.
            DocumentViewState.InvoicesViewState.Loading -> {
                viewBinding.vgInvoices.vgInvoicesLoading.visibility = View.VISIBLE
                viewBinding.vgInvoices.vgEmptyStateNoInvoice.visibility = View.GONE
                viewBinding.vgInvoices.vEmptyStateNoInvoiceSearchResult.root.visibility = View.GONE
                viewBinding.vgInvoices.rvInvoices.visibility = View.GONE
                viewBinding.vgInvoices.vMatchInvoicesOverlay.visibility = View.GONE
                viewBinding.vgInvoices.btnMatchInvoices.visibility = View.GONE
                viewBinding.vgInvoices.tvInvoicesError.visibility = View.GONE
            }
            DocumentViewState.InvoicesViewState.NoInvoice -> {
                viewBinding.vgInvoices.vgInvoicesLoading.visibility = View.GONE
                viewBinding.vgInvoices.vgEmptyStateNoInvoice.visibility = View.VISIBLE
                viewBinding.vgInvoices.vEmptyStateNoInvoiceSearchResult.root.visibility = View.GONE
                viewBinding.vgInvoices.rvInvoices.visibility = View.GONE
                viewBinding.vgInvoices.vMatchInvoicesOverlay.visibility = View.GONE
                viewBinding.vgInvoices.btnMatchInvoices.visibility = View.GONE
                viewBinding.vgInvoices.tvInvoicesError.visibility = View.GONE
            }
            DocumentViewState.InvoicesViewState.NoSearchResult -> {
                viewBinding.vgInvoices.vgInvoicesLoading.visibility = View.GONE
                viewBinding.vgInvoices.vgEmptyStateNoInvoice.visibility = View.GONE
                viewBinding.vgInvoices.vEmptyStateNoInvoiceSearchResult.root.visibility = View.VISIBLE
                viewBinding.vgInvoices.rvInvoices.visibility = View.GONE
                viewBinding.vgInvoices.vMatchInvoicesOverlay.visibility = View.GONE
                viewBinding.vgInvoices.btnMatchInvoices.visibility = View.GONE
                viewBinding.vgInvoices.tvInvoicesError.visibility = View.GONE
            }
            is DocumentViewState.InvoicesViewState.Invoices -> {
                viewBinding.vgInvoices.vgInvoicesLoading.visibility = View.GONE
                viewBinding.vgInvoices.vgEmptyStateNoInvoice.visibility = View.GONE
                viewBinding.vgInvoices.vEmptyStateNoInvoiceSearchResult.root.visibility = View.GONE
                viewBinding.vgInvoices.rvInvoices.visibility = View.VISIBLE
                viewBinding.vgInvoices.vMatchInvoicesOverlay.visibility = View.VISIBLE
                viewBinding.vgInvoices.btnMatchInvoices.visibility = View.VISIBLE
                viewBinding.vgInvoices.tvInvoicesError.visibility = View.GONE

                selectableInvoiceAdapter.submitList(viewState.invoices)

                // With no matched amount, the button shows the plain label without a figure.
                val text = if (viewState.amountMatched != null) {
                    getString(
                        R.string.pick_document_match_documents_with_amount,
                        amountFormatter.formatBalanceAndCurrency(viewState.amountMatched)
                    )
                } else {
                    getString(R.string.pick_document_match_documents)
                }
                viewBinding.vgInvoices.btnMatchInvoices.text = text
            }
            DocumentViewState.InvoicesViewState.Error -> {
                viewBinding.vgInvoices.vgInvoicesLoading.visibility = View.GONE
                viewBinding.vgInvoices.vgEmptyStateNoInvoice.visibility = View.GONE
                viewBinding.vgInvoices.vEmptyStateNoInvoiceSearchResult.root.visibility = View.GONE
                viewBinding.vgInvoices.rvInvoices.visibility = View.GONE
                viewBinding.vgInvoices.vMatchInvoicesOverlay.visibility = View.GONE
                viewBinding.vgInvoices.btnMatchInvoices.visibility = View.GONE
                viewBinding.vgInvoices.tvInvoicesError.visibility = View.VISIBLE
            }
        }
    }

    private fun bindDocuments(viewState: DocumentViewState.DocumentsViewState) {
        when (viewState) {
            // Each document state sets every child's visibility explicitly, mirroring the invoice
            // states.
            DocumentViewState.DocumentsViewState.Loading -> {
                viewBinding.vgDocuments.vgDocumentsLoading.visibility = View.VISIBLE
                viewBinding.vgDocuments.vgEmptyStateNoDocument.visibility = View.GONE
                viewBinding.vgDocuments.vEmptyStateNoDocumentSearchResult.root.visibility = View.GONE
                viewBinding.vgDocuments.rvDocuments.visibility = View.GONE
                viewBinding.vgDocuments.vMatchDocumentsOverlay.visibility = View.GONE
                viewBinding.vgDocuments.btnMatchDocuments.visibility = View.GONE
                viewBinding.vgDocuments.tvDocumentsError.visibility = View.GONE
            }
            DocumentViewState.DocumentsViewState.NoDocument -> {
                viewBinding.vgDocuments.vgDocumentsLoading.visibility = View.GONE
                viewBinding.vgDocuments.vgEmptyStateNoDocument.visibility = View.VISIBLE
                viewBinding.vgDocuments.vEmptyStateNoDocumentSearchResult.root.visibility = View.GONE
                viewBinding.vgDocuments.rvDocuments.visibility = View.GONE
                viewBinding.vgDocuments.vMatchDocumentsOverlay.visibility = View.GONE
                viewBinding.vgDocuments.btnMatchDocuments.visibility = View.GONE
                viewBinding.vgDocuments.tvDocumentsError.visibility = View.GONE
            }
            DocumentViewState.DocumentsViewState.NoSearchResult -> {
                viewBinding.vgDocuments.vgDocumentsLoading.visibility = View.GONE
                viewBinding.vgDocuments.vgEmptyStateNoDocument.visibility = View.GONE
                viewBinding.vgDocuments.vEmptyStateNoDocumentSearchResult.root.visibility = View.VISIBLE
                viewBinding.vgDocuments.rvDocuments.visibility = View.GONE
                viewBinding.vgDocuments.vMatchDocumentsOverlay.visibility = View.GONE
                viewBinding.vgDocuments.btnMatchDocuments.visibility = View.GONE
                viewBinding.vgDocuments.tvDocumentsError.visibility = View.GONE
            }
            is DocumentViewState.DocumentsViewState.Documents -> {
                viewBinding.vgDocuments.vgDocumentsLoading.visibility = View.GONE
                viewBinding.vgDocuments.vgEmptyStateNoDocument.visibility = View.GONE
                viewBinding.vgDocuments.vEmptyStateNoDocumentSearchResult.root.visibility = View.GONE
                viewBinding.vgDocuments.rvDocuments.visibility = View.VISIBLE
                viewBinding.vgDocuments.vMatchDocumentsOverlay.visibility = View.VISIBLE
                viewBinding.vgDocuments.btnMatchDocuments.visibility = View.VISIBLE
                viewBinding.vgDocuments.tvDocumentsError.visibility = View.GONE

                selectableDocumentAdapter.submitList(viewState.documents)

                // With no matched amount, the button shows the plain label without a figure.
                val text = if (viewState.amountMatched != null) {
                    getString(
                        R.string.pick_document_match_documents_with_amount,
                        amountFormatter.formatBalanceAndCurrency(viewState.amountMatched)
                    )
                } else {
                    getString(R.string.pick_document_match_documents)
                }
                viewBinding.vgDocuments.btnMatchDocuments.text = text
            }
            DocumentViewState.DocumentsViewState.Error -> {
                viewBinding.vgDocuments.vgDocumentsLoading.visibility = View.GONE
                viewBinding.vgDocuments.vgEmptyStateNoDocument.visibility = View.GONE
                viewBinding.vgDocuments.vEmptyStateNoDocumentSearchResult.root.visibility = View.GONE
                viewBinding.vgDocuments.rvDocuments.visibility = View.GONE
                viewBinding.vgDocuments.vMatchDocumentsOverlay.visibility = View.GONE
                viewBinding.vgDocuments.btnMatchDocuments.visibility = View.GONE
                viewBinding.vgDocuments.tvDocumentsError.visibility = View.VISIBLE
            }
        }
    }

    private fun handleActionEvent(actionEvent: PickDocumentActionEvent) {
        when (actionEvent) {
            is PickDocumentActionEvent.ShowErrorSnackBar -> {
                showErrorSnackbar(actionEvent.throwable)
            }
        }
    }

    private fun handleNavigationEvent(navigationEvent: PickDocumentNavigationEvent) {
        when (navigationEvent) {
            is PickDocumentNavigationEvent.GoToOverrideThirdPartyScreen -> {
                // The third-party screen opens as a modal on the parent fragment manager,
                // alongside this modal rather than inside it.
                OverrideThirdPartyFragment.newInstance(navigationEvent.transaction, navigationEvent.documentId)
                    .showModal(parentFragmentManager)
            }
            is PickDocumentNavigationEvent.Close -> {
                // The result is built from the adapters' current selection, not from the view
                // model. It is set before `dismissModal()` so the listener under
                // `REQUEST_KEY_PICK_DOCUMENT` receives it. The result keys are the same ones used
                // for the initial selection arguments, so a caller can pass the result straight
                // back into `newInstance`.
                setFragmentResult(
                    REQUEST_KEY_PICK_DOCUMENT,
                    bundleOf(
                        ARG_SELECTED_INVOICES to selectableInvoiceAdapter.selectedInvoices,
                        ARG_SELECTED_DOCUMENTS to selectableDocumentAdapter.selectedDocuments
                    )
                )
                dismissModal()
            }
        }
    }

    /**
     * Fragment methods
     */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers
        viewModel.viewStates().observe(viewLifecycleOwner, ::bindViewState)
        // Only content returned by `getContentIfNotHandled()` is handled. Null events and events
        // with no content are skipped.
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { navigationEvent ->
                handleNavigationEvent(navigationEvent)
            }
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { actionEvent ->
                handleActionEvent(actionEvent)
            }
        }

        // UI
        initUI()
    }

    /**
     * The close icon goes through the back dispatcher, so it follows the same path as the system
     * back action.
     */
    override fun buildNavigation(): NavigationBuilder = WhiteNavigationBuilder()
        .toolbarId(R.id.toolbar)
        .withCloseNavigationIcon()
        .toolbarNavigationIconListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        .menuRes(
            R.menu.pick_document,
            MenuActions.MenuActionItem.item(
                R.id.menu_search,
                object : MenuAction {
                    // Search mode swaps the normal toolbar for the search toolbar. It refills the
                    // query the view model still holds, so reopening search shows the last text.
                    override fun execute() {
                        viewBinding.toolbar.visibility = View.GONE
                        viewBinding.searchToolbar.visibility = View.VISIBLE
                        viewBinding.searchToolbar.setText(viewModel.searchQuery)
                        viewBinding.searchToolbar.showKeyboard()
                    }
                }
            )
        )
        .apply {
            // The title shows the amount only when both amount and currency were given. The `!!`
            // are needed because these properties have custom getters that re-read the arguments,
            // so Kotlin cannot smart-cast them.
            if (amountToMatch != null && currency != null) {
                toolbarTitle(
                    getString(
                        R.string.pick_document_title,
                        Formats.formatBalanceAndCurrency(amountToMatch!!, currency!!)
                    )
                )
            } else {
                toolbarTitle(getString(R.string.pick_document_title_default))
            }
        }

    /**
     * Private methods
     */

    private fun initUI() {
        bindToolbar()
        bindSearch()
        bindDocumentTypes()

        // Invoices
        bindInvoiceRecyclerView()

        // Documents
        bindDocumentRecyclerView()

        // Pick mode
        when (pickDocumentMode) {
            // `DEFAULT` keeps both tabs usable. Both other modes disable the invoice tab, and only
            // `SINGLE_DOCUMENT` also limits the document list to one selection.
            PickDocumentMode.DEFAULT -> Unit
            PickDocumentMode.SINGLE_DOCUMENT -> {
                bindDisabledInvoiceTab()
                bindSingleDocument()
            }
            PickDocumentMode.MULTIPLE_DOCUMENTS -> {
                bindDisabledInvoiceTab()
            }
        }
    }

    /**
     * Toolbar bindings
     */

    private fun bindToolbar() {
        // Leaving search restores the normal toolbar and tells the view model to leave search
        // mode.
        viewBinding.searchToolbar.setBackListener {
            hideKeyboard()
            viewBinding.toolbar.visibility = View.VISIBLE
            viewBinding.searchToolbar.visibility = View.GONE
            viewModel.quitSearchMode()
        }
    }

    private fun bindSearch() {
        // Both lists go back to the top on every query change, because the results they show are
        // replaced. The query is trimmed before it is sent, so surrounding spaces do not start a
        // different search.
        viewBinding.searchToolbar.setOnTextChangedListener { searchQuery ->
            viewBinding.vgDocuments.rvDocuments.scrollToPosition(0)
            viewBinding.vgInvoices.rvInvoices.scrollToPosition(0)
            viewModel.searchQuerySubject.onNext(searchQuery.trim())
        }
    }

    /**
     * Documents type bindings
     */

    private fun bindDocumentTypes() {
        viewBinding.btnInvoices.setOnClickListener { viewModel.switchToInvoices() }
        viewBinding.btnDocuments.setOnClickListener { viewModel.switchToDocuments() }
    }

    private fun bindDisabledInvoiceTab() {
        // Disabling the button blocks switching to invoices. It does not change which tab the view
        // state selects.
        viewBinding.btnInvoices.isEnabled = false
    }

    /**
     * Invoice list bindings
     */

    private fun bindInvoiceRecyclerView() {
        viewBinding.vgInvoices.rvInvoices.adapter = SectionedAdapter.wrap(selectableInvoiceAdapter)
        viewBinding.vgInvoices.rvInvoices.addItemDecoration(SelectableInvoiceAdapter.Divider(requireContext()))
        viewBinding.vgInvoices.rvInvoices.layoutManager = StickyHeadersLinearLayoutManager<Any>(requireContext())
        // The keyboard is hidden as soon as the user starts dragging the list, not on every
        // scroll-state change.
        viewBinding.vgInvoices.rvInvoices.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard()
                }
            }
        })

        // Both match buttons trigger the same validation. Which list is shown does not change the
        // action.
        viewBinding.vgInvoices.btnMatchInvoices.setOnClickListener { viewModel.onValidate() }
    }

    /**
     * Document list bindings
     */

    private fun bindDocumentRecyclerView() {
        viewBinding.vgDocuments.rvDocuments.adapter = SectionedAdapter.wrap(selectableDocumentAdapter)
        viewBinding.vgDocuments.rvDocuments.addItemDecoration(SelectableDocumentAdapter.Divider(requireContext()))
        viewBinding.vgDocuments.rvDocuments.layoutManager = StickyHeadersLinearLayoutManager<Any>(requireContext())
        // The keyboard is hidden when the user starts dragging the document list.
        viewBinding.vgDocuments.rvDocuments.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard()
                }
            }
        })

        viewBinding.vgDocuments.btnMatchDocuments.setOnClickListener { viewModel.onValidate() }
        // Pull-to-refresh is wired for documents only.
        viewBinding.swipeRefreshDocuments.setOnRefreshListener { viewModel.refreshDocuments() }
    }

    private fun bindSingleDocument() {
        // Must run after the adapter exists, and is read by the adapter when the user selects
        // items.
        selectableDocumentAdapter.allowsMultipleSelection = false
    }

    /**
     * Arguments
     */

    private val amountToMatch: BigDecimal?
        get() {
            val bundle = requireArguments()
            // The class-typed `getSerializable` overload exists only from API 33. Older versions
            // use the untyped call, and `as?` turns a value of another type into null.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(ARG_AMOUNT_TO_MATCH, BigDecimal::class.java)
            } else {
                bundle.getSerializable(ARG_AMOUNT_TO_MATCH) as? BigDecimal
            }
        }

    /**
     * Returns null when no currency was passed.
     */
    private val currency: String?
        get() = requireArguments().getString(ARG_CURRENCY, null)

    private val initiallySelectedDocuments: List<BankTransactionMatching>
        get() {
            val bundle = requireArguments()
            val documents = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelableArrayList(ARG_SELECTED_DOCUMENTS, BankTransactionMatching::class.java)
            } else {
                // Before API 33 the list comes back untyped. Elements that are not
                // `BankTransactionMatching` are dropped.
                bundle.getParcelableArrayList<Parcelable>(ARG_SELECTED_DOCUMENTS)
                    ?.filterIsInstance<BankTransactionMatching>()
                    ?.toCollection(ArrayList())
            }
            // A missing or null list gives an empty list, so callers never handle null.
            return documents.orEmpty()
        }

    private val initiallySelectedInvoices: List<BankTransactionMatching>
        get() {
            val bundle = requireArguments()
            val invoices = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelableArrayList(ARG_SELECTED_INVOICES, BankTransactionMatching::class.java)
            } else {
                bundle.getParcelableArrayList<Parcelable>(ARG_SELECTED_INVOICES)
                    ?.filterIsInstance<BankTransactionMatching>()
                    ?.toCollection(ArrayList())
            }
            // A missing or null list gives an empty list, so callers never handle null.
            return invoices.orEmpty()
        }

    private val pickDocumentMode: PickDocumentMode
        get() {
            val bundle = requireArguments()
            val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(ARG_PICK_MODE, PickDocumentMode::class.java)
            } else {
                bundle.getSerializable(ARG_PICK_MODE) as? PickDocumentMode
            }
            // The pick mode argument is required. A missing value, or one of another type, makes
            // this cast throw. `newInstance` always passes a mode, with `DEFAULT` as its default.
            return mode as PickDocumentMode
        }

    private val transaction: BankTransactionShort?
        get() {
            val bundle = requireArguments()
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(ARG_TRANSACTION, BankTransactionShort::class.java)
            } else {
                // Returns null when no transaction was passed or the stored value has another
                // type.
                bundle.getParcelable<Parcelable>(ARG_TRANSACTION) as? BankTransactionShort
            }
        }

    /**
     * The selected-items and transaction keys are public because callers also read the fragment
     * result with them. The other keys are only used inside this fragment.
     */
    companion object {

        const val REQUEST_KEY_PICK_DOCUMENT = "request_key_pick_document"

        const val TAG = "PickDocumentFragment"

        private const val ARG_AMOUNT_TO_MATCH = "arg_amount_to_match"
        private const val ARG_CURRENCY = "arg_currency"
        const val ARG_SELECTED_INVOICES = "arg_selected_invoices"
        const val ARG_SELECTED_DOCUMENTS = "arg_selected_documents"
        const val ARG_TRANSACTION = "arg_transaction"
        private const val ARG_PICK_MODE = "arg_pick_mode"

        /**
         * Null lists and a null transaction are allowed. The getters above turn missing lists into
         * empty ones and a missing transaction into null.
         */
        fun newInstance(
            amountToMatch: BigDecimal?,
            currency: String?,
            selectedInvoices: List<BankTransactionMatching>? = null,
            selectedDocuments: List<BankTransactionMatching>? = null,
            transaction: BankTransactionShort? = null,
            pickDocumentMode: PickDocumentMode = PickDocumentMode.DEFAULT
        ): PickDocumentFragment {
            return PickDocumentFragment().withArguments(
                ARG_AMOUNT_TO_MATCH to amountToMatch,
                ARG_CURRENCY to currency,
                ARG_SELECTED_INVOICES to selectedInvoices,
                ARG_SELECTED_DOCUMENTS to selectedDocuments,
                ARG_TRANSACTION to transaction,
                ARG_PICK_MODE to pickDocumentMode
            )
        }
    }
}
