/*
 * Shows one quotation as a read-only PDF under a draggable bottom sheet of actions, and turns the
 * view model's output into screen changes. Three LiveData streams drive it: view states go through
 * bindViewState, and one-shot navigation and action events are handled once each. The bottom
 * sheet's state decides the toolbar, status bar colour and overlays; when collapsed,
 * hidingRunnable hides the overlays after 3000 ms until the PDF is touched. The fragment owns the
 * opened PDF Document and closes it when it opens a new file or when the binding is released. Two
 * refresh flags are set before another screen replaces this one and are consumed when the view is
 * recreated on return.
 */
package fr.solbera.invoices.quotations.detail

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.radaee.pdf.Document
import com.radaee.pdf.Global
import fr.solbera.components.extension.applyFitsSystemWindowEdgeToEdge
import fr.solbera.components.extension.px
import fr.solbera.components.extension.safeSetState
import fr.solbera.core.model.Tag
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.navigation.TransparentWhiteNavigationBuilder
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.isViewSafelyUsable
import fr.solbera.core.utils.replaceFragment
import fr.solbera.core.utils.requireNavigationInterface
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaDialog
import fr.solbera.core.widget.SolberaDialogButtons
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.data.documents.models.TagPickerOrigin
import fr.solbera.data.invoices.models.ComposeEmailParameters
import fr.solbera.data.quotations.QuotationsStore
import fr.solbera.data.quotations.models.QuotationStatus
import fr.solbera.invoices.R
import fr.solbera.invoices.getInvoicesRouter
import fr.solbera.invoices.common.email.choosesendingmethod.ChooseEmailSendingMethodFragment
import fr.solbera.invoices.databinding.FragmentQuotationDetailBinding
import fr.solbera.invoices.invoices.detail.InvoiceDetailFragment
import fr.solbera.invoices.quotations.edit.QuotationEditFragment
import fr.solbera.invoices.quotations.edit.views.UpdateQuotationStatusDialog
import fr.solbera.pdf.newPDFActivityIntent
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.TagsFormatter
import fr.solbera.data.analytics.AnalyticsManager
import java.util.ArrayList
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

class QuotationDetailFragment : NavigationFragment(R.layout.fragment_quotation_detail) {
    companion object {
        private const val ARG_QUOTATION_ID = "arg_quotation_id"

        private const val ARG_COMMENT = "arg_comment"
        private const val ARG_SELECTED_TAGS = "arg_selected_tags"

        private const val REQUEST_KEY_TAG_PICKER = "request_key_tag_picker"
        private const val REQUEST_KEY_DOCUMENT_COMMENT = "request_key_document_comment"

        val TAG: String = QuotationDetailFragment::class.simpleName!!

        /**
         * The id is stored in the arguments bundle so the quotationId getter can read it back
         * after the fragment is recreated.
         */
        fun newInstance(quotationId: Long) = QuotationDetailFragment().withArguments(
            ARG_QUOTATION_ID to quotationId
        )
    }

    // The PDF view is closed when the binding is released
    private val viewBinding: FragmentQuotationDetailBinding by viewBinding(
        FragmentQuotationDetailBinding::class.java,
        CreateMethod.BIND
    ) { binding: FragmentQuotationDetailBinding ->
        binding.vgContent.pdfViewQuotation.PDFClose()
        // The view is closed first, then the Document it showed is closed, and the field is
        // cleared so a later bindDocumentState does not close the same Document a second time.
        document?.Close()
        document = null
    }

