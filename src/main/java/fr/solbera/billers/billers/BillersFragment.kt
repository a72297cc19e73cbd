/*
 * A modal screen that lists billers in a grid, driven by a BillersViewModel built over a
 * BillersStore from StoreProvider. View states from the view model toggle the loader, the list,
 * the error text and the no-result empty state. One-shot navigation events open the biller form
 * modal. The search menu action swaps the normal toolbar for a search toolbar, and its trimmed
 * text goes into the view model's query subject. Back closes search first and only then falls
 * through to the base behaviour, while the top and bottom fade views follow whether the list can
 * scroll further.
 */
package fr.solbera.billers.billers

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import fr.solbera.billers.R
import fr.solbera.billers.billersRouter
import fr.solbera.billers.databinding.FragmentBillersBinding
import fr.solbera.billers.form.BillerFormFragment
import fr.solbera.components.extension.dp
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.menu.MenuAction
import fr.solbera.core.navigation.menu.MenuActions
import fr.solbera.core.utils.Event
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.getScreenWidth
import fr.solbera.data.billers.models.Biller
import fr.solbera.data.billers.BillersStore
import fr.solbera.core.store.StoreProvider

class BillersFragment : BaseModalFragment(R.layout.fragment_billers), BillersAdapter.Callback {

    /**
     * BIND attaches to the view already inflated from the layout passed to the base constructor
     * instead of inflating a new one.
     */
    private val viewBinding by viewBinding(FragmentBillersBinding::class.java, CreateMethod.BIND)

    /**
     * ViewModelProvider calls the factory only when no BillersViewModel is stored for this
     * fragment yet, so the store lookup runs once per view model lifetime.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val store = StoreProvider.of(requireContext().applicationContext, BillersStore::class.java, null)
                return BillersViewModel(store) as T
            }
        }).get(BillersViewModel::class.java)
    }

    /**
     * Built with this fragment as its callback, so a tapped biller reaches
     * onBillerSelectedCallback.
     */
    private val adapter by lazy { BillersAdapter(this) }

    companion object {
        fun newInstance() = BillersFragment()
    }

    /**
     * Each state binder sets the visibility of every view itself, so the screen comes out right
     * whichever state came before.
     */
    private fun bindBillersViewState(viewState: BillersViewState.Billers) = with(viewBinding) {
        bindLoading(false)
        vEmptyStateNoSearchResult.root.visibility = View.GONE
        rvBillers.visibility = View.VISIBLE
        tvError.visibility = View.GONE
        adapter.submitList(viewState.billers)
    }

    private fun bindErrorViewState() = with(viewBinding) {
        bindLoading(false)
        vEmptyStateNoSearchResult.root.visibility = View.GONE
        rvBillers.visibility = View.GONE
        tvError.visibility = View.VISIBLE
    }

    private fun bindFadingVisibility() = with(viewBinding) {
        // A direction of -1 checks for content above the viewport and 1 checks for content below,
        // so each fade shows only when there is more to scroll that way.
        vTopFading.visibility = if (rvBillers.canScrollVertically(-1)) View.VISIBLE else View.GONE
        vBottomFading.visibility = if (rvBillers.canScrollVertically(1)) View.VISIBLE else View.GONE
    }

    private fun bindLoadingViewState() = with(viewBinding) {
        bindLoading(true)
        vEmptyStateNoSearchResult.root.visibility = View.GONE
        rvBillers.visibility = View.GONE
        tvError.visibility = View.GONE
    }

    private fun bindNoSearchResultViewState() = with(viewBinding) {
        bindLoading(false)
        vEmptyStateNoSearchResult.root.visibility = View.VISIBLE
        rvBillers.visibility = View.GONE
        tvError.visibility = View.GONE
    }

    private fun bindViewState(viewState: BillersViewState) {
        when (viewState) {
            BillersViewState.Loading -> bindLoadingViewState()
            BillersViewState.NoSearchResult -> bindNoSearchResultViewState()
            is BillersViewState.Billers -> bindBillersViewState(viewState)
            is BillersViewState.Error -> bindErrorViewState()
        }.exhaustive
    }

