/*
 * Shows a modal calendar in which the user picks one date, several dates or a date range, and
 * reports the choice to the caller through fragment results. One of the three companion factories
 * widens the given bounds to contain any preselected dates, stores everything in the argument
 * bundle and fixes the selection mode. The private getters read that bundle back on every access.
 * When the view is created, initCalendarView configures the calendar from those arguments,
 * preselects dates and scrolls to a useful month, and the two buttons and the refresh menu item
 * are wired up. Applying posts a result under the key for the current mode and then triggers back
 * navigation, while leaving without applying posts an empty result under
 * REQUEST_KEY_NO_DATE_PICKED; hasApplied is the state that separates the two paths.
 */
package fr.solbera.core.widget

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import com.squareup.timessquare.CalendarPickerView
import fr.solbera.components.extension.px
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.R
import fr.solbera.core.databinding.FragmentDateRangePickerBinding
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.menu.MenuAction
import fr.solbera.core.navigation.menu.MenuActions
import fr.solbera.core.utils.withArguments
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import java.io.Serializable
import java.util.Calendar
import java.util.Date

/**
 * Instances should come from the companion factories, because the getters below require arguments
 * that only those factories put together.
 */
class DateRangePickerFragment : BaseModalFragment(R.layout.fragment_date_range_picker) {

