/*
 * Shows a modal month-and-year picker seeded from the InvoiceSchedule in the arguments, and
 * returns the choice as a fragment result under REQUEST_KEY_INVOICE_SCHEDULE_CALENDAR. The
 * schedule's monthYear feeds the lazy initial month and year, which initCalendarValues pushes into
 * the fields and the month adapter. The year arrows go through updateYear, and month taps come
 * back through the adapter callback into selectedMonth. Both buttons send a result and then close
 * the screen through the back dispatcher.
 */
package fr.solbera.invoices.invoices.schedule

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.menu.MenuAction
import fr.solbera.core.navigation.menu.MenuActions
import fr.solbera.core.utils.withArguments
import fr.solbera.data.invoices.models.InvoiceSchedule
import fr.solbera.invoices.R as AppResources
import fr.solbera.invoices.databinding.FragmentInvoiceScheduleCalendarBinding
import java.util.Calendar
import java.util.Date

class InvoiceScheduleCalendarFragment : BaseModalFragment(AppResources.layout.fragment_invoice_schedule_calendar) {

    companion object {

        const val ARG_SCHEDULE = "schedule"
        const val ARG_DATE = "arg_date"

        const val REQUEST_KEY_INVOICE_SCHEDULE_CALENDAR = "request_key_invoice_schedule_calendar"

        /**
         * Stores the schedule under ARG_SCHEDULE, which the schedule getter requires; a fragment
         * built without it fails on first access.
         */
        fun newInstance(schedule: InvoiceSchedule): InvoiceScheduleCalendarFragment =
            InvoiceScheduleCalendarFragment().withArguments(ARG_SCHEDULE to schedule)
    }

    private val viewBinding: FragmentInvoiceScheduleCalendarBinding by viewBinding(
        FragmentInvoiceScheduleCalendarBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback(),
    )

    /**
     * Re-reads the argument bundle on every access, using the typed getParcelable from API 33 and
     * the deprecated untyped call before that; throws NullPointerException if the argument is
     * missing.
     */
    private val schedule: InvoiceSchedule
        get() {
            val bundle = requireArguments()
            val parcelable: Parcelable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(ARG_SCHEDULE, InvoiceSchedule::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>(ARG_SCHEDULE) as? InvoiceSchedule
            }
            return parcelable!! as InvoiceSchedule
        }

    /**
     * Null when the schedule has no monthYear; otherwise a default-zone Calendar set to that date.
     */
    private val scheduleCalendar: Calendar? by lazy {
        schedule.monthYear?.let {
            Calendar.getInstance().also {
                it.time = schedule.monthYear!!
            }
        }
    }

    /**
     * Calendar.MONTH is zero-based like the enum ordinals, so MONTH 2 maps to MARCH; the result is
     * null when there is no schedule calendar.
     */
    private val initialMonth: InvoiceScheduleCalendarMonth? by lazy {
        InvoiceScheduleCalendarMonth.entries.firstOrNull {
            scheduleCalendar?.get(Calendar.MONTH) == it.ordinal
        }
    }

    private val initialYear: Int by lazy {
        (scheduleCalendar ?: Calendar.getInstance())
            .get(Calendar.YEAR)
    }

    private var selectedMonth: InvoiceScheduleCalendarMonth? = null
    private var selectedYear: Int? = null

    private val monthsAdapter by lazy {
        InvoiceScheduleCalendarMonthAdapter { month ->
            selectedMonth = month
        }
    }

    /**
     * updateYear clears the adapter selection and, through its callback, sets selectedMonth to
     * null, so the initial month must be restored after it, not before.
     */
    private fun initCalendarValues() {
        selectedYear = initialYear
        updateYear(initialYear)
        selectedMonth = initialMonth
        monthsAdapter.setSelectedMonthPosition(initialMonth?.ordinal)
    }

    private fun updateYear(year: Int) {
        selectedYear = year
        monthsAdapter.setSelectedYear(year)
        // The previous-year arrow is dimmed while the year is the current one or earlier, matching
        // its click handler, which never goes below the current year.
        viewBinding.ivPreviousYear.alpha = if (year > Calendar.getInstance().get(Calendar.YEAR)) 1.0f else 0.5f
        viewBinding.tvYear.text = year.toString()
    }

    override fun buildNavigation(): NavigationBuilder {
        return NavigationBuilder()
            .toolbarId(AppResources.id.toolbar)
            .toolbarBackgroundRes(android.R.color.transparent)
            .withCloseNavigationIcon()
            .toolbarNavigationIconColor(AppResources.color.grey_n_3)
            .toolbarNavigationIconListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
            .menuRes(
                AppResources.menu.invoice_schedule_calendar,
                MenuActions.MenuActionItem.item(
                    AppResources.id.menu_refresh,
                    object : MenuAction {
                        // The refresh item discards the user's picks and restores the schedule's
                        // values.
                        override fun execute() {
                            initCalendarValues()
                        }
                    },
                )
            )
            .toolbarStatusBarColor(AppResources.color.grey_n_6)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initCalendarValues()
        viewBinding.ivPreviousYear.setOnClickListener {
            // Steps back only while the selected year is after the current year; otherwise
            // updateYear reruns with the same year, which still clears the month selection.
            updateYear(if (selectedYear!! > Calendar.getInstance().get(Calendar.YEAR)) selectedYear!! - 1 else selectedYear!!)
        }
        viewBinding.ivNextYear.setOnClickListener {
            updateYear(selectedYear!! + 1)
        }
        viewBinding.rvMonths.adapter = monthsAdapter
        monthsAdapter.submitList(InvoiceScheduleCalendarMonth.entries.toList())
        viewBinding.btnPrimaryAction.setOnClickListener {
            // The empty bundle carries no ARG_DATE, unlike the secondary button, which always sets
            // the key, possibly to null.
            setFragmentResult(REQUEST_KEY_INVOICE_SCHEDULE_CALENDAR, bundleOf())
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        viewBinding.btnSecondaryAction.setOnClickListener {
            val date: Date? = if (selectedYear != null && selectedMonth != null) {
                val calendarDate = Calendar.getInstance()
                // Day 1 is set first so changing the month cannot overflow: on the 31st, moving to
                // February would otherwise roll into March. The day is then raised to the month's
                // last day, for example 28 or 29 for February, and the current time of day is
                // kept.
                calendarDate.set(Calendar.DAY_OF_MONTH, 1)
                calendarDate.set(Calendar.YEAR, selectedYear!!)
                calendarDate.set(Calendar.MONTH, selectedMonth!!.ordinal)
                calendarDate.set(Calendar.DAY_OF_MONTH, calendarDate.getActualMaximum(Calendar.DAY_OF_MONTH))
                calendarDate.time
            } else {
                null
            }


            setFragmentResult(
                REQUEST_KEY_INVOICE_SCHEDULE_CALENDAR,
                bundleOf(ARG_DATE to date)
            )
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
