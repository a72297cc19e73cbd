/*
 * Shows the upload of a single document in a modal Compose screen, started either from a list of
 * WorkManager request ids or from a stored document id. The fragment reads whichever argument was
 * given and passes it, with four stores and WorkManager, into a view model it builds by hand. It
 * renders the view model's state LiveData, showing the initial screen until a step arrives.
 * Loading states and navigation events are observed against the view lifecycle, and a navigation
 * event opens the transfer screen for a document payment.
 */
package fr.solbera.newdocument.uploadsingledocument

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.work.WorkManager
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.data.UserStore
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.getLongOrNull
import fr.solbera.core.utils.withArguments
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
import fr.solbera.newdocument.R
import fr.solbera.newdocument.getNewDocumentRouter
import fr.solbera.newdocument.uploadsingledocument.UploadSingleDocumentNavigationEvent.GoToTransferScreen
import fr.solbera.newdocument.uploadsingledocument.UploadSingleDocumentViewState.Initial
import fr.solbera.newdocument.uploadsingledocument.UploadSingleDocumentViewState.UploadSingleDocumentStep
import java.io.Serializable
import java.util.UUID

class UploadSingleDocumentFragment : BaseModalFragment() {

    /**
     * Returns null when the argument is absent, as for a fragment built with the document id
     * factory. On API 33 and above the typed overload is used; the class cast accepts any
     * Serializable, and the result is then cast unchecked to List<UUID>.
     */
    @Suppress("UNCHECKED_CAST")
    private val workRequestIds: List<UUID>?
        get() {
            requireArguments().apply {
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    this.getSerializable(ARG_WORK_REQUESTS_IDS, Any::class.java as Class<Serializable>) as List<UUID>?
                } else {
                    @Suppress("DEPRECATION")
                    this.getSerializable(ARG_WORK_REQUESTS_IDS) as List<UUID>?
                }
            }
        }

    /**
     * Null when the fragment was built with the work request list factory, because each
     * newInstance sets only one argument key.
     */
    private val documentId: Long?
        get() = requireArguments().getLongOrNull(ARG_DOCUMENT_ID)

    /**
     * The factory ignores modelClass and always builds UploadSingleDocumentViewModel. The lazy
     * delegate delays this until first use, when the fragment is attached and its context and
     * arguments can be read. ViewModelProvider returns an existing instance for this owner if one
     * exists, and the factory runs only when none does.
     */
    @Suppress("UNCHECKED_CAST")
    private val viewModel: UploadSingleDocumentViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return UploadSingleDocumentViewModel(
                        StoreProvider.of(requireContext().applicationContext, WalletTransferStore::class.java, null),
                        StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null),
                        StoreProvider.of(requireContext().applicationContext, WalletStore::class.java, null),
                        StoreProvider.of(requireContext().applicationContext, DocumentsStore::class.java, null),
                        WorkManager.getInstance(requireContext()),
                        workRequestIds,
                        documentId,
                    ) as T
                }
            }
        ).get(UploadSingleDocumentViewModel::class.java)
    }

    @Composable
    private fun BindInitialViewState() {
        // Shown while the view state is still Initial, before the view model has emitted a step.
        SolberaInitialScreen(composeNavigationBuilder = composeNavigationBuilder)
    }

    @Composable
    private fun BindUploadSingleDocumentViewState(uploadSingleDocumentStep: UploadSingleDocumentStep) {
        UploadSingleDocumentScreen(
            composeNavigationBuilder = composeNavigationBuilder,
            uploadDocumentStep = uploadSingleDocumentStep.step,
            retryDocumentUpload = { viewModel.onRetryUploadClicked() },
            cancelDocumentAnalysis = { viewModel.onAnalysisCancelClicked() },
        )
    }

    @Composable
    internal fun BindViewState(viewState: UploadSingleDocumentViewState) {
        when (viewState) {
            Initial -> BindInitialViewState()
            is UploadSingleDocumentStep -> BindUploadSingleDocumentViewState(viewState)
        }.exhaustive
    }

    private fun handleNavigationEvent(navigationEvent: UploadSingleDocumentNavigationEvent) {
        // The only event handled opens the transfer screen with the DOCUMENT_PAYMENT origin and
        // the transfer carried by the event.
        when (navigationEvent) {
            is GoToTransferScreen -> getNewDocumentRouter().routeToTransferScreen(
                TransferOrigin.DOCUMENT_PAYMENT,
                navigationEvent.transfer,
            )
        }.exhaustive
    }

    override fun buildComposeNavigation(): ComposeNavigationBuilder {
        return ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.White)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
            .setTitle(getString(R.string.upload_single_document_title))
            .setOnBackClicked {
                // The close button goes through the activity's back dispatcher, so it takes the
                // same path as a system back press.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The view returned by the base class is discarded; the ComposeView built below becomes
        // the fragment's view.
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the view tree's lifecycle, which follows the
            // fragment's view lifecycle rather than window detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SolberaTheme {
                    SetStatusBarColor(
                        color = composeNavigationBuilder.solberaScaffoldType.statusBarColor,
                        activity = requireActivity(),
                    )

                    // Initial is used as the value until the LiveData emits.
                    val viewState by viewModel.viewStates().observeAsState(Initial)
                    BindViewState(viewState)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed, even if
        // the fragment itself lives on.
        viewModel.loadingStates().observe(viewLifecycleOwner) {
            bindLoading(it)
        }
        viewModel.navigationEvents().observe(viewLifecycleOwner) {
            // Navigation runs only when the event is non-null and its wrapper still yields
            // content. Null events and wrappers with no pending content are skipped.
            it?.contentIfNotHandled?.let(::handleNavigationEvent)
        }
    }

    companion object {
        private const val ARG_WORK_REQUESTS_IDS = "arg_work_requests_ids"
        private const val ARG_DOCUMENT_ID = "arg_document_id"

        /**
         * Sets only the work request ids key; documentId then reads as null.
         */
        fun newInstance(workRequestsIds: List<UUID>) = UploadSingleDocumentFragment().withArguments(
            ARG_WORK_REQUESTS_IDS to workRequestsIds,
        )

        /**
         * Sets only the document id key; workRequestIds then reads as null.
         */
        fun newInstance(documentId: Long) = UploadSingleDocumentFragment().withArguments(
            ARG_DOCUMENT_ID to documentId,
        )
    }
}
