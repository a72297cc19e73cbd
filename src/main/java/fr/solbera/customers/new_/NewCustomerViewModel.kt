/*
 * Holds the customer form's state, validates submitted fields and calls the customers store to
 * create or update a customer. Every change sets a private field and then rebuilds a complete
 * NewCustomerViewState through createAndPushViewState. A save's outcome goes out as a navigation
 * event on success and an action event on failure. Countries arrive asynchronously from the
 * invoice store and are needed to turn country codes into Country values. A non-null customer
 * switches submission from create to update.
 */
package fr.solbera.customers.new_

import fr.solbera.core.BaseViewModel
import fr.solbera.core.model.Company
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.IbanBicValidator
import fr.solbera.core.utils.Lre
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.core.utils.isValidEmail
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.customers.CustomersStore
import fr.solbera.data.customers.models.Country
import fr.solbera.data.customers.models.Customer
import fr.solbera.data.customers.models.InvoicingVatExonerationArea
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore

import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import java.math.BigDecimal

import timber.log.Timber

/**
 * A non-null customer makes submission call updateCustomer with that customer's id.
 */
class NewCustomerViewModel(
  customersStore: CustomersStore,
  invoiceGlobalStore: InvoiceGlobalStore,
  analyticsManager: AnalyticsManager,
  private val customer: Customer?,
  private val schedulerProvider: SchedulerProvider = DefaultSchedulerProvider(),
) : BaseViewModel<NewCustomerViewState, NewCustomerNavigationEvent, NewCustomerActionEvent>() {

  private val customersStore = customersStore

  private val analyticsManager = analyticsManager

  private val ibanBicValidator = IbanBicValidator()

  private var showLoading = false

  /**
   * Search text returned by the company picker, kept so later states show it again.
   */
  private var search: String? = null

  /**
   * Recomputed only when the form is submitted, so an error stays visible until the next
   * submission.
   */
  private var showInvalidNameError = false
  private var showInvalidEmailError = false
  private var showInvalidSirenOrSiretError = false
  private var showInvalidIbanError = false
  private var showInvalidBicError = false

  /**
   * Null means no type has been chosen yet, which blocks submission.
   */
  private var isProfessional: Boolean? = null

  /**
   * Null until the countries stream emits a result; code lookups before that resolve to null.
   */
  private var countries: List<Country>? = null
  private var selectedCountry: Country? = null

  init {
    createAndPushViewState()

    analyticsManager.editCustomer(customer?.id)

    // Only Lre.Result emissions are used; every other emission is ignored. The subscription lives
    // in compositeDisposable.
    invoiceGlobalStore.countriesStream().observeOn(schedulerProvider.ui()).subscribeBy(
      onNext = {
        if (it is Lre.Result) {
          countries = it.result
          createAndPushViewState()
        }
      },
    )
      .addTo(compositeDisposable)
  }

  /**
   * selectedCompany defaults to null, so only the state pushed from onCompanySelected carries a
   * company and every other push sends null.
   */
  private fun createAndPushViewState(selectedCompany: Company? = null) {
    // This is also true when no country is selected, since null differs from EUROPE. Only EU-area
    // countries make the intracom VAT number mandatory.
    val displayPostalAddressAndCityFields =
      selectedCountry?.invoicingVatExonerationArea != InvoicingVatExonerationArea.EUROPE
    NewCustomerViewState(
      showLoading = showLoading,
      search = search,
      selectedCompany = selectedCompany,
      showInvalidNameError = showInvalidNameError,
      showInvalidEmailError = showInvalidEmailError,
      showInvalidSirenOrSiretError = showInvalidSirenOrSiretError,
      showInvalidIbanError = showInvalidIbanError,
      showInvalidBicError = showInvalidBicError,
      isProfessional = isProfessional,
      countryList = countries,
      selectedCountry = selectedCountry,
      isIntracomVatNumberOptional = displayPostalAddressAndCityFields,
    )
      .let(this::pushViewState)
  }

  private fun createCustomer(customer: Customer) {
    // doOnSubscribe pushes the loading state before the request runs; both outcomes clear the
    // loading flag before emitting their event.
    customersStore.createCustomer(customer)
      .doOnSubscribe {
        Timber.d("Create customer")
        showLoading = true
        createAndPushViewState()
      }
      .observeOn(schedulerProvider.ui())
      .subscribeBy(
        onError = {
          Timber.e(it, "Create customer failed")
          showLoading = false
          createAndPushViewState()
          pushActionEvent(NewCustomerActionEvent.ErrorCreateCustomerFailed(it))
        },
        onSuccess = {
          Timber.d("Create customer successful")

          analyticsManager.createCustomer(it.id!!, it.isProfessional!!)

          showLoading = false
          createAndPushViewState()
          pushNavigationEvent(NewCustomerNavigationEvent.GoBackWithNewCustomer(it.id!!))
        },
      )
      .addTo(compositeDisposable)
  }

  private fun updateCustomer(customer: Customer) {
    // Only called when this.customer is non-null; its id must also be non-null here.
    customersStore.updateCustomer(this.customer!!.id!!, customer)
      .doOnSubscribe {
        Timber.d("Edit customer")
        showLoading = true
        createAndPushViewState()
      }
      .observeOn(schedulerProvider.ui())
      .subscribeBy(
        onError = {
          Timber.e(it, "Edit customer failed")
          showLoading = false
          createAndPushViewState()
          pushActionEvent(NewCustomerActionEvent.ErrorEditCustomerFailed(it))
        },
        onSuccess = {
          Timber.d("Edit customer successful")
          showLoading = false
          createAndPushViewState()
          pushNavigationEvent(NewCustomerNavigationEvent.GoBackWithUpdatedCustomer(it))
        },
      )
      .addTo(compositeDisposable)
  }

  fun countrySelected(country: Country?) {
    selectedCountry = country
    createAndPushViewState()
  }

  fun onCompanySelected(search: String?, selectedCompany: Company) {
    this.search = search
    // The company's country is matched by code, ignoring case; no match, or no country list yet,
    // clears the selection.
    selectedCountry =
      countries?.find { it.code.equals(selectedCompany.country, ignoreCase = true) }
    createAndPushViewState(selectedCompany)
  }

  fun setCustomerType(isProfessional: Boolean?) {
    this.isProfessional = isProfessional
    createAndPushViewState()
  }

  fun trySelectCountryFromCode(countryShortName: String?) {
    selectedCountry =
      countries?.find { it.code.equals(countryShortName, ignoreCase = true) }
    createAndPushViewState()
  }

  fun validateThenCreateOrUpdateCustomer(
    name: String,
    email: String?,
    phoneNumber: String?,
    sirenOrSiret: String?,
    intracomVatNumber: String?,
    iban: String?,
    bic: String?,
    address: String?,
    addressComplement: String?,
    postalCode: String?,
    city: String?,
  ) {
    // Built before validation and used only when every check passes; the country and type come
    // from view model state rather than the form.
    val customer = Customer(
      null,
      name,
      BigDecimal.ZERO,
      null,
      email,
      phoneNumber,
      sirenOrSiret,
      iban,
      bic,
      address,
      addressComplement,
      postalCode,
      city,
      selectedCountry,
      intracomVatNumber,
      isProfessional,
      false,
    )

    Timber.d("Validate creation or edition of customer")

    showInvalidNameError = name.isBlank()
    // Null or empty skips the email check, like the fields below.
    showInvalidEmailError = email != null && email.isNotEmpty() && !email.isValidEmail()
    // Length is the only check; for example 9 or 14 characters pass, 10 is flagged, and an empty
    // value is skipped.
    showInvalidSirenOrSiretError = sirenOrSiret != null && sirenOrSiret.isNotEmpty() &&
        !(sirenOrSiret.length == 9 || sirenOrSiret.length == 14)

    // The IBAN is cleaned before validation.
    showInvalidIbanError = iban != null && iban.isNotEmpty() &&
        !ibanBicValidator.isIbanValid(ibanBicValidator.cleanIban(iban))
    showInvalidBicError = bic != null && bic.isNotEmpty() && !ibanBicValidator.isBicValid(bic)

    // A missing type blocks saving without setting any field flag, so the snackbar is then the
    // only feedback.
    if (isProfessional == null ||
      showInvalidNameError ||
      showInvalidEmailError ||
      showInvalidSirenOrSiretError ||
      showInvalidIbanError ||
      showInvalidBicError
    ) {
      // The state push makes the new error flags visible; on the success path they reach the form
      // through the loading push in doOnSubscribe.
      createAndPushViewState()
      pushActionEvent(NewCustomerActionEvent.ErrorInvalidField)
    } else {
      if (this.customer == null) createCustomer(customer)
      else updateCustomer(customer)
    }
  }
}