    /**
     * Built on first access and scoped to this fragment. The factory ignores modelClass and always
     * builds a QuotationDetailViewModel, so it must only be asked for that class.
     * ViewModelProvider calls the factory only when the store has no instance yet, so quotationId
     * and the store are read once per view model.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return QuotationDetailViewModel(
                        quotationId = quotationId,
        quotationsStore = StoreProvider.of(
            requireContext().applicationContext,
            QuotationsStore::class.java,
            null,
        ),
        analyticsManager = AnalyticsManager.getInstance(requireContext()),
        tagsFormatter = TagsFormatter.getInstance(requireContext()),
    ) as T
                }
            }
        )[QuotationDetailViewModel::class.java]
    }

    /**
     * Set in initUI and cleared in onDestroyView, so it only points at the current view's sheet;
     * the safe calls elsewhere do nothing when it is null.
     */
    private var bottomSheetBehavior : BottomSheetBehavior<FrameLayout>? = null
    /**
     * The Document currently shown by pdfViewQuotation, or null when none is open.
     */
    private var document: Document? = null
    /**
     * These flags live on the fragment instance, not the view, so they survive while the fragment
     * sits on the back stack. They are set just before another screen replaces this one, and
     * onViewCreated consumes them when the view is rebuilt on return.
     */
    private var shouldRefreshQuotations = false
    private var shouldRefreshQuotationDetail = false

    private fun bindActions(quotationActions: QuotationActions.Actions) {
        viewBinding.vgActions.apply {
            vDataToButtonsSeparator.isVisible = quotationActions.showDataToButtonsSeparator
            btnSend.isVisible = quotationActions.showSendAction
            btnDownload.isVisible = quotationActions.showDownloadAction
            btnCreateInvoice.isVisible = quotationActions.showCreateInvoiceAction
            btnCancel.isVisible = quotationActions.showCancelAction

            // A blank comment hides its title. The text view is still bound to the comment and
            // switches to the italic font instead of the semibold one.
            tvCommentTitle.isInvisible = quotationActions.comment.isNullOrBlank()
            tvComment.text = quotationActions.comment
            tvComment.typeface = ResourcesCompat.getFont(
                requireContext(),
                if (quotationActions.comment.isNullOrBlank()) R.font.nunito_italic else R.font.nunito_semibold
            )

            tvNoTag.isVisible = quotationActions.showTagsPlaceholder
            tvNoTag.setOnClickListener {
                viewModel.openQuotationTagPickerScreen(quotationActions.tags)
            }

            tagsLayout.isVisible = quotationActions.showTagsLayout
            // Chips are cleared before adding so that binding a new state does not duplicate the
            // earlier tags.
            etTags.removeAllChips()
            quotationActions.tags.forEach {
                etTags.addChip(it.name)
            }

            // Both tag listeners capture this state's tag list; the next bind replaces them, so
            // the picker always opens with the latest tags.
            vTagsClickCatcher.setOnClickListener {
                viewModel.openQuotationTagPickerScreen(quotationActions.tags)
            }
        }
    }

    private fun bindAssociatedInvoice(associatedInvoiceId: Long?) {
        // The row is shown only when an invoice id exists.
        viewBinding.vgActions.vgAssociatedInvoice.isVisible = associatedInvoiceId != null
        if (associatedInvoiceId != null) {
            viewBinding.vgActions.vgAssociatedInvoice.setOnClickListener {
                // Both flags are set because the invoice screen may change this quotation and the
                // list it belongs to; onViewCreated refreshes them when the user comes back.
                shouldRefreshQuotationDetail = true
                shouldRefreshQuotations = true
                requireActivity().replaceFragment(
                    fragment = InvoiceDetailFragment.newInstance(invoiceId = associatedInvoiceId),
                    frameId = R.id.content,
                    addToBackStack = true,
                    tag = InvoiceDetailFragment.TAG
                )
            }
        } else {
            // Clearing the listener keeps an earlier state's invoice id from being opened after
            // the link has gone away.
            viewBinding.vgActions.vgAssociatedInvoice.setOnClickListener(null)
        }
    }

    /**
     * Applies the state from the view state, updates the UI for it, then fits the half-expanded
     * height to the actions panel. The callback is removed before it is added, so repeated binds
     * leave exactly one registered callback.
     */
    @Suppress("UNCHECKED_CAST")
    private fun bindBottomSheetBehavior(bottomSheetState: Int) {
        (this.bottomSheetBehavior as BottomSheetBehavior<ViewGroup>).safeSetState(bottomSheetState)
        bindBottomSheetState(bottomSheetState)
        this.bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetBehaviorCallback)
        this.bottomSheetBehavior?.addBottomSheetCallback(bottomSheetBehaviorCallback)

