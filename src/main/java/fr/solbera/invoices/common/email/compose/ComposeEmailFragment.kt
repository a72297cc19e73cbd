/*
 * Shows a screen for composing and sending the email for an invoice, credit note, reminder or
 * quotation, described by the ComposeEmailParameters held in the fragment arguments. A hand-built
 * ComposeEmailViewModel owns the data: the fragment observes its view states, navigation events
 * and action events, and forwards user input back to it. The sender, recipient, subject and body
 * are filled from the first view state that has data, and never again, guarded by areFieldsBound,
 * which survives recreation through the saved state. The send menu action, the file picker and
 * attachment removal all call into the view model. A GoBack event posts an empty result under
 * REQUEST_KEY_COMPOSE_EMAIL before dismissing.
 */
package fr.solbera.invoices.common.email.compose

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.components.extension.toColor
import fr.solbera.core.base.DefaultNavigationEvent
import fr.solbera.core.data.UserStore
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.navigation.menu.MenuAction
import fr.solbera.core.navigation.menu.MenuActions
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.showErrorSnackbar
import fr.solbera.core.utils.toNullIfEmpty
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaAlertSnackbar
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.customers.CustomersStore
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import fr.solbera.data.invoices.InvoicesStore
import fr.solbera.data.invoices.models.ComposeEmailParameters
import fr.solbera.data.quotations.QuotationsStore
import fr.solbera.invoices.R
import fr.solbera.invoices.common.email.compose.adapter.ExtraAttachmentsAdapter
import fr.solbera.invoices.databinding.FragmentComposeEmailBinding
import javax.inject.Inject

/**
 * Hilt injects only amountFormatter; the view model is built by the custom factory below from
 * StoreProvider and AnalyticsManager instead.
 */
