/*
 * Lets the user edit a client delivery address made of street, city, postal code and country,
 * starting from an optional Parcelable argument. A view model built with the global invoice store
 * holds the view state, and the fragment redraws every field and error from that state whenever it
 * changes. Address suggestions come from a Places client, and picking one fetches its address
 * components for the view model. The country is chosen on a separate screen whose result comes
 * back through a fragment result listener, and the menu's validate action leads to a navigation
 * event that notifies the host and pops this fragment.
 */
package fr.solbera.invoices.common.deliveryaddress

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.components.views.PlaceAutocompleteAdapter
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.menu.MenuAction
import fr.solbera.core.navigation.menu.MenuActions
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.withArguments
import fr.solbera.data.customers.models.Country
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import fr.solbera.invoices.R
import fr.solbera.invoices.invoicesRouter
import fr.solbera.invoices.common.deliveryaddress.models.ClientDeliveryAddress
import fr.solbera.invoices.databinding.FragmentBillClientDeliveryAdressDetailBinding
import fr.solbera.invoices.settings.BaseParametersFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class BillClientDeliveryAddressFragment :
    BaseParametersFragment(R.layout.fragment_bill_client_delivery_adress_detail) {

    /**
     * Binds to the view the base class already inflated from the layout, so it can only be used
     * while that view exists.
     */
    private val viewBinding by viewBinding(
        FragmentBillClientDeliveryAdressDetailBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * Lazy, so requireContext is called only on first use, once the fragment is attached.
     */
    private val placesClient by lazy { Places.createClient(requireContext()) }

    /**
     * The custom factory supplies the store and the initial address; because the provider is
     * scoped to this fragment, the factory runs only when no instance exists yet, so the argument
     * is read once.
     */
    internal val clientDeliveryViewModel: BillClientDeliveryAddressViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The store is looked up with the application context, not the fragment's own
                    // context.
                    val context = requireContext().applicationContext
                    val invoiceGlobalStore =
                        StoreProvider.of(context, InvoiceGlobalStore::class.java, null)
                    return BillClientDeliveryAddressViewModel(
                        invoiceGlobalStore,
                        getInitClientDeliveryAddress()
                    ) as T
                }
            }
        )[BillClientDeliveryAddressViewModel::class.java]
    }

    /**
     * Set by the host; called with the saved address just before this fragment pops itself, and
     * nothing is notified while it is null.
     */
    var onClientDeliveryAddressUpdated: ((ClientDeliveryAddress) -> Unit)? = null

    /**
     * Reads the current state value directly so it can also run before any observer emission; any
     * other state type, or no value, leaves the views untouched.
     */
    private fun bindViewForInvoice() {
        with(clientDeliveryViewModel.viewStates().value) {
            if (this !is ClientDeliveryAddressViewState.ClientDeliveryAddress) return
            if (this.showClientDeliveryAddressError)
                viewBinding.etAddress.setEmptyError(getString(R.string.bill_parameters_client_delivery_address_error_empty_address))
            else
                viewBinding.etAddress.setEmptyError(null)

            if (this.showClientDeliveryPostalCodeAddressError)
                viewBinding.etPostalCode.setEmptyError(getString(R.string.bill_parameters_client_delivery_address_error_empty_postal_code))
            else
                viewBinding.etPostalCode.setEmptyError(null)

            if (this.showClientDeliveryCountryAddressError)
                viewBinding.etCountry.setEmptyError(getString(R.string.bill_parameters_client_delivery_address_error_empty_country))
            else
                viewBinding.etCountry.setEmptyError(null)

            if (this.showClientDeliveryCityAddressError) viewBinding.etCity.setEmptyError(
                getString(R.string.bill_parameters_client_delivery_address_error_empty_city)
            ) else viewBinding.etCity.setEmptyError(null)

            // Setting text on the autocomplete field can start filtering and show suggestions,
            // which is why the drop-down is dismissed and the keyboard hidden afterwards.
            viewBinding.etCountry.setText(clientDeliveryCountry?.name)
            viewBinding.etAddress.setText(this.clientDeliveryAddress)
            viewBinding.etCity.setText(this.clientDeliveryCity)
            viewBinding.etPostalCode.setText(this.clientDeliveryPostalCode)
            viewBinding.etAddress.dismissDropDown()
            hideKeyboard()
        }
    }

    /**
     * API 33 and later use the typed getParcelable; older versions use the deprecated form with a
     * safe cast, so a missing or differently typed value gives null.
     */
    @Suppress("DEPRECATION")
    private fun getInitClientDeliveryAddress(): ClientDeliveryAddress? {
        val args = requireArguments()
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable(
                ARG_CLIENT_DELIVERY_ADDRESS,
                ClientDeliveryAddress::class.java
            )
        } else {
            args.getParcelable<android.os.Parcelable>(ARG_CLIENT_DELIVERY_ADDRESS) as? ClientDeliveryAddress
        }
    }

    companion object {

        private const val ARG_CLIENT_DELIVERY_ADDRESS = "arg_client_delivery_address"
        private const val ARG_SELECTED_COUNTRY = "arg_selected_country"

        private const val REQUEST_KEY_COUNTRY_SELECTOR = "request_key_country_selector"

        /**
         * The address may be null, in which case getInitClientDeliveryAddress returns null to the
         * view model.
         */
        fun newInstance(clientDeliveryAddress: ClientDeliveryAddress?): BillClientDeliveryAddressFragment =
            BillClientDeliveryAddressFragment().withArguments(
                ARG_CLIENT_DELIVERY_ADDRESS to clientDeliveryAddress
            )
    }

    /**
     * The listener is registered before routing so the selector's result is caught, and
     * registering again for the same key replaces the previous listener; the country read from the
     * result may be null and is passed on as is.
     */
    @Suppress("DEPRECATION")
    private fun goToCountrySelectionScreen() {
        setFragmentResultListener(
            REQUEST_KEY_COUNTRY_SELECTOR,
        ) { _, result ->
            val selectedCountry = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                result.getParcelable(ARG_SELECTED_COUNTRY, Country::class.java)
            } else {
                result.getParcelable<android.os.Parcelable>(ARG_SELECTED_COUNTRY) as? Country
            }

            clientDeliveryViewModel.countrySelected(selectedCountry)
        }

        // The currently held country is handed to the selector route.
        invoicesRouter.routeToCountrySelectorScreen(
            clientDeliveryViewModel.getClientDeliveryCountry()
        )
    }

    private fun initUI() {
        val adapter = PlaceAutocompleteAdapter(requireContext(), placesClient)
        // Suggestions start after a single typed character.
        viewBinding.etAddress.threshold = 1
        viewBinding.etAddress.setAdapter(adapter)
        viewBinding.etAddress.setOnItemClickListener { _, _, i, _ ->
            val item = adapter.getItem(i) ?: return@setOnItemClickListener

            // Only the address components field is requested for the chosen prediction.
            val request = FetchPlaceRequest
                .newInstance(
                    item.placeId,
                    listOf(Place.Field.ADDRESS_COMPONENTS)
                )

            // Only the success case is handled, so the fields stay as they are unless a place
            // comes back.
            placesClient.fetchPlace(request)
                .addOnSuccessListener { response ->
                    // Split the selected place into street, city, postal code and country code
                    var streetNumber: String? = null
                    var route: String? = null
                    var city: String? = null
                    var postalCode: String? = null
                    var countryShortName: String? = null
                    // Each component matches the first type in this order, and a later component
                    // with the same type overwrites an earlier one; the country keeps its short
                    // name while the other parts keep the full name.
                    response.place.addressComponents?.asList()?.forEach { component ->
                        when {
                            component.types.contains("street_number") -> streetNumber =
                                component.name
                            component.types.contains("route") -> route = component.name
                            component.types.contains("locality") -> city = component.name
                            component.types.contains("postal_code") -> postalCode =
                                component.name
                            component.types.contains("country") -> countryShortName =
                                component.shortName
                        }
                    }
                    // The street joins number and route with a space, and a missing part becomes
                    // empty: number 12 with no route gives "12 ", and neither gives " ".
                    clientDeliveryViewModel.trySelectCountryFromCode(
                        countryShortName,
                        String.format("%s %s", streetNumber ?: "", route ?: ""),
                        city,
                        postalCode
                    )
                }
        }
        // Both the country row and its field open the same selector.
        viewBinding.vgCountry.setOnClickListener {
            goToCountrySelectionScreen()
        }
        viewBinding.etCountry.setOnClickListener {
            goToCountrySelectionScreen()
        }
    }

    /**
     * The back icon pops without saving, while the validate item sends the four texts as typed,
     * with the country as its shown name.
     */
    override fun buildNavigation() = NavigationBuilder()
        .toolbarId(R.id.custom_toolbar)
        .toolbarTitleRes(R.string.bill_parameters_client_delivery_address)
        .toolbarNavigationDrawableResId(R.drawable.ic_arrow_back_1_c_24)
        .toolbarNavigationIconListener {
            parentFragmentManager.popBackStack()
        }
        .menuRes(
            R.menu.bill_client_delivery_address,
            MenuActions.MenuActionItem.item(
                R.id.menu_valid,
                object : MenuAction {
                    override fun execute() {
                        // The view model checks the fields; a failed check should appear through
                        // the error flags redrawn in bindViewForInvoice.
                        clientDeliveryViewModel.validateThenCreateOrUpdateClientDeliveryAddress(
                            viewBinding.etAddress.text.toString(),
                            viewBinding.etCity.text.toString(),
                            viewBinding.etPostalCode.text.toString(),
                            viewBinding.etCountry.text.toString()
                        )
                    }
                }
            )
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        // Draws the initial state immediately; the observer below redraws again on each later
        // ClientDeliveryAddress state.
        bindViewForInvoice()

        clientDeliveryViewModel.viewStates().observe(viewLifecycleOwner) { viewState ->
            if (viewState is ClientDeliveryAddressViewState.ClientDeliveryAddress) {
                bindViewForInvoice()
            }
        }

        clientDeliveryViewModel.navigationEvents().observe(viewLifecycleOwner) {
            // The event's content is taken through contentIfNotHandled, and a null event or null
            // content ends handling here.
            val action = it?.contentIfNotHandled ?: return@observe

            when (action) {
                is ClientDeliveryAddressNavigationEvent.GoBackAfterAddressAdded -> {
                    // The host is told before the pop, while this fragment is still attached to
                    // its manager.
                    onClientDeliveryAddressUpdated?.invoke(action.clientDeliveryAddress)
                    parentFragmentManager.popBackStack()
                }
            }
        }
    }
}
