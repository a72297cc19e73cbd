/*
 * Lets the user edit an invoice schedule, made of a day of the month and an optional month and
 * year, inside a modal screen, then hands the result back to whoever opened it. The schedule
 * arrives in the arguments and is held in one field. The day field, the calendar picker's result
 * and both buttons all read or replace that field. The primary button checks that the day is
 * between 1 and 31, then returns the edited schedule. The secondary button, shown only for a
 * schedule that has an id, sends a disable signal with an empty bundle, and both buttons then
 * close the screen through the back dispatcher.
 */
package fr.solbera.invoices.invoices.schedule

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.components.extension.setOnEditorActionListener
import fr.solbera.components.extension.setTextWatcher
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.capitalized
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaAlertSnackbar
import fr.solbera.data.invoices.models.InvoiceSchedule
import fr.solbera.invoices.R as AppResources
import fr.solbera.invoices.databinding.FragmentInvoiceScheduleBinding
import java.util.Date

class InvoiceScheduleFragment : BaseModalFragment(AppResources.layout.fragment_invoice_schedule) {

    /**
     * Binds to the view the base class inflates from the layout passed to the constructor, rather
     * than inflating its own.
     */
    private val viewBinding: FragmentInvoiceScheduleBinding by viewBinding(
        FragmentInvoiceScheduleBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * Working copy of the schedule, replaced by copy() on each edit so the whole schedule can be
     * returned as one parcelable.
     */
    private lateinit var schedule: InvoiceSchedule

    override fun buildNavigation(): NavigationBuilder = NavigationBuilder()
        .toolbarId(AppResources.id.toolbar)
        .toolbarTitleRes(AppResources.string.invoice_schedule_title)
        .toolbarTitleColor(AppResources.color.grey_n_1)
        .toolbarBackgroundRes(android.R.color.transparent)
        .withBackNavigationIcon()
        .toolbarNavigationIconColor(AppResources.color.grey_n_3)
        .toolbarNavigationIconListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        .toolbarStatusBarColor(AppResources.color.grey_n_6)

    /**
     * Hides the keyboard before the base back handling runs, so it does not stay open over the
     * previous screen.
     */
    override fun onBackPressed(): Boolean {
        hideKeyboard()
        return super.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Init data
        if (!this::schedule.isInitialized) {
            val bundle = requireArguments()
            // Android 13 (TIRAMISU) added the typed getParcelable; older versions need the
            // deprecated untyped call and a cast.
            val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(ARG_SCHEDULE, InvoiceSchedule::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable(ARG_SCHEDULE) as? InvoiceSchedule
            }
            // Throws if the arguments lack ARG_SCHEDULE, so this screen must be created through
            // newInstance.
            schedule = parcelable!!
        }

        // Day
        viewBinding.etDay.setTextWatcher(
            onTextChanged = { text, _, _, _ ->
                schedule = schedule.copy(
                    day = if (text.isBlank()) 0 else text.trim().toString().toInt()
                )
            }
        )
        viewBinding.etDay.setOnEditorActionListener(onDone = { hideKeyboard() })

        // Month and year
        viewBinding.etMonthYear.setOnClickListener {
            hideKeyboard()

            val dialog = InvoiceScheduleCalendarFragment.newInstance(schedule)
            // The listener is registered again on every click under the same key. A missing
            // "arg_date" gives a null date, which is then shown as the infinite text.
            setFragmentResultListener("request_key_invoice_schedule_calendar") { _, result ->
                val date = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    result.getSerializable("arg_date", Date::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    result.getSerializable("arg_date") as? Date
                }
                schedule = schedule.copy(
                    monthYear = date
                )
                updateScheduleTexts()
            }

            dialog.showModal(parentFragmentManager)
        }

        // Primary button
        viewBinding.btnPrimaryAction.setOnClickListener {
            // A blank day field is stored as 0, so it fails this check just like 32 would. The
            // error snackbar leaves the screen open.
            if (schedule.day !in 1..31) {
                SolberaAlertSnackbar(
                    requireView(),
                    getString(AppResources.string.invoice_schedule_date_error)
                ).show()
            } else {
                // The result reuses the ARG_SCHEDULE key, so the caller reads the edited schedule
                // the same way the arguments were written.
                setFragmentResult(REQUEST_KEY_UPDATE_INVOICE_SCHEDULE, bundleOf(ARG_SCHEDULE to schedule))
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }

        // Secondary button
        viewBinding.btnSecondaryAction.apply {
            // Visibility is decided once, when the view is created; a schedule with a null id
            // cannot be disabled from here.
            visibility = if (schedule.id != null) View.VISIBLE else View.GONE
            setOnClickListener {
                // The request key alone carries the meaning, so the bundle is empty.
                setFragmentResult(REQUEST_KEY_DISABLE_INVOICE_SCHEDULE, bundleOf())
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }

        updateScheduleTexts()
    }

    /**
     * Refreshes both fields from the schedule. For example, day 5 with a null monthYear shows "5"
     * and the infinite month-year string.
     */
    private fun updateScheduleTexts() {
        viewBinding.etDay.setText(schedule.day.toString())
        viewBinding.etMonthYear.setText(
            schedule.monthYear
                ?.let { Formats.monthYearFormat.capitalized().format(it) }
                ?: getString(AppResources.string.invoice_schedule_month_year_infinite)
        )
    }

    companion object {
        const val ARG_SCHEDULE = "schedule"

        const val REQUEST_KEY_UPDATE_INVOICE_SCHEDULE = "request_key_update_invoice_schedule"
        const val REQUEST_KEY_DISABLE_INVOICE_SCHEDULE = "request_key_disable_invoice_schedule"

        /**
         * The only shown way to supply the schedule that onViewCreated requires.
         */
        fun newInstance(schedule: InvoiceSchedule): InvoiceScheduleFragment =
            InvoiceScheduleFragment().withArguments(ARG_SCHEDULE to schedule)
    }
}
