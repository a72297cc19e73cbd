/*
 * Modal that confirms cancelling an invoice and lets the user pick an emission date, which
 * defaults to the current moment. The date is kept in emissionDate and shown in the text field. A
 * date picker, opened from the field or its layout, changes it. On confirmation the date is sent
 * in the fragment result under ARG_EMISSION_DATE. Cancel and the toolbar close icon dispatch a
 * back press and send no result.
 */
package fr.solbera.invoices.invoices.detail.cancel

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.toCalendar
import fr.solbera.invoices.R
import fr.solbera.invoices.databinding.FragmentCancelInvoiceConfirmationBinding
import java.util.Calendar
import java.util.Date

class CancelInvoiceConfirmationFragment :
    BaseModalFragment(R.layout.fragment_cancel_invoice_confirmation) {

    companion object {
        const val REQUEST_KEY_CANCEL_INVOICE_CONFIRMATION =
            "request_key_cancel_invoice_confirmation"

        const val ARG_EMISSION_DATE = "arg_emission_date"

        fun newInstance(): CancelInvoiceConfirmationFragment {
            return CancelInvoiceConfirmationFragment()
        }
    }

    private val viewBinding: FragmentCancelInvoiceConfirmationBinding by viewBinding(
        FragmentCancelInvoiceConfirmationBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * Set when the fragment is constructed. savedInstanceState does not restore it, so a recreated
     * fragment starts again from the current moment.
     */
    private var emissionDate: Date = Calendar.getInstance().time

    override fun buildNavigation(): NavigationBuilder = GreyNavigationBuilder()
        .toolbarId(R.id.toolbar)
        .withCloseNavigationIcon()
        .toolbarNavigationIconListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

    private fun showDatePicker() {
        // The picker opens on the date chosen so far.
        val cal = emissionDate.toCalendar()
        // The new date starts from the current moment with its year, month and day replaced, so it
        // keeps the current time of day. monthOfYear is zero-based like Calendar.MONTH: picking 5
        // March passes 2 and stores March.
        val datePickerDialog = DatePickerDialog.newInstance(
            { _, year, monthOfYear, dayOfMonth ->
                emissionDate =
                    Calendar.getInstance().apply {
                        set(Calendar.YEAR, year)
                        set(Calendar.MONTH, monthOfYear)
                        set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    }.time
                // Keeps the shown text in step with the date that will be sent.
                viewBinding.etEmissionDate.setText(
                    Formats.fullDateFormatWithSlashes.format(emissionDate)
                )
            },
            cal[Calendar.YEAR],
            cal[Calendar.MONTH],
            cal[Calendar.DAY_OF_MONTH]
        )
        // Tints the picker with the app colour.
        datePickerDialog.setAccentColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.app_color
            )
        )
        // Shown with a null tag in the parent fragment manager.
        datePickerDialog.show(parentFragmentManager, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A tap on either the input layout or its edit text opens the same picker.
        viewBinding.tilEmissionDate.setOnClickListener {
            showDatePicker()
        }

        viewBinding.etEmissionDate.setOnClickListener {
            showDatePicker()
        }

        // Shows the default date before the user has picked one.
        viewBinding.etEmissionDate.setText(Formats.fullDateFormatWithSlashes.format(emissionDate))

        viewBinding.btnCancelInvoice.setOnClickListener {
            // bundleOf stores the Date as a Serializable value, so the listener reads it back
            // under ARG_EMISSION_DATE.
            setFragmentResult(
                REQUEST_KEY_CANCEL_INVOICE_CONFIRMATION,
                bundleOf(
                    ARG_EMISSION_DATE to emissionDate
                )
            )

            dismissModal()
        }

        // Leaves without posting a result, so the invoice is not cancelled.
        viewBinding.btnCancel.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
