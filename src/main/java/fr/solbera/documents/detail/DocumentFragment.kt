/*
 * Shows one document as a modal: the top area renders its file as a PDF, an image or an empty
 * state, and a bottom sheet lists its details with actions. The view model pushes three streams
 * observed for the view's lifetime: view states rebuild the screen, while navigation and action
 * events open screens or show snackbars. Clicks, and results returned by the screens opened from
 * here, go to the view model, which answers with a new state. The latest document and file are
 * kept in fields so click handlers and file reopening can use them.
 */
package fr.solbera.documents.detail

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.FileProvider
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.radaee.pdf.Document
import com.radaee.pdf.Global
import fr.solbera.components.extension.resizeBitmap
import fr.solbera.core.model.Tag
import fr.solbera.core.model.ThirdParty
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.TransparentWhiteNavigationBuilder
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.TagsFormatter
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.showErrorSnackbar
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.banks.models.BankTransactionShort
import fr.solbera.data.documents.models.DocumentFileFamily
import fr.solbera.data.documents.models.DocumentLinkedEntityObject
import fr.solbera.data.transactions.PickThirdPartyType
import fr.solbera.documents.R
import fr.solbera.documents.databinding.FragmentDocumentBinding
import fr.solbera.documents.detail.comment.DocumentCommentFragment
import fr.solbera.documents.detail.edit.DocumentEditFragment
import fr.solbera.documents.detail.tagpicker.TagPickerFragment
import fr.solbera.documents.detail.transactions.DocumentTransactionsDialog
import fr.solbera.documents.getDocumentsRouter
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import java.io.File
import java.text.DateFormat
import javax.inject.Inject

class DocumentFragment : Hilt_DocumentFragment(R.layout.fragment_document) {

    /**
     * Set by inject() in the base class during onAttach, so it can be read from then on but not
     * earlier.
     */
    @Inject
    lateinit var amountFormatter: AmountFormatter

    // Closes the PDF view when the binding is released
    private val viewBinding by viewBinding(
        FragmentDocumentBinding::class.java,
        CreateMethod.BIND
    ) { binding ->
        binding.pvDocument.PDFClose()
    }

    /**
     * The lazy delegate defers requireContext() to the first read, which must come after
     * attachment or it throws.
     */
    val analyticsManager: AnalyticsManager by lazy { AnalyticsManager.getInstance(requireContext()) }

    val tagsFormatter: TagsFormatter by lazy { TagsFormatter.getInstance(requireContext()) }

    /**
     * Read from the arguments on every access; newInstance always sets this key, and
     * Bundle.getLong would give 0 if it were missing.
     */
    val documentId: Long
        get() = requireArguments().getLong(ARG_DOCUMENT_ID)

    /**
     * getBoolean gives false for a missing key, while newInstance defaults this argument to true.
     */
    val areTransactionsClickable: Boolean
        get() = requireArguments().getBoolean(ARG_ARE_TRANSACTIONS_CLICKABLE)

    /**
     * Built on first use with an explicit DocumentViewModelFactory, so the base class's default
     * factory is not involved; ViewModelProvider keeps one instance per fragment across
     * configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, DocumentViewModelFactory(this))[DocumentViewModel::class.java]
    }

    /**
     * Latest document from a Document view state; it stays null until the first one arrives, and
     * handlers that need it do nothing until then.
     */
    private var document: fr.solbera.data.documents.models.Document? = null

    /**
     * Last file handed to the viewer, compared with each new state to decide whether to reopen it,
     * and the file that sharing sends.
     */
    private var documentFile: File? = null

