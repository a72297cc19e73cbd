/*
 * Shows bank transactions the user can select to match against an optional amount or document, and
 * hands the selection back to the caller as a fragment result. The values given to newInstance are
 * read back from the arguments by private getters. They build a PickTransactionViewModel through a
 * hand-written factory and seed the selection adapter. The view model feeds view states,
 * navigation events and action events to observers set up in onViewCreated, and each view state
 * picks which content, empty-state or error group is visible. Search mode swaps the toolbar for a
 * search toolbar that sends trimmed queries to the view model, and both action buttons end in
 * onValidate with different flags.
 */
package fr.solbera.transactions.picktransaction

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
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
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.WhiteNavigationBuilder
import fr.solbera.core.navigation.menu.MenuAction
import fr.solbera.core.navigation.menu.MenuActions
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.showErrorSnackbar
import fr.solbera.core.utils.withArguments
import fr.solbera.core.data.UserStore
import fr.solbera.core.store.StoreProvider
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.BankTransactionShort
import fr.solbera.data.documents.models.Document
import fr.solbera.transactions.R
import fr.solbera.transactions.databinding.FragmentPickTransactionBinding
import fr.solbera.transactions.overridethirdparty.OverrideThirdPartyFragment
import java.math.BigDecimal
import javax.inject.Inject

@AndroidEntryPoint
class PickTransactionFragment : Hilt_PickTransactionFragment(R.layout.fragment_pick_transaction) {

    /**
     * Used only by the lazy transactionsAdapter; reading the adapter before injection would throw
     * because the field is lateinit.
     */
    @Inject
    lateinit var amountFormatter: AmountFormatter

    companion object {

        const val TAG = "PickTransactionFragment"

        /**
         * Callers listen on this key; the result bundle carries ARG_SELECTED_TRANSACTIONS and
         * ARG_SET_INVOICE_AS_PAID.
         */
        const val REQUEST_KEY_PICK_TRANSACTION = "request_key_pick_transaction"
        /**
         * Serves both as the input argument holding the initial selection and as the key of the
         * returned selection in the result bundle.
         */
        const val ARG_SELECTED_TRANSACTIONS = "arg_selected_transactions"
        const val ARG_SET_INVOICE_AS_PAID = "arg_set_invoice_as_paid"

        /**
         * Only newInstance writes this key and only the amountToMatch getter reads it.
         */
        private const val ARG_AMOUNT_TO_MATCH = "arg_amount_to_match"
        const val ARG_DOCUMENT = "arg_document"
        const val ARG_SHOW_INVOICE_PAID_BUTTON = "arg_show_invoice_paid_button"

        /**
         * The selection is copied into an ArrayList so the selectedTransactions getter can read it
         * back with getParcelableArrayList. A null amountToMatch or document makes the matching
         * getter return null.
         */
        fun newInstance(
            amountToMatch: BigDecimal?,
            selectedTransactions: List<BankTransactionShort>,
            document: Document? = null,
            showInvoicePaidButton: Boolean = false
        ) = PickTransactionFragment().withArguments(
            ARG_AMOUNT_TO_MATCH to amountToMatch,
            ARG_SELECTED_TRANSACTIONS to ArrayList(selectedTransactions),
            ARG_DOCUMENT to document,
            ARG_SHOW_INVOICE_PAID_BUTTON to showInvoicePaidButton
        )
    }

    /**
     * BIND attaches to the view already inflated from the layout passed to the superclass
     * constructor rather than inflating a new one.
     */
    private val viewBinding by viewBinding<FragmentPickTransactionBinding>(CreateMethod.BIND)

