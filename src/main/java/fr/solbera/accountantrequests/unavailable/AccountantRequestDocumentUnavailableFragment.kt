/*
 * Shows a modal Compose screen where the user sends a message about an accountant request whose
 * document is unavailable, together with a reason passed in at creation. The fragment reads the
 * request and the reason from its arguments and builds its view model with a store from
 * StoreProvider. It passes the screen's submit callback to that view model. When the update
 * completes, the view model's navigation event posts an empty fragment result under
 * REQUEST_KEY_ACCOUNTANT_REQUEST_DOCUMENT_UNAVAILABLE and closes the modal. A failure instead
 * arrives as an action event that shows a snackbar. Arguments must be set through newInstance
 * before the view model or screen first reads them.
 */
package fr.solbera.accountantrequests.unavailable

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.withArguments
import fr.solbera.data.accountantrequests.AccountantRequestsStore
import fr.solbera.data.accountantrequests.models.AccountantRequestByTargetShort
import fr.solbera.data.accountantrequests.models.AccountantRequestDocumentUnavailableReason
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType

internal class AccountantRequestDocumentUnavailableFragment : BaseModalFragment() {

    /**
     * The factory runs only when the provider holds no view model for this fragment, so the store
     * lookup and argument reads happen once per view model lifetime; a fragment recreated after a
     * configuration change gets the kept instance back without calling create.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                // The cast is unchecked, and it holds only because the provider below asks this
                // factory for AccountantRequestDocumentUnavailableViewModel alone.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val store =
                        StoreProvider.of(
                            requireContext().applicationContext,
                            AccountantRequestsStore::class.java,
                            null
                        )
                    return AccountantRequestDocumentUnavailableViewModel(
                        store,
                        getAccountantRequest(),
                        getAccountantRequestDocumentUnavailableReason()
                    ) as T
                }
            }
        )[AccountantRequestDocumentUnavailableViewModel::class.java]
    }

    /**
     * On API 33 and above the typed getParcelable is used, and older versions use the deprecated
     * untyped call with a safe cast. In both paths a missing key or a wrong type gives null, and
     * the !! then throws. requireArguments also throws if no arguments were set, so the fragment
     * must come from newInstance.
     */
    private fun getAccountantRequest(): AccountantRequestByTargetShort =
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable(
                ARG_ACCOUNTANT_REQUEST,
                AccountantRequestByTargetShort::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelable<Parcelable>(ARG_ACCOUNTANT_REQUEST) as? AccountantRequestByTargetShort
        })!!

    private fun getAccountantRequestDocumentUnavailableReason(): AccountantRequestDocumentUnavailableReason =
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getSerializable(
                ARG_ACCOUNTANT_REQUEST_DOCUMENT_UNAVAILABLE_REASON,
                AccountantRequestDocumentUnavailableReason::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getSerializable(
                ARG_ACCOUNTANT_REQUEST_DOCUMENT_UNAVAILABLE_REASON
            ) as? AccountantRequestDocumentUnavailableReason
        })!!

    /**
     * The back action dismisses the modal without setting a fragment result, so listeners learn
     * only about successful updates.
     */
    override fun buildComposeNavigation(): ComposeNavigationBuilder =
        ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.Grey)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
            .setOnBackClicked { dismissModal() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it is released
            // when the view is destroyed even though the fragment instance stays.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SolberaTheme {
                    // The colour comes from the scaffold type set in buildComposeNavigation, which
                    // is Grey here.
                    val statusBarColor = composeNavigationBuilder.solberaScaffoldType.statusBarColor
                    SetStatusBarColor(statusBarColor, activity = requireActivity())
                    // The third argument forwards the typed message to the view model. The fourth
                    // closes the modal with no result.
                    AccountantRequestDocumentUnavailableScreen(
                        composeNavigationBuilder,
                        getAccountantRequestDocumentUnavailableReason(),
                        { viewModel.updateAccountantRequestDocumentUnavailable(it) },
                        { dismissModal() },
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both observers are bound to viewLifecycleOwner. contentIfNotHandled makes each event
        // handled once, so a recreated view does not replay a past event.
        viewModel.navigationEvents().observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.let(::handleNavigationEvent)
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.let(::handleActionEvent)
        }
    }

    private fun handleNavigationEvent(navigationEvent: AccountantRequestDocumentUnavailableNavigationEvent) {
        when (navigationEvent) {
            is AccountantRequestDocumentUnavailableNavigationEvent.AccountantRequestDocumentUnavailableUpdated -> {
                // The bundle is empty, so a listener learns only that the update succeeded. The
                // result is set before dismissModal, while the fragment still has a parent
                // FragmentManager to deliver it through.
                setFragmentResult(
                    REQUEST_KEY_ACCOUNTANT_REQUEST_DOCUMENT_UNAVAILABLE,
                    bundleOf()
                )
                dismissModal()
            }
        }.exhaustive
    }

    /**
     * An error does not dismiss the modal, so the user keeps their input and can submit again.
     */
    private fun handleActionEvent(actionEvent: AccountantRequestDocumentUnavailableActionEvent) {
        when (actionEvent) {
            is AccountantRequestDocumentUnavailableActionEvent.ShowErrorSnackbar ->
                Errors.showErrorSnackbar(this, actionEvent.throwable)
        }
    }

    companion object {

        /**
         * Stores both required arguments under the private keys that the two getters read back.
         */
        fun newInstance(
            accountantRequest: AccountantRequestByTargetShort,
            accountantRequestDocumentUnavailableReason: AccountantRequestDocumentUnavailableReason
        ) =
            AccountantRequestDocumentUnavailableFragment().withArguments(
                ARG_ACCOUNTANT_REQUEST to accountantRequest,
                ARG_ACCOUNTANT_REQUEST_DOCUMENT_UNAVAILABLE_REASON to accountantRequestDocumentUnavailableReason,
            )

        /**
         * Public key that a parent listens on to learn that the update completed.
         */
        const val REQUEST_KEY_ACCOUNTANT_REQUEST_DOCUMENT_UNAVAILABLE = "request_key_accountant_request_document_unavailable"
        private const val ARG_ACCOUNTANT_REQUEST = "arg_accountant_request"
        private const val ARG_ACCOUNTANT_REQUEST_DOCUMENT_UNAVAILABLE_REASON = "arg_accountant_request_unavailable_type"
    }
}
