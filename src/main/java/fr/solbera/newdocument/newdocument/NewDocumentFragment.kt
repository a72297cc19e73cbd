/*
 * Shows a document being created, either as one multipage PDF or as a pager of pictures, above a
 * bottom sheet where the user sets a category, a comment and tags before sending. The arguments
 * stored by newInstance fix the selection mode and the new-document mode, and the view model is
 * built from them together with stores and services. onViewCreated subscribes to view states,
 * navigation events and action events, then picks initPdfUi or initPicturesUi from the selection
 * mode. Cropping, commenting and tag picking happen on other screens, whose answers come back as
 * fragment results under request keys and either go to the view model or rewrite the local picture
 * list and PDF. selectedPicturePosition and pageCount are shared by the page listeners, the swipe
 * detector and the crop handlers.
 */
package fr.solbera.newdocument.newdocument

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import androidx.work.WorkManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.radaee.pdf.Document
import com.radaee.pdf.Global
import com.radaee.view.ILayoutView
import fr.solbera.components.extension.applyFitsSystemWindowEdgeToEdge
import fr.solbera.core.BaseMainActivity
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.data.FirebaseStore
import fr.solbera.core.data.UserStore
import fr.solbera.core.database.SolberaDatabase
import fr.solbera.core.model.DocumentCategoryIdentifier
import fr.solbera.core.model.NewDocumentMode
import fr.solbera.core.model.Tag
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.ApplicationIdentifier
import fr.solbera.core.utils.DefaultPDFLayoutListener
import fr.solbera.core.utils.addFragment
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.showErrorLightSnackbar
import fr.solbera.core.utils.showErrorSnackbar
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.menu.DialogMenuFragment
import fr.solbera.core.widget.menu.DialogMenuItem
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.data.documents.models.DocumentCategory
import fr.solbera.data.documents.models.TagPickerOrigin
import fr.solbera.data.newdocument.model.NewDocumentSelectionMode
import fr.solbera.data.security.SecurityStore
import fr.solbera.data.transfer.common.TransferDocument
import fr.solbera.data.transfer.common.TransferOrigin
import fr.solbera.data.wallet.WalletStore
import fr.solbera.newdocument.DocumentPicture
import fr.solbera.newdocument.PdfFilesHelper
import fr.solbera.newdocument.R
import fr.solbera.newdocument.camera.CameraCropFragment
import fr.solbera.newdocument.databinding.FragmentNewDocumentBinding
import fr.solbera.newdocument.getNewDocumentRouter
import fr.solbera.newdocument.uploadsingledocument.UploadSingleDocumentFragment
import java.io.File
import java.io.Serializable
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

class NewDocumentFragment : BaseModalFragment(R.layout.fragment_new_document) {
    /**
     * The binding is created by binding the fragment's existing view. The trailing lambda runs
     * when the binding is released with the view: it closes the PDF viewer and unregisters the
     * pager callback.
     */
    val viewBinding: FragmentNewDocumentBinding by viewBinding(
        FragmentNewDocumentBinding::class.java,
        CreateMethod.BIND
    ) {
        it.vPdfViewer.PDFClose()
        // vpPicturesCallback is only assigned in MULTIPLE selection mode inside initPicturesUi.
        // Reading an unassigned lateinit would throw, so the check guards the other modes.
        if (::vpPicturesCallback.isInitialized) {
            it.vpPictures.unregisterOnPageChangeCallback(vpPicturesCallback)
        }
    }

    override fun buildNavigation() =
        NavigationBuilder()
            .toolbarStatusBarColor(R.color.black)

