/*
 * Shows the paged SCA request list behind a swipe-to-refresh with sticky month headers. It
 * switches between the list, the error text and the loader according to the view model's states.
 * Observing starts in onViewCreated. Refresh gestures call back into the view model, whose next
 * ScaRequests state turns the spinner off and submits the new list.
 */
package fr.solbera.security.scarequests

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.components.recyclerview.SectionedAdapter
import fr.solbera.components.recyclerview.StickyHeadersLinearLayoutManager
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.navigation.WhiteNavigationBuilder
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.widget.SimpleDividerItemDecoration
import fr.solbera.data.security.SecurityStore
import fr.solbera.security.R
import fr.solbera.security.databinding.FragmentScaRequestsBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class ScaRequestsFragment :
    NavigationFragment(R.layout.fragment_sca_requests) {

    private val viewBinding: FragmentScaRequestsBinding by viewBinding(
        FragmentScaRequestsBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )
    /**
     * Lazy, so requireContext is first called when onViewCreated accesses it. The factory runs
     * only when no ScaRequestsViewModel is already held for this fragment, so the instance
     * outlives view recreation.
     */
    private val viewModel: ScaRequestsViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return ScaRequestsViewModel(
                        StoreProvider.of(requireContext().applicationContext, SecurityStore::class.java, null)
                    ) as T
                }
            }
        )[ScaRequestsViewModel::class.java]
    }

    private val adapter: ScaRequestsAdapter by lazy { ScaRequestsAdapter() }

    companion object {
        fun newInstance() = ScaRequestsFragment()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner so updates stop when the view is destroyed; a null state
        // would throw.
        viewModel.viewStates().observe(viewLifecycleOwner) { viewState ->
            bindViewState(viewState!!)
        }

        viewBinding.srScaRequests.setOnRefreshListener {
            viewModel.refreshScaRequests()
        }

        // The RecyclerView gets the wrapper, but lists are submitted to the inner adapter kept in
        // the field.
        viewBinding.rvScaRequests.adapter = SectionedAdapter.wrap(adapter)
        viewBinding.rvScaRequests.layoutManager = StickyHeadersLinearLayoutManager(requireContext())
        viewBinding.rvScaRequests.addItemDecoration(
            SimpleDividerItemDecoration(requireContext(), 20, 20)
        )
        // With no item animator, list and header changes apply without animation.
        viewBinding.rvScaRequests.itemAnimator = null
    }

    private fun bindViewState(viewState: ScaRequestsViewState) {
        // Each state sets list visibility, error visibility and the loader together, so nothing
        // from a previous state stays shown.
        return when (viewState) {
            ScaRequestsViewState.Error -> bindErrorViewState()
            ScaRequestsViewState.Loading -> bindLoadingViewState()
            is ScaRequestsViewState.ScaRequests -> bindScaRequestsViewState(viewState)
        }.exhaustive
    }

    private fun bindErrorViewState() {
        viewBinding.rvScaRequests.isVisible = false
        viewBinding.tvError.isVisible = true
        bindLoading(false)
    }

    private fun bindLoadingViewState() {
        viewBinding.rvScaRequests.isVisible = false
        viewBinding.tvError.isVisible = false
        bindLoading(true)
    }

    private fun bindScaRequestsViewState(viewState: ScaRequestsViewState.ScaRequests) {
        viewBinding.rvScaRequests.isVisible = true
        viewBinding.tvError.isVisible = false
        bindLoading(false)
        // Only this state sets the swipe spinner; the error and loading states leave it as it was.
        viewBinding.srScaRequests.isRefreshing = viewState.isRefreshing
        adapter.submitList(viewState.scaRequests)
    }

    /**
     * The back icon goes through onBackPressedDispatcher, so it behaves like the system back
     * press.
     */
    override fun buildNavigation(): NavigationBuilder {
        return WhiteNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .toolbarTitleRes(R.string.sca_requests_title)
            .withBackNavigationIcon()
            .toolbarNavigationIconListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
    }
}
