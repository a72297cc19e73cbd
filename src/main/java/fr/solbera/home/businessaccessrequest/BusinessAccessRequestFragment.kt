/*
 * Shows a modal that asks the user to grant access for the PendingBusinessAccessRequest passed in
 * its arguments. newInstance stores the request in the arguments, and a getter reads it back for
 * both the message text and the view model factory. onViewCreated observes view states (the
 * loading flag), navigation events and action events, then fills the message and wires the three
 * buttons. Tapping grant calls the view model, which pushes a loading state and then a success or
 * failure action event; on success it also pushes GoBack. Either action event clears the flag that
 * blocks repeated grant taps.
 */
package fr.solbera.home.businessaccessrequest

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.PendingBusinessAccessRequest
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.requireBaseActivity
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaAlertSnackbar
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.data.home.HomeStore
import fr.solbera.home.R
import fr.solbera.home.getHomeRouter
import fr.solbera.home.databinding.FragmentPendingBusinessAccessRequestBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class BusinessAccessRequestFragment : BaseModalFragment(R.layout.fragment_pending_business_access_request) {

    /**
     * Re-read from the arguments on every access. API 33 and above use the typed getParcelable
     * overload, while older versions cast the untyped result; a missing or wrongly typed argument
     * throws through the !! assertion.
     */
    private val pendingBusinessAccessRequest: PendingBusinessAccessRequest
        get() = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable(
                ARG_PENDING_BUSINESS_ACCESS_REQUEST,
                PendingBusinessAccessRequest::class.java,
            )
        } else {
            requireArguments().getParcelable<Parcelable>(
                ARG_PENDING_BUSINESS_ACCESS_REQUEST,
            ) as? PendingBusinessAccessRequest
        })!!

    /**
     * Blocks duplicate grant calls while one is pending; only an action event resets it. As a
     * plain field it is false again after the fragment is recreated.
     */
    private var isGrantAccessClicked = false

    private val viewBinding: FragmentPendingBusinessAccessRequestBinding by viewBinding(
        FragmentPendingBusinessAccessRequestBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback(),
    )

    /**
     * Lazy, so it is first built in onViewCreated, when the context and arguments are available.
     * ViewModelProvider keeps the instance across configuration changes, so the factory only runs
     * when no view model is stored for this fragment yet.
     */
    private val viewModel: BusinessAccessRequestViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return BusinessAccessRequestViewModel(
                        homeStore = StoreProvider.of(requireContext().applicationContext, HomeStore::class.java, null),
                        userStore = StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null),
                        pendingBusinessAccessRequest = pendingBusinessAccessRequest,
                    ) as T
                }
            },
        ).get(BusinessAccessRequestViewModel::class.java)
    }

    override fun buildNavigation(): NavigationBuilder = NavigationBuilder().toolbarStatusBarColor(R.color.grey_n_6)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Asserts that view states are never null; a null emission would throw.
        viewModel.viewStates().observe(viewLifecycleOwner) { bindViewState(it!!) }
        // Each event is handled only once
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleNavigationEvent(it) }
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleActionEvent(it) }
        }

        // Uses the default brand string when the business unit has no brand; the company name
        // fills the second format argument.
        viewBinding.tvMessage.text =
            getString(
                R.string.home_pending_business_access_request_dialog_message,
                pendingBusinessAccessRequest.businessUnit.brand
                    ?: getString(R.string.home_pending_business_access_request_dialog_default_brand),
                pendingBusinessAccessRequest.company.name,
            )

        viewBinding.btnGrantAccess.setOnClickListener {
            // The flag is set after the check whatever the outcome, so the first tap sends one
            // request and later taps do nothing until success or failure resets it.
            if (!isGrantAccessClicked) {
                viewModel.grantBusinessAccess()
            }
            isGrantAccessClicked = true
        }

        // Dismisses through the back dispatcher, the same path the GoBack navigation event takes.
        viewBinding.btnLater.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        viewBinding.vgContactSupport.setOnClickListener {
            viewModel.contactSupport()
        }
    }

    private fun bindViewState(viewState: BusinessAccessRequestViewState) {
        bindLoading(viewState.showLoading)
    }

    private fun handleNavigationEvent(navigationEvent: BusinessAccessRequestNavigationEvent) {
        when (navigationEvent) {
            is BusinessAccessRequestNavigationEvent.GoBack -> requireActivity().onBackPressedDispatcher.onBackPressed()
            BusinessAccessRequestNavigationEvent.GoToContactSupportScreen -> getHomeRouter().routeToContactSupportScreen()
        }
    }

    private fun handleActionEvent(actionEvent: BusinessAccessRequestActionEvent) {
        when (actionEvent) {
            // The snackbar is anchored to the activity's content view rather than to this
            // fragment's view, because the view model pushes GoBack right after this event.
            BusinessAccessRequestActionEvent.SuccessfulAccessRequest -> {
                isGrantAccessClicked = false
                SolberaSimpleSnackbar(
                    requireBaseActivity().findViewById(android.R.id.content),
                    getString(R.string.home_pending_business_access_request_dialog_success),
                ).show()
            }
            // Anchored to the fragment's own view, since the modal stays open after a failure and
            // the user can tap grant again.
            BusinessAccessRequestActionEvent.FailedAccessRequest -> {
                isGrantAccessClicked = false
                SolberaAlertSnackbar(
                    requireView(),
                    getString(R.string.home_pending_business_access_request_dialog_failure),
                ).show()
            }
        }.exhaustive
    }

    companion object {
        private const val ARG_PENDING_BUSINESS_ACCESS_REQUEST = "arg_pending_business_access_request"

        /**
         * Stores the request under the key that the pendingBusinessAccessRequest getter reads.
         */
        fun newInstance(pendingBusinessAccessRequest: PendingBusinessAccessRequest): BusinessAccessRequestFragment {
            return BusinessAccessRequestFragment().withArguments(
                ARG_PENDING_BUSINESS_ACCESS_REQUEST to pendingBusinessAccessRequest,
            )
        }
    }
}
