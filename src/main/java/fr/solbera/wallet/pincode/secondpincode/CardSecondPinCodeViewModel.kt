/*
 * Checks a second PIN entry against the first one and turns the result into a navigation event or
 * a fresh view state. The wallet card id decides the path. With no id, the flow goes on to
 * ordering a card. With an id, it asks for authentication, and editPinCode later sends the PIN to
 * the wallet store. Each state is built new, so any field not passed goes back to its default.
 */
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
    init {
        pushViewState(CardSecondPinCodeViewState(walletCardId = walletCardId))
    }


    fun editPinCode() {
        pushViewState(CardSecondPinCodeViewState(walletCardId = walletCardId, loading = true))
        // The card id must be non-null here, which holds on the authentication path; otherwise the
        // !! throws. The first PIN is sent, and validation has already checked that it equals the
        // second.
        walletStore.updateCardPinCode(walletCardId!!, firstPinCode)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Navigation happens only on success. Failures clear the loading state and become
                // an Error action event.
                pushNavigationEvent(CardSecondPinCodeNavigationEvent.GoToManageCardScreen)
            }, {
                pushViewState(CardSecondPinCodeViewState(walletCardId = walletCardId))
                pushActionEvent(CardSecondPinCodeActionEvent.Error(it))
            })
            .addTo(compositeDisposable)
    }

    fun validateSecondPinCode(secondPinCode: String) {
        if (secondPinCode == firstPinCode) {
            if (walletCardId == null) {
                pushNavigationEvent(CardSecondPinCodeNavigationEvent.GoToOrderCardRecapScreen(cardPinCode = secondPinCode))
            } else {
                // The flag is true only when the account repository holds a non-null security
                // code.
                pushNavigationEvent(CardSecondPinCodeNavigationEvent.GoToAuthenticationScreen(securityEnabled = accountRepository.securityCode != null))
            }
        } else {
            // A new state also sets loading back to false.
            pushViewState(CardSecondPinCodeViewState(walletCardId = walletCardId, twoDifferentPinCodeError = true))
        }
    }

}