    override fun buildNavigation(): NavigationBuilder {
        return TransparentWhiteNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .toolbarNavigationIconColor(R.color.white)
            .withCloseNavigationIcon()
            .toolbarNavigationIconListener {
                onBackPressed()
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are tied to viewLifecycleOwner, so they stop with the view and a recreated
        // view registers fresh ones without duplicates.
        viewModel.viewStates().observe(viewLifecycleOwner, Observer { bindViewState(it) })
        // A null event or a null contentIfNotHandled is ignored.
        viewModel.navigationEvents().observe(viewLifecycleOwner, Observer { event ->
            event?.contentIfNotHandled?.let { handleNavigationEvent(it) }
        })
        viewModel.actionEvents().observe(viewLifecycleOwner, Observer { event ->
            event?.contentIfNotHandled?.let { handleActionEvent(it) }
        })

        bindListeners()
        // Result listeners use this fragment as lifecycle owner; calling this again after view
        // recreation replaces the listener for each key.
        bindFragmentResults()
    }

    override fun onDestroy() {
        Global.RemoveTmp()
        super.onDestroy()
    }

    private fun bindListeners() = with(viewBinding.vgBottomSheetContent) {
        btnPay.setOnClickListener { viewModel.startTransfer() }
        // Refund differs from pay only by passing a localized label to startTransfer.
        btnRefund.setOnClickListener { viewModel.startTransfer(refundLabel = getString(R.string.document_refund_label)) }
        btnShare.setOnClickListener { shareDocumentFile() }
        tvDelete.setOnClickListener { viewModel.deleteDocument() }
        tvName.setOnClickListener { viewModel.openDocumentEditScreen() }
        tvComment.setOnClickListener { viewModel.openDocumentCommentScreen() }
        tvCommentTitle.setOnClickListener { viewModel.openDocumentCommentScreen() }
        // Tag clicks pass the current tags and do nothing before a document is loaded.
        vTagsClickCatcher.setOnClickListener { document?.let { viewModel.openTagPickerScreen(it.tags) } }
        vTagsChipsAreaClickCatcher.setOnClickListener { document?.let { viewModel.openTagPickerScreen(it.tags) } }
        vgRemoveThirdParty.setOnClickListener { viewModel.deleteThirdParty() }
        // Both third-party layouts open the same picker; the flag says whether an existing third
        // party is being replaced.
        addThirdPartyLayout.setOnClickListener { routeToPickThirdPartyScreen(isReplacingThirdParty = false) }
        thirdPartyLayout.setOnClickListener { routeToPickThirdPartyScreen(isReplacingThirdParty = true) }
        btnMatchTransactions.setOnClickListener { routeToPickTransactionScreen() }
        btnEditTransactions.setOnClickListener { routeToPickTransactionScreen() }
        transactionsLayout.setOnClickListener { showTransactionsDialog() }
    }

    /**
     * The screens opened from here answer on the same fragment manager as this modal.
     */
    private fun bindFragmentResults() {
        // Each listener turns one returned bundle into one view model update; a missing single
        // value is dropped, while a missing list is passed on as empty.
        setFragmentResultListener(DocumentCommentFragment.REQUEST_KEY_DOCUMENT_COMMENT) { _, bundle ->
            viewModel.updateComment(bundle.getString(DocumentCommentFragment.ARG_COMMENT))
        }
        setFragmentResultListener(DocumentEditFragment.REQUEST_KEY_DOCUMENT_EDIT) { _, bundle ->
            bundle.getParcelableValue<fr.solbera.data.documents.models.Document>(DocumentEditFragment.ARG_DOCUMENT)?.let { viewModel.updateDocument(it) }
        }
        setFragmentResultListener(TagPickerFragment.REQUEST_KEY_TAG_PICKER) { _, bundle ->
            viewModel.updateTags(bundle.getParcelableList<Tag>(TagPickerFragment.ARG_SELECTED_TAGS).orEmpty())
        }
        // These keys are string literals, so they must match the keys used by the screens opened
        // through the documents router.
        setFragmentResultListener("request_key_pick_third_party") { _, bundle ->
            bundle.getParcelableValue<ThirdParty>("arg_third_party")?.let { viewModel.matchThirdParty(it) }
        }
        setFragmentResultListener("request_key_add_third_party") { _, bundle ->
            bundle.getString("arg_third_party_name")?.let { viewModel.addAndMatchThirdParty(it) }
        }
        setFragmentResultListener("request_key_add_tag") { _, bundle ->
            bundle.getParcelableValue<Tag>("arg_tag")?.let { viewModel.addTagAsThirdParty(it) }
        }
        setFragmentResultListener("request_key_pick_transaction") { _, bundle ->
            viewModel.updateTransactionsMatching(bundle.getParcelableList<BankTransactionShort>("arg_selected_transactions").orEmpty())
        }
    }

    private fun bindViewState(viewState: DocumentViewState) {
        when (viewState) {
            DocumentViewState.Loading -> bindLoadingViewState()
            is DocumentViewState.Document -> bindDocumentViewState(viewState)
        }.exhaustive
    }

    /**
     * Skeleton views stand in for the file and the bottom sheet here, so bindLoading gets false.
     */
    private fun bindLoadingViewState() {
        bindLoading(false)
        with(viewBinding) {
            pvDocument.isVisible = false
            ivDocument.isVisible = false
            vgEmptyState.isVisible = true
            ivEmptyStateSkeleton.isVisible = true
            tvEmptyState.isVisible = false
            vgBottomSheetSkeleton.root.isVisible = true
            vgBottomSheetContent.root.isVisible = false
        }
    }

    private fun bindDocumentViewState(viewState: DocumentViewState.Document) {
        bindLoading(viewState.showLoading)
        document = viewState.document
        with(viewBinding) {
            vgBottomSheetSkeleton.root.isVisible = false
            vgBottomSheetContent.root.isVisible = true
            // The file is opened again only when it changed.
            if (viewState.documentFile != documentFile || viewState.documentFile == null) {
                documentFile = viewState.documentFile
                // PDF with a file goes to the PDF view and IMAGE with a file to the image view;
                // any other family, or no file, ends in the empty state text.
                if (viewState.documentFileFamily == DocumentFileFamily.PDF && viewState.documentFile != null) {
                    pvDocument.isVisible = true
                    ivDocument.isVisible = false
                    vgEmptyState.isVisible = false
                    bindPdfFile(viewState.documentFile)
                } else if (viewState.documentFileFamily == DocumentFileFamily.IMAGE && viewState.documentFile != null) {
                    pvDocument.isVisible = false
                    ivDocument.isVisible = true
                    vgEmptyState.isVisible = false
                    bindImageFile(viewState.documentFile)
                } else {
                    pvDocument.isVisible = false
                    ivDocument.isVisible = false
                    vgEmptyState.isVisible = true
                    ivEmptyStateSkeleton.isVisible = false
                    tvEmptyState.isVisible = true
                    tvEmptyState.text = getString(R.string.document_emptystate)
                }
            }
        }
        // The bottom sheet is rebound on every Document state, whether or not the file was
        // reopened.
        bindBottomSheetContent(viewState)
    }

    private fun bindBottomSheetContent(viewState: DocumentViewState.Document) = with(viewBinding.vgBottomSheetContent) {
        val document = viewState.document
        // Falls back to the category name; with neither set, the TextView shows empty text.
        tvName.text = document.name ?: document.category?.name
        // MEDIUM date style in the device's default locale.
        tvCreationDate.text = DateFormat.getDateInstance(DateFormat.MEDIUM).format(document.createdAt)
        vgDocumentParent.isVisible = document.parent != null
        tvDocumentParent.text = document.parent?.name

        tvComment.text = document.comment
        tvComment.isVisible = !document.comment.isNullOrEmpty()

        // joinToString uses ", " by default, so tags Food and Travel show as "Food, Travel".
        tvTags.text = document.tags.joinToString { it.name }
        tvNoTag.isVisible = document.tags.isEmpty()

        thirdPartyLayout.isVisible = document.thirdParty != null
        // The add action appears only when there is no third party and the tags feature flag is
        // off.
        addThirdPartyLayout.isVisible = document.thirdParty == null && !viewState.featureFlagTags
        tvThirdParty.text = document.thirdParty?.label

        val expenseReport = document.expenseReport
        expenseReportLayout.isVisible = expenseReport != null
        expenseReport?.let {
            tvExpenseReportName.text = it.label
            tvExpenseReportAmount.text = amountFormatter.formatBalanceAndCurrency(it.amount.value, it.amount.currency)
        }
        ownerLayout.isVisible = document.owner != null
        tvOwner.text = document.owner?.let { "${it.firstname} ${it.lastname}" }

        // Direct transactions and imputations are counted together; with 2 and 1, quantity 3
        // selects the plural form and is also the format argument.
        val transactionsCount = document.transactions.size + document.transactionImputations.size
        tvTransactions.text = resources.getQuantityString(R.plurals.document_transactions, transactionsCount, transactionsCount)
        // Exactly one of match and edit is visible, chosen by hasTransactions().
        btnMatchTransactions.isVisible = !document.hasTransactions()
        btnEditTransactions.isVisible = document.hasTransactions()

        btnPay.isVisible = viewState.isTransferFeatureAvailable
        btnRefund.isVisible = viewState.isTransferFeatureAvailable
        // Share appears only with a file, matching the early return in shareDocumentFile.
        btnShare.isVisible = viewState.documentFile != null
    }

    private fun bindPdfFile(documentFile: File) {
        val doc = Document()
        // A non-zero result from Open counts as failure: the document is closed and an error
        // snackbar shown without touching the view.
        if (doc.Open(documentFile.absolutePath, null) != 0) {
            doc.Close()
            showErrorSnackbar(Throwable(getString(R.string.document_pdf_error)))
            return
        }
        doc.GetPagesMaxSize()
        try {
            // If the view rejects the document, it is closed and the same error shows; read-only
            // mode is set only after a successful open.
            viewBinding.pvDocument.PDFOpen(doc, null)
            viewBinding.pvDocument.setReadOnly(true)
        } catch (throwable: Exception) {
            doc.Close()
            showErrorSnackbar(Throwable(getString(R.string.document_pdf_error)))
        }
    }

    private fun bindImageFile(documentFile: File) {
        // doOnLayout waits until the image view has been laid out, or runs at once if it already
        // has, so its width is known; the bitmap is scaled to that width and the content area's
        // height, and any exception shows an image error.
        viewBinding.ivDocument.doOnLayout { imageView ->
            try {
                val bitmap = BitmapFactory.decodeFile(documentFile.absolutePath)
                val resizedBitmap = bitmap.resizeBitmap(
                    imageView.width,
                    viewBinding.vgContent.height
                )
                viewBinding.ivDocument.setImageBitmap(resizedBitmap)
            } catch (throwable: Exception) {
                showErrorSnackbar(Throwable(getString(R.string.document_image_error)))
            }
        }
    }

    private fun handleNavigationEvent(navigationEvent: DocumentNavigationEvent) {
        when (navigationEvent) {
            // Comment, edit and tag picker screens open as modals on parentFragmentManager, where
            // bindFragmentResults listens; the other targets go through the documents router.
            DocumentNavigationEvent.Close -> dismissModal()
            is DocumentNavigationEvent.GoToDocumentCommentScreen ->
                DocumentCommentFragment.newInstance(navigationEvent.comment).showModal(parentFragmentManager)
            is DocumentNavigationEvent.GoToDocumentEditScreen ->
                DocumentEditFragment.newInstance(navigationEvent.document).showModal(parentFragmentManager)
            is DocumentNavigationEvent.GoToLinkPhoneIntroScreen ->
                getDocumentsRouter().routeToLinkPhoneIntroScreen(navigationEvent.isPhoneLinked)
            is DocumentNavigationEvent.GoToTagListScreen ->
                getDocumentsRouter().routeToTagListScreen(navigationEvent.document)
            is DocumentNavigationEvent.GoToTagPickerScreen ->
                TagPickerFragment.newInstance(navigationEvent.tags, navigationEvent.tagPickerOrigin).showModal(parentFragmentManager)
            is DocumentNavigationEvent.GoToTransferScreen ->
                getDocumentsRouter().routeToTransferScreen(navigationEvent.transfer, navigationEvent.transferOrigin)
            is DocumentNavigationEvent.GoToUpsellWalletWebViewScreen ->
                getDocumentsRouter().routeToUpsellWalletRequestScreen(
                    previousOfferCode = navigationEvent.previousOfferCode,
                    currentOfferCode = navigationEvent.nextOfferCode,
                    appSource = navigationEvent.appSource
                )
        }.exhaustive
    }

    private fun handleActionEvent(actionEvent: DocumentActionEvent) {
        when (actionEvent) {
            DocumentActionEvent.ShowNoAmountSnackBar -> DocumentNoAmountSnackbar(requireView()).bind().show()
            // Unlike the other snackbars, this one anchors on the activity's content view instead
            // of this fragment's view.
            DocumentActionEvent.ShowDeleteDocumentSnackBar ->
                SolberaSimpleSnackbar(requireActivity().findViewById(android.R.id.content), getString(R.string.document_deleted)).show()
            DocumentActionEvent.ShowTransactionsMatchedAndTagOverriddenSnackBar ->
                SolberaSimpleSnackbar(requireView(), getString(R.string.document_transactions_matched_tag_overridden)).show()
            DocumentActionEvent.ShowTransactionsMatchedAndThirdPartyOverriddenSnackBar ->
                SolberaSimpleSnackbar(requireView(), getString(R.string.document_transactions_matched_third_party_overridden)).show()
            is DocumentActionEvent.ShowTransactionsMatchedSnackBar ->
                SolberaSimpleSnackbar(
                    requireView(),
                    getString(R.string.document_transactions_matched, actionEvent.addedTransactionsSize, actionEvent.deletedTransactionsSize)
                ).show()
            is DocumentActionEvent.ShowErrorSnackBar -> showErrorSnackbar(actionEvent.throwable)
        }.exhaustive
    }

    private fun routeToPickThirdPartyScreen(isReplacingThirdParty: Boolean) {
        val document = document ?: return
        getDocumentsRouter().routeToPickThirdPartyScreen(isReplacingThirdParty, document, PickThirdPartyType.ALL)
    }

    private fun routeToPickTransactionScreen() {
        val document = document ?: return
        // Zero replaces a missing amount including taxes, and every linked transaction and
        // imputation is preselected.
        getDocumentsRouter().routeToPickTransactionScreen(
            amountToMatch = document.amountIncludingTaxes ?: java.math.BigDecimal.ZERO,
            selectedTransactions = document.transactions.map { it.toBankTransactionShort() } +
                    document.transactionImputations.map { it.toBankTransactionShort() },
            document = document
        )
    }

    private fun showTransactionsDialog() {
        val document = document ?: return
        // The dialog opens only when the document has transactions; its callback is set before
        // show() and it lives in the child fragment manager.
        if (!document.hasTransactions()) return
        val transactions: List<DocumentLinkedEntityObject> = document.transactions + document.transactionImputations
        DocumentTransactionsDialog.newInstance(transactions).also {
            it.callback = TransactionSelectedCallback(this, it)
        }.show(childFragmentManager, DocumentTransactionsDialog.TAG)
    }

    private fun shareDocumentFile() {
        val file = documentFile ?: return
        // The authority is the package name plus ".provider"; getUriForFile throws if no
        // FileProvider with that authority covers the file's location.
        val uri = FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".provider", file)
        // The MIME type comes from the content resolver, and the read grant lets the chosen app
        // open the URI; createChooser gets no title.
        val intent = Intent(Intent.ACTION_SEND)
            .setType(requireContext().contentResolver.getType(uri))
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(intent, null))
    }

    /**
     * From API 33 the typed getParcelable is used; older versions use the untyped call with a safe
     * cast, so a value of another type becomes null.
     */
    @Suppress("DEPRECATION")
    private inline fun <reified T : android.os.Parcelable> Bundle.getParcelableValue(key: String): T? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelable(key, T::class.java) else getParcelable(key) as? T

    /**
     * Before API 33 the list elements are not checked against T.
     */
    @Suppress("DEPRECATION")
    private inline fun <reified T : android.os.Parcelable> Bundle.getParcelableList(key: String): List<T>? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelableArrayList(key, T::class.java) else getParcelableArrayList(key)

    companion object {
        private const val ARG_DOCUMENT_ID = "arg_document_id"
        private const val ARG_ARE_TRANSACTIONS_CLICKABLE = "arg_are_transactions_clickable"

        // Both arguments go into the bundle, so they survive the system recreating the fragment.
        fun newInstance(documentId: Long, areTransactionsClickable: Boolean = true): DocumentFragment {
            return DocumentFragment().withArguments(
                ARG_DOCUMENT_ID to documentId,
                ARG_ARE_TRANSACTIONS_CLICKABLE to areTransactionsClickable
            )
        }
    }
}
