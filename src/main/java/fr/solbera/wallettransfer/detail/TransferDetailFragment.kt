/*
 * Modal form for a transfer's frequency, start date, end date and label, all held in a
 * TransferDetailViewModel seeded from the arguments. Radio buttons, date pickers and the label
 * field push each change to the view model. Each TransferDetail state it publishes is mapped back
 * by bindTransferDetail to the radio checks, date texts, end-date visibility and the validate menu
 * item. The validate item only starts the check. A GoToTransferScreen event then sends the values
 * back as a fragment result and closes the modal, while ShowInvalidLabelError puts an error on the
 * label field. For a large transfer, the weekly, monthly and custom start-date choices are
 * disabled.
 */
package fr.solbera.wallettransfer.detail

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.viewBinding
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.menu.MenuAction
import fr.solbera.core.navigation.menu.MenuActions
import fr.solbera.core.result.showForResult
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.isToday
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.DatePickerFragment
import fr.solbera.data.wallettransfer.models.TransferFrequency
import fr.solbera.wallettransfer.R as AppResources
import fr.solbera.wallettransfer.databinding.FragmentTransferDetailBinding
import kotlinx.coroutines.launch
import java.util.Date

/**
 * Schedule of a transfer: start date, frequency, end date and label. The choice goes back to the
 * transfer screen under REQUEST_KEY_TRANSFER_DETAIL.
 */
class TransferDetailFragment : BaseModalFragment(AppResources.layout.fragment_transfer_detail) {

    /**
     * Binds the view inflated from the layout passed to the base constructor, so it is usable only
     * while that view exists.
     */
    private val viewBinding: FragmentTransferDetailBinding by viewBinding(FragmentTransferDetailBinding::class.java, CreateMethod.BIND, emptyVbCallback())

