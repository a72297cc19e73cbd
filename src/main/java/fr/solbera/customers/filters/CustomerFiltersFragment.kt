/*
 * Shows a modal filter screen for a customer search request and returns the chosen request to the
 * caller as a fragment result. newInstance stores the request and a reveal animation setting in
 * the arguments. The view model is built from that request and pushes view states that show or
 * hide the content, the apply bar and the error text. Apply, close and back all end in a
 * CloseScreen event. That event posts the request under REQUEST_KEY_CUSTOMER_FILTERS, runs the
 * closing reveal animation and then dismisses the modal.
 */
package fr.solbera.customers.filters

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.menu.MenuAction
import fr.solbera.core.navigation.menu.MenuActions
import fr.solbera.core.utils.Event
import fr.solbera.core.utils.RevealAnimationSetting
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.startCloseRevealAnimation
import fr.solbera.core.utils.startRevealAnimation
import fr.solbera.core.utils.withArguments
import fr.solbera.customers.R
import fr.solbera.customers.databinding.FragmentCustomerFiltersBinding
import fr.solbera.data.customers.models.CustomerSearchRequest
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class CustomerFiltersFragment : BaseModalFragment(R.layout.fragment_customer_filters) {
    private val viewBinding: FragmentCustomerFiltersBinding by viewBinding(FragmentCustomerFiltersBinding::class.java, CreateMethod.BIND, emptyVbCallback())
    /**
     * The factory runs only when the provider holds no instance for this fragment, so the search
     * request argument is read once and the same view model survives configuration changes.
     */
    private val viewModel: CustomerFiltersViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                CustomerFiltersViewModel(searchRequest) as T
        }).get(CustomerFiltersViewModel::class.java)
    }

    /**
     * The toolbar back icon closes without applying the edits, while the clear menu item resets
     * the filters and leaves the screen open.
     */
    override fun buildNavigation(): NavigationBuilder =
        GreyNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .toolbarTitleRes(R.string.customer_filters_title)
            .withBackNavigationIcon()
            .toolbarNavigationIconListener { viewModel.closeScreen() }
            .menuRes(
                R.menu.customer_filters,
                MenuActions.MenuActionItem.item(R.id.menu_clear, object : MenuAction {
                    override fun execute() {
                        viewModel.resetFilters()
                    }
                })
            )

    /**
     * Back is always consumed and routed to closeScreen, so the modal closes through the same
     * animated path as the toolbar icon and returns the request the screen was opened with.
     */
    override fun onBackPressed(): Boolean {
        viewModel.closeScreen()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // showOpenAnimation is set only by newInstance and is not kept in the arguments, so a
        // fragment recreated by the system starts with false and does not replay the reveal.
        if (showOpenAnimation) {
            startRevealAnimation(revealAnimationSetting)
            showOpenAnimation = false // Only play the open animation once
        }

        viewModel.viewStates().observe(viewLifecycleOwner, { bindViewState(it) })
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event: Event<CustomerFiltersNavigationEvent>? ->
            event?.contentIfNotHandled?.let { handleNavigationEvent(it) }
        }

        // Apply returns the edited request, while back and the toolbar icon return the initial
        // one.
        viewBinding.btnApply.setOnClickListener { viewModel.applyFilters() }
    }

    private fun bindViewState(viewState: CustomerFiltersViewState) {
        when (viewState) {
            CustomerFiltersViewState.Loading -> bindLoadingViewState()
            is CustomerFiltersViewState.Filters -> bindFiltersViewState(viewState)
            is CustomerFiltersViewState.Error -> bindErrorViewState()
        }.exhaustive
    }

    private fun bindLoadingViewState() =
        with(viewBinding) {
            bindLoading(true)
            scrollview.isGone = true
            applyLayout.isGone = true
            tvError.isGone = true
        }

    private fun bindFiltersViewState(viewState: CustomerFiltersViewState.Filters) =
        with(viewBinding) {
            bindLoading(false)
            scrollview.isVisible = true
            applyLayout.isVisible = true
            tvError.isGone = true
            // The switch is on when showArchivedCustomers is null and off for any other value such
            // as false. This mirrors onShowArchivedCustomersSelected, which writes null for on and
            // false for off.
            ssShowArchivedCustomers.switchValue = viewState.searchRequest.showArchivedCustomers == null
            // The listener is reassigned on every Filters state, and each toggle pushes a new
            // Filters state back through this method.
            ssShowArchivedCustomers.switchListener = { _, isChecked ->
                viewModel.onShowArchivedCustomersSelected(isChecked)
            }
        }

    private fun bindErrorViewState() =
        with(viewBinding) {
            bindLoading(false)
            scrollview.isGone = true
            applyLayout.isGone = true
            tvError.isVisible = true
        }

    private fun handleNavigationEvent(navigationEvent: CustomerFiltersNavigationEvent) {
        when (navigationEvent) {
            is CustomerFiltersNavigationEvent.CloseScreen -> {
                hideKeyboard()
                // The keyboard is hidden on every close event, but an event arriving while the
                // closing animation runs is dropped, so the result is not posted twice and
                // dismissModal is not called twice.
                if (isCloseAnimationInProgress) return

                isCloseAnimationInProgress = true
                // The result is posted before the animation starts, so the caller receives the
                // request while the modal is still visible.
                setFragmentResult(REQUEST_KEY_CUSTOMER_FILTERS, bundleOf(ARG_SEARCH_REQUEST to navigationEvent.searchRequest))
                startCloseRevealAnimation(revealAnimationSetting) {
                    dismissModal()
                }
            }
        }
    }

    /**
     * Read from the arguments on each access. The !! throws if the argument is absent or has
     * another type. API 33 and later use the typed getParcelable; older versions use the
     * deprecated one with a safe cast.
     */
    private val revealAnimationSetting: RevealAnimationSetting
        get() {
            val bundle = requireArguments()
            val setting = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(ARG_REVEAL_ANIMATION_SETTING, RevealAnimationSetting::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>(ARG_REVEAL_ANIMATION_SETTING) as? RevealAnimationSetting
            }
            return setting!!
        }

    /**
     * Uses the same lookup as revealAnimationSetting and is read only when the view model is first
     * created.
     */
    private val searchRequest: CustomerSearchRequest
        get() {
            val bundle = requireArguments()
            val request = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(ARG_SEARCH_REQUEST, CustomerSearchRequest::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>(ARG_SEARCH_REQUEST) as? CustomerSearchRequest
            }
            return request!!
        }

    /**
     * The caller listens on the request key and reads the returned request under
     * ARG_SEARCH_REQUEST, the same key used for the incoming argument.
     */
    companion object {
        const val REQUEST_KEY_CUSTOMER_FILTERS = "request_key_customer_filters"
        const val ARG_SEARCH_REQUEST = "arg_search_request"
        const val ARG_REVEAL_ANIMATION_SETTING = "arg_reveal_animation_setting"

        fun newInstance(
            revealAnimationSetting: RevealAnimationSetting,
            searchRequest: CustomerSearchRequest
        ) = CustomerFiltersFragment()
            .withArguments(
                ARG_REVEAL_ANIMATION_SETTING to revealAnimationSetting,
                ARG_SEARCH_REQUEST to searchRequest
            ).apply { showOpenAnimation = true }
    }

    private var showOpenAnimation = false
    /**
     * Set once a close starts and never cleared, because the fragment is dismissed at the end of
     * that animation.
     */
    private var isCloseAnimationInProgress = false
}
