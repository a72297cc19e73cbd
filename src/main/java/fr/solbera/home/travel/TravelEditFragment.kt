/*
 * Shows the travel-entry modal and draws whichever TravelEditViewState the TravelEditViewModel
 * publishes: loading, no vehicle, the edit form, the recap or an error. The ViewModel's LiveData
 * is observed in onViewCreated, and bindViewState sends each state to one bind method. Each bind
 * method sets the visibility of every top-level view group, so switching states leaves none of the
 * previous state showing. User edits go back to the ViewModel through its update methods. Picker
 * screens return their values through fragment-result listeners, which are registered just before
 * each picker is opened.
 */
package fr.solbera.home.travel

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.components.extension.setCheckedWithoutListening
import fr.solbera.components.extension.setTextWatcher
import fr.solbera.components.extension.setTextWithoutTextWatcher
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.Tag
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.WhiteNavigationBuilder
import fr.solbera.core.navigation.menu.MenuAction
import fr.solbera.core.navigation.menu.MenuActions
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.TagsFormatter
import fr.solbera.core.utils.addFragment
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.toSpannableBold
import fr.solbera.core.widget.DateRangePickerFragment
import fr.solbera.core.widget.menu.DialogMenuFragment
import fr.solbera.core.widget.menu.DialogMenuItem
import fr.solbera.data.address.models.AddressPickerType
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.customers.CustomersStore
import fr.solbera.data.home.HomeStore
import fr.solbera.data.home.models.AccountingPeriod
import fr.solbera.data.home.models.TravelAddress
import fr.solbera.home.R
import fr.solbera.home.databinding.FragmentTravelEditBinding
import fr.solbera.home.getHomeRouter
import fr.solbera.picker.address.AddressPickerFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import java.io.Serializable
import java.util.Calendar
import java.util.Date

class TravelEditFragment : BaseModalFragment(R.layout.fragment_travel_edit) {

    /**
     * Request keys and bundle argument keys used by the result listeners in the picker helpers at
     * the end of the class.
     */
    companion object {
        fun newInstance(): TravelEditFragment = TravelEditFragment()

        private const val ARG_COMMENT = "arg_comment"
        private const val REQUEST_KEY_DOCUMENT_COMMENT = "request_key_document_comment"

        private const val ARG_SELECTED_TAGS = "arg_selected_tags"
        private const val REQUEST_KEY_TAG_PICKER = "request_key_tag_picker"

        private const val ARG_CUSTOMER_ID = "arg_customer_id"
        private const val ARG_CUSTOMER_NAME = "arg_customer_name"
        private const val REQUEST_KEY_PICK_CUSTOMER = "request_key_pick_customer"
        private const val REQUEST_KEY_ADD_CUSTOMER = "request_key_add_customer"
    }

