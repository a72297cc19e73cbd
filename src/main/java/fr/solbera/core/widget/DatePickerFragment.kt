/*
 * Dialog fragment that shows the platform date picker prefilled from an argument date, optionally
 * bounded by minimum and maximum dates, and emits the picked day as a Date result. newInstance
 * stores the three nullable dates in the arguments, and onCreateDialog reads each back with the
 * typed getSerializable on API 33 and later, or with a cast on older versions.
 */
package fr.solbera.core.widget

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.widget.DatePicker
import androidx.appcompat.app.AppCompatDialogFragment
import fr.solbera.core.result.ResultEmitter
import fr.solbera.core.result.dismiss
import fr.solbera.core.utils.withArguments
import java.util.Calendar
import java.util.Date

class DatePickerFragment : AppCompatDialogFragment(), DatePickerDialog.OnDateSetListener, ResultEmitter<Date> {
    companion object {
        private const val ARG_DATE = "date"
        private const val ARG_MIN_DATE = "min_date"
        private const val ARG_MAX_DATE = "max_date"

        fun newInstance(date: Date?, minDate: Date? = null, maxDate: Date? = null) = DatePickerFragment().withArguments(
            ARG_DATE to date,
            ARG_MIN_DATE to minDate,
            ARG_MAX_DATE to maxDate,
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val date = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getSerializable(ARG_DATE, Date::class.java)
            else it.getSerializable(ARG_DATE) as? Date
        }
        val calendar = Calendar.getInstance()
        // A missing date leaves the calendar at the current time, so the picker opens on today.
        date?.let { calendar.time = it }
        val dialog = DatePickerDialog(requireContext(), this, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getSerializable(ARG_MIN_DATE, Date::class.java)
            else it.getSerializable(ARG_MIN_DATE) as? Date
        }?.let {
            // Each bound is applied only when its argument is present; otherwise the picker stays
            // unbounded on that side.
            dialog.datePicker.minDate = it.time
        }
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getSerializable(ARG_MAX_DATE, Date::class.java)
            else it.getSerializable(ARG_MAX_DATE) as? Date
        }?.let {
            dialog.datePicker.maxDate = it.time
        }

        return dialog
    }

    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // Emit the date picked by the user as the result
        val date = Calendar.getInstance().apply {
            // clear() zeroes the time fields, so the Date is midnight local time of the picked
            // day; monthOfYear is zero-based like Calendar.MONTH, so 0 means January.
            clear()
            set(year, monthOfYear, dayOfMonth)
        }

        dismiss(date.time)
    }
}
