/*
 * Runs a modal step where the user works through a decision tree before a large transfer can go
 * ahead, attaching a supporting document when a step asks for one. The view model is built lazily
 * from three stores, analytics and the transfer held in the arguments. The fragment renders the
 * view model's view states and runs its one-off navigation and action events. Clicks from the
 * embedded step view come back through the Callback methods and are forwarded to the view model.
 * Picking or creating a document opens another screen through the router, and the file or match
 * comes back through a fragment result listener registered just before routing.
 */
package fr.solbera.wallettransfer.adddocumentforlargetransfer

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.view.isEmpty
import androidx.core.view.isVisible
import fr.solbera.core.BaseMainActivity
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.DocumentRequest
import fr.solbera.core.model.NewDocumentMode
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaDialog
import fr.solbera.core.widget.SolberaDialogButtons
import fr.solbera.core.widget.SolberaDialogContentItem
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.banks.models.BankTransactionMatching
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.data.transfer.common.Transfer
import fr.solbera.data.transfer.common.TransferDocument
import fr.solbera.data.transfer.common.TransferOrigin
import fr.solbera.data.wallettransfer.WalletTransferStore
import fr.solbera.data.wallettransfer.models.AddDocumentForLargeTransferActionKind
import fr.solbera.data.wallettransfer.models.AddDocumentForLargeTransferType
import fr.solbera.wallettransfer.R
import fr.solbera.wallettransfer.getWalletTransferRouter
import fr.solbera.wallettransfer.databinding.FragmentAddDocumentForLargeTransferBinding
import fr.solbera.wallettransfer.recap.standard.TransferRecapFragment
import java.io.File
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class AddDocumentForLargeTransferFragment :
    BaseModalFragment(R.layout.fragment_add_document_for_large_transfer),
    AddDocumentForLargeTransferView.Callback {

    /**
     * CreateMethod.BIND binds to the view already inflated from the layout given to
     * BaseModalFragment, so the binding can only be used while that view exists.
     */
    private val viewBinding: FragmentAddDocumentForLargeTransferBinding by viewBinding(
        FragmentAddDocumentForLargeTransferBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback(),
    )

    /**
     * Built on first access, which is in onViewCreated. It needs an attached context and
     * arguments. Being a plain lazy, a recreated fragment instance builds a new view model.
     */
    private val viewModel: AddDocumentForLargeTransferViewModel by lazy {
        AddDocumentForLargeTransferViewModel(
            StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null),
            StoreProvider.of(requireContext().applicationContext, WalletTransferStore::class.java, null),
            StoreProvider.of(requireContext().applicationContext, DocumentsStore::class.java, null),
            AnalyticsManager.getInstance(requireContext()),
            transfer,
        )
    }

    /**
     * Re-read from the arguments on every access. From Android 13 (TIRAMISU) it uses the typed
     * getParcelable; below that it casts. A missing or mistyped argument throws at the !!, so the
     * fragment must be created through newInstance.
     */
    private val transfer: Transfer
        get() {
            val arguments = requireArguments()
            val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getParcelable(ARG_TRANSFER, Transfer::class.java)
            } else {
                arguments.getParcelable<Parcelable>(ARG_TRANSFER) as? Transfer
            }
            return parcelable!!
        }

    /**
     * Same pattern as transfer, but for a Serializable. It is read only when opening the recap, so
     * a missing value throws only then.
     */
    private val transferOrigin: TransferOrigin
        get() {
            val arguments = requireArguments()
            val serializable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getSerializable(ARG_TRANSFER_ORIGIN, TransferOrigin::class.java)
            } else {
                arguments.getSerializable(ARG_TRANSFER_ORIGIN) as? TransferOrigin
            }
            return serializable!!
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three observers are tied to viewLifecycleOwner, so they stop when the view is
        // destroyed. Events whose contentIfNotHandled is null are skipped.
        viewModel.viewStates().observe(viewLifecycleOwner) { bindViewState(it) }
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleNavigationEvent(it) }
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleActionEvent(it) }
        }
        // Tapping the dim overlay hides it and tells the view model that no spinner is open. No
        // step is passed, unlike in onFocusChanged.
        viewBinding.vBackgroundShadow.setOnClickListener {
            viewBinding.vBackgroundShadow.isVisible = false
            viewModel.onSpinnerStateChanged(false)
        }
        // This listener only lasts until the first Steps state, because bindSteps replaces it on
        // every bind.
        viewBinding.btnAddDocumentInfo.setOnClickListener {
            viewModel.onInfoDialogClicked()
        }
        viewBinding.btnValidate.setOnClickListener {
            viewModel.validate()
        }
    }

    /**
     * The view model turns this into the focusedStep of the next Steps state, and bindSteps uses
     * that to show or hide the overlay.
     */
    override fun onFocusChanged(isFocused: Boolean, step: AddDocumentForLargeTransferStep?) {
        viewModel.onSpinnerStateChanged(isFocused, step)
    }

    /**
     * Any action closes an open spinner, so the overlay is hidden first. For a TRANSFER_REASON
     * step, the chosen child's type maps to a localized reason, and unknown types send null. This
     * is reported independently of the action dispatch below. Dispatch: CHOICE requires a non-null
     * index (the !! throws otherwise). DOCUMENT_PICKER index 0 picks an existing document and
     * index 1 creates a new one. DOCUMENT_UPLOAD always creates one. For example, a
     * DOCUMENT_PICKER step with index 2 or null triggers nothing.
     */
    override fun onActionClicked(step: AddDocumentForLargeTransferStep, index: Int?) {
        viewBinding.vBackgroundShadow.isVisible = false
        if (step.type == AddDocumentForLargeTransferType.TRANSFER_REASON && index != null) {
            val reason = when (step.children?.get(index)?.type) {
                AddDocumentForLargeTransferType.PAY_INVOICE ->
                    getString(R.string.add_document_for_large_transfer_reason_pay_invoice)
                AddDocumentForLargeTransferType.DIVIDEND ->
                    getString(R.string.add_document_for_large_transfer_reason_dividend)
                AddDocumentForLargeTransferType.SALARY ->
                    getString(R.string.add_document_for_large_transfer_reason_salary)
                AddDocumentForLargeTransferType.OTHER ->
                    getString(R.string.add_document_for_large_transfer_reason_other)
                else -> null
            }
            viewModel.onTransferReasonSelected(reason)
        }
        if (step.action == AddDocumentForLargeTransferActionKind.CHOICE) {
            viewModel.onSpinnerItemSelected(step, index!!)
        } else if (step.action == AddDocumentForLargeTransferActionKind.DOCUMENT_PICKER && index == 0) {
            pickDocument(step)
        } else if (step.action == AddDocumentForLargeTransferActionKind.DOCUMENT_PICKER && index == 1) {
            createNewDocument(step)
        } else if (step.action == AddDocumentForLargeTransferActionKind.DOCUMENT_UPLOAD) {
            createNewDocument(step)
        }
    }

    /**
     * Clearing a step is modelled as selecting a null document for it.
     */
    override fun onClearClicked(step: AddDocumentForLargeTransferStep) {
        viewModel.onDocumentSelected(step, null)
    }

    /**
     * The toolbar back icon goes through the activity's back dispatcher, so it behaves like the
     * system back action.
     */
    override fun buildNavigation(): NavigationBuilder {
        return GreyNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .toolbarTitleRes(R.string.add_document_for_large_transfer_toolbar_title)
            .withBackNavigationIcon()
            .toolbarNavigationIconListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
    }

    /**
     * Error shows a snackbar and does not call bindLoading, so any loading state stays as it was.
     */
    private fun bindViewState(viewState: AddDocumentForLargeTransferViewState) {
        when (viewState) {
            AddDocumentForLargeTransferViewState.Loading -> {
                bindLoading(true)
            }
            is AddDocumentForLargeTransferViewState.Steps -> {
                bindSteps(viewState)
            }
            is AddDocumentForLargeTransferViewState.Error -> {
                Errors.showErrorSnackbar(this, viewState.error)
            }
        }
    }

    private fun bindSteps(viewState: AddDocumentForLargeTransferViewState.Steps) {
        bindLoading(false)
        val decisionTree = viewState.decisionTree
        // The first Steps state adds one AddDocumentForLargeTransferView, built from that state's
        // tree, to the empty container. Later states rebind that same child at index 0 with only
        // the focused step, and show the overlay while a step is focused.
        if (viewBinding.llChooseTransferReason.isEmpty()) {
            viewBinding.llChooseTransferReason.addView(
                AddDocumentForLargeTransferView(decisionTree, requireContext(), this)
            )
        } else {
            viewBinding.vBackgroundShadow.isVisible = viewState.focusedStep != null
            (viewBinding.llChooseTransferReason.getChildAt(0) as AddDocumentForLargeTransferView)
                .bindView(viewState.focusedStep)
        }

        // The explanatory text stays visible until the tree reports it is fully determined.
        viewBinding.tvAddDocumentInfo.isVisible = !viewState.decisionTree.isTreeFullyDetermined()

        // Once the tree has a selectedIndex, the info button switches from the view model's dialog
        // to the local documents-required dialog. The listener captures this viewState, which is
        // why it is set again on every bind.
        viewBinding.btnAddDocumentInfo.text = if (viewState.decisionTree.selectedIndex != null) {
            getString(R.string.add_document_for_large_transfer_documents_required_info_button)
        } else {
            getString(R.string.add_document_for_large_transfer_info_button)
        }
        viewBinding.btnAddDocumentInfo.setOnClickListener {
            if (viewState.decisionTree.selectedIndex != null) {
                openDocumentsRequiredInfoDialog()
            } else {
                viewModel.onInfoDialogClicked()
            }
        }

        // The validate button appears as soon as a selection exists, but it is enabled only when
        // the tree reports itself validated.
        viewBinding.btnValidate.isVisible = viewState.decisionTree.selectedIndex != null
        viewBinding.btnValidate.isEnabled = viewState.decisionTree.isValidated()
    }

    private fun pickDocument(step: AddDocumentForLargeTransferStep) {
        // The listener is registered before routing so the picker's result is caught on return.
        // Registering again under the same key replaces the earlier listener, so only the latest
        // step receives the result. A missing list throws at the !!, an empty list is ignored, and
        // only the first match is used.
        setFragmentResultListener(REQUEST_KEY_PICK_DOCUMENT) { _, bundle ->
            val selectedDocuments = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelableArrayList(ARG_SELECTED_DOCUMENTS, BankTransactionMatching::class.java)
            } else {
                bundle.getParcelableArrayList<Parcelable>(ARG_SELECTED_DOCUMENTS)
                    ?.filterIsInstance<BankTransactionMatching>()
                    ?.toCollection(ArrayList())
            }!!
            if (selectedDocuments.isNotEmpty()) {
                viewModel.onDocumentSelectedFromPicker(step, selectedDocuments[0])
            }
        }
        // The transfer amount must be non-null here, or the !! throws.
        getWalletTransferRouter().routeToPickDocumentScreen(
            transfer.amount!!,
            transfer.currency
        )
    }

    private fun createNewDocument(step: AddDocumentForLargeTransferStep) {
        // Same registration pattern as pickDocument, keyed separately. A missing or mistyped file
        // throws at the !!. DOCUMENT_UPLOAD steps wrap the file as NewRib, and the picker's
        // "create new" branch wraps it as NewDocument.
        setFragmentResultListener(REQUEST_KEY_NEW_DOCUMENT) { _, bundle ->
            val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(ARG_FILE, File::class.java)
            } else {
                bundle.getSerializable(ARG_FILE) as? File
            }!!
            val transferDocument = if (step.action == AddDocumentForLargeTransferActionKind.DOCUMENT_UPLOAD) {
                TransferDocument.NewRib(file)
            } else {
                TransferDocument.NewDocument(file)
            }
            viewModel.onDocumentSelected(step, transferDocument)
        }
        (requireActivity() as BaseMainActivity).documentRequest = DocumentRequest(
            NewDocumentMode.TakeAndReturnSingleDocument
        )
        // The request is stored on the activity first and then that same stored object is passed
        // to the router, so both hold the same instance.
        getWalletTransferRouter().routeToNewDocumentScreen(
            (requireActivity() as BaseMainActivity).documentRequest
        )
    }

    private fun handleNavigationEvent(navigationEvent: AddDocumentForLargeTransferNavigationEvent) {
        when (navigationEvent) {
            AddDocumentForLargeTransferNavigationEvent.GoToContactSupportScreen -> {
                getWalletTransferRouter().routeToContactSupportScreen()
            }
            is AddDocumentForLargeTransferNavigationEvent.GoToTransferRecap -> {
                // The recap takes the transfer carried by the event rather than the argument,
                // together with the origin from the arguments and the event's linkedRib. It opens
                // as a modal on the parent fragment manager.
                val transferRecapFragment = TransferRecapFragment.newInstance(
                    navigationEvent.transfer,
                    transferOrigin,
                    navigationEvent.linkedRib,
                )
                transferRecapFragment.showModal(parentFragmentManager)
            }
        }
    }

    private fun handleActionEvent(actionEvent: AddDocumentForLargeTransferActionEvent) {
        when (actionEvent) {
            AddDocumentForLargeTransferActionEvent.OpenAddDocumentForLargeTransferDialog -> {
                val dialog = AddDocumentForLargeTransferDialog.newInstance()
                // Registered before the dialog is shown, so a result posted under this literal key
                // calls contactSupport on the view model. The result bundle is ignored.
                setFragmentResultListener("request_key_contact_support") { _, _ ->
                    viewModel.contactSupport()
                }
                dialog.show(parentFragmentManager, "AddDocumentForLargeTransferDialog")
            }
        }
    }

    private fun openDocumentsRequiredInfoDialog() {
        // Each bullet pairs a text resource with a bold resource. The four are shown in this
        // order.
        val items = listOf(
            SolberaDialogContentItem.BulletItem(
                R.string.documents_required_info_dialog_text_conformity,
                R.string.documents_required_info_dialog_text_conformity_bold,
            ),
            SolberaDialogContentItem.BulletItem(
                R.string.documents_required_info_dialog_text_quality,
                R.string.documents_required_info_dialog_text_quality_bold,
            ),
            SolberaDialogContentItem.BulletItem(
                R.string.documents_required_info_dialog_text_information,
                R.string.documents_required_info_dialog_text_information_bold,
            ),
            SolberaDialogContentItem.BulletItem(
                R.string.documents_required_info_dialog_text_updated,
                R.string.documents_required_info_dialog_text_updated_bold,
            ),
        )

        val dialog = SolberaDialog.newInstance(
            SolberaDialog.SolberaDialogParameters(
                title = getString(R.string.documents_required_info_dialog_title),
                isCancelable = false,
                content = getString(R.string.documents_required_info_dialog_subtitle),
                cardList = items,
                primaryButton = SolberaDialogButtons.GreenButton(
                    getString(R.string.documents_required_info_dialog_primary_button),
                ),
                illu = R.drawable.illu_dialog_add_document_required_to_large_transfer,
            ),
        )
        // The dialog is not cancelable, so this primary button is its only way out, and it closes
        // the dialog through onBackPressed.
        dialog.callback = (object : SolberaDialog.SolberaDialogCallback {
            override fun onPrimarySelected() {
                dialog.onBackPressed()
            }
        })

        dialog.show(parentFragmentManager)
    }

    /**
     * Only TAG is public. The keys are private, so only newInstance and this class write or read
     * these arguments and results.
     */
    companion object {
        const val TAG = "AddDocumentForLargeTransferFragment"
        private const val ARG_TRANSFER = "arg_transfer"
        private const val ARG_TRANSFER_ORIGIN = "arg_transfer_origin"
        private const val REQUEST_KEY_PICK_DOCUMENT = "request_key_pick_document"
        private const val REQUEST_KEY_NEW_DOCUMENT = "request_key_new_document"
        private const val ARG_SELECTED_DOCUMENTS = "arg_selected_documents"
        private const val ARG_FILE = "arg_file"

        /**
         * This is the only way shown to supply both arguments that the transfer and transferOrigin
         * getters require with !!.
         */
        fun newInstance(
            transfer: Transfer,
            transferOrigin: TransferOrigin,
        ): AddDocumentForLargeTransferFragment = AddDocumentForLargeTransferFragment().withArguments(
            ARG_TRANSFER to transfer,
            ARG_TRANSFER_ORIGIN to transferOrigin,
        )
    }
}
