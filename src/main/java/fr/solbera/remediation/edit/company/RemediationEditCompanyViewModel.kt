/*
 * Keeps an editable copy of a remediation company, loads shared remediation data when created, and
 * rebuilds the form state after every edit. Each change handler swaps in a copy of the company
 * with one field changed and then calls createAndPushViewState. That method pushes nothing until
 * the data has loaded, and it re-runs the validator to decide whether the primary button is
 * enabled. onConfirmClicked sends the current copy to the update use case and, on success,
 * navigates back. A failure in either use case is logged and surfaced as an Error action event.
 */
package fr.solbera.remediation.edit.company

import fr.solbera.core.BaseViewModel
import fr.solbera.core.model.ApeCode
import fr.solbera.data.customers.models.Country
import fr.solbera.data.remediation.models.Remediation
import fr.solbera.data.remediation.models.RemediationData
import fr.solbera.domain.remediation.GetRemediationDataUseCase
import fr.solbera.domain.remediation.UpdateRemediationCompanyUseCase
import fr.solbera.remediation.edit.form.RemediationTypeViewManager
import fr.solbera.remediation.utils.RemediationCompanyValidatorUtils
import fr.solbera.remediation.utils.RemediationValidatorResult
import timber.log.Timber

/**
 * remediationCompany is a var because each edit replaces the whole object with a new copy instead
 * of changing it in place; the other dependencies stay fixed.
 */
