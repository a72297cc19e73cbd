/*
 * Drives a screen where the user attaches supporting documents to a large wallet transfer by
 * working through a decision tree of steps. On creation it loads the beneficiary's RIB and the
 * tree definition together, then builds the tree. After that, each user action changes that one
 * tree in place and pushes a new Steps view state that wraps it. A picker selection first fetches
 * the full document and then goes through the same update path as a direct selection. validate
 * reads the chosen documents and linked RIB back out of the tree, writes the documents onto the
 * transfer and navigates to the recap.
 */
package fr.solbera.wallettransfer.adddocumentforlargetransfer

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.banks.models.BankTransactionMatching
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.data.transfer.common.Transfer
import fr.solbera.data.transfer.common.TransferDocument
import fr.solbera.data.wallettransfer.WalletTransferStore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class AddDocumentForLargeTransferViewModel(
    userStore: UserStore,
    walletTransferStore: WalletTransferStore,
    private val documentsStore: DocumentsStore,
    private val analyticsManager: AnalyticsManager,
    private var transfer: Transfer,
) : BaseViewModel<AddDocumentForLargeTransferViewState, AddDocumentForLargeTransferNavigationEvent, AddDocumentForLargeTransferActionEvent>() {

    private val hasAccessToAllDocuments = userStore.featuresPermissions.hasAccessToAllDocuments()

    /**
     * Set only when the init load succeeds. createAndPushViewState, the selection and spinner
     * handlers, and validate all read it, so calling them before the load finishes, or after it
     * fails, throws UninitializedPropertyAccessException.
     */
    private lateinit var decisionTree: AddDocumentForLargeTransferStep

    /**
     * Used only for the analytics event sent from validate; it is never written onto the transfer.
     */
    private var addDocumentForLargeTransferReasonSelected: String? = null

    init {
        pushViewState(AddDocumentForLargeTransferViewState.Loading)
        // Requires the transfer to have a beneficiary with an id, or the !! calls throw during
        // construction. zip emits once, only after both requests succeed, and a failure in either
        // one shows the Error state instead.
        Singles.zip(
            walletTransferStore.getBeneficiaryRib(transfer.beneficiary!!.id!!),
            walletTransferStore.getAddDocumentForLargeTransferDecisionTree(),
        )
            .subscribe({ (ribEnvelope, stepGet) ->
                decisionTree = AddDocumentForLargeTransferStep.getDecisionTree(
                    stepGet,
                    ribEnvelope.rib?.fileName,
                )
                createAndPushViewState()
            }, {
                pushViewState(AddDocumentForLargeTransferViewState.Error(it))
            })
            .addTo(compositeDisposable)
    }

    private fun createAndPushViewState(focusedStep: AddDocumentForLargeTransferStep? = null) {
        // The same mutated tree object is wrapped every time; focusedStep marks the spinner that
        // is currently open, if any.
        pushViewState(AddDocumentForLargeTransferViewState.Steps(decisionTree, focusedStep))
    }

    fun contactSupport() {
        pushNavigationEvent(AddDocumentForLargeTransferNavigationEvent.GoToContactSupportScreen)
    }

    fun onDocumentSelected(
        step: AddDocumentForLargeTransferStep,
        document: TransferDocument?,
    ) {
        // Steps are addressed by index here but by depth in onSpinnerItemSelected.
        decisionTree.updateDocumentStep(step.index, document)
        createAndPushViewState()
    }

    fun onDocumentSelectedFromPicker(step: AddDocumentForLargeTransferStep, document: BankTransactionMatching) {
        // The screen shows Loading while the full document is fetched by id. On success the
        // document is wrapped as DocumentToMatch and stored through onDocumentSelected; on failure
        // the whole screen switches to Error.
        pushViewState(AddDocumentForLargeTransferViewState.Loading)
        documentsStore.getDocument(document.id, hasAccessToAllDocuments)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    Timber.d("Get document successful")
                    onDocumentSelected(step, TransferDocument.DocumentToMatch(it))
                },
                onError = {
                    Timber.e(it, "Get document failed")
                    pushViewState(AddDocumentForLargeTransferViewState.Error(it))
                },
            )
            .addTo(compositeDisposable)
    }

    fun onInfoDialogClicked() {
        analyticsManager.showLargeTransferInfo()
        pushActionEvent(AddDocumentForLargeTransferActionEvent.OpenAddDocumentForLargeTransferDialog)
    }

    fun onSpinnerItemSelected(
        step: AddDocumentForLargeTransferStep,
        selectedIndex: Int,
    ) {
        decisionTree.updateSelectedIndex(step.depth, selectedIndex)
        createAndPushViewState()
    }

    fun onSpinnerStateChanged(isOpen: Boolean, step: AddDocumentForLargeTransferStep? = null) {
        // Closing a spinner clears the focus even when a step is passed.
        createAndPushViewState(if (isOpen) step else null)
    }

    fun onTransferReasonSelected(addDocumentForLargeTransferReasonSelected: String?) {
        this.addDocumentForLargeTransferReasonSelected = addDocumentForLargeTransferReasonSelected
    }

    fun validate() {
        val selectedLinkedRib = decisionTree.getSelectedLinkedRib()
        val selectedDocuments = decisionTree.getSelectedDocuments()
        // Replaces any documents already on the transfer with the tree's current selection.
        transfer.documents = selectedDocuments
        addDocumentForLargeTransferReasonSelected?.let {
            analyticsManager.validateLargeTransferReason(it)
        }
        pushNavigationEvent(AddDocumentForLargeTransferNavigationEvent.GoToTransferRecap(transfer, selectedLinkedRib))
    }
}
