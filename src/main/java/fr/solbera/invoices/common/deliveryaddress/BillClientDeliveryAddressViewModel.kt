/*
 * Drives a delivery address form for a bill. It keeps one mutable address view state, seeded from
 * the optional initial address, and pushes that same instance again after each change. The country
 * list arrives from the global store's countries stream and is cached so that a country code can
 * be matched to a Country. Callers pick a country directly or by code, then submit the fields.
 * Validation flags empty fields in the state and, only when none is empty, emits a navigation
 * event carrying the built address.
 */
package fr.solbera.invoices.common.deliveryaddress

import fr.solbera.core.BaseViewModel
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.Lre
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.data.customers.models.Country
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import fr.solbera.invoices.common.deliveryaddress.models.ClientDeliveryAddress
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class BillClientDeliveryAddressViewModel(
    private val globalStore: InvoiceGlobalStore,
    private val initClientDeliveryAddress: ClientDeliveryAddress?,
    private val schedulerProvider: SchedulerProvider = DefaultSchedulerProvider(),
) : BaseViewModel<ClientDeliveryAddressViewState, ClientDeliveryAddressNavigationEvent, Unit>() {
    /**
     * This is the single state instance for the screen's life. Every method changes it in place,
     * so every pushed value is this same object.
     */
    private val viewState = ClientDeliveryAddressViewState.ClientDeliveryAddress().apply {
        clientDeliveryAddress = initClientDeliveryAddress?.clientDeliveryAddress
        clientDeliveryPostalCode = initClientDeliveryAddress?.clientDeliveryPostalCode
        clientDeliveryCity = initClientDeliveryAddress?.clientDeliveryCity
        clientDeliveryCountry = initClientDeliveryAddress?.clientDeliveryCountry
    }
    /**
     * Stays null until the stream emits a result; any other emission leaves the last cached list
     * as it was.
     */
    private var countries: List<Country>? = null

    init {
        createAndPushViewState()

        // The subscription is added to compositeDisposable, so it stays tied to that container.
        globalStore.countriesStream()
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onNext = { lre ->
                    if (lre is Lre.Result) {
                        countries = lre.result
                    }
                },
            ).addTo(compositeDisposable)
    }

    private fun createAndPushViewState() {
        viewState.apply {
            pushViewState(this)
        }
    }

    fun countrySelected(country: Country?) {
        viewState.clientDeliveryCountry = country
        createAndPushViewState()
    }

    fun getClientDeliveryCountry(): Country? = viewState.clientDeliveryCountry


    fun trySelectCountryFromCode(
        countryShortName: String?,
        address: String?,
        city: String?,
        postalCode: String?
    ) {
        // Matching ignores case, so "fr" finds a Country coded "FR". With no cached list or no
        // match, the country becomes null.
        viewState.clientDeliveryCountry =
            countries?.firstOrNull { it.code.equals(countryShortName, ignoreCase = true) }
        viewState.clientDeliveryCity = city
        viewState.clientDeliveryPostalCode = postalCode
        viewState.clientDeliveryAddress = address
        createAndPushViewState()
    }

    fun validateThenCreateOrUpdateClientDeliveryAddress(
        clientDeliveryAddress: String?,
        clientDeliveryCity: String?,
        clientDeliveryPostalCode: String?,
        clientDeliveryCountry: String?
    ) {
        // Trimming comes first, so whitespace-only input such as "  " becomes empty and is flagged
        // as an error below.
        viewState.clientDeliveryAddress = clientDeliveryAddress?.trim()
        viewState.clientDeliveryPostalCode = clientDeliveryPostalCode?.trim()
        viewState.clientDeliveryCity = clientDeliveryCity?.trim()

        viewState.showClientDeliveryAddressError =
            viewState.clientDeliveryAddress.isNullOrEmpty()
        viewState.showClientDeliveryPostalCodeAddressError=
            viewState.clientDeliveryPostalCode.isNullOrEmpty()
        // The country is checked from the passed text, while the event below carries the Country
        // object already held in the state.
        viewState.showClientDeliveryCountryAddressError =
            clientDeliveryCountry.isNullOrEmpty()
        viewState.showClientDeliveryCityAddressError =
            viewState.clientDeliveryCity.isNullOrEmpty()

        val stopCreation =
            viewState.showClientDeliveryAddressError == true ||
            viewState.showClientDeliveryPostalCodeAddressError == true ||
            viewState.showClientDeliveryCountryAddressError == true ||
                    viewState.showClientDeliveryCityAddressError == true
        // The state is pushed in both outcomes, so the error flags show or clear before any
        // navigation happens.
        createAndPushViewState()

        if (!stopCreation) {
            pushNavigationEvent(
                ClientDeliveryAddressNavigationEvent.GoBackAfterAddressAdded(
                    clientDeliveryAddress = ClientDeliveryAddress(
                        clientDeliveryAddress = viewState.clientDeliveryAddress,
                        clientDeliveryPostalCode = viewState.clientDeliveryPostalCode,
                        clientDeliveryCity = viewState.clientDeliveryCity,
                        clientDeliveryCountry = viewState.clientDeliveryCountry
                    )
                ),
            )
        }
    }
}