    /**
     * Built once per ViewModelProvider store. The arguments seed it only on first creation, and
     * later edits live in the view model.
     */
    private val viewModel: TransferDetailViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val arguments = requireArguments()
                // API 33 and later use the typed getParcelable. Older versions read an untyped
                // Parcelable and cast it safely.
                val frequency = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arguments.getParcelable(ARG_FREQUENCY, TransferFrequency::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    arguments.getParcelable<Parcelable>(ARG_FREQUENCY) as? TransferFrequency
                }
                // Start date and frequency are required and throw when missing. End date and label
                // may be null.
                @Suppress("DEPRECATION")
                return TransferDetailViewModel(
                    arguments.getSerializable(ARG_START_DATE) as Date,
                    frequency!!,
                    arguments.getSerializable(ARG_END_DATE) as? Date,
                    arguments.getString(ARG_LABEL),
                ) as T
            }
        })[TransferDetailViewModel::class.java]
    }

    // A large transfer is sent once and today: scheduling choices stay disabled.
    private val isLargeTransfer: Boolean get() = requireArguments().getBoolean(ARG_IS_LARGE_TRANSFER)

    /**
     * The close icon goes through the back dispatcher, so it runs the same back handling as the
     * system back.
     */
    override fun buildNavigation(): NavigationBuilder = GreyNavigationBuilder()
        .toolbarId(AppResources.id.toolbar)
        .toolbarTitleRes(AppResources.string.transfer_schedule_label)
        .withCloseNavigationIcon()
        .toolbarNavigationIconListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        .menuRes(
            AppResources.menu.transfer_detail,
            MenuActions.MenuActionItem.item(AppResources.id.menu_validate, object : MenuAction {
                override fun execute() {
                    // Only starts validation. The outcome arrives as a navigation or action event
                    // observed in onViewCreated.
                    viewModel.validateTransferDetail()
                }
            })
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.apply {
            // Radio labels come from each TransferFrequency's display resource.
            rbTransferScheduleOnce.setText(TransferFrequency.ONCE.displayResourceId)
            rbTransferScheduleWeek.setText(TransferFrequency.WEEKLY.displayResourceId)
            rbTransferScheduleMonth.setText(TransferFrequency.MONTHLY.displayResourceId)
            // For a large transfer, only the once option and the today start remain selectable.
            rbTransferScheduleWeek.isEnabled = !isLargeTransfer
            rbTransferScheduleMonth.isEnabled = !isLargeTransfer
            rbTransferScheduleStartDate.isEnabled = !isLargeTransfer
            // Also fires when bindTransferDetail checks a different id, which echoes the view
            // model's own frequency back to it. Checking the id that is already selected does not
            // fire it, so the echo stops there.
            rgTransferScheduleFrequency.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    AppResources.id.rbTransferScheduleWeek -> viewModel.setTransferFrequency(TransferFrequency.WEEKLY)
                    AppResources.id.rbTransferScheduleMonth -> viewModel.setTransferFrequency(TransferFrequency.MONTHLY)
                    AppResources.id.rbTransferScheduleOnce -> viewModel.setTransferFrequency(TransferFrequency.ONCE)
                }
            }
            // The second argument is always true for this button. For a picked date, it is true
            // only when that date is today.
            rbTransferStartDateToday.setOnClickListener { viewModel.setTransferStartDate(Date(), true) }
            rbTransferScheduleStartDate.setOnClickListener {
                // The picker opens on the current start date.
                pickDate(viewModel.startDate) { viewModel.setTransferStartDate(it, it.isToday()) }
            }
            // Selects a transfer with no end date.
            rbTransferEnd.setOnClickListener { viewModel.setTransferEndDate(isTransferWithNoEndDate = true) }
            rbTransferEndDate.setOnClickListener {
                // With no end date chosen yet, the picker opens on the start date.
                pickDate(viewModel.endDate ?: viewModel.startDate) { viewModel.setTransferEndDate(endDate = it) }
            }
            // Set before the watcher is added, so restoring the label does not call
            // setTransferLabel.
            ttiLabel.text = viewModel.label
            ttiLabel.addOnTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    // Clears any error from ShowInvalidLabelError as soon as the text changes.
                    ttiLabel.error = null
                    // An emptied field is sent as null, meaning no label.
                    viewModel.setTransferLabel(s?.toString()?.takeIf { it.isNotEmpty() })
                }
            })
        }

        // The view state is bound only while the view exists.
        viewModel.viewStates().observe(viewLifecycleOwner) { viewState ->
            when (viewState) {
                is TransferDetailViewState.TransferDetail -> bindTransferDetail(viewState)
            }.exhaustive
        }
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleNavigationEvent(it) }
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleActionEvent(it) }
        }
    }

    private fun bindTransferDetail(viewState: TransferDetailViewState.TransferDetail) = viewBinding.apply {
        // Maps the frequency to its radio id. As an expression, the when must cover every
        // TransferFrequency.
        rgTransferScheduleFrequency.check(
            when (viewState.frequency) {
                TransferFrequency.ONCE -> AppResources.id.rbTransferScheduleOnce
                TransferFrequency.WEEKLY -> AppResources.id.rbTransferScheduleWeek
                TransferFrequency.MONTHLY -> AppResources.id.rbTransferScheduleMonth
            }
        )
        // A true flag checks Today and clears the date text. A false flag checks the custom option
        // and shows the start date formatted with slashes.
        rbTransferStartDateToday.isChecked = viewState.isStartDateSelectable
        rbTransferScheduleStartDate.isChecked = !viewState.isStartDateSelectable
        tvStartDate.text = if (viewState.isStartDateSelectable) null else Formats.fullDateFormatWithSlashes.format(viewState.startDate)

        // The end date is asked only for a recurring transfer.
        endDateLayout.visibility = if (viewState.frequency.isFrequent()) View.VISIBLE else View.GONE
        // No-end-date is checked only when there is no end date and the state allows it. With an
        // end date, the end-date option is checked instead. With neither, both stay unchecked.
        rbTransferEnd.isChecked = viewState.endDate == null && viewState.isEndDateSelectable
        rbTransferEndDate.isChecked = viewState.endDate != null
        tvEndDate.text = viewState.endDate?.let { Formats.fullDateFormatWithSlashes.format(it) }

        // If the menu item is not found, its enabled state is left as it was.
        toolbar.menu.findItem(AppResources.id.menu_validate)?.isEnabled = viewState.isTransferDetailValid
    }

    private fun pickDate(date: Date, onDatePicked: (Date) -> Unit) {
        // Without a TransferDetail state there are no min and max bounds, so no picker opens.
        val viewState = viewModel.viewStates().value as? TransferDetailViewState.TransferDetail ?: return
        // Runs in the view lifecycle scope, so the wait for the picked date is cancelled when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // The picker is bounded by the state's minDate and maxDate and shown in the parent
            // fragment manager under the tag date.
            val pickedDate: Date = DatePickerFragment.newInstance(date, viewState.minDate, viewState.maxDate)
                .showForResult(parentFragmentManager, "date")
            onDatePicked(pickedDate)
        }
    }

    private fun handleNavigationEvent(navigationEvent: TransferDetailNavigationEvent) = when (navigationEvent) {
        is TransferDetailNavigationEvent.GoToTransferScreen -> {
            // The result bundle reuses the argument keys: start date, frequency, end date and
            // label.
            setFragmentResult(
                REQUEST_KEY_TRANSFER_DETAIL,
                bundleOf(
                    ARG_START_DATE to navigationEvent.startDate,
                    ARG_FREQUENCY to navigationEvent.frequency,
                    ARG_END_DATE to navigationEvent.endDate,
                    ARG_LABEL to navigationEvent.label,
                )
            )
            // The result is set before the modal closes.
            dismissModal()
        }
    }.exhaustive

    private fun handleActionEvent(actionEvent: TransferDetailActionEvent) = when (actionEvent) {
        // The error stays until the label text changes again.
        TransferDetailActionEvent.ShowInvalidLabelError -> {
            viewBinding.ttiLabel.error = getString(AppResources.string.transfer_detail_label_error)
        }
    }.exhaustive

    companion object {
        private const val REQUEST_KEY_TRANSFER_DETAIL = "request_key_transfer_detail"
        private const val ARG_START_DATE = "arg_start_date"
        private const val ARG_FREQUENCY = "arg_frequency"
        private const val ARG_END_DATE = "arg_end_date"
        private const val ARG_LABEL = "arg_label"
        private const val ARG_IS_LARGE_TRANSFER = "arg_is_large_transfer"

        /**
         * End date and label may be null. The isLargeTransfer property reads its flag back from
         * these arguments on each access.
         */
        fun newInstance(startDate: Date, frequency: TransferFrequency, endDate: Date?, label: String?, isLargeTransfer: Boolean) =
            TransferDetailFragment().withArguments(
                ARG_START_DATE to startDate,
                ARG_FREQUENCY to frequency,
                ARG_END_DATE to endDate,
                ARG_LABEL to label,
                ARG_IS_LARGE_TRANSFER to isLargeTransfer,
            )
    }
}