@AndroidEntryPoint
class ComposeEmailFragment :
    Hilt_ComposeEmailFragment(R.layout.fragment_compose_email) {

    companion object {
        /**
         * Key under which an empty bundle is set as the fragment result when the view model emits
         * GoBack, so a caller can react to the screen closing.
         */
        const val REQUEST_KEY_COMPOSE_EMAIL = "request_key_compose_email"

        private const val ARG_COMPOSE_EMAIL_PARAMETERS = "arg_compose_email_parameters"
        /**
         * Saved-state key for areFieldsBound, written in onSaveInstanceState and read back in
         * onViewCreated.
         */
        private const val STATE_ARE_FIELDS_BOUND = "state_are_fields_bound"

        /**
         * The parameters are stored under ARG_COMPOSE_EMAIL_PARAMETERS, the same key the
         * composeEmailParameters getter reads, so this is the expected way to create the fragment.
         */
        fun newInstance(composeEmailParameters: ComposeEmailParameters) = ComposeEmailFragment()
            .withArguments(
                ARG_COMPOSE_EMAIL_PARAMETERS to composeEmailParameters
            )
    }

    /**
     * Formats the document total shown in tvTotalIncludingTaxes.
     */
    @Inject
    lateinit var amountFormatter: AmountFormatter

    val viewBinding: FragmentComposeEmailBinding by viewBinding()
    /**
     * The factory ignores modelClass and always builds a ComposeEmailViewModel cast to T, so it
     * only serves the get call below. It calls requireContext, so the first access must happen
     * while the fragment is attached. ViewModelProvider reuses a stored instance, so the factory
     * runs only when none exists yet.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            object :
                ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return ComposeEmailViewModel(
                        StoreProvider.of(requireContext().applicationContext, CustomersStore::class.java, null),
                        StoreProvider.of(requireContext().applicationContext, InvoiceGlobalStore::class.java, null),
                        StoreProvider.of(requireContext().applicationContext, InvoicesStore::class.java, null),
                        StoreProvider.of(requireContext().applicationContext, QuotationsStore::class.java, null),
                        StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null),
                        AnalyticsManager.getInstance(
                            requireContext()
                        ),
                        composeEmailParameters
                    ) as T
                }
            }
        ).get(ComposeEmailViewModel::class.java)
    }

    /**
     * Set once and never reset. It is not tied to the view lifecycle, and it is kept in the saved
     * state, since a recreated screen's fields restore what the user typed.
     */
    private var areFieldsBound: Boolean = false

    /**
     * Re-reads the arguments on every access rather than caching them. API 33 and later use the
     * typed getParcelable. Older versions use the deprecated one with a safe cast. The !! throws
     * if the arguments are missing or hold another type.
     */
    private val composeEmailParameters: ComposeEmailParameters
        get() =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireArguments().getParcelable(
                    ARG_COMPOSE_EMAIL_PARAMETERS,
                    ComposeEmailParameters::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getParcelable<Parcelable>(ARG_COMPOSE_EMAIL_PARAMETERS) as? ComposeEmailParameters
            }!!

    /**
     * The first matching flag picks the title, in the order invoice, credit note, invoice
     * reminder, credit note reminder, quotation. Both reminder kinds share one title, and 0 is
     * passed when no flag is set.
     */
    override fun buildNavigation(): NavigationBuilder = GreyNavigationBuilder()
        .toolbarId(R.id.toolbar)
        .toolbarTitleRes(
            when {
                composeEmailParameters.isInvoiceEmail -> R.string.compose_email_title_invoice
                composeEmailParameters.isInvoiceCreditNoteEmail -> R.string.compose_email_title_credit_note
                composeEmailParameters.isInvoiceReminderEmail -> R.string.compose_email_title_reminder
                composeEmailParameters.isInvoiceCreditNoteReminderEmail -> R.string.compose_email_title_reminder
                composeEmailParameters.isQuotationEmail -> R.string.compose_email_title_quotation
                else -> 0
            }
        )
        .withCloseNavigationIcon()
        .toolbarNavigationIconListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        .menuRes(
            R.menu.compose_email,
            MenuActions.MenuActionItem.item(
                R.id.send_email,
                object : MenuAction {
                    // The address fields complete their pending input first, so text typed but not
                    // yet turned into an address is included in getEmailAddresses. Subject and
                    // body are trimmed and become null when empty; the sender is only trimmed.
                    override fun execute() {
                        viewBinding.etRecipients.completeEmailAddress()
                        viewBinding.etCc.completeEmailAddress()
                        viewBinding.etBcc.completeEmailAddress()

                        hideKeyboard()

                        viewModel.sendEmail(
                            senderEmailAddress = viewBinding.etSender.text.toString().trim(),
                            recipientEmailAddresses = viewBinding.etRecipients.getEmailAddresses(),
                            ccEmailAddresses = viewBinding.etCc.getEmailAddresses(),
                            bccEmailAddresses = viewBinding.etBcc.getEmailAddresses(),
                            emailSubject =
                            viewBinding.etSubject.text.toString().trim().toNullIfEmpty(),
                            emailBody = viewBinding.etBody.text.toString().trim().toNullIfEmpty()
                        )
                    }
                }
            )
        )

    /**
     * Puts the activity window back to pan mode when this screen pauses, because the soft input
     * mode belongs to the shared activity window, not to this fragment.
     */
    override fun onPause() {
        super.onPause()
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    /**
     * Resize mode applies only while this screen is resumed, letting the scroll view shrink above
     * the keyboard.
     */
    override fun onResume() {
        super.onResume()
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_ARE_FIELDS_BOUND, areFieldsBound)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restoring the flag keeps bindViewState from overwriting the text the recreated fields
        // already restored.
        savedInstanceState?.let { areFieldsBound = it.getBoolean(STATE_ARE_FIELDS_BOUND) }

        // Every emitted state is bound in full, but fields are only prefilled once (see
        // bindViewState).
        viewModel.viewStates().observe(viewLifecycleOwner) { bindViewState(it) }
        // Each event is handled only once
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleNavigationEvent(it) }
        }
        // Action events use the same handle-once wrapper as navigation events.
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleActionEvent(it) }
        }

        // The toolbar is selected whenever the content can scroll further up, meaning it is not at
        // the top.
        viewBinding.scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                viewBinding.toolbar.isSelected = viewBinding.scrollView.canScrollVertically(-1)
            }
        )

        // Toggles the CC/BCC group between shown and hidden, switching the arrow icon to match.
        viewBinding.ibExpandCcBcc.setOnClickListener {
            expandCcBcc(!viewBinding.vgCcBcc.isVisible)
        }

        // The reminder banner shows only for the two reminder kinds.
        viewBinding.tvInvoiceReminder.isGone = !(
            composeEmailParameters.isInvoiceReminderEmail ||
                composeEmailParameters.isInvoiceCreditNoteReminderEmail
            )
        // The else branch covers credit note reminders and also non-reminder emails, for which the
        // banner is already hidden.
        viewBinding.tvInvoiceReminder.text = if (composeEmailParameters.isInvoiceReminderEmail) {
            getString(R.string.compose_email_invoice_reminder)
        } else {
            getString(R.string.compose_email_credit_note_reminder)
        }

        // Picks the number label with the same flag order as the title. Both reminder kinds reuse
        // the invoice and credit note labels.
        viewBinding.tvNumber.text = SpannableString.valueOf(
            when {
                composeEmailParameters.isInvoiceEmail -> getString(
                    R.string.compose_email_number_invoice,
                    composeEmailParameters.number
                )
                composeEmailParameters.isInvoiceCreditNoteEmail -> getString(
                    R.string.compose_email_number_credit_note,
                    composeEmailParameters.number
                )
                composeEmailParameters.isInvoiceReminderEmail -> getString(
                    R.string.compose_email_number_invoice,
                    composeEmailParameters.number
                )
                composeEmailParameters.isInvoiceCreditNoteReminderEmail -> getString(
                    R.string.compose_email_number_credit_note,
                    composeEmailParameters.number
                )
                composeEmailParameters.isQuotationEmail -> getString(
                    R.string.compose_email_number_quotation,
                    composeEmailParameters.number
                )
                else -> ""
            }
        ).apply {
            // Colors from the first occurrence of the number to the end of its last occurrence,
            // using the document color or invoice_n_1 when that is null. For example, with number
            // 42 and text "Invoice 42", the span covers indices 8 to 10. The text is expected to
            // contain the number.
            setSpan(
                ForegroundColorSpan(
                    composeEmailParameters.color?.toColor()
                        ?: ContextCompat.getColor(requireContext(), R.color.invoice_n_1)
                ),
                indexOf(composeEmailParameters.number.toString()),
                lastIndexOf(composeEmailParameters.number.toString()) + composeEmailParameters.number.toString().length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        // Same flag order as above: reminders reuse the invoice or credit note total label.
        viewBinding.tvTotalIncludingTaxesTitle.setText(
            getString(
                when {
                    composeEmailParameters.isInvoiceEmail -> R.string.compose_email_total_including_taxes_invoice
                    composeEmailParameters.isInvoiceCreditNoteEmail -> R.string.compose_email_total_including_taxes_credit_note
                    composeEmailParameters.isInvoiceReminderEmail -> R.string.compose_email_total_including_taxes_invoice
                    composeEmailParameters.isInvoiceCreditNoteReminderEmail -> R.string.compose_email_total_including_taxes_credit_note
                    composeEmailParameters.isQuotationEmail -> R.string.compose_email_total_including_taxes_quotation
                    else -> 0
                }
            )
        )
        viewBinding.tvTotalIncludingTaxes.text =
            amountFormatter.formatBalanceAndCurrency(composeEmailParameters.totalIncludingTaxes)
        // Only quotations get their own date label; every other kind uses the invoice label.
        viewBinding.tvDateTitle.setText(
            getString(
                if (composeEmailParameters.isQuotationEmail) R.string.compose_email_date_quotation
                else R.string.compose_email_date_invoice
            )
        )
        viewBinding.tvDate.text = composeEmailParameters.date
        viewBinding.tvDocumentName.text = composeEmailParameters.pdfFileName

        // The adapter is created lazily on this first use, and its remove callback goes to the
        // view model.
        viewBinding.rvExtraAttachment.adapter = extraAttachmentsAdapter

        // Asks the view model for the allowed MIME types, gives them both as a comma-joined type
        // and as EXTRA_MIME_TYPES, and wraps the request in a chooser. For example,
        // application/pdf and image/png give the type "application/pdf,image/png".
        viewBinding.tvAddFile.setOnClickListener {
            val fileTypesAllowed = viewModel.getFileTypesAllowed()
            val intent = Intent()
            intent.type = fileTypesAllowed.joinToString(",")
            intent.action = Intent.ACTION_GET_CONTENT
            intent.putExtra(Intent.EXTRA_MIME_TYPES, fileTypesAllowed)
            val chooserIntent = Intent.createChooser(
                intent,
                getString(R.string.compose_email_pick_document)
            )
            startActivityForResult.launch(chooserIntent)
        }
    }

    /**
     * Loading, error visibility, company name and attachments are refreshed on every state. The
     * editable fields are not.
     */
    private fun bindViewState(viewState: ComposeEmailForInvoiceViewState) {
        bindLoading(viewState.isLoading)

        // The prefill happens on the first state with data only. After that, later states never
        // replace what the user typed, even after the screen is recreated.
        if (!areFieldsBound && viewState.hasData()) {
            areFieldsBound = true
            viewBinding.etSender.setText(viewState.emitterEmailAddress)
            viewBinding.tilSender.isHintAnimationEnabled = true
            // The recipient field gets an address only when the view state has one.
            viewState.recipientEmailAddress?.let { viewBinding.etRecipients.addEmailAddress(it) }
            viewBinding.etSubject.setText(viewState.emailSubject)
            viewBinding.tilSubject.isHintAnimationEnabled = true
            viewBinding.etBody.setText(viewState.emailBody)
            viewBinding.tilBody.isHintAnimationEnabled = true
        }

        // isInvisible keeps each error's space in the layout, so showing an error does not shift
        // the fields.
        viewBinding.tvSenderError.isInvisible = !viewState.showInvalidEmitterEmailError
        viewBinding.tvRecipientsError.isInvisible = !viewState.showInvalidRecipientEmailError
        // Expands CC/BCC so their errors can be seen. This path never collapses the group.
        if (viewState.showInvalidCcEmailError || viewState.showInvalidBccEmailError) {
            expandCcBcc(true)
        }
        viewBinding.tvCcError.isInvisible = !viewState.showInvalidCcEmailError
        viewBinding.tvBccError.isInvisible = !viewState.showInvalidBccEmailError

        viewBinding.tvCompany.text = viewState.companyName
        // The whole attachment list is resubmitted each time, so adding or removing a file shows
        // up through the next view state.
        extraAttachmentsAdapter.submitList(viewState.extraAttachmentList)
    }

    /**
     * Sets the group's visibility and the matching up or down arrow in one place, for both the
     * toggle button and the error path.
     */
    private fun expandCcBcc(isExpanded: Boolean) {
        viewBinding.vgCcBcc.isVisible = isExpanded

        viewBinding.ibExpandCcBcc.setImageResource(
            if (isExpanded) R.drawable.ic_full_arrow_up_16dp_grey_n_1 else R.drawable.ic_full_arrow_down_16dp_grey_n_1
        )
    }

    /**
     * GoBack sets the result before dismissFlowModal. Every other navigation event is ignored.
     */
    private fun handleNavigationEvent(navigationEvent: DefaultNavigationEvent) {
        when (navigationEvent) {
            DefaultNavigationEvent.GoBack -> {
                setFragmentResult(REQUEST_KEY_COMPOSE_EMAIL, bundleOf())
                dismissFlowModal()
            }
            else -> Unit
        }.exhaustive
    }

    /**
     * Errors use the shared error snackbar. An oversized extra attachment shows an alert snackbar
     * on this fragment's view.
     */
    private fun handleActionEvent(actionEvent: ComposeEmailActionEvent) {
        when (actionEvent) {
            is ComposeEmailActionEvent.Error -> showErrorSnackbar(actionEvent.error)
            ComposeEmailActionEvent.InvalidSizeExtraAttachment -> SolberaAlertSnackbar(
                this.requireView(),
                getString(R.string.compose_email_error_file_too_large)
            ).show()
        }.exhaustive
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * created, before it starts. Only an OK result carrying a URI reaches addFileFromUri; a
     * cancelled pick does nothing.
     */
    private val startActivityForResult =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.data?.let {
                    viewModel.addFileFromUri(requireContext(), it)
                }
            }
        }

    /**
     * Removing an item only calls the view model; the list shown changes once the next view state
     * is submitted.
     */
    private val extraAttachmentsAdapter: ExtraAttachmentsAdapter by lazy {
        ExtraAttachmentsAdapter { viewModel.removeExtraAttachment(it) }
    }
}