class RemediationEditCompanyViewModel constructor(
  private var remediationCompany: Remediation.RemediationCompany,
  val getRemediationDataUseCase: GetRemediationDataUseCase,
  val updateRemediationCompanyUseCase: UpdateRemediationCompanyUseCase,
  private val remediationTypeViewManager: RemediationTypeViewManager
) : BaseViewModel<RemediationEditCompanyViewState, RemediationEditCompanyNavigationEvent, RemediationEditCompanyActionEvent>() {
  /**
   * This is invoked as a function on the current company each time the state is rebuilt, so the
   * button's enabled flag always reflects the latest edits.
   */
  private val remediationCompanyValidatorUtils = RemediationCompanyValidatorUtils()

  /**
   * Assigned only in the load success callback in init, and read only after the isInitialized
   * check.
   */
  private lateinit var remediationData: RemediationData

  init {
    // Loading is switched on before the request starts, and the error path switches it off itself
    // because no view state gets pushed there.
    pushLoadingState(true)
    execute({
      getRemediationDataUseCase()
    }, onSuccess = {
      remediationData = it
      createAndPushViewState()
    }, onError = {
      Timber.e(it)
      pushLoadingState(false)
      pushActionEvent(RemediationEditCompanyActionEvent.Error(it))
    })
  }

  private fun createAndPushViewState() {
    // Nothing to show until the remediation data has been loaded
    if (!::remediationData.isInitialized) return
    pushLoadingState(false)
    // Any validator result other than Valid disables the primary button, so confirming is blocked
    // until the whole company passes validation.
    val remediationEditCompanyView = RemediationEditCompanyView(
      remediationCompany = remediationCompany,
      remediationData = remediationData,
      isPrimaryButtonEnabled = remediationCompanyValidatorUtils(remediationCompany) == RemediationValidatorResult.Valid
    )
    pushViewState(
      RemediationEditCompanyViewState.RemediationEditCompany(
        remediationEditCompanyView = remediationEditCompanyView,
        remediationTypeViewManager = remediationTypeViewManager
      )
    )
  }

  /**
   * Edits made before the remediation data arrives still update remediationCompany, and they show
   * up once the load succeeds and the first state is built.
   */
  fun onActivityCountrySanctionEU(haveActivityCountrySanctionEU: Boolean) {
    remediationCompany = remediationCompany.copy(haveActivityCountrySanctionEU = haveActivityCountrySanctionEU)
    createAndPushViewState()
  }

  fun onActivityEconomicSanctionEU(haveActivityEconomicSanctionEU: Boolean) {
    remediationCompany = remediationCompany.copy(haveActivityEconomicSanctionEU = haveActivityEconomicSanctionEU)
    createAndPushViewState()
  }

  fun onActivityInvolvedSanctionEU(haveActivityInvolvedSanctionEU: Boolean) {
    remediationCompany = remediationCompany.copy(haveActivityInvolvedSanctionEU = haveActivityInvolvedSanctionEU)
    createAndPushViewState()
  }

  fun onActivityOutsideEuChanged(haveActivityOutsideEU: Boolean) {
    remediationCompany = remediationCompany.copy(haveActivityOutsideEU = haveActivityOutsideEU)
    createAndPushViewState()
  }

  fun onAddressNameChanged(address: String) {
    remediationCompany = remediationCompany.copy(address = address)
    createAndPushViewState()
  }

  fun onAnnualTurnoverChanged(annualTurnover: String) {
    remediationCompany = remediationCompany.copy(annualTurnover = annualTurnover)
    createAndPushViewState()
  }

  fun onApeCodeChanged(apeCode: ApeCode) {
    // Only the code of the selected ApeCode is stored on the company.
    remediationCompany = remediationCompany.copy(apeCode = apeCode.code)
    createAndPushViewState()
  }

  fun onCityChanged(city: String) {
    remediationCompany = remediationCompany.copy(city = city)
    createAndPushViewState()
  }

  /**
   * This sends the edited copy to the update use case; the Back event then carries the company the
   * use case returned, marked finished, not the local copy.
   */
  fun onConfirmClicked() {
    pushLoadingState(true)
    execute(request = {
      updateRemediationCompanyUseCase(remediationCompany)
    }, onSuccess = {
      pushLoadingState(false)
      pushNavigationEvent(RemediationEditCompanyNavigationEvent.Back(remediationCompany = it.copy(isFinished = true)))
    }, onError = {
      pushLoadingState(false)
      Timber.e(it)
      pushActionEvent(RemediationEditCompanyActionEvent.Error(it))
    })
  }

  fun onCorporateNameChanged(corporateName: String) {
    remediationCompany = remediationCompany.copy(name = corporateName)
    createAndPushViewState()
  }

  fun onCountryChanged(country: Country) {
    // As with the APE code, only the country's code is kept.
    remediationCompany = remediationCompany.copy(country = country.code)
    createAndPushViewState()
  }

  fun onEmployeeRangeChanged(employeeRange: String) {
    remediationCompany = remediationCompany.copy(employeeRange = employeeRange)
    createAndPushViewState()
  }

  fun onLegalFormChanged(legalForm: String) {
    remediationCompany = remediationCompany.copy(legalForm = legalForm)
    createAndPushViewState()
  }

  fun onNetIncomeRangeChanged(netIncomeRange: String) {
    remediationCompany = remediationCompany.copy(netIncomeRange = netIncomeRange)
    createAndPushViewState()
  }

  fun onPostalCodeChanged(postalCode: String) {
    remediationCompany = remediationCompany.copy(postalCode = postalCode)
    createAndPushViewState()
  }

  fun onShareCapitalChanged(shareCapital: String) {
    // toBigDecimalOrNull turns empty or non-numeric input ("12a") into null, so
    // the share capital is cleared rather than keeping its previous value.
    remediationCompany = remediationCompany.copy(shareCapital = shareCapital.toBigDecimalOrNull())
    createAndPushViewState()
  }

  fun onUsPersonChanged(isUsPerson: Boolean) {
    remediationCompany = remediationCompany.copy(isUsPerson = isUsPerson)
    createAndPushViewState()
  }

  /**
   * Lets callers build a view model seeded with the company to edit, which is passed in at
   * creation rather than loaded here.
   */
  interface RemediationEditCompanyViewModelFactory {
    fun create(remediationCompany: Remediation.RemediationCompany): RemediationEditCompanyViewModel
  }
}
