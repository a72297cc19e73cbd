/*
 * Shows a modal Compose screen for editing a TransferInitiation passed in as a Parcelable
 * argument, and hands the edited value back to the caller as a fragment result. The view model is
 * built lazily from that argument and a WalletTransferStore. onCreateView renders the view model's
 * view states, starting from Initial, while onViewCreated observes loading states, navigation
 * events and action events. Field edits and the confirm click go from the screen's callbacks into
 * the view model. A GoToTransferInitiationScreen event publishes the result under
 * REQUEST_KEY_EDIT_TRANSFER_INITIATION and closes the modal, while an Error event only shows a
 * snackbar.
 */
package fr.solbera.wallettransfer.transferInitiations.edit

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.showErrorSnackbar
import fr.solbera.core.utils.withArguments
import fr.solbera.data.wallettransfer.WalletTransferStore
import fr.solbera.data.wallettransfer.models.TransferInitiation
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.initial.SolberaInitialScreen
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.wallettransfer.R
import fr.solbera.wallettransfer.transferInitiations.edit.models.EditTransferInitiationViewAction

class EditTransferInitiationFragment : BaseModalFragment() {
    companion object {
        /**
         * This key names the input argument and is reused inside the result bundle, so a caller
         * reads the edited value back under the same key it used to pass it in.
         */
        const val ARG_TRANSFER_INITIATION = "arg_transfer_initiation"
        const val REQUEST_KEY_EDIT_TRANSFER_INITIATION = "request_key_edit_transfer_initiation"

        /**
         * The fragment needs this argument: without it, getTransferInitiation throws when the view
         * model is first built.
         */
        fun newInstance(transferInitiation: TransferInitiation) =
            EditTransferInitiationFragment().withArguments(ARG_TRANSFER_INITIATION to transferInitiation)
    }

    /**
     * Being lazy, the factory is not reached until first access, when the arguments are already
     * attached. The provider is scoped to this fragment, so create runs only when no view model
     * instance is kept for it yet.
     */
    internal val viewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The store is looked up with the application context rather than the
                    // fragment's own context.
                    val store = StoreProvider.of(
                        requireContext().applicationContext,
                        WalletTransferStore::class.java,
                        null,
                    )
                    // The factory ignores modelClass and always builds this type, so the unchecked
                    // cast holds only for the get call below.
                    return EditTransferInitiationViewModel(store, getTransferInitiation()) as T
                }
            },
        )
            .get(EditTransferInitiationViewModel::class.java)
    }

    /**
     * The trailing !! throws if the argument is missing or, on older versions, is not a
     * TransferInitiation.
     */
    private fun getTransferInitiation(): TransferInitiation =
        requireArguments().run {
            // From API 33 the typed getParcelable overload is used; older versions fall back to
            // the deprecated untyped call with a safe cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable(ARG_TRANSFER_INITIATION, TransferInitiation::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelable(ARG_TRANSFER_INITIATION) as? TransferInitiation
            }
        }!!

    private fun handleNavigationEvent(navigationEvent: EditTransferInitiationNavigationEvent) {
        when (navigationEvent) {
            is EditTransferInitiationNavigationEvent.GoToTransferInitiationScreen -> {
                setFragmentResult(
                    REQUEST_KEY_EDIT_TRANSFER_INITIATION,
                    bundleOf(ARG_TRANSFER_INITIATION to navigationEvent.transferInitiation),
                )
            }
        }

        // The modal closes after every navigation event, and only after the result has been set.
        dismissModal()
    }

    private fun handleActionEvent(actionEvent: EditTransferInitiationActionEvent) {
        when (actionEvent) {
            is EditTransferInitiationActionEvent.Error -> {
                // Errors leave the modal open, so the user keeps the current edits and can confirm
                // again.
                showErrorSnackbar(actionEvent.throwable)
            }
        }
    }

    @Composable
    private fun BindInitialViewState() {
        SolberaInitialScreen(composeNavigationBuilder = composeNavigationBuilder)
    }

    @Composable
    fun BindEditInitiationsViewState(viewState: EditTransferInitiationViewState.EditTransferInitiation) {
        EditTransferInitiationScreen(
            composeNavigationBuilder = composeNavigationBuilder,
            editTransferInitiationView = viewState.editTransferInitiationView,
            editTransferInitiationViewAction = EditTransferInitiationViewAction(
                onAmountChanged = { viewModel.onAmountChanged(it) },
                onDateChanged = { viewModel.onDateChanged(it) },
                onLabelChanged = { viewModel.onLabelChanged(it) },
                onConfirmClicked = { viewModel.validateChanges() },
            ),
        )
    }

    @Composable
    fun BindViewState(viewState: EditTransferInitiationViewState) {
        when (viewState) {
            is EditTransferInitiationViewState.EditTransferInitiation -> {
                BindEditInitiationsViewState(viewState = viewState)
            }
            // Initial is also the value used by observeAsState until the LiveData first emits.
            EditTransferInitiationViewState.Initial -> BindInitialViewState()
        }
    }

    override fun buildComposeNavigation(): ComposeNavigationBuilder {
        return ComposeNavigationBuilder()
            .setTitle(getString(R.string.edit_transfer_initiation_title))
            .setSolberaScaffoldType(solberaScaffoldType = SolberaScaffoldType.Grey)
            .setSolberaTopBarBackButtonType(solberaTopBarBackButtonType = SolberaTopBarBackButtonType.Back)
            .setOnBackClicked { dismissModal() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The view returned by the base class is discarded and replaced by the ComposeView.
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, which ties
            // it to the fragment's view rather than to the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SolberaTheme {
                    SetStatusBarColor(
                        color = composeNavigationBuilder.solberaScaffoldType.statusBarColor,
                        activity = requireActivity(),
                    )
                    // Each emitted state triggers recomposition and re-runs BindViewState with the
                    // new value.
                    val viewState = viewModel.viewStates()
                        .observeAsState(EditTransferInitiationViewState.Initial)
                    BindViewState(viewState = viewState.value)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view does not stack duplicate observers.
        viewModel.loadingStates()
            .observe(viewLifecycleOwner) { isLoading ->
                bindLoading(isLoading)
            }

        // Each event is handled only once
        viewModel.navigationEvents()
            .observe(viewLifecycleOwner) { event ->
                event?.contentIfNotHandled?.let { navigationEvent ->
                    handleNavigationEvent(navigationEvent = navigationEvent)
                }
            }

        // Null events and events whose content was already taken are skipped by the safe call, so
        // an error snackbar is not shown twice.
        viewModel.actionEvents()
            .observe(viewLifecycleOwner) { event ->
                event?.contentIfNotHandled?.let { actionEvent ->
                    handleActionEvent(actionEvent = actionEvent)
                }
            }
    }
}