    private val viewBinding: FragmentDateRangePickerBinding by viewBinding(
        FragmentDateRangePickerBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * Captured once when the fragment object is built, so it is the reference point for the scroll
     * choice below even if the screen stays open for a long time.
     */
    private val dateNow = Calendar.getInstance().time

    /**
     * Lazy because minDate and maxDate read the arguments, which the factories attach only after
     * the constructor has run; requireArguments would throw during construction. Both values are
     * milliseconds: now minus the lower bound, and upper bound minus now.
     */
    private val minDateDifferenceWithNow by lazy { dateNow.time - minDate.time }
    private val maxDateDifferenceWithNow by lazy { maxDate.time - dateNow.time }

    /**
     * Set by applyDateSelection before navigating back, and checked in onBackPressed so that a
     * finished pick does not also post the no-date result.
     */
    private var hasApplied = false

    /**
     * Uses the view binding, so it must run once the view exists; onViewCreated calls it before
     * wiring the buttons.
     */
    private fun initCalendarView() {
        with(viewBinding.viewCalendarPicker) {
            setDateTypeface(ResourcesCompat.getFont(requireContext(), R.font.nunito))

            // The same three calls are repeated in clearSelectedDates; keep them in step, or a
            // reset would change the bounds, mode or weekday letters.
            val initializerBuilder = init(minDate, maxDate)
                .inMode(selectionMode)
                .setShortWeekdays(this@DateRangePickerFragment.resources.getStringArray(R.array.week_days_first_letter))

            // hasSelection is true only when the factory received at least one date, so the
            // selection getters below are not read when nothing was preselected.
            if (hasSelection) {
                when (selectionMode) {
                    CalendarPickerView.SelectionMode.SINGLE -> initializerBuilder.withSelectedDate(this@DateRangePickerFragment.selectedDate)
                    CalendarPickerView.SelectionMode.MULTIPLE -> initializerBuilder.withSelectedDates(this@DateRangePickerFragment.selectedDates)
                    // Nulls are skipped, so a range given with only a start or only an end
                    // preselects a single day.
                    CalendarPickerView.SelectionMode.RANGE -> {
                        val selectedDates = mutableListOf<Date>()
                        selectedStartDate?.let(selectedDates::add)
                        selectedEndDate?.let(selectedDates::add)
                        initializerBuilder.withSelectedDates(selectedDates)
                    }
                }
            }
            setOnInvalidDateSelectedListener {
                // Invalid selections are ignored.
            }

            setOnScrollListener(object : AbsListView.OnScrollListener {
                override fun onScrollStateChanged(
                    view: AbsListView?,
                    scrollState: Int
                ) = Unit

                override fun onScroll(
                    view: AbsListView?,
                    firstVisibleItem: Int,
                    visibleItemCount: Int,
                    totalItemCount: Int
                ) {
                    // canScrollVertically(-1) is true once the list is no longer at its top, so
                    // the toolbar's selected state follows whether content has scrolled under it.
                    viewBinding.toolbar.isSelected =
                        viewBinding.viewCalendarPicker.canScrollVertically(-1)
                }
            })
            // Scroll target: the preselected date when there is one, otherwise whichever bound is
            // nearer to now. Example: with the lower bound 10 days before now and the upper bound
            // 30 days after, 10 < 30 picks minDate. If now lies before minDate, the first
            // difference is negative, so minDate is also chosen.
            val dateToReach = when {
                selectionMode == CalendarPickerView.SelectionMode.SINGLE && hasSelection -> this@DateRangePickerFragment.selectedDate
                // selectedDates keeps the caller's order (the factory sorts only a copy), so this
                // is the last date given, not necessarily the latest.
                selectionMode == CalendarPickerView.SelectionMode.MULTIPLE && hasSelection -> this@DateRangePickerFragment.selectedDates.last()
                // For a range the end is preferred, falling back to the start when only the start
                // was given.
                selectionMode == CalendarPickerView.SelectionMode.RANGE && hasSelection -> selectedEndDate
                    ?: selectedStartDate
                minDateDifferenceWithNow < maxDateDifferenceWithNow -> minDate
                else -> maxDate
            }
            scrollToDate(dateToReach)
        }

    }


    /**
     * This version of the calendar has no public way to clear a selection: initialising it again
     * with the same bounds, mode and weekday letters drops every selected date.
     */
    private fun CalendarPickerView.clearSelectedDates() {
        init(minDate, maxDate)
            .inMode(selectionMode)
            .setShortWeekdays(resources.getStringArray(R.array.week_days_first_letter))
    }

    /**
     * Triggered from the refresh menu item: drops the current selection and selects again the
     * reset dates passed to the factory, leaving the calendar empty when none were given.
     */
    private fun resetDateSelection() {
        with(viewBinding.viewCalendarPicker) {
            fling(0)
            clearSelectedDates()
            when (selectionMode) {
                CalendarPickerView.SelectionMode.SINGLE -> resetedDate?.let { selectDate(it) }
                // Each reset date is selected one by one; an empty list leaves nothing selected.
                CalendarPickerView.SelectionMode.MULTIPLE -> resetedDates.forEach { selectDate(it) }
                CalendarPickerView.SelectionMode.RANGE -> {
                    // Start is selected before end, so in range mode the second call completes the
                    // range begun by the first; each is skipped when absent.
                    if (resetedStartDate != null) {
                        selectDate(resetedStartDate)
                    }
                    if (resetedEndDate != null) {
                        selectDate(resetedEndDate)
                    }
                }
            }
        }
    }

    /**
     * Reads the selection straight from the calendar, not from the arguments, so it reports what
     * the user sees now, including an empty selection after the clear button.
     */
    private fun applyDateSelection() {
        // Set before any result is posted and before back navigation, so if onBackPressed runs it
        // skips the no-date result.
        hasApplied = true
        when (selectionMode) {
            CalendarPickerView.SelectionMode.SINGLE -> {
                // In single mode the calendar's selectedDate can be null when nothing is chosen;
                // that null goes into the bundle as is.
                val pickedDate = bundleOf(ARG_SELECTED_DATE to viewBinding.viewCalendarPicker.selectedDate)
                setFragmentResult(REQUEST_KEY_SINGLE_DATE_PICKED, pickedDate)
            }
            CalendarPickerView.SelectionMode.MULTIPLE -> {
                val pickedMultiDates = bundleOf(ARG_SELECTED_DATES to viewBinding.viewCalendarPicker.selectedDates)
                setFragmentResult(REQUEST_KEY_MULTIPLE_DATES_PICKED, pickedMultiDates)
            }
            CalendarPickerView.SelectionMode.RANGE -> {
                val pickedDates = viewBinding.viewCalendarPicker.selectedDates
                // With one picked day, the start is that day and the end is null. With two or more
                // entries, the first and last become start and end. An empty selection posts two
                // nulls.
                val selectedStartDate = when {
                    pickedDates.isNotEmpty() -> pickedDates.first()
                    else -> null
                }
                val selectedEndDate = when {
                    pickedDates.size >= 2 -> pickedDates.last()
                    else -> null
                }
                val pickedRangeDate = bundleOf(
                    ARG_SELECTED_START_DATE to selectedStartDate,
                    ARG_SELECTED_END_DATE to selectedEndDate
                )
                setFragmentResult(REQUEST_KEY_RANGE_DATES_PICKED, pickedRangeDate)
            }
        }
        // Closes the picker through the activity's back dispatcher, the same route the close icon
        // takes.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Closing goes through the back dispatcher like the apply path, and the refresh item runs
     * resetDateSelection instead of leaving the screen.
     */
    override fun buildNavigation(): NavigationBuilder {
        return GreyNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .withCloseNavigationIcon()
            .toolbarNavigationIconListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            .menuRes(
                R.menu.date_range_picker,
                MenuActions.MenuActionItem.item(
                    R.id.menu_refresh,
                    object : MenuAction {
                        override fun execute() = resetDateSelection()
                    }
                ))
    }

    /**
     * Posts an empty bundle under REQUEST_KEY_NO_DATE_PICKED when leaving without applying, so a
     * listener still hears that the picker closed; the return value comes from the base class.
     */
    override fun onBackPressed(): Boolean {
        if (!hasApplied) {
            setFragmentResult(REQUEST_KEY_NO_DATE_PICKED, bundleOf())
        }

        return super.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initCalendarView()

        viewBinding.apply {
            btnClearAndApplyDateSelection.isVisible = showClearButton
            // Clear-and-apply empties the calendar first, so applyDateSelection then posts the
            // mode's result with no date: null for single and range, and whatever the calendar
            // reports as its empty selection for multiple.
            btnClearAndApplyDateSelection.setOnClickListener {
                viewCalendarPicker.clearSelectedDates()
                applyDateSelection()
            }

            // The apply button gets a smaller minimum width (140 instead of 190, passed through
            // the px extension) when the clear button is visible.
            btnApplyDateSelection.minWidth = (if (showClearButton) 140 else 190).px
            btnApplyDateSelection.setOnClickListener {
                applyDateSelection()
            }
        }
    }

    /**
     * The getters below read the argument bundle on every access rather than caching it; each
     * needs the fragment to have arguments, and those ending in !! throw if their key is missing.
     */
    private val hasSelection: Boolean get() = requireArguments().getBoolean(ARG_HAS_SELECTION)

    private val maxDate: Date
        get() {
            val bundle = requireArguments()
            // From API 33 the typed getSerializable overload is used; older versions fall back to
            // the untyped call with a safe cast, so a value of the wrong type becomes null and
            // then fails at the !!.
            val serializable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(ARG_MAX_DATE, Date::class.java)
            } else {
                bundle.getSerializable(ARG_MAX_DATE) as? Date
            }
            // All three factories store both bounds, so this only throws for an instance built
            // without them.
            return serializable!!
        }

    private val minDate: Date
        get() {
            val bundle = requireArguments()
            val serializable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(ARG_MIN_DATE, Date::class.java)
            } else {
                bundle.getSerializable(ARG_MIN_DATE) as? Date
            }
            return serializable!!
        }

