/*
 * Loads and validates the email, phone number, header and footer for the invoice
 * company-information screen. On creation it reads the first loaded invoice configuration, fills
 * the fields and pushes a Parameters state, or pushes an Error state if loading fails. Edit
 * callbacks store the typed value, and unfocus callbacks set the matching error flag. Every
 * rendered state is rebuilt from these mutable fields by createAndPushViewState.
 */
package fr.solbera.invoices.common.companyinformation

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.utils.Lre
import fr.solbera.core.utils.isValidEmail
import fr.solbera.core.utils.isValidPhoneNumber
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import fr.solbera.data.invoiceglobal.models.InvoiceConfig
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

internal class InvoiceCompanyInformationParametersViewModel(
    private val userStore: UserStore,
    invoiceGlobalStore: InvoiceGlobalStore,
) :
    BaseViewModel<InvoiceCompanyInformationParametersViewState, InvoiceCompanyInformationParametersNavigationEvent, Unit>() {
    /**
     * Seeded from the loaded config. Email and phone number are replaced on each edit, while
     * header and footer are only set here.
     */
    private var email: String? = null
    private var phoneNumber: String? = null
    private var header: String? = null
    private var footer: String? = null
    /**
     * True only while the value is non-empty and fails its validator.
     */
    private var showInvalidEmailError = false
    private var showInvalidPhoneNumberError = false
    private var showLoading = false

    init {
        // The filter passes only Lre.Result, and firstOrError takes the first one, so later config
        // emissions cannot overwrite edits. If the stream completes with no result, onError runs.
        invoiceGlobalStore.invoiceConfigStream()
            .filter { it is Lre.Result }
            .firstOrError()
            .subscribeBy(
                onError = {
                    Timber.e(it, "Get customer details failed")
                    pushViewState(InvoiceCompanyInformationParametersViewState.Error(it))
                },
                onSuccess = {
                    @Suppress("UNCHECKED_CAST")
                    val result = it as Lre.Result<InvoiceConfig>
                    email = result.result.email
                    phoneNumber = result.result.phoneNumber
                    header = result.result.header
                    footer = result.result.footer

                    createAndPushViewState()
                },
            )
            .addTo(compositeDisposable)
    }

    /**
     * Requires a user with an active company, because the double-bang throws if either is null.
     */
    private fun createAndPushViewState() {
        pushViewState(
            InvoiceCompanyInformationParametersViewState.Parameters(
                userStore.user!!.activeCompany!!,
                email,
                phoneNumber,
                header,
                footer,
                showLoading,
                showInvalidEmailError,
                showInvalidPhoneNumberError,
            ),
        )
    }

    /**
     * Validates the submitted arguments, not the stored fields. For example, email "abc" sets the
     * email error and re-renders instead of navigating, while empty email and phone both pass and
     * navigate back.
     */
    fun checkCompanyInformationForUpdate(email: String?, phoneNumber: String?, header: String?, footer: String?) {
        showInvalidEmailError = (!email.isNullOrEmpty() && !email.isValidEmail())
        showInvalidPhoneNumberError = (!phoneNumber.isNullOrEmpty() && !phoneNumber.isValidPhoneNumber())
        if (!showInvalidPhoneNumberError && !showInvalidEmailError) {
            pushNavigationEvent(
                InvoiceCompanyInformationParametersNavigationEvent.GoBackWithCompanyInformationUpdated(
                    email,
                    phoneNumber,
                    header,
                    footer,
                ),
            )
        } else {
            createAndPushViewState()
        }
    }

    /**
     * Re-renders so the state picks up the user store's current active company.
     */
    fun onCompanyUpdated() {
        createAndPushViewState()
    }

    /**
     * The stored value always updates. An invalid non-empty value returns without re-rendering, so
     * a shown error stays until the value becomes valid or the field is unfocused.
     */
    fun onEmailChanged(email: String?) {
        this.email = email
        if (!(email.isNullOrEmpty() || email.isValidEmail())) {
            return
        }

        showInvalidEmailError = false
        createAndPushViewState()
    }

    /**
     * Sets the flag from the passed value in either direction, then always re-renders.
     */
    fun onEmailUnfocused(email: String?) {
        showInvalidEmailError = (!email.isNullOrEmpty() && !email.isValidEmail())
        createAndPushViewState()
    }

    /**
     * Same rule as the email: only an empty or valid number clears the error and re-renders.
     */
    fun onPhoneNumberChanged(phoneNumber: String?) {
        this.phoneNumber = phoneNumber
        if (!(phoneNumber.isNullOrEmpty() || phoneNumber.isValidPhoneNumber())) {
            return
        }

        showInvalidPhoneNumberError = false
        createAndPushViewState()
    }

    fun onPhoneNumberUnfocused(phoneNumber: String?) {
        showInvalidPhoneNumberError = (!phoneNumber.isNullOrEmpty() && !phoneNumber.isValidPhoneNumber())
        createAndPushViewState()
    }
}
