/*
 * Shows a dialog that lets the user pick an emission date and returns it when they validate. The
 * date starts as the Calendar created with the dialog, which holds the current date and time.
 * Tapping the date text opens a date picker on the parent fragment manager, and its callback
 * replaces the calendar and the displayed text. Validate publishes the chosen time as a Date under
 * ARG_DATE and closes the dialog. Cancel closes it without publishing anything.
 */
package fr.solbera.invoices.invoices.schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import fr.solbera.core.utils.Formats
import fr.solbera.invoices.R as AppResources
import fr.solbera.invoices.databinding.DialogInvoiceValidateScheduleBinding
import java.util.Calendar
import java.util.GregorianCalendar

class InvoiceValidateScheduleDialog : AppCompatDialogFragment() {

    private val calendarNow: Calendar = Calendar.getInstance()
    private val viewBinding: DialogInvoiceValidateScheduleBinding by viewBinding(
        DialogInvoiceValidateScheduleBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * Starts as the very same object as calendarNow. A pick replaces the reference with a new
     * calendar and leaves calendarNow unchanged.
     */
    private var emissionCalendar: Calendar = calendarNow

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drops the dialog's title bar and applies the app's wide dialog style.
        setStyle(STYLE_NO_TITLE, AppResources.style.WideDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The binding delegate later binds to this inflated view.
        return inflater.inflate(AppResources.layout.dialog_invoice_validate_schedule, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.tvDate.text =
            Formats.fullDateFormatWithSlashes.format(emissionCalendar.time)

        viewBinding.tvDate.setOnClickListener {
            getCalendarDatePicker(
                emissionCalendar,
                callback = { calendar ->
                    emissionCalendar = calendar
                    viewBinding.tvDate.text =
                        Formats.fullDateFormatWithSlashes.format(emissionCalendar.time)
                }
            )
        }

        // If the user never picks a date, the returned Date still holds the time of day from when
        // the dialog was created.
        viewBinding.btnValidate.setOnClickListener {
            setFragmentResult(
                REQUEST_KEY_INVOICE_VALIDATE_SCHEDULE, bundleOf(
                    ARG_DATE to emissionCalendar.time
                )
            )
            dismiss()
        }
        viewBinding.btnCancel.setOnClickListener {
            dismiss()
        }
    }

    /**
     * The picker opens at the current calendar's day. Calendar.MONTH and GregorianCalendar both
     * count months from zero, so January goes in as 0 and comes back as 0.
     */
    private fun getCalendarDatePicker(currentDate: Calendar, callback: (Calendar) -> Unit) {
        val year = currentDate.get(Calendar.YEAR)
        val month = currentDate.get(Calendar.MONTH)
        val day = currentDate.get(Calendar.DAY_OF_MONTH)
        val datePickerDialog = DatePickerDialog.newInstance(
            { _, mYear, mMonth, mDay ->
                callback(GregorianCalendar(mYear, mMonth, mDay))
            },
            year,
            month,
            day
        )
        datePickerDialog.setAccentColor(
            ContextCompat.getColor(
                requireContext(),
                AppResources.color.app_color
            )
        )
        // Shown on the parent fragment manager, so the picker sits alongside this dialog.
        datePickerDialog.show(parentFragmentManager, "Datepickerdialog")
    }

    companion object {
        const val ARG_DATE = "arg_date"

        const val REQUEST_KEY_INVOICE_VALIDATE_SCHEDULE = "request_key_invoice_validate_schedule"

        const val TAG: String = "InvoiceValidateScheduleDialog"

        /**
         * Takes no arguments; the date is always first set from the current time.
         */
        fun newInstance(): InvoiceValidateScheduleDialog {
            return InvoiceValidateScheduleDialog()
        }
    }
}
