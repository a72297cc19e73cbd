/*
 * Shows a dialog that lets the user move an invoice to one of three statuses: SAVED, SENT or PAID.
 * The current status and the credit-note flag are stored in the fragment arguments by newInstance
 * and read back by the invoiceStatus and isCreditNote getters. In onViewCreated, each row's radio
 * button is checked only for the current status, and its label is worded according to the
 * credit-note flag. Tapping a different status posts a fragment result under
 * REQUEST_KEY_UPDATE_INVOICE_STATUS, with the new status stored under ARG_INVOICE_STATUS, and then
 * the dialog closes. Create the dialog only through newInstance, because the getters fail when the
 * arguments are missing.
 */
package fr.solbera.invoices.invoices.edit.views

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import fr.solbera.core.utils.withArguments
import fr.solbera.data.invoices.models.InvoiceStatus
import fr.solbera.invoices.R as AppResources
import fr.solbera.invoices.databinding.DialogUpdateInvoiceStatusBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class UpdateInvoiceStatusDialog : AppCompatDialogFragment() {

    companion object {
        val TAG: String = UpdateInvoiceStatusDialog::class.java.simpleName

        /**
         * Public because it is also the key of the status in the result bundle, so listeners read
         * the chosen status with this same key.
         */
        const val ARG_INVOICE_STATUS = "arg_invoice_status"
        private const val ARG_IS_CREDIT_NOTE = "arg_is_credit_note"
        /**
         * Listeners must register for fragment results under this key to receive the chosen
         * status.
         */
        const val REQUEST_KEY_UPDATE_INVOICE_STATUS = "request_key_update_invoice_status"

        /**
         * Stores both values under the ARG keys that the invoiceStatus and isCreditNote getters
         * read back.
         */
        fun newInstance(
            invoiceStatus: InvoiceStatus,
            isCreditNote: Boolean
        ) = UpdateInvoiceStatusDialog()
            .withArguments(
                ARG_INVOICE_STATUS to invoiceStatus,
                ARG_IS_CREDIT_NOTE to isCreditNote
            )
    }

    /**
     * CreateMethod.BIND binds to the view returned by onCreateView instead of inflating a new one,
     * so onCreateView must inflate the dialog_update_invoice_status layout.
     */
    private val viewBinding: DialogUpdateInvoiceStatusBinding by viewBinding(
        DialogUpdateInvoiceStatusBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * Read from the arguments on every access rather than cached; throws if the arguments are
     * absent or hold no InvoiceStatus under the key.
     */
    private val invoiceStatus: InvoiceStatus
        get() {
            val bundle = requireArguments()
            // The typed getSerializable overload only exists from API 33 on
            val status: InvoiceStatus? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(ARG_INVOICE_STATUS, InvoiceStatus::class.java)
            } else {
                // The safe cast gives null for a value of the wrong type, which then fails at the
                // !! below.
                bundle.getSerializable(ARG_INVOICE_STATUS) as? InvoiceStatus
            }
            return status!!
        }

    /**
     * getBoolean returns false when the key is missing.
     */
    private val isCreditNote: Boolean
        get() = requireArguments().getBoolean(ARG_IS_CREDIT_NOTE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run here, before the dialog is created, for the no-title style and the
        // WideDialog theme to apply.
        setStyle(STYLE_NO_TITLE, AppResources.style.WideDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(AppResources.layout.dialog_update_invoice_status, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.tvTitle.setText(
            if (isCreditNote) {
                AppResources.string.invoice_detail_dialog_update_status_title_credit_note
            } else {
                AppResources.string.invoice_detail_dialog_update_status_title
            }
        )

        // The SENT and PAID blocks below follow the same pattern. For example, if the current
        // status is SENT, only rbSent is checked.
        InvoiceStatus.SAVED.let { status ->
            viewBinding.rbSaved.isChecked = invoiceStatus == status
            viewBinding.tvSaved.text = status.getWording(requireContext(), isCreditNote)
            viewBinding.tvSaved.setOnClickListener {
                // Tapping the status that is already current posts no result, so the listener
                // never sees a no-op change; the dialog is dismissed either way.
                if (invoiceStatus != status) {
                    setFragmentResult(
                        REQUEST_KEY_UPDATE_INVOICE_STATUS,
                        bundleOf(
                            ARG_INVOICE_STATUS to status
                        )
                    )
                }
                dismiss()
            }
        }

        InvoiceStatus.SENT.let { status ->
            viewBinding.rbSent.isChecked = invoiceStatus == status
            viewBinding.tvSent.text = status.getWording(requireContext(), isCreditNote)
            viewBinding.tvSent.setOnClickListener {
                if (invoiceStatus != status) {
                    setFragmentResult(
                        REQUEST_KEY_UPDATE_INVOICE_STATUS,
                        bundleOf(
                            ARG_INVOICE_STATUS to status
                        )
                    )
                }
                dismiss()
            }
        }

        InvoiceStatus.PAID.let { status ->
            viewBinding.rbPaid.isChecked = invoiceStatus == status
            viewBinding.tvPaid.text = status.getWording(requireContext(), isCreditNote)
            viewBinding.tvPaid.setOnClickListener {
                if (invoiceStatus != status) {
                    setFragmentResult(
                        REQUEST_KEY_UPDATE_INVOICE_STATUS,
                        bundleOf(
                            ARG_INVOICE_STATUS to status
                        )
                    )
                }
                dismiss()
            }
        }

        // Closes without posting a result, so the status stays unchanged.
        viewBinding.tvCancel.setOnClickListener {
            dismiss()
        }
    }
}