        // The ratio is the actions panel height over the fragment view height. For example, 600 px
        // over 1800 px gives 0.333. Ratios outside the open range from 0 to 1 are skipped, which
        // covers an unmeasured view giving 0. The ratio is only applied while the sheet is
        // half-expanded.
        val root = viewBinding.vgActions.root
        if (root.isLaidOut && !root.isLayoutRequested) {
            val newRatio = root.measuredHeight.toFloat() / requireView().measuredHeight
            if (newRatio > 0f && newRatio < 1f) {
                if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                    bottomSheetBehavior?.halfExpandedRatio = newRatio
                }
            }
        } else {
            // Before the first layout pass the heights are not known yet, so a one-shot listener
            // waits for the next layout and then does the same calculation.
            root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so later layout changes do not recompute
                    // the ratio.
                    view.removeOnLayoutChangeListener(this)
                    val newRatio = view.measuredHeight.toFloat() / requireView().measuredHeight
                    if (newRatio > 0f && newRatio < 1f) {
                        if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                            bottomSheetBehavior?.halfExpandedRatio = newRatio
                        }
                    }
                }
            })
        }
    }

    /**
     * Each handled state sets the status bar colour, the PDF touch behaviour, the sheet surfaces
     * and which parts of the action layout show. Settling and hidden change nothing, so the
     * previous state's UI stays until a handled state arrives.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun bindBottomSheetState(bottomSheetState: Int) {
        when (bottomSheetState) {
            BottomSheetBehavior.STATE_COLLAPSED -> {
                /**
                 * Toolbar
                 */
                invalidateNavigation(
                    navigationBuilder = navigationBuilder
                        .toolbarStatusBarColor(
                            colorId = R.color.grey_n_5
                        )
                )

                /**
                 * Surfaces
                 */
                // Touching the document shows the overlays again and restarts the hiding delay
                viewBinding.vgContent.pdfViewQuotation.setOnTouchListener { _, _ ->
                    viewBinding.toolbar.isVisible = true
                    // Returning false lets the touch continue to the PDF view, so the user can
                    // still scroll and zoom while the overlays come back.
                    viewBinding.vShadow.isVisible = true
                    viewBinding.vgBottomSheet.isVisible = true
                    requireView().removeCallbacks(hidingRunnable)
                    requireView().postDelayed(hidingRunnable, 3000)
                    false
                }
                // When collapsed the sheet keeps rounded top corners, has no gradient behind it,
                // and shows only the handle; the detailed layout is hidden.
                viewBinding.vgContent.vBackgroundGradient.visibility = View.GONE
                viewBinding.vgBottomSheet.isVisible = true
                viewBinding.vgBottomSheet.setBackgroundResource(R.drawable.bg_rounded_top_white_20dp)

                /**
                 * Action Layout
                 */
                viewBinding.vgActions.vFullscreenSpace.isVisible = false
                viewBinding.vgActions.ivBack.isVisible = false
                viewBinding.vgActions.vBottomSheetHandle.isVisible = true
                viewBinding.vgActions.expandedLayout.isVisible = false

                // Starts the first hiding countdown when entering the collapsed state; touches on
                // the PDF restart it.
                requireView().postDelayed(hidingRunnable, 3000)
            }
            BottomSheetBehavior.STATE_EXPANDED -> {
                /**
                 * Toolbar
                 */
                invalidateNavigation(
                    navigationBuilder = navigationBuilder
                        .toolbarStatusBarColor(
                            colorId = R.color.white
                        )
                )
                // Fully expanded, the sheet has its own back button (ivBack), so the toolbar is
                // hidden and the status bar turns white to match the flat white sheet.
                viewBinding.toolbar.isVisible = false

                /**
                 * Surfaces
                 */
                viewBinding.vgContent.pdfViewQuotation.setOnTouchListener { _, _ ->
                    if (bottomSheetBehavior?.state != BottomSheetBehavior.STATE_COLLAPSED) {
                        // In every non-collapsed state, touching the PDF collapses the sheet; the
                        // state check avoids setting the same state again.
                        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                    false
                }

                viewBinding.vgContent.vBackgroundGradient.visibility = View.VISIBLE
                viewBinding.vShadow.visibility = View.VISIBLE
                viewBinding.vgBottomSheet.isVisible = true
                viewBinding.vgBottomSheet.setBackgroundColor(Color.WHITE)

                /**
                 * Action Layout
                 */
                viewBinding.vgActions.vFullscreenSpace.isVisible = true
                viewBinding.vgActions.ivBack.isVisible = true
                viewBinding.vgActions.vBottomSheetHandle.isInvisible = true
                viewBinding.vgActions.expandedLayout.isVisible = true

                // Every non-collapsed state cancels a pending hide, so overlays cannot vanish
                // while the sheet is open.
                requireView().removeCallbacks(hidingRunnable)
            }
            BottomSheetBehavior.STATE_DRAGGING -> {
                /**
                 * Toolbar
                 */
                invalidateNavigation(
                    navigationBuilder = navigationBuilder
                        .toolbarStatusBarColor(
                            colorId = R.color.invoice_detail_statusbar
                        )
                )
                // While dragging, the detailed layout stays visible so its content is already
                // there if the drag ends expanded.
                viewBinding.toolbar.isVisible = true

                /**
                 * Surfaces
                 */
                viewBinding.vgContent.pdfViewQuotation.setOnTouchListener { _, _ ->
                    if (bottomSheetBehavior?.state != BottomSheetBehavior.STATE_COLLAPSED) {
                        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                    false
                }

                viewBinding.vgContent.vBackgroundGradient.visibility = View.VISIBLE
                viewBinding.vShadow.visibility = View.VISIBLE
                viewBinding.vgBottomSheet.isVisible = true
                viewBinding.vgBottomSheet.setBackgroundResource(R.drawable.bg_rounded_top_white_20dp)

                /**
                 * Action Layout
                 */
                viewBinding.vgActions.vFullscreenSpace.isVisible = false
                viewBinding.vgActions.ivBack.isVisible = false
                viewBinding.vgActions.vBottomSheetHandle.isVisible = true
                viewBinding.vgActions.expandedLayout.isVisible = true

                requireView().removeCallbacks(hidingRunnable)
            }
            // Transition states are left alone; the final settled state arrives through the
            // callback and is bound then.
            BottomSheetBehavior.STATE_SETTLING -> {}
            BottomSheetBehavior.STATE_HIDDEN -> {}
            BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                /**
                 * Toolbar
                 */
                invalidateNavigation(
                    navigationBuilder = navigationBuilder
                        .toolbarStatusBarColor(
                            colorId = R.color.invoice_detail_statusbar
                        )
                )
                viewBinding.toolbar.isVisible = true

                /**
                 * Surfaces
                 */
                viewBinding.vgContent.pdfViewQuotation.setOnTouchListener { _, _ ->
                    if (bottomSheetBehavior?.state != BottomSheetBehavior.STATE_COLLAPSED) {
                        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                    false
                }

                viewBinding.vgContent.vBackgroundGradient.visibility = View.VISIBLE
                viewBinding.vShadow.visibility = View.VISIBLE
                viewBinding.vgBottomSheet.isVisible = true
                viewBinding.vgBottomSheet.setBackgroundResource(R.drawable.bg_rounded_top_white_20dp)

                /**
                 * Action Layout
                 */
                viewBinding.vgActions.vFullscreenSpace.isVisible = false
                viewBinding.vgActions.ivBack.isVisible = false
                viewBinding.vgActions.vBottomSheetHandle.isVisible = true
                // Half-expanded differs from dragging only in hiding the detailed layout, so just
                // the summary part shows at the reduced height.
                viewBinding.vgActions.expandedLayout.isVisible = false

                requireView().removeCallbacks(hidingRunnable)
            }
        }
    }

    private fun bindDocumentState(documentState: DocumentState) {
        when (documentState) {
            is DocumentState.Error -> {
                // With an error, the placeholder stays shown and its loading animation is stopped.
                viewBinding.vgContent.ivQuotationPlaceholder.isVisible = true
                viewBinding.vgContent.ivQuotationPlaceholder.clearAnimation()
                viewBinding.vgContent.pdfViewQuotation.isVisible = false
            }
            is DocumentState.Document -> {
                viewBinding.vgContent.ivQuotationPlaceholder.isVisible = false
                viewBinding.vgContent.ivQuotationPlaceholder.clearAnimation()
                // Any earlier Document is detached from the view and closed before a new one is
                // opened, so reloading a file does not leave the old one open.
                viewBinding.vgContent.pdfViewQuotation.PDFClose()
                document?.Close()
                val doc = Document()
                // The field is assigned before opening so that the binding-release callback can
                // close this Document even if later steps fail.
                document = doc
                doc.Open(documentState.file.absolutePath, null)
                doc.GetPagesMaxSize()
                try {
                    viewBinding.vgContent.pdfViewQuotation.isVisible = true
                    viewBinding.vgContent.pdfViewQuotation.PDFOpen(doc, null)
                    viewBinding.vgContent.pdfViewQuotation.setReadOnly(true)
                } catch (e :Exception){
                    bindDocumentState(DocumentState.Error)
                    Errors.showErrorSnackbar(this, Throwable(getString(R.string.quotation_document_pdf_error)))
                }
            }
            DocumentState.Loading -> {
                viewBinding.vgContent.ivQuotationPlaceholder.isVisible = true
                // The placeholder pulses with a looping fade animation until a document or an
                // error replaces it.
                viewBinding.vgContent.ivQuotationPlaceholder.startAnimation(
                    AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in_fade_out_loop)
                )
                viewBinding.vgContent.pdfViewQuotation.isVisible = false
            }
        }.exhaustive
    }

    private fun bindEditQuotation(quotationId: Long, isEditable: Boolean) {
        // The listener is attached in both cases; when the quotation is not editable the container
        // is disabled, so the click is not delivered.
        viewBinding.vgActions.vgEditQuotation.setOnClickListener {
            // Only the detail is marked for refresh here; the associated-invoice path also
            // refreshes the list.
            shouldRefreshQuotationDetail = true
            requireActivity().replaceFragment(
                fragment = QuotationEditFragment.newInstance(quotationId = quotationId),
                frameId = R.id.content,
                addToBackStack = true,
            )
        }
        if (isEditable) {
            // Editable and non-editable states differ only in opacity, elevation and enabled
            // state; the button itself stays in place.
            viewBinding.vgActions.btnEditQuotation.alpha = 1f
            viewBinding.vgActions.btnEditQuotation.elevation = 2f.px
            viewBinding.vgActions.vgEditQuotation.isEnabled = true
        } else {
            viewBinding.vgActions.btnEditQuotation.alpha = 0.5f
            viewBinding.vgActions.btnEditQuotation.elevation = 0f
            viewBinding.vgActions.vgEditQuotation.isEnabled = false
        }
    }

    private fun bindQuotationActions(quotationActions: QuotationActions) {
        when (quotationActions) {
            is QuotationActions.Actions -> {
                // While actions are loading, the sheet cannot be dragged and its content is
                // hidden, so the user cannot open an empty panel.
                bottomSheetBehavior?.isDraggable = true
                viewBinding.vgActions.root.isVisible = true
                bindStatus(quotationActions)
                bindEditQuotation(quotationActions.quotationId, quotationActions.isEditable)
                bindAssociatedInvoice(quotationActions.associatedInvoiceId)
                bindActions(quotationActions)
            }
            QuotationActions.Loading -> {
                bottomSheetBehavior?.isDraggable = false
                viewBinding.vgActions.root.isVisible = false
            }
        }.exhaustive
    }

    private fun bindStatus(quotationActions: QuotationActions.Actions) {
        viewBinding.vgActions.tvStatus.setQuotationStatus(quotationActions.status)
        // The dialog opens with the status of the state that was bound last.
        viewBinding.vgActions.tvStatus.setOnClickListener {
            showChangeQuotationStatusDialog(quotationActions.status)
        }
    }

    private fun bindTitle(quotationNumber: Long?) {
        // A null number gives an empty title rather than a title with a missing number.
        val title = quotationNumber?.let {
            getString(R.string.quotation_detail_title, it.toString())
        } ?: ""
        // This starts from a fresh buildNavigation(), which has the default status bar colour.
        // bindViewState then calls bindBottomSheetBehavior after bindTitle, so the state-specific
        // colour is applied last.
        invalidateNavigation(
            navigationBuilder = buildNavigation()
                .toolbarTitle(title = title)
        )
    }

    private fun bindViewState(viewState : QuotationDetailViewState) {
        // Order matters: the title's navigation is applied before the sheet state changes the
        // status bar colour, and the sheet state is set before the actions change draggability.
        bindLoading(viewState.isLoading)
        bindTitle(viewState.quotationNumber)
        bindDocumentState(viewState.documentState)
        bindBottomSheetBehavior(viewState.bottomSheetState)
        bindQuotationActions(viewState.quotationActions)
    }

    /**
     * Builds the parts of the UI that do not depend on view state. It runs in onViewCreated,
     * before the observers can deliver a state, because LiveData waits until the view lifecycle is
     * started.
     */
    @Suppress("UNCHECKED_CAST")
    private fun initUI() {
        viewBinding.clRoot.applyFitsSystemWindowEdgeToEdge()

        // The behavior belongs to the new view's sheet. The state passed in comes from whatever
        // the field still holds, and the field is null after onDestroyView has cleared it.
        bottomSheetBehavior = BottomSheetBehavior.from(viewBinding.vgBottomSheet).apply {
            (this as BottomSheetBehavior<ViewGroup>).safeSetState(this@QuotationDetailFragment.bottomSheetBehavior?.state)
        }

        // The in-sheet back button and the toolbar navigation icon both go through the activity's
        // back dispatcher, so back-press handling is the same for both.
        viewBinding.vgActions.ivBack.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        viewBinding.vgActions.btnSend.setOnClickListener {
            viewModel.sendQuotation()
        }

        viewBinding.vgActions.btnDownload.setOnClickListener {
            viewModel.downloadAndShowQuotation()
        }

        viewBinding.vgActions.btnCreateInvoice.setOnClickListener {
            // Creating an invoice asks for confirmation first; the other actions call the view
            // model directly.
            showCreateInvoiceFromQuotationConfirmation()
        }

        viewBinding.vgActions.btnDuplicate.setOnClickListener {
            viewModel.duplicateQuotation()
        }

        viewBinding.vgActions.btnCancel.setOnClickListener {
            viewModel.cancelQuotation()
        }

        viewBinding.vgActions.tvComment.setOnClickListener {
            viewModel.openQuotationCommentScreen()
        }

        // The bottom navigation is hidden each time the view is created; this fragment never shows
        // it again.
        requireNavigationInterface().hideBottomNavigationView()
    }

    /**
     * Read from the arguments on each access. Bundle.getLong returns 0 when the key is missing, so
     * a fragment not built with newInstance gets id 0.
     */
    private val quotationId: Long get() = requireArguments().getLong(ARG_QUOTATION_ID)

    /**
     * The default navigation: the screen toolbar, the detail status bar colour and a back icon
     * that goes through the back dispatcher.
     */
    override fun buildNavigation(): NavigationBuilder = TransparentWhiteNavigationBuilder()
        .toolbarId(R.id.toolbar)
        .toolbarStatusBarColor(R.color.invoice_detail_statusbar)
        .withBackNavigationIcon()
        .toolbarNavigationIconListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

    /**
     * Sheet state changes made by the user go to the view model, so the next view state carries
     * them, and are also bound right away so the UI does not wait for that state.
     */
    private val bottomSheetBehaviorCallback = object: BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            viewModel.onBottomSheetStateChanged(newState)
            bindBottomSheetState(newState)
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {

        }
    }

    /**
     * Hides the toolbar, shadow and sheet, leaving only the PDF. The view check keeps a
     * late-running post from touching a released binding.
     */
    private val hidingRunnable = Runnable {
        if (isViewSafelyUsable) {
            viewBinding.toolbar.isVisible = false
            viewBinding.vShadow.isVisible = false
            viewBinding.vgBottomSheet.isVisible = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This sets a static field in the PDF library, so the background colour applies to every
        // reader view created afterwards, not only this one.
        Global.g_readerview_bg_color = ContextCompat.getColor(requireContext(), R.color.grey_n_5)
    }

    override fun onDestroyView() {
        // The behavior and any pending hide belong to the view being destroyed, so both are
        // dropped before the view goes.
        bottomSheetBehavior = null
        requireView().removeCallbacks(hidingRunnable)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Called once, when the fragment itself is destroyed, not on each view destruction.
        Global.RemoveTmp()
        super.onDestroy()
    }

    override fun onPause() {
        // A pending hide is cancelled when the screen pauses. Nothing reposts it on resume, so the
        // overlays stay shown until the next collapsed bind or touch.
        requireView().removeCallbacks(hidingRunnable)
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three observers use the view lifecycle, so they detach with the view and are
        // registered again in each onViewCreated.
        viewModel.viewStates().observe(viewLifecycleOwner, Observer { bindViewState(it)})
        // Each event arrives in a wrapper; a null contentIfNotHandled means nothing is handled.
        viewModel.navigationEvents().observe(viewLifecycleOwner, Observer { event ->
            event?.contentIfNotHandled?.let { navigationEvent ->
                handleNavigationEvent(navigationEvent)
            }
        })
        viewModel.actionEvents().observe(viewLifecycleOwner, Observer { event ->
            event?.contentIfNotHandled?.let { actionEvents ->
                handleActionEvent(actionEvents)
            }
        })

        initUI()
        // Each flag is cleared before its refresh, so a refresh runs only once per return from the
        // screen that set it.
        if (shouldRefreshQuotationDetail) {
            shouldRefreshQuotationDetail = false
            viewModel.refreshQuotationDetail()
        }
        if (shouldRefreshQuotations) {
            shouldRefreshQuotations = false
            viewModel.refreshQuotations()
        }
    }

    private fun handleActionEvent(actionEvent: QuotationDetailActionEvent) {
        when (actionEvent) {
            is QuotationDetailActionEvent.Error -> {
                Errors.showErrorSnackbar(this, actionEvent.error)
            }
            is QuotationDetailActionEvent.ShowQuotationFile -> {
                // The file opens in a separate PDF activity, using the URL and title from the
                // event.
                startActivity(
                    requireContext().newPDFActivityIntent(
                        name = actionEvent.title,
                        url = actionEvent.quotationFileUrl
                    )
                )
            }
        }.exhaustive
    }

    private fun handleNavigationEvent(navigationEvent: QuotationDetailNavigationEvent) {
        when (navigationEvent) {
            is QuotationDetailNavigationEvent.GoToInvoiceDetailScreen -> {
                shouldRefreshQuotationDetail = true
                shouldRefreshQuotations = true
                requireActivity().replaceFragment(
                    fragment = InvoiceDetailFragment.newInstance(invoiceId = navigationEvent.invoiceId),
                    frameId = R.id.content,
                    addToBackStack = true,
                    tag = InvoiceDetailFragment.TAG
                )
            }
            is QuotationDetailNavigationEvent.GoToSendByEmailScreen -> {
                // The email screen gets the quotation's validity period as its date.
                val composeEmailParameters = ComposeEmailParameters(
                    quotationId = navigationEvent.quotation.id,
                    number = navigationEvent.quotation.number,
                    pdfFileName = navigationEvent.quotation.pdfFilename,
                    customerId = navigationEvent.quotation.client?.id,
                    date = navigationEvent.quotation.validityPeriod,
                    totalIncludingTaxes = navigationEvent.quotation.totalIncludingTaxes,
                    color = navigationEvent.quotation.color,
                    countryId = navigationEvent.quotation.country?.id
                )
                val chooseEmailSendingMethodFragment = ChooseEmailSendingMethodFragment.newInstance(
                    composeEmailParameters = composeEmailParameters
                )
                // Both result listeners are registered before the modal is shown, so a result
                // cannot arrive before its listener. Registering with the same key again replaces
                // the earlier listener, so repeated sends do not stack them.
                setFragmentResultListener("request_key_compose_email") { _, _ ->
                    SolberaSimpleSnackbar(
                        requireActivityView(),
                        R.string.quotation_detail_quotation_sent_snackbar
                    ).show()
                    viewModel.refreshQuotationDetail()
                }
                // Sending from the device only refreshes the detail; only the compose-email result
                // also shows the sent snackbar.
                setFragmentResultListener("request_key_send_email_with_device") { _, _ ->
                    viewModel.refreshQuotationDetail()
                }
                chooseEmailSendingMethodFragment.showModal(parentFragmentManager, backStackTag = "QuotationDetail")
            }
            is QuotationDetailNavigationEvent.GoToQuotationCommentScreen -> {
                // The comment screen returns its text under ARG_COMMENT; a missing key gives null,
                // which is passed to the view model as it is.
                setFragmentResultListener(REQUEST_KEY_DOCUMENT_COMMENT) { _, result ->
                    val comment = result.getString(ARG_COMMENT)
                    viewModel.updateComment(comment = comment)
                }
                // A null comment is sent as an empty string to the comment screen.
                getInvoicesRouter().routeToAddCommentScreen(comment = navigationEvent.comment.orEmpty())
            }
            is QuotationDetailNavigationEvent.GoToQuotationTagsScreen -> {
                setFragmentResultListener(REQUEST_KEY_TAG_PICKER) { _, result ->
                    val tags: ArrayList<Tag>? =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            result.getParcelableArrayList(ARG_SELECTED_TAGS, Tag::class.java)
                        } else {
                            result.getParcelableArrayList<Parcelable>(ARG_SELECTED_TAGS)
                                ?.filterIsInstance<Tag>()?.toCollection(ArrayList())
                        }
                    // A result without the key gives null here, and the not-null assertion then
                    // throws.
                    viewModel.updateTags(tags = tags!!)
                }
                getInvoicesRouter().routeToAddTagsScreen(tags = navigationEvent.tags, tagPickerOrigin = TagPickerOrigin.QUOTATION)
            }
        }.exhaustive
    }

    private fun showChangeQuotationStatusDialog(quotationStatus: QuotationStatus) {
        // The selected status goes straight to the view model; the callback is set on this dialog
        // instance only.
        UpdateQuotationStatusDialog.newInstance(quotationStatus = quotationStatus).apply {
            onQuotationStatusSelectedCallback = { newStatus ->
                viewModel.updateQuotationStatus(newStatus)
            }
        }.show(parentFragmentManager, UpdateQuotationStatusDialog.TAG)
    }

    private fun showCreateInvoiceFromQuotationConfirmation() {
        // The primary green button confirms the invoice creation; the secondary button only closes
        // the dialog.
        val parameters = SolberaDialog.SolberaDialogParameters(
            content = getString(R.string.dialog_quotation_create_invoice_content),
            primaryButton = SolberaDialogButtons.GreenButton(getString(R.string.dialog_quotation_create_invoice_primary)),
            secondaryButton = SolberaDialogButtons.WhiteButtonGreenText(getString(R.string.dialog_quotation_create_invoice_secondary)),
        )
        val dialog = SolberaDialog.newInstance(parameters)
        dialog::callback.set(object: SolberaDialog.SolberaDialogCallback {
            override fun onPrimarySelected() {
                // The dialog is closed first, and then the view model is asked to create the
                // invoice.
                dialog.onBackPressed()
                viewModel.createInvoiceFromQuotation()
            }

            override fun onSecondarySelected() {
                dialog.onBackPressed()
            }
        })
        dialog.show(parentFragmentManager)
    }
}