    /**
     * Both the back handler and the search toolbar's back listener use this to restore the normal
     * toolbar and leave search mode in the view model.
     */
    private fun closeSearchToolbar() {
        hideKeyboard()
        viewBinding.toolbar.visibility = View.VISIBLE
        viewBinding.searchToolbar.visibility = View.GONE
        viewModel.quitSearchMode()
    }

    private fun handleNavigationEvent(navigationEvent: BillersNavigationEvent) {
        when (navigationEvent) {
            is BillersNavigationEvent.GoToBillerForm -> {
                // Hides the keyboard first so it does not stay open over the form modal.
                hideKeyboard()
                BillerFormFragment.newInitialInstance(navigationEvent.biller).showModal(parentFragmentManager)
            }
        }.exhaustive
    }

    override fun buildNavigation(): NavigationBuilder = GreyNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .toolbarTitleRes(R.string.billers_title)
            .toolbarNavigationDrawableResId(R.drawable.ic_cross)
            .toolbarNavigationIconListener {
                // Routes the cross icon through the activity's back dispatcher, so it follows the
                // same path as a system back press.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            .menuRes(R.menu.list_billers, MenuActions.MenuActionItem.item(R.id.menu_search, object : MenuAction {
                override fun execute() {
                    // Search mode is switched on here, and the search field is refilled with the
                    // stored query, so reopening search shows the last text typed.
                    viewModel.isInSearchMode = true
                    viewBinding.toolbar.visibility = View.GONE
                    viewBinding.searchToolbar.visibility = View.VISIBLE
                    viewBinding.searchToolbar.setText(viewModel.searchQuery)
                    viewBinding.searchToolbar.showKeyboard()
                }
            }))

    /**
     * Returns true when the press was used to close search; otherwise the base fragment decides.
     */
    override fun onBackPressed(): Boolean {
        return if (viewModel.isInSearchMode) {
            closeSearchToolbar()
            true
        } else {
            super.onBackPressed()
        }
    }

    override fun onBillerSelectedCallback(biller: Biller) {
        viewModel.openBillerForm(biller)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(viewBinding) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.viewStates().observe(viewLifecycleOwner, Observer { bindViewState(it) })
        // The observer ignores a null event and an event whose contentIfNotHandled is null.
        viewModel.navigationEvents().observe(viewLifecycleOwner, Observer { event: Event<BillersNavigationEvent>? ->
            event?.contentIfNotHandled?.let { handleNavigationEvent(it) }
        })

        searchToolbar.setBackListener { closeSearchToolbar() }
        searchToolbar.setOnTextChangedListener {
            // Every text change jumps the list back to the first item. The query is trimmed, so "
            // gas " and "gas" send the same value.
            rvBillers.scrollToPosition(0)
            viewModel.searchQuerySubject.onNext(it.trim())
        }

        rvBillers.adapter = adapter
        // When getScreenWidth().dp is 360 or less, the grid drops to two columns; otherwise the
        // span count from the layout stays. The cast throws if the list does not use a
        // GridLayoutManager.
        if ((requireContext().getScreenWidth()).dp <= 360) {
            (rvBillers.layoutManager as GridLayoutManager).spanCount = 2
        }
        rvBillers.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The keyboard hides as soon as a drag starts, and the fades are refreshed on
                // every scroll state change.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard()
                }

                bindFadingVisibility()
            }
        })

        // Posting defers the first fade check until after layout, when canScrollVertically
        // reflects the real content.
        rvBillers.post {
            bindFadingVisibility()
        }

        // billersRouter throws RouterException if the host activity does not implement
        // ActivityBillersRouterProvider.
        btnSecuredConnection.setOnClickListener { billersRouter.routeToConnectionReassuranceDialog() }
        // Makes the with block, and so onViewCreated, evaluate to Unit.
        Unit
    }
}
