/*
 * Collects a beneficiary name and IBAN, keeps the create-button and invalid-IBAN flags in step
 * with them, and creates the beneficiary through WalletTransferStore. Each change builds a new
 * state with copy, and the viewState setter pushes it to the view. Creation looks up the BIC for
 * the IBAN and then creates the beneficiary, showing loading meanwhile. Success pushes a
 * navigation event and failure pushes an error action event.
 */
package fr.solbera.wallettransfer.beneficiaries.newbeneficiary

import fr.solbera.core.BaseViewModel
import fr.solbera.core.login.AccountRepository
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.IbanBicValidator
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.data.transfer.common.Transfer
import fr.solbera.data.transfer.common.TransferDocument
import fr.solbera.data.wallettransfer.WalletTransferStore
import io.reactivex.rxkotlin.addTo
import timber.log.Timber

class NewBeneficiaryViewModel(
    private val transferStore: WalletTransferStore,
    accountRepository: AccountRepository,
    private var beneficiaryName: String?,
    transfer: Transfer?,
    private val schedulerProvider: SchedulerProvider = DefaultSchedulerProvider()
) : BaseViewModel<NewBeneficiaryViewState, NewBeneficiaryNavigationEvent, NewBeneficiaryActionEvent>() {
    private var viewState: NewBeneficiaryViewState = NewBeneficiaryViewState(
        hasEnabledSecurity = accountRepository.securityCode != null,
    )
        /**
         * Every assignment to viewState also pushes the new state, so the view is updated only by
         * reassigning a copy.
         */
        private set(value) {
            field = value
            pushViewState(value)
        }
    private var beneficiaryIban = ""
    private val ibanBicValidator = IbanBicValidator()
    /**
     * Stays false until onCreateBeneficiary passes its emptiness check, so the invalid-IBAN error
     * stays hidden while the user is still typing.
     */
    private var shouldShowInvalidIbanErrorWhenInvalid = false

    init {
        // Prefills the IBAN only when the transfer has exactly one document and that document is a
        // DocumentToMatch; a null iban there leaves it empty.
        if (transfer?.documents?.size == 1 && transfer.documents!![0] is TransferDocument.DocumentToMatch) {
            beneficiaryIban = ((transfer.documents!![0] as TransferDocument.DocumentToMatch).document.iban)
                ?: ""
        }
        // showInvalidIbanError always evaluates to false here because the flag is still false at
        // construction.
        viewState = viewState.copy(
            enableCreateBeneficiaryButton = if (beneficiaryName.isNullOrEmpty() || beneficiaryIban.isEmpty()) {
                false
            } else {
                beneficiaryName!!.isNotEmpty() && beneficiaryIban.isNotEmpty()
            },
            showInvalidIbanError = shouldShowInvalidIbanErrorWhenInvalid && !ibanBicValidator.isIbanValid(
                beneficiaryIban
            ),
        )
    }

    fun onBeneficiaryIbanUpdated(beneficiaryIban: String) {
        // The cleaned IBAN is stored and checked rather than the raw input, so both the button and
        // the error flag reflect the cleaned value.
        this.beneficiaryIban = ibanBicValidator.cleanIban(beneficiaryIban)
        viewState = viewState.copy(
            enableCreateBeneficiaryButton = if (beneficiaryName.isNullOrEmpty() || this.beneficiaryIban.isEmpty()) {
                false
            } else {
                beneficiaryName!!.isNotEmpty() && this.beneficiaryIban.isNotEmpty()
            },
            showInvalidIbanError = shouldShowInvalidIbanErrorWhenInvalid && !ibanBicValidator.isIbanValid(
                this.beneficiaryIban
            ),
        )
    }

    fun onBeneficiaryNameUpdated(beneficiaryName: String) {
        this.beneficiaryName = beneficiaryName
        viewState = viewState.copy(
            enableCreateBeneficiaryButton = beneficiaryName.isNotEmpty() && this.beneficiaryIban.isNotEmpty(),
        )
    }

    fun onCreateBeneficiary() {
        if (beneficiaryName.isNullOrEmpty() || beneficiaryIban.isEmpty()) {
            return
        }

        Timber.d("On create beneficiary")

        // From here on, later IBAN edits recompute the invalid-IBAN error as the user types.
        shouldShowInvalidIbanErrorWhenInvalid = true

        val ibanValidator = IbanBicValidator()
        if (ibanValidator.isIbanValid(beneficiaryIban)) {
            Timber.d("IBAN is valid")

            // Chains the BIC lookup into createBeneficiary, so an error in either step reaches the
            // error callback below.
            transferStore.getBicForIban(beneficiaryIban)
                .flatMap { wbic ->
                    transferStore.createBeneficiary(
                        beneficiaryName!!,
                        beneficiaryIban,
                        wbic,
                    )
                }
                .observeOn(schedulerProvider.ui())
                .doOnSubscribe { viewState = viewState.copy(showLoading = true) }
                .subscribe(
                    { onBeneficiaryCreated ->
                        Timber.d("Successfully created beneficiary")
                        viewState = viewState.copy(showLoading = false)
                        pushNavigationEvent(
                            NewBeneficiaryNavigationEvent.GoToNewBeneficiaryDestination(
                                onBeneficiaryCreated,
                            )
                        )
                    },
                    { throwable ->
                        Timber.e(throwable, "Failed to create beneficiary")
                        viewState = viewState.copy(showLoading = false)
                        // The throwable is passed to the view as an Error action event.
                        pushActionEvent(NewBeneficiaryActionEvent.Error(throwable))
                    }
                )
                .addTo(compositeDisposable)

        } else {
            Timber.e("IBAN is invalid")
            // No request is made for an invalid IBAN; the error flag is set directly.
            viewState = viewState.copy(showInvalidIbanError = true)
        }
    }
}