    /**
     * Binds to the view the base class inflates from R.layout.fragment_travel_edit; it is used
     * only between onViewCreated and view destruction.
     */
    private val viewBinding: FragmentTravelEditBinding by viewBinding(
        FragmentTravelEditBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * ViewModelProvider keeps one ViewModel per fragment, so this factory runs only on first
     * creation; later lookups, including after a configuration change, return the cached instance.
     * The factory reads tagsFormatter, which is also lazy, so declaring it further down is fine.
     */
    private val viewModel: TravelEditViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    TravelEditViewModel(
                        StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null),
                        StoreProvider.of(requireContext().applicationContext, HomeStore::class.java, null),
                        StoreProvider.of(requireContext().applicationContext, CustomersStore::class.java, null),
                        AnalyticsManager.getInstance(requireContext()),
                        tagsFormatter = tagsFormatter,
                    ) as T
            }
        )[TravelEditViewModel::class.java]
    }

    /**
     * The first toolbar has no validate menu, because the view state that proves a vehicle exists
     * has not arrived yet.
     */
    override fun buildNavigation(): NavigationBuilder = buildNavigationDependingOnState()

    /**
     * Only the edit-form state passes true, so the validate action appears only when there is a
     * vehicle to book the travel against. The other states rebuild the toolbar with the default
     * false, which drops the menu again.
     */
    private fun buildNavigationDependingOnState(hasVehicle: Boolean = false): NavigationBuilder =
        WhiteNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .toolbarTitleRes(R.string.quick_actions_travel_title)
            .withCloseNavigationIcon()
            .toolbarNavigationIconListener {
                onBackPressed()
            }.also {
                if (hasVehicle) {
                    it.menuRes(
                        R.menu.travel_edit,
                        MenuActions.MenuActionItem.item(
                            R.id.menu_valid,
                            object : MenuAction {
                                // Hides the keyboard first so the ViewModel's validation result is
                                // not drawn under it.
                                override fun execute() {
                                    hideKeyboard()
                                    viewModel.validateTravel()
                                }
                            }
                        )
                    )
                }
            }

    /**
     * Puts the activity's soft-input mode back to pan when the modal is no longer in front,
     * undoing the resize mode set in onResume.
     */
    override fun onPause() {
        super.onPause()
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    /**
     * Resize mode lets the scrolling form shrink above the keyboard while this screen is visible,
     * so fields near the bottom, such as distance, can still be reached.
     */
    override fun onResume() {
        super.onResume()
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing through viewLifecycleOwner stops updates once the view is destroyed, so
        // bindViewState never touches a released binding.
        viewModel.viewStates().observe(viewLifecycleOwner) {
            bindViewState(it)
        }

        viewBinding.btnBack.setOnClickListener {
            onBackPressed()
        }

        viewBinding.tvVehicleSubtitle.text = getString(R.string.home_quick_actions_travel_vehicle_subtitle)
            .toSpannableBold(requireContext(), 59, 88)
        viewBinding.tvRecapSubtitle.text = getString(R.string.home_quick_actions_travel_recap_subtitle)
            .toSpannableBold(requireContext(), 63, 81)

        // Confirming the recap just closes the modal; nothing more is sent to the ViewModel here.
        viewBinding.btnRecapValidate.setOnClickListener {
            onBackPressed()
        }
        // Asks the ViewModel to publish the edit-form state again, which brings back the form with
        // the same travel.
        viewBinding.btnRecapEdit.setOnClickListener {
            viewModel.createAndPushTravelEditViewState()
        }
    }

    /**
     * Shared by the ViewModel factory and bindTravelEditViewState to turn the travel's tags into
     * displayable Tag items.
     */
    private val tagsFormatter by lazy { TagsFormatter.getInstance(requireContext()) }

    /**
     * Here and in the other simple states, every top-level group is hidden except the one
     * belonging to the state, and the toolbar is rebuilt without the validate menu.
     */
    private fun bindLoadingViewState() {
        bindLoading(isLoading = true)
        viewBinding.toolbar.isVisible = true
        invalidateNavigation(buildNavigationDependingOnState())
        viewBinding.vgEmptyStateNoVehicle.isVisible = false
        viewBinding.svTravel.isVisible = false
        viewBinding.vTopFading.isVisible = false
        viewBinding.vBottomFading.isVisible = false
        viewBinding.vgRecap.isVisible = false
        viewBinding.tvError.isVisible = false
    }

    private fun bindNoVehicleViewState() {
        bindLoading(isLoading = false)
        viewBinding.toolbar.isVisible = true
        invalidateNavigation(buildNavigationDependingOnState())
        viewBinding.vgEmptyStateNoVehicle.isVisible = true
        viewBinding.svTravel.isVisible = false
        viewBinding.vTopFading.isVisible = false
        viewBinding.vBottomFading.isVisible = false
        viewBinding.vgRecap.isVisible = false
        viewBinding.tvError.isVisible = false
    }

    /**
     * Runs again for every TravelEdit emission, so each listener and text below is set fresh from
     * the new state, and listeners from the previous state are replaced or cleared.
     */
    private fun bindTravelEditViewState(viewState: TravelEditViewState.TravelEdit) {
        bindLoading(isLoading = viewState.isLoading)
        viewBinding.toolbar.isVisible = true
        invalidateNavigation(buildNavigationDependingOnState(true))
        viewBinding.vgEmptyStateNoVehicle.isVisible = false
        viewBinding.svTravel.isVisible = true
        viewBinding.vTopFading.isVisible = true
        viewBinding.vBottomFading.isVisible = true
        viewBinding.vgRecap.isVisible = false
        viewBinding.tvError.isVisible = false

        // One date is shown as plain text, and several are shown as chips in vgDates.
        // selectedDates.first() runs in both cases, so this state needs at least one date,
        // otherwise it throws NoSuchElementException.
        viewBinding.tvDate.isVisible = viewState.selectedDates.size == 1
        viewBinding.tvDate.text = Formats.fullDateFormatWithSlashes.format(viewState.selectedDates.first())
        viewBinding.tvDate.setOnClickListener {
            openDatePickerScreen(viewState.accountingPeriod, viewState.selectedDates)
        }

        viewBinding.vgDates.isVisible = viewState.selectedDates.size > 1
        viewBinding.vgDates.setOnClickListener {
            openDatePickerScreen(viewState.accountingPeriod, viewState.selectedDates)
        }
        // Chips are rebuilt from scratch so they always match selectedDates; the inner edit text
        // is hidden so dates can be changed only through the picker or by removing chips.
        viewBinding.etDates.setEditTextIsVisible(false)
        viewBinding.etDates.removeAllChips()
        viewState.selectedDates.forEach { date ->
            viewBinding.etDates.addChip(Formats.dateFormatWithSlashes.format(date), null)
        }
        // A removed chip is matched back to dates by its formatted text. Every date that formats
        // to that title is dropped, so for dates A, B, C, removing the chip for B sends [A, C] to
        // the ViewModel.
        viewBinding.etDates.onChipRemoved = { chipTitleRemoved ->
            viewModel.updateSelectedDates(
                viewState.selectedDates.filter {
                    Formats.dateFormatWithSlashes.format(it) != chipTitleRemoved
                }
            )
        }

        // The drop-down arrow and the owner menu are shown only when there is a real choice,
        // meaning more than one owner; with a single owner the icon is 0, which means no drawable.
        val vehicleOwnerIcon = if (viewState.vehicleOwners.size > 1) {
            R.drawable.ic_full_arrow_down_16dp_grey_n_1
        } else {
            0
        }
        viewBinding.tvVehicleOwner.text = getString(
            R.string.home_quick_actions_travel_vehicle_owner,
            viewState.travel.vehicle.owner.firstname,
            viewState.travel.vehicle.owner.lastname
        )
        viewBinding.tvVehicleOwner.setCompoundDrawablesWithIntrinsicBounds(0, 0, vehicleOwnerIcon, 0)
        if (viewState.vehicleOwners.size > 1) {
            // Each menu item carries its own user, so choosing an entry sends exactly that owner
            // to the ViewModel, which then publishes a new state.
            viewBinding.tvVehicleOwner.setOnClickListener {
                val dialogMenuFragment = DialogMenuFragment
                    .newInstance(
                        viewState.vehicleOwners.map { user ->
                            DialogMenuItem(
                                text = getString(
                                    R.string.home_quick_actions_travel_vehicle_owner,
                                    user.firstname,
                                    user.lastname
                                ),
                                callback = {
                                    viewModel.updateSelectedVehicleOwner(user)
                                }
                            )
                        },
                        titleId = R.string.home_quick_actions_travel_vehicle_owner_dialog
                    )
                requireActivity().addFragment(dialogMenuFragment, android.R.id.content, true, "DialogMenu")
            }
        } else {
            // Clearing the listener matters because the view is reused: a listener left by an
            // earlier state with several owners would otherwise still open the menu.
            viewBinding.tvVehicleOwner.setOnClickListener(null)
        }

        // Same rule as for owners, applied to the vehicles of the currently selected owner.
        val vehicleIcon = if (viewState.selectedVehicleOwnerVehicles.size > 1) {
            R.drawable.ic_full_arrow_down_16dp_grey_n_1
        } else {
            0
        }
        viewBinding.tvVehicle.text = viewState.travel.vehicle.name
        viewBinding.tvVehicle.setCompoundDrawablesWithIntrinsicBounds(0, 0, vehicleIcon, 0)
        if (viewState.selectedVehicleOwnerVehicles.size > 1) {
            viewBinding.tvVehicle.setOnClickListener {
                val dialogMenuFragment = DialogMenuFragment
                    .newInstance(
                        viewState.selectedVehicleOwnerVehicles.map { vehicle ->
                            DialogMenuItem(
                                text = vehicle.name,
                                callback = {
                                    viewModel.updateSelectedVehicle(vehicle)
                                }
                            )
                        },
                        titleId = R.string.home_quick_actions_travel_vehicle_dialog
                    )
                requireActivity().addFragment(dialogMenuFragment, android.R.id.content, true, "DialogMenu")
            }
        } else {
            // Clears any vehicle menu listener left by an earlier state.
            viewBinding.tvVehicle.setOnClickListener(null)
        }

        // Italic marks an empty placeholder and semibold marks a filled value; a null or blank
        // address both count as empty.
        val departureAddressFormatted = viewState.travel.departureAddress?.addressFormatted
        viewBinding.tvDepartureAddress.setText(departureAddressFormatted)
        viewBinding.tvDepartureAddress.typeface =
            ResourcesCompat.getFont(
                requireContext(),
                if (departureAddressFormatted == null || departureAddressFormatted.isBlank()) {
                    R.font.nunito_italic
                } else {
                    R.font.nunito_semibold
                }
            )
        // The current address is passed to the picker, so it opens on the value already chosen.
        viewBinding.tvDepartureAddress.setOnClickListener {
            openDepartureAddressPicker(viewState.travel.departureAddress)
        }

        // Arrival company uses the same rule as the addresses: italic when null or blank, semibold
        // otherwise.
        viewBinding.tvArrivalCompanyName.setText(viewState.travel.arrivalCompanyName)
        viewBinding.tvArrivalCompanyName.typeface = ResourcesCompat.getFont(
            requireContext(),
            if (viewState.travel.arrivalCompanyName.isNullOrBlank()) {
                R.font.nunito_italic
            } else {
                R.font.nunito_semibold
            }
        )
        // Opens the customer picker; its result sets the company through either a customer id or a
        // new customer name.
        viewBinding.tvArrivalCompanyName.setOnClickListener {
            openCustomerPickerScreen(viewState.travel.arrivalCompanyName)
        }

        val arrivalAddressFormatted = viewState.travel.arrivalAddress?.addressFormatted
        viewBinding.tvArrivalAddress.setText(arrivalAddressFormatted)
        viewBinding.tvArrivalAddress.typeface =
            ResourcesCompat.getFont(
                requireContext(),
                if (arrivalAddressFormatted == null || arrivalAddressFormatted.isBlank()) {
                    R.font.nunito_italic
                } else {
                    R.font.nunito_semibold
                }
            )
        viewBinding.tvArrivalAddress.setOnClickListener {
            // The arrival picker also gets the company name, so the address can be tied to the
            // chosen customer.
            openArrivalAddressPicker(viewState.travel.arrivalAddress, viewState.travel.arrivalCompanyName)
        }

        // The switch is updated without firing its listener, so binding does not call
        // updateIsRoundTrip back into the ViewModel.
        viewBinding.swRoundTrip.setCheckedWithoutListening(viewState.travel.isRoundTrip) { _, isChecked ->
            viewModel.updateIsRoundTrip(isChecked)
        }

        // The cursor position is saved before the text is replaced. It is then clamped to the new
        // length, so typing does not push the cursor to the start. For example, a cursor at 4 with
        // new text "12" (length 2) is placed at 2.
        val newSelectionStartIndex = viewBinding.etDistance.selectionEnd
        // A distance of 0 or less shows an empty field, so the hint appears instead of "0". The
        // text is set with the watcher removed, so redrawing it does not trigger another
        // updateDistance.
        viewBinding.etDistance.setTextWithoutTextWatcher(
            text = if (viewState.travel.distance > 0) {
                viewState.travel.distance.toString()
            } else {
                null
            }
        )
        viewBinding.etDistance.setSelection(
            if (newSelectionStartIndex > viewBinding.etDistance.length()) {
                viewBinding.etDistance.length()
            } else {
                newSelectionStartIndex
            }
        )
        // The watcher is attached again after the programmatic update, and it sends the raw text
        // to the ViewModel, which parses it.
        viewBinding.etDistance.setTextWatcher(
            onTextChanged = { s, _, _, _ ->
                viewModel.updateDistance(s.toString())
            }
        )
        viewBinding.etDistance.typeface =
            ResourcesCompat.getFont(requireContext(), if (viewState.travel.distance > 0) R.font.nunito_semibold else R.font.nunito_italic)
        viewBinding.etDistance.error =
            if (viewState.showDistanceError) getString(R.string.home_quick_actions_travel_distance_error) else null
        // When the distance is invalid, the form scrolls to the field so the error is visible.
        if (viewState.showDistanceError) {
            viewBinding.svTravel.smoothScrollTo(0, viewBinding.etDistance.top)
        }

        // isInvisible keeps the title's space in the layout, so the comment block does not shift
        // when a comment is added.
        viewBinding.tvCommentTitle.isInvisible = viewState.travel.comment.isNullOrBlank()
        viewBinding.tvComment.text = viewState.travel.comment
        viewBinding.tvComment.typeface =
            ResourcesCompat.getFont(requireContext(), if (viewState.travel.comment.isNullOrBlank()) R.font.nunito_italic else R.font.nunito_semibold)
        viewBinding.tvComment.setOnClickListener {
            openAddCommentScreen(comment = viewState.travel.comment)
        }

        // The tag label and the chip area are mutually exclusive: the label shows only when the
        // formatted list is empty.
        val tagsFormatted = tagsFormatter.formatTags(viewState.travel.tags)
        viewBinding.tvNoTag.isVisible = tagsFormatted.isEmpty()
        viewBinding.tvNoTag.setOnClickListener {
            openTagPickerScreen(tagsFormatted = tagsFormatted)
        }
        viewBinding.tagsLayout.isVisible = tagsFormatted.isNotEmpty()
        viewBinding.etTags.removeAllChips()
        tagsFormatted.forEach { tag -> viewBinding.etTags.addChip(tag.name) }
        // The chips themselves are not clickable; a view placed over them catches taps and opens
        // the tag picker with the current tags.
        viewBinding.vTagsClickCatcher.setOnClickListener {
            openTagPickerScreen(tagsFormatted = tagsFormatted)
        }
    }

    /**
     * The toolbar is hidden here, so no navigation is rebuilt; the recap has its own validate and
     * edit buttons.
     */
    private fun bindTravelRecapViewState(viewState: TravelEditViewState.TravelRecap) {
        bindLoading(isLoading = false)
        viewBinding.toolbar.isVisible = false
        viewBinding.vgEmptyStateNoVehicle.isVisible = false
        viewBinding.svTravel.isVisible = false
        viewBinding.vTopFading.isVisible = false
        viewBinding.vBottomFading.isVisible = false
        viewBinding.vgRecap.isVisible = true
        viewBinding.tvError.isVisible = false

        // Joins the formatted dates with ", ". The first element starts the string with no
        // separator, so dates A and B give "A, B".
        val selectedDatesFormatted = viewState.selectedDates.foldIndexed("") { index, acc, date ->
            val dateFormatted = Formats.fullDateFormatWithSlashes.format(date)
            if (index == 0) dateFormatted else "$acc, $dateFormatted"
        }
        // The singular and plural strings have different wordings, which is why the bold range
        // differs between the two branches.
        viewBinding.tvRecapDates.text = if (viewState.selectedDates.size == 1) {
            getString(R.string.home_quick_actions_travel_recap_date, selectedDatesFormatted)
                .toSpannableBold(requireContext(), 0, 6)
        } else {
            getString(R.string.home_quick_actions_travel_recap_dates, selectedDatesFormatted)
                .toSpannableBold(requireContext(), 0, 7)
        }

        val departureAddressFormatted = viewState.travel.departureAddress?.addressFormatted
        val arrivalAddressFormatted = viewState.travel.arrivalAddress?.addressFormatted
        viewBinding.tvRecapDepartureAddress.isVisible = !departureAddressFormatted.isNullOrBlank()
        viewBinding.tvRecapDepartureAddress.text = departureAddressFormatted
        // The arrow linking the two addresses appears only when there is a departure and some
        // arrival to point to, either a company or an address.
        viewBinding.ivRecapAddresses.isVisible = !departureAddressFormatted.isNullOrBlank() &&
            (viewState.travel.arrivalCompanyName != null || !arrivalAddressFormatted.isNullOrBlank())
        viewBinding.tvRecapArrivalAddress.isVisible =
            viewState.travel.arrivalCompanyName != null || !arrivalAddressFormatted.isNullOrBlank()
        // The company name is tested only for null, not blank, so an empty company name still
        // counts as present. Both parts together use the combined format string; otherwise
        // whichever part exists is shown alone.
        viewBinding.tvRecapArrivalAddress.text = if (viewState.travel.arrivalCompanyName != null && !arrivalAddressFormatted.isNullOrBlank()) {
            getString(
                R.string.home_quick_actions_travel_recap_arrival_address,
                viewState.travel.arrivalCompanyName,
                arrivalAddressFormatted
            )
        } else if (viewState.travel.arrivalCompanyName != null) {
            viewState.travel.arrivalCompanyName
        } else if (!arrivalAddressFormatted.isNullOrBlank()) {
            arrivalAddressFormatted
        } else {
            null
        }

        viewBinding.tvRecapDistance.text = getString(
            R.string.home_quick_actions_travel_recap_distance,
            viewState.travel.distance.toString()
        )
    }

    private fun bindErrorViewState() {
        bindLoading(isLoading = false)
        viewBinding.toolbar.isVisible = true
        invalidateNavigation(buildNavigationDependingOnState())
        viewBinding.vgEmptyStateNoVehicle.isVisible = false
        viewBinding.svTravel.isVisible = false
        viewBinding.vTopFading.isVisible = false
        viewBinding.vBottomFading.isVisible = false
        viewBinding.vgRecap.isVisible = false
        viewBinding.tvError.isVisible = true
    }

    /**
     * Each view state goes to exactly one bind method. The exhaustive call makes the when an
     * expression, so adding a new TravelEditViewState subtype without a branch will not compile.
     */
    private fun bindViewState(viewState: TravelEditViewState) {
        when (viewState) {
            TravelEditViewState.Loading -> bindLoadingViewState()
            TravelEditViewState.NoVehicle -> bindNoVehicleViewState()
            is TravelEditViewState.TravelEdit -> bindTravelEditViewState(viewState = viewState)
            is TravelEditViewState.TravelRecap -> bindTravelRecapViewState(viewState = viewState)
            is TravelEditViewState.Error -> bindErrorViewState()
        }.exhaustive
    }

    /**
     * Dates can be chosen from the start of the accounting period up to today. If the period has
     * no start date, the lower bound is ten years before now.
     */
    private fun openDatePickerScreen(accountingPeriod: AccountingPeriod, selectedDates: List<Date>) {
        hideKeyboard()
        val fragment =
            DateRangePickerFragment.newMultipleInstance(
                minDate = accountingPeriod.startDate ?: Calendar.getInstance().apply { add(Calendar.YEAR, -10) }.time,
                maxDate = Date(),
                selectedDates = selectedDates
            )
        // The listener is registered before the picker is shown, so a result is never missed. On
        // API 33 and above the typed getSerializable is used, and older versions fall back to the
        // deprecated untyped call.
        setFragmentResultListener("request_key_multiple_date_picked") { _, bundle ->
            @Suppress("UNCHECKED_CAST")
            val dates = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable("arg_selected_dates", Serializable::class.java) as List<Date>
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable("arg_selected_dates") as List<Date>
            }
            viewModel.updateSelectedDates(selectedDates = dates)
        }
        fragment.showModal(parentFragmentManager)
    }

    private fun openDepartureAddressPicker(departureAddress: TravelAddress?) {
        hideKeyboard()
        val fragment =
            AddressPickerFragment.newInstance(
                addressPickerType = AddressPickerType.DEPARTURE,
                initialAddress = departureAddress
            )
        // Both address pickers use the same request key. Registering again replaces the previous
        // listener for that key, so the result goes to departure or arrival according to whichever
        // picker was opened last.
        setFragmentResultListener("request_key_address_picker") { _, bundle ->
            val address = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("arg_address", TravelAddress::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("arg_address") as? TravelAddress
            }
            // The picker is expected to always return a TravelAddress; if the bundle has none, the
            // !! throws.
            viewModel.updateDepartureAddress(departureAddress = address!!)
        }
        fragment.showModal(parentFragmentManager)
    }

    private fun openArrivalAddressPicker(arrivalAddress: TravelAddress?, arrivalCompanyName: String?) {
        hideKeyboard()
        val fragment =
            AddressPickerFragment.newInstance(
                addressPickerType = AddressPickerType.ARRIVAL,
                initialAddress = arrivalAddress,
                initialAddressName = arrivalCompanyName
            )
        setFragmentResultListener("request_key_address_picker") { _, bundle ->
            val address = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("arg_address", TravelAddress::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("arg_address") as? TravelAddress
            }
            viewModel.updateArrivalAddress(arrivalAddress = address!!)
        }
        fragment.showModal(parentFragmentManager)
    }

    /**
     * The customer picker can answer in two ways: with the id of an existing customer or with the
     * name of one to create. Each answer has its own request key and ViewModel update.
     */
    private fun openCustomerPickerScreen(customerName: String?) {
        hideKeyboard()
        setFragmentResultListener(REQUEST_KEY_PICK_CUSTOMER) { _, bundleResult ->
            val customerId = bundleResult.getLong(ARG_CUSTOMER_ID)
            viewModel.updateArrivalCompanyNameWithCustomerId(customerId = customerId)
        }
        setFragmentResultListener(REQUEST_KEY_ADD_CUSTOMER) { _, bundleResult ->
            val customerName = bundleResult.getString(ARG_CUSTOMER_NAME)!!
            viewModel.updateArrivalCompanyNameWithCustomerName(customerName = customerName)
        }
        getHomeRouter().routeToCustomerPickerScreen(customerName = customerName)
    }

    /**
     * Before API 33, the untyped list is filtered down to Tag instances and copied into an
     * ArrayList, so both branches give the same kind of value.
     */
    private fun openTagPickerScreen(tagsFormatted: List<Tag>) {
        hideKeyboard()
        setFragmentResultListener(REQUEST_KEY_TAG_PICKER) { _, bundleResult ->
            val selectedTags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundleResult.getParcelableArrayList(ARG_SELECTED_TAGS, Tag::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundleResult.getParcelableArrayList<Parcelable>(ARG_SELECTED_TAGS)
                    ?.filterIsInstance<Tag>()
                    ?.toCollection(ArrayList())
            }
            // A tag-picker result must contain the selected list, even when it is empty, or the !!
            // throws.
            viewModel.updateTags(
                tags = selectedTags!!
            )
        }

        getHomeRouter().routeToTagPickerScreen(tags = tagsFormatted)
    }

    /**
     * The comment screen opens with the current comment. The returned text may be null, and it is
     * passed to updateComment unchanged.
     */
    private fun openAddCommentScreen(comment: String?) {
        hideKeyboard()
        setFragmentResultListener(REQUEST_KEY_DOCUMENT_COMMENT) { _, bundleResult ->
            val updatedComment = bundleResult.getString(ARG_COMMENT)
            viewModel.updateComment(comment = updatedComment)
        }
        getHomeRouter().routeToAddCommentScreen(comment = comment)
    }
}
