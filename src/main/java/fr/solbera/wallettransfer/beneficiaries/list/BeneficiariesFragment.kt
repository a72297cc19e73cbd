/*
 * Shows a modal list of wallet beneficiaries and switches its views among loading, empty,
 * no-search-result, list and error layouts as BeneficiariesViewModel emits states. Tapping a row
 * has three outcomes. In picker mode it returns the beneficiary as a fragment result. Otherwise,
 * if a transfer was passed, it opens TransferFragment with that beneficiary copied into the
 * transfer; with no transfer it opens the beneficiary detail. Search mode swaps the toolbar for a
 * search toolbar whose trimmed text feeds the view model, and back leaves search mode before it
 * closes the modal. Arguments are set once by newInstance and read again on every access through
 * getters.
 */
package fr.solbera.wallettransfer.beneficiaries.list

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.components.recyclerview.SectionedAdapter
import fr.solbera.components.recyclerview.StickyHeadersLinearLayoutManager
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.WhiteNavigationBuilder
import fr.solbera.core.navigation.menu.MenuAction
import fr.solbera.core.navigation.menu.MenuActions
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.isViewSafelyUsable
import fr.solbera.core.utils.showErrorSnackbar
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SimpleDividerItemDecoration
import fr.solbera.data.transfer.common.ScheduledTransfer
import fr.solbera.data.transfer.common.DocumentTransfer
import fr.solbera.data.transfer.common.DocumentRefundTransfer
import fr.solbera.data.transfer.common.NewDocumentRefundTransfer
import fr.solbera.data.transfer.common.SalaryTransfer
import fr.solbera.data.transfer.common.SimpleTransfer
import fr.solbera.data.transfer.common.Transfer
import fr.solbera.data.transfer.common.TransferOrigin
import fr.solbera.data.wallettransfer.WalletTransferStore
import fr.solbera.data.wallettransfer.models.WalletBeneficiary
import fr.solbera.wallettransfer.R
import fr.solbera.wallettransfer.beneficiaries.detail.BeneficiaryFragment
import fr.solbera.wallettransfer.beneficiaries.newbeneficiary.NewBeneficiaryDestination
import fr.solbera.wallettransfer.beneficiaries.newbeneficiary.NewBeneficiaryFragment
import fr.solbera.wallettransfer.databinding.FragmentBeneficiariesBinding
import fr.solbera.wallettransfer.transfer.TransferFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class BeneficiariesFragment : BaseModalFragment(R.layout.fragment_beneficiaries) {

    /**
     * Binds to the view already inflated from the layout passed to BaseModalFragment rather than
     * inflating a new one.
     */
    private val viewBinding: FragmentBeneficiariesBinding by viewBinding(
        FragmentBeneficiariesBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )
    /**
     * Lazy, so the factory first runs at the first access in onViewCreated, after attach, when
     * requireContext is valid. The factory ignores modelClass and always builds
     * BeneficiariesViewModel, so the unchecked cast holds only because get asks for exactly that
     * class.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val store = StoreProvider.of(requireContext().applicationContext, WalletTransferStore::class.java, null)
                    @Suppress("UNCHECKED_CAST")
                    return BeneficiariesViewModel(store) as T
                }
            }
        ).get(BeneficiariesViewModel::class.java)
    }
    /**
     * Row taps are routed to onBeneficiarySelected.
     */
    private val adapter by lazy { BeneficiariesAdapter(::onBeneficiarySelected) }

    /**
     * Looked up on every access, so it always refers to the item from the menu inflated through
     * buildNavigation's menuRes.
     */
    private val searchMenuItem: MenuItem
        get() = viewBinding.toolbar.menu.findItem(R.id.menu_search)

    /**
     * Decoded on every access. From API 33 the typed overload is used; below it, the safe cast
     * yields null when the stored value is not a Transfer. requireArguments throws if the fragment
     * was created without arguments.
     */
    private val transfer: Transfer?
        get() {
            val bundle = requireArguments()
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(ARG_TRANSFER, Transfer::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>(ARG_TRANSFER) as? Transfer
            }
        }

    /**
     * getBoolean returns false when the key is absent.
     */
    private val isPicker: Boolean
        get() = requireArguments().getBoolean(ARG_IS_PICKER)

    /**
     * Each binder sets all five views and the loader explicitly, so any state can follow any other
     * without leaving views from the previous one visible.
     */
    private fun bindBeneficiariesViewState(viewState: BeneficiariesViewState.Beneficiaries) {
        searchMenuItem.isVisible = true
        viewBinding.emptyStateNoBeneficiariesLayout.visibility = View.GONE
        viewBinding.vEmptyStateNoSearchResult.root.visibility = View.GONE
        viewBinding.rvBeneficiaries.visibility = View.VISIBLE
        viewBinding.btnAddBeneficiary.visibility = View.VISIBLE

        bindLoading(false)

        adapter.submitList(viewState.beneficiaries)
    }

    /**
     * Keeps the list visible, so the items last submitted to the adapter stay on screen under the
     * snackbar.
     */
    private fun bindErrorViewState(viewState: BeneficiariesViewState.Error) {
        searchMenuItem.isVisible = false
        viewBinding.emptyStateNoBeneficiariesLayout.visibility = View.GONE
        viewBinding.vEmptyStateNoSearchResult.root.visibility = View.GONE
        viewBinding.rvBeneficiaries.visibility = View.VISIBLE
        viewBinding.btnAddBeneficiary.visibility = View.VISIBLE

        bindLoading(false)

        showErrorSnackbar(viewState.throwable)
    }

    private fun bindLoadingViewState() {
        searchMenuItem.isVisible = false
        viewBinding.emptyStateNoBeneficiariesLayout.visibility = View.GONE
        viewBinding.vEmptyStateNoSearchResult.root.visibility = View.GONE
        viewBinding.rvBeneficiaries.visibility = View.GONE
        viewBinding.btnAddBeneficiary.visibility = View.GONE

        bindLoading(true)
    }

    private fun bindNoBeneficiariesViewState() {
        searchMenuItem.isVisible = false
        viewBinding.emptyStateNoBeneficiariesLayout.visibility = View.VISIBLE
        viewBinding.vEmptyStateNoSearchResult.root.visibility = View.GONE
        viewBinding.rvBeneficiaries.visibility = View.GONE
        viewBinding.btnAddBeneficiary.visibility = View.GONE

        bindLoading(false)
    }

    /**
     * Keeps the search item and the add button visible, so the user can create a beneficiary, and
     * onAddBeneficiaryClick prefills it with the current search text.
     */
    private fun bindNoSearchResultViewState() {
        searchMenuItem.isVisible = true
        viewBinding.emptyStateNoBeneficiariesLayout.visibility = View.GONE
        viewBinding.vEmptyStateNoSearchResult.root.visibility = View.VISIBLE
        viewBinding.rvBeneficiaries.visibility = View.GONE
        viewBinding.btnAddBeneficiary.visibility = View.VISIBLE

        bindLoading(false)
    }

    /**
     * Routes each state to its binder.
     */
    private fun bindViewState(viewState: BeneficiariesViewState) {
        when (viewState) {
            BeneficiariesViewState.Loading -> bindLoadingViewState()
            BeneficiariesViewState.NoBeneficiaries -> bindNoBeneficiariesViewState()
            BeneficiariesViewState.NoSearchResult -> bindNoSearchResultViewState()
            is BeneficiariesViewState.Beneficiaries -> bindBeneficiariesViewState(viewState)
            is BeneficiariesViewState.Error -> bindErrorViewState(viewState)
        }.exhaustive
    }

    override fun buildNavigation(): NavigationBuilder {
        // The picker title depends on whether a transfer was passed, not on isPicker.
        val titleRes = if (transfer != null) R.string.beneficiary_picker_title else R.string.beneficiaries_title
        return WhiteNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .toolbarTitleRes(titleRes)
            .withCloseNavigationIcon()
            .toolbarNavigationIconListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
            .menuRes(
                R.menu.beneficiaries,
                MenuActions.MenuActionItem.item(
                    R.id.menu_search,
                    object : MenuAction {
                        // The flag lives in the view model, which onBackPressed reads. Restoring
                        // searchQuery makes a reopened search show the previous query.
                        override fun execute() {
                            viewModel.isInSearchMode = true
                            viewBinding.toolbar.visibility = View.GONE
                            viewBinding.searchToolbar.visibility = View.VISIBLE
                            viewBinding.searchToolbar.setText(viewModel.searchQuery)
                            viewBinding.searchToolbar.showKeyboard()
                        }
                    }
                )
            )
    }

    /**
     * Undoes what the search menu action did and lets the view model leave search mode.
     */
    private fun closeSearchToolbar() {
        hideKeyboard()
        viewBinding.toolbar.visibility = View.VISIBLE
        viewBinding.searchToolbar.visibility = View.GONE
        viewModel.quitSearchMode()
    }

    /**
     * Consumes back while searching, so the first press closes the search and a second press falls
     * through to the base behaviour.
     */
    override fun onBackPressed(): Boolean {
        if (viewModel.isInSearchMode) {
            closeSearchToolbar()
            return true
        }

        return super.onBackPressed()
    }

    /**
     * Called only when a transfer exists. In picker mode the transfer is ignored: the beneficiary
     * goes back under REQUEST_KEY_BENEFICIARY and the modal closes.
     */
    private fun goToTransferDetailOrSpecialTransferRecapScreen(beneficiary: WalletBeneficiary, transfer: Transfer) {
        hideKeyboard()

        if (isPicker) {
            val result = bundleOf(ARG_BENEFICIARY to beneficiary)
            setFragmentResult(REQUEST_KEY_BENEFICIARY, result)
            dismissModal()
            return
        }

        // The when has no else, so it compiles only while these six classes cover every Transfer
        // subtype. A new subtype needs its own copy branch here.
        val transferWithBeneficiary: Transfer = when (transfer) {
            is SimpleTransfer -> transfer.copy(childBeneficiary = beneficiary)
            is ScheduledTransfer -> transfer.copy(childBeneficiary = beneficiary)
            is DocumentTransfer -> transfer.copy(childBeneficiary = beneficiary)
            is DocumentRefundTransfer -> transfer.copy(childBeneficiary = beneficiary)
            is NewDocumentRefundTransfer -> transfer.copy(childBeneficiary = beneficiary)
            is SalaryTransfer -> transfer.copy(childBeneficiary = beneficiary)
        }
        val fragment = TransferFragment.newInstance(
            transferOrigin = TransferOrigin.BENEFICIARY,
            transfer = transferWithBeneficiary
        )

        // Opens the transfer screen on top of this one, marked as reached from the beneficiary
        // list.
        fragment.showModal(parentFragmentManager)
    }

    /**
     * Both paths prefill the new beneficiary form with the search toolbar text. With a transfer,
     * the form comes back here (BACK). Without one, it goes on to the beneficiary detail.
     */
    private fun onAddBeneficiaryClick() {
        hideKeyboard()
        val fragment = if (transfer != null) {
            val fragment = NewBeneficiaryFragment.newInstance(
                transfer,
                viewBinding.searchToolbar.getText().toString(),
                NewBeneficiaryDestination.BACK
            )

            // Relays the created beneficiary as this fragment's own REQUEST_KEY_BENEFICIARY result
            // and closes, whether or not isPicker is set. The !! requires the incoming bundle to
            // carry a WalletBeneficiary under ARG_BENEFICIARY.
            setFragmentResultListener("request_key_new_beneficiary") { _, bundle ->
                val beneficiary = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(ARG_BENEFICIARY, WalletBeneficiary::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<Parcelable>(ARG_BENEFICIARY) as? WalletBeneficiary
                }
                val result = bundleOf(ARG_BENEFICIARY to beneficiary!!)
                setFragmentResult(REQUEST_KEY_BENEFICIARY, result)
                dismissModal()
            }

            fragment
        } else {
            NewBeneficiaryFragment.newInstance(
                null,
                viewBinding.searchToolbar.getText().toString(),
                NewBeneficiaryDestination.BENEFICIARY_DETAIL
            )
        }

        fragment.showModal(parentFragmentManager)
    }

    private fun onBeneficiarySelected(beneficiary: WalletBeneficiary) {
        if (transfer != null) {
            // transfer is a custom getter, so Kotlin cannot smart-cast it after the null check;
            // the !! re-reads the arguments, which are unchanged.
            goToTransferDetailOrSpecialTransferRecapScreen(beneficiary, transfer!!)
            return
        }

        val fragment = BeneficiaryFragment.newInstance(beneficiary = beneficiary)

        fragment.showModal(parentFragmentManager)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner, so states stop arriving once the view is destroyed. Each
        // emitted state must be non-null.
        viewModel.viewStates().observe(viewLifecycleOwner) { state -> bindViewState(state!!) }
        viewBinding.searchToolbar.setBackListener { closeSearchToolbar() }
        // Leading and trailing spaces are trimmed before the query is pushed, so "  Anna " is
        // searched as "Anna".
        viewBinding.searchToolbar.setOnTextChangedListener { text ->
            viewModel.searchQuerySubject.onNext(text.trim().toString())

            // Scroll back to the top after a short delay
            viewBinding.searchToolbar.postDelayed(
                {
                    // The 100 ms callback can run after the view is gone, hence the check before
                    // touching the RecyclerView.
                    if (isViewSafelyUsable) {
                        viewBinding.rvBeneficiaries.scrollToPosition(0)
                    }
                },
                100
            )
        }
        // The adapter is wrapped for section support and paired with a sticky-header layout
        // manager.
        viewBinding.rvBeneficiaries.adapter = SectionedAdapter.wrap(adapter)
        viewBinding.rvBeneficiaries.layoutManager = StickyHeadersLinearLayoutManager(requireContext())
        viewBinding.rvBeneficiaries.addItemDecoration(
            SimpleDividerItemDecoration(
                requireContext(),
                10,
                10,
                true
            )
        )
        // Without an item animator, each filtered list replaces the previous one with no item
        // animations.
        viewBinding.rvBeneficiaries.itemAnimator = null

        // The empty-state button and the add button share one handler.
        val listener = View.OnClickListener { onAddBeneficiaryClick() }
        viewBinding.btnNoBeneficiary.setOnClickListener(listener)
        viewBinding.btnAddBeneficiary.setOnClickListener(listener)
    }

    companion object {
        private const val ARG_TRANSFER = "arg_transfer"
        private const val ARG_IS_PICKER = "arg_is_picker"
        /**
         * Public so callers can register for the picked beneficiary and read it from the result
         * bundle.
         */
        const val REQUEST_KEY_BENEFICIARY = "request_key_beneficiary"
        const val ARG_BENEFICIARY = "arg_beneficiary"

        /**
         * With the defaults (no transfer, not a picker), a tap opens the beneficiary detail.
         * isPicker only matters when a transfer is also passed, because the picker branch is
         * reached only through the transfer path.
         */
        fun newInstance(transfer: Transfer? = null, isPicker: Boolean = false) =
            BeneficiariesFragment().withArguments(
                ARG_TRANSFER to transfer,
                ARG_IS_PICKER to isPicker
            )
    }
}