    /**
     * Built on first access, which is in onViewCreated. The provider is scoped to this fragment,
     * so the factory only runs when no instance is stored yet, and the arguments are read at that
     * moment.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                // The factory ignores modelClass and always returns a PickTransactionViewModel;
                // the get call below requests only that class.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    PickTransactionViewModel(
                        StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null),
                        StoreProvider.of(requireContext().applicationContext, BankStore::class.java, null),
                        amountToMatch,
                        selectedTransactions,
                        showInvoicePaidButton,
                        document,
                    ) as T
            }
        )
            .get(PickTransactionViewModel::class.java)
    }

    /**
     * Starts from a mutable copy of the argument selection. Each change made in the list is pushed
     * to the view model, which then emits a new Transactions state with the button flags
     * recomputed.
     */
    private val transactionsAdapter by lazy {
        SelectableTransactionAdapter(amountFormatter, selectedTransactions.toMutableList()) { transactions ->
            viewModel.onSelectedTransactionsUpdated(transactions)
        }
    }

    /**
     * Each bind function sets the visibility of all six groups, so switching from any state to
     * another leaves no stale group visible. A new group has to be added to every one of them.
     */
    private fun bindErrorViewState() {
        bindLoading(false)
        viewBinding.vgTransactions.root.isVisible = false
        viewBinding.vEmptyStateNoBankAccount.root.isVisible = false
        viewBinding.vEmptyStateNoSearchResult.root.isVisible = false
        viewBinding.vEmptyStateRetrievingTransactions.root.isVisible = false
        viewBinding.vEmptyStateNoTransaction.root.isVisible = false
        viewBinding.vgError.isVisible = true
    }

    /**
     * Loading shows only the loading indicator; all six groups stay hidden.
     */
    private fun bindLoadingViewState() {
        bindLoading(true)
        viewBinding.vgTransactions.root.isVisible = false
        viewBinding.vEmptyStateNoBankAccount.root.isVisible = false
        viewBinding.vEmptyStateNoSearchResult.root.isVisible = false
        viewBinding.vEmptyStateRetrievingTransactions.root.isVisible = false
        viewBinding.vEmptyStateNoTransaction.root.isVisible = false
        viewBinding.vgError.isVisible = false
    }

    private fun bindNoBankAccountViewState() {
        bindLoading(false)
        viewBinding.vgTransactions.root.isVisible = false
        viewBinding.vEmptyStateNoBankAccount.root.isVisible = true
        viewBinding.vEmptyStateNoSearchResult.root.isVisible = false
        viewBinding.vEmptyStateRetrievingTransactions.root.isVisible = false
        viewBinding.vEmptyStateNoTransaction.root.isVisible = false
        viewBinding.vgError.isVisible = false
    }

    private fun bindNoSearchResultViewState() {
        bindLoading(false)
        viewBinding.vgTransactions.root.isVisible = false
        viewBinding.vEmptyStateNoBankAccount.root.isVisible = false
        viewBinding.vEmptyStateNoSearchResult.root.isVisible = true
        viewBinding.vEmptyStateRetrievingTransactions.root.isVisible = false
        viewBinding.vEmptyStateNoTransaction.root.isVisible = false
        viewBinding.vgError.isVisible = false
    }

    private fun bindRetrievingTransactionsViewState() {
        bindLoading(false)
        viewBinding.vgTransactions.root.isVisible = false
        viewBinding.vEmptyStateNoBankAccount.root.isVisible = false
        viewBinding.vEmptyStateNoSearchResult.root.isVisible = false
        viewBinding.vEmptyStateRetrievingTransactions.root.isVisible = true
        viewBinding.vEmptyStateNoTransaction.root.isVisible = false
        viewBinding.vgError.isVisible = false
    }

    /**
     * Besides showing the list, this state drives the pull-to-refresh spinner and the enabled
     * state of both buttons.
     */
    private fun bindTransactionsViewState(viewState: PickTransactionViewState.Transactions) {
        bindLoading(false)
        viewBinding.vgTransactions.root.isVisible = true
        viewBinding.vEmptyStateNoBankAccount.root.isVisible = false
        viewBinding.vEmptyStateNoSearchResult.root.isVisible = false
        viewBinding.vEmptyStateRetrievingTransactions.root.isVisible = false
        viewBinding.vEmptyStateNoTransaction.root.isVisible = false
        viewBinding.vgError.isVisible = false
        viewBinding.srTransactions.isRefreshing = viewState.isRefreshing
        transactionsAdapter.submitList(viewState.transactions)
        viewBinding.vgTransactions.btnPrimary.isEnabled = viewState.isPrimaryButtonEnabled
        viewBinding.vgTransactions.btnSecondary.isEnabled = viewState.isSecondaryButtonEnabled
    }

