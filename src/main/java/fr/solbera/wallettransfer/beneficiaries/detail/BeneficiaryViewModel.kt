/*
 * Drives the beneficiary detail screen by holding the current beneficiary and showing it once
 * phone-link status has loaded. It also runs delete and edit calls against the wallet transfer
 * store. Each call sets loading, then clears it and pushes a view state, action event or
 * navigation event through the base class. The two link flags are set only by the subscription in
 * init, and they decide where the create-transfer action leads.
 */
package fr.solbera.wallettransfer.beneficiaries.detail

import fr.solbera.core.BaseViewModel
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.Lre
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.data.security.SecurityStore
import fr.solbera.data.security.models.LinkedPhone
import fr.solbera.data.wallettransfer.WalletTransferStore
import fr.solbera.data.wallettransfer.models.WalletBeneficiary

import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

class BeneficiaryViewModel(
    private val walletTransferStore: WalletTransferStore,
    securityStore: SecurityStore,
    initialBeneficiary: WalletBeneficiary,
    schedulerProvider: SchedulerProvider = DefaultSchedulerProvider(),
) : BaseViewModel<BeneficiaryViewState, BeneficiaryNavigationEvent, BeneficiaryActionEvent>() {

  /**
   * Replaced by the store's result after a successful edit, so later deletes and edits use the
   * updated copy.
   */
  private var beneficiary = initialBeneficiary
  /**
   * Both link flags stay null until the first combined emission, and null is treated as false when
   * navigating.
   */
  private var isPhoneLinked: Boolean? = null
  private var isCurrentPhoneLinked: Boolean? = null

  init {
    pushLoadingState(true)

    // A phone counts as linked once a result with a unique id has been loaded
    fun Lre<LinkedPhone>.isLinkedPhone() = this is Lre.Result && result.uniqueId != null

    // combineLatest fires only after both streams have emitted once, then again on every emission
    // from either; each firing stores the flags and re-pushes the detail state.
    Observable
        .combineLatest(
            securityStore.linkedPhoneStream().map { it.isLinkedPhone() },
            securityStore.isCurrentPhoneLinkedStream(),
            { isLinkedPhone, isCurrentPhoneLinked ->
              this.isPhoneLinked = isLinkedPhone
              this.isCurrentPhoneLinked = isCurrentPhoneLinked
              pushLoadingState(false)
              pushViewState(BeneficiaryViewState.BeneficiaryDetail(beneficiary))
            },
        )
        .observeOn(schedulerProvider.ui())
        .subscribeBy(
            onError = { throwable ->
              pushLoadingState(false)
              Timber.e(throwable, "Observe isPhoneLinked and isCurrentPhoneLinked failed")
              pushActionEvent(BeneficiaryActionEvent.ShowErrorSnackbar(throwable))
            },
        )
        .addTo(compositeDisposable)
  }

  fun closeScreen() {
    pushNavigationEvent(BeneficiaryNavigationEvent.GoBack)
  }

  fun deleteBeneficiary() {
    pushLoadingState(true)
    // The beneficiary id must be non-null here, otherwise !! throws before any request is made and
    // loading stays on.
    walletTransferStore
        .deleteBeneficiary(beneficiary.id!!)
        .subscribe(
            {
              pushLoadingState(false)
              pushActionEvent(BeneficiaryActionEvent.ShowBeneficiaryDeletedSuccessfullySnackbar)
              pushNavigationEvent(BeneficiaryNavigationEvent.GoBack)
            },
            { throwable ->
              pushLoadingState(false)
              pushViewState(BeneficiaryViewState.BeneficiaryDetail(beneficiary))
              pushActionEvent(BeneficiaryActionEvent.ShowErrorSnackbar(throwable))
            },
        )
        .addTo(compositeDisposable)
  }

  fun editBeneficiary(mustBeNotified: Boolean, email: String?) {
    pushLoadingState(true)
    walletTransferStore
        .editBeneficiary(beneficiary.copy(mustBeNotified = mustBeNotified, email = email))
        .subscribe(
            {
              // The personal-beneficiary flag is kept from the local copy, overriding the value
              // the store returned.
              beneficiary = it.copy(isPersonalBeneficiary = beneficiary.isPersonalBeneficiary)
              pushLoadingState(false)
              pushViewState(BeneficiaryViewState.BeneficiaryDetail(beneficiary))
              pushActionEvent(BeneficiaryActionEvent.ShowEmailSavedSuccessfullySnackbar)
            },
            { throwable ->
              pushLoadingState(false)
              // On failure the previous beneficiary is shown again, so the unsaved email and
              // notify choice are dropped from the state.
              pushViewState(BeneficiaryViewState.BeneficiaryDetail(beneficiary))
              pushActionEvent(BeneficiaryActionEvent.ShowErrorSnackbar(throwable))
            },
        )
        .addTo(compositeDisposable)
  }

  fun onCreateTransferClicked() {
    if (isCurrentPhoneLinked == true) {
      pushNavigationEvent(BeneficiaryNavigationEvent.GoToTransferScreen(beneficiary))
    } else {
      // Example: if only another phone is linked, isCurrentPhoneLinked is false and isPhoneLinked
      // is true, so the intro receives true.
      pushNavigationEvent(BeneficiaryNavigationEvent.GoToLinkPhoneIntroScreen(isPhoneLinked == true))
    }
  }
}
