/*
 * A modal screen for choosing how to start a transfer: pick or capture a supporting document,
 * enter the transfer by hand, or copy an email address for sending documents. A lazily built view
 * model supplies four LiveData streams. View states drive the Compose content set up in
 * onCreateView, while loading states, navigation events and action events are observed in
 * onViewCreated. The Compose tree shows the Initial screen until a ChooseTransferKind state
 * arrives, then binds the screen together with a document bottom sheet. A picked document goes to
 * the view model, and a GoToTransferScreen navigation event opens TransferFragment with the
 * transfer it carries.
 */
package fr.solbera.wallettransfer.choosetransferkind

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.core.BaseMainActivity
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.DocumentRequest
import fr.solbera.core.model.NewDocumentMode
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.copyTextIntoClipboard
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.analytics.ampliaccounts.VirementTypeSource.VirementSource
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.data.transfer.common.TransferOrigin
import fr.solbera.data.wallet.WalletStore
import fr.solbera.data.wallettransfer.WalletTransferStore
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.initial.SolberaInitialScreen
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.wallettransfer.R
import fr.solbera.wallettransfer.getWalletTransferRouter
import fr.solbera.wallettransfer.transfer.TransferFragment

class ChooseTransferKindFragment : BaseModalFragment() {
    /**
     * Lazy, so requireContext runs only on first use, once the fragment is attached. The provider
     * is scoped to this fragment and calls the factory only when it holds no existing instance, so
     * the stores are looked up at most once per retained view model.
     */
    private val viewModel: ChooseTransferKindViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val userStore = StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null)
                val walletTransferStore = StoreProvider.of(requireContext().applicationContext, WalletTransferStore::class.java, null)
                val walletStore: WalletStore = StoreProvider.of(requireContext().applicationContext, WalletStore::class.java, null)
                val documentsStore = StoreProvider.of(requireContext().applicationContext, DocumentsStore::class.java, null)
                // The unchecked cast holds only because this provider is asked for nothing but
                // ChooseTransferKindViewModel.
                return ChooseTransferKindViewModel(userStore, walletTransferStore, walletStore, documentsStore) as T
            }
        })[ChooseTransferKindViewModel::class.java]
    }

    private val analyticsManager: AnalyticsManager by lazy {
        AnalyticsManager.getInstance(requireContext())
    }

    @Composable
    private fun BindChooseTransferKindViewState(viewState: ChooseTransferKindViewState.ChooseTransferKind) {
        // Sheet visibility survives recomposition through remember but starts hidden again
        // whenever the composition is rebuilt.
        val newDocumentBottomSheetVisible = remember { mutableStateOf(false) }

        val composeNavigationBuilder = composeNavigationBuilder
        val walletTransferRouter = getWalletTransferRouter()
        val activity = requireActivity() as BaseMainActivity

        // The action callback picks the analytics source in priority order GED, then camera, then
        // device, else NULL. For example, hasGed false, hasCamera true and hasDevice true reports
        // CAMERA. On a picker result only selectedItems[0] is forwarded, so an empty list would
        // throw an index error.
        val documentsSheet = walletTransferRouter.getNewDocumentBottomSheet(
            fragment = this,
            baseMainActivity = activity,
            onChooseDocumentActionSelected = { hasGed, hasCamera, hasDevice ->
                val source = when {
                    hasGed -> VirementSource.GED
                    hasCamera -> VirementSource.CAMERA
                    hasDevice -> VirementSource.DEVICE
                    else -> VirementSource.NULL
                }
                analyticsManager.chooseTransferDocumentSource(source)
            },
            onChooseDocumentFromDocumentsResult = { selectedItems ->
                viewModel.onDocumentSelectedFromPicker(selectedItems[0])
            },
            onDismissRequest = {
                newDocumentBottomSheetVisible.value = false
            },
            documentRequest = DocumentRequest(newDocumentMode = NewDocumentMode.TakeAndUploadSingleDocumentSynchronously),
        )

        // Manual entry logs the NULL source and opens TransferFragment with no transfer. The email
        // action copies documentForTransferEmail to the clipboard and confirms with a snackbar.
        // Neither path goes through the view model.
        ChooseTransferKindScreen(
            builder = composeNavigationBuilder,
            newDocumentBottomSheet = documentsSheet,
            showNewDocumentBottomSheet = newDocumentBottomSheetVisible.value,
            onShowNewDocumentBottomSheetChanged = { newBottomSheetVisible ->
                newDocumentBottomSheetVisible.value = newBottomSheetVisible
            },
            onManualEditClicked = {
                analyticsManager.chooseTransferDocumentSource(VirementSource.NULL)
                val transferFragment = TransferFragment.newInstance(
                    transferOrigin = TransferOrigin.QUICK_ACTION
                )
                transferFragment.showModal(parentFragmentManager)
            },
            email = viewState.documentForTransferEmail,
            onSendDocumentsByEmailClicked = {
                requireContext().copyTextIntoClipboard(
                    getString(R.string.choose_transfer_kind_send_email_clipdata_label),
                    viewState.documentForTransferEmail,
                )
                SolberaSimpleSnackbar(
                    requireView(),
                    getString(R.string.choose_transfer_kind_send_email_copied)
                ).show()
            }
        )
    }

    @Composable
    private fun BindInitialViewState() {
        SolberaInitialScreen(
            composeNavigationBuilder = composeNavigationBuilder
        )
    }

    @Composable
    internal fun BindViewState(viewState: ChooseTransferKindViewState) {
        when (viewState) {
            // Initial is the placeholder that observeAsState uses until the view model's first
            // emission.
            ChooseTransferKindViewState.Initial -> BindInitialViewState()
            is ChooseTransferKindViewState.ChooseTransferKind -> BindChooseTransferKindViewState(viewState)
        }.exhaustive
    }

    private fun handleActionEvent(actionEvent: ChooseTransferKindActionEvent) {
        // Error action events are shown as a snackbar attached to this fragment.
        when (actionEvent) {
            is ChooseTransferKindActionEvent.Error -> Errors.showErrorSnackbar(this, actionEvent.error)
        }.exhaustive
    }

    private fun handleNavigationEvent(navigationEvent: ChooseTransferKindNavigationEvent) {
        when (navigationEvent) {
            is ChooseTransferKindNavigationEvent.GoToTransferScreen -> {
                // Unlike the manual path, this passes the transfer that came with the navigation
                // event.
                val transferFragment = TransferFragment.newInstance(
                    transferOrigin = TransferOrigin.QUICK_ACTION,
                    transfer = navigationEvent.transfer,
                )
                transferFragment.showModal(parentFragmentManager)
            }
        }.exhaustive
    }

    /**
     * The scaffold type set here is also read in onCreateView to colour the status bar. Back
     * presses go through the activity's back dispatcher, so any registered back callbacks still
     * run.
     */
    override fun buildComposeNavigation(): ComposeNavigationBuilder {
        return ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.Grey)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            .setTitle(getString(R.string.choose_transfer_kind_create_transfer))
            .setOnBackClicked { requireActivity().onBackPressedDispatcher.onBackPressed() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The base class is still called, but the view it returns is discarded in favour of a
        // ComposeView.
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext())
            .apply {
                // This ties disposal of the composition to the view tree's lifecycle. The
                // composition then ends with the fragment's view rather than with the fragment.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    SolberaTheme {
                        val scaffoldType = composeNavigationBuilder.solberaScaffoldType
                        SetStatusBarColor(scaffoldType.statusBarColor, requireActivity())
                        // Recomposes on each new view state, and nothing in this block reads
                        // loading states or events.
                        val viewState by viewModel.viewStates().observeAsState(ChooseTransferKindViewState.Initial)
                        BindViewState(viewState)
                    }
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three observers use viewLifecycleOwner, so they are removed when the view is
        // destroyed and added again with the next view.
        viewModel.loadingStates().observe(viewLifecycleOwner, Observer { loadingState ->
            bindLoading(loadingState)
        })
        // Events are unwrapped through contentIfNotHandled, and a null event or null content skips
        // handling.
        viewModel.navigationEvents().observe(viewLifecycleOwner, { navigationEvent ->
            navigationEvent?.contentIfNotHandled?.let { handleNavigationEvent(it) }
        })
        viewModel.actionEvents().observe(viewLifecycleOwner, { actionEvent ->
            actionEvent?.contentIfNotHandled?.let { handleActionEvent(it) }
        })
    }

    companion object {
        /**
         * Takes no arguments, so all screen data comes from the view model's stores.
         */
        fun newInstance() = ChooseTransferKindFragment()
    }
}
