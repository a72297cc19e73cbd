package fr.solbera.wallet.pincode.secondpincode

import fr.solbera.core.BaseViewModel
import fr.solbera.core.login.AccountRepository
import fr.solbera.data.wallet.WalletStore

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class CardSecondPinCodeViewModel(
    private val walletStore: WalletStore,
    private val accountRepository: AccountRepository,
    private val firstPinCode: String,
    private val walletCardId: Long?
) : BaseViewModel<CardSecondPinCodeViewState, CardSecondPinCodeNavigationEvent, CardSecondPinCodeActionEvent>() {
    /**
     * Initial state, with no loading and no mismatch error.
     */
    init {
        CardSecondPinCodeViewState(walletCardId = walletCardId).pushViewState()
    }


    /**
     * Must only be called with a non-null walletCardId, since the !! throws otherwise. It saves
     * firstPinCode, not a second entry.
     */
    fun editPinCode() {
        CardSecondPinCodeViewState(walletCardId = walletCardId, loading = true).pushViewState()
        walletStore.updateCardPinCode(walletCardId!!, firstPinCode)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Navigation happens only on success. Failures become an Error action event and
                // leave the loading state pushed above.
                CardSecondPinCodeNavigationEvent.GoToManageCardScreen.pushNavigationEvent()
            }, {
                CardSecondPinCodeActionEvent.Error(it).pushActionEvent()
            })
            .addTo(compositeDisposable)
    }

    fun validateSecondPinCode(secondPinCode: String) {
        // Mismatch pushes a fresh state, which also clears any loading flag.
        if (secondPinCode == firstPinCode) {
            // A null card id means a new card is being ordered, so the PIN is carried to the recap
            // screen instead of being saved.
            if (walletCardId == null) {
                CardSecondPinCodeNavigationEvent.GoToOrderCardRecapScreen(cardPinCode = secondPinCode).pushNavigationEvent()
            } else {
                CardSecondPinCodeNavigationEvent.GoToAuthenticationScreen(securityEnabled = accountRepository.securityCode != null)
                    .pushNavigationEvent()
            }
        } else {
            CardSecondPinCodeViewState(walletCardId = walletCardId, twoDifferentPinCodeError = true).pushViewState()
        }
    }

}
