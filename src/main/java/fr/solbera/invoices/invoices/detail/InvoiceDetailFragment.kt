/*
 * Shows one invoice or credit note as a read-only PDF, with a draggable bottom sheet below it that
 * holds the status, schedule, matched bank transactions, comment, tags and the available actions.
 * The InvoiceDetailViewModel publishes view states, navigation events and action events, and
 * onViewCreated observes all three. bindViewState passes each state through the title, document,
 * bottom-sheet and action binders in turn. Taps go back to the ViewModel, which answers with
 * events that open screens, dialogs or snackbars. Results from those screens return through
 * fragment result listeners, each registered just before its screen is shown, and are passed on to
 * the ViewModel. The opened PDF document, the bottom sheet behavior and a delayed runnable that
 * hides the chrome all belong to the current view and are released in onDestroyView.
 */
package fr.solbera.invoices.invoices.detail

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.annotation.FontRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.radaee.pdf.Document
import com.radaee.pdf.Global
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.components.extension.px
import fr.solbera.components.extension.applyFitsSystemWindowEdgeToEdge
import fr.solbera.components.extension.safeSetState
import fr.solbera.core.model.Tag
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.navigation.TransparentWhiteNavigationBuilder
import fr.solbera.core.preference.AppSharedPreferences
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.isViewSafelyUsable
import fr.solbera.core.utils.replaceFragment
import fr.solbera.core.utils.requireNavigationInterface
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SimpleDividerItemDecoration
import fr.solbera.core.widget.SolberaDialog
import fr.solbera.core.widget.SolberaDialogButtons
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.data.banks.models.BankTransactionShort
import fr.solbera.data.documents.models.TagPickerOrigin
import fr.solbera.data.invoices.models.ComposeEmailParameters
import fr.solbera.data.invoices.models.InvoiceSchedule
import fr.solbera.data.invoices.models.InvoiceStatus
import fr.solbera.invoices.R
import fr.solbera.invoices.getInvoicesRouter
import fr.solbera.invoices.common.email.choosesendingmethod.ChooseEmailSendingMethodFragment
import fr.solbera.invoices.databinding.FragmentInvoiceDetailBinding
import fr.solbera.invoices.invoices.detail.adapters.InvoiceTransactionsAdapter
import fr.solbera.invoices.invoices.detail.cancel.CancelCreditNoteConfirmationFragment
import fr.solbera.invoices.invoices.detail.cancel.CancelInvoiceConfirmationFragment
import fr.solbera.invoices.invoices.edit.InvoiceEditFragment
import fr.solbera.invoices.invoices.edit.views.UpdateInvoiceStatusDialog
import fr.solbera.invoices.invoices.schedule.InvoiceScheduleFragment
import fr.solbera.invoices.invoices.schedule.InvoiceValidateScheduleDialog
import fr.solbera.pdf.newPDFActivityIntent
import java.util.Date
import javax.inject.Inject
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * Hilt injects appSharedPreferences and amountFormatter into this fragment. The layout id goes to
 * the Hilt base class, which inflates the layout, and the view binding below binds to that view
 * rather than inflating its own.
 */
