/*
 * Shows one text line in a modal editor. The line is read from the arguments on each access to
 * viewState. Save sends a copy with the edited description and delete sends the untouched line,
 * each under its own request key, and both then dismiss the modal. The toolbar arrow calls
 * onBackPressed and sets no result.
 */
package fr.solbera.invoices.common.textlinedetail

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.AppColorNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.utils.toNullIfEmpty
import fr.solbera.core.utils.withArguments
import fr.solbera.data.invoices.models.InvoiceTextLine
import fr.solbera.invoices.R as AppResources
import fr.solbera.invoices.databinding.FragmentInvoiceTextLineBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

/**
 * Edits the text of one text line. Saving returns the updated line under
 * REQUEST_KEY_TEXT_LINE_UPDATED, deleting returns it under REQUEST_KEY_TEXT_LINE_DELETED.
 */
class InvoiceTextLineFragment : BaseModalFragment(AppResources.layout.fragment_invoice_text_line) {

    /**
     * Binds to the view inflated from the layout given to BaseModalFragment.
     */
    private val viewBinding by viewBinding(
        FragmentInvoiceTextLineBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback(),
    )

    /**
     * The line is taken from the arguments on every read of viewState, not cached. The arguments
     * are kept by the fragment across recreation.
     */
    private val viewState: InvoiceTextLineViewState
        get() {
            val bundle = requireArguments()
            // From API 33 the typed getParcelable overload is used. Older versions use the
            // deprecated untyped call followed by a safe cast.
            val line = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(ARG_INVOICE_TEXT_LINE, InvoiceTextLine::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>(ARG_INVOICE_TEXT_LINE) as? InvoiceTextLine
            }
            // The line must be present. newInstance always sets it, and a missing or wrongly typed
            // value throws here.
            return InvoiceTextLineViewState(line!!)
        }

    override fun buildNavigation(): NavigationBuilder =
        AppColorNavigationBuilder()
            .toolbarId(AppResources.id.toolbar)
            .withBackNavigationIcon()
            .toolbarNavigationIconListener { onBackPressed() }
            .toolbarTitleRes(AppResources.string.invoice_edit_add_invoice_text_line)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The line is read once, so both click handlers work from the same original line.
        val invoiceLine = viewState.invoiceLine
        viewBinding.etDescription.setText(invoiceLine.description)
        viewBinding.btnSave.setOnClickListener {
            hideKeyboard()
            // The description is trimmed and passed through toNullIfEmpty. copy changes only the
            // description, so the other fields still identify the line for the receiver.
            val description = viewBinding.etDescription.text.toString().trim().toNullIfEmpty()
            setFragmentResult(
                REQUEST_KEY_TEXT_LINE_UPDATED,
                bundleOf(ARG_INVOICE_TEXT_LINE to invoiceLine.copy(description = description))
            )
            dismissModal()
        }
        viewBinding.btnDeleteLine.setOnClickListener {
            hideKeyboard()
            // Deletion returns the line as it was received, ignoring any unsaved edit in the
            // field.
            setFragmentResult(REQUEST_KEY_TEXT_LINE_DELETED, bundleOf(ARG_INVOICE_TEXT_LINE to invoiceLine))
            dismissModal()
        }
    }

    companion object {
        const val REQUEST_KEY_TEXT_LINE_UPDATED = "request_key_text_line_updated"
        const val REQUEST_KEY_TEXT_LINE_DELETED = "request_key_text_line_deleted"
        const val ARG_INVOICE_TEXT_LINE = "arg_invoice_text_line"

        fun newInstance(invoiceTextLine: InvoiceTextLine): InvoiceTextLineFragment =
            InvoiceTextLineFragment().withArguments(ARG_INVOICE_TEXT_LINE to invoiceTextLine)
    }
}
