/*
 * Shows the user's messaging threads as a pull-to-refresh list that switches between loading,
 * list, empty and error panels. The view model is built lazily through a factory that hands it the
 * bank store, and onViewCreated observes its view states and navigation events against the view
 * lifecycle. Row taps come back from the adapter through the Callback interface and are forwarded
 * to the view model. When a GoToMessagingThreadScreen event arrives, the chosen thread opens in a
 * modal. Pull-to-refresh is forwarded to the view model the same way.
 */
package fr.solbera.transactions.detail.messagingThreads

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.components.recyclerview.SectionedAdapter
import fr.solbera.components.recyclerview.StickyHeadersLinearLayoutManager
import fr.solbera.core.navigation.WhiteNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.Event
import fr.solbera.core.utils.exhaustive
import fr.solbera.data.banks.models.MessagingThread
import fr.solbera.core.store.StoreProvider
import fr.solbera.data.banks.BankStore
import fr.solbera.transactions.R
import fr.solbera.transactions.databinding.FragmentMessagingThreadsBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MessagingThreadsFragment :
    Hilt_MessagingThreadsFragment(R.layout.fragment_messaging_threads),
    MessagingThreadsAdapter.Callback {

    /**
     * Hilt injects this when the fragment attaches; it is first read when the lazy adapter is
     * created in onViewCreated, which is after injection.
     */
    @Inject lateinit var amountFormatter: AmountFormatter

    private val viewBinding: FragmentMessagingThreadsBinding by viewBinding(
        FragmentMessagingThreadsBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback(),
    )
    /**
     * ViewModelProvider keeps one instance per fragment across configuration changes, so the
     * factory runs only when none is stored yet; the lazy delegate also defers requireContext
     * until first use, when the fragment is attached.
     */
    private val viewModel: MessagingThreadsViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The application context keeps the view model, which can outlive this
                    // fragment, from holding on to an activity context.
                    val store = StoreProvider.of(requireContext().applicationContext, BankStore::class.java, null)
                    // The cast is unchecked because the factory ignores modelClass; it is only
                    // ever asked for MessagingThreadsViewModel below.
                    @Suppress("UNCHECKED_CAST")
                    return MessagingThreadsViewModel(store) as T
                }
            },
        )[MessagingThreadsViewModel::class.java]
    }
    /**
     * The fragment passes itself as the callback, so row taps come back through
     * onMessagingThreadSelected.
     */
    private val adapter: MessagingThreadsAdapter by lazy { MessagingThreadsAdapter(amountFormatter, this) }

    /**
     * Used as the function's value, the when must cover every MessagingThreadsViewState subtype,
     * because it has no else branch.
     */
    private fun bindViewState(viewState: MessagingThreadsViewState) =
        when (viewState) {
            is MessagingThreadsViewState.Loading -> bindLoadingViewState()
            is MessagingThreadsViewState.MessagingThreads -> bindMessagingThreadsViewState(viewState)
            is MessagingThreadsViewState.Error -> bindErrorViewState()
        }.exhaustive

    /**
     * Each bind method sets all four panels, so after any state change only the panel for that
     * state stays visible.
     */
    private fun bindLoadingViewState() {
        with(viewBinding) {
            vgLoading.isVisible = true
            rvMessagingThreads.isVisible = false
            vgError.isVisible = false
            vgEmptyState.isVisible = false
        }
    }

    private fun bindMessagingThreadsViewState(viewState: MessagingThreadsViewState.MessagingThreads) {
        with(viewBinding) {
            vgLoading.isVisible = false
            // The list and the empty panel exclude each other: with zero threads only vgEmptyState
            // shows, and with one or more only the list shows.
            rvMessagingThreads.isVisible = viewState.messagingThreads.isNotEmpty()
            vgError.isVisible = false
            vgEmptyState.isVisible = viewState.messagingThreads.isEmpty()
            adapter.submitList(viewState.messagingThreads)
            // Only this state touches the refresh spinner, so the loading and error states leave
            // it as it was.
            srMessagingThreads.isRefreshing = viewState.isRefreshing
            // This is reset on every list state, but setOnClickListener replaces the previous
            // handler, so handlers don't stack up.
            btnGoBack.setOnClickListener { dismissModal() }
        }
    }

    private fun bindErrorViewState() {
        with(viewBinding) {
            vgLoading.isVisible = false
            rvMessagingThreads.isVisible = false
            vgError.isVisible = true
            vgEmptyState.isVisible = false
        }
    }

    private fun handleNavigationEvent(navigationEvent: MessagingThreadsNavigationEvent) {
        // Opens the chosen thread in a modal on the parent fragment manager and passes only the
        // thread's id.
        when (navigationEvent) {
            is MessagingThreadsNavigationEvent.GoToMessagingThreadScreen ->
                MessagingThreadFragment.newInstance(
                    navigationEvent.messagingThread.id,
                    true,
                ).showModal(parentFragmentManager)
        }
    }

    override fun buildNavigation(): NavigationBuilder =
        WhiteNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .toolbarTitleRes(R.string.messaging_threads_title)
            .withBackNavigationIcon()
            .toolbarNavigationIconListener {
                // Routing through the dispatcher makes the toolbar icon act like the system back
                // button, including any registered back callbacks.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

    /**
     * The fragment doesn't act on the tap itself; it leaves the decision to the view model.
     */
    override fun onMessagingThreadSelected(messagingThread: MessagingThread) {
        viewModel.onMessagingThreadSelected(messagingThread)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both subscriptions are tied to viewLifecycleOwner, so they stop when the view is
        // destroyed and are registered again on the next onViewCreated without piling up.
        viewModel.viewStates().observe(viewLifecycleOwner) { viewState: MessagingThreadsViewState -> bindViewState(viewState) }
        // A null event, or one whose contentIfNotHandled is null, is ignored.
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event: Event<MessagingThreadsNavigationEvent>? ->
            event?.contentIfNotHandled?.let { handleNavigationEvent(it) }
        }

        viewBinding.srMessagingThreads.setOnRefreshListener {
            viewModel.onRefreshMessagingThreads()
        }

        with(viewBinding) {
            // The layout manager below is typed to SectionedAdapter, so this wrapper and the
            // layout manager must stay paired.
            rvMessagingThreads.adapter = SectionedAdapter.wrap(adapter)
            rvMessagingThreads.addItemDecoration(MessagingThreadsAdapter.Divider(requireContext()))
            rvMessagingThreads.layoutManager = StickyHeadersLinearLayoutManager<SectionedAdapter<*>>(requireContext())
            rvMessagingThreads.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The keyboard hides only when the user starts dragging, not on settling or
                    // programmatic scrolls.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        hideKeyboard()
                    }
                }
            })
        }
    }

    companion object {

        fun newInstance() = MessagingThreadsFragment()
    }
}
