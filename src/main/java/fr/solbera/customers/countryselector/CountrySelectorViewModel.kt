/*
 * Mirrors the store's country stream into a view state for a country picker. The latest list and
 * typed text are cached so the validate-button flag is computed the same way whichever of them
 * changes last, and each viewState assignment is pushed out through its setter.
 */
package fr.solbera.customers.countryselector

import fr.solbera.core.BaseViewModel
import fr.solbera.core.base.DefaultNavigationEvent
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.Lre
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.data.customers.models.Country
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class CountrySelectorViewModel(
    invoiceGlobalStore: InvoiceGlobalStore,
    schedulerProvider: SchedulerProvider = DefaultSchedulerProvider()
) : BaseViewModel<CountrySelectorViewState, DefaultNavigationEvent, CountrySelectorActionEvent>() {

    private var countries: List<Country> = emptyList()
    private var lastCountryText: String = ""

    private var viewState = CountrySelectorViewState(
        countries = countries,
        showValidateButton = false
    )
        set(value) {
            field = value
            pushViewState(value)
        }

    init {
        // The initializer does not run the setter, so the first state is pushed here by hand.
        pushViewState(viewState)

        // Loading only raises the spinner and keeps the old list, while results and errors both
        // lower it.
        invoiceGlobalStore.countriesStream().observeOn(schedulerProvider.ui()).subscribeBy(onNext = {
            when (it) {
                is Lre.Loading -> viewState = viewState.copy(showLoading = true)
                is Lre.Result -> {
                    countries = it.result

                    // Empty text always allows validation. Otherwise some name must contain the
                    // text, ignoring case, so "ital" passes if a name holds "Ital".
                    val showValidateButton =
                        lastCountryText.isEmpty() || countries.any { country ->
                            country.name.contains(lastCountryText, true)
                        }

                    viewState = viewState.copy(
                        countries = countries,
                        showValidateButton = showValidateButton,
                        showLoading = false
                    )
                }
                is Lre.Error -> {
                    viewState = viewState.copy(showLoading = false)
                    pushActionEvent(CountrySelectorActionEvent.RetrieveCountriesFailed(it.throwable))
                    pushNavigationEvent(DefaultNavigationEvent.GoBack)
                }
            }
        }).addTo(compositeDisposable)
    }

    /**
     * An exact case-insensitive match wins. Otherwise the first name containing the text, in list
     * order, is returned, or null if none matches or no list has loaded yet.
     */
    fun getCountryForCountryName(countryName: String): Country? =
        countries.firstOrNull { it.name.equals(countryName, true) }
            ?: countries.firstOrNull { it.name.contains(countryName, true) }

    fun onCountryTextChanged(countryText: String) {
        // The text is stored so that a later list result recomputes the flag against it.
        lastCountryText = countryText

        viewState = viewState.copy(
            showValidateButton = countryText.isEmpty() || countries.any { countryHint ->
                countryHint.name.contains(countryText, true)
            }
        )
    }
}
