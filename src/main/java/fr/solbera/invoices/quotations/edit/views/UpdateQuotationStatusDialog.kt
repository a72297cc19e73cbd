/*
 * Shows a dialog listing four quotation statuses, each as a radio button beside a clickable label,
 * with the radio of the current status checked. The current status travels in the fragment
 * arguments: newInstance writes it and the quotationStatus getter reads it back on every access.
 * Tapping a label whose status differs from the current one passes that status to
 * onQuotationStatusSelectedCallback. Any label tap, including the current status, and the cancel
 * text then dismiss the dialog. While the host has not assigned the callback, taps only dismiss.
 */
package fr.solbera.invoices.quotations.edit.views

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import fr.solbera.core.utils.withArguments
import fr.solbera.data.quotations.models.QuotationStatus
import fr.solbera.invoices.R
import fr.solbera.invoices.databinding.DialogUpdateQuotationStatusBinding
import fr.solbera.invoices.utils.getWording
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class UpdateQuotationStatusDialog : AppCompatDialogFragment() {

    /**
     * Bound with CreateMethod.BIND to the view that onCreateView inflates, so it can only be used
     * once that view exists, from onViewCreated on.
     */
    private val viewBinding by viewBinding(DialogUpdateQuotationStatusBinding::class.java, CreateMethod.BIND, emptyVbCallback())

    var onQuotationStatusSelectedCallback: ((QuotationStatus) -> Unit)? = null

    /**
     * Re-read from the arguments on each access; requireArguments throws when no arguments were
     * set, and the !! throws when the key is absent or holds another type.
     */
    private val quotationStatus: QuotationStatus
        get() {
            val bundle = requireArguments()
            // The typed getSerializable overload only exists from API 33
            val serializable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(ARG_QUOTATION_STATUS, QuotationStatus::class.java)
            } else {
                bundle.getSerializable(ARG_QUOTATION_STATUS) as? QuotationStatus
            }
            return serializable!!
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is built, which is why it sits in onCreate rather
        // than onViewCreated.
        setStyle(STYLE_NO_TITLE, R.style.WideDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_update_quotation_status, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.rbSaved.isChecked = quotationStatus.let {
            it === QuotationStatus.SAVED
        }

        viewBinding.tvSaved.text = QuotationStatus.SAVED.getWording(context = requireContext())
        // Example: with current status ACCEPTED, tapping this label reports SAVED and closes; by
        // the same pattern, tapping the current status's own label closes without a callback.
        viewBinding.tvSaved.setOnClickListener {
            quotationStatus.takeIf {
                it !== QuotationStatus.SAVED
            }?.let {
                onQuotationStatusSelectedCallback?.invoke(QuotationStatus.SAVED)
            }

            dismiss()
        }

        viewBinding.rbAccepted.isChecked = quotationStatus.let {
            it === QuotationStatus.ACCEPTED
        }

        viewBinding.tvAccepted.text = QuotationStatus.ACCEPTED.getWording(context = requireContext())
        viewBinding.tvAccepted.setOnClickListener {
            quotationStatus.takeIf {
                it !== QuotationStatus.ACCEPTED
            }?.let {
                onQuotationStatusSelectedCallback?.invoke(QuotationStatus.ACCEPTED)
            }

            dismiss()
        }

        viewBinding.rbRefused.isChecked = quotationStatus.let {
            it === QuotationStatus.REFUSED
        }

        viewBinding.tvRefused.text = QuotationStatus.REFUSED.getWording(context = requireContext())
        viewBinding.tvRefused.setOnClickListener {
            quotationStatus.takeIf {
                it !== QuotationStatus.REFUSED
            }?.let {
                onQuotationStatusSelectedCallback?.invoke(QuotationStatus.REFUSED)
            }

            dismiss()
        }

        viewBinding.rbCancelled.isChecked = quotationStatus.let {
            it === QuotationStatus.CANCELLED
        }

        viewBinding.tvCancelled.text = QuotationStatus.CANCELLED.getWording(context = requireContext())
        viewBinding.tvCancelled.setOnClickListener {
            quotationStatus.takeIf {
                it !== QuotationStatus.CANCELLED
            }?.let {
                onQuotationStatusSelectedCallback?.invoke(QuotationStatus.CANCELLED)
            }

            dismiss()
        }

        // Closes without reporting any status.
        viewBinding.tvCancel.setOnClickListener {
            dismiss()
        }
    }

    companion object {

        private const val ARG_QUOTATION_STATUS = "arg_quotation_status"

        val TAG: String = UpdateQuotationStatusDialog::class.java.simpleName

        /**
         * Stores the status under ARG_QUOTATION_STATUS, the key the quotationStatus getter reads;
         * creating the dialog any other way leaves that getter throwing.
         */
        fun newInstance(quotationStatus: QuotationStatus): UpdateQuotationStatusDialog {
            return UpdateQuotationStatusDialog().withArguments(ARG_QUOTATION_STATUS to quotationStatus)
        }
    }
}
