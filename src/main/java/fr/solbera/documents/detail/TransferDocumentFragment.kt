/*
 * Shows one document in a modal screen: a PDF in a read-only PDF viewer, an image as a bitmap
 * resized to the screen area, or an illustrated empty state otherwise. A view model is built from
 * the user and documents stores, a cache file writer and the document read from the arguments. It
 * emits view states and one-shot action events, which the fragment observes once its view exists,
 * toggling the three display areas to match. The open PDF document lives in a field shared by the
 * PDF bind step and the binding release callback, so a previous viewer and document are closed
 * before each new open and again when the view is released.
 */
package fr.solbera.documents.detail

import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.radaee.pdf.Document
import com.radaee.pdf.Global
import fr.solbera.components.extension.resizeBitmap
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.data.UserStore
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.TransparentWhiteNavigationBuilder
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.CacheFileWriter
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.showErrorSnackbar
import fr.solbera.core.utils.withArguments
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.data.documents.models.DocumentFileFamily
import fr.solbera.documents.R
import fr.solbera.documents.databinding.FragmentTransferDocumentBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import java.io.File

class TransferDocumentFragment : BaseModalFragment(R.layout.fragment_transfer_document) {

    /**
     * Set only after a file opens successfully; cleared whenever the viewer is closed.
     */
    private var pdfDocument: Document? = null

    // Closes the PDF view and its document when the binding is released
    private val viewBinding by viewBinding(
        FragmentTransferDocumentBinding::class.java,
        CreateMethod.BIND
    ) { binding ->
        binding.pvDocument.PDFClose()
        pdfDocument?.Close()
        pdfDocument = null
    }