    /**
     * Each view state maps to exactly one bind function.
     */
    private fun bindViewState(viewState: PickTransactionViewState) = when (viewState) {
        PickTransactionViewState.Loading ->
            bindLoadingViewState()

        PickTransactionViewState.NoBankAccount ->
            bindNoBankAccountViewState()

        PickTransactionViewState.NoSearchResult ->
            bindNoSearchResultViewState()

        PickTransactionViewState.RetrievingTransactions ->
            bindRetrievingTransactionsViewState()

        is PickTransactionViewState.Transactions ->
            bindTransactionsViewState(viewState)

        PickTransactionViewState.Error ->
            bindErrorViewState()
    }.exhaustive

    private fun handleActionEvent(actionEvent: PickTransactionActionEvent) = when (actionEvent) {
        is PickTransactionActionEvent.ShowErrorSnackBar ->
            showErrorSnackbar(actionEvent.throwable)
    }.exhaustive

    /**
     * Overriding a third party opens a modal on the parent manager; Close returns the result.
     */
    private fun handleNavigationEvent(navigationEvent: PickTransactionNavigationEvent) = when (navigationEvent) {
        is PickTransactionNavigationEvent.GoToOverrideThirdPartyScreen ->
            OverrideThirdPartyFragment.newInstance(navigationEvent.transaction, navigationEvent.documentId)
                .showModal(parentFragmentManager)

        is PickTransactionNavigationEvent.Close -> {
            val resultBundle = bundleOf(
                ARG_SELECTED_TRANSACTIONS to navigationEvent.selectedTransactions,
                ARG_SET_INVOICE_AS_PAID to navigationEvent.setInvoiceAsPaid,
            )
            // The result is set before the back press so it is stored in the parent manager before
            // this fragment leaves.
            setFragmentResult(REQUEST_KEY_PICK_TRANSACTION, resultBundle)
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }.exhaustive

    /**
     * Each getter re-reads the arguments on every access. From TIRAMISU the typed API is used;
     * older versions cast and yield null on a wrong type.
     */
    @Suppress("DEPRECATION")
    private val amountToMatch: BigDecimal?
        get() = requireArguments().let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(ARG_AMOUNT_TO_MATCH, BigDecimal::class.java)
            } else {
                it.getSerializable(ARG_AMOUNT_TO_MATCH) as? BigDecimal
            }
        }

    @Suppress("DEPRECATION")
    private val document: Document?
        get() = requireArguments().let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(ARG_DOCUMENT, Document::class.java)
            } else {
                it.getParcelable<Parcelable>(ARG_DOCUMENT) as? Document
            }
        }

    /**
     * The trailing !! requires the list to be present, which newInstance always ensures. On older
     * versions, entries that are not BankTransactionShort are dropped.
     */
    @Suppress("DEPRECATION")
    private val selectedTransactions: List<BankTransactionShort>
        get() = requireArguments().let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableArrayList(ARG_SELECTED_TRANSACTIONS, BankTransactionShort::class.java)
            } else {
                it.getParcelableArrayList<Parcelable>(ARG_SELECTED_TRANSACTIONS)
                    ?.filterIsInstance<BankTransactionShort>()
                    ?.toCollection(ArrayList())
            }
        }!!

    /**
     * getBoolean returns false when the key is missing.
     */
    private val showInvoicePaidButton: Boolean
        get() = requireArguments().getBoolean(ARG_SHOW_INVOICE_PAID_BUTTON)

    /**
     * The close icon goes through the back dispatcher just like the Close event, but without
     * setting a result. The caller therefore receives nothing when the user leaves this way.
     */
    override fun buildNavigation(): NavigationBuilder = WhiteNavigationBuilder()
        .toolbarId(R.id.toolbar)
        .withCloseNavigationIcon()
        .toolbarNavigationIconListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        .menuRes(
            R.menu.pick_transaction,
            MenuActions.MenuActionItem.item(R.id.menu_search, object : MenuAction {
                // Swaps the plain toolbar for the search toolbar. It is prefilled with the view
                // model's current query, so reopening search keeps the earlier text.
                override fun execute() {
                    viewBinding.toolbar.isVisible = false
                    viewBinding.searchToolbar.isVisible = true
                    viewBinding.searchToolbar.setText(viewModel.searchQuery)
                    viewBinding.searchToolbar.showKeyboard()
                }
            })
        )
        .apply {
            // The getter is read again inside the branch, hence the !! after the null check. A
            // null amount uses the title without an amount.
            toolbarTitle(
                if (amountToMatch != null) {
                    getString(R.string.pick_transaction_title, Formats.formatBalanceAndCurrency(amountToMatch!!))
                } else {
                    getString(R.string.pick_transaction_title_no_amount)
                }
            )
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Observers below use viewLifecycleOwner so they are removed when the view is destroyed
        // while the fragment lives on.
        super.onViewCreated(view, savedInstanceState)

        // Bind ViewModel
        viewModel.viewStates().observe(viewLifecycleOwner, ::bindViewState)
        // Only content returned by contentIfNotHandled is handled; a null event or null content is
        // skipped.
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleNavigationEvent(it) }
        }
        // Action events follow the same pattern and currently only show an error snackbar.
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleActionEvent(it) }
        }

        // Bind and initialize search
        viewBinding.searchToolbar.setBackListener {
            // Reverses the menu search action and tells the view model to leave search mode.
            hideKeyboard()
            viewBinding.toolbar.isVisible = true
            viewBinding.searchToolbar.isVisible = false
            viewModel.quitSearchMode()
        }

        viewBinding.searchToolbar.setOnTextChangedListener { text ->
            // When user edits the search keywords, reset the scroll to be index 0
            viewBinding.vgTransactions.rvTransactions.scrollToPosition(0)
            // Whitespace is trimmed before sending, so "  rent " is sent as "rent".
            viewModel.searchQuerySubject.onNext(text.trim().toString())
        }

        // Swipe-to-refresh asks the view model to reload; the spinner stops only when a
        // Transactions state has isRefreshing false.
        viewBinding.srTransactions.setOnRefreshListener {
            viewModel.refreshTransactions()
        }

        // Bind BankTransactions list
        viewBinding.vgTransactions.rvTransactions.adapter = SectionedAdapter.wrap(transactionsAdapter)
        viewBinding.vgTransactions.rvTransactions.addItemDecoration(SelectableTransactionAdapter.Divider(requireContext()))
        // The sticky-header layout manager works with the sectioned wrapper set as the adapter
        // just above.
        viewBinding.vgTransactions.rvTransactions.layoutManager = StickyHeadersLinearLayoutManager(requireContext())
        viewBinding.vgTransactions.rvTransactions.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Dismisses the keyboard as soon as the user starts dragging the list, not on
                // programmatic scrolls.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard()
                }
            }
        })

        // Bind actions
        viewBinding.vgTransactions.btnPrimary.text = getString(
            if (this.showInvoicePaidButton) {
                // When the invoice-paid option is offered, the primary button both matches and
                // marks the invoice as paid.
                R.string.pick_transaction_match_transaction_and_set_as_paid
            } else {
                R.string.pick_transaction_match_transaction
            }
        )
        // Passes showInvoicePaidButton, so the primary button requests paid status only when the
        // secondary button is also shown.
        viewBinding.vgTransactions.btnPrimary.setOnClickListener {
            viewModel.onValidate(this.showInvoicePaidButton)
        }
        // The secondary button exists only in the invoice-paid variant and always validates
        // without marking paid.
        viewBinding.vgTransactions.btnSecondary.isVisible = this.showInvoicePaidButton
        viewBinding.vgTransactions.btnSecondary.setOnClickListener {
            viewModel.onValidate(false)
        }
        // isInvisible hides the add-account button but keeps its layout space in the
        // no-bank-account empty state.
        viewBinding.vEmptyStateNoBankAccount.btnAddBankAccount.isInvisible = true
    }
}