    /**
     * Built lazily with a custom factory so the view model can receive the stores, services and
     * the two modes read from the arguments. The provider returns the instance it already holds
     * for this fragment, so the factory only runs when none exists. The first access happens in
     * onViewCreated, where requireContext is valid.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                // The unchecked cast is needed because the factory must return the generic T, and
                // only NewDocumentViewModel is ever requested through it.
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    @Suppress("UNCHECKED_CAST")
                    NewDocumentViewModel(
                        userStore = StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null),
                        walletStore = StoreProvider.of(requireContext().applicationContext, WalletStore::class.java, null),
                        documentStore = StoreProvider.of(requireContext().applicationContext, DocumentsStore::class.java, null),
                        securityStore = StoreProvider.of(requireContext().applicationContext, SecurityStore::class.java, null),
                        firebaseStore = FirebaseStore(),
                        analyticsManager = AnalyticsManager.getInstance(requireContext()),
                        applicationIdentifier = ApplicationIdentifier(requireContext()),
                        workManager = WorkManager.getInstance(requireContext()),
                        uploadDocumentDao = SolberaDatabase.getInstance(requireContext().applicationContext).getUploadDocumentDao(),
                        selectionMode = selectionMode,
                        newDocumentMode = newDocumentMode,
                    ) as T
            }
        ).get(NewDocumentViewModel::class.java)
    }

    /**
     * The pictures from the arguments are copied into a mutable list so that crop results can
     * replace entries in place. The value is null when no list was stored. On API 33 and above the
     * typed getSerializable is used, and the deprecated untyped call is used below that.
     */
    @Suppress("UNCHECKED_CAST")
    private val documentPictures: MutableList<DocumentPicture>? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getSerializable(ARG_DOCUMENT_PICTURES, Serializable::class.java) as List<DocumentPicture>?
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getSerializable(ARG_DOCUMENT_PICTURES) as List<DocumentPicture>?
        }?.toMutableList()
    }

    /**
     * On each page change the listener stores the zero-based page as selectedPicturePosition,
     * which the swipe detector and the crop button read. It then shows the page one-based: index 2
     * of a 5-page file displays as 3 of 5, and the scroll handle gets 3.
     */
    private val pdfViewerListener: ILayoutView.PDFLayoutListener = object : DefaultPDFLayoutListener() {
        override fun OnPDFPageChanged(pageno: Int) {
            selectedPicturePosition = pageno
            // In PDF mode nothing else makes the page label visible, so the first page change is
            // what reveals it.
            viewBinding.tvPageNumber.isVisible = true
            viewBinding.tvPageNumber.text = getString(R.string.new_document_page_number, pageno + 1, pageCount)
            viewBinding.pdfScrollHandle.currentPage = pageno + 1
        }
    }
    /**
     * The behavior is kept on the fragment instance so that onViewCreated can read the previous
     * sheet state before replacing it with a new behavior for the new view.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null
    /**
     * This becomes true once the current drag has been handled by the swipe detector. It is reset
     * by the next onDown and on ACTION_UP, so each drag turns at most one page.
     */
    var isPdfScrolling: Boolean = false
    /**
     * This is the zero-based index of the visible page or picture and starts at 0. The PDF
     * listener or the pager callback updates it, and crop and transfer use it to choose which
     * picture to act on.
     */
    private var selectedPicturePosition: Int = 0
    /**
     * pdfFile is only assigned on the multipage path: first from the arguments, then again after
     * each crop with the file returned by replacePageAndSave.
     */
    private lateinit var pdfFile: File
    private lateinit var vpPicturesCallback: ViewPager2.OnPageChangeCallback
    /**
     * This holds the number of PDF pages or pictures. It bounds the swipe step and fills the page
     * label.
     */
    private var pageCount: Int = 0

    /**
     * The loading state only turns the loader on. The rest of the form keeps whatever the last
     * NewDocument state bound.
     */
    private fun bindLoadingViewState() {
        bindLoading(isLoading = true)
    }

    /**
     * The whole form is rebound on every NewDocument emission, so each click listener is replaced
     * and always captures the latest state.
     */
    private fun bindNewDocumentViewState(viewState: NewDocumentViewState.NewDocument) {
        bindLoading(isLoading = viewState.showLoading)

        // The dropdown arrow is reset on each bind, and the locked case below replaces it with a
        // lock icon.
        viewBinding.dataLayout.sitDocumentsCategories.setRightDrawable(R.drawable.ic_full_arrow_down_16dp_grey_n_2)

        // A category given in the arguments is selected and locked
        if (documentCategoryIdentifier != null) {
            // If the identifier from the arguments matches no category in the list, nothing is
            // selected and the selector stays enabled. When it does match, selectCategory is
            // called again on every bind.
            viewState.documentsCategories
                .find { it.identifier == documentCategoryIdentifier }
                ?.let { documentCategory ->
                    viewModel.selectCategory(documentCategory)
                    viewBinding.dataLayout.sitDocumentsCategories.isEnabled = false
                    viewBinding.dataLayout.sitDocumentsCategories.setRightDrawable(R.drawable.ic_lock_grey_n_1)
                }
        }

        // The label always shows the name and icon of the state's selected category.
        viewBinding.dataLayout.sitDocumentsCategories.setCategory(
            viewState.selectedDocumentCategory.name,
            viewState.selectedDocumentCategory.icon
        )

        viewBinding.dataLayout.sitDocumentsCategories.setOnClickListener {
            // One menu item is built per category, with the current one marked as selected.
            // Choosing an item forwards that category to the view model, which then emits the
            // state that rebinds this label.
            val menuItems = viewState.documentsCategories.map { documentCategory ->
                DialogMenuItem(
                    text = documentCategory.name,
                    selected = documentCategory.identifier == viewState.selectedDocumentCategory.identifier,
                    drawableId = documentCategory.icon,
                    callback = { viewModel.selectCategory(documentCategory) }
                )
            }
            // With an empty category list a click on the selector does nothing.
            if (menuItems.isNotEmpty()) {
                val fragment = DialogMenuFragment.newInstance(
                    menuItems,
                    R.string.new_document_select_category_dialog_title
                )
                // The menu dialog is added over the activity's content view under the tag
                // DialogMenu.
                requireActivity().addFragment(
                    fragment, android.R.id.content, true, "DialogMenu"
                )
            }
        }

        // The refund button only appears when the state is refundable and the selected category
        // also allows refunding from this screen. Either condition being false hides it.
        viewBinding.dataLayout.btnRefund.isVisible =
            viewState.isRefundable &&
            viewState.selectedDocumentCategory.allowsRefundingFromNewDocument()
        bindComment(viewState.comment)
        bindTags(viewState.tags, viewState.selectedDocumentCategory, viewState.featureFlagTags)
    }

    /**
     * A null or blank comment hides the title while keeping its space and shows the text in the
     * italic font. Any other comment shows the title and uses the semibold font. The comment
     * screen is seeded with the current comment, or an empty string when it is null.
     */
    private fun bindComment(comment: String?) {
        val shouldDisplayComment = !comment.isNullOrBlank()
        viewBinding.dataLayout.tvCommentTitle.isInvisible = !shouldDisplayComment
        val fontType = if (shouldDisplayComment) {
            R.font.nunito_semibold
        } else { R.font.nunito_italic }
        viewBinding.dataLayout.tvComment.setOnClickListener {
            // A fragment manager keeps one listener per request key, so registering on each click
            // replaces the previous one. Registering before routing ensures the result from the
            // comment screen is caught and passed to onCommentUpdated.
            setFragmentResultListener(REQUEST_KEY_DOCUMENT_COMMENT) { _, bundle ->
                val newComment = bundle.getString(ARG_COMMENT)
                viewModel.onCommentUpdated(newComment)
            }
            getNewDocumentRouter().routeToAddCommentScreen(comment.orEmpty())
        }
        viewBinding.dataLayout.tvComment.setText(comment)
        viewBinding.dataLayout.tvComment.typeface =
            ResourcesCompat.getFont(requireContext(), fontType)
    }

    /**
     * The tag picker origin follows the category: advanced expense and mileage allowance have
     * their own origins, and every other category uses DOCUMENT. When featureFlag is true the
     * whole tag section is hidden and no click listener is set.
     */
    private fun bindTags(tags: List<Tag>, selectedDocumentCategory: DocumentCategory, featureFlag: Boolean) {
        val tagPickerOrigin = when(selectedDocumentCategory.identifier) {
            DocumentCategoryIdentifier.ADVANCED_EXPENSE -> TagPickerOrigin.DOCUMENT_ADVANCED_EXPENSE
            DocumentCategoryIdentifier.MILEAGE_ALLOWANCE -> TagPickerOrigin.DOCUMENT_MILEAGE_ALLOWANCE
            else -> TagPickerOrigin.DOCUMENT
        }

        // This early return also overrides the tagsLayout visibility that onViewCreated set for
        // the current mode.
        if (featureFlag) {
            viewBinding.dataLayout.tvNoTag.isVisible = false
            viewBinding.dataLayout.tagsLayout.isVisible = false
            return
        }

        // tvNoTag and tagsLayout take opposite visibilities, so exactly one of them shows. For
        // example, zero tags show only the tvNoTag prompt, and two tags show only the chip area
        // with two chips.
        viewBinding.dataLayout.tvNoTag.isVisible = tags.isEmpty()
        viewBinding.dataLayout.tvNoTag.setOnClickListener {
            // Below API 33 the untyped list is filtered down to its Tag elements and collected
            // into an ArrayList, so that both branches yield the same type.
            setFragmentResultListener(REQUEST_KEY_TAG_PICKER) { _, bundle ->
                val selectedTags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelableArrayList(ARG_SELECTED_TAGS, Tag::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelableArrayList<Parcelable>(ARG_SELECTED_TAGS)?.filterIsInstance<Tag>()
                        ?.toCollection(ArrayList())
                }
                // The updated tags go to the view model, and the resulting state rebuilds the
                // chips through this same method.
                viewModel.onTagsUpdated(selectedTags!!)
            }
            getNewDocumentRouter().routeToTagPickerScreen(tags, tagPickerOrigin)
        }

        viewBinding.dataLayout.tagsLayout.isVisible = tags.isNotEmpty()
        // The chips are cleared first because this runs on every state. Without the clear, each
        // rebind would append duplicate chips.
        viewBinding.dataLayout.etTags.removeAllChips()
        tags.forEach {
            viewBinding.dataLayout.etTags.addChip(it.name)
        }
        // A click on the chip area opens the same picker with the same result handling as tvNoTag,
        // starting from the tags currently shown.
        viewBinding.dataLayout.vTagsClickCatcher.setOnClickListener {
            setFragmentResultListener(REQUEST_KEY_TAG_PICKER) { _, bundle ->
                val selectedTags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelableArrayList(ARG_SELECTED_TAGS, Tag::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelableArrayList<Parcelable>(ARG_SELECTED_TAGS)?.filterIsInstance<Tag>()
                        ?.toCollection(ArrayList())
                }
                viewModel.onTagsUpdated(selectedTags!!)
            }
            getNewDocumentRouter().routeToTagPickerScreen(tags, tagPickerOrigin)
        }
    }

    /**
     * This dispatches each state to its binder. Loading only toggles the loader, while NewDocument
     * rebinds the whole form.
     */
    private fun bindViewState(viewState: NewDocumentViewState) {
        when (viewState) {
            NewDocumentViewState.Loading -> bindLoadingViewState()
            is NewDocumentViewState.NewDocument -> bindNewDocumentViewState(viewState)
        }
    }

    /**
     * The identifier is read from the arguments on every access. It is null when none was stored,
     * and the as? cast also yields null if the stored value has another type.
     */
    private val documentCategoryIdentifier: DocumentCategoryIdentifier? get() {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getSerializable(
                ARG_DOCUMENT_CATEGORY_IDENTIFIER,
                DocumentCategoryIdentifier::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getSerializable(ARG_DOCUMENT_CATEGORY_IDENTIFIER)
        } as? DocumentCategoryIdentifier
    }

    /**
     * This is read from the arguments on every access and must have been stored: a missing or
     * mistyped value throws at the !!. The view model factory and onViewCreated both rely on it.
     */
    private val newDocumentMode: NewDocumentMode get() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable(
                ARG_NEW_DOCUMENT_MODE,
                NewDocumentMode::class.java)
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelable<Parcelable>(ARG_NEW_DOCUMENT_MODE) as? NewDocumentMode
        }!!

    /**
     * The same rule applies here: the selection mode must be present in the arguments. It decides
     * between the PDF path and the pictures path, and which file is sent to a transfer.
     */
    private val selectionMode: NewDocumentSelectionMode get() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getSerializable(ARG_NEW_DOCUMENT_SELECTION_MODE, NewDocumentSelectionMode::class.java)
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getSerializable(ARG_NEW_DOCUMENT_SELECTION_MODE) as? NewDocumentSelectionMode
        }!!

    /**
     * The only action event at present shows the throwable in a light error snackbar.
     */
    private fun handleActionEvent(actionEvent: NewDocumentActionEvent) {
        when (actionEvent) {
            is NewDocumentActionEvent.ShowErrorSnackbar -> {
                showErrorLightSnackbar(actionEvent.throwable)
            }
        }.exhaustive
    }

    private fun handleNavigationEvent(navigationEvent: NewDocumentNavigationEvent) {
        when (navigationEvent) {
            is NewDocumentNavigationEvent.GotoLinkPhoneIntroScreen -> {
                getNewDocumentRouter().routeToLinkPhoneIntroScreen(isPhoneLinked = navigationEvent.isPhoneLinked)
            }
            is NewDocumentNavigationEvent.GoToTransferScreen -> {
                // In MULTIPAGES mode the whole PDF is sent. In every other mode .editedFile
                // applies to the first picture only, so just that one file goes to the transfer.
                val document = if (selectionMode == NewDocumentSelectionMode.MULTIPAGES) pdfFile else documentPictures!!.first()
                    .editedFile
                // The transfer carried by the event is copied with that file as its only child
                // document, along with the picture file and the selection mode.
                getNewDocumentRouter().routeToTransferScreen(
                    transferOrigin = TransferOrigin.DOCUMENT_REFUND,
                    transfer = navigationEvent.transfer.copy(
                        childDocuments = listOf(
                            TransferDocument.NewDocument(
                                file = document,
                                documentCategoryIdentifier = navigationEvent.documentCategoryIdentifier
                            )
                        ),
                        newDocumentPictureFile = document,
                        newDocumentSelectionMode = selectionMode
                    )
                )
            }
            is NewDocumentNavigationEvent.GoToUploadSingleDocumentScreen -> {
                // The upload screen is shown as a modal over the parent fragment manager and is
                // handed the work request ids from the event.
                val fragment = UploadSingleDocumentFragment.newInstance(navigationEvent.workRequestIds)
                fragment.showModal(parentFragmentManager)
            }
            is NewDocumentNavigationEvent.FinishNewDocumentFlow -> {
                // The host activity must be a BaseMainActivity, or the cast throws. This fragment
                // and the count of uploaded documents are passed to it.
                val parentActivity = requireActivity() as BaseMainActivity
                parentActivity.onDocumentToUploadAdded(this, navigationEvent.nbUploadedDocuments)
            }
            is NewDocumentNavigationEvent.ReturnDocument -> {
                // The result is set under REQUEST_KEY_NEW_DOCUMENT, with the file under ARG_FILE,
                // before the flow is dismissed. A caller listening on that key receives the file.
                setFragmentResult(
                    REQUEST_KEY_NEW_DOCUMENT,
                    bundleOf(ARG_FILE to navigationEvent.documentFile)
                )
                dismissFlowModal()
            }
        }.exhaustive
    }

    /**
     * A fresh Document is opened from pdfFile and bound to the viewer with the page listener. The
     * viewer then jumps to selectedPicturePosition, so after a crop the same page stays in view,
     * and is set read-only. This runs once from initPdfUi and again after each crop with the
     * rewritten file.
     */
    private fun initPdf() {
        val doc = Document()
        doc.Open(pdfFile.absolutePath, null)
        doc.GetPagesMaxSize()

        try {
            viewBinding.vPdfViewer.PDFOpen(doc, pdfViewerListener)
            viewBinding.vPdfViewer.PDFScrolltoPage(selectedPicturePosition)
            viewBinding.vPdfViewer.setReadOnly(true)
        } catch (e: Exception) {
            // A failure while binding the viewer only shows a snackbar, and the page count is
            // still read from the opened document.
            showErrorSnackbar(Throwable(getString(R.string.new_document_pdf_error)))
        }
        // The scroll handle and pageCount both take the document's page count, which bounds the
        // swipe detector.
        viewBinding.pdfScrollHandle.pageCount = doc.GetPageCount()
        pageCount = doc.GetPageCount()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initPdfUi() {
        // When the view is recreated after a crop, pdfFile already points at the rewritten file.
        // This check keeps that file from being replaced by the original one from the arguments.
        if (!::pdfFile.isInitialized) {
            pdfFile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireArguments().getSerializable(ARG_PDF_FILE, File::class.java)
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getSerializable(ARG_PDF_FILE) as? File
            }!!
        }

        viewBinding.pdfViewLayout.isVisible = true

        // A horizontal swipe moves to the neighbouring page
        val simpleOnGestureListener: GestureDetector.SimpleOnGestureListener =
            object : GestureDetector.SimpleOnGestureListener() {
                // Returning true from onDown is what lets GestureDetector go on to report scroll
                // events for this touch, which starts a new drag.
                override fun onDown(e: MotionEvent): Boolean {
                    isPdfScrolling = false
                    return true
                }

                // This is called repeatedly during one drag; only its first call steps from the
                // current selectedPicturePosition, which the page listener updates.
                override fun onScroll(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    if (isPdfScrolling) {
                        return true
                    }
                    isPdfScrolling = true
                    // x is the horizontal distance from the start of the drag, with 0 used when
                    // the start event is missing. For example, a start at 300 and a current
                    // position of 420 give x = 120, which asks for the next page.
                    val x = e2.x - (e1?.x ?: 0f)
                    // The flag is already set, so a drag whose first report has no horizontal
                    // movement turns no page at all.
                    if (x == 0f) {
                        return true
                    }
                    // Bounds keep the index in range. With pageCount 5 and page 4 showing, a
                    // positive x does nothing, and with page 0 showing, a negative x does nothing.
                    if (x > 0 && selectedPicturePosition < pageCount - 1) {
                        viewBinding.vPdfViewer.PDFScrolltoPage(selectedPicturePosition + 1)
                    } else if (x < 0 && selectedPicturePosition > 0) {
                        viewBinding.vPdfViewer.PDFScrolltoPage(selectedPicturePosition - 1)
                    }

                    return true
                }
            }

        val gestureDetector = GestureDetector(context, simpleOnGestureListener)
        viewBinding.vPdfViewer.setOnTouchListener(object : View.OnTouchListener {
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View, event: MotionEvent?): Boolean {
                // Events the detector reports as handled are consumed here and never reach the
                // viewer's own touch handling. The others fall through because this method returns
                // false.
                if (event != null && gestureDetector.onTouchEvent(event)) {
                    return true
                }

                // The reset on ACTION_UP only happens when the detector did not consume the up
                // event. onDown resets the flag again, so every new drag starts fresh.
                if (event?.action == MotionEvent.ACTION_UP) {
                    isPdfScrolling = false
                }

                return false
            }
        })

        initPdf()

        // In PDF mode, crop edits the picture at the current page index, and the documentPictures
        // list must line up with the PDF pages.
        viewBinding.ivCrop.setOnClickListener {
            // The index is copied into a local so that the result replaces the page that was
            // showing when crop was opened, even if the viewer moves before the result arrives.
            val selectedPicturePosition = selectedPicturePosition
            val picture = documentPictures!![selectedPicturePosition]
            val fragment = CameraCropFragment.newInstance(picture)
            // This listener only fires for a result set under this exact request key, and it reads
            // the new picture from this exact argument key.
            setFragmentResultListener("request_key_camera_crop") { _, bundle ->
                val newPicture =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelable("arg_document_picture", DocumentPicture::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getParcelable<Parcelable>("arg_document_picture") as? DocumentPicture
                    }!!

                // Removing and re-adding at the same index replaces the entry in place, so the
                // list size and the other indexes stay the same.
                documentPictures!!.removeAt(selectedPicturePosition)
                documentPictures!!.add(selectedPicturePosition, newPicture)

                // replacePageAndSave takes the page one-based, so index 0 becomes page 1. pdfFile
                // then points at the returned file, which initPdf reopens at the same page.
                pdfFile = PdfFilesHelper.fromFile(requireContext(), pdfFile).replacePageAndSave(newPicture, selectedPicturePosition + 1)
                initPdf()
            }
            fragment.showModal(parentFragmentManager)
        }

        // In PDF mode, send creates the document from the single current PDF file, with any crops
        // already applied.
        viewBinding.dataLayout.btnSend.setOnClickListener {
            viewModel.createDocument(listOf(pdfFile))
        }
    }

    /**
     * The pictures are shown in a pager. The page label and the swipe indicator appear only in
     * MULTIPLE mode, and in other modes selectedPicturePosition stays 0, so crop acts on the first
     * picture.
     */
    private fun initPicturesUi() {
        viewBinding.vpPictures.isVisible = true
        viewBinding.tvPageNumber.isVisible = selectionMode == NewDocumentSelectionMode.MULTIPLE

        val adapter = NewDocumentPicturesAdapter()
        // When no pictures were passed the list is null, and the pager shows nothing.
        adapter.submitList(documentPictures?.toList())

        viewBinding.ivCrop.setOnClickListener {
            // This copies the index for the same reason as in PDF mode: the crop result must
            // replace the picture that was selected when crop was opened.
            val selectedPicturePosition = selectedPicturePosition
            val picture = documentPictures!![selectedPicturePosition]
            val fragment = CameraCropFragment.newInstance(picture)
            setFragmentResultListener("request_key_camera_crop") { _, bundle ->
                val newPicture =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelable("arg_document_picture", DocumentPicture::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getParcelable<Parcelable>("arg_document_picture") as? DocumentPicture
                    }!!

                // The picture is replaced in place, leaving the size and every other position
                // unchanged.
                documentPictures!!.removeAt(selectedPicturePosition)
                documentPictures!!.add(selectedPicturePosition, newPicture)

                // The adapter is given a copy of the updated list: it ignores the list it already holds.
                adapter.submitList(documentPictures!!.toList())
            }
            fragment.showModal(parentFragmentManager)
        }
        viewBinding.vpPictures.adapter = adapter

        // Only MULTIPLE mode gets the indicator, the initial "1 of n" label and a callback that
        // tracks the selected position. For example, selecting position 2 of 4 pictures shows 3 of
        // 4.
        if (selectionMode == NewDocumentSelectionMode.MULTIPLE) {
            viewBinding.vpPictures
                .addItemDecoration(NewDocumentHorizontalPagerIndicatorView())
            viewBinding.tvPageNumber.text = getString(
                R.string.new_document_page_number,
                1,
                documentPictures!!.size
            )
            vpPicturesCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    selectedPicturePosition = position
                    viewBinding.tvPageNumber.text = getString(
                        R.string.new_document_page_number,
                        position + 1,
                        documentPictures!!.size
                    )
                }
            }
            viewBinding.vpPictures.registerOnPageChangeCallback(vpPicturesCallback)
        }
        // pageCount is the number of pictures, or 0 when none were passed.
        pageCount = documentPictures?.size ?: 0

        // Send passes every picture's edited file in list order, so replaced crops are included.
        viewBinding.dataLayout.btnSend.setOnClickListener {
            viewModel.createDocument(documentPictures!!.map { it.editedFile })
        }
    }

    /**
     * This cleanup is tied to the fragment's own destruction, not to each destruction of its view.
     */
    override fun onDestroy() {
        Global.RemoveTmp()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All three observers use viewLifecycleOwner, so they detach with the view. A navigation
        // or action event is only handled when contentIfNotHandled yields a value for it.
        viewModel.viewStates().observe(viewLifecycleOwner) { bindViewState(it!!) }
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleNavigationEvent(it) }
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleActionEvent(it) }
        }

        viewBinding.clRoot.applyFitsSystemWindowEdgeToEdge()

        viewBinding.ivBack.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // Crop needs the picture list on both paths, so the button is hidden when no pictures were
        // passed.
        viewBinding.ivCrop.isVisible = documentPictures != null

        // Keeps the previous sheet state when the view is recreated, half expanded otherwise
        bottomSheetBehavior = BottomSheetBehavior.from(viewBinding.bottomSheetLayout)
            .apply {
                state = bottomSheetBehavior?.state ?: BottomSheetBehavior.STATE_HALF_EXPANDED
            }

        // The category selector is shown only for the multiple-upload mode and the synchronous
        // single-upload mode.
        viewBinding.dataLayout.sitDocumentsCategories.isVisible = newDocumentMode ==
            NewDocumentMode.TakeAndUploadMultipleDocuments ||
            newDocumentMode == NewDocumentMode.TakeAndUploadSingleDocumentSynchronously

        // The refund click hands the view model a localized label. The resulting transfer
        // navigation arrives as a GoToTransferScreen event.
        viewBinding.dataLayout.btnRefund.setOnClickListener {
            viewModel.refundDocument(getString(R.string.new_document_refund_document_label))
        }

        // This only sets the starting visibility: bindTags later sets tagsLayout again from the
        // tags or the feature flag whenever a NewDocument state is bound.
        if (newDocumentMode == NewDocumentMode.TakeAndReturnSingleDocument) {
            viewBinding.dataLayout.tagsLayout.isInvisible = true
        } else {
            viewBinding.dataLayout.tagsLayout.isVisible = true
        }

        // MULTIPAGES takes the PDF path, and every other selection mode takes the pictures path.
        if (selectionMode == NewDocumentSelectionMode.MULTIPAGES) {
            initPdfUi()
        } else {
            initPicturesUi()
        }
    }

    /**
     * REQUEST_KEY_NEW_DOCUMENT and ARG_FILE are public so that a caller can listen for and read
     * the returned file. The other keys are used only inside this fragment.
     */
    companion object {
        const val REQUEST_KEY_NEW_DOCUMENT = "request_key_new_document"
        private const val REQUEST_KEY_DOCUMENT_COMMENT = "request_key_document_comment"
        private const val REQUEST_KEY_TAG_PICKER = "request_key_tag_picker"
        const val ARG_FILE = "arg_file"
        private const val ARG_NEW_DOCUMENT_SELECTION_MODE = "arg_new_document_selection_mode"
        private const val ARG_DOCUMENT_PICTURES = "arg_document_pictures"
        private const val ARG_PDF_FILE = "arg_pdf_file"
        private const val ARG_COMMENT = "arg_comment"
        private const val ARG_NEW_DOCUMENT_MODE = "arg_new_document_mode"
        private const val ARG_DOCUMENT_CATEGORY_IDENTIFIER = "arg_document_category_identifier"
        private const val ARG_SELECTED_TAGS = "arg_selected_tags"

        /**
         * All five values are stored in the arguments. The pictures, pdfFile and category may be
         * null, with a null category leaving the selector unlocked. The two modes must be non-null
         * because their getters require them.
         */
        fun newInstance(
            newDocumentSelectionMode: NewDocumentSelectionMode,
            documentPictures: List<DocumentPicture>?,
            pdfFile: File?,
            newDocumentMode: NewDocumentMode,
            documentCategoryIdentifier: DocumentCategoryIdentifier? = null,
        ): NewDocumentFragment {
            val fragment = NewDocumentFragment()
            return fragment.withArguments(
                ARG_NEW_DOCUMENT_SELECTION_MODE to newDocumentSelectionMode,
                ARG_DOCUMENT_PICTURES to documentPictures,
                ARG_PDF_FILE to pdfFile,
                ARG_NEW_DOCUMENT_MODE to newDocumentMode,
                ARG_DOCUMENT_CATEGORY_IDENTIFIER to documentCategoryIdentifier,
            )
        }
    }
}
