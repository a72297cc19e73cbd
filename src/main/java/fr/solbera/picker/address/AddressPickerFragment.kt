/*
 * Presents a modal Compose screen for choosing a departure or arrival address from the arguments
 * set by newInstance. The view model is built on first use with AddressStore; its view states
 * drive BindViewState, and its loading, navigation and action streams are observed in
 * onViewCreated. Picking an address posts it as the fragment result and closes the modal; adding
 * or removing a favorite shows a toast. While resumed, the window resizes for the keyboard.
 */
package fr.solbera.picker.address

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.withArguments
import fr.solbera.data.address.AddressStore
import fr.solbera.data.address.models.AddressPickerType
import fr.solbera.data.home.models.TravelAddress
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.error.SolberaErrorScreen
import fr.solbera.designsystem.theme.template.initial.SolberaInitialScreen
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.picker.R

class AddressPickerFragment : BaseModalFragment() {

    companion object {
        /**
         * The caller listens on this key and reads the picked TravelAddress under ARG_ADDRESS.
         */
        const val REQUEST_KEY_ADDRESS_PICKER = "request_key_address_picker"
        const val ARG_ADDRESS = "arg_address"
        /**
         * These keys are private because only newInstance writes them and only the getters below
         * read them.
         */
        private const val ARG_ADDRESS_PICKER_TYPE = "arg_address_picker_type"
        private const val ARG_INITIAL_ADDRESS = "arg_initial_address"
        private const val ARG_INITIAL_ADDRESS_NAME = "arg_initial_address_name"

        /**
         * initialAddress may be null. initialAddressName defaults to null and is used only as the
         * name of a favorite added from this screen.
         */
        fun newInstance(
            addressPickerType: AddressPickerType,
            initialAddress: TravelAddress?,
            initialAddressName: String? = null,
        ): AddressPickerFragment = AddressPickerFragment().withArguments(
            ARG_ADDRESS_PICKER_TYPE to addressPickerType,
            ARG_INITIAL_ADDRESS to initialAddress,
            ARG_INITIAL_ADDRESS_NAME to initialAddressName,
        )
    }

    /**
     * The view model is built directly rather than through a ViewModelProvider, so only this
     * fragment instance holds it. Lazy creation defers requireContext until first access, after
     * attach.
     */
    internal val viewModel by lazy {
        AddressPickerViewModel(
            addressStore = StoreProvider.of(requireContext().applicationContext, AddressStore::class.java, null),
        )
    }

    /**
     * Read from the arguments on every access; the cast throws if the type argument is missing.
     */
    private val addressPickerType: AddressPickerType
        get() = requireArguments().getSerializable(ARG_ADDRESS_PICKER_TYPE) as AddressPickerType

    private val initialAddress: TravelAddress?
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable(ARG_INITIAL_ADDRESS, TravelAddress::class.java)
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelable(ARG_INITIAL_ADDRESS) as? TravelAddress
        }

    /**
     * The company name saved with a new favorite address.
     */
    private val initialAddressName: String?
        get() = requireArguments().getString(ARG_INITIAL_ADDRESS_NAME)

    @Composable
    private fun BindErrorViewState() {
        SolberaErrorScreen(
            composeNavigationBuilder = composeNavigationBuilder,
            error = stringResource(R.string.error_message_generic)
        )
    }

    @Composable
    private fun BindAddressPickerViewState(viewState: AddressPickerViewState.AdressPicker) {
        // Any type other than DEPARTURE gets the flag icon and the arrival hint.
        val isDeparture = addressPickerType == AddressPickerType.DEPARTURE
        // Search edits, selection and favorite changes all go to the view model. A missing
        // initialAddressName is sent as an empty string, and the field starts with the initial
        // address's formatted text when one was passed.
        AddressPickerScreen(
            compositionNavigationBuilder = composeNavigationBuilder,
            onSearchValueChange = { viewModel.onSearchChange(it) },
            items = viewState.items,
            icon = if (isDeparture) R.drawable.ic_pin_filled else R.drawable.ic_flag_filled,
            hint = if (isDeparture) R.string.address_picker_departure_hint else R.string.address_picker_arrival_hint,
            initialValue = initialAddress?.addressFormatted,
            canAddFavorite = viewState.canAddFavorite,
            onAddressSelected = { viewModel.closeScreenWithAddressPicked(it) },
            onAddFavoriteClick = { viewModel.addFavoriteAddress(it, initialAddressName.orEmpty()) },
            onRemoveFavoriteClick = { viewModel.removeFavorite(it) },
        )
    }

    @Composable
    internal fun BindViewState(viewState: AddressPickerViewState) {
        // Initial is also the value observeAsState starts with, so the initial screen shows until
        // the view model's first state arrives.
        when (viewState) {
            is AddressPickerViewState.Initial -> SolberaInitialScreen(composeNavigationBuilder)
            is AddressPickerViewState.AdressPicker -> BindAddressPickerViewState(viewState)
            is AddressPickerViewState.Error -> BindErrorViewState()
        }.exhaustive
    }

    private fun handleNavigationEvent(navigationEvent: AddressPickerNavigationEvent) = when (navigationEvent) {
        is AddressPickerNavigationEvent.CloseScreenWithAddressPicked -> {
            // The bundle carries the picked address under ARG_ADDRESS and is set before the modal
            // is dismissed.
            setFragmentResult(REQUEST_KEY_ADDRESS_PICKER, bundleOf(ARG_ADDRESS to navigationEvent.address))
            dismissModal()
        }
    }

    private fun handleActionEvent(actionEvent: AddressPickerActionEvent) {
        // Each action event maps to one confirmation message, shown as a short toast.
        val message = when (actionEvent) {
            AddressPickerActionEvent.FavoriteAdded -> R.string.address_picker_favorite_added
            AddressPickerActionEvent.FavoriteRemoved -> R.string.address_picker_favorite_removed
        }
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The back button closes the modal without posting any result, so a cancel sends the caller
     * nothing.
     */
    override fun buildComposeNavigation(): ComposeNavigationBuilder {
        return ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.TransparentWhite)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            .setOnBackClicked { dismissModal() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            setContent {
                // The composition is disposed when the view tree's lifecycle is destroyed, so it
                // ends with the fragment view rather than on detach.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                SolberaTheme {
                    // Tints the status bar with the scaffold type chosen in
                    // buildComposeNavigation.
                    SetStatusBarColor(
                        color = composeNavigationBuilder.solberaScaffoldType.statusBarColor,
                        activity = requireActivity()
                    )
                    val viewState by viewModel.viewStates().observeAsState(AddressPickerViewState.Initial)
                    BindViewState(viewState)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loadingStates().observe(viewLifecycleOwner) { bindLoading(it) }
        // An event is handled only when contentIfNotHandled yields content; a null event or null
        // content does nothing.
        viewModel.navigationEvents().observe(viewLifecycleOwner) { it?.contentIfNotHandled?.let(::handleNavigationEvent) }
        viewModel.actionEvents().observe(viewLifecycleOwner) { it?.contentIfNotHandled?.let(::handleActionEvent) }
    }

    override fun onPause() {
        super.onPause()
        // On pause the window returns to panning for the keyboard. onResume sets resizing while
        // this screen is in front.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onResume() {
        super.onResume()
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