    /**
     * Lazy, so the factory first runs from onViewCreated, when context and arguments exist;
     * ViewModelProvider returns an already created instance for this fragment, so the factory and
     * getDocument run only on first creation.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The cast holds because this provider is only asked for
                    // TransferDocumentViewModel.
                    @Suppress("UNCHECKED_CAST")
                    return TransferDocumentViewModel(
                        StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null),
                        StoreProvider.of(requireContext().applicationContext, DocumentsStore::class.java, null),
                        CacheFileWriter(requireContext()),
                        getDocument()
                    ) as T
                }
            }
        )[TransferDocumentViewModel::class.java]
    }

    override fun buildNavigation(): NavigationBuilder {
        return TransparentWhiteNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .toolbarNavigationIconColor(R.color.white)
            .withCloseNavigationIcon()
            .toolbarNavigationIconListener {
                // The close icon takes the same path as the back button.
                onBackPressed()
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.viewStates().observe(
            viewLifecycleOwner,
            Observer { viewState ->
                bindViewState(viewState)
            }
        )
        // Action events arrive wrapped; the handler runs only when contentIfNotHandled yields a
        // non-null value.
        viewModel.actionEvents().observe(
            viewLifecycleOwner,
            Observer { event ->
                event?.contentIfNotHandled?.let { actionEvent ->
                    handleActionEvent(actionEvent)
                }
            }
        )
    }

    private fun bindViewState(viewState: TransferDocumentViewState) {

        when (viewState) {
            TransferDocumentViewState.Loading -> {
                bindLoadingViewState()
            }

            is TransferDocumentViewState.Document -> {
                bindDocumentViewState(viewState)
            }
        }.exhaustive
    }

    override fun onDestroy() {
        Global.RemoveTmp()
        super.onDestroy()
    }

    private fun bindLoadingViewState() {

        // While loading, the empty-state group stands in for the content; the skeleton and text
        // inside it keep their current visibility, since only the fallback branch below changes
        // them.
        bindLoading(false)
        with(viewBinding) {
            pvDocument.isVisible = false
            ivDocument.isVisible = false
            vgEmptyState.isVisible = true
        }
    }

    private fun bindDocumentViewState(viewState: TransferDocumentViewState.Document) {

        bindLoading(viewState.showLoading)
        with(viewBinding) {
            // A file is shown only when the family matches and a file exists; for example, a PDF
            // family with a null file falls to the empty state with no illustration.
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
                // Swaps the skeleton for the text inside the empty-state group.
                ivEmptyStateSkeleton.isVisible = false
                tvEmptyState.isVisible = true
                bindEmptyState(viewState.documentFileFamily)
            }
        }
    }

    private fun bindEmptyState(documentFileFamily: DocumentFileFamily?) {

        with(viewBinding) {
            tvEmptyState.text = getString(R.string.document_emptystate)
            val drawableRes = when (documentFileFamily) {
                // Zero means no drawable; reached only for PDF or IMAGE families that have no
                // file.
                DocumentFileFamily.PDF, DocumentFileFamily.IMAGE -> 0
                DocumentFileFamily.PRESENTATION -> R.drawable.illu_document_emptystate_presentation
                DocumentFileFamily.SPREADSHEET -> R.drawable.illu_document_emptystate_spreadsheet
                DocumentFileFamily.TEXT -> R.drawable.illu_document_emptystate_text
                // A null family gets the advanced-expense illustration.
                null -> R.drawable.illu_document_emptystate_advanced_expense // undefined document type
            }.exhaustive
            tvEmptyState.setCompoundDrawablesWithIntrinsicBounds(
                0,
                drawableRes,
                0,
                0
            )
        }
    }

    private fun bindPdfFile(documentFile: File) {
        // Bind can run on every new view state, so any earlier viewer and document are released
        // before opening another.
        viewBinding.pvDocument.PDFClose()
        pdfDocument?.Close()
        pdfDocument = null
        val doc = Document()
        // A non-zero result from Open means failure; pdfDocument stays null, and the viewer stays
        // visible but empty.
        if (doc.Open(documentFile.absolutePath, null) != 0) {
            showErrorSnackbar(Throwable(getString(R.string.document_pdf_error)))
            return
        }
        pdfDocument = doc
        doc.GetPagesMaxSize()
        try {
            // If PDFOpen throws, pdfDocument still holds the opened document, which the next bind
            // or the binding release closes.
            viewBinding.pvDocument.PDFOpen(doc, null)
            viewBinding.pvDocument.setReadOnly(true)
        } catch (throwable: Exception) {
            showErrorSnackbar(Throwable(getString(R.string.document_pdf_error)))
        }
    }

    private fun bindImageFile(documentFile: File) {
        // doOnLayout defers the work until the image view, just made visible, has real dimensions,
        // or runs it at once if it is already laid out.
        viewBinding.ivDocument.doOnLayout { imageView ->
            try {
                val bitmap = BitmapFactory.decodeFile(documentFile.absolutePath)
                // The target size is the image view's width and the content group's height, as
                // measured once the image view, just made visible, is laid out.
                val resizedBitmap = bitmap.resizeBitmap(
                    imageView.width,
                    viewBinding.vgContent.height
                )
                viewBinding.ivDocument.setImageBitmap(resizedBitmap)
            } catch (throwable: Exception) {
                // Any exception from decoding or resizing shows the image error and leaves the
                // view's earlier bitmap in place.
                showErrorSnackbar(Throwable(getString(R.string.document_image_error)))
            }
        }
    }

    private fun handleActionEvent(actionEvent: TransferDocumentActionEvent) {

        when (actionEvent) {
            is TransferDocumentActionEvent.ShowErrorSnackBar -> {
                showErrorSnackbar(actionEvent.throwable)
            }
        }.exhaustive
    }

    companion object {

        private const val ARG_DOCUMENT = "arg_document"

        /**
         * The document is stored under ARG_DOCUMENT and read back with getParcelable in
         * getDocument.
         */
        fun newInstance(document: fr.solbera.data.documents.models.Document): TransferDocumentFragment {

            return TransferDocumentFragment().withArguments(
                ARG_DOCUMENT to document
            )
        }
    }

    fun getDocument(): fr.solbera.data.documents.models.Document {

        val bundle = requireArguments()
        // From API 33 the typed overload is used; older versions use the deprecated call with a
        // safe cast, which yields null on a type mismatch.
        val document: fr.solbera.data.documents.models.Document? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(ARG_DOCUMENT, fr.solbera.data.documents.models.Document::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable(ARG_DOCUMENT) as? fr.solbera.data.documents.models.Document
        }
        // Throws if the argument is absent or of another type; newInstance is the path that
        // supplies it.
        return document!!
    }
}