@AndroidEntryPoint
class InvoiceDetailFragment :
    Hilt_InvoiceDetailFragment(R.layout.fragment_invoice_detail) {
    companion object {
        /**
         * The class's simple name, used as a tag for this fragment. The non-null assertion holds
         * because a named class always has a simple name.
         */
        val TAG: String = InvoiceDetailFragment::class.simpleName!!

        /**
         * Fragment results reach only a listener registered under the same request key. Each
         * REQUEST_KEY_ value here, and each ARG_ key read from a result bundle, must therefore be
         * the same string the answering screen uses when it sets its result.
         */
        private const val ARG_INVOICE_ID = "arg_invoice_id"
        private const val REQUEST_KEY_PICK_TRANSACTION = "request_key_pick_transaction"
        private const val REQUEST_KEY_CREATE_REGISTRY = "request_key_create_registry"
        private const val REQUEST_KEY_DOCUMENT_COMMENT = "request_key_document_comment"
        private const val REQUEST_KEY_TAG_PICKER = "request_key_tag_picker"
        private const val ARG_COMMENT = "arg_comment"
        private const val ARG_SELECTED_TRANSACTIONS = "arg_selected_transactions"
        private const val ARG_SELECTED_TAGS = "arg_selected_tags"
        private const val ARG_SET_INVOICE_AS_PAID = "arg_set_invoice_as_paid"
        private const val ARG_IS_CANCELLED = "arg_is_cancelled"

        /**
         * The id is stored in the fragment arguments, which Android restores when the fragment is
         * recreated. The invoiceId getter reads it back from there.
         */
        fun newInstance(invoiceId: Long) =
            InvoiceDetailFragment().withArguments(ARG_INVOICE_ID to invoiceId)
    }

    /**
     * Binds to the already inflated view (CreateMethod.BIND). The trailing lambda runs when the
     * binding is cleared along with the view, and it closes the PDF view so that view stops using
     * the document.
     */
    private val viewBinding by viewBinding(
        FragmentInvoiceDetailBinding::class.java,
        CreateMethod.BIND
    ) {
        it.vgContent.pdfViewInvoice.PDFClose()
    }

    /**
     * Created lazily on first access. The provider is scoped to this fragment, so a view rebuilt
     * later, for example after returning from the edit screen, gets the same ViewModel and the
     * state it already holds. The factory is given this fragment.
     */
    internal val viewModel: InvoiceDetailViewModel by lazy {
        ViewModelProvider(this, InvoiceDetailViewModelFactory(this))
            .get(InvoiceDetailViewModel::class.java)
    }

    @Inject
    lateinit var appSharedPreferences: AppSharedPreferences

    @Inject
    lateinit var amountFormatter: AmountFormatter

    /**
     * Lazy because amountFormatter is a lateinit injected field. The adapter is first built in
     * initUI, which runs after injection. Its callback object receives this fragment.
     */
    private val matchedTransactionsAdapter by lazy {
        InvoiceTransactionsAdapter(amountFormatter, MatchedTransactionsAdapterCallback(this))
    }

    /**
     * Holds a value only while a view exists: initUI sets it and onDestroyView clears it. Every
     * other use goes through a safe call so that a callback arriving without a view does nothing.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null

    /**
     * Set just before the edit screen replaces this one, and read in onViewCreated. When the view
     * is created again on return, the invoice detail is refreshed once and the flag is reset, so
     * later view recreations do not fetch it again.
     */
    private var shouldRefreshInvoiceDetail: Boolean = false

    /**
     * The document shown by the current view and the state it was opened from, so rebinds with the
     * same state reuse it. A new download makes a new state, even when it keeps the file's path.
     */
    private var openedDocument: Document? = null
    private var openedDocumentState: DocumentState.Document? = null

    /**
     * Base toolbar setup. Later binders change the title and status-bar color by passing
     * navigationBuilder, with one setting changed, to invalidateNavigation.
     */
    override fun buildNavigation(): NavigationBuilder {
        return TransparentWhiteNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .toolbarStatusBarColor(R.color.invoice_detail_statusbar)
            .withBackNavigationIcon()
            .toolbarNavigationIconListener {
                // Dispatching through onBackPressedDispatcher lets any registered back callbacks
                // run before the default back handling. The ivBack button in the sheet and the
                // GoBack event do the same.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
    }

    /**
     * Registered on the behavior by bindBottomSheetBehavior, which first removes it and then adds
     * it again, so it is attached only once.
     */
    private val bottomSheetBehaviorCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Do nothing
            }

            // Each state the user drags or flings the sheet to is reported to the ViewModel. The
            // chrome is then updated for that state in the same call, without waiting for a new
            // view state.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                viewModel.onBottomSheetStateChanged(newState)
                bindBottomSheetState(newState)
            }
        }

    // Hides the toolbar and the bottom sheet to leave the document in fullscreen
    private val hidingRunnable = Runnable {
        // The runnable is posted with a delay and may run after the view is gone. This guard skips
        // it then, since viewBinding would not be usable.
        if (isViewSafelyUsable) {
            viewBinding.toolbar.isGone = true
            viewBinding.vShadow.isGone = true
            viewBinding.vgBottomSheet.isGone = true
        }
    }

    /**
     * Visibilities are assigned from the flags in both directions rather than only turned on, so a
     * rebind with changed flags leaves no stale button. For credit notes, the create, send,
     * resend, match and duplicate buttons switch to their credit-note labels.
     */
    private fun bindActions(invoiceActions: InvoiceActions.Actions) {
        // The separator between the data and the buttons is hidden while a scheduled invoice still
        // waits for validation.
        viewBinding.vgActions.vDataToButtonsSeparator.isVisible =
            !invoiceActions.isScheduledInvoiceToBeValidated

        viewBinding.vgActions.btnCreate.isVisible = invoiceActions.showCreateAction
        viewBinding.vgActions.btnCreate.setText(
            if (invoiceActions.isCreditNote) {
                R.string.invoice_detail_cta_create_credit_note
            } else {
                R.string.invoice_detail_cta_create
            }
        )

        viewBinding.vgActions.btnCreateAndSend.isVisible =
            invoiceActions.showCreateAndSendAction

        viewBinding.vgActions.btnSend.isVisible = invoiceActions.showSendAction
        viewBinding.vgActions.btnSend.setText(
            if (invoiceActions.isCreditNote) {
                R.string.invoice_detail_cta_send_credit_note
            } else {
                R.string.invoice_detail_cta_send
            }
        )

        viewBinding.vgActions.btnResend.isVisible = invoiceActions.showResendAction
        viewBinding.vgActions.btnResend.setText(
            if (invoiceActions.isCreditNote) {
                R.string.invoice_detail_cta_resend_credit_note
            } else {
                R.string.invoice_detail_cta_resend
            }
        )
        viewBinding.vgActions.btnSendReminder.isVisible = invoiceActions.showSendReminderAction
        viewBinding.vgActions.tvLatestReminderDate.isVisible = invoiceActions.showLatestReminderDate
        // A null latestReminderDate sets null text, which leaves the view empty. Otherwise the
        // date is formatted with dateFormatWithSlashes and inserted into the reminder string.
        viewBinding.vgActions.tvLatestReminderDate.text =
            invoiceActions.latestReminderDate?.let {
                getString(
                    R.string.invoice_detail_latest_reminder_date,
                    Formats.dateFormatWithSlashes.format(it)
                )
            }

        viewBinding.vgActions.btnDownload.isVisible = invoiceActions.showDownloadAction

        viewBinding.vgActions.btnMatchTransactions.isVisible =
            invoiceActions.showMatchTransactionsAction
        // Disabled matching stays on screen but dimmed. For example, show=true and enable=false
        // give a visible button at alpha 0.5 that does not react to taps.
        viewBinding.vgActions.btnMatchTransactions.isClickable =
            invoiceActions.enableMatchTransactionsAction
        viewBinding.vgActions.btnMatchTransactions.alpha =
            if (invoiceActions.enableMatchTransactionsAction) 1.0f else 0.5f
        viewBinding.vgActions.btnMatchTransactions.setText(
            if (invoiceActions.isCreditNote) {
                R.string.invoice_detail_cta_match_transactions_credit_note
            } else {
                R.string.invoice_detail_cta_match_transactions
            }
        )

        viewBinding.vgActions.btnScheduling.isVisible = invoiceActions.showSchedulingAction

        viewBinding.vgActions.btnDuplicate.setText(
            if (invoiceActions.isCreditNote) {
                R.string.invoice_detail_cta_duplicate_credit_note
            } else {
                R.string.invoice_detail_cta_duplicate
            }
        )

        viewBinding.vgActions.btnCreateCreditNote.isVisible =
            invoiceActions.showCreateCreditNoteAction

        viewBinding.vgActions.btnCancelInvoice.isVisible =
            invoiceActions.showCancelInvoiceAction

        viewBinding.vgActions.btnCancelCreditNote.isVisible =
            invoiceActions.showCancelCreditNoteAction

        viewBinding.vgActions.btnDelete.isVisible = invoiceActions.showDeleteAction

        // isInvisible, not isGone, so the title keeps its space and the layout does not shift when
        // a comment is added.
        viewBinding.vgActions.tvCommentTitle.isInvisible =
            invoiceActions.comment.isNullOrBlank()
        // A blank or null comment is shown in italic, which here styles the placeholder text; a
        // real comment is shown in semibold.
        @FontRes
        val commentFont =
            if (invoiceActions.comment.isNullOrBlank()) {
                R.font.nunito_italic
            } else {
                R.font.nunito_semibold
            }
        viewBinding.vgActions.tvComment.text = invoiceActions.comment
        viewBinding.vgActions.tvComment.typeface =
            ResourcesCompat.getFont(requireContext(), commentFont)

        viewBinding.vgActions.tvNoTag.isVisible = invoiceActions.showTagsPlaceholder
        // Both tag listeners capture the tags of this bind. They are reassigned on every bind, so
        // the picker always opens with the latest tags.
        viewBinding.vgActions.tvNoTag.setOnClickListener {
            viewModel.openInvoiceTagPickerScreen(invoiceActions.tags)
        }

        viewBinding.vgActions.tagsLayout.isVisible = invoiceActions.showTagsLayout
        // Chips are cleared before being added again; without this, every rebind would append
        // duplicate chips.
        viewBinding.vgActions.etTags.removeAllChips()
        invoiceActions.tags.forEach { tag ->
            viewBinding.vgActions.etTags.addChip(tag.name)
        }
        viewBinding.vgActions.vTagsClickCatcher.setOnClickListener {
            viewModel.openInvoiceTagPickerScreen(invoiceActions.tags)
        }
    }

    /**
     * Applies the requested state, updates the chrome for it, attaches the state callback once,
     * and sizes the half-expanded height to the actions content.
     */
    private fun bindBottomSheetBehavior(bottomSheetState: Int) {
        (bottomSheetBehavior as BottomSheetBehavior<ViewGroup>).safeSetState(bottomSheetState)
        bindBottomSheetState(bottomSheetState)
        // Removing the callback before adding it keeps exactly one registration, even though this
        // runs on every view state.
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetBehaviorCallback)
        bottomSheetBehavior?.addBottomSheetCallback(bottomSheetBehaviorCallback)

        val bottomSheetContentView = viewBinding.vgActions.root
        // The measured heights are used only when the content has been laid out and no new layout
        // is pending. Otherwise a one-shot layout listener waits for the next pass and measures
        // then.
        if (bottomSheetContentView.isLaidOut && !bottomSheetContentView.isLayoutRequested) {
            // Worked example: actions content measured at 600 px inside a 2000 px root gives 0.3,
            // so the half-expanded sheet covers 30% of the screen and fits its content.
            val ratio =
                bottomSheetContentView.measuredHeight.toFloat() /
                    requireView().measuredHeight.toFloat()

            // BottomSheetBehavior rejects half-expanded ratios that are not strictly between 0 and
            // 1. An unmeasured content height gives 0, content taller than the root gives 1 or
            // more, and a root measured at 0 gives infinity or NaN. All of these fail this check.
            // The ratio is applied only while the sheet is half expanded.
            if (ratio > 0f && ratio < 1.0f) {
                if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                    bottomSheetBehavior?.halfExpandedRatio = ratio
                }
            }
        } else {
            bottomSheetContentView.addOnLayoutChangeListener(object :
                View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so it measures once per bind that found
                    // the content unlaid.
                    v.removeOnLayoutChangeListener(this)

                    val ratio =
                        v.measuredHeight.toFloat() / requireView().measuredHeight.toFloat()

                    if (ratio > 0f && ratio < 1.0f) {
                        if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                            bottomSheetBehavior?.halfExpandedRatio = ratio
                        }
                    }
                }
            })
        }
    }

    /**
     * Sets the chrome for each sheet state: toolbar, status-bar color, how touches on the document
     * act, sheet background, and which parts of the sheet show. Each touch listener returns false,
     * so the PDF view still gets the touch for scrolling and zooming. Other states, such as
     * settling or hidden, match no branch and leave the UI as it was. The lint suppression covers
     * touch listeners that do not call performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun bindBottomSheetState(state: Int) {
        when (state) {
            BottomSheetBehavior.STATE_DRAGGING -> {
                invalidateNavigation(
                    navigationBuilder.toolbarStatusBarColor(
                        R.color.invoice_detail_statusbar
                    )
                )

                viewBinding.toolbar.isVisible = true
                // While the sheet is above collapsed, touching the document sends it down to
                // collapsed.
                viewBinding.vgContent.pdfViewInvoice.setOnTouchListener { _, _ ->
                    // collapse the bottom sheet when the document is touched
                    if (bottomSheetBehavior?.state != BottomSheetBehavior.STATE_COLLAPSED) {
                        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                    false
                }
                viewBinding.vgContent.vBackgroundGradient.isVisible = true
                viewBinding.vShadow.isVisible = true
                viewBinding.vgBottomSheet.isVisible = true
                viewBinding.vgBottomSheet.setBackgroundResource(
                    R.drawable.bg_rounded_top_white_20dp
                )
                viewBinding.vgActions.vFullscreenSpace.isGone = true
                viewBinding.vgActions.ivBack.isGone = true
                viewBinding.vgActions.vBottomSheetHandle.isVisible = true
                viewBinding.vgActions.expandedLayout.isVisible = true

                // Cancels a hide queued earlier in collapsed state, so the toolbar and sheet do
                // not disappear during a drag.
                requireView().removeCallbacks(hidingRunnable)
            }
            BottomSheetBehavior.STATE_EXPANDED -> {
                invalidateNavigation(
                    navigationBuilder.toolbarStatusBarColor(R.color.white)
                )

                // When expanded, the sheet fills the screen and the toolbar is hidden. The sheet's
                // own ivBack and vFullscreenSpace take its place, and the status bar turns white
                // to match.
                viewBinding.toolbar.isGone = true

                viewBinding.vgContent.pdfViewInvoice.setOnTouchListener { _, _ ->
                    // collapse the bottom sheet when the document is touched
                    if (bottomSheetBehavior?.state != BottomSheetBehavior.STATE_COLLAPSED) {
                        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                    false
                }

                viewBinding.vgContent.vBackgroundGradient.isVisible = true
                viewBinding.vShadow.isVisible = true
                viewBinding.vgBottomSheet.isVisible = true
                // A plain white color replaces the rounded-top drawable used in the other states,
                // because the sheet now reaches the top edge.
                viewBinding.vgBottomSheet.setBackgroundColor(Color.WHITE)
                viewBinding.vgActions.vFullscreenSpace.isVisible = true
                viewBinding.vgActions.ivBack.isVisible = true
                // isInvisible keeps the handle's height, so the content below it does not move
                // between states.
                viewBinding.vgActions.vBottomSheetHandle.isInvisible = true
                viewBinding.vgActions.expandedLayout.isVisible = true

                requireView().removeCallbacks(hidingRunnable)
            }
            BottomSheetBehavior.STATE_COLLAPSED -> {
                invalidateNavigation(
                    navigationBuilder.toolbarStatusBarColor(R.color.grey_n_5)
                )

                // In collapsed state, a touch shows the toolbar, shadow and sheet again and
                // restarts the hide timer. Removing before posting keeps only the latest deadline.
                // For example, touches at 0 s and 2 s hide the chrome at 5 s, not at 3 s.
                viewBinding.vgContent.pdfViewInvoice.setOnTouchListener { _, _ ->
                    // show everything, and post the hide runnable
                    viewBinding.toolbar.isVisible = true
                    viewBinding.vShadow.isVisible = true
                    viewBinding.vgBottomSheet.isVisible = true

                    requireView().removeCallbacks(hidingRunnable)
                    requireView().postDelayed(hidingRunnable, 3000)
                    false
                }

                viewBinding.vgContent.vBackgroundGradient.isGone = true
                viewBinding.vgBottomSheet.isVisible = true
                viewBinding.vgBottomSheet.setBackgroundResource(
                    R.drawable.bg_rounded_top_white_20dp
                )
                viewBinding.vgActions.vFullscreenSpace.isGone = true
                viewBinding.vgActions.ivBack.isGone = true
                viewBinding.vgActions.vBottomSheetHandle.isVisible = true
                // Only the part of the sheet outside expandedLayout remains while collapsed.
                viewBinding.vgActions.expandedLayout.isGone = true

                // Entering collapsed state starts the 3000 ms countdown, after which
                // hidingRunnable hides the toolbar, shadow and sheet so the document is shown
                // fullscreen, unless the document is touched first.
                requireView().postDelayed(hidingRunnable, 3000)
            }
            // The same as dragging, except that expandedLayout is gone, so the half-height sheet
            // shows only its upper content.
            BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                invalidateNavigation(
                    navigationBuilder.toolbarStatusBarColor(R.color.invoice_detail_statusbar)
                )

                viewBinding.toolbar.isVisible = true
                viewBinding.vgContent.pdfViewInvoice.setOnTouchListener { _, _ ->
                    // collapse the bottom sheet when the document is touched
                    if (bottomSheetBehavior?.state != BottomSheetBehavior.STATE_COLLAPSED) {
                        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                    false
                }
                viewBinding.vgContent.vBackgroundGradient.isVisible = true
                viewBinding.vShadow.isVisible = true
                viewBinding.vgBottomSheet.isVisible = true
                viewBinding.vgBottomSheet.setBackgroundResource(
                    R.drawable.bg_rounded_top_white_20dp
                )
                viewBinding.vgActions.vFullscreenSpace.isGone = true
                viewBinding.vgActions.ivBack.isGone = true
                viewBinding.vgActions.vBottomSheetHandle.isVisible = true
                viewBinding.vgActions.expandedLayout.isGone = true

                requireView().removeCallbacks(hidingRunnable)
            }
        }
    }

    /**
     * Loading shows the placeholder with a looping fade; Error shows the same placeholder still. A
     * Document state opens its file into the PDF view unless this exact state object is already
     * open there.
     */
    private fun bindDocumentState(documentState: DocumentState) {
        when (documentState) {
            DocumentState.Loading -> {
                viewBinding.vgContent.ivInvoicePlaceholder.isVisible = true
                viewBinding.vgContent.ivInvoicePlaceholder.startAnimation(
                    AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in_fade_out_loop)
                )
                viewBinding.vgContent.pdfViewInvoice.isGone = true
            }
            is DocumentState.Error -> {
                viewBinding.vgContent.ivInvoicePlaceholder.isVisible = true
                viewBinding.vgContent.ivInvoicePlaceholder.clearAnimation()
                viewBinding.vgContent.pdfViewInvoice.isGone = true
            }
            is DocumentState.Document -> {
                viewBinding.vgContent.ivInvoicePlaceholder.isGone = true
                viewBinding.vgContent.ivInvoicePlaceholder.clearAnimation()
                val path = documentState.file.absolutePath
                // Compared by identity (===), not equality. A rebind with the same state object
                // only shows the existing view, while any new state object reopens the file, even
                // with the same path.
                if (openedDocumentState === documentState && openedDocument != null) {
                    viewBinding.vgContent.pdfViewInvoice.isVisible = true
                } else {
                    // The previous document is closed in the PDF view and then closed itself
                    // before a new one is opened, and both tracking fields are cleared.
                    if (openedDocument != null) {
                        viewBinding.vgContent.pdfViewInvoice.PDFClose()
                        openedDocument?.Close()
                        openedDocument = null
                        openedDocumentState = null
                    }
                    val doc = Document()
                    // A non-zero result from Open is treated as failure. The recursive call with
                    // Error switches the screen to the still placeholder, and then a snackbar
                    // reports the PDF error.
                    if (doc.Open(path, null) != 0) {
                        bindDocumentState(DocumentState.Error)
                        Errors.showErrorSnackbar(
                            this,
                            Throwable(getString(R.string.invoice_document_pdf_error))
                        )
                    } else {
                        // The document is stored before PDFOpen. If PDFOpen throws, it is still
                        // tracked and will be closed by the next bind or by onDestroyView.
                        // openedDocumentState stays null on that path, so the same state object is
                        // not taken as already open.
                        openedDocument = doc
                        doc.GetPagesMaxSize()
                        try {
                            viewBinding.vgContent.pdfViewInvoice.isVisible = true
                            viewBinding.vgContent.pdfViewInvoice.PDFOpen(doc, null)
                            viewBinding.vgContent.pdfViewInvoice.setReadOnly(true)
                            openedDocumentState = documentState
                        } catch (exception: Exception) {
                            bindDocumentState(DocumentState.Error)
                            Errors.showErrorSnackbar(
                                this,
                                Throwable(getString(R.string.invoice_document_pdf_error))
                            )
                        }
                    }
                }
            }
        }.exhaustive
    }

    /**
     * The edit container's listener is reassigned on every bind with the current id and flags. A
     * balance invoice only gets a snackbar, whatever its editable flag.
     */
    private fun bindEditInvoice(
        invoiceId: Long,
        isEditable: Boolean,
        isBalanceInvoice: Boolean
    ) {
        viewBinding.vgActions.vgEditInvoice.setOnClickListener {
            if (isBalanceInvoice) {
                SolberaSimpleSnackbar(
                    requireActivityView(),
                    R.string.dialog_action_invoice_balance_invoice_not_ready_snackbar
                ).show()
            } else {
                // Raised before the edit screen replaces this fragment, so onViewCreated refreshes
                // the invoice when the user comes back.
                shouldRefreshInvoiceDetail = true
                requireActivity().replaceFragment(
                    InvoiceEditFragment.newInstance(invoiceId),
                    R.id.content,
                    true
                )
            }
        }

        // When the invoice is not editable, the container is disabled, so its click listener does
        // not fire. The button is also dimmed to half alpha and loses its elevation.
        if (isEditable) {
            viewBinding.vgActions.btnEditInvoice.alpha = 1f
            viewBinding.vgActions.btnEditInvoice.elevation = 2f.px
            viewBinding.vgActions.vgEditInvoice.isEnabled = true
        } else {
            viewBinding.vgActions.btnEditInvoice.alpha = 0.5f
            viewBinding.vgActions.btnEditInvoice.elevation = 0f
            viewBinding.vgActions.vgEditInvoice.isEnabled = false
        }
    }

    /**
     * Loading locks the sheet in place and hides its content. Actions enables dragging and binds
     * status, edit, schedule, matching and then the action buttons.
     */
    private fun bindInvoiceActions(invoiceActions: InvoiceActions) {
        when (invoiceActions) {
            InvoiceActions.Loading -> {
                bottomSheetBehavior?.isDraggable = false
                viewBinding.vgActions.root.isGone = true
            }
            is InvoiceActions.Actions -> {
                bottomSheetBehavior?.isDraggable = true
                viewBinding.vgActions.root.isVisible = true

                bindStatus(invoiceActions)
                bindEditInvoice(
                    invoiceActions.invoiceId,
                    invoiceActions.isEditable,
                    invoiceActions.isBalanceInvoice
                )
                bindSchedule(
                    invoiceActions.isScheduledInvoiceToBeValidated,
                    invoiceActions.schedule
                )
                bindMatchTransactions(invoiceActions)
                bindActions(invoiceActions)
            }
        }.exhaustive
    }

    /**
     * The matching entry shows only when all three conditions hold. For example, a SENT invoice
     * with matching shown and enabled displays it, while a PAID one does not.
     */
    private fun bindMatchTransactions(invoiceActions: InvoiceActions.Actions) {
        viewBinding.vgActions.vgMatchTransactions.isVisible =
            invoiceActions.showMatchTransactionsAction &&
                invoiceActions.enableMatchTransactionsAction &&
                invoiceActions.status == InvoiceStatus.SENT

        viewBinding.vgActions.vgMatchedTransactions.isGone =
            invoiceActions.transactions.isEmpty()
        // The count is passed twice: once to choose the plural form and once as the format
        // argument. One transaction uses the singular string, and three use the plural with 3.
        viewBinding.vgActions.tvNbMatchedTransactions.text = resources.getQuantityString(
            R.plurals.invoice_detail_matched_transactions_number,
            invoiceActions.transactions.size,
            invoiceActions.transactions.size
        )
        matchedTransactionsAdapter.submitList(invoiceActions.transactions)
    }

    /**
     * The branches are checked in order. A scheduled invoice awaiting validation shows the
     * validate block even if it has a schedule. A schedule with day 5 and a monthYear shows the
     * dated text, one with no monthYear shows the unlimited text, and no schedule hides both.
     */
    private fun bindSchedule(
        isScheduledInvoiceToBeValidated: Boolean,
        schedule: InvoiceSchedule?
    ) {
        when {
            isScheduledInvoiceToBeValidated -> {
                viewBinding.vgActions.vgScheduledInvoiceToBeValidate.isVisible = true
                viewBinding.vgActions.tvSchedule.isGone = true
            }
            (schedule != null) && (schedule.monthYear != null) -> {
                viewBinding.vgActions.vgScheduledInvoiceToBeValidate.isGone = true
                viewBinding.vgActions.tvSchedule.isVisible = true
                viewBinding.vgActions.tvSchedule.text = getString(
                    R.string.invoice_detail_scheduled,
                    schedule.day,
                    Formats.monthYearFormat.format(schedule.monthYear!!)
                )
            }
            schedule != null -> {
                viewBinding.vgActions.vgScheduledInvoiceToBeValidate.isGone = true
                viewBinding.vgActions.tvSchedule.isVisible = true
                viewBinding.vgActions.tvSchedule.text = getString(
                    R.string.invoice_detail_scheduled_infinite,
                    schedule.day
                )
            }
            else -> {
                viewBinding.vgActions.vgScheduledInvoiceToBeValidate.isGone = true
                viewBinding.vgActions.tvSchedule.isGone = true
            }
        }
    }

    private fun bindStatus(invoiceActions: InvoiceActions.Actions) {
        if (invoiceActions.isScheduledInvoiceToBeValidated) {
            viewBinding.vgActions.tvStatus.setToBeValidatedStatus()
        } else {
            viewBinding.vgActions.tvStatus.setInvoiceStatus(
                invoiceActions.status,
                invoiceActions.statusUpdatedBy,
                invoiceActions.isCreditNote
            )
        }
        // The listener is set on every bind but checks isStatusEditable from the captured actions,
        // so tapping a non-editable status does nothing.
        viewBinding.vgActions.tvStatus.setOnClickListener {
            if (invoiceActions.isStatusEditable) {
                showChangeInvoiceStatusDialog(
                    invoiceStatus = invoiceActions.status,
                    isCreditNote = invoiceActions.isCreditNote
                )
            }
        }
    }

    /**
     * A null titleData gives an empty title. Otherwise the invoice or credit-note string is
     * chosen, with the number when present: an invoice numbered 42 uses the with-number string
     * filled with "42".
     */
    private fun bindTitle(titleData: TitleData?) {
        val title = when {
            titleData == null -> ""
            titleData.isInvoice && titleData.number != null ->
                getString(
                    R.string.invoice_detail_title_invoice_with_number,
                    titleData.number.toString()
                )
            titleData.isInvoice ->
                getString(R.string.invoice_detail_title_invoice)
            !titleData.isInvoice && titleData.number != null ->
                getString(
                    R.string.invoice_detail_title_credit_note_with_number,
                    titleData.number.toString()
                )
            else ->
                getString(R.string.invoice_detail_title_credit_note)
        }
        invalidateNavigation(
            navigationBuilder.toolbarTitle(title)
        )
    }

    /**
     * Binds the parts of the view state in a fixed order. The bottom sheet is bound before the
     * actions are bound into it, so content that changes size here is measured by the layout
     * listener set in bindBottomSheetBehavior.
     */
    private fun bindViewState(viewState: InvoiceDetailViewState) {
        bindLoading(viewState.isLoading)
        bindTitle(viewState.titleData)
        bindDocumentState(viewState.documentState)
        bindBottomSheetBehavior(viewState.bottomSheetState)
        bindInvoiceActions(viewState.invoiceActions)
    }

    private fun handleActionEvent(actionEvent: InvoiceDetailActionEvent) {
        when (actionEvent) {
            InvoiceDetailActionEvent.ShowValidateInvoiceEmissionDateDialog -> {
                // The result listener is registered before the dialog is shown. A new registration
                // under the same key replaces the previous one, so showing the dialog again does
                // not stack listeners.
                InvoiceValidateScheduleDialog.newInstance()
                    .also { dialog ->
                        setFragmentResultListener(
                            "request_key_invoice_validate_schedule"
                        ) { _, bundle ->
                            val date = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                bundle.getSerializable("arg_date", Date::class.java)
                            } else {
                                bundle.getSerializable("arg_date") as? Date
                            }
                            viewModel.saveScheduledInvoice(date!!)
                        }
                        dialog.show(
                            parentFragmentManager,
                            "InvoiceValidateScheduleDialog"
                        )
                    }
            }
            is InvoiceDetailActionEvent.Error -> {
                Errors.showErrorSnackbar(this, actionEvent.error)
            }
            is InvoiceDetailActionEvent.InvoiceEmailSent -> {
                // The message is chosen in order: a reminder wins over a credit note, and anything
                // else is an invoice.
                SolberaSimpleSnackbar(
                    requireActivityView(),
                    when {
                        actionEvent.isReminder -> getString(
                            R.string.invoice_detail_reminder_sent_snackbar
                        )
                        actionEvent.isCreditNote -> getString(
                            R.string.invoice_detail_credit__note_sent_snackbar
                        )
                        else -> getString(
                            R.string.invoice_detail_invoice_sent_snackbar
                        )
                    }
                ).show()
                // The counter is incremented before it is read, so the fifth email sent reads 5
                // and passes true to the feedback route, as does every later one.
                appSharedPreferences.nbInvoiceEmailed++
                getInvoicesRouter().routeToFeedbackScreen(
                    appSharedPreferences.nbInvoiceEmailed >= 5
                )
            }
            is InvoiceDetailActionEvent.ShowInvoiceFile -> {
                // Opens the invoice file in a separate PDF activity from its URL, independent of
                // the document shown in this fragment.
                startActivity(
                    requireContext().newPDFActivityIntent(
                        actionEvent.title,
                        actionEvent.invoiceFileUrl
                    )
                )
            }
            InvoiceDetailActionEvent.DeleteInvoiceSuccessful -> {
                SolberaSimpleSnackbar(
                    requireActivityView(),
                    R.string.dialog_action_invoice_delete_snackbar
                ).show()
            }
        }.exhaustive
    }

    /**
     * Asks for confirmation before removing one transaction match. Only the red primary button
     * calls deleteTransactionMatching; both buttons close the dialog through forceOnBackPressed.
     */
    internal fun showDeleteTransactionMatchDialog(transaction: BankTransactionShort) {
        SolberaDialog.newInstance(
            SolberaDialog.SolberaDialogParameters(
                content = getString(
                    R.string.invoice_detail_dialog_delete_transaction_match_message
                ),
                isCancelable = true,
                illu = R.drawable.illu_delete_transaction_match,
                primaryButton = SolberaDialogButtons.RedButton(
                    text = getString(
                        R.string.invoice_detail_dialog_delete_transaction_match_delete
                    )
                ),
                secondaryButton = SolberaDialogButtons.WhiteButtonGreyText(
                    text = getString(
                        R.string.invoice_detail_dialog_delete_transaction_match_cancel
                    )
                )
            )
        ).also { dialog ->
            dialog::callback.set(object : SolberaDialog.SolberaDialogCallback {
                override fun onPrimarySelected() {
                    viewModel.deleteTransactionMatching(transaction)
                    dialog.forceOnBackPressed()
                }

                override fun onSecondarySelected() {
                    dialog.forceOnBackPressed()
                }
            })
            dialog.show(parentFragmentManager)
        }
    }

    /**
     * Runs positiveActionCallback only when the green primary button is chosen. The secondary
     * button just closes the dialog, and nothing else happens.
     */
    private fun showEmissionDateWarning(positiveActionCallback: () -> Unit) {
        SolberaDialog.newInstance(
            SolberaDialog.SolberaDialogParameters(
                content = getString(R.string.invoice_dialog_emission_date_too_far_text),
                primaryButton = SolberaDialogButtons.GreenButton(
                    text = getString(R.string.invoice_dialog_emission_date_too_far_positive)
                ),
                secondaryButton = SolberaDialogButtons.WhiteButtonGreenText(
                    text = getString(R.string.invoice_dialog_emission_date_too_far_negative)
                )
            )
        ).also { dialog ->
            dialog::callback.set(object : SolberaDialog.SolberaDialogCallback {
                override fun onPrimarySelected() {
                    positiveActionCallback()
                    dialog.forceOnBackPressed()
                }

                override fun onSecondarySelected() {
                    dialog.forceOnBackPressed()
                }
            })
            dialog.show(parentFragmentManager)
        }
    }

    /**
     * Each navigation event registers its result listener before routing, so a result set by the
     * opened screen has a listener waiting for it under the matching key.
     */
    private fun handleNavigationEvent(navigationEvent: InvoiceDetailNavigationEvent) {
        when (navigationEvent) {
            InvoiceDetailNavigationEvent.GoBack -> {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            is InvoiceDetailNavigationEvent.GoToPickTransactionScreen -> {
                setFragmentResultListener(REQUEST_KEY_PICK_TRANSACTION) { _, bundle ->
                    val selectedTransactions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelableArrayList(ARG_SELECTED_TRANSACTIONS, BankTransactionShort::class.java)
                    } else {
                        bundle.getParcelableArrayList<Parcelable>(ARG_SELECTED_TRANSACTIONS)
                            ?.filterIsInstance<BankTransactionShort>()
                            ?.toCollection(ArrayList())
                    }
                    // Bundle.getBoolean returns false when the key is missing, so a result without
                    // the flag does not mark the invoice as paid.
                    val justSetAsPaid = bundle.getBoolean(ARG_SET_INVOICE_AS_PAID)
                    viewModel.saveTransactionsMatching(
                        selectedTransactions!!,
                        justSetAsPaid
                    )
                }
                getInvoicesRouter().routeToPickTransactionScreen(
                    navigationEvent.amountToMatch,
                    navigationEvent.selectedTransactions
                )
            }
            is InvoiceDetailNavigationEvent.GoToScheduleScreen -> {
                // The schedule screen can answer in two ways: an updated schedule is created or
                // saved, and a disable result deletes the schedule.
                InvoiceScheduleFragment.newInstance(navigationEvent.schedule).also {
                    setFragmentResultListener(
                        "request_key_update_invoice_schedule"
                    ) { _, bundle ->
                        val schedule = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            bundle.getParcelable("schedule", InvoiceSchedule::class.java)
                        } else {
                            bundle.getParcelable<Parcelable>("schedule") as? InvoiceSchedule
                        }
                        viewModel.createOrUpdateSchedule(schedule!!)
                    }
                    setFragmentResultListener(
                        "request_key_disable_invoice_schedule"
                    ) { _, _ ->
                        viewModel.deleteSchedule()
                    }
                }.showModal(parentFragmentManager)
            }
            is InvoiceDetailNavigationEvent.GoToSendByEmailScreen -> {
                // The email parameters come from the invoice in the event. A missing due date
                // leaves date null, and a missing client or country leaves its id null.
                ChooseEmailSendingMethodFragment.newInstance(
                    composeEmailParameters = ComposeEmailParameters(
                        invoiceId = navigationEvent.invoice.id,
                        isInvoiceCreditNote = navigationEvent.invoice.isCreditNote(),
                        isInvoiceReminder = navigationEvent.isReminder,
                        number = navigationEvent.invoice.number,
                        pdfFileName = navigationEvent.invoice.pdfFilename,
                        customerId = navigationEvent.invoice.client?.id,
                        date = navigationEvent.invoice.dueDate?.let { Formats.fullDateFormatWithSlashes.format(it) },
                        totalIncludingTaxes = navigationEvent.invoice.totalIncludingTaxes,
                        color = navigationEvent.invoice.color,
                        countryId = navigationEvent.invoice.country?.id
                    )
                ).also {
                    // Both ways of sending, composing in the app or sending with the device, count
                    // as a sent email and report the event's reminder flag.
                    setFragmentResultListener(
                        "request_key_compose_email"
                    ) { _, _ ->
                        viewModel.onInvoiceEmailSent(navigationEvent.isReminder)
                    }
                    setFragmentResultListener(
                        "request_key_send_email_with_device"
                    ) { _, _ ->
                        viewModel.onInvoiceEmailSent(navigationEvent.isReminder)
                    }
                }.showModal(
                    parentFragmentManager,
                    backStackTag = "InvoiceDetail"
                )
            }
            is InvoiceDetailNavigationEvent.GoToInvoiceCommentScreen -> {
                setFragmentResultListener(REQUEST_KEY_DOCUMENT_COMMENT) { _, bundle ->
                    viewModel.updateComment(bundle.getString(ARG_COMMENT))
                }
                // A null comment is passed as an empty one to the comment screen. The result may
                // carry a null comment, which is forwarded to updateComment as it is.
                getInvoicesRouter().routeToAddCommentScreen(navigationEvent.comment.orEmpty())
            }
            is InvoiceDetailNavigationEvent.GoToInvoiceTagsScreen -> {
                setFragmentResultListener(REQUEST_KEY_TAG_PICKER) { _, bundle ->
                    val tags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelableArrayList(ARG_SELECTED_TAGS, Tag::class.java)
                    } else {
                        bundle.getParcelableArrayList<Parcelable>(ARG_SELECTED_TAGS)
                            ?.filterIsInstance<Tag>()
                            ?.toCollection(ArrayList())
                    }
                    viewModel.updateTags(tags!!)
                }
                getInvoicesRouter().routeToAddTagsScreen(
                    tags = navigationEvent.tags,
                    tagPickerOrigin = TagPickerOrigin.INVOICE
                )
            }
            is InvoiceDetailNavigationEvent.GoToCreateRegistryScreen -> {
                // A missing ARG_IS_CANCELLED reads as false, so any result without it sets the
                // invoice status to PAID.
                setFragmentResultListener(REQUEST_KEY_CREATE_REGISTRY) { _, bundle ->
                    val isCancelled = bundle.getBoolean(ARG_IS_CANCELLED)
                    if (!isCancelled) {
                        viewModel.updateInvoiceStatus(InvoiceStatus.PAID, false)
                    }
                }
                getInvoicesRouter().routeToCreateRegistryScreen(navigationEvent.invoice)
            }
        }.exhaustive
    }

    /**
     * Runs once per view, before any view state has been bound. It sets up the bottom sheet
     * behavior, the matched-transactions list and every button listener that stays the same across
     * binds.
     */
    private fun initUI() {
        viewBinding.clRoot.applyFitsSystemWindowEdgeToEdge()

        // BottomSheetBehavior.from fails unless the sheet view is a CoordinatorLayout child with a
        // BottomSheetBehavior set in its layout params.
        bottomSheetBehavior = BottomSheetBehavior.from(viewBinding.vgBottomSheet).apply {
            (this as BottomSheetBehavior<ViewGroup>).safeSetState(bottomSheetBehavior?.state)
        }

        viewBinding.vgActions.ivBack.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        viewBinding.vgActions.btnValidateScheduledInvoice.setOnClickListener {
            viewModel.validateScheduledInvoice()
        }

        // The matching container, the update button and the match button all open the same
        // transactions matching screen.
        viewBinding.vgActions.vgMatchTransactions.setOnClickListener {
            viewModel.openTransactionsMatchingScreen()
        }

        viewBinding.vgActions.rvMatchedTransactions.adapter = matchedTransactionsAdapter
        viewBinding.vgActions.rvMatchedTransactions.addItemDecoration(
            SimpleDividerItemDecoration(requireContext(), shouldDrawDividerAfterLastItem = false)
        )

        viewBinding.vgActions.btnUpdateMatchedTransactions.setOnClickListener {
            viewModel.openTransactionsMatchingScreen()
        }

        // The balance check comes first and, when it applies, only shows a snackbar. Otherwise the
        // emission date warning, if needed, must be confirmed before createInvoice runs.
        // Create-and-send follows the same order.
        viewBinding.vgActions.btnCreate.setOnClickListener {
            if (viewModel.shouldShowBalanceInvoiceNotReady()) {
                SolberaSimpleSnackbar(
                    requireActivityView(),
                    R.string.dialog_action_invoice_balance_invoice_not_ready_snackbar
                ).show()
            } else {
                if (viewModel.shouldShowEmissionDateWarning()) {
                    showEmissionDateWarning { viewModel.createInvoice() }
                } else {
                    viewModel.createInvoice()
                }
            }
        }
        viewBinding.vgActions.btnCreateAndSend.setOnClickListener {
            if (viewModel.shouldShowBalanceInvoiceNotReady()) {
                SolberaSimpleSnackbar(
                    requireActivityView(),
                    R.string.dialog_action_invoice_balance_invoice_not_ready_snackbar
                ).show()
            } else {
                if (viewModel.shouldShowEmissionDateWarning()) {
                    showEmissionDateWarning { viewModel.createAndSendInvoice() }
                } else {
                    viewModel.createAndSendInvoice()
                }
            }
        }
        viewBinding.vgActions.btnSend.setOnClickListener {
            viewModel.sendInvoice()
        }
        viewBinding.vgActions.btnResend.setOnClickListener { viewModel.sendInvoice() }
        viewBinding.vgActions.btnSendReminder.setOnClickListener {
            viewModel.sendInvoiceReminder()
        }
        viewBinding.vgActions.btnDownload.setOnClickListener {
            viewModel.downloadAndShowInvoice()
        }
        viewBinding.vgActions.btnMatchTransactions.setOnClickListener {
            viewModel.openTransactionsMatchingScreen()
        }
        viewBinding.vgActions.btnScheduling.setOnClickListener {
            viewModel.openScheduleScreen()
        }
        viewBinding.vgActions.btnDuplicate.setOnClickListener {
            viewModel.duplicateInvoice()
        }
        viewBinding.vgActions.btnCreateCreditNote.setOnClickListener {
            viewModel.createCreditNote()
        }

        // Cancelling an invoice or a credit note first asks for confirmation on a modal screen,
        // whose result then triggers the ViewModel call.
        viewBinding.vgActions.btnCancelInvoice.setOnClickListener {
            showCancelInvoiceConfirmation()
        }

        viewBinding.vgActions.btnCancelCreditNote.setOnClickListener {
            showCancelCreditNoteConfirmation()
        }

        viewBinding.vgActions.btnDelete.setOnClickListener {
            viewModel.deleteInvoice()
        }

        viewBinding.vgActions.tvComment.setOnClickListener {
            viewModel.openInvoiceCommentScreen()
        }

        // The app's bottom navigation is hidden so the detail screen can use the full height.
        requireNavigationInterface().hideBottomNavigationView()
    }

    /**
     * Read from the arguments on every access. Bundle.getLong returns 0 when the argument is
     * missing.
     */
    internal val invoiceId: Long
        get() = requireArguments().getLong(ARG_INVOICE_ID)

    private fun showCancelCreditNoteConfirmation() {
        CancelCreditNoteConfirmationFragment.newInstance().also {
            setFragmentResultListener(
                "request_key_cancel_credit_note_confirmation"
            ) { _, _ ->
                viewModel.cancelCreditNote()
            }
        }.showModal(parentFragmentManager)
    }

    /**
     * The confirmation screen returns an emission date, which is read with the same API-level
     * branch as the other dates and passed to cancelInvoice.
     */
    private fun showCancelInvoiceConfirmation() {
        CancelInvoiceConfirmationFragment.newInstance().also {
            setFragmentResultListener(
                "request_key_cancel_invoice_confirmation"
            ) { _, bundle ->
                val emissionDate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable("arg_emission_date", Date::class.java)
                } else {
                    bundle.getSerializable("arg_emission_date") as? Date
                }
                viewModel.cancelInvoice(emissionDate!!)
            }
        }.showModal(parentFragmentManager)
    }

    /**
     * The dialog opens with the current status and credit-note flag. The chosen status comes back
     * under arg_invoice_status and is passed to updateInvoiceStatus.
     */
    private fun showChangeInvoiceStatusDialog(invoiceStatus: InvoiceStatus, isCreditNote:Boolean) {
        UpdateInvoiceStatusDialog.newInstance(invoiceStatus, isCreditNote)
            .also { dialog ->
                setFragmentResultListener(
                    "request_key_update_invoice_status"
                ) { _, bundle ->
                    val chosenInvoiceStatus = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelable("arg_invoice_status", InvoiceStatus::class.java)
                    } else {
                        bundle.getParcelable<Parcelable>("arg_invoice_status") as? InvoiceStatus
                    }
                    viewModel.updateInvoiceStatus(chosenInvoiceStatus!!)
                }
                dialog.show(parentFragmentManager, UpdateInvoiceStatusDialog.TAG)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The reader background color is a field on the class-level Global, set in onCreate before
        // any view exists. It therefore applies to reader views created after this point,
        // including this fragment's PDF view.
        Global.g_readerview_bg_color = ContextCompat.getColor(
            requireContext(),
            R.color.grey_n_5
        )
    }

    override fun onDestroy() {
        Global.RemoveTmp()
        super.onDestroy()
    }

    /**
     * Runs before super.onDestroyView, while viewBinding and requireView can still be used to
     * close the document and cancel the hide.
     */
    override fun onDestroyView() {
        bottomSheetBehavior = null

        // The document belongs to the old view; the next view opens it again.
        if (openedDocument != null) {
            viewBinding.vgContent.pdfViewInvoice.PDFClose()
            openedDocument?.Close()
            openedDocument = null
        }
        openedDocumentState = null

        // A hide still queued for the old view is cancelled so it cannot run against a destroyed
        // view.
        requireView().removeCallbacks(hidingRunnable)

        super.onDestroyView()
    }

    override fun onPause() {
        // Cancels a queued hide while paused. Nothing posts it again on resume until the sheet
        // collapses again or the document is touched.
        requireView().removeCallbacks(hidingRunnable)

        super.onPause()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The observers are tied to viewLifecycleOwner, so they stop with the view and are
        // registered again for each new view. Events pass only their content that has not yet been
        // handled.
        viewModel.viewStates().observe(viewLifecycleOwner) { viewState ->
            bindViewState(viewState!!)
        }

        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { contentEvent ->
                handleNavigationEvent(contentEvent)
            }
        }

        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { contentEvent ->
                handleActionEvent(contentEvent)
            }
        }

        // The bottom sheet behavior and listeners are set up right after the observers are
        // registered in the same call, before this method returns.
        initUI()

        // True only after the edit screen was opened. The refresh runs once and the flag is
        // cleared first, so a failing refresh is not retried on the next view.
        if (shouldRefreshInvoiceDetail) {
            shouldRefreshInvoiceDetail = false
            viewModel.refreshInvoiceDetail()
        }
    }
}