    /**
     * The nullable reset and selection getters return null when the key is missing or was stored
     * as null, which their callers treat as no date.
     */
    private val resetedDate: Date?
        get() {
            val bundle = requireArguments()
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(ARG_RESETED_DATE, Date::class.java)
            } else {
                bundle.getSerializable(ARG_RESETED_DATE) as? Date
            }
        }

    @Suppress("UNCHECKED_CAST")
    private val resetedDates: List<Date>
        get() {
            val bundle = requireArguments()
            val serializable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // List is not a concrete class, so the typed call asks for Serializable and the
                // result is cast unchecked to List<Date>.
                bundle.getSerializable(ARG_RESETED_DATES, Serializable::class.java)
            } else {
                bundle.getSerializable(ARG_RESETED_DATES)
            }
            // Only newMultipleInstance stores this key, and this getter is read only in multiple
            // mode, where the key is always present because its default is an empty list.
            return serializable!! as List<Date>
        }

    private val resetedEndDate: Date?
        get() {
            val bundle = requireArguments()
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(ARG_RESETED_END_DATE, Date::class.java)
            } else {
                bundle.getSerializable(ARG_RESETED_END_DATE) as? Date
            }
        }

    private val resetedStartDate: Date?
        get() {
            val bundle = requireArguments()
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(ARG_RESETED_START_DATE, Date::class.java)
            } else {
                bundle.getSerializable(ARG_RESETED_START_DATE) as? Date
            }
        }

    private val selectedDate: Date?
        get() {
            val bundle = requireArguments()
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(ARG_SELECTED_DATE, Date::class.java)
            } else {
                bundle.getSerializable(ARG_SELECTED_DATE) as? Date
            }
        }

    @Suppress("UNCHECKED_CAST")
    private val selectedDates: List<Date>
        get() {
            val bundle = requireArguments()
            val serializable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(ARG_SELECTED_DATES, Serializable::class.java)
            } else {
                bundle.getSerializable(ARG_SELECTED_DATES)
            }
            // Same rule as resetedDates: the key exists only for multiple-mode instances, and it
            // is read only in that mode.
            return serializable!! as List<Date>
        }

    private val selectedEndDate: Date?
        get() {
            val bundle = requireArguments()
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(ARG_SELECTED_END_DATE, Date::class.java)
            } else {
                bundle.getSerializable(ARG_SELECTED_END_DATE) as? Date
            }
        }

    private val selectedStartDate: Date?
        get() {
            val bundle = requireArguments()
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(ARG_SELECTED_START_DATE, Date::class.java)
            } else {
                bundle.getSerializable(ARG_SELECTED_START_DATE) as? Date
            }
        }

    /**
     * Decides which branch every when over the mode takes; every factory sets it.
     */
    private val selectionMode: CalendarPickerView.SelectionMode
        get() {
            val bundle = requireArguments()
            val serializable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(ARG_SELECTION_MODE, CalendarPickerView.SelectionMode::class.java)
            } else {
                bundle.getSerializable(ARG_SELECTION_MODE) as? CalendarPickerView.SelectionMode
            }
            return serializable!!
        }

    private val showClearButton: Boolean get() = requireArguments().getBoolean(ARG_SHOW_CLEAR_BUTTON)

    companion object {
        private const val ARG_HAS_SELECTION = "arg_has_selection"
        private const val ARG_MAX_DATE = "arg_max_date"
        private const val ARG_MIN_DATE = "arg_min_date"
        private const val ARG_RESETED_DATE = "arg_reseted_date"
        private const val ARG_RESETED_DATES = "arg_reseted_dates"
        private const val ARG_RESETED_END_DATE = "arg_reseted_end_date"
        private const val ARG_RESETED_START_DATE = "arg_reseted_start_date"
        // These selection keys are public because applyDateSelection reuses them as result bundle
        // keys, so callers read results with these names.
        const val ARG_SELECTED_DATE = "arg_selected_date"
        const val ARG_SELECTED_DATES = "arg_selected_dates"
        const val ARG_SELECTED_END_DATE = "arg_selected_end_date"
        const val ARG_SELECTED_START_DATE = "arg_selected_start_date"
        private const val ARG_SELECTION_MODE = "arg_selection_mode"
        private const val ARG_SHOW_CLEAR_BUTTON = "arg_show_clear_button"

        // One result key per outcome; a caller waiting for a pick should also listen for
        // REQUEST_KEY_NO_DATE_PICKED to learn that the picker was left without applying.
        const val REQUEST_KEY_NO_DATE_PICKED = "request_key_no_date_picked"
        const val REQUEST_KEY_SINGLE_DATE_PICKED = "request_key_single_date_picked"
        const val REQUEST_KEY_MULTIPLE_DATES_PICKED = "request_key_multiple_date_picked"
        const val REQUEST_KEY_RANGE_DATES_PICKED = "request_key_range_dates_picked"

        // Widens the bounds so a preselected date outside them stays visible: a date before
        // minDate becomes the lower bound, one after maxDate the upper. The upper bound then gets
        // one extra day, as the calendar treats its maximum as exclusive. Example: maxDate 31
        // March and selectedDate 5 April give an upper bound of 6 April.
        fun newSingleInstance(
            minDate: Date,
            maxDate: Date,
            selectedDate: Date?,
            showClearButton: Boolean = false,
            resetedDate: Date? = null
        ): DateRangePickerFragment {
            val selectedMinDate =
                if (selectedDate != null && selectedDate < minDate) selectedDate else minDate
            val selectedMaxDate = Calendar.getInstance().also { calendar ->
                calendar.time = if (selectedDate != null && selectedDate > maxDate) selectedDate else maxDate
                calendar.add(Calendar.DATE, 1)
            }.time

            return DateRangePickerFragment().withArguments(
                ARG_MIN_DATE to selectedMinDate,
                ARG_MAX_DATE to selectedMaxDate,
                ARG_SELECTED_DATE to selectedDate,
                ARG_SHOW_CLEAR_BUTTON to showClearButton,
                ARG_RESETED_DATE to resetedDate,
                ARG_SELECTION_MODE to CalendarPickerView.SelectionMode.SINGLE,
                ARG_HAS_SELECTION to (selectedDate != null)
            )
        }

        fun newMultipleInstance(
            minDate: Date,
            maxDate: Date,
            selectedDates: List<Date> = emptyList(),
            showClearButton: Boolean = false,
            resetedDates: List<Date> = emptyList()
        ): DateRangePickerFragment {
            // A sorted copy only finds the earliest and latest dates for widening the bounds; the
            // list stored in the arguments keeps the caller's order.
            val sortedDates = selectedDates.sorted()
            val selectedMinDate =
                if (sortedDates.isNotEmpty() && sortedDates.first() < minDate) sortedDates.first() else minDate
            val selectedMaxDate = Calendar.getInstance().also { calendar ->
                calendar.time =
                    if (sortedDates.isNotEmpty() && sortedDates.last() > maxDate) sortedDates.last() else maxDate
                calendar.add(Calendar.DATE, 1)
            }.time

            return DateRangePickerFragment().withArguments(
                ARG_MIN_DATE to selectedMinDate,
                ARG_MAX_DATE to selectedMaxDate,
                ARG_SELECTED_DATES to selectedDates,
                ARG_SHOW_CLEAR_BUTTON to showClearButton,
                ARG_RESETED_DATES to resetedDates,
                ARG_SELECTION_MODE to CalendarPickerView.SelectionMode.MULTIPLE,
                ARG_HAS_SELECTION to selectedDates.isNotEmpty()
            )
        }

        fun newRangeInstance(
            minDate: Date,
            maxDate: Date,
            selectedStartDate: Date?,
            selectedEndDate: Date?,
            showClearButton: Boolean = false,
            resetedStartDate: Date? = null,
            resetedEndDate: Date? = null
        ): DateRangePickerFragment {
            // An end before the start is replaced by the start, collapsing the range to one day.
            // Example: start 10 June and end 8 June give 10 June for both.
            val safeEndDate =
                if (selectedStartDate != null && selectedEndDate != null && selectedStartDate > selectedEndDate) selectedStartDate else selectedEndDate
            // The earliest given date can lower the minimum, and the latest can raise the
            // maximum; the max again gets one extra day.
            val earliestDate = selectedStartDate ?: safeEndDate
            val latestDate = safeEndDate ?: selectedStartDate
            val selectedMinDate =
                if (earliestDate != null && earliestDate < minDate) earliestDate else minDate
            val selectedMaxDate = Calendar.getInstance().also { calendar ->
                calendar.time =
                    if (latestDate != null && latestDate > maxDate) latestDate else maxDate
                calendar.add(Calendar.DATE, 1)
            }.time

            // hasSelection uses the raw end, which is null exactly when safeEndDate is null, so it
            // matches what initCalendarView preselects.
            return DateRangePickerFragment().withArguments(
                ARG_MIN_DATE to selectedMinDate,
                ARG_MAX_DATE to selectedMaxDate,
                ARG_SELECTED_START_DATE to selectedStartDate,
                ARG_SELECTED_END_DATE to safeEndDate,
                ARG_SHOW_CLEAR_BUTTON to showClearButton,
                ARG_RESETED_START_DATE to resetedStartDate,
                ARG_RESETED_END_DATE to resetedEndDate,
                ARG_SELECTION_MODE to CalendarPickerView.SelectionMode.RANGE,
                ARG_HAS_SELECTION to (selectedStartDate != null || selectedEndDate != null)
            )
        }
    }
}
