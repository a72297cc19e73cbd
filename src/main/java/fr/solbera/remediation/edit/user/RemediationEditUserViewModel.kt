/*
 * Drives a form for editing a remediation user: on creation it loads RemediationData, and until
 * that succeeds no form state is pushed. Each field handler replaces remediationUser with a copy
 * holding the new value and rebuilds the whole view state, rerunning validation of the full user
 * to decide whether the primary button is enabled. Confirm sends the current user to the update
 * use case and, on success, navigates back with the returned user. Load and update failures are
 * logged, clear loading and surface as an Error action event.
 */
package fr.solbera.remediation.edit.user

import fr.solbera.core.BaseViewModel
import fr.solbera.core.model.OccupationCategory
import fr.solbera.core.utils.Formats
import fr.solbera.data.customers.models.Country
import fr.solbera.data.remediation.models.Remediation
import fr.solbera.data.remediation.models.RemediationData
import fr.solbera.domain.remediation.GetRemediationDataUseCase
import fr.solbera.domain.remediation.UpdateRemediationUserUseCase
import fr.solbera.remediation.edit.form.RemediationTypeViewManager
import fr.solbera.remediation.utils.RemediationUserValidatorUtils
import fr.solbera.remediation.utils.RemediationValidatorResult

import timber.log.Timber

internal class RemediationEditUserViewModel(
    remediationUser: Remediation.RemediationUser,
    private val getRemediationDataUseCase: GetRemediationDataUseCase,
    private val updateRemediationUserUseCase: UpdateRemediationUserUseCase,
    private val remediationTypeViewManager: RemediationTypeViewManager,
) : BaseViewModel<RemediationEditUserViewState, RemediationEditUserNavigationEvent, RemediationEditUserActionEvent>() {
    /**
     * Holds the in-progress edits; handlers never mutate it, they swap in a copy, so each pushed
     * view holds a snapshot of the user at that moment.
     */
    var remediationUser: Remediation.RemediationUser = remediationUser

    private val remediationUserValidatorUtils = RemediationUserValidatorUtils()
    /**
     * Stays null until the load succeeds; after a failed load it remains null, so later field
     * changes update remediationUser but push no view.
     */
    private var remediationData: RemediationData? = null

    init {
        // Loading is cleared either in createAndPushViewState on success or in onError, so one of
        // the two always ends it.
        pushLoadingState(true)

        execute(
            request = {
                getRemediationDataUseCase()
            },
            onSuccess = { remediationDataResponse ->
                remediationData = remediationDataResponse
                createAndPushViewState()
            },
            onError = { throwable ->
                Timber.e(throwable)
                pushLoadingState(false)
                val actionEvent = RemediationEditUserActionEvent.Error(throwable)
                pushActionEvent(actionEvent)
            }
        )
    }

    private fun createAndPushViewState() {
        // Early return also skips clearing loading, which is correct only because no data means
        // the load is still running or has failed.
        val remediationDataLocal = remediationData ?: return

        pushLoadingState(false)

        val remediationUserValidatorResult = remediationUserValidatorUtils(remediationUser)

        // Any result other than Valid disables the button; since validation runs on every edit,
        // the button always reflects the latest field values.
        val isPrimaryButtonEnabled = remediationUserValidatorResult == RemediationValidatorResult.Valid

        val remediationEditUserView = RemediationEditUserView(
            remediationUser = remediationUser,
            remediationData = remediationDataLocal,
            isPrimaryButtonEnabled = isPrimaryButtonEnabled
        )

        val viewState = RemediationEditUserViewState.RemediationEditUser(
            remediationEditUserView = remediationEditUserView,
            remediationTypeViewManager = remediationTypeViewManager
        )

        pushViewState(viewState)
    }

    fun onAddressChanged(address: String) {
        remediationUser = remediationUser.copy(
            address = address
        )

        createAndPushViewState()
    }

    fun onBirthCityChanged(birthCity: String) {
        remediationUser = remediationUser.copy(
            birthCity = birthCity
        )

        createAndPushViewState()
    }

    /**
     * Only the country code is stored, not the Country object; onCountryChanged and
     * onNationalityChanged follow the same rule.
     */
    fun onBirthCountryChanged(birthCountry: Country) {
        remediationUser = remediationUser.copy(
            birthCountry = birthCountry.code
        )

        createAndPushViewState()
    }

    fun onBirthDateChanged(birthDate: String) {
        // The typed text goes through the slash date format before storing, so the user holds the
        // parsed value rather than the raw string.
        remediationUser = remediationUser.copy(
            birthDate = Formats.dateFormatWithSlashes.parse(birthDate)
        )

        createAndPushViewState()
    }

    fun onCityChanged(city: String) {
        remediationUser = remediationUser.copy(
            city = city
        )

        createAndPushViewState()
    }

    fun onCivilityChanged(civility: RemediationData.Civility) {
        // The stored value is civility.value, not the RemediationData.Civility itself.
        remediationUser = remediationUser.copy(civility = civility.value)

        createAndPushViewState()
    }

    /**
     * Sends remediationUser as it stands at the moment of the click.
     */
    fun onConfirmClicked() {
        pushLoadingState(true)

        execute(
            request = {
                updateRemediationUserUseCase(remediationUser = remediationUser)
            },
            onSuccess = { remediationUser ->
                pushLoadingState(false)
                pushNavigationEvent(
                    RemediationEditUserNavigationEvent.Back(
                        remediationUser = remediationUser.copy(
                            isFinished = true
                        )
                    )
                )
            },
            onError = { throwable ->
                Timber.e(throwable)
                pushLoadingState(false)
                val actionEvent = RemediationEditUserActionEvent.Error(throwable)
                pushActionEvent(actionEvent)
            }
        )
    }

    fun onCountryChanged(country: Country) {
        remediationUser = remediationUser.copy(
            country = country.code
        )

        createAndPushViewState()
    }

    fun onFirstNameChanged(firstName: String) {
        remediationUser = remediationUser.copy(firstName = firstName)

        createAndPushViewState()
    }

    fun onLastNameChanged(lastName: String) {
        remediationUser = remediationUser.copy(lastName = lastName)

        createAndPushViewState()
    }

    fun onMonthlyIncomeChanged(monthlyIncome: String) {
        // The raw string is stored as monthlyIncomeRange without checking it.
        remediationUser = remediationUser.copy(
            monthlyIncomeRange = monthlyIncome
        )

        createAndPushViewState()
    }

    fun onNationalityChanged(country: Country) {
        remediationUser = remediationUser.copy(
            nationality = country.code
        )

        createAndPushViewState()
    }

    fun onOccupationCategoryChanged(occupationCategory: OccupationCategory) {
        // Only the category slug is stored.
        remediationUser = remediationUser.copy(
            occupationCategory = occupationCategory.slug
        )

        createAndPushViewState()
    }

    fun onPostalCodeChanged(postalCode: String) {
        remediationUser = remediationUser.copy(
            postalCode = postalCode
        )

        createAndPushViewState()
    }

    /**
     * Takes just the user to edit; the use cases and view manager must be supplied by whatever
     * implements create.
     */
    interface RemediationEditUserViewModelFactory {
        fun create(
            remediationUser: Remediation.RemediationUser,
        ): RemediationEditUserViewModel
    }
}
